// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api;

import org.peldatia.core.config.rs.server.model.*;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Gli errori arrivano come WebApplicationException, con un Problem come entity della risposta. */
public interface SoggettiApi {

	ListaSoggetti findAllSoggetti(ProfiloEnum profilo, String q, Integer limit, Integer offset, DominioEnum dominio, String ruolo, ModalitaAccessoEnum tipoCredenziali, Boolean profiloQualsiasi);
	void createSoggetto(Soggetto body, ProfiloEnum profilo);
	Soggetto getSoggetto(String nome, ProfiloEnum profilo);
}
