/*
 * Identifies a ruolo by its name; equality and hash use nome null-safely, and toString returns
 * nome itself.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.id;

import java.util.Objects;

public class IDRuolo {

	private String nome;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }

	@Override
	public boolean equals(Object o) { return o instanceof IDRuolo && Objects.equals(this.nome, ((IDRuolo) o).nome); }
	@Override
	public int hashCode() { return Objects.hashCode(this.nome); }
	@Override
	public String toString() { return this.nome; }
}
