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

	static ConfigurazioneServiziReader reader;

	static void init(String tipo) throws Exception {
		Properties p = new Properties();
		p.setProperty("migrazione.tipo", tipo);
		p.setProperty("migrazione.soggettoReferenteDefault", "Referente");
		MigrazioneProperties.init(p);
		reader = crea(p, "partenza" + tipo, "/partenza-002.sql");
	}

	/** A reader on a new source database filled by the given scripts (the target is shared). */
	static ConfigurazioneServiziReader crea(Properties p, String db, String... dati) throws Exception {
		String partenza = "jdbc:h2:mem:" + db + ";MODE=PostgreSQL;DB_CLOSE_DELAY=-1";
		String destinazione = "jdbc:h2:mem:destinazione;MODE=PostgreSQL;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";
		esegui(partenza, "/sql/partenza.sql");
		esegui(partenza, dati);
		if (!p.containsKey("destinazione.connectionURL")) {
			esegui(destinazione, "/sql/destinazione.sql", "/destinazione-002.sql");
		}
		for (String[] db2 : new String[][] { { "partenza", partenza }, { "destinazione", destinazione } }) {
			p.setProperty(db2[0] + ".tipoDatabase", "postgresql");
			p.setProperty(db2[0] + ".driverJDBC", "org.h2.Driver");
			p.setProperty(db2[0] + ".connectionURL", db2[1]);
			p.setProperty(db2[0] + ".username", "sa");
			p.setProperty(db2[0] + ".password", "");
		}
		return new ConfigurazioneServiziReader(new DatabaseProperties(p, "partenza"), new DatabaseProperties(p, "destinazione"), LoggerFactory.getLogger("test"));
	}

	static void esegui(String url, String... script) throws Exception {
		try (Connection c = DriverManager.getConnection(url, "sa", ""); Statement s = c.createStatement()) {
			for (String sc : script) {
				s.execute(sc.startsWith("/") ? "RUNSCRIPT FROM 'classpath:" + sc + "'" : sc);
			}
		}
	}

	/** The only element that matches. */
	static <T> T uno(List<T> lst, Predicate<T> p) {
		List<T> l = lst.stream().filter(p).collect(Collectors.toList());
		assertEquals(1, l.size(), "elementi trovati: " + l);
		return l.get(0);
	}

	/** The not-migrated map with its keys as text. */
	static Map<String, String> motivi(Map<?, String> m) {
		return m.entrySet().stream().collect(Collectors.toMap(e -> e.getKey().toString(), Map.Entry::getValue));
	}
}
