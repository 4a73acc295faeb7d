// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class Api {

	private String nome;
	private String descrizione;
	private ApiInterfacciaSoap tipoInterfaccia;
	private Integer versione;
	private byte[] interfaccia;
	private String referente;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public ApiInterfacciaSoap getTipoInterfaccia() { return this.tipoInterfaccia; }
	public void setTipoInterfaccia(ApiInterfacciaSoap tipoInterfaccia) { this.tipoInterfaccia = tipoInterfaccia; }
	public Integer getVersione() { return this.versione; }
	public void setVersione(Integer versione) { this.versione = versione; }
	public byte[] getInterfaccia() { return this.interfaccia; }
	public void setInterfaccia(byte[] interfaccia) { this.interfaccia = interfaccia; }
	public String getReferente() { return this.referente; }
	public void setReferente(String referente) { this.referente = referente; }
}
