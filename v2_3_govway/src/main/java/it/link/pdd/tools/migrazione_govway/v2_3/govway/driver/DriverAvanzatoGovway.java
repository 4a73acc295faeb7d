package it.link.pdd.tools.migrazione_govway.v2_3.govway.driver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.slf4j.Logger;

/** Reads from the target (gateway) database what the converter needs before converting. */
public class DriverAvanzatoGovway {

	private Connection connection;
	private DataSource dataSource;
	private Logger log;

	/** Data-source mode: the DataSource is looked up under jndiName; a connection is taken for each read. */
	public DriverAvanzatoGovway(String jndiName, Properties jndiProp, Logger log, String tipoDatabase) throws Exception {
		this.dataSource = (DataSource) new InitialContext(jndiProp).lookup(jndiName);
		this.log = log;
	}

	/** The connection is the caller's: it is not closed here. */
	public DriverAvanzatoGovway(Connection connection, Logger log, String tipoDatabase) {
		this.connection = connection;
		this.log = log;
	}

	/** Name of the default soggetto of each soggetto type of the target ("gw", "spc", ...). */
	public Map<String, String> getSoggettiDefault() throws Exception {
		Map<String, String> map = new HashMap<>();
		// Uses the caller's connection when one was given. Otherwise it borrows one from the
		// DataSource, and the finally block gives that one back.
		Connection con = this.connection != null ? this.connection : this.dataSource.getConnection();
		try (PreparedStatement ps = con.prepareStatement("select tipo, nome from soggetti where is_default = ?")) {
			ps.setBoolean(1, true);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					// If several default soggetti share a type, the last row read wins, and the
					// query fixes no row order.
					map.put(rs.getString("tipo"), rs.getString("nome"));
				}
			}
		} finally {
			if (this.connection == null) {
				con.close();
			}
		}
		this.log.debug("Soggetti di default: " + map);
		return map;
	}
}
