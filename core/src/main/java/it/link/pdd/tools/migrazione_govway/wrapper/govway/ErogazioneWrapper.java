/*
 * Holds one erogazione being migrated: the source key, which names a porta applicativa, the target
 * Erogazione model, the subject authorizations used for access control, and a flag about adding
 * credentials to the subject. Profile, provider and service name come from the inherited getters,
 * and toString joins them into a log label.
 */
package it.link.pdd.tools.migrazione_govway.wrapper.govway;

import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaApplicativaByNome;

import java.util.List;

import org.peldatia.core.config.rs.server.model.ControlloAccessiAutorizzazioneSoggetto;
import org.peldatia.core.config.rs.server.model.Erogazione;

public class ErogazioneWrapper extends AbstractFruizioneErogazioneWrapper {

	private IDPortaApplicativaByNome key;
	private Erogazione erogazione;
	/**
	 * This field has no initializer, so it stays null until setControlloAccessiLst is called.
	 */
	private List<ControlloAccessiAutorizzazioneSoggetto> controlloAccessiLst;
	private boolean aggiungiCredenzialiASoggetto;

	public IDPortaApplicativaByNome getKey() { return this.key; }
	public void setKey(IDPortaApplicativaByNome key) { this.key = key; }
	public Erogazione getErogazione() { return this.erogazione; }
	public void setErogazione(Erogazione erogazione) { this.erogazione = erogazione; }
	public List<ControlloAccessiAutorizzazioneSoggetto> getControlloAccessiLst() { return this.controlloAccessiLst; }
	public void setControlloAccessiLst(List<ControlloAccessiAutorizzazioneSoggetto> controlloAccessiLst) { this.controlloAccessiLst = controlloAccessiLst; }
	public void setAggiungiCredenzialiASoggetto(boolean aggiungiCredenzialiASoggetto) { this.aggiungiCredenzialiASoggetto = aggiungiCredenzialiASoggetto; }

	@Override
	public String toString() {
		// A profile P, provider EnteA and service S give "P EnteA/S". A group G adds " gruppo G".
		// String concatenation prints any other null part as "null".
		return getProfilo() + " " + getNomeSoggettoErogatore() + "/" + getNomeServizio() + (getGruppo() != null ? " gruppo " + getGruppo() : "");
	}
}
