// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.protocol.sdk;

/** Traduce i tipi di servizio e di soggetto di un protocollo nei tipi del registro. */
public interface ITraduttore {

	String toRegistryServiceType(String tipoServizio) throws ProtocolException;
	String toRegistryOrganizationType(String tipoSoggetto) throws ProtocolException;
}
