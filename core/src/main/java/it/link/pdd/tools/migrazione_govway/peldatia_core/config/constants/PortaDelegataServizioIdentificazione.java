/*
 * Four service identification modes used by PortaDelegataServizio.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants;

public enum PortaDelegataServizioIdentificazione {
	STATIC, CONTENT_BASED, INPUT_BASED, URL_BASED
}
