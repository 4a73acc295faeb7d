// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public enum ModalitaIdentificazioneAzioneEnum {
	CONTENT_BASED, INPUT_BASED, SOAP_ACTION_BASED, URL_BASED, INTERFACE_BASED
}
