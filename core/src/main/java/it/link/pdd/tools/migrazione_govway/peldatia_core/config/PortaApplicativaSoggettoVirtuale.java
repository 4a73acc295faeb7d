package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

/**
 * Virtual subject of an application port.
 */
public class PortaApplicativaSoggettoVirtuale {

	private Long id;
	private String tipo;
	private String nome;

	public Long getId() { return this.id; }
	public void setId(Long id) { this.id = id; }
	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }

	@Override
	public String toString() { return this.tipo + "/" + this.nome; }
}
