/*
 * Pairs a source subject key with the target Soggetto model and the profile it is migrated under.
 * It also keeps a type-change flag, and toString gives a short log label.
 */
package it.link.pdd.tools.migrazione_govway.wrapper.govway;

import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;

import org.peldatia.core.config.rs.server.model.Soggetto;
import org.peldatia.utils.service.beans.ProfiloEnum;

public class SoggettoWrapper {

	private IDSoggetto key;
	private Soggetto soggetto;
	private ProfiloEnum profilo;
	private boolean cambioTipo;

	public IDSoggetto getKey() { return this.key; }
	public void setKey(IDSoggetto key) { this.key = key; }
	public Soggetto getSoggetto() { return this.soggetto; }
	public void setSoggetto(Soggetto soggetto) { this.soggetto = soggetto; }
	public ProfiloEnum getProfilo() { return this.profilo; }
	public void setProfilo(ProfiloEnum profilo) { this.profilo = profilo; }
	public void setCambioTipo(boolean cambioTipo) { this.cambioTipo = cambioTipo; }

	@Override
	public String toString() {
		// With a model named EnteA and profile P, this gives "P EnteA". Without a model it falls
		// back to the key's own text.
		return this.profilo + " " + (this.soggetto != null ? this.soggetto.getNome() : this.key);
	}
}
