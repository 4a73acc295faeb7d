package it.link.pdd.tools.migrazione_govway.v2_3.govway.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.link.pdd.tools.migrazione_govway.wrapper.govway.MultitenantTipi.TIPO_MULTITENANT;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ApplicativoWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ErogazioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.FruizioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.InputWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.peldatia.core.config.rs.server.model.APIImplAutenticazioneBasic;
import org.peldatia.core.config.rs.server.model.APIImplAutorizzazioneAbilitataNew;
import org.peldatia.core.config.rs.server.model.APIImplAutorizzazioneDisabilitata;
import org.peldatia.core.config.rs.server.model.AuthenticationHttpBasic;
import org.peldatia.core.config.rs.server.model.AuthenticationHttps;
import org.peldatia.core.config.rs.server.model.ConnettoreHttp;
import org.peldatia.core.config.rs.server.model.ContestoEnum;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRichiestaEnum;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRispostaEnum;
import org.peldatia.core.config.rs.server.model.DominioEnum;
import org.peldatia.core.config.rs.server.model.FonteEnum;
import org.peldatia.core.config.rs.server.model.ModalitaAccessoEnum;
import org.peldatia.core.config.rs.server.model.ModalitaIdentificazioneAzioneEnum;
import org.peldatia.core.config.rs.server.model.Ruolo;
import org.peldatia.core.config.rs.server.model.SslTipologiaEnum;
import org.peldatia.core.config.rs.server.model.StatoFunzionalitaConWarningEnum;
import org.peldatia.core.config.rs.server.model.TipoValidazioneEnum;
import org.peldatia.utils.service.beans.ProfiloEnum;

/** Migration type SPC: every finder once, the discard reasons and the two mended slips. */
class ReaderSpcTest extends AbstractReaderTest {

	@BeforeAll
	static void setUp() throws Exception {
		init("SPC");
	}

	@Test
	void soggetti() throws Exception {
		InputWrapper<?, SoggettoWrapper> out = reader.findAllSoggetti();
		assertEquals(List.of("APIGATEWAY EnteA", "SPCOOP EnteA", "SPCOOP EnteB", "SPCOOP Esterno"),
				out.getElementi().stream().map(Object::toString).sorted().collect(Collectors.toList()));
		AuthenticationHttpBasic basic = (AuthenticationHttpBasic) uno(out.getElementi(), s -> s.toString().equals("SPCOOP EnteA")).getSoggetto().getCredenziali();
		assertEquals("entea", basic.getUsername());
		assertEquals(ModalitaAccessoEnum.HTTP_BASIC, basic.getModalitaAccesso());
		SoggettoWrapper enteB = uno(out.getElementi(), s -> s.toString().equals("SPCOOP EnteB"));
		assertEquals("CN=b", ((AuthenticationHttps) enteB.getSoggetto().getCredenziali()).getCertificato().getSubject());
		assertEquals(List.of("Lettore"), enteB.getSoggetto().getRuoli());
		assertEquals(DominioEnum.ESTERNO, uno(out.getElementi(), s -> s.toString().endsWith("Esterno")).getSoggetto().getDominio());
		// the default referent is in neither list
		Map<String, String> motivi = motivi(out.getElementiNonMigrati());
		assertEquals(2, motivi.size());
		assertEquals("Soggetto di tipo [TEST] non migrabile", motivi.get("TEST/Strano"));
		assertTrue(motivi.get("SPC/Ente-C").contains("Ente-C"));
	}

	@Test
	void soggettiSenzaProxy() throws Exception {
		Properties p = new Properties();
		p.setProperty("destinazione.connectionURL", "");
		ConfigurazioneServiziReader r = crea(p, "senzaProxy", "INSERT INTO soggetti (tipo, nome) VALUES ('SPC', 'Solo')");
		assertEquals("SPCOOP Solo", r.findAllSoggetti().getElementi().get(0).toString());
		r.closeConnection();
	}

	@Test
	void ruoli() throws Exception {
		InputWrapper<?, Ruolo> out = reader.findAllRuoli();
		Ruolo r = out.getElementi().get(0);
		assertEquals(1, out.getElementi().size());
		assertEquals("Lettore", r.getNome());
		assertEquals(ContestoEnum.QUALSIASI, r.getContesto());
		assertEquals(FonteEnum.REGISTRO, r.getFonte());
		assertTrue(motivi(out.getElementiNonMigrati()).get("2Scrittore").contains("2Scrittore"));
	}

