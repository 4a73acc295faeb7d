// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl;

import java.util.EnumMap;
import java.util.Map;
import org.peldatia.core.registry.constants.RuoliDocumento;
import org.peldatia.core.config.rs.server.model.RuoloAllegatoAPI;
import org.peldatia.core.config.rs.server.model.RuoloAllegatoAPIImpl;

public class Enums {

	/** Ruolo di un documento nell'allegato di una API: le specifiche di livello servizio e di sicurezza restano allegati generici. */
	public static Map<RuoliDocumento, RuoloAllegatoAPI> ruoliApiFromDocumento = new EnumMap<>(RuoliDocumento.class);
	public static Map<RuoliDocumento, RuoloAllegatoAPIImpl> ruoliApiImplFromDocumento = new EnumMap<>(RuoliDocumento.class);

	static {
		ruoliApiFromDocumento.put(RuoliDocumento.allegato, RuoloAllegatoAPI.ALLEGATO);
		ruoliApiFromDocumento.put(RuoliDocumento.specificaSemiformale, RuoloAllegatoAPI.SPECIFICASEMIFORMALE);
		ruoliApiFromDocumento.put(RuoliDocumento.specificaLivelloServizio, RuoloAllegatoAPI.ALLEGATO);
		ruoliApiFromDocumento.put(RuoliDocumento.specificaSicurezza, RuoloAllegatoAPI.ALLEGATO);
		ruoliApiImplFromDocumento.put(RuoliDocumento.allegato, RuoloAllegatoAPIImpl.ALLEGATO);
		ruoliApiImplFromDocumento.put(RuoliDocumento.specificaSemiformale, RuoloAllegatoAPIImpl.SPECIFICASEMIFORMALE);
		ruoliApiImplFromDocumento.put(RuoliDocumento.specificaLivelloServizio, RuoloAllegatoAPIImpl.SPECIFICALIVELLOSERVIZIO);
		ruoliApiImplFromDocumento.put(RuoliDocumento.specificaSicurezza, RuoloAllegatoAPIImpl.SPECIFICASICUREZZA);
	}
}
