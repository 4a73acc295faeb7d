// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public enum TipoAutorizzazioneEnum {
	ABILITATO, DISABILITATO
}
