/*
 * Four identification modes for a delegated port's providing subject.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants;

public enum PortaDelegataSoggettoErogatoreIdentificazione {
	STATIC, CONTENT_BASED, INPUT_BASED, URL_BASED
}
