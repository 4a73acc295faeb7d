// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry.constants;

/** Come filtro di ricerca dei servizi: DISABILITATO seleziona i servizi normali, ABILITATO i correlati (la tipologia salvata). */
public enum StatoFunzionalita {

	ABILITATO("correlato"), DISABILITATO("normale");

	private final String value;

	StatoFunzionalita(String value) { this.value = value; }

	public String getValue() { return this.value; }
}
