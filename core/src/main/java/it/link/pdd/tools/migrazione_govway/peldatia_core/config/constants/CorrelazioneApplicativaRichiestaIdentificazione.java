/*
 * The four request correlation modes, including URL_BASED.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants;

public enum CorrelazioneApplicativaRichiestaIdentificazione {
	CONTENT_BASED, DISABILITATO, INPUT_BASED, URL_BASED
}
