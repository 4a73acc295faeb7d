/*
 * Bundles an Api model with the key it was read under, its profile, a type-change flag,
 * attachments, services, and a map giving a String for each ApiAzione.
 */
package it.link.pdd.tools.migrazione_govway.wrapper.govway;

import java.util.List;
import java.util.Map;

import org.peldatia.core.config.rs.server.model.Api;
import org.peldatia.core.config.rs.server.model.ApiAllegato;
import org.peldatia.core.config.rs.server.model.ApiAzione;
import org.peldatia.core.config.rs.server.model.ApiServizio;
import org.peldatia.utils.service.beans.ProfiloEnum;

public class ApiWrapper {

	private String key;
	private Api api;
	private ProfiloEnum profilo;
	private boolean cambioTipo;
	private List<ApiAllegato> allegati;
	private List<ApiServizio> servizi;
	/**
	 * Keyed by ApiAzione, so lookups depend on that class's equals and hashCode.
	 */
	private Map<ApiAzione, String> azioni;

	public String getKey() { return this.key; }
	public void setKey(String key) { this.key = key; }
	public Api getApi() { return this.api; }
	public void setApi(Api api) { this.api = api; }
	public ProfiloEnum getProfilo() { return this.profilo; }
	public void setProfilo(ProfiloEnum profilo) { this.profilo = profilo; }
	public void setCambioTipo(boolean cambioTipo) { this.cambioTipo = cambioTipo; }
	public List<ApiAllegato> getAllegati() { return this.allegati; }
	public void setAllegati(List<ApiAllegato> allegati) { this.allegati = allegati; }
	public List<ApiServizio> getServizi() { return this.servizi; }
	public void setServizi(List<ApiServizio> servizi) { this.servizi = servizi; }
	public Map<ApiAzione, String> getAzioni() { return this.azioni; }
	public void setAzioni(Map<ApiAzione, String> azioni) { this.azioni = azioni; }

	@Override
	public String toString() {
		// Uses referente:nome when api is set and falls back to key otherwise. String
		// concatenation prints null fields as null, e.g. no profile, no api and key k give "null
		// k".
		return this.profilo + " " + (this.api != null ? this.api.getReferente() + ":" + this.api.getNome() : this.key);
	}
}
