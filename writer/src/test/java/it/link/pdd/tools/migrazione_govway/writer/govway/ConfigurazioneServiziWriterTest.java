/*
 * Integration tests that drive ConfigurazioneServiziWriter against an in-memory H2 database in
 * PostgreSQL mode and then check the rows it wrote with plain SQL. A single static connection and
 * writer are built once in avvia, along with the soggetti Ente and Altro and the API A1, so every
 * test shares one database. proprieta resets the global MigrazioneProperties before each test.
 * Tests build wrappers with the helper factories, pass them through InputWrapper to the writer,
 * and read results back through valore and conta. Each test uses its own service name (S1 to S4),
 * so the tests do not collide whatever order they run in.
 */
package it.link.pdd.tools.migrazione_govway.writer.govway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertThrows;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurity;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurityFlow;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurityFlowParameter;
import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.properties.MigrazioneProperties;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.*;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.peldatia.core.config.rs.server.model.*;
import org.peldatia.utils.service.beans.ProfiloEnum;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One writer per JVM (it binds its pool in the in-memory naming) on an H2 destinazione with the default
 * soggetto and an audit appender; each test has its own services of Ente (esterni: multitenancy counts only Default).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigurazioneServiziWriterTest {

	/**
	 * The test connection and the writer both open this URL, so they see the same database.
	 * DB_CLOSE_DELAY=-1 keeps the database alive after connections close. NON_KEYWORDS=VALUE
	 * allows the audit_appender_prop column named value.
	 */
	private static final String URL = "jdbc:h2:mem:writer;MODE=PostgreSQL;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";
	/**
	 * Connection owned by the test, used for setup and for every assertion query.
	 */
	private static Connection db;
	/**
	 * Static so that all tests share the single writer and its pool, and so the last test can
	 * close it.
	 */
	private static ConfigurazioneServiziWriter writer;

	@BeforeAll
	static void avvia() throws Exception {
		db = DriverManager.getConnection(URL, "sa", "");
		// Creates the schema from the classpath script before any row is inserted.
		db.createStatement().execute("runscript from 'classpath:sql/destinazione.sql'");
		// The appender property is inserted before the writer exists, with id_audit_appender 1
		// relying on a fresh database. The last test expects the writer to redirect this
		// datasource while open and to put java:/originale back on close.
		db.createStatement().execute("insert into soggetti (tipo, nome, profilo, dominio, is_default) values ('spc', 'Default', 'SPCOOP', 'INTERNO', true);"
				+ "insert into audit_appender (name, class) values ('db', 'org.peldatia.web.lib.audit.appender.AuditDBAppender');"
				+ "insert into audit_appender_prop (id_audit_appender, name, value) values (1, 'datasource', 'java:/originale')");
		// Keys carry the prefix "d" given to DatabaseProperties below, and use the same URL so the
		// writer writes into the test database.
		Properties p = new Properties();
		p.setProperty("d.driverJDBC", "org.h2.Driver");
		p.setProperty("d.connectionURL", URL);
		p.setProperty("d.username", "sa");
		p.setProperty("d.password", "");
		Logger log = LoggerFactory.getLogger(ConfigurazioneServiziWriterTest.class);
		writer = new ConfigurazioneServiziWriter(new DatabaseProperties(p, "d"), log, log);
		// Ente is the erogatore and Altro the fruitore in every wrapper below, and A1 is the API
		// reused by the S2 and S3 tests.
		writer.insertAllSoggetti(in(soggetto("Ente"), soggetto("Altro")));
		writer.insertAllApi(in(api("A1")));
	}

	@BeforeEach
	void proprieta() {
		// Clears metadati so that only the test calling metadati("m") sees them.
		metadati(null);
	}

	@Test
	void insertAllInserisceEUnaSecondaVoltaTrovaTuttoPresente() throws Exception {
		ErogazioneWrapper ero = erogazione("S1", "A2", null);
		ero.setControlloAccessiLst(List.of(autorizzato("Altro")));
		ero.setCorrelazioneApplicativaRichiestaLst(List.of(new CorrelazioneApplicativaRichiesta()));
		ErogazioneWrapper gruppo = erogazione("S1", "A2", "op");
		FruizioneWrapper fru = fruizione("S1", "A2", null);
		ControlloAccessiAutorizzazioneApplicativo app = new ControlloAccessiAutorizzazioneApplicativo();
		app.setApplicativo("App1");
		fru.setControlloAccessiLst(List.of(app));
		CorrelazioneApplicativaRisposta risposta = new CorrelazioneApplicativaRisposta();
		risposta.setElemento("el");
		fru.setCorrelazioneApplicativaRispostaLst(List.of(risposta));
		ApplicativoWrapper applicativo = new ApplicativoWrapper();
		applicativo.setApplicativo(new Applicativo());
		applicativo.getApplicativo().setNome("App1");
		applicativo.setProfilo(ProfiloEnum.SPCOOP);
		applicativo.setSoggetto("Altro");
		Ruolo ruolo = new Ruolo();
		ruolo.setNome("R1");

		for (int giro = 0; giro < 2; giro++) {
			List<List<?>> esiti = new ArrayList<>();
			// Order matters: the soggetto and API A2 are inserted before the erogazioni and
			// fruizioni that reference A2, and App1 belongs to Altro.
			for (InputWrapper<?, ?> out : Arrays.asList(writer.insertAllSoggetti(in(soggetto("Nuovo"))), writer.insertAllApi(in(api("A2"))),
					writer.insertAllErogazioni(in(ero, gruppo)), writer.insertAllFruizioni(in(fru, fruizione("S1", "A2", "op"))), writer.insertAllApplicativi(in(applicativo)))) {
				esiti.add(giro == 0 ? out.getElementi() : out.getElementiGiaPresenti());
				assertTrue(out.getWarnings().isEmpty() && (giro == 0 ? out.getElementiGiaPresenti() : out.getElementi()).isEmpty());
			}
			// Expected sizes are one soggetto, one API, two erogazioni (base and group op), two
			// fruizioni and one applicativo.
			assertEquals(List.of(1, 1, 2, 2, 1), esiti.stream().map(List::size).toList());
			writer.insertAllRuoli(List.of(ruolo));
		}
		// insertAllRuoli runs once per round, yet the role R1 must exist only once.
		assertEquals(1, conta("select count(*) from ruoli where nome = ?", "R1"));
		// Group porte are named erogatore/servizio/v1/op, with the fruitore prefixed for
		// fruizioni, and each maps the action op.
		assertEquals(2, conta("select count(*) from porte_azioni a join porte p on p.id = a.id_porta where p.gruppo = 'op' and a.azione = 'op'"
				+ " and p.nome in ('Ente/S1/v1/op', 'Altro/Ente/S1/v1/op')"));
		// The pattern '%S1/v1' matches only the two base porte, not the /op ones.
		String perPorta = " x join porte p on p.id = x.id_porta where p.nome like '%S1/v1'";
		// Names beginning with Altro sort first: the fruizione authorizes applicativo App1 and the
		// erogazione authorizes soggetto Altro.
		assertEquals("Altro/Ente/S1/v1:App1 Ente/S1/v1:Altro", valore("select listagg(concat(p.nome, ':', x.nome), ' ') within group (order by p.nome) from porte_autorizzazioni" + perPorta));
		// The request correlation has no elemento set, so its entry ends with "richiesta:" and
		// nothing after it.
		assertEquals("Altro/Ente/S1/v1:risposta:el Ente/S1/v1:richiesta:", valore("select listagg(concat(p.nome, ':', flusso, ':', elemento), ' ') within group (order by p.nome) from porte_correlazioni" + perPorta));
	}

	@Test
	void allegatiValidazioneMessageSecurityMetadatiEUrlInvocazione() throws Exception {
		metadati("m");
		// The erogazione gets both message-security flows; the fruizione gets only the request
		// flow.
		ErogazioneWrapper ero = configurata(erogazione("S2", "A1", null), "richiesta", "risposta");
		FruizioneWrapper fru = configurata(fruizione("S2", "A1", null), "richiesta");
		ApiImplUrlInvocazione url = new ApiImplUrlInvocazione();
		url.setModalita(ModalitaIdentificazioneAzioneEnum.URL_BASED);
		fru.setUrlInvocazione(url);
		// URL-based action identification with action op, checked at the azione_modalita query and
		// in the fruizione URL suffix.
		fru.setUrlAzione("op");

		assertTrue(writer.insertAllErogazioni(in(ero, erogazione("S2", "A1", "op"))).getWarnings().isEmpty());
		assertTrue(writer.insertAllFruizioni(in(fru)).getWarnings().isEmpty());
		for (String porta : List.of("Ente/S2/v1", "Altro/Ente/S2/v1")) {
			String id = "(select id from porte where nome = '" + porta + "')";
			assertEquals("ABILITATO abilitato m", valore("select concat_ws(' ', validazione_stato, message_security, metadati) from porte where id = " + id));
			// Joining on either foreign key lets one query cover both an erogazione porta and a
			// fruizione porta.
			assertEquals(1, conta("select count(*) from allegati a join porte p on p.id_erogazione = a.id_erogazione or p.id_fruizione = a.id_fruizione where a.nome = 'doc' and p.id = " + id));
		}
		// The group porta Ente/S2/v1/op also receives metadati, giving three matches.
		assertEquals(3, conta("select count(*) from porte where metadati = 'm' and nome in ('Ente/S2/v1', 'Ente/S2/v1/op', 'Altro/Ente/S2/v1')"));
		// One row per configured flow, whose valore is the flow name set by configurata.
		assertEquals("Altro/Ente/S2/v1:richiesta=richiesta Ente/S2/v1:richiesta=richiesta Ente/S2/v1:risposta=risposta", valore("select listagg(concat(p.nome, ':', flusso, '=', valore), ' ')"
				+ " within group (order by p.nome, flusso) from porte_message_security x join porte p on p.id = x.id_porta where p.nome like '%S2/v1'"));
		assertEquals("URL_BASED", valore("select azione_modalita from porte where nome = ?", "Altro/Ente/S2/v1"));
		// Erogazioni get an /in/ path; fruizioni get /out/, the fruitore prefix and the action
		// suffix.
		assertEquals("http://localhost:8080/gateway/spcoop/in/Ente/S2/v1", writer.getUrlInvocazione(ero));
		assertEquals("http://localhost:8080/gateway/spcoop/out/Altro/Ente/S2/v1/op", writer.getUrlInvocazione(fru));
	}

	@Test
	void erogazioneDiUnaApiAssenteNonMigrataColMotivoDelServizio() throws Exception {
		// API "Manca" was never inserted, so the lookup fails.
		ErogazioneWrapper ero = erogazione("S4", "Manca", null);
		InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> input = in(ero);
		// The warning added beforehand must disappear from getWarnings once the element ends up
		// not migrated.
		input.addWarning(ero, "avviso");

		InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> out = writer.insertAllErogazioni(input);

		assertEquals("Errore durante l'inserimento della erogazione: API 'Manca' versione 1 non trovata", out.getElementiNonMigrati().get(ero.getKey()));
		assertTrue(out.getElementi().isEmpty() && out.getWarnings().isEmpty());
	}

	@Test
	void conAvvisiDisabilitateERiabilitateSeCambiateSenzaErrori() throws Exception {
		ErogazioneWrapper ero = erogazione("S3", "A1", null);
		FruizioneWrapper fru = fruizione("S3", "A1", null);
		InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> erogazioni = in(ero);
		InputWrapper<IDPortaDelegata, FruizioneWrapper> fruizioni = in(fru);
		erogazioni.addWarning(ero, "Impossibile migrare le opzioni MTOM");
		fruizioni.addWarning(fru, "Impossibile migrare opzioni MTOM");

		// Each disabilitaAbilita call acts on the result returned by the insert it wraps.
		writer.disabilitaAbilitaErogazioni(writer.insertAllErogazioni(erogazioni));
		writer.disabilitaAbilitaFruizioni(writer.insertAllFruizioni(fruizioni));
		assertEquals("disabilitato disabilitato", valore("select listagg(stato, ' ') from porte where nome in ('Ente/S3/v1', 'Altro/Ente/S3/v1')"));

		// Setting a validazione changes the already-present erogazione, so it appears in
		// getElementiDaRiabilitare.
		ero.setValidazione(new Validazione());
		InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> out = writer.insertAllErogazioni(in(ero));
		assertEquals(List.of(ero), out.getElementiDaRiabilitare());
		writer.disabilitaAbilitaErogazioni(out);
		assertEquals("abilitato", valore("select stato from porte where nome = ?", "Ente/S3/v1"));
	}

	@Test
	void multitenantAbilitataConPiuDiUnSoggettoEValoriCombinati() throws Exception {
		MultitenantConfigurazione conf = new MultitenantConfigurazione();
		conf.setMultitenantErogazioni(MultitenantConfigurazione.TIPO_MULTITENANT.ESTERNI);
		conf.setMultitenantFruizioni(MultitenantConfigurazione.TIPO_MULTITENANT.TUTTI);
		// With the count of soggetti left unset, the state stays disabilitato.
		writer.updateMultitenantConf(conf);
		assertEquals("disabilitato", valore("select multitenant_stato from configurazione"));

		// A value stored beforehand for erogazioni survives the update below while fruizioni takes
		// TUTTI from conf, giving a combination of both.
		db.createStatement().execute("update configurazione set multitenant_erogazioni = 'ESCLUDI_FRUITORE_EROGATORE'");
		conf.setCountSoggetti(1);
		writer.updateMultitenantConf(conf);
		assertEquals("abilitato ESCLUDI_FRUITORE_EROGATORE TUTTI", valore("select concat_ws(' ', multitenant_stato, multitenant_erogazioni, multitenant_fruizioni) from configurazione"));
		// an unknown stored mode is an error, not a silent skip
		db.createStatement().execute("update configurazione set multitenant_erogazioni = 'IGNOTO'");
		assertThrows(IllegalArgumentException.class, () -> writer.updateMultitenantConf(conf));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void appenderDiAuditSpostatoAllAperturaERipristinatoAllaChiusura() throws Exception {
		String prop = "select listagg(concat(name, '=', value), ' ') within group (order by name) from audit_appender_prop";
		// While the writer is open, the appender points at java:/migrazione with naming
		// properties; after closing, only the original datasource remains.
		assertEquals("context-java.naming.factory.initial=org.apache.naming.java.javaURLContextFactory context-java.naming.factory.url.pkgs=org.apache.naming"
				+ " datasource=java:/migrazione", valore(prop));
		writer.closeConnection();
		assertEquals("datasource=java:/originale", valore(prop));
	}

	// -- wrapper costruiti come li costruisce il convertitore

	private static void metadati(String valore) {
		Properties p = new Properties();
		// migrazione.tipo is always set; init replaces the global properties used by the writer.
		p.setProperty("migrazione.tipo", "SPC");
		if (valore != null) {
			p.setProperty("migrazione.metadatiErogazioni", valore);
			p.setProperty("migrazione.metadatiFruizioni", valore);
		}
		MigrazioneProperties.init(p);
	}

	@SafeVarargs
	private static <K, W> InputWrapper<K, W> in(W... elementi) {
		InputWrapper<K, W> input = new InputWrapper<>();
		// Copies into an ArrayList instead of keeping the fixed-size view returned by
		// Arrays.asList.
		input.setElementi(new ArrayList<>(Arrays.asList(elementi)));
		return input;
	}

	private static SoggettoWrapper soggetto(String nome) {
		SoggettoWrapper w = new SoggettoWrapper();
		w.setKey(new IDSoggetto("SPC", nome));
		w.setSoggetto(new Soggetto());
		w.getSoggetto().setNome(nome);
		w.getSoggetto().setDominio(DominioEnum.ESTERNO);
		w.setProfilo(ProfiloEnum.SPCOOP);
		return w;
	}

	private static ApiWrapper api(String nome) {
		// Version 1 produces the "v1" in porta names; the single service PT maps the action op.
		ApiWrapper w = new ApiWrapper();
		w.setKey(nome);
		w.setApi(new Api());
		w.getApi().setNome(nome);
		w.getApi().setVersione(1);
		w.getApi().setReferente("Default");
		w.setProfilo(ProfiloEnum.SPCOOP);
		ApiServizio servizio = new ApiServizio();
		servizio.setNome("PT");
		w.setServizi(List.of(servizio));
		ApiAzione azione = new ApiAzione();
		azione.setNome("op");
		w.setAzioni(new HashMap<>());
		w.getAzioni().put(azione, "PT");
		return w;
	}

	/**
	 * Binds an implementation to an API built by api(): same name, version 1, referente Default,
	 * service PT.
	 */
	private static <T extends BaseApiImpl> T impl(T impl, String api) {
		impl.setApiNome(api);
		impl.setApiVersione(1);
		impl.setApiReferente("Default");
		impl.setApiSoapServizio("PT");
		impl.setTipoServizio("spc");
		return impl;
	}

	private static ErogazioneWrapper erogazione(String servizio, String api, String gruppo) {
		ErogazioneWrapper w = new ErogazioneWrapper();
		w.setKey(new IDPortaApplicativaByNome());
		// The key name PA_ plus the service name is separate from the porta name checked in the
		// database.
		w.getKey().setNome("PA_" + servizio);
		w.setErogazione(impl(new Erogazione(), api));
		w.getErogazione().setErogazioneNome(servizio);
		w.setProfilo(ProfiloEnum.SPCOOP);
		w.setNomeServizio(servizio);
		w.setNomeSoggettoErogatore("Ente");
		w.setGruppo(gruppo);
		return w;
	}

	private static FruizioneWrapper fruizione(String servizio, String api, String gruppo) {
		FruizioneWrapper w = new FruizioneWrapper();
		w.setKey(new IDPortaDelegata());
		w.getKey().setNome("PD_" + servizio);
		w.setFruizione(impl(new Fruizione(), api));
		w.getFruizione().setFruizioneNome(servizio);
		w.getFruizione().setErogatore("Ente");
		w.setProfilo(ProfiloEnum.SPCOOP);
		w.setNomeServizio(servizio);
		w.setNomeSoggettoErogatore("Ente");
		// Every fruizione uses Altro as fruitore, which prefixes its porta name.
		w.setNomeFruitore("Altro");
		w.setGruppo(gruppo);
		return w;
	}

	private static ControlloAccessiAutorizzazioneSoggetto autorizzato(String soggetto) {
		ControlloAccessiAutorizzazioneSoggetto c = new ControlloAccessiAutorizzazioneSoggetto();
		c.setSoggetto(soggetto);
		return c;
	}

	/** An allegato "doc", a validazione and message security with one parameter (valore = its flow) per flow given. */
	private static <W extends AbstractFruizioneErogazioneWrapper> W configurata(W w, String... flussi) {
		ApiImplAllegatoGenerico allegato = new ApiImplAllegatoGenerico();
		allegato.setNome("doc");
		allegato.setRuolo(RuoloAllegatoAPIImpl.ALLEGATO);
		// The wrapper list holds an ApiImplAllegato that carries the generic allegato built above.
		w.setAllegati(List.of(new ApiImplAllegato()));
		w.getAllegati().get(0).setAllegato(allegato);
		w.setValidazione(new Validazione());
		w.getValidazione().setStato(StatoFunzionalitaConWarningEnum.ABILITATO);
		w.setMessageSecurity(new MessageSecurity());
		for (String flusso : flussi) {
			MessageSecurityFlow flow = new MessageSecurityFlow();
			MessageSecurityFlowParameter par = new MessageSecurityFlowParameter();
			par.setNome("action");
			par.setValore(flusso);
			flow.getParameterList().add(par);
			// Any flow name other than "richiesta" becomes the response flow.
			if (flusso.equals("richiesta")) {
				w.getMessageSecurity().setRequestFlow(flow);
			} else {
				w.getMessageSecurity().setResponseFlow(flow);
			}
		}
		return w;
	}

	private static String valore(String sql, Object... parametri) throws Exception {
		// Binds the parameters by 1-based index and returns the first column of the first row as
		// text.
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			for (int i = 0; i < parametri.length; i++) {
				ps.setObject(i + 1, parametri[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getString(1);
			}
		}
	}

	private static int conta(String sql, Object... parametri) throws Exception {
		// Parses a single-value count query, for example "1", into an int.
		return Integer.parseInt(valore(sql, parametri));
	}
}
