/*
 * Filter with no fields; DriverRegistroServiziDB ignores it when listing porte di dominio.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver;

public class FiltroRicerca {
}
