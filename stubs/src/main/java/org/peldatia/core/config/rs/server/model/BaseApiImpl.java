// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

/** Dati comuni a erogazioni e fruizioni. */
public abstract class BaseApiImpl {

	private String apiNome;
	private Integer apiVersione;
	private String apiReferente;
	private String apiSoapServizio;
	private String tipoServizio;
	private OneOfAPIImplAutenticazione autenticazione;
	private OneOfAPIImplAutorizzazione autorizzazione;
	private ConnettoreHttp connettore;

	public String getApiNome() { return this.apiNome; }
	public void setApiNome(String apiNome) { this.apiNome = apiNome; }
	public Integer getApiVersione() { return this.apiVersione; }
	public void setApiVersione(Integer apiVersione) { this.apiVersione = apiVersione; }
	public String getApiReferente() { return this.apiReferente; }
	public void setApiReferente(String apiReferente) { this.apiReferente = apiReferente; }
	public String getApiSoapServizio() { return this.apiSoapServizio; }
	public void setApiSoapServizio(String apiSoapServizio) { this.apiSoapServizio = apiSoapServizio; }
	public String getTipoServizio() { return this.tipoServizio; }
	public void setTipoServizio(String tipoServizio) { this.tipoServizio = tipoServizio; }
	public OneOfAPIImplAutenticazione getAutenticazione() { return this.autenticazione; }
	public void setAutenticazione(OneOfAPIImplAutenticazione autenticazione) { this.autenticazione = autenticazione; }
	public OneOfAPIImplAutorizzazione getAutorizzazione() { return this.autorizzazione; }
	public void setAutorizzazione(OneOfAPIImplAutorizzazione autorizzazione) { this.autorizzazione = autorizzazione; }
	public ConnettoreHttp getConnettore() { return this.connettore; }
	public void setConnettore(ConnettoreHttp connettore) { this.connettore = connettore; }
}
