/*
 * Service search filter. When set, idAccordo limits the services to one parte comune, with a
 * missing version taken as 1 by DriverRegistroServiziDB, and tipologiaServizio limits them to one
 * tipologia string; either may stay null to skip that condition.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver;

import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;

public class FiltroRicercaServizi {

	private IDAccordo idAccordo;
	private String tipologiaServizio;

	public IDAccordo getIdAccordo() { return this.idAccordo; }
	public void setIdAccordo(IDAccordo idAccordo) { this.idAccordo = idAccordo; }
	public String getTipologiaServizio() { return this.tipologiaServizio; }
	public void setTipologiaServizio(String tipologiaServizio) { this.tipologiaServizio = tipologiaServizio; }
}
