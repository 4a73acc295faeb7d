package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

/**
 * Service of an application port as a tipo/nome pair.
 */
public class PortaApplicativaServizio {

	private String tipo;
	private String nome;

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
}
