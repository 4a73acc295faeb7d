/*
 * Holds the response-side correlation rules as an ordered list; the configuration driver returns
 * one per applicative or delegated port id.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import java.util.ArrayList;
import java.util.List;

public class CorrelazioneApplicativaRisposta {

	private List<CorrelazioneApplicativaRispostaElemento> elemento = new ArrayList<>();

	/**
	 * Live list with no setter; callers add to it directly.
	 */
	public List<CorrelazioneApplicativaRispostaElemento> getElementoList() { return this.elemento; }
}