	@Test
	void api() throws Exception {
		InputWrapper<String, ApiWrapper> out = reader.findAllApi();
		ApiWrapper anagrafe = uno(out.getElementi(), a -> a.getApi().getNome().equals("Anagrafe"));
		assertEquals("DefaultSPC", anagrafe.getApi().getReferente());
		assertEquals(ProfiloEnum.SPCOOP, anagrafe.getProfilo());
		assertEquals("AnagrafePT", anagrafe.getServizi().get(0).getNome());
		assertEquals(Map.of("cerca", "AnagrafePT", "aggiorna", "AnagrafePT"),
				anagrafe.getAzioni().entrySet().stream().collect(Collectors.toMap(e -> e.getKey().getNome(), Map.Entry::getValue)));
		assertEquals("EnteB", uno(out.getElementi(), a -> a.getApi().getNome().equals("Protocollo")).getApi().getReferente());
		assertEquals(2, out.getElementi().size());
		Map<String, String> motivi = out.getElementiNonMigrati();
		assertEquals(1, motivi.size());
		assertTrue(motivi.get("SPC/EnteA:Asincrono:1").endsWith("Port type [AsincronoPT] possiede un profilo [ASINCRONO_SIMMETRICO]"));
	}

	@Test
	void erogazioni() throws Exception {
		InputWrapper<?, ErogazioneWrapper> out = reader.findAllErogazioni(new HashMap<>());
		// a default porta and one for an action of the only service: two erogazioni, the second a gruppo
		assertEquals(2, out.getElementi().size());
		ErogazioneWrapper e = uno(out.getElementi(), w -> w.getGruppo() == null);
		ErogazioneWrapper g = uno(out.getElementi(), w -> "cerca".equals(w.getGruppo()));
		assertEquals("spc", e.getErogazione().getTipoServizio());
		assertEquals("DefaultSPC", e.getErogazione().getApiReferente());
		ConnettoreHttp c = e.getErogazione().getConnettore();
		assertEquals("https://a.example/anagrafe", c.getEndpoint());
		assertEquals("/t.jks", c.getAutenticazioneHttps().getServer().getTruststorePath());
		assertEquals("/k.p12", c.getAutenticazioneHttps().getClient().getKeystorePath());
		assertEquals(SslTipologiaEnum.TLSV1, c.getAutenticazioneHttps().getTipologia());
		assertTrue(((APIImplAutorizzazioneAbilitataNew) e.getErogazione().getAutorizzazione()).isRichiedente());
		assertEquals("EnteB", e.getControlloAccessiLst().get(0).getSoggetto());
		// the fruitore EnteB is another internal soggetto
		assertEquals(TIPO_MULTITENANT.ESCLUDI_FRUITORE_EROGATORE, e.getTipoMultitenant());
		assertEquals(CorrelazioneApplicativaRichiestaEnum.CONTENT_BASED, e.getCorrelazioneApplicativaRichiestaLst().get(0).getIdentificazioneTipo());
		assertTrue(e.getCorrelazioneApplicativaRichiestaLst().get(0).isGenerazioneErroreIdentificazioneFallita());
		assertEquals(CorrelazioneApplicativaRispostaEnum.DISABILITATO, e.getCorrelazioneApplicativaRispostaLst().get(0).getIdentificazioneTipo());
		assertEquals(TipoValidazioneEnum.INTERFACE, e.getValidazione().getTipo());
		assertEquals(StatoFunzionalitaConWarningEnum.ABILITATO, e.getValidazione().getStato());
		assertFalse(e.isMigrazioneSpc2Gw() || e.isMigrazioneSpcEGw());
		assertEquals(List.of("Fruitori non migrabili: TEST/Strano"), warnings(out, e));
		assertEquals(List.of("Fruitori non migrabili: TEST/Strano", "Impossibile migrare il connettore per il gruppo cerca"), warnings(out, g));
		Map<String, String> motivi = motivi(out.getElementiNonMigrati());
		assertEquals(2, motivi.size());
		assertEquals("Numero Servizi Applicativi non consentito. Trovato [2]", motivi.get("PA_Protocollo"));
		assertTrue(motivi.get("PA_Asincrono").contains("ASINCRONO_SIMMETRICO"));
	}

