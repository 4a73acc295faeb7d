/*
 * Bundles an Applicativo with its IDServizioApplicativo key, profile, a subject name and a
 * type-change flag.
 */
package it.link.pdd.tools.migrazione_govway.wrapper.govway;

import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizioApplicativo;

import org.peldatia.core.config.rs.server.model.Applicativo;
import org.peldatia.utils.service.beans.ProfiloEnum;

public class ApplicativoWrapper {

	private IDServizioApplicativo key;
	private Applicativo applicativo;
	private ProfiloEnum profilo;
	private String soggetto;
	private boolean cambioTipo;

	public IDServizioApplicativo getKey() { return this.key; }
	public void setKey(IDServizioApplicativo key) { this.key = key; }
	public Applicativo getApplicativo() { return this.applicativo; }
	public void setApplicativo(Applicativo applicativo) { this.applicativo = applicativo; }
	public ProfiloEnum getProfilo() { return this.profilo; }
	public void setProfilo(ProfiloEnum profilo) { this.profilo = profilo; }
	public String getSoggetto() { return this.soggetto; }
	public void setSoggetto(String soggetto) { this.soggetto = soggetto; }
	public void setCambioTipo(boolean cambioTipo) { this.cambioTipo = cambioTipo; }

	@Override
	public String toString() {
		// Prints the profile, the subject and the application's name, falling back to the key's
		// own toString when applicativo is null. String concatenation turns any null field into
		// the text null, so missing fields still produce a string.
		return this.profilo + " " + this.soggetto + "/" + (this.applicativo != null ? this.applicativo.getNome() : this.key);
	}
}
