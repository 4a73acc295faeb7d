/*
 * An on/off setting with a third, warning-only state, used by content validation.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants;

public enum StatoFunzionalitaConWarning {
	ABILITATO, DISABILITATO, WARNING_ONLY
}
