/*
 * Six action identification modes used by PortaDelegataAzione.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants;

public enum PortaDelegataAzioneIdentificazione {
	STATIC, CONTENT_BASED, INPUT_BASED, SOAP_ACTION_BASED, URL_BASED, WSDL_BASED
}
