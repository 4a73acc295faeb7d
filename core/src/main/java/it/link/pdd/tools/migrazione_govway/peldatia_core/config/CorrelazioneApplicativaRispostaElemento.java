/*
 * Describes one response correlation rule: a name, the identification mode, the pattern that mode
 * applies, and the policy when identification fails. Every field is null until set.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaGestioneIdentificazioneFallita;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaRispostaIdentificazione;

public class CorrelazioneApplicativaRispostaElemento {

	private String nome;
	/**
	 * Takes only CONTENT_BASED, DISABILITATO or INPUT_BASED. A request-side URL_BASED setting has
	 * no value of the same name here.
	 */
	private CorrelazioneApplicativaRispostaIdentificazione identificazione;
	private String pattern;
	/**
	 * Shares its enum with the request-side element, so the same BLOCCA value serves both
	 * directions.
	 */
	private CorrelazioneApplicativaGestioneIdentificazioneFallita identificazioneFallita;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public CorrelazioneApplicativaRispostaIdentificazione getIdentificazione() { return this.identificazione; }
	public void setIdentificazione(CorrelazioneApplicativaRispostaIdentificazione identificazione) { this.identificazione = identificazione; }
	public String getPattern() { return this.pattern; }
	public void setPattern(String pattern) { this.pattern = pattern; }
	public CorrelazioneApplicativaGestioneIdentificazioneFallita getIdentificazioneFallita() { return this.identificazioneFallita; }
	public void setIdentificazioneFallita(CorrelazioneApplicativaGestioneIdentificazioneFallita identificazioneFallita) { this.identificazioneFallita = identificazioneFallita; }
}
