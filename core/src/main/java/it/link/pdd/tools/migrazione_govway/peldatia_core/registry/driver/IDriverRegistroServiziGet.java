/*
 * Read-only contract for the service registry. The list methods return identifiers whose types
 * match the key parameters of the single-item getters, so a caller can list ids and then load each
 * entity. Accordi di cooperazione are listed but have no single getter here. Each method keeps a
 * read failure (DriverRegistroServiziException) apart from an empty or missing result
 * (DriverRegistroServiziNotFound).
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver;

import java.util.List;

import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordoCooperazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDRuolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.PortaDominio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Ruolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto;

/** Letture del registro; i metodi getAll* non restituiscono mai null e segnalano "nessun risultato" con DriverRegistroServiziNotFound. */
public interface IDriverRegistroServiziGet {

	/**
	 * Porte di dominio are identified by name alone; each name returned is a valid argument for
	 * getPortaDominio.
	 */
	List<String> getAllIdPorteDominio(FiltroRicerca filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	PortaDominio getPortaDominio(String nome) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	/**
	 * Each IDSoggetto returned is a key for getSoggetto.
	 */
	List<IDSoggetto> getAllIdSoggetti(FiltroRicercaSoggetti filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	Soggetto getSoggetto(IDSoggetto idSoggetto) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	/**
	 * Each IDAccordo returned is a key for getAccordoServizioParteComune; FiltroRicercaAccordi can
	 * narrow the list to composed or non-composed accordi.
	 */
	List<IDAccordo> getAllIdAccordiServizioParteComune(FiltroRicercaAccordi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	AccordoServizioParteComune getAccordoServizioParteComune(IDAccordo idAccordo) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	/**
	 * Each IDServizio returned is a key for getAccordoServizioParteSpecifica.
	 */
	List<IDServizio> getAllIdServizi(FiltroRicercaServizi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	AccordoServizioParteSpecifica getAccordoServizioParteSpecifica(IDServizio idServizio) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	/**
	 * Takes the same filter type as the parte comune listing.
	 */
	List<IDAccordoCooperazione> getAllIdAccordiCooperazione(FiltroRicercaAccordi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	/**
	 * Each IDRuolo returned is a key for getRuolo.
	 */
	List<IDRuolo> getAllIdRuoli(FiltroRicercaRuoli filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
	Ruolo getRuolo(IDRuolo idRuolo) throws DriverRegistroServiziException, DriverRegistroServiziNotFound;
}
