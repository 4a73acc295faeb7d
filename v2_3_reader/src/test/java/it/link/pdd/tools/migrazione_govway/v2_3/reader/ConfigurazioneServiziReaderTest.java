/*
 * Tests the 2.3 source reader directly against H2 databases in PostgreSQL mode, built from the
 * schema script and, when asked, the data script. Each test creates its own named in-memory
 * database, which stays alive after the building connection closes. The reader then opens the
 * database either through connection properties under the in prefix or through a JNDI data source.
 * The checks cover registry finders, configuration finders, behaviour on empty tables, including
 * the not-found exceptions of both DB drivers, and data-source mode.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataAzioneIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.DriverConfigurazioneNotFound;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.db.DriverConfigurazioneDB;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.RuoloContesto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.DriverRegistroServiziNotFound;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.db.DriverRegistroServiziDB;
import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDominioV2Wrapper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ConfigurazioneServiziReaderTest {

	private static final Logger LOG = LoggerFactory.getLogger(ConfigurazioneServiziReaderTest.class);

	/** Crea un database H2 in memoria (che resta aperto) con lo schema e, se indicati, i dati; ne restituisce l'url. */
	private static String database(String nome, boolean conDati) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the last connection closes,
		// so the reader can later connect to the same data. MODE=PostgreSQL lets the
		// postgresql-typed reader run on H2, and a distinct name per test keeps the databases
		// apart.
		String url = "jdbc:h2:mem:" + nome + ";MODE=PostgreSQL;DB_CLOSE_DELAY=-1";
		try (Connection c = DriverManager.getConnection(url, "sa", ""); Statement s = c.createStatement()) {
			// Schema first, then data; each script is passed whole to a single execute call.
			s.execute(risorsa("/sql/partenza.sql"));
			if (conDati) {
				s.execute(risorsa("/partenza-dati.sql"));
			}
		}
		return url;
	}

	private static String risorsa(String nome) throws Exception {
		// The path is absolute on the classpath; a missing resource gives a null stream, and
		// readAllBytes then throws NullPointerException.
		try (InputStream in = ConfigurazioneServiziReaderTest.class.getResourceAsStream(nome)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Builds a reader in direct-connection mode from keys under the in prefix, passing null as the
	 * second DatabaseProperties.
	 */
	private static ConfigurazioneServiziReader reader(String url) throws Exception {
		Properties p = new Properties();
		// postgresql matches the MODE given in the H2 url.
		p.setProperty("in.tipoDatabase", "postgresql");
		p.setProperty("in.driverJDBC", "org.h2.Driver");
		p.setProperty("in.connectionURL", url);
		p.setProperty("in.username", "sa");
		p.setProperty("in.password", "");
		return new ConfigurazioneServiziReader(new DatabaseProperties(p, "in"), null, LOG);
	}

	/**
	 * Maps each element in order; toList yields an unmodifiable list, which is enough for equality
	 * against List.of.
	 */
	private static <T, R> List<R> valori(List<T> lst, Function<T, R> valore) {
		return lst.stream().map(valore).toList();
	}

	@Test
	void registro() throws Exception {
		ConfigurazioneServiziReader reader = reader(database("registro", true));
		var pdd = reader.findAllPdD();
		// Porte di dominio come in the order read, each with the tipo the reader assigns:
		// operative first, external second.
		assertEquals(List.of("pddOperativa", "pddEsterna"), valori(pdd, w -> w.getPorta().getNome()));
		assertEquals(List.of(PortaDominioV2Wrapper.TIPO.OPERATIVO, PortaDominioV2Wrapper.TIPO.ESTERNO), valori(pdd, w -> w.getTipo()));
		var soggetti = reader.findAllSoggettiRegistro();
		assertEquals(List.of("Ente1", "Ente2"), valori(soggetti, s -> s.getNome()));
		assertEquals("operatore", soggetti.get(0).getRuoli().getRuoloList().get(0).getNome());
		// Connector settings come back as string properties, e.g. sslType of Ente2.
		assertEquals("TLSv1.2", soggetti.get(1).getConnettore().getProperties().get("sslType"));
		assertEquals(List.of(RuoloContesto.QUALSIASI, RuoloContesto.PORTA_APPLICATIVA), valori(reader.findAllRuoli(), r -> r.getContestoUtilizzo()));

		// IDAccordo prints as tipo/referente:nome:versione, e.g. SPC/Ente2:Tributi:2; these ids
		// feed the servizi finders below.
		List<IDAccordo> nonComposti = reader.findIdAccordiNonComposti();
		assertEquals(List.of("SPC/Ente1:Anagrafe:1", "SPC/Ente2:Tributi:2"), valori(nonComposti, id -> id.toString()));
		assertEquals(List.of("SPC/Ente1:Composto1:1", "SPC/Ente2:Composto2:1"), valori(reader.findIdAccordiComposti(), id -> id.toString()));
		assertEquals(List.of("Composto1", "Composto2"), valori(reader.findAllAccordiParteComuneComposti(), a -> a.getNome()));
		var accordi = reader.findAllAccordiParteComuneNonComposti();
		assertEquals(List.of("Anagrafe", "Tributi"), valori(accordi, a -> a.getNome()));
		assertEquals(List.of("cerca", "notifica"), valori(accordi.get(0).getPortTypeList().get(0).getAzioneList(), o -> o.getNome()));
		// The conceptual WSDL is returned as raw bytes, decoded here as UTF-8 to compare.
		assertEquals("<definitions name=\"Anagrafe\"/>", new String(accordi.get(0).getByteWsdlConcettuale(), StandardCharsets.UTF_8));
		assertEquals("anagrafe.xsd", accordi.get(0).getAllegatoList().get(0).getFile());

		// Servizi are looked up by the non-composti ids, and each refers to its accordo by the
		// same string id.
		var servizi = reader.findAllServizi(nonComposti);
		assertEquals(List.of("Anagrafe", "Tributi"), valori(servizi, s -> s.getNome()));
		assertEquals("SPC/Ente2:Tributi:2", servizi.get(1).getAccordoServizioParteComune());
		// The fruitore connector of Tributi stores its proxy port as the string 3128.
		assertEquals("3128", servizi.get(1).getFruitoreList().get(0).getConnettore().getProperties().get("proxyPort"));
		assertEquals(List.of("AnagrafeRisposte", "TributiEsiti"), valori(reader.findAllServiziCorrelati(nonComposti), s -> s.getNome()));
		assertEquals(2, reader.findAllAccordiCooperazione().size());
		reader.closeConnection();
	}

	@Test
	void configurazione() throws Exception {
		ConfigurazioneServiziReader reader = reader(database("configurazione", true));
		assertEquals(List.of("Ente1", "Ente2"), valori(reader.findAllSoggettiConfig(), s -> s.getNome()));
		var sa = reader.findAllServiziApplicativi();
		assertEquals(List.of("gestionale", "portale"), valori(sa, s -> s.getNome()));
		assertEquals("revisore", sa.get(0).getInvocazionePorta().getRuoli().getRuoloList().get(0).getNome());
		assertEquals("http://backend.example/sa1", sa.get(0).getInvocazioneServizio().getConnettore().getProperties().get("location"));
		// portale has no invocazione servizio, and the reader returns null for it rather than an
		// empty object.
		assertNull(sa.get(1).getInvocazioneServizio());

		var pd = reader.findAllPorteDelegate();
		assertEquals(List.of("Ente1/SPCEnte2/SPCTributi", "Ente2/SPCEnte1/SPCAnagrafe"), valori(pd, w -> w.getPortaDelegata().getNome()));
		var tributi = pd.get(0).getPortaDelegata();
		assertEquals(PortaDelegataAzioneIdentificazione.URL_BASED, tributi.getAzione().getIdentificazione());
		assertEquals("gestionale", tributi.getServizioApplicativoList().get(0).getNome());
		assertEquals("pratica", tributi.getCorrelazioneApplicativa().getElementoList().get(0).getNome());
		assertEquals(2, tributi.getMessageSecurity().getRequestFlow().getParameterList().size());
		// Response correlation is held on the wrapper, not the porta; a porta without one yields
		// null.
		assertEquals("esito", pd.get(0).getCorrelazioneRisposta().getElementoList().get(0).getNome());
		assertNull(pd.get(1).getCorrelazioneRisposta());

		var pa = reader.findAllPorteApplicative();
		assertEquals("X-Protocollo", pa.get(0).getCorrelazioneRisposta().getElementoList().get(0).getPattern());
		assertNull(pa.get(1).getCorrelazioneRisposta());
		assertEquals("portale", pa.get(1).getPortaApplicativa().getServizioApplicativo(0).getNome());

		var properties = reader.findAllConnettoriProperties();
		assertEquals(List.of("connettore1", "connettore2"), valori(properties, c -> c.getNome()));
		// Connector properties keep numeric settings as strings.
		assertEquals("10", properties.get(0).getProperties().get("http.maxConnections"));
		reader.closeConnection();
	}

	@Test
	void databaseVuoto() throws Exception {
		// Schema only, no rows: each finder must return an empty list, not null or an exception.
		String url = database("vuoto", false);
		ConfigurazioneServiziReader reader = reader(url);
		// findAllServizi gets one blank IDAccordo and findAllServiziCorrelati an empty list, so
		// both id-list shapes are tried on empty tables.
		List<List<?>> risultati = List.of(reader.findAllPdD(), reader.findAllSoggettiRegistro(), reader.findAllAccordiParteComuneNonComposti(),
				reader.findAllAccordiParteComuneComposti(), reader.findIdAccordiNonComposti(), reader.findIdAccordiComposti(),
				reader.findAllServizi(List.of(new IDAccordo())), reader.findAllServiziCorrelati(List.of()), reader.findAllAccordiCooperazione(),
				reader.findAllSoggettiConfig(), reader.findAllServiziApplicativi(), reader.findAllPorteApplicative(), reader.findAllPorteDelegate(),
				reader.findAllRuoli(), reader.findAllConnettoriProperties());
		risultati.forEach(lst -> assertTrue(lst.isEmpty()));
		reader.closeConnection();
		// A fresh connection after the reader has closed; the database survives because of
		// DB_CLOSE_DELAY.
		try (Connection c = DriverManager.getConnection(url, "sa", "")) {
			// Looking up id 1 in empty tables must throw each driver's not-found exception.
			assertThrows(DriverRegistroServiziNotFound.class, () -> new DriverRegistroServiziDB(c, LOG, "postgresql").getAccordoServizioParteComune(1L));
			assertThrows(DriverConfigurazioneNotFound.class, () -> new DriverConfigurazioneDB(c, LOG, "postgresql").getServizioApplicativo(1L));
		}
	}

	@Test
	void modalitaDataSource() throws Exception {
		// The data source points at a database built for this test; the password stays empty, as
		// in the url-based tests.
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL(database("datasource", true));
		ds.setUser("sa");
		Properties jndi = new Properties();
		// JNDI through the org.apache.naming java: URL context, so java:jdbc names resolve without
		// a server.
		jndi.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.naming.java.javaURLContextFactory");
		jndi.setProperty(Context.URL_PKG_PREFIXES, "org.apache.naming");
		InitialContext ic = new InitialContext(jndi);
		// The java:jdbc subcontext must exist before a name can be bound under it.
		ic.createSubcontext("java:jdbc");
		ic.bind("java:jdbc/partenza", ds);

		Properties p = new Properties();
		p.setProperty("in.tipoDatabase", "postgresql");
		// With dataSource set, the reader looks the source up by JNDI name instead of taking
		// driver and url.
		p.setProperty("in.dataSource", "java:jdbc/partenza");
		// The same JNDI environment is handed to the reader as in.dataSource.property.* keys.
		jndi.forEach((k, v) -> p.setProperty("in.dataSource.property." + k, (String) v));
		ConfigurazioneServiziReader reader = new ConfigurazioneServiziReader(new DatabaseProperties(p, "in"), null, LOG);
		var pa = reader.findAllPorteApplicative();
		assertEquals("Ente1/SPCAnagrafe", pa.get(0).getPortaApplicativa().getNome());
		assertNotNull(pa.get(0).getCorrelazioneRisposta());
		reader.closeConnection();
	}
}
