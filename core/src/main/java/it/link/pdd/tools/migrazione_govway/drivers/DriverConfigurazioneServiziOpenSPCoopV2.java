package it.link.pdd.tools.migrazione_govway.drivers;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaRisposta;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.DriverConfigurazioneException;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.DriverConfigurazioneNotFound;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.db.DriverConfigurazioneDB;
import it.link.pdd.tools.migrazione_govway.wrapper.ConnettoriProperty;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingException;

import org.peldatia.core.config.rs.server.model.DominioEnum;
import org.slf4j.Logger;

/**
 * Legge dal database di partenza 2.3 cio' che i driver del registro e della configurazione non
 * danno: tipo delle porte di dominio, correlazione della risposta per id di porta, insiemi di
 * proprieta' dei connettori, migrazione dei soggetti PROXY e dominio dei soggetti.
 */
public class DriverConfigurazioneServiziOpenSPCoopV2 extends DriverConfigurazioneDB {

	/**
	 * The JNDI lookup of the data source can fail, hence NamingException; tipoDatabase is passed
	 * on unchanged.
	 */
	public DriverConfigurazioneServiziOpenSPCoopV2(String jndiName, Properties jndiProp, Logger log, String tipoDatabase) throws NamingException {
		super(jndiName, jndiProp, log, tipoDatabase);
	}

	/**
	 * Works on a connection the caller already holds; no JNDI lookup is made.
	 */
	public DriverConfigurazioneServiziOpenSPCoopV2(Connection connection, Logger log, String tipoDatabase) {
		super(connection, log, tipoDatabase);
	}

	/** Il tipo ("operativo", "nonoperativo", "esterno") della porta di dominio con quel nome. */
	public String getTipoPortaDominio(String idPortaDominio) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		// Only the "tipo" column of the matching pdd row is read.
		return s(una("Porta di dominio [" + idPortaDominio + "]", "SELECT tipo FROM pdd WHERE nome = ?", idPortaDominio), "tipo");
	}

	/**
	 * The same query as for delegated ports, switched only by the port kind constant.
	 */
	public CorrelazioneApplicativaRisposta getPACorrelazioneRisposta(Long idPortaApplicativa) throws DriverConfigurazioneException {
		return correlazioneRisposta(PORTA_APPLICATIVA, idPortaApplicativa);
	}

	public CorrelazioneApplicativaRisposta getPDCorrelazioneRisposta(Long idPortaDelegata) throws DriverConfigurazioneException {
		return correlazioneRisposta(PORTA_DELEGATA, idPortaDelegata);
	}

	/**
	 * DISTINCT gives each connector name once, in name order; an empty table yields an empty list,
	 * not an exception.
	 */
	public List<String> findAllIdConnettoreProperties() throws DriverConfigurazioneException {
		List<String> lst = new ArrayList<>();
		for (Map<String, Object> r : lista("SELECT DISTINCT nome FROM connettori_properties ORDER BY nome")) {
			lst.add(s(r, "nome"));
		}
		return lst;
	}

	public ConnettoriProperty getConnettoreProperties(String id) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		Map<String, String> properties;
		try {
			// Rows are read in id order. An SQL error is wrapped below with the connector name,
			// keeping the cause.
			properties = coppie("SELECT chiave AS nome, valore FROM connettori_properties WHERE nome = ? ORDER BY id", id);
		} catch (SQLException e) {
			throw new DriverConfigurazioneException("Errore nella lettura delle proprieta' del connettore [" + id + "]: " + e.getMessage(), e);
		}
		// No rows for this name counts as not found, so a connector never comes back with an empty
		// property set.
		if (properties.isEmpty()) {
			throw new DriverConfigurazioneNotFound("Proprieta' del connettore [" + id + "] non trovate");
		}
		ConnettoriProperty cp = new ConnettoriProperty();
		cp.setNome(id);
		cp.setProperties(properties);
		return cp;
	}

	/** Valore dell'impostazione 'migra_soggetti_proxy'; senza impostazione i soggetti PROXY sono migrati. */
	public boolean migraSoggettiProxy() throws DriverConfigurazioneException {
		// Only the first row is used if the setting appears more than once.
		List<Map<String, Object>> r = lista("SELECT valore FROM impostazioni WHERE nome = ?", "migra_soggetti_proxy");
		// parseBoolean is true only for "true" in any case, so "yes", "1" or a null value turn
		// migration off. It is on only when the row is absent.
		return r.isEmpty() || Boolean.parseBoolean(s(r.get(0), "valore"));
	}

	/** ESTERNO per un soggetto senza porta di dominio o con una porta di dominio di tipo "esterno"; altrimenti INTERNO. */
	public DominioEnum getDominio(Long idSoggetto) throws DriverConfigurazioneException {
		// The LEFT JOIN keeps the soggetto row even without a matching pdd, so an empty result
		// always means the soggetto id does not exist.
		List<Map<String, Object>> r = lista("SELECT p.tipo FROM soggetti s LEFT JOIN pdd p ON p.id = s.id_pdd WHERE s.id = ?", idSoggetto);
		if (r.isEmpty()) {
			throw new DriverConfigurazioneException("Soggetto con id [" + idSoggetto + "] non trovato");
		}
		// A null tipo comes from a soggetto with no pdd.
		String tipo = s(r.get(0), "tipo");
		return tipo == null || "esterno".equals(tipo) ? DominioEnum.ESTERNO : DominioEnum.INTERNO;
	}
}
