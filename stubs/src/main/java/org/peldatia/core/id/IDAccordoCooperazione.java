// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.core.id;

import java.util.Objects;

public class IDAccordoCooperazione {

	private String nome;
	private IDSoggetto soggettoReferente;
	private Integer versione;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public IDSoggetto getSoggettoReferente() { return this.soggettoReferente; }
	public void setSoggettoReferente(IDSoggetto soggettoReferente) { this.soggettoReferente = soggettoReferente; }
	public Integer getVersione() { return this.versione; }
	public void setVersione(Integer versione) { this.versione = versione; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IDAccordoCooperazione)) return false;
		IDAccordoCooperazione a = (IDAccordoCooperazione) o;
		return Objects.equals(this.nome, a.nome) && Objects.equals(this.soggettoReferente, a.soggettoReferente) && Objects.equals(this.versione, a.versione);
	}
	@Override
	public int hashCode() { return Objects.hash(this.nome, this.soggettoReferente, this.versione); }
	@Override
	public String toString() { return (this.soggettoReferente != null ? this.soggettoReferente + ":" : "") + this.nome + ":" + this.versione; }
}
