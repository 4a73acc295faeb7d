/*
 * Identifies a servizio by erogatore, tipo, nome and an optional version that counts as 1 when
 * unset.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.id;

import java.util.Objects;

public class IDServizio {

	private IDSoggetto soggettoErogatore;
	private String tipo;
	private String nome;
	private Integer versione;

	public IDServizio(IDSoggetto soggettoErogatore, String tipo, String nome) { this.soggettoErogatore = soggettoErogatore; this.tipo = tipo; this.nome = nome; }

	public IDSoggetto getSoggettoErogatore() { return this.soggettoErogatore; }
	public String getTipoServizio() { return this.tipo; }
	public String getServizio() { return this.nome; }
	public void setVersione(Integer versione) { this.versione = versione; }
	public int getVersioneServizioAsInt() { return this.versione != null ? this.versione : 1; }

	/**
	 * A null version and an explicit 1 are equal, since versions are compared through
	 * getVersioneServizioAsInt.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IDServizio)) return false;
		IDServizio other = (IDServizio) o;
		return Objects.equals(this.soggettoErogatore, other.soggettoErogatore) && Objects.equals(this.tipo, other.tipo)
				&& Objects.equals(this.nome, other.nome) && getVersioneServizioAsInt() == other.getVersioneServizioAsInt();
	}
	/**
	 * Leaves the version out, which stays consistent with equals because equal ids share
	 * erogatore, tipo and nome.
	 */
	@Override
	public int hashCode() { return Objects.hash(this.soggettoErogatore, this.tipo, this.nome); }
	/**
	 * With tipo t, nome n and no version set this yields t/n:1@ followed by the erogatore's text.
	 */
	@Override
	public String toString() { return this.tipo + "/" + this.nome + ":" + getVersioneServizioAsInt() + "@" + this.soggettoErogatore; }
}
