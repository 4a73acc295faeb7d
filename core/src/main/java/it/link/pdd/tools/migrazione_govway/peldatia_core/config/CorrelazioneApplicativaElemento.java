/*
 * Describes one request correlation rule: a name, the mode used to find the identifier, the
 * pattern that mode applies, and the policy when identification fails. Every field is null until
 * set.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaGestioneIdentificazioneFallita;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaRichiestaIdentificazione;

public class CorrelazioneApplicativaElemento {

	private String nome;
	/**
	 * One of CONTENT_BASED, DISABILITATO, INPUT_BASED or URL_BASED. The response-side element uses
	 * a separate enum that has no URL_BASED.
	 */
	private CorrelazioneApplicativaRichiestaIdentificazione identificazione;
	private String pattern;
	/**
	 * BLOCCA is the only value of this enum, so a non-null value can only mean BLOCCA.
	 */
	private CorrelazioneApplicativaGestioneIdentificazioneFallita identificazioneFallita;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public CorrelazioneApplicativaRichiestaIdentificazione getIdentificazione() { return this.identificazione; }
	public void setIdentificazione(CorrelazioneApplicativaRichiestaIdentificazione identificazione) { this.identificazione = identificazione; }
	public String getPattern() { return this.pattern; }
	public void setPattern(String pattern) { this.pattern = pattern; }
	public CorrelazioneApplicativaGestioneIdentificazioneFallita getIdentificazioneFallita() { return this.identificazioneFallita; }
	public void setIdentificazioneFallita(CorrelazioneApplicativaGestioneIdentificazioneFallita identificazioneFallita) { this.identificazioneFallita = identificazioneFallita; }
}
