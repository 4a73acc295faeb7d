// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.config;

import java.io.InputStream;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Avvio del servizio di configurazione: il logger, le proprieta' di /rs-api-config.datasource.properties
 * e il DataSource cercato col nome JNDI della proprieta' db.dataSource (e il contesto JNDI che le stesse proprieta' indicano).
 */
public class Startup {

	private static Logger log;
	private static Properties proprieta;
	private static DataSource dataSource;

	public static void initLog() {
		log = LoggerFactory.getLogger(Startup.class);
	}

	public static void initResources() throws Exception {
		Properties p = new Properties();
		try (InputStream is = Startup.class.getResourceAsStream("/rs-api-config.datasource.properties")) {
			p.load(is);
		}
		String nome = p.getProperty("db.dataSource").trim();
		dataSource = (DataSource) new InitialContext(p).lookup(nome);
		proprieta = p;
		log.info("DataSource del servizio di configurazione: " + nome);
	}

	public static Logger getLog() { return log; }
	public static Properties getProprieta() { return proprieta; }
	public static DataSource getDataSource() { return dataSource; }
}
