// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.erogazioni.gruppi;

import org.peldatia.core.config.rs.server.api.ErogazioniGruppiApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.Gruppo;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Gruppi di un'erogazione: una porta per gruppo (porte.gruppo) con le sue azioni in porte_azioni. */
public class ErogazioniGruppiApiServiceImpl extends BaseServiceImpl implements ErogazioniGruppiApi {

	@Override
	public void createErogazioneGruppo(Gruppo body, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) {
		esegui(() -> creaGruppo(EROGAZIONE, erogazione(nome, versione, profilo, soggetto, tipoServizio), body));
	}
}
