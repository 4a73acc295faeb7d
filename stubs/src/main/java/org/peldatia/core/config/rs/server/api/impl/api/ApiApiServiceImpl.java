// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.api;

import org.peldatia.core.config.rs.server.api.ApiApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.Api;
import org.peldatia.core.config.rs.server.model.ApiAllegato;
import org.peldatia.core.config.rs.server.model.ApiAzione;
import org.peldatia.core.config.rs.server.model.ApiServizio;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** API: tabelle api, api_servizi, api_azioni e allegati (id_api); soggetto e' il referente, versione null e' 1. */
public class ApiApiServiceImpl extends BaseServiceImpl implements ApiApi {

	@Override
	public void createApi(Api body, ProfiloEnum profilo, String soggetto) {
		esegui(() -> {
			long idReferente = soggetto(400, profilo, soggetto);
			seEsiste(id("select id from api where nome=? and versione=? and id_referente=?", body.getNome(), versione(body.getVersione()), idReferente),
					"API '" + body.getNome() + "' versione " + versione(body.getVersione()) + " gia' presente");
			inserisci("insert into api (nome, versione, id_referente, descrizione, interfaccia) values (?,?,?,?,?)",
					body.getNome(), versione(body.getVersione()), idReferente, body.getDescrizione(), body.getInterfaccia());
		});
	}

	@Override
	public void createApiAllegato(ApiAllegato body, String nome, Integer versione, ProfiloEnum profilo, String soggetto) {
		esegui(() -> creaAllegato(API, api(404, nome, versione, profilo, soggetto), body.getAllegato()));
	}

	@Override
	public void createApiServizio(ApiServizio body, String nome, Integer versione, ProfiloEnum profilo, String soggetto) {
		esegui(() -> {
			long idApi = api(404, nome, versione, profilo, soggetto);
			seEsiste(id("select id from api_servizi where id_api=? and nome=?", idApi, body.getNome()), "Servizio '" + body.getNome() + "' dell'API '" + nome + "' gia' presente");
			inserisci("insert into api_servizi (id_api, nome, descrizione, profilo_collaborazione) values (?,?,?,?)",
					idApi, body.getNome(), body.getDescrizione(), body.getProfiloCollaborazione());
		});
	}

	@Override
	public void createApiAzione(ApiAzione body, String nome, Integer versione, String nomeServizio, ProfiloEnum profilo, String soggetto) {
		esegui(() -> {
			long idServizio = apiServizio(404, api(404, nome, versione, profilo, soggetto), nomeServizio);
			seEsiste(id("select id from api_azioni where id_servizio=? and nome=?", idServizio, body.getNome()), "Azione '" + body.getNome() + "' del servizio '" + nomeServizio + "' gia' presente");
			inserisci("insert into api_azioni (id_servizio, nome, profilo_collaborazione, id_collaborazione) values (?,?,?,?)",
					idServizio, body.getNome(), body.getProfiloCollaborazione(), body.isIdCollaborazione());
		});
	}

	@Override
	public Api getApi(String nome, Integer versione, ProfiloEnum profilo, String soggetto) {
		return esegui(() -> {
			Api api = new Api();
			api.setDescrizione((String) valore("select descrizione from api where id=?", api(404, nome, versione, profilo, soggetto)));
			api.setNome(nome);
			api.setVersione(versione(versione));
			api.setReferente(soggetto);
			return api;
		});
	}

	@Override
	public ApiServizio getApiServizio(String nome, Integer versione, String nomeServizio, ProfiloEnum profilo, String soggetto) {
		return esegui(() -> {
			ApiServizio servizio = new ApiServizio();
			servizio.setDescrizione((String) valore("select descrizione from api_servizi where id=?", apiServizio(404, api(404, nome, versione, profilo, soggetto), nomeServizio)));
			servizio.setNome(nomeServizio);
			return servizio;
		});
	}

	@Override
	public ApiAzione getApiAzione(String nome, Integer versione, String nomeServizio, String nomeAzione, ProfiloEnum profilo, String soggetto) {
		return esegui(() -> {
			long idServizio = apiServizio(404, api(404, nome, versione, profilo, soggetto), nomeServizio);
			trovato(id("select id from api_azioni where id_servizio=? and nome=?", idServizio, nomeAzione), 404, "Azione '" + nomeAzione + "' del servizio '" + nomeServizio + "' non trovata");
			ApiAzione azione = new ApiAzione();
			azione.setNome(nomeAzione);
			return azione;
		});
	}
}
