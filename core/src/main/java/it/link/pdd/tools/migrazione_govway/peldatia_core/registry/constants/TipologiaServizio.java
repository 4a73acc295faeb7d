/*
 * Service tipologie, each with a lowercase string value, e.g. CORRELATO.getValue() is "correlato".
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants;

public enum TipologiaServizio {
	NORMALE("normale"), CORRELATO("correlato");

	private final String value;

	TipologiaServizio(String value) { this.value = value; }

	public String getValue() { return this.value; }
}
