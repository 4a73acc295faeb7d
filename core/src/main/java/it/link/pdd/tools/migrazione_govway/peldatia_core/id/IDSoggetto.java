/*
 * Identifies a soggetto by tipo and nome; equality and hash use both fields null-safely, so two
 * instances holding the same pair, nulls included, are equal and hash alike.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.id;

import java.util.Objects;

public class IDSoggetto {

	private String tipo;
	private String nome;

	/**
	 * Leaves both fields null until the setters are called.
	 */
	public IDSoggetto() {}
	public IDSoggetto(String tipo, String nome) { this.tipo = tipo; this.nome = nome; }

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IDSoggetto)) return false;
		IDSoggetto other = (IDSoggetto) o;
		return Objects.equals(this.tipo, other.tipo) && Objects.equals(this.nome, other.nome);
	}
	@Override
	public int hashCode() { return Objects.hash(this.tipo, this.nome); }
	/**
	 * Prints tipo/nome, e.g. tipo t and nome n give "t/n"; a missing part prints as null.
	 */
	@Override
	public String toString() { return this.tipo + "/" + this.nome; }
}
