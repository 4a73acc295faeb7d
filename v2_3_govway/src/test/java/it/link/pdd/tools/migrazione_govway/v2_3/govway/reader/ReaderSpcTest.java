/*
 * Exercises each finder of the gateway reader under migration type SPC on the fixture prepared by
 * init. For each kind it checks what is migrated, the discard reasons keyed by source identifier,
 * and the warnings attached to migrated elements. Two tests build their own reader through crea
 * with extra SQL, for cases the shared data lacks, and close that connection themselves. The
 * warnings helper at the bottom gathers every message recorded against one migrated element.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.reader;

import static org.junit.jupiter.api.Assertions.*;

import it.link.pdd.tools.migrazione_govway.wrapper.govway.*;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.MultitenantTipi.TIPO_MULTITENANT;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.peldatia.core.config.rs.server.model.*;

/** Migration type SPC: every finder once, the discard reasons and the mended slips. */
class ReaderSpcTest extends AbstractReaderTest {

	/**
	 * Runs once for the class; the tests only read the shared data, so their order does not
	 * matter.
	 */
	@BeforeAll
	static void setUp() throws Exception {
		init("SPC");
	}

	@Test
	void soggetti() throws Exception {
		InputWrapper<?, SoggettoWrapper> out = reader.findAllSoggetti();
		// In SPC mode only EnteA also gets an APIGATEWAY entry; EnteB and Esterno appear only with
		// the SPCOOP label.
		assertEquals(List.of("APIGATEWAY EnteA", "SPCOOP EnteA", "SPCOOP EnteB", "SPCOOP Esterno"), testi(out.getElementi()));
		AuthenticationHttpBasic basic = (AuthenticationHttpBasic) uno(out.getElementi(), "SPCOOP EnteA").getSoggetto().getCredenziali();
		assertEquals("entea", basic.getUsername());
		// Besides the username, the access mode of the basic credential is checked.
		assertEquals(ModalitaAccessoEnum.HTTP_BASIC, basic.getModalitaAccesso());
		Soggetto b = uno(out.getElementi(), "SPCOOP EnteB").getSoggetto();
		assertEquals("CN=b", ((AuthenticationHttps) b.getCredenziali()).getCertificato().getSubject());
		// Roles are kept by name; Lettore is also the role that ruoli() returns as migrated.
		assertEquals(List.of("Lettore"), b.getRuoli());
		// the default referent is in neither list
		Map<String, String> motivi = motivi(out.getElementiNonMigrati());
		// Two discards: the TEST-typed soggetto with a fixed message, and Ente-C, whose message
		// only has to name it.
		assertEquals(2, motivi.size());
		assertEquals("Soggetto di tipo [TEST] non migrabile", motivi.get("TEST/Strano"));
		assertTrue(motivi.get("SPC/Ente-C").contains("Ente-C"));
	}

	@Test
	void soggettiSenzaProxy() throws Exception {
		// A reader on a separate database holding just one SPC soggetto; it must still come out
		// with the SPCOOP label.
		ConfigurazioneServiziReader r = crea("senzaProxy", "INSERT INTO soggetti (tipo, nome) VALUES ('SPC', 'Solo')");
		assertEquals("SPCOOP Solo", r.findAllSoggetti().getElementi().get(0).toString());
		// This reader is not the shared one, so its connection is closed here.
		r.closeConnection();
	}

	@Test
	void ruoli() throws Exception {
		InputWrapper<?, Ruolo> out = reader.findAllRuoli();
		// Exactly one role is migrated, and its source is the registry.
		Ruolo r = uno(out.getElementi(), x -> true);
		assertEquals("Lettore", r.getNome());
		assertEquals(FonteEnum.REGISTRO, r.getFonte());
		// 2Scrittore is discarded with its own name as key, and the message must mention it.
		assertTrue(motivi(out.getElementiNonMigrati()).get("2Scrittore").contains("2Scrittore"));
	}

	@Test
	void api() throws Exception {
		InputWrapper<String, ApiWrapper> out = reader.findAllApi();
		// Accordi are labelled by referent and name, so Anagrafe shows up under DefaultSPC, not
		// under its erogatore.
		assertEquals(List.of("SPCOOP DefaultSPC:Anagrafe", "SPCOOP EnteB:Protocollo"), testi(out.getElementi()));
		ApiWrapper a = uno(out.getElementi(), "SPCOOP DefaultSPC:Anagrafe");
		assertEquals("AnagrafePT", a.getServizi().get(0).getNome());
		// Each action maps to the name of the servizio it came from; both actions of Anagrafe
		// belong to AnagrafePT.
		assertEquals(Map.of("cerca", "AnagrafePT", "aggiorna", "AnagrafePT"),
				a.getAzioni().entrySet().stream().collect(Collectors.toMap(e -> e.getKey().getNome(), Map.Entry::getValue)));
		// The single API discard is keyed by the accordo id tipo/referente:nome:versione, and its
		// reason is the asynchronous symmetric profile.
		assertEquals(1, out.getElementiNonMigrati().size());
		assertTrue(out.getElementiNonMigrati().get("SPC/EnteA:Asincrono:1").endsWith("Port type [AsincronoPT] possiede un profilo [ASINCRONO_SIMMETRICO]"));
	}

