// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api;

import org.peldatia.core.config.rs.server.model.*;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Gli errori arrivano come WebApplicationException, con un Problem come entity della risposta. */
public interface ApiApi {

	void createApi(Api body, ProfiloEnum profilo, String soggetto);
	void createApiAllegato(ApiAllegato body, String nome, Integer versione, ProfiloEnum profilo, String soggetto);
	void createApiServizio(ApiServizio body, String nome, Integer versione, ProfiloEnum profilo, String soggetto);
	void createApiAzione(ApiAzione body, String nome, Integer versione, String nomeServizio, ProfiloEnum profilo, String soggetto);
	Api getApi(String nome, Integer versione, ProfiloEnum profilo, String soggetto);
	ApiServizio getApiServizio(String nome, Integer versione, String nomeServizio, ProfiloEnum profilo, String soggetto);
	ApiAzione getApiAzione(String nome, Integer versione, String nomeServizio, String nomeAzione, ProfiloEnum profilo, String soggetto);
}
