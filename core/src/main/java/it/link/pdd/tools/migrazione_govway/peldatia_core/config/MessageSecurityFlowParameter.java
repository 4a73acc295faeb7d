/*
 * One name/value pair of a message security flow; both are plain strings and neither is checked.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

public class MessageSecurityFlowParameter {

	private String nome;
	private String valore;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getValore() { return this.valore; }
	public void setValore(String valore) { this.valore = valore; }
}