	@Test
	void erogazioni() throws Exception {
		// An empty map of non-migrated accordi means no erogazione is dropped because of its
		// accordo; erogazioniDiAccordoNonMigrato passes a filled one.
		InputWrapper<?, ErogazioneWrapper> out = reader.findAllErogazioni(new HashMap<>());
		// a default porta and one for an action of the only service: the second becomes a gruppo
		assertEquals(List.of("SPCOOP EnteA/Anagrafe", "SPCOOP EnteA/Anagrafe gruppo cerca"), testi(out.getElementi()));
		ErogazioneWrapper e = uno(out.getElementi(), "SPCOOP EnteA/Anagrafe");
		// The source tipo SPC comes out lowercased as the service type, and the API referent is
		// DefaultSPC, as in api().
		assertEquals("spc", e.getErogazione().getTipoServizio());
		assertEquals("DefaultSPC", e.getErogazione().getApiReferente());
		ConnettoreHttp c = e.getErogazione().getConnettore();
		// The https settings of the connector carry over: truststore, client keystore and TLS
		// type.
		assertEquals("/t.jks", c.getAutenticazioneHttps().getServer().getTruststorePath());
		assertEquals("/k.p12", c.getAutenticazioneHttps().getClient().getKeystorePath());
		assertEquals(SslTipologiaEnum.TLSV1, c.getAutenticazioneHttps().getTipologia());
		assertTrue(((APIImplAutorizzazioneAbilitataNew) e.getErogazione().getAutorizzazione()).isRichiedente());
		assertEquals("EnteB", e.getControlloAccessiLst().get(0).getSoggetto());
		// the fruitore EnteB is another internal soggetto
		assertEquals(TIPO_MULTITENANT.ESCLUDI_FRUITORE_EROGATORE, e.getTipoMultitenant());
		// Content-based request correlation and interface validation are carried over unchanged.
		assertEquals(CorrelazioneApplicativaRichiestaEnum.CONTENT_BASED, e.getCorrelazioneApplicativaRichiestaLst().get(0).getIdentificazioneTipo());
		assertEquals(TipoValidazioneEnum.INTERFACE, e.getValidazione().getTipo());
		// A plain SPC run sets neither migration flag.
		assertFalse(e.isMigrazioneSpc2Gw() || e.isMigrazioneSpcEGw());
		// The TEST soggetto discarded in soggetti() shows up here as a fruitore that could not be
		// migrated, recorded as a warning on the erogazione, not as a discard.
		assertEquals(List.of("Fruitori non migrabili: TEST/Strano"), warnings(out, e));
		// get(1) reads the second warning of the gruppo; the first one is not checked here.
		assertEquals("Impossibile migrare il connettore per il gruppo cerca", warnings(out, uno(out.getElementi(), "SPCOOP EnteA/Anagrafe gruppo cerca")).get(1));
		Map<String, String> motivi = motivi(out.getElementiNonMigrati());
		assertEquals(2, motivi.size());
		// PA_Protocollo is dropped for having two servizi applicativi, and the count found is part
		// of the message.
		assertEquals("Numero Servizi Applicativi non consentito. Trovato [2]", motivi.get("PA_Protocollo"));
		assertTrue(motivi.get("PA_Asincrono").contains("ASINCRONO_SIMMETRICO"));
	}

	@Test
	void erogazioniDiAccordoNonMigrato() throws Exception {
		// Passing the accordo as already not migrated drops every erogazione built on it, and the
		// given reason is embedded in each discard message.
		InputWrapper<?, ErogazioneWrapper> out = reader.findAllErogazioni(Map.of("SPC/Referente:Anagrafe:1", "motivo"));
		assertTrue(out.getElementi().isEmpty());
		assertEquals("Accordo corrispondente non migrato. Motivazione: motivo", motivi(out.getElementiNonMigrati()).get("PA_Anagrafe_cerca"));
	}