	@Test
	void erogazioniDiAccordoNonMigrato() throws Exception {
		InputWrapper<?, ErogazioneWrapper> out = reader.findAllErogazioni(Map.of("SPC/Referente:Anagrafe:1", "motivo"));
		assertTrue(out.getElementi().isEmpty());
		assertEquals("Accordo corrispondente non migrato. Motivazione: motivo", motivi(out.getElementiNonMigrati()).get("PA_Anagrafe_cerca"));
	}

	@Test
	void fruizioni() throws Exception {
		InputWrapper<?, FruizioneWrapper> out = reader.findAllFruizioni(new HashMap<>());
		assertEquals(2, out.getElementi().size());
		FruizioneWrapper f = uno(out.getElementi(), w -> w.getNomeServizio().equals("Anagrafe"));
		assertEquals("EnteB", f.getNomeFruitore());
		assertEquals(ModalitaIdentificazioneAzioneEnum.URL_BASED, f.getUrlInvocazione().getModalita());
		assertEquals(".*/(?:spc_)?EnteB/(?:spc_)?EnteA/(?:spc_)?Anagrafe/v1/([^/|^?]*).*", f.getUrlInvocazione().getPattern());
		ConnettoreHttp c = f.getFruizione().getConnettore();
		assertEquals("proxy.example", c.getProxy().getHostname());
		assertEquals(3128, c.getProxy().getPorta());
		assertEquals("SA_B", f.getControlloAccessiLst().get(0).getApplicativo());
		assertEquals(CorrelazioneApplicativaRichiestaEnum.URL_BASED, f.getCorrelazioneApplicativaRichiestaLst().get(0).getIdentificazioneTipo());
		assertEquals(TIPO_MULTITENANT.ESCLUDI_FRUITORE_EROGATORE, f.getTipoMultitenant());
		assertEquals(List.of(), warnings(out, f));

		FruizioneWrapper p = uno(out.getElementi(), w -> w.getNomeServizio().equals("Protocollo"));
		assertEquals("protocolla", p.getUrlAzione());
		assertEquals("u", p.getFruizione().getConnettore().getAutenticazioneHttp().getUsername());
		assertTrue(((APIImplAutenticazioneBasic) p.getFruizione().getAutenticazione()).isOpzionale());
		assertTrue(p.getFruizione().getAutorizzazione() instanceof APIImplAutorizzazioneDisabilitata);
		assertEquals(List.of("Rilevata validazione di tipo OpenSPCoop"), warnings(out, p));

		Map<String, String> motivi = motivi(out.getElementiNonMigrati());
		assertEquals(2, motivi.size());
		assertEquals("Soggetto fruitore esterno", motivi.get("PD_Esterno_Anagrafe"));
		assertTrue(motivi.get("PD_EnteB_Asincrono").contains("ASINCRONO_SIMMETRICO"));
	}

	@Test
	void applicativi() throws Exception {
		InputWrapper<?, ApplicativoWrapper> out = reader.findAllApplicativi();
		// SA_A2 has no credentials: in neither list
		assertEquals(List.of("SPCOOP EnteA/SA_A", "SPCOOP EnteB/SA_B", "SPCOOP EnteB/SA_B2"),
				out.getElementi().stream().map(Object::toString).sorted().collect(Collectors.toList()));
		ApplicativoWrapper b = uno(out.getElementi(), a -> a.getApplicativo().getNome().equals("SA_B"));
		assertEquals("sab", ((AuthenticationHttpBasic) b.getApplicativo().getCredenziali()).getUsername());
		assertEquals(List.of("Lettore"), b.getApplicativo().getRuoli());
		Map<String, String> motivi = motivi(out.getElementiNonMigrati());
		assertEquals(2, motivi.size());
		assertEquals("Soggetto proprietario [SPC/Esterno] di tipo ESTERNO", motivi.get("SPC/Esterno_SA_Est"));
		assertTrue(motivi.get("SPC/EnteB_SA non valido").contains("SA non valido"));
		assertNull(motivi.get("SPC/EnteA_SA_A2"));
	}

	static <W> List<String> warnings(InputWrapper<?, W> iw, W w) {
		return iw.getWarningList().stream().filter(x -> x.getKey() == w).flatMap(x -> x.getWarnings().stream()).collect(Collectors.toList());
	}
}
