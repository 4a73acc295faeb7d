/*
 * Search filter for delegated ports with a single criterion, the service type, which is null until
 * set.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver;

public class FiltroRicercaPorteDelegate {

	private String tipoServizio;

	public String getTipoServizio() { return this.tipoServizio; }
	public void setTipoServizio(String tipoServizio) { this.tipoServizio = tipoServizio; }
}
