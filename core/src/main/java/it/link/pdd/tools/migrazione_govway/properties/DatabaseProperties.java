/*
 * Reads one database connection's settings from a Properties object under a given prefix, so one
 * file can describe several databases under different prefixes. Every value is read once in the
 * constructor, and any absent key leaves the matching field null.
 */
package it.link.pdd.tools.migrazione_govway.properties;

import java.util.Properties;

/** Connessione a un database letta dalle proprietà {@code <prefix>.*}; modalità data source quando {@code <prefix>.dataSource} è valorizzata. */
public class DatabaseProperties {

	private final String tipoDatabase;
	private final String jndiName;
	private final Properties jndiProp = new Properties();
	private final String driverJDBC;
	private final String connectionURL;
	private final String username;
	private final String password;

	/**
	 * Copies every key that starts with prefix.dataSource.property. into jndiProp with that prefix
	 * stripped. For example, prefix db turns db.dataSource.property.x=1 into x=1. jndiProp stays
	 * empty when no such key exists.
	 */
	public DatabaseProperties(Properties p, String prefix) {
		this.tipoDatabase = p.getProperty(prefix + ".tipoDatabase");
		this.jndiName = p.getProperty(prefix + ".dataSource");
		String propPrefix = prefix + ".dataSource.property.";
		for (String key : p.stringPropertyNames())
			if (key.startsWith(propPrefix)) this.jndiProp.setProperty(key.substring(propPrefix.length()), p.getProperty(key));
		this.driverJDBC = p.getProperty(prefix + ".driverJDBC");
		this.connectionURL = p.getProperty(prefix + ".connectionURL");
		this.username = p.getProperty(prefix + ".username");
		this.password = p.getProperty(prefix + ".password");
	}

	/**
	 * A name made only of spaces counts as absent and gives false.
	 */
	public boolean isDataSourceMode() { return this.jndiName != null && !this.jndiName.isBlank(); }
	public String getJndiName() { return this.jndiName; }
	public Properties getJndiProp() { return this.jndiProp; }
	public String getTipoDatabase() { return this.tipoDatabase; }
	public String getDriverJDBC() { return this.driverJDBC; }
	public String getConnectionURL() { return this.connectionURL; }
	public String getUsername() { return this.username; }
	public String getPassword() { return this.password; }
}
