/*
 * Content validation settings of a port: its state, the kind of validation, and whether MTOM
 * messages are accepted.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalitaConWarning;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.ValidazioneContenutiApplicativiTipo;

public class ValidazioneContenutiApplicativi {

	/**
	 * Three values, ABILITATO, DISABILITATO or WARNING_ONLY, unlike the two-valued
	 * StatoFunzionalita used for the MTOM flag below.
	 */
	private StatoFunzionalitaConWarning stato;
	/**
	 * OPENSPCOOP, WSDL or XSD, or null when never set.
	 */
	private ValidazioneContenutiApplicativiTipo tipo;
	/**
	 * ABILITATO or DISABILITATO; it is set apart from stato.
	 */
	private StatoFunzionalita acceptMtomMessage;

	public StatoFunzionalitaConWarning getStato() { return this.stato; }
	public void setStato(StatoFunzionalitaConWarning stato) { this.stato = stato; }
	public ValidazioneContenutiApplicativiTipo getTipo() { return this.tipo; }
	public void setTipo(ValidazioneContenutiApplicativiTipo tipo) { this.tipo = tipo; }
	public StatoFunzionalita getAcceptMtomMessage() { return this.acceptMtomMessage; }
	public void setAcceptMtomMessage(StatoFunzionalita acceptMtomMessage) { this.acceptMtomMessage = acceptMtomMessage; }
}
