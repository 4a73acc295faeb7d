package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

/**
 * Action of an application port, identified by name only.
 */
public class PortaApplicativaAzione {

	private String nome;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
}
