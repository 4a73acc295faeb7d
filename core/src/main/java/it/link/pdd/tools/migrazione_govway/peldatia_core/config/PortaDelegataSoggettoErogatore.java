/*
 * Type and name of the subject that provides a delegated port's service, plus the mode used to
 * identify it.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataSoggettoErogatoreIdentificazione;

public class PortaDelegataSoggettoErogatore {

	private String tipo;
	private String nome;
	/**
	 * Same four mode names as the service identification, but in a separate enum, so the two types
	 * cannot be passed for each other.
	 */
	private PortaDelegataSoggettoErogatoreIdentificazione identificazione;

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public PortaDelegataSoggettoErogatoreIdentificazione getIdentificazione() { return this.identificazione; }
	public void setIdentificazione(PortaDelegataSoggettoErogatoreIdentificazione identificazione) { this.identificazione = identificazione; }
}
