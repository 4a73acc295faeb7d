package it.link.pdd.tools.migrazione_govway.peldatia_core.driver.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base dei driver che leggono il database di partenza: su una connessione condivisa (che non chiude)
 * oppure, in modalita' data source, su una connessione presa dal DataSource per ogni query.
 */
public abstract class AbstractDriverDB {

	protected final Logger log;
	protected final String tipoDatabase;
	private final Connection connection;
	private final DataSource dataSource;

	/**
	 * The JNDI lookup runs here, so a missing name fails construction with NamingException.
	 */
	protected AbstractDriverDB(String jndiName, Properties jndiProp, Logger log, String tipoDatabase) throws NamingException {
		this.dataSource = (DataSource) new InitialContext(jndiProp).lookup(jndiName);
		this.connection = null;
		this.log = log != null ? log : LoggerFactory.getLogger(getClass());
		this.tipoDatabase = tipoDatabase;
	}

	protected AbstractDriverDB(Connection connection, Logger log, String tipoDatabase) {
		this.dataSource = null;
		this.connection = connection;
		this.log = log != null ? log : LoggerFactory.getLogger(getClass());
		this.tipoDatabase = tipoDatabase;
	}

	/** Esegue la query con i parametri dati; ogni riga e' una mappa colonna (in minuscolo) -> valore. */
	protected List<Map<String, Object>> righe(String sql, Object... parametri) throws SQLException {
		this.log.debug("Query [{}]", sql);
		// In data source mode each call takes its own connection and closes it in finally; the
		// shared connection is never closed here.
		Connection con = this.dataSource != null ? this.dataSource.getConnection() : this.connection;
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < parametri.length; i++) {
				// JDBC parameters are 1-based; the array length must match the placeholders in
				// sql.
				ps.setObject(i + 1, parametri[i]);
			}
			List<Map<String, Object>> lst = new ArrayList<>();
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Map<String, Object> riga = new HashMap<>();
					for (int c = 1; c <= md.getColumnCount(); c++) {
						// Labels are lowercased so aliases match the keys callers use. If two
						// columns share a label, the later one overwrites the earlier.
						riga.put(md.getColumnLabel(c).toLowerCase(), rs.getObject(c));
					}
					lst.add(riga);
				}
			}
			return lst;
		} finally {
			if (this.dataSource != null) {
				con.close();
			}
		}
	}

	/** Le coppie nome/valore restituite da una query di due colonne, nell'ordine letto. */
	protected Map<String, String> coppie(String sql, Object... parametri) throws SQLException {
		// Keeps query order; a repeated nome keeps its first position but takes the last valore.
		Map<String, String> map = new LinkedHashMap<>();
		for (Map<String, Object> r : righe(sql, parametri)) {
			map.put(s(r, "nome"), s(r, "valore"));
		}
		return map;
	}

	protected String tipoConnettore(long id) throws SQLException {
		List<Map<String, Object>> r = righe("SELECT tipo FROM connettori WHERE id = ?", id);
		// Null when no connector has this id.
		return r.isEmpty() ? null : s(r.get(0), "tipo");
	}

	protected Map<String, String> proprietaConnettore(long id) throws SQLException {
		return coppie("SELECT nome, valore FROM connettori_proprieta WHERE id_connettore = ? ORDER BY id", id);
	}

	/**
	 * Throws ClassCastException if the column is not returned as a String.
	 */
	protected static String s(Map<String, Object> r, String colonna) { return (String) r.get(colonna); }

	protected static Long l(Map<String, Object> r, String colonna) {
		Object v = r.get(colonna);
		// Any Number is narrowed to long, so a decimal column loses its fraction.
		return v == null ? null : ((Number) v).longValue();
	}

	/** La costante dell'enum con il nome memorizzato; null se la colonna e' vuota o il valore non e' una costante. */
	protected static <E extends Enum<E>> E e(Class<E> tipo, Map<String, Object> r, String colonna) {
		// Matches exactly and case-sensitively against name(), not toString().
		String v = s(r, colonna);
		for (E c : tipo.getEnumConstants()) {
			if (c.name().equals(v)) {
				return c;
			}
		}
		return null;
	}
}
