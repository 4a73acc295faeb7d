/*
 * Wrapper around a soggetto's role list, exposed as a live list.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

import java.util.ArrayList;
import java.util.List;

public class RuoliSoggetto {

	private List<RuoloSoggetto> ruolo = new ArrayList<>();

	public List<RuoloSoggetto> getRuoloList() { return this.ruolo; }
}
