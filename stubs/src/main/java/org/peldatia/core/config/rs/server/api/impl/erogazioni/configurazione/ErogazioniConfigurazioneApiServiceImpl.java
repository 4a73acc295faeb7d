// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.erogazioni.configurazione;

import java.sql.SQLException;

import org.peldatia.core.config.rs.server.api.ErogazioniConfigurazioneApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.ApiImplStato;
import org.peldatia.core.config.rs.server.model.ControlloAccessiAutorizzazioneSoggetto;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRichiesta;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRisposta;
import org.peldatia.core.config.rs.server.model.Validazione;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Configurazione della porta di un'erogazione per gruppo (null: la predefinita): stato, soggetti autorizzati, correlazioni, validazione. */
public class ErogazioniConfigurazioneApiServiceImpl extends BaseServiceImpl implements ErogazioniConfigurazioneApi {

	private long porta(String nome, Integer versione, ProfiloEnum profilo, String soggetto, String gruppo, String tipoServizio) throws SQLException {
		return porta(EROGAZIONE, erogazione(nome, versione, profilo, soggetto, tipoServizio), gruppo);
	}

	@Override
	public ApiImplStato getErogazioneStato(String nome, Integer versione, ProfiloEnum profilo, String soggetto, String gruppo, String tipoServizio) {
		return esegui(() -> stato(porta(nome, versione, profilo, soggetto, gruppo, tipoServizio)));
	}

	@Override
	public void updateErogazioneStato(ApiImplStato body, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> aggiornaStato(porta(nome, versione, profilo, soggetto, gruppo, tipoServizio), body));
	}

	/** Il soggetto autorizzato deve esistere nel profilo (400). */
	@Override
	public void addErogazioneControlloAccessiAutorizzazioneSoggetti(ControlloAccessiAutorizzazioneSoggetto body, String nome, Integer versione, ProfiloEnum profilo,
			String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> {
			long idPorta = porta(nome, versione, profilo, soggetto, gruppo, tipoServizio);
			soggetto(400, profilo, body.getSoggetto());
			autorizza(idPorta, body.getSoggetto());
		});
	}

	@Override
	public void addErogazioneTracciamentoCorrelazioneApplicativaRichiesta(CorrelazioneApplicativaRichiesta body, String nome, Integer versione, ProfiloEnum profilo,
			String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> correla(porta(nome, versione, profilo, soggetto, gruppo, tipoServizio), "richiesta", body.getElemento(), body.getIdentificazioneTipo(),
				body.getIdentificazione(), body.isGenerazioneErroreIdentificazioneFallita()));
	}

	@Override
	public void addErogazioneTracciamentoCorrelazioneApplicativaRisposta(CorrelazioneApplicativaRisposta body, String nome, Integer versione, ProfiloEnum profilo,
			String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> correla(porta(nome, versione, profilo, soggetto, gruppo, tipoServizio), "risposta", body.getElemento(), body.getIdentificazioneTipo(),
				body.getIdentificazione(), body.isGenerazioneErroreIdentificazioneFallita()));
	}

	@Override
	public void updateErogazioneValidazione(Validazione body, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String gruppo, String tipoServizio) {
		esegui(() -> validazione(porta(nome, versione, profilo, soggetto, gruppo, tipoServizio), body));
	}
}
