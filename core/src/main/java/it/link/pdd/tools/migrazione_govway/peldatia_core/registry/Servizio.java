/*
 * Service of a parte specifica: the service tipo and nome, the erogatore's tipo and nome as plain
 * strings rather than an id object, and an optional connector.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

public class Servizio {

	private String tipo;
	private String nome;
	private String tipoSoggettoErogatore;
	private String nomeSoggettoErogatore;
	/**
	 * Null when the service row has no id_connettore.
	 */
	private Connettore connettore;

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getTipoSoggettoErogatore() { return this.tipoSoggettoErogatore; }
	public void setTipoSoggettoErogatore(String tipoSoggettoErogatore) { this.tipoSoggettoErogatore = tipoSoggettoErogatore; }
	public String getNomeSoggettoErogatore() { return this.nomeSoggettoErogatore; }
	public void setNomeSoggettoErogatore(String nomeSoggettoErogatore) { this.nomeSoggettoErogatore = nomeSoggettoErogatore; }
	public Connettore getConnettore() { return this.connettore; }
	public void setConnettore(Connettore connettore) { this.connettore = connettore; }
}
