/*
 * One role of a soggetto, held by name only.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

public class RuoloSoggetto {

	private String nome;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
}
