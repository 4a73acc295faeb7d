/*
 * Empty marker: a parte comune carries an instance only to flag a composed service.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

public class AccordoServizioParteComuneServizioComposto {
}
