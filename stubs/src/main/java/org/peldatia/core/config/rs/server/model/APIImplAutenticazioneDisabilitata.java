// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class APIImplAutenticazioneDisabilitata implements OneOfAPIImplAutenticazione {

	private TipoAutenticazioneEnum tipo;

	public TipoAutenticazioneEnum getTipo() { return this.tipo; }
	public void setTipo(TipoAutenticazioneEnum tipo) { this.tipo = tipo; }
}
