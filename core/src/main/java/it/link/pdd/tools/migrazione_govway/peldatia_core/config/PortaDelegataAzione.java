/*
 * Describes how a delegated port picks the action: an identification mode, a fixed name, a
 * pattern, and a flag that forces WSDL-based handling.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataAzioneIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita;

public class PortaDelegataAzione {

	/**
	 * One of STATIC, CONTENT_BASED, INPUT_BASED, SOAP_ACTION_BASED, URL_BASED or WSDL_BASED.
	 * Nothing here checks that name or pattern fit the chosen mode.
	 */
	private PortaDelegataAzioneIdentificazione identificazione;
	private String nome;
	private String pattern;
	/**
	 * ABILITATO or DISABILITATO. It is stored apart from identificazione, so the WSDL_BASED mode
	 * and this flag are set independently.
	 */
	private StatoFunzionalita forceWsdlBased;

	public PortaDelegataAzioneIdentificazione getIdentificazione() { return this.identificazione; }
	public void setIdentificazione(PortaDelegataAzioneIdentificazione identificazione) { this.identificazione = identificazione; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getPattern() { return this.pattern; }
	public void setPattern(String pattern) { this.pattern = pattern; }
	public StatoFunzionalita getForceWsdlBased() { return this.forceWsdlBased; }
	public void setForceWsdlBased(StatoFunzionalita forceWsdlBased) { this.forceWsdlBased = forceWsdlBased; }
}
