/*
 * Registry-side soggetto reference with tipo and nome, separate from id.IDSoggetto though shaped
 * alike. Instances of the two types never compare equal, so code converts between them field by
 * field, as IDAccordoFactory does; toString prints tipo/nome.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

import java.util.Objects;

public class IdSoggetto {

	private String tipo;
	private String nome;

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IdSoggetto)) return false;
		IdSoggetto other = (IdSoggetto) o;
		return Objects.equals(this.tipo, other.tipo) && Objects.equals(this.nome, other.nome);
	}
	@Override
	public int hashCode() { return Objects.hash(this.tipo, this.nome); }
	@Override
	public String toString() { return this.tipo + "/" + this.nome; }
}
