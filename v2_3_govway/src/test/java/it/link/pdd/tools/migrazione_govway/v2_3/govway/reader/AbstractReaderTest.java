/*
 * Provides shared setup for the reader tests. init sets the migration properties, builds the
 * target database, then builds a source database and the static reader over both. The helpers run
 * scripts, pick the single match from a list, and turn lists and maps into comparable text.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.properties.MigrazioneProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.LoggerFactory;

/** Source and target in H2 from the two schemas and the data under src/test/resources; one migration type per subclass (own JVM). */
abstract class AbstractReaderTest {

	/**
	 * Static and shared by every test of a subclass, so a test that changes the data affects the
	 * tests that run after it.
	 */
	static ConfigurazioneServiziReader reader;

	/**
	 * Properties are set before any database work, and the target is built before the source
	 * reader, which receives connection settings for both.
	 */
	static void init(String tipo) throws Exception {
		Properties p = new Properties();
		p.setProperty("migrazione.tipo", tipo);
		p.setProperty("migrazione.soggettoReferenteDefault", "Referente");
		MigrazioneProperties.init(p);
		esegui("destinazione;NON_KEYWORDS=VALUE", "/sql/destinazione.sql", "/destinazione-govway.sql");
		reader = crea("partenza", "/partenza-govway.sql");
	}

	/** A reader on a new source database filled by the given scripts or statements. */
	static ConfigurazioneServiziReader crea(String db, String... dati) throws Exception {
		esegui(db, "/sql/partenza.sql");
		esegui(db, dati);
		Properties p = new Properties();
		// Fills both prefixes. For example, when db is partenza, partenza.connectionURL becomes
		// jdbc:h2:mem:partenza;MODE=PostgreSQL;DB_CLOSE_DELAY=-1.
		for (String[] d : new String[][] { { "partenza", db }, { "destinazione", "destinazione;NON_KEYWORDS=VALUE" } }) {
			p.setProperty(d[0] + ".driverJDBC", "org.h2.Driver");
			p.setProperty(d[0] + ".connectionURL", url(d[1]));
			p.setProperty(d[0] + ".username", "sa");
			p.setProperty(d[0] + ".password", "");
		}
		return new ConfigurazioneServiziReader(new DatabaseProperties(p, "partenza"), new DatabaseProperties(p, "destinazione"), LoggerFactory.getLogger("test"));
	}

	static String url(String db) {
		return "jdbc:h2:mem:" + db + ";MODE=PostgreSQL;DB_CLOSE_DELAY=-1";
	}

	static void esegui(String db, String... script) throws Exception {
		try (Connection c = DriverManager.getConnection(url(db), "sa", ""); Statement s = c.createStatement()) {
			for (String sc : script) {
				// Text starting with / is run as a classpath script through RUNSCRIPT; anything
				// else is executed as a single SQL statement.
				s.execute(sc.startsWith("/") ? "RUNSCRIPT FROM 'classpath:" + sc + "'" : sc);
			}
		}
	}

	/** The only element whose text is t. */
	static <T> T uno(List<T> lst, String t) {
		return uno(lst, x -> x.toString().equals(t));
	}

	static <T> T uno(List<T> lst, Predicate<T> p) {
		List<T> l = lst.stream().filter(p).collect(Collectors.toList());
		// Fails unless exactly one element matches, and the message lists what was found.
		assertEquals(1, l.size(), "trovati: " + l);
		return l.get(0);
	}

	/**
	 * Sorting the text forms makes comparisons independent of the order in which the reader
	 * returns elements.
	 */
	static List<String> testi(List<?> lst) {
		return lst.stream().map(Object::toString).sorted().collect(Collectors.toList());
	}

	/** The not-migrated map with its keys as text. */
	static Map<String, String> motivi(Map<?, String> m) {
		// Collectors.toMap throws IllegalStateException if two keys have the same text.
		return m.entrySet().stream().collect(Collectors.toMap(e -> e.getKey().toString(), Map.Entry::getValue));
	}
}
