/*
 * Search filter for client applications with a single criterion, the subject type, which is null
 * until set.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver;

public class FiltroRicercaServiziApplicativi {

	private String tipoSoggetto;

	public String getTipoSoggetto() { return this.tipoSoggetto; }
	public void setTipoSoggetto(String tipoSoggetto) { this.tipoSoggetto = tipoSoggetto; }
}
