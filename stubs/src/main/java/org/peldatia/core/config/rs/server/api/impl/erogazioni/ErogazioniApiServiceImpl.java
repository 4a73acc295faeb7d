// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.erogazioni;

import org.peldatia.core.config.rs.server.api.ErogazioniApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.ApiImplAllegato;
import org.peldatia.core.config.rs.server.model.ApiImplUrlInvocazioneView;
import org.peldatia.core.config.rs.server.model.Erogazione;
import org.peldatia.utils.service.beans.ProfiloEnum;

/**
 * Erogazioni: il servizio (tabella servizi, nome = erogazioneNome, versione = apiVersione), la riga di erogazioni
 * e la sua porta predefinita "erogatore/servizio/vN" in porte; gli allegati in allegati (id_erogazione).
 */
public class ErogazioniApiServiceImpl extends BaseServiceImpl implements ErogazioniApi {

	@Override
	public void createErogazione(Erogazione body, ProfiloEnum profilo, String soggetto) {
		esegui(() -> {
			long idServizio = servizio(body, body.getErogazioneNome(), profilo, soggetto(400, profilo, soggetto));
			seEsiste(id("select id from erogazioni where id_servizio=?", idServizio), "Erogazione '" + body.getErogazioneNome() + "' di '" + soggetto + "' gia' presente");
			long id = inserisci("insert into erogazioni (id_servizio, endpoint) values (?,?)", idServizio, endpoint(body));
			creaPorta(EROGAZIONE, id, soggetto + "/" + body.getErogazioneNome() + "/v" + versione(body.getApiVersione()), body);
		});
	}

	@Override
	public void createErogazioneAllegato(ApiImplAllegato body, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) {
		esegui(() -> creaAllegato(EROGAZIONE, erogazione(nome, versione, profilo, soggetto, tipoServizio), body.getAllegato()));
	}

	@Override
	public Erogazione getErogazione(String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) {
		return esegui(() -> {
			Erogazione erogazione = leggi(new Erogazione(), "erogazioni", erogazione(nome, versione, profilo, soggetto, tipoServizio));
			erogazione.setErogazioneNome(nome);
			return erogazione;
		});
	}

	@Override
	public ApiImplUrlInvocazioneView getErogazioneUrlInvocazione(String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) {
		return esegui(() -> url(profilo, "in", porta(EROGAZIONE, erogazione(nome, versione, profilo, soggetto, tipoServizio), null)));
	}
}
