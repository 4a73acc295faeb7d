// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.protocol.engine;

import org.peldatia.protocol.sdk.IProtocolFactory;
import org.peldatia.protocol.sdk.ITraduttore;
import org.peldatia.protocol.sdk.ProtocolException;

public class ProtocolFactoryManager {

	private static final ProtocolFactoryManager INSTANCE = new ProtocolFactoryManager();

	public static ProtocolFactoryManager getInstance() throws ProtocolException { return INSTANCE; }

	/** Solo il protocollo "spcoop" e' disponibile. */
	public IProtocolFactory getProtocolFactoryByName(String protocolName) throws ProtocolException {
		if (!"spcoop".equals(protocolName)) {
			throw new ProtocolException("Protocollo [" + protocolName + "] non supportato");
		}
		return TraduttoreSPCoop::new;
	}

	/** I tipi "SPC", "TEST", ... diventano i tipi del registro "spc", "test", ... */
	private static class TraduttoreSPCoop implements ITraduttore {

		@Override
		public String toRegistryServiceType(String tipoServizio) throws ProtocolException { return toRegistryType(tipoServizio, "servizio"); }
		@Override
		public String toRegistryOrganizationType(String tipoSoggetto) throws ProtocolException { return toRegistryType(tipoSoggetto, "soggetto"); }

		private String toRegistryType(String tipo, String oggetto) throws ProtocolException {
			if (tipo == null || tipo.isEmpty()) {
				throw new ProtocolException("Tipo di " + oggetto + " non definito");
			}
			return tipo.toLowerCase();
		}
	}
}
