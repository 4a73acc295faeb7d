/*
 * Soggetto as read from the registry: tipo, nome, porta identifier, an optional connector, its
 * roles and optional credentials.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

public class Soggetto {

	private String tipo;
	private String nome;
	private String identificativoPorta;
	private Connettore connettore;
	/**
	 * DriverRegistroServiziDB always sets this, left empty when the soggetto has no roles.
	 */
	private RuoliSoggetto ruoli;
	/**
	 * Null when the row carries no credential type.
	 */
	private CredenzialiSoggetto credenziali;

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getIdentificativoPorta() { return this.identificativoPorta; }
	public void setIdentificativoPorta(String identificativoPorta) { this.identificativoPorta = identificativoPorta; }
	public Connettore getConnettore() { return this.connettore; }
	public void setConnettore(Connettore connettore) { this.connettore = connettore; }
	public RuoliSoggetto getRuoli() { return this.ruoli; }
	public void setRuoli(RuoliSoggetto ruoli) { this.ruoli = ruoli; }
	public CredenzialiSoggetto getCredenziali() { return this.credenziali; }
	public void setCredenziali(CredenzialiSoggetto credenziali) { this.credenziali = credenziali; }
}
