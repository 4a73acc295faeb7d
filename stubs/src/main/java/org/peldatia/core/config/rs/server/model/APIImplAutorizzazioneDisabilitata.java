// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class APIImplAutorizzazioneDisabilitata implements OneOfAPIImplAutorizzazione {

	private TipoAutorizzazioneEnum tipo;

	public TipoAutorizzazioneEnum getTipo() { return this.tipo; }
	public void setTipo(TipoAutorizzazioneEnum tipo) { this.tipo = tipo; }
}
