/*
 * Read-only access to four kinds of configuration entity: soggetti, porte delegate, porte
 * applicative and servizi applicativi. Each kind has a listing method that takes a filter and
 * returns lightweight ids, and a lookup that takes one of those ids and returns the full object,
 * so a caller can list first and then load each entry. Every method declares
 * DriverConfigurazioneException alongside DriverConfigurazioneNotFound.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver;

import java.util.List;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativa;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaApplicativaByNome;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;

/** Letture della configurazione; i metodi getAll* non restituiscono mai null e segnalano "nessun risultato" con DriverConfigurazioneNotFound. */
public interface IDriverConfigurazioneGet {

	List<IDSoggetto> getAllIdSoggetti(FiltroRicercaSoggetti filtro) throws DriverConfigurazioneException, DriverConfigurazioneNotFound;
	/**
	 * The lookup takes the same tipo/nome identifier that getAllIdSoggetti produces.
	 */
	Soggetto getSoggetto(IDSoggetto idSoggetto) throws DriverConfigurazioneException, DriverConfigurazioneNotFound;
	List<IDPortaDelegata> getAllIdPorteDelegate(FiltroRicercaPorteDelegate filtro) throws DriverConfigurazioneException, DriverConfigurazioneNotFound;
	PortaDelegata getPortaDelegata(IDPortaDelegata idPD) throws DriverConfigurazioneException, DriverConfigurazioneNotFound;
	List<IDPortaApplicativaByNome> getAllIdPorteApplicative(FiltroRicercaPorteApplicative filtro) throws DriverConfigurazioneException, DriverConfigurazioneNotFound;
	/**
	 * Porte applicative are addressed by name only, through IDPortaApplicativaByNome.
	 */
	PortaApplicativa getPortaApplicativa(IDPortaApplicativaByNome idPA) throws DriverConfigurazioneException, DriverConfigurazioneNotFound;
	List<IDServizioApplicativo> getAllIdServiziApplicativi(FiltroRicercaServiziApplicativi filtro) throws DriverConfigurazioneException, DriverConfigurazioneNotFound;
	ServizioApplicativo getServizioApplicativo(IDServizioApplicativo idSA) throws DriverConfigurazioneException, DriverConfigurazioneNotFound;
}
