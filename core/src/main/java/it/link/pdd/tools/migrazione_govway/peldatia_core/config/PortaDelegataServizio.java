/*
 * Type and name of the service a delegated port targets, plus the mode used to identify it.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataServizioIdentificazione;

public class PortaDelegataServizio {

	private String tipo;
	private String nome;
	/**
	 * STATIC, CONTENT_BASED, INPUT_BASED or URL_BASED. Unlike the action modes, there is no
	 * SOAP-action or WSDL value.
	 */
	private PortaDelegataServizioIdentificazione identificazione;

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public PortaDelegataServizioIdentificazione getIdentificazione() { return this.identificazione; }
	public void setIdentificazione(PortaDelegataServizioIdentificazione identificazione) { this.identificazione = identificazione; }
}
