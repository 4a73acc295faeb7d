/*
 * Holds one fruizione being migrated. It keeps the source key, which names a porta delegata, the
 * target Fruizione model, and the name of the consuming subject. It also keeps the application
 * authorizations for access control, an action URL and the invocation URL settings. Profile,
 * provider and service name come from the inherited getters, and toString joins them with the
 * consumer into a log label.
 */
package it.link.pdd.tools.migrazione_govway.wrapper.govway;

import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaDelegata;

import java.util.List;

import org.peldatia.core.config.rs.server.model.ApiImplUrlInvocazione;
import org.peldatia.core.config.rs.server.model.ControlloAccessiAutorizzazioneApplicativo;
import org.peldatia.core.config.rs.server.model.Fruizione;

public class FruizioneWrapper extends AbstractFruizioneErogazioneWrapper {

	private IDPortaDelegata key;
	private Fruizione fruizione;
	private String nomeFruitore;
	/**
	 * This field has no initializer, so it stays null until setControlloAccessiLst is called.
	 */
	private List<ControlloAccessiAutorizzazioneApplicativo> controlloAccessiLst;
	private String urlAzione;
	private ApiImplUrlInvocazione urlInvocazione;

	public IDPortaDelegata getKey() { return this.key; }
	public void setKey(IDPortaDelegata key) { this.key = key; }
	public Fruizione getFruizione() { return this.fruizione; }
	public void setFruizione(Fruizione fruizione) { this.fruizione = fruizione; }
	public String getNomeFruitore() { return this.nomeFruitore; }
	public void setNomeFruitore(String nomeFruitore) { this.nomeFruitore = nomeFruitore; }
	public List<ControlloAccessiAutorizzazioneApplicativo> getControlloAccessiLst() { return this.controlloAccessiLst; }
	public void setControlloAccessiLst(List<ControlloAccessiAutorizzazioneApplicativo> controlloAccessiLst) { this.controlloAccessiLst = controlloAccessiLst; }
	public String getUrlAzione() { return this.urlAzione; }
	public void setUrlAzione(String urlAzione) { this.urlAzione = urlAzione; }
	public ApiImplUrlInvocazione getUrlInvocazione() { return this.urlInvocazione; }
	public void setUrlInvocazione(ApiImplUrlInvocazione urlInvocazione) { this.urlInvocazione = urlInvocazione; }

	@Override
	public String toString() {
		// Consumer EnteB calling service S of provider EnteA under profile P gives "P EnteB ->
		// EnteA/S". A group G adds " gruppo G". The consumer is read from the field, so when it
		// was never set the label shows "null".
		return getProfilo() + " " + this.nomeFruitore + " -> " + getNomeSoggettoErogatore() + "/" + getNomeServizio() + (getGruppo() != null ? " gruppo " + getGruppo() : "");
	}
}
