// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class APIImplAutenticazioneHttps implements OneOfAPIImplAutenticazione {

	private TipoAutenticazioneEnum tipo;
	private Boolean opzionale;

	public TipoAutenticazioneEnum getTipo() { return this.tipo; }
	public void setTipo(TipoAutenticazioneEnum tipo) { this.tipo = tipo; }
	public Boolean isOpzionale() { return this.opzionale; }
	public void setOpzionale(Boolean opzionale) { this.opzionale = opzionale; }
}
