// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry.driver;

import org.peldatia.core.id.IDAccordo;

public class FiltroRicercaServizi {

	private IDAccordo idAccordo;
	private String tipologiaServizio;

	public IDAccordo getIdAccordo() { return this.idAccordo; }
	public void setIdAccordo(IDAccordo idAccordo) { this.idAccordo = idAccordo; }
	public String getTipologiaServizio() { return this.tipologiaServizio; }
	public void setTipologiaServizio(String tipologiaServizio) { this.tipologiaServizio = tipologiaServizio; }
}
