/*
 * A two-state on/off setting shared by many port fields.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants;

public enum StatoFunzionalita {
	ABILITATO, DISABILITATO
}
