// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.fruizioni;

import org.peldatia.core.config.rs.server.api.FruizioniApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.ApiImplAllegato;
import org.peldatia.core.config.rs.server.model.ApiImplUrlInvocazione;
import org.peldatia.core.config.rs.server.model.ApiImplUrlInvocazioneView;
import org.peldatia.core.config.rs.server.model.Fruizione;
import org.peldatia.utils.service.beans.ProfiloEnum;

/**
 * Fruizioni (soggetto = fruitore): il servizio dell'erogatore (tabella servizi, creato se manca, nome = fruizioneNome),
 * la riga di fruizioni e la sua porta predefinita "fruitore/erogatore/servizio/vN" in porte; gli allegati in allegati
 * (id_fruizione); l'identificazione dell'azione (URL invocazione) nelle colonne azione_* della porta predefinita.
 */
public class FruizioniApiServiceImpl extends BaseServiceImpl implements FruizioniApi {

	@Override
	public void createFruizione(Fruizione body, ProfiloEnum profilo, String soggetto) {
		esegui(() -> {
			long idFruitore = soggetto(400, profilo, soggetto);
			long idServizio = servizio(body, body.getFruizioneNome(), profilo, soggetto(400, profilo, body.getErogatore()));
			seEsiste(id("select id from fruizioni where id_servizio=? and id_fruitore=?", idServizio, idFruitore),
					"Fruizione di '" + soggetto + "' del servizio '" + body.getFruizioneNome() + "' di '" + body.getErogatore() + "' gia' presente");
			long id = inserisci("insert into fruizioni (id_servizio, id_fruitore, descrizione, endpoint) values (?,?,?,?)", idServizio, idFruitore, body.getDescrizione(), endpoint(body));
			creaPorta(FRUIZIONE, id, soggetto + "/" + body.getErogatore() + "/" + body.getFruizioneNome() + "/v" + versione(body.getApiVersione()), body);
		});
	}

	@Override
	public Fruizione getFruizione(String erogatore, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) {
		return esegui(() -> {
			Fruizione fruizione = leggi(new Fruizione(), "fruizioni", fruizione(erogatore, nome, versione, profilo, soggetto, tipoServizio));
			fruizione.setFruizioneNome(nome);
			fruizione.setErogatore(erogatore);
			return fruizione;
		});
	}

	@Override
	public void createFruizioneAllegato(ApiImplAllegato body, String erogatore, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) {
		esegui(() -> creaAllegato(FRUIZIONE, fruizione(erogatore, nome, versione, profilo, soggetto, tipoServizio), body.getAllegato()));
	}

	@Override
	public void updateFruizioneUrlInvocazione(ApiImplUrlInvocazione body, String erogatore, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) {
		esegui(() -> aggiorna("update porte set azione_modalita=?, azione_nome=?, azione_pattern=?, azione_force_interface=? where id=?", body.getModalita(), body.getNome(), body.getPattern(),
				body.isForceInterface(), porta(FRUIZIONE, fruizione(erogatore, nome, versione, profilo, soggetto, tipoServizio), null)));
	}

	@Override
	public ApiImplUrlInvocazioneView getFruizioneUrlInvocazione(String erogatore, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) {
		return esegui(() -> url(profilo, "out", porta(FRUIZIONE, fruizione(erogatore, nome, versione, profilo, soggetto, tipoServizio), null)));
	}
}
