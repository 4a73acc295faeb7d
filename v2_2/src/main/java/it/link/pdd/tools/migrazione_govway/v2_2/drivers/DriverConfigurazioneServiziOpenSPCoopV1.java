/*
 * Gives the migration tool five reads of a 2.2 database through one
 * DriverConfigurazioneServiziOpenSPCoopV2, built by either constructor from the same JNDI name and
 * properties or connection, logger and database type. Each method returns what that driver
 * returns, with no conversion, and lets any exception through unchanged. The two correlation reads
 * take 2.2 library ports and pass on only their ids.
 */
package it.link.pdd.tools.migrazione_govway.v2_2.drivers;

import it.link.pdd.tools.migrazione_govway.drivers.DriverConfigurazioneServiziOpenSPCoopV2;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaRisposta;
import it.link.pdd.tools.migrazione_govway.wrapper.ConnettoriProperty;

import java.sql.Connection;
import java.util.List;
import java.util.Properties;

import org.peldatia.core.config.PortaApplicativa;
import org.peldatia.core.config.PortaDelegata;
import org.slf4j.Logger;

/**
 * Letture del database 2.2 che i driver della libreria non offrono. Le tabelle sono le stesse della 2.3, per cui
 * ogni lettura e' delegata al driver V2 costruito sulla stessa connessione (o sullo stesso data source).
 */
public class DriverConfigurazioneServiziOpenSPCoopV1 {

	/**
	 * Set once in the constructor and used by every method, so all reads of an instance share one
	 * JNDI lookup or one connection.
	 */
	private final DriverConfigurazioneServiziOpenSPCoopV2 driver;

	public DriverConfigurazioneServiziOpenSPCoopV1(String jndiName, Properties jndiProp, Logger log, String tipoDatabase) throws Exception {
		this.driver = new DriverConfigurazioneServiziOpenSPCoopV2(jndiName, jndiProp, log, tipoDatabase);
	}

	public DriverConfigurazioneServiziOpenSPCoopV1(Connection connection, Logger log, String tipoDatabase) throws Exception {
		this.driver = new DriverConfigurazioneServiziOpenSPCoopV2(connection, log, tipoDatabase);
	}

	public String getTipoPortaDominio(String idPortaDominio) throws Exception {
		return this.driver.getTipoPortaDominio(idPortaDominio);
	}

	/**
	 * Only pa.getId() reaches the V2 driver, so the port must carry its database id; a null pa
	 * throws NullPointerException before any read.
	 */
	public CorrelazioneApplicativaRisposta getPACorrelazioneRisposta(PortaApplicativa pa) throws Exception {
		return this.driver.getPACorrelazioneRisposta(pa.getId());
	}

	/**
	 * As for the applicative port: only the id of pd is passed, and pd must not be null.
	 */
	public CorrelazioneApplicativaRisposta getPDCorrelazioneRisposta(PortaDelegata pd) throws Exception {
		return this.driver.getPDCorrelazioneRisposta(pd.getId());
	}

	public List<String> findAllIdConnettoreProperties() throws Exception {
		return this.driver.findAllIdConnettoreProperties();
	}

	/**
	 * Takes an id as a string, the form in which findAllIdConnettoreProperties returns them, and
	 * passes it on unchanged.
	 */
	public ConnettoriProperty getConnettoreProperties(String id) throws Exception {
		return this.driver.getConnettoreProperties(id);
	}
}
