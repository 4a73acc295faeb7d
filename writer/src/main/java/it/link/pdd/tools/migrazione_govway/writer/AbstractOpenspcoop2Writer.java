package it.link.pdd.tools.migrazione_govway.writer;

import java.sql.Connection;
import java.sql.SQLException;

import org.slf4j.Logger;

/**
 * Base of the writers into the destination database: the logger, the data-source mode and the
 * connection a subclass opens when it is not in data-source mode.
 */
public abstract class AbstractOpenspcoop2Writer {

	protected Logger log;
	protected boolean dsMode;
	protected Connection connection;

	protected AbstractOpenspcoop2Writer(Logger log) throws Exception {
		this.log = log;
	}

	/**
	 * Closes only outside data-source mode, where a subclass is expected to have opened
	 * connection.
	 */
	public void closeConnection() throws SQLException {
		if (!this.dsMode) {
			this.connection.close();
		}
	}
}
