// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.fruizioni.configurazione;

import java.sql.SQLException;

import org.peldatia.core.config.rs.server.api.FruizioniConfigurazioneApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.ApiImplStato;
import org.peldatia.core.config.rs.server.model.ControlloAccessiAutorizzazioneApplicativo;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRichiesta;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRisposta;
import org.peldatia.core.config.rs.server.model.Validazione;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Configurazione della porta di una fruizione per gruppo (null: la predefinita): stato, applicativi autorizzati, correlazioni, validazione. */
public class FruizioniConfigurazioneApiServiceImpl extends BaseServiceImpl implements FruizioniConfigurazioneApi {

	private long porta(String erogatore, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String gruppo, String tipoServizio) throws SQLException {
		return porta(FRUIZIONE, fruizione(erogatore, nome, versione, profilo, soggetto, tipoServizio), gruppo);
	}

	@Override
	public ApiImplStato getFruizioneStato(String erogatore, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String gruppo, String tipoServizio) {
		return esegui(() -> stato(porta(erogatore, nome, versione, profilo, soggetto, gruppo, tipoServizio)));
	}

	@Override
	public void updateFruizioneStato(ApiImplStato body, String erogatore, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> aggiornaStato(porta(erogatore, nome, versione, profilo, soggetto, gruppo, tipoServizio), body));
	}

	/** L'applicativo autorizzato puo' non esistere ancora: gli applicativi si creano dopo le fruizioni. */
	@Override
	public void addFruizioneControlloAccessiAutorizzazioneApplicativi(ControlloAccessiAutorizzazioneApplicativo body, String erogatore, String nome, Integer versione, ProfiloEnum profilo,
			String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> autorizza(porta(erogatore, nome, versione, profilo, soggetto, gruppo, tipoServizio), body.getApplicativo()));
	}

	@Override
	public void addFruizioneTracciamentoCorrelazioneApplicativaRichiesta(CorrelazioneApplicativaRichiesta body, String erogatore, String nome, Integer versione, ProfiloEnum profilo,
			String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> correla(porta(erogatore, nome, versione, profilo, soggetto, gruppo, tipoServizio), "richiesta", body.getElemento(), body.getIdentificazioneTipo(),
				body.getIdentificazione(), body.isGenerazioneErroreIdentificazioneFallita()));
	}

	@Override
	public void addFruizioneTracciamentoCorrelazioneApplicativaRisposta(CorrelazioneApplicativaRisposta body, String erogatore, String nome, Integer versione, ProfiloEnum profilo,
			String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> correla(porta(erogatore, nome, versione, profilo, soggetto, gruppo, tipoServizio), "risposta", body.getElemento(), body.getIdentificazioneTipo(),
				body.getIdentificazione(), body.isGenerazioneErroreIdentificazioneFallita()));
	}

	@Override
	public void updateFruizioneValidazione(Validazione body, String erogatore, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> validazione(porta(erogatore, nome, versione, profilo, soggetto, gruppo, tipoServizio), body));
	}
}
