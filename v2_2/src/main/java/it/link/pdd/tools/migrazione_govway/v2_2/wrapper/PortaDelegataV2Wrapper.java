/*
 * Pairs a source-model PortaDelegata with a CorrelazioneApplicativaRisposta of the migration core
 * model. It is a plain holder with no logic, and each field stays null until its setter is called.
 */
package it.link.pdd.tools.migrazione_govway.v2_2.wrapper;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaRisposta;

import org.peldatia.core.config.PortaDelegata;

public class PortaDelegataV2Wrapper {

	private PortaDelegata portaDelegata;
	private CorrelazioneApplicativaRisposta correlazioneRisposta;

	public PortaDelegata getPortaDelegata() { return this.portaDelegata; }
	public void setPortaDelegata(PortaDelegata portaDelegata) { this.portaDelegata = portaDelegata; }
	public CorrelazioneApplicativaRisposta getCorrelazioneRisposta() { return this.correlazioneRisposta; }
	public void setCorrelazioneRisposta(CorrelazioneApplicativaRisposta correlazioneRisposta) { this.correlazioneRisposta = correlazioneRisposta; }
}
