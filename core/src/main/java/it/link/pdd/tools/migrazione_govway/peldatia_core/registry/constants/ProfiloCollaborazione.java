/*
 * Collaboration profiles used by port types and by their actions.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants;

public enum ProfiloCollaborazione {
	ONEWAY, SINCRONO, ASINCRONO_SIMMETRICO, ASINCRONO_ASIMMETRICO
}
