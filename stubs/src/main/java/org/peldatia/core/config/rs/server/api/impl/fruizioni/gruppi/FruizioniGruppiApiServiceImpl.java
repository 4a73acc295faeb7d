// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.fruizioni.gruppi;

import org.peldatia.core.config.rs.server.api.FruizioniGruppiApi;
import org.peldatia.core.config.rs.server.api.impl.BaseServiceImpl;
import org.peldatia.core.config.rs.server.model.Gruppo;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Gruppi di una fruizione: una porta per gruppo (porte.gruppo) con le sue azioni in porte_azioni. */
public class FruizioniGruppiApiServiceImpl extends BaseServiceImpl implements FruizioniGruppiApi {

	@Override
	public void createFruizioneGruppo(Gruppo body, String erogatore, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) {
		esegui(() -> creaGruppo(FRUIZIONE, fruizione(erogatore, nome, versione, profilo, soggetto, tipoServizio), body));
	}
}
