/*
 * Declares a second reader contract that returns each kind of object as an InputWrapper,
 * parameterised by a lookup key type and a wrapper type holding REST model objects. findAllApi
 * must run before findAllErogazioni and findAllFruizioni, because both of them take its
 * not-migrated map.
 */
package it.link.pdd.tools.migrazione_govway.reader.govway;

import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaApplicativaByNome;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDRuolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ApplicativoWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ErogazioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.FruizioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.InputWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper;

import java.sql.SQLException;
import java.util.Map;

import org.peldatia.core.config.rs.server.model.Ruolo;

public interface IConfigurazioneServiziReader {

	InputWrapper<IDSoggetto, SoggettoWrapper> findAllSoggetti() throws Exception;

	InputWrapper<String, ApiWrapper> findAllApi() throws Exception;

	/** idAccordoNonMigrati: the not-migrated map of findAllApi (agreement key to reason). */
	InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> findAllErogazioni(Map<String, String> idAccordoNonMigrati) throws Exception;

	/**
	 * Takes the same map as findAllErogazioni, so one findAllApi result serves both.
	 */
	InputWrapper<IDPortaDelegata, FruizioneWrapper> findAllFruizioni(Map<String, String> idAccordoNonMigrati) throws Exception;

	/**
	 * Returns the REST model Ruolo directly, with no wrapper. It is not the registry Ruolo
	 * returned by the reader in the parent package.
	 */
	InputWrapper<IDRuolo, Ruolo> findAllRuoli() throws Exception;

	InputWrapper<IDServizioApplicativo, ApplicativoWrapper> findAllApplicativi() throws Exception;

	void closeConnection() throws SQLException;
}