	@Test
	void fruizioni() throws Exception {
		InputWrapper<?, FruizioneWrapper> out = reader.findAllFruizioni(new HashMap<>());
		assertEquals(List.of("SPCOOP EnteA -> EnteB/Protocollo", "SPCOOP EnteB -> EnteA/Anagrafe"), testi(out.getElementi()));
		FruizioneWrapper f = uno(out.getElementi(), "SPCOOP EnteB -> EnteA/Anagrafe");
		// The pattern accepts an optional spc_ prefix on fruitore, erogatore and service name, and
		// captures the action as the path segment after v1.
		assertEquals(".*/(?:spc_)?EnteB/(?:spc_)?EnteA/(?:spc_)?Anagrafe/v1/([^/|^?]*).*", f.getUrlInvocazione().getPattern());
		assertEquals("proxy.example", f.getFruizione().getConnettore().getProxy().getHostname());
		// Access control names the fruitore's applicativo SA_B.
		assertEquals("SA_B", f.getControlloAccessiLst().get(0).getApplicativo());
		assertEquals(CorrelazioneApplicativaRichiestaEnum.URL_BASED, f.getCorrelazioneApplicativaRichiestaLst().get(0).getIdentificazioneTipo());
		assertEquals(TIPO_MULTITENANT.ESCLUDI_FRUITORE_EROGATORE, f.getTipoMultitenant());
		// This fruizione carries no warnings; p below carries exactly one.
		assertEquals(List.of(), warnings(out, f));
		FruizioneWrapper p = uno(out.getElementi(), "SPCOOP EnteA -> EnteB/Protocollo");
		assertEquals("protocolla", p.getUrlAzione());
		assertEquals("u", p.getFruizione().getConnettore().getAutenticazioneHttp().getUsername());
		// Authentication is basic and optional, while the connector has its own http username.
		assertTrue(((APIImplAutenticazioneBasic) p.getFruizione().getAutenticazione()).isOpzionale());
		assertEquals(List.of("Rilevata validazione di tipo OpenSPCoop"), warnings(out, p));
		Map<String, String> motivi = motivi(out.getElementiNonMigrati());
		// Three discards: an external fruitore, a porta whose service mode is URL_BASED, and an
		// asynchronous symmetric profile.
		assertEquals(3, motivi.size());
		assertEquals("Soggetto fruitore esterno", motivi.get("PD_Esterno_Anagrafe"));
		assertEquals("Valore mode_servizio [URL_BASED]", motivi.get("PD_Url"));
		assertTrue(motivi.get("PD_EnteB_Asincrono").contains("ASINCRONO_SIMMETRICO"));
	}

	@Test
	void gruppoDiFruizioneSenzaConnettore() throws Exception {
		// Besides the govway source script, two porte delegate of EnteA toward itself are added, a
		// default one and one for action cerca, neither with a connector.
		ConfigurazioneServiziReader r = crea("senzaConnettore", "/partenza-govway.sql", "INSERT INTO porte_delegate (id, nome, id_soggetto, tipo_soggetto_erogatore,"
				+ " nome_soggetto_erogatore, mode_soggetto_erogatore, tipo_servizio, nome_servizio, mode_servizio, nome_azione, mode_azione, autorizzazione) VALUES"
				+ " (6, 'PD_A', 1, 'SPC', 'EnteA', 'STATIC', 'SPC', 'Anagrafe', 'STATIC', null, null, 'none'),"
				+ " (7, 'PD_A_cerca', 1, 'SPC', 'EnteA', 'STATIC', 'SPC', 'Anagrafe', 'STATIC', 'cerca', 'STATIC', 'none')");
		InputWrapper<?, FruizioneWrapper> out = r.findAllFruizioni(new HashMap<>());
		// The gruppo built from PD_A_cerca gets the default endpoint, and that is its only
		// warning.
		assertEquals(List.of("Endpoint connettore non definito. Impostato valore di default http://TODO"),
				warnings(out, uno(out.getElementi(), "SPCOOP EnteA -> EnteA/Anagrafe gruppo cerca")));
		r.closeConnection();
	}

	@Test
	void applicativi() throws Exception {
		InputWrapper<?, ApplicativoWrapper> out = reader.findAllApplicativi();
		// SA_A2 has no credentials: in neither list
		assertEquals(List.of("SPCOOP EnteA/SA_A", "SPCOOP EnteB/SA_B", "SPCOOP EnteB/SA_B2"), testi(out.getElementi()));
		assertEquals("sab", ((AuthenticationHttpBasic) uno(out.getElementi(), "SPCOOP EnteB/SA_B").getApplicativo().getCredenziali()).getUsername());
		Map<String, String> motivi = motivi(out.getElementiNonMigrati());
		assertEquals(2, motivi.size());
		// The key joins the owner's tipo/nome and the SA name with an underscore, e.g. SPC/Esterno
		// plus SA_Est.
		assertEquals("Soggetto proprietario [SPC/Esterno] di tipo ESTERNO", motivi.get("SPC/Esterno_SA_Est"));
		assertTrue(motivi.get("SPC/EnteB_SA non valido").contains("SA non valido"));
	}

	/**
	 * Collects the warning texts whose key is w itself, compared by reference, so an equal but
	 * different wrapper gets none; if w has no entry the list is empty.
	 */
	static <W> List<String> warnings(InputWrapper<?, W> iw, W w) {
		return iw.getWarningList().stream().filter(x -> x.getKey() == w).flatMap(x -> x.getWarnings().stream()).collect(Collectors.toList());
	}
}
