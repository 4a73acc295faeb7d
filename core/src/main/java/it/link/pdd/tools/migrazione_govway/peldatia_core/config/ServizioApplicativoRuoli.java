/*
 * Ordered roles of a client application, exposed as a live list with no setter.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import java.util.ArrayList;
import java.util.List;

public class ServizioApplicativoRuoli {

	private List<Ruolo> ruolo = new ArrayList<>();

	public List<Ruolo> getRuoloList() { return this.ruolo; }
}
