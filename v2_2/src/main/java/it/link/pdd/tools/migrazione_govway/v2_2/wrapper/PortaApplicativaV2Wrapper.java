/*
 * Holds a source-model PortaApplicativa together with a CorrelazioneApplicativaRisposta of the
 * migration core model. It has no logic of its own; both fields start null and are set and read
 * only through the plain accessors.
 */
package it.link.pdd.tools.migrazione_govway.v2_2.wrapper;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaRisposta;

import org.peldatia.core.config.PortaApplicativa;

public class PortaApplicativaV2Wrapper {

	private PortaApplicativa portaApplicativa;
	private CorrelazioneApplicativaRisposta correlazioneRisposta;

	public PortaApplicativa getPortaApplicativa() { return this.portaApplicativa; }
	public void setPortaApplicativa(PortaApplicativa portaApplicativa) { this.portaApplicativa = portaApplicativa; }
	public CorrelazioneApplicativaRisposta getCorrelazioneRisposta() { return this.correlazioneRisposta; }
	public void setCorrelazioneRisposta(CorrelazioneApplicativaRisposta correlazioneRisposta) { this.correlazioneRisposta = correlazioneRisposta; }
}
