/*
 * Identifies an accordo di cooperazione by name, optional referente and version, with equality and
 * hashing based on the toString text.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.id;

public class IDAccordoCooperazione {

	private String nome;
	private IDSoggetto soggettoReferente;
	/**
	 * No default here: an unset version renders as null, so nome A without referente gives A:null.
	 */
	private Integer versione;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public IDSoggetto getSoggettoReferente() { return this.soggettoReferente; }
	public void setSoggettoReferente(IDSoggetto soggettoReferente) { this.soggettoReferente = soggettoReferente; }
	public Integer getVersione() { return this.versione; }
	public void setVersione(Integer versione) { this.versione = versione; }

	@Override
	public boolean equals(Object o) { return o instanceof IDAccordoCooperazione && toString().equals(o.toString()); }
	@Override
	public int hashCode() { return toString().hashCode(); }
	@Override
	public String toString() { return (this.soggettoReferente != null ? this.soggettoReferente + ":" : "") + this.nome + ":" + this.versione; }
}
