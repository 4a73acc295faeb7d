/*
 * Contexts in which a role applies, QUALSIASI meaning either.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants;

public enum RuoloContesto {
	PORTA_APPLICATIVA, PORTA_DELEGATA, QUALSIASI
}
