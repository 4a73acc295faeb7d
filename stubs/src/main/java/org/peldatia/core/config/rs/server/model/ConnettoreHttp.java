// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ConnettoreHttp extends BaseConnettoreHttp {

	private ConnettoreEnum tipo;
	private ConnettoreConfigurazioneHttpBasic autenticazioneHttp;
	private ConnettoreConfigurazioneHttps autenticazioneHttps;
	private ConnettoreConfigurazioneProxy proxy;
	private ConnettoreConfigurazioneTimeout tempiRisposta;

	public ConnettoreEnum getTipo() { return this.tipo; }
	public void setTipo(ConnettoreEnum tipo) { this.tipo = tipo; }
	public ConnettoreConfigurazioneHttpBasic getAutenticazioneHttp() { return this.autenticazioneHttp; }
	public void setAutenticazioneHttp(ConnettoreConfigurazioneHttpBasic autenticazioneHttp) { this.autenticazioneHttp = autenticazioneHttp; }
	public ConnettoreConfigurazioneHttps getAutenticazioneHttps() { return this.autenticazioneHttps; }
	public void setAutenticazioneHttps(ConnettoreConfigurazioneHttps autenticazioneHttps) { this.autenticazioneHttps = autenticazioneHttps; }
	public ConnettoreConfigurazioneProxy getProxy() { return this.proxy; }
	public void setProxy(ConnettoreConfigurazioneProxy proxy) { this.proxy = proxy; }
	public ConnettoreConfigurazioneTimeout getTempiRisposta() { return this.tempiRisposta; }
	public void setTempiRisposta(ConnettoreConfigurazioneTimeout tempiRisposta) { this.tempiRisposta = tempiRisposta; }

	/** Mostra tutto il contenuto: due connettori con lo stesso testo sono uguali. */
	@Override
	public String toString() { return "ConnettoreHttp[tipo=" + this.tipo + ", endpoint=" + getEndpoint() + ", autenticazioneHttp=" + this.autenticazioneHttp + ", autenticazioneHttps=" + this.autenticazioneHttps + ", proxy=" + this.proxy + ", tempiRisposta=" + this.tempiRisposta + "]"; }
}
