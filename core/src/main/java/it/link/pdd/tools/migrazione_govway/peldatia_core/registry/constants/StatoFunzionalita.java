/*
 * Single constant ABILITATO; a field of this type holds it or null.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants;

public enum StatoFunzionalita {
	ABILITATO
}
