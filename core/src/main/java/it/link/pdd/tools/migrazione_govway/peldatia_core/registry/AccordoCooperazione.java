/*
 * Plain holder for an accordo di cooperazione: database id, name, version and a referente that may
 * stay null. DriverRegistroServiziDB fills it in getAccordoCooperazione, copying the referente
 * from the lookup id rather than from the row.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

public class AccordoCooperazione {

	private Long id;
	private String nome;
	private IdSoggetto soggettoReferente;
	private Integer versione;

	public Long getId() { return this.id; }
	public void setId(Long id) { this.id = id; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public IdSoggetto getSoggettoReferente() { return this.soggettoReferente; }
	public void setSoggettoReferente(IdSoggetto soggettoReferente) { this.soggettoReferente = soggettoReferente; }
	public Integer getVersione() { return this.versione; }
	public void setVersione(Integer versione) { this.versione = versione; }
}
