// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class AuthenticationHttpsConfigurazioneManuale {

	private String subject;
	private TipoAutenticazioneHttps tipo;

	public String getSubject() { return this.subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public TipoAutenticazioneHttps getTipo() { return this.tipo; }
	public void setTipo(TipoAutenticazioneHttps tipo) { this.tipo = tipo; }
}
