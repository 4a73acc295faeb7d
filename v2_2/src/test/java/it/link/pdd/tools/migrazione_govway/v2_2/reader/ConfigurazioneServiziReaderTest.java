/*
 * Exercises ConfigurazioneServiziReader against in-memory H2 databases in PostgreSQL mode, filled
 * from classpath SQL scripts. Each test calls apri to build a database and a reader on it, then
 * checks what the reader's find methods return, and chiudi tears both down after every test. The
 * first two tests load the same scripts under different database names: one checks registry
 * objects, the other configuration objects. The third test loads only the base script.
 */
package it.link.pdd.tools.migrazione_govway.v2_2.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CredenzialeTipo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.ProfiloCollaborazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.StatoFunzionalita;
import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaApplicativaV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDelegataV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDominioV2Wrapper;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Properties;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class ConfigurazioneServiziReaderTest {

	private Connection db;
	private ConfigurazioneServiziReader reader;

	/**
	 * Creates the named database, runs each script on it in the given order, and returns a reader
	 * pointed at it. The reader is also kept in a field so that chiudi can close it. For example,
	 * apri("vuoto22", "/sql/partenza.sql") yields a database with only the base script applied.
	 */
	private ConfigurazioneServiziReader apri(String nome, String... script) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive when its connections close, so the
		// reader's own connections still see the data loaded here.
		String url = "jdbc:h2:mem:" + nome + ";MODE=PostgreSQL;DB_CLOSE_DELAY=-1";
		this.db = DriverManager.getConnection(url, "sa", "");
		for (String s : script) {
			// Scripts are read as UTF-8 from the test classpath, and a later script can rely on
			// tables created by an earlier one.
			RunScript.execute(this.db, new InputStreamReader(getClass().getResourceAsStream(s), StandardCharsets.UTF_8));
		}
		Properties p = new Properties();
		p.setProperty("in.driverJDBC", "org.h2.Driver");
		p.setProperty("in.connectionURL", url);
		p.setProperty("in.username", "sa");
		p.setProperty("in.password", "");
		// The same "in" properties are passed as both constructor arguments, so both point at this
		// one database.
		DatabaseProperties in = new DatabaseProperties(p, "in");
		this.reader = new ConfigurazioneServiziReader(in, in, LoggerFactory.getLogger(getClass()));
		return this.reader;
	}

	/**
	 * The reader is closed before the drop. DROP ALL OBJECTS then empties the database, which
	 * DB_CLOSE_DELAY=-1 would otherwise keep in memory for the rest of the run.
	 */
	@AfterEach
	void chiudi() throws Exception {
		this.reader.closeConnection();
		this.db.createStatement().execute("DROP ALL OBJECTS");
		this.db.close();
	}

	@Test
	void registroConvertitoConComposti() throws Exception {
		ConfigurazioneServiziReader r = apri("registro22", "/sql/partenza.sql", "/dati22.sql");

		List<PortaDominioV2Wrapper> pdd = r.findAllPdD();
		assertEquals("pddEst", pdd.get(0).getPorta().getNome());
		assertEquals(PortaDominioV2Wrapper.TIPO.ESTERNO, pdd.get(0).getTipo());
		assertEquals(PortaDominioV2Wrapper.TIPO.OPERATIVO, pdd.get(1).getTipo());

		Soggetto a = r.findAllSoggettiRegistro().get(0);
		assertEquals("ua", a.getCredenziali().getUser());
		assertEquals(2, a.getRuoli().getRuoloList().size());
		assertEquals("http://a/pdd", a.getConnettore().getProperties().get("location"));

		// Non-composite agreements come back with no composite-service part, while
		// findAllAccordiParteComuneComposti returns only those that have one.
		AccordoServizioParteComune as = r.findAllAccordiParteComuneNonComposti().get(0);
		assertEquals("AS1", as.getNome());
		assertNull(as.getServizioComposto());
		assertEquals(ProfiloCollaborazione.SINCRONO, as.getPortTypeList().get(0).getProfiloCollaborazione());
		assertEquals(StatoFunzionalita.ABILITATO, as.getPortTypeList().get(0).getAzioneList().get(0).getIdCollaborazione());
		// An action whose idCollaborazione is not set in the data is expected to stay null rather
		// than take a default.
		assertNull(as.getPortTypeList().get(0).getAzioneList().get(1).getIdCollaborazione());
		assertEquals("<a/>", new String(as.getByteWsdlConcettuale()));
		assertEquals("a.xsd", as.getAllegato(0).getFile());
		List<AccordoServizioParteComune> composti = r.findAllAccordiParteComuneComposti();
		assertEquals("ASComp", composti.get(0).getNome());
		assertNotNull(composti.get(0).getServizioComposto());

		List<IDAccordo> nonComposti = r.findIdAccordiNonComposti();
		// Agreement ids are compared through their text form, for example SPC/EnteA:AS1:1.
		assertEquals("SPC/EnteA:AS1:1", nonComposti.get(0).toString());
		assertEquals("SPC/EnteB:ASComp:2", r.findIdAccordiComposti().get(0).toString());

		// The non-composite ids select which services are read. Normal and correlated services
		// come back from separate calls, one of each here.
		List<AccordoServizioParteSpecifica> normali = r.findAllServizi(nonComposti);
		assertEquals(1, normali.size());
		AccordoServizioParteSpecifica s1 = normali.get(0);
		assertEquals("S1", s1.getServizio().getNome());
		assertEquals("https", s1.getServizio().getConnettore().getTipo());
		assertEquals("SPC/EnteA:AS1:1", s1.getAccordoServizioParteComune());
		assertEquals("EnteB", s1.getFruitoreList().get(0).getNome());
		assertEquals(7L, s1.getFruitoreList().get(0).getId());
		List<AccordoServizioParteSpecifica> correlati = r.findAllServiziCorrelati(nonComposti);
		assertEquals("S1Corr", correlati.get(0).getServizio().getNome());
		assertEquals(1, correlati.size());

		assertEquals("EnteA", r.findAllAccordiCooperazione().get(0).getSoggettoReferente().getNome());
	}

	@Test
	void configurazioneConvertitaEAutorizzazioniNormalizzate() throws Exception {
		// Uses the same scripts as the registry test but a separate database name, so the two
		// tests never share state.
		ConfigurazioneServiziReader r = apri("config22", "/sql/partenza.sql", "/dati22.sql");

		assertEquals("ente a", r.findAllSoggettiConfig().get(0).getDescrizione());

		ServizioApplicativo sa = r.findAllServiziApplicativi().get(0);
		assertEquals("SA1", sa.getNome());
		assertEquals(CredenzialeTipo.SSL, sa.getInvocazionePorta().getCredenzialiList().get(0).getTipo());
		assertEquals("r1", sa.getInvocazionePorta().getRuoli().getRuoloList().get(0).getNome());
		assertEquals("http://a/sa1", sa.getInvocazioneServizio().getConnettore().getProperties().get("location"));

		PortaApplicativaV2Wrapper pa = r.findAllPorteApplicative().get(0);
		assertEquals("S1", pa.getPortaApplicativa().getServizio().getNome());
		assertEquals("op1", pa.getPortaApplicativa().getAzione().getNome());
		assertEquals("EnteA", pa.getPortaApplicativa().getServizioApplicativo(0).getNomeSoggettoProprietario());
		assertEquals("//id", pa.getPortaApplicativa().getCorrelazioneApplicativaRisposta().getElementoList().get(0).getPattern());

		List<PortaDelegataV2Wrapper> pds = r.findAllPorteDelegate();
		PortaDelegata pd1 = pds.get(0).getPortaDelegata();
		// Authorization values are checked in normalized form: authenticated for one delegated
		// port and none for the other.
		assertEquals("authenticated", pd1.getAutorizzazione());
		assertEquals("EnteA", pd1.getSoggettoErogatore().getNome());
		assertEquals("op1", pd1.getAzione().getNome());
		PortaDelegata pd2 = pds.get(1).getPortaDelegata();
		assertEquals("none", pd2.getAutorizzazione());
		// Action identification and its pattern are joined with a space, so a single assertion
		// checks URL_BASED mode with pattern .*.
		assertEquals("URL_BASED .*", pd2.getAzione().getIdentificazione() + " " + pd2.getAzione().getPattern());
		assertEquals("URL_BASED", pd2.getCorrelazioneApplicativa().getElementoList().get(0).getIdentificazione().name());
		assertEquals("WARNING_ONLY WSDL", pd2.getValidazioneContenutiApplicativi().getStato() + " " + pd2.getValidazioneContenutiApplicativi().getTipo());
		assertEquals("Signature", pd2.getMessageSecurity().getRequestFlow().getParameterList().get(0).getValore());

		assertEquals("v", r.findAllConnettoriProperties().get(0).getProperties().get("k"));
		// No roles exist in this data set, so an empty list, not null, is expected.
		assertTrue(r.findAllRuoli().isEmpty());
	}

	@Test
	void databaseSenzaAccordi() throws Exception {
		// With only the base script loaded, both id queries are expected to return empty lists
		// rather than fail.
		ConfigurazioneServiziReader r = apri("vuoto22", "/sql/partenza.sql");
		assertTrue(r.findIdAccordiNonComposti().isEmpty());
		assertTrue(r.findIdAccordiComposti().isEmpty());
	}
}
