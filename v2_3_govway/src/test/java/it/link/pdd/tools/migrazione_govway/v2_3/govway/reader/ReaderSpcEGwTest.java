/*
 * Checks the gateway reader under migration type SPC_E_GW on the fixture prepared once by init.
 * The assertions cover three kinds: soggetti under both labels, applicativi whose copies differ by
 * username, and erogazioni whose SPC_E_GW flag is set only on the gateway copy.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.reader;

import static org.junit.jupiter.api.Assertions.*;

import it.link.pdd.tools.migrazione_govway.wrapper.govway.*;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.peldatia.core.config.rs.server.model.AuthenticationHttpBasic;
import org.peldatia.core.config.rs.server.model.AuthenticationHttps;

/** Migration type SPC_E_GW: every SPCoop element twice, the PROXY copy with marked credentials. */
class ReaderSpcEGwTest extends AbstractReaderTest {

	/**
	 * Runs once for the class, so every test here reads the same fixture set up for SPC_E_GW.
	 */
	@BeforeAll
	static void setUp() throws Exception {
		init("SPC_E_GW");
	}

	@Test
	void soggetti() throws Exception {
		InputWrapper<?, SoggettoWrapper> out = reader.findAllSoggetti();
		// Each of the three soggetti appears under both labels, six in all; comparing whole lists
		// also checks order and that nothing extra is produced.
		assertEquals(List.of("APIGATEWAY EnteA", "APIGATEWAY EnteB", "APIGATEWAY Esterno", "SPCOOP EnteA", "SPCOOP EnteB", "SPCOOP Esterno"), testi(out.getElementi()));
		// the PROXY copy of SPC/EnteA collides with PROXY/EnteA: a warning, not a discard
		assertEquals(2, out.getElementiNonMigrati().size());
		// uno with an always-true predicate picks the single warnings entry, whose no-SPC list
		// must be empty.
		assertTrue(uno(out.getWarnings(), w -> true).getWarningsNoSpc().isEmpty());
		// The APIGATEWAY copy of EnteB keeps an https credential, but its subject is the marked
		// one rather than the CN=b of the SPCOOP copy.
		assertEquals("CN=bprofilo=api/", ((AuthenticationHttps) uno(out.getElementi(), "APIGATEWAY EnteB").getSoggetto().getCredenziali()).getCertificato().getSubject());
		assertEquals("entea", ((AuthenticationHttpBasic) uno(out.getElementi(), "SPCOOP EnteA").getSoggetto().getCredenziali()).getUsername());
	}

	@Test
	void applicativi() throws Exception {
		List<ApplicativoWrapper> out = reader.findAllApplicativi().getElementi();
		assertEquals(6, out.size());
		// The same applicativo SA_B reads api_sab in the gateway copy and sab in the SPCOOP copy,
		// which matches the plain SPC run.
		assertEquals("api_sab", ((AuthenticationHttpBasic) uno(out, "APIGATEWAY EnteB/SA_B").getApplicativo().getCredenziali()).getUsername());
		assertEquals("sab", ((AuthenticationHttpBasic) uno(out, "SPCOOP EnteB/SA_B").getApplicativo().getCredenziali()).getUsername());
	}

	@Test
	void erogazioni() throws Exception {
		List<ErogazioneWrapper> out = reader.findAllErogazioni(new HashMap<>()).getElementi();
		// Four erogazioni: the two an SPC run yields (the default porta and its gruppo cerca) are
		// each doubled.
		assertEquals(4, out.size());
		ErogazioneWrapper gw = uno(out, "APIGATEWAY EnteA/Anagrafe");
		// The flags are checked separately, so a gateway copy marked with both migration types
		// would fail.
		assertTrue(gw.isMigrazioneSpcEGw() && !gw.isMigrazioneSpc2Gw());
		assertFalse(uno(out, "SPCOOP EnteA/Anagrafe").isMigrazioneSpcEGw());
	}
}
