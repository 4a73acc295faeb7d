// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry.driver.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.peldatia.core.registry.Connettore;

/**
 * Accesso JDBC comune ai driver del registro e della configurazione: su una connessione condivisa (chiusa dal
 * chiamante) oppure su un DataSource cercato per nome JNDI, da cui ogni lettura prende e chiude una connessione.
 */
public abstract class AbstractDriverDB {

	public interface LettoreRiga<T> { T leggi(ResultSet rs) throws SQLException; }

	private final Connection connection;
	private final DataSource dataSource;

	protected AbstractDriverDB(Connection connection) {
		this.connection = connection;
		this.dataSource = null;
	}

	protected AbstractDriverDB(String jndiName, Properties jndiProp) throws NamingException {
		this.connection = null;
		this.dataSource = (DataSource) new InitialContext(jndiProp).lookup(jndiName);
	}

	protected <T> List<T> select(String sql, LettoreRiga<T> lettore, Object... parametri) throws SQLException {
		Connection con = this.connection != null ? this.connection : this.dataSource.getConnection();
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < parametri.length; i++) {
				ps.setObject(i + 1, parametri[i]);
			}
			List<T> lst = new ArrayList<>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					lst.add(lettore.leggi(rs));
				}
			}
			return lst;
		} finally {
			if (this.connection == null) {
				con.close();
			}
		}
	}

	/** Il connettore con le sue proprieta', null se idConnettore e' null. */
	protected Connettore getConnettore(Long idConnettore) throws SQLException {
		if (idConnettore == null) {
			return null;
		}
		Connettore c = new Connettore();
		c.setTipo(select("SELECT tipo FROM connettori WHERE id = ?", rs -> rs.getString(1), idConnettore).get(0));
		for (String[] p : select("SELECT nome, valore FROM connettori_proprieta WHERE id_connettore = ? ORDER BY id", rs -> new String[] { rs.getString(1), rs.getString(2) }, idConnettore)) {
			c.getProperties().put(p[0], p[1]);
		}
		return c;
	}

	/** I nomi dei ruoli di un soggetto o di un servizio applicativo (tabella di legame e colonna date dal chiamante). */
	protected List<String> getRuoli(String tabella, String colonna, Long id) throws SQLException {
		return select("SELECT r.nome FROM " + tabella + " l JOIN ruoli r ON r.id = l.id_ruolo WHERE l." + colonna + " = ? ORDER BY r.nome", rs -> rs.getString(1), id);
	}

	protected static Long getLong(ResultSet rs, int colonna) throws SQLException {
		return rs.getObject(colonna, Long.class);
	}
}
