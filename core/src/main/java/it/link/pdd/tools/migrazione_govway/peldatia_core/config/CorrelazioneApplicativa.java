/*
 * Holds the request-side correlation rules as an ordered list of elements.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import java.util.ArrayList;
import java.util.List;

public class CorrelazioneApplicativa {

	private List<CorrelazioneApplicativaElemento> elemento = new ArrayList<>();

	/**
	 * Returns the live list, so callers add elements to it directly; there is no setter.
	 */
	public List<CorrelazioneApplicativaElemento> getElementoList() { return this.elemento; }
}
