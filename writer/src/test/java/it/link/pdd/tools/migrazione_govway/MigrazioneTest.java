/*
 * Runs Migrazione.main end to end on two in-memory H2 databases built from scripts, captures
 * standard output, and checks that chosen report lines appear in it.
 */
package it.link.pdd.tools.migrazione_govway;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** The start end to end on H2: the source data of the gateway reader's tests, an empty target with its default soggetti. */
class MigrazioneTest {

	@Test
	void migrazione() throws Exception {
		// The source gets the reader's schema from the classpath plus the govway module's test
		// data, by a path relative to the working directory.
		esegui("partenzaE2E", "classpath:/sql/partenza.sql", "../v2_3_govway/src/test/resources/partenza-govway.sql");
		// NON_KEYWORDS=VALUE lets the destination scripts use VALUE as a plain identifier; the
		// database name carries the setting into the url.
		esegui("destinazioneE2E;NON_KEYWORDS=VALUE", "classpath:/sql/destinazione.sql", "../v2_3_govway/src/test/resources/destinazione-govway.sql");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// System.out is swapped so the report from main lands in out, and it is restored in
		// finally even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			Migrazione.main(new String[] { "src/test/resources/migrazione-test.properties" });
		} finally {
			System.setOut(console);
		}
		String report = out.toString();
		for (String riga : new String[] { "inserito: SPC/EnteB", "non migrato: TEST/Strano (Soggetto di tipo [TEST] non migrabile)",
				"inserito: SPCOOP EnteA/Anagrafe http://localhost:8080/gateway/spcoop/in/EnteA/Anagrafe/v1",
				"non migrato: PD_Esterno_Anagrafe (Soggetto fruitore esterno)", "inserito: SPC/EnteA_SA_A" }) {
			// The trailing newline makes each expected text match a whole line end, so a longer
			// line sharing the prefix does not count.
			assertTrue(report.contains(riga + "\n"), riga + " in " + report);
		}
	}

	private static void esegui(String db, String... script) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps both databases after this connection closes, so main can reach
		// them through the properties file.
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:" + db + ";MODE=PostgreSQL;DB_CLOSE_DELAY=-1", "sa", ""); Statement s = c.createStatement()) {
			for (String sc : script) {
				s.execute("RUNSCRIPT FROM '" + sc + "'");
			}
		}
	}
}
