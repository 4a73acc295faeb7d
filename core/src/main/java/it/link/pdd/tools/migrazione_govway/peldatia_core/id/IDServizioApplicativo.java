/*
 * Identifies a servizio applicativo by its owning IDSoggetto plus a name. equals, hashCode and
 * toString are all built from both fields, and both fields are mutable, so an instance used as a
 * hash key must not be changed while it is stored.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.id;

import java.util.Objects;

public class IDServizioApplicativo {

	private IDSoggetto idSoggettoProprietario;
	private String nome;

	public IDSoggetto getIdSoggettoProprietario() { return this.idSoggettoProprietario; }
	public void setIdSoggettoProprietario(IDSoggetto idSoggettoProprietario) { this.idSoggettoProprietario = idSoggettoProprietario; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IDServizioApplicativo)) return false;
		IDServizioApplicativo other = (IDServizioApplicativo) o;
		return Objects.equals(this.idSoggettoProprietario, other.idSoggettoProprietario) && Objects.equals(this.nome, other.nome);
	}
	@Override
	public int hashCode() { return Objects.hash(this.idSoggettoProprietario, this.nome); }
	/**
	 * Joins the owner's string form and the name with an underscore: owner t/n with nome sa gives
	 * "t/n_sa", and a null owner prints as "null_sa".
	 */
	@Override
	public String toString() { return this.idSoggettoProprietario + "_" + this.nome; }
}
