// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.core.registry.driver;

import org.peldatia.core.id.IDServizio;
import org.peldatia.core.id.IDSoggetto;

public class IDServizioFactory {

	private static final IDServizioFactory INSTANCE = new IDServizioFactory();

	public static IDServizioFactory getInstance() { return INSTANCE; }

	/** L'identificativo del servizio; tipi e nomi sono obbligatori. */
	public IDServizio getIDServizioFromValues(String tipoServizio, String nomeServizio, String tipoSoggettoErogatore, String nomeSoggettoErogatore, int versione) throws DriverRegistroServiziException {
		if (tipoServizio == null || nomeServizio == null || tipoSoggettoErogatore == null || nomeSoggettoErogatore == null) {
			throw new DriverRegistroServiziException("Identificativo del servizio incompleto: tipo [" + tipoServizio + "] nome [" + nomeServizio + "] erogatore [" + tipoSoggettoErogatore + "/" + nomeSoggettoErogatore + "]");
		}
		IDServizio id = new IDServizio();
		id.setTipo(tipoServizio);
		id.setNome(nomeServizio);
		id.setSoggettoErogatore(new IDSoggetto(tipoSoggettoErogatore, nomeSoggettoErogatore));
		id.setVersione(versione);
		return id;
	}
}
