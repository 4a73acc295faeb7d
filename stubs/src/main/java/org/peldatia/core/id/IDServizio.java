// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.core.id;

import java.util.Objects;

public class IDServizio {

	private String tipo;
	private String nome;
	private IDSoggetto soggettoErogatore;
	private Integer versione;

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public IDSoggetto getSoggettoErogatore() { return this.soggettoErogatore; }
	public void setSoggettoErogatore(IDSoggetto soggettoErogatore) { this.soggettoErogatore = soggettoErogatore; }
	public Integer getVersione() { return this.versione; }
	public void setVersione(Integer versione) { this.versione = versione; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IDServizio)) return false;
		IDServizio s = (IDServizio) o;
		return Objects.equals(this.tipo, s.tipo) && Objects.equals(this.nome, s.nome) && Objects.equals(this.soggettoErogatore, s.soggettoErogatore) && Objects.equals(this.versione, s.versione);
	}
	@Override
	public int hashCode() { return Objects.hash(this.tipo, this.nome, this.soggettoErogatore, this.versione); }
	@Override
	public String toString() { return this.tipo + "/" + this.nome + ":" + this.versione + "@" + this.soggettoErogatore; }
}
