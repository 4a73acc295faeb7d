/*
 * Search filter whose Boolean servizioComposto is tri-state: null lists every parte comune, true
 * only composed ones and false only non-composed ones.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver;

public class FiltroRicercaAccordi {

	private Boolean servizioComposto;

	public Boolean getServizioComposto() { return this.servizioComposto; }
	public void setServizioComposto(Boolean servizioComposto) { this.servizioComposto = servizioComposto; }
}
