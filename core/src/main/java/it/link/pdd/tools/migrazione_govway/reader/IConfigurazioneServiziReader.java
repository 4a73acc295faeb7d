/*
 * Declares the read side of a migration source. Its finders return every port domain, registry
 * subject, agreement, service, cooperation agreement, config subject, application, port and role,
 * plus agreement ids and connector properties. closeConnection is the only member that throws
 * SQLException, so call it after the last finder.
 */
package it.link.pdd.tools.migrazione_govway.reader;

import java.sql.SQLException;
import java.util.List;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoCooperazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Ruolo;
import it.link.pdd.tools.migrazione_govway.wrapper.ConnettoriProperty;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaApplicativaV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDelegataV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDominioV2Wrapper;

public interface IConfigurazioneServiziReader {

	List<PortaDominioV2Wrapper> findAllPdD() throws Exception;
	/**
	 * The registry and config packages both define Soggetto, so each one is written with its full
	 * package name instead of an import.
	 */
	List<it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto> findAllSoggettiRegistro() throws Exception;
	List<AccordoServizioParteComune> findAllAccordiParteComuneNonComposti() throws Exception;
	/**
	 * lstIds has the same type that findIdAccordiNonComposti and findIdAccordiComposti return, so
	 * their results can be passed in directly.
	 */
	List<AccordoServizioParteSpecifica> findAllServizi(List<IDAccordo> lstIds) throws Exception;
	List<AccordoServizioParteSpecifica> findAllServiziCorrelati(List<IDAccordo> lstIds) throws Exception;
	List<AccordoServizioParteComune> findAllAccordiParteComuneComposti() throws Exception;
	List<AccordoCooperazione> findAllAccordiCooperazione() throws Exception;
	List<it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto> findAllSoggettiConfig() throws Exception;
	List<ServizioApplicativo> findAllServiziApplicativi() throws Exception;
	List<PortaApplicativaV2Wrapper> findAllPorteApplicative() throws Exception;
	List<PortaDelegataV2Wrapper> findAllPorteDelegate() throws Exception;
	List<Ruolo> findAllRuoli() throws Exception;
	List<IDAccordo> findIdAccordiNonComposti() throws Exception;
	List<IDAccordo> findIdAccordiComposti() throws Exception;
	List<ConnettoriProperty> findAllConnettoriProperties() throws Exception;
	void closeConnection() throws SQLException;
}
