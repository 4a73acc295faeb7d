// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.applicativi;

import org.peldatia.core.config.rs.server.api.ApplicativiApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.Applicativo;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Applicativi di un soggetto: tabelle applicativi e applicativi_ruoli. */
public class ApplicativiApiServiceImpl extends BaseServiceImpl implements ApplicativiApi {

	@Override
	public void createApplicativo(Applicativo body, ProfiloEnum profilo, String soggetto) {
		esegui(() -> {
			long idSoggetto = soggetto(404, profilo, soggetto);
			seEsiste(id("select id from applicativi where nome=? and id_soggetto=?", body.getNome(), idSoggetto), "Applicativo '" + body.getNome() + "' di '" + soggetto + "' gia' presente");
			creaConCredenziali("applicativi", "id_applicativo", body.getRuoli(), body.getCredenziali(), "nome, id_soggetto", body.getNome(), idSoggetto);
		});
	}

	@Override
	public Applicativo getApplicativo(String nome, ProfiloEnum profilo, String soggetto) {
		return esegui(() -> {
			trovato(id("select id from applicativi where nome=? and id_soggetto=?", nome, soggetto(404, profilo, soggetto)), 404, "Applicativo '" + nome + "' di '" + soggetto + "' non trovato");
			Applicativo applicativo = new Applicativo();
			applicativo.setNome(nome);
			return applicativo;
		});
	}
}
