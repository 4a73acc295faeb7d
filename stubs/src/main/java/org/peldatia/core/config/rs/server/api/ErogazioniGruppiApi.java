// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api;

import org.peldatia.core.config.rs.server.model.*;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Gli errori arrivano come WebApplicationException, con un Problem come entity della risposta. */
public interface ErogazioniGruppiApi {

	void createErogazioneGruppo(Gruppo body, String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio);
}
