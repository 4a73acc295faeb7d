// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry.driver;

import java.util.List;

import org.peldatia.core.id.IDAccordo;
import org.peldatia.core.id.IDAccordoCooperazione;
import org.peldatia.core.id.IDServizio;
import org.peldatia.core.id.IDSoggetto;
import org.peldatia.core.registry.AccordoServizioParteComune;
import org.peldatia.core.registry.PortaDominio;
import org.peldatia.core.registry.Soggetto;

/** Letture del registro; le ricerche senza risultati lanciano DriverRegistroServiziNotFound. */
public interface IDriverRegistroServiziGet {

	List<String> getAllIdPorteDominio(FiltroRicerca filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	PortaDominio getPortaDominio(String nome) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	List<IDSoggetto> getAllIdSoggetti(FiltroRicercaSoggetti filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	Soggetto getSoggetto(IDSoggetto idSoggetto) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	List<IDAccordo> getAllIdAccordiServizioParteComune(FiltroRicercaAccordi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	AccordoServizioParteComune getAccordoServizioParteComune(IDAccordo idAccordo) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	List<IDServizio> getAllIdServizi(FiltroRicercaServizi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	List<IDAccordoCooperazione> getAllIdAccordiCooperazione(FiltroRicercaAccordi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
}
