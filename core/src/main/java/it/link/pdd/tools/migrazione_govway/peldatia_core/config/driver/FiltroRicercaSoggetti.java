/*
 * Empty search filter; the database driver's getAllIdSoggetti accepts it and ignores it.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver;

public class FiltroRicercaSoggetti {
}
