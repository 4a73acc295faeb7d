/*
 * Checks the GW migration run: subjects, erogazioni and fruizioni are read from the shared
 * databases and compared by their text form and by selected fields of the converted objects.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.reader;

import static org.junit.jupiter.api.Assertions.*;

import it.link.pdd.tools.migrazione_govway.wrapper.govway.*;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.peldatia.core.config.rs.server.model.APIImplAutenticazioneHttps;

/** Migration type GW: every SPCoop element becomes PROXY ("gw"), under the default referent of that type. */
class ReaderGwTest extends AbstractReaderTest {

	@BeforeAll
	static void setUp() throws Exception {
		// Runs once per class, and the static reader built here serves both tests.
		init("GW");
	}

	@Test
	void soggetti() throws Exception {
		InputWrapper<?, SoggettoWrapper> out = reader.findAllSoggetti();
		// testi sorts the text forms, so the expected list is given in alphabetical order
		// regardless of the order the reader returns.
		assertEquals(List.of("APIGATEWAY EnteA", "APIGATEWAY EnteB", "APIGATEWAY Esterno"), testi(out.getElementi()));
		// SPC/EnteA converted collides with the source's PROXY/EnteA
		assertTrue(motivi(out.getElementiNonMigrati()).get("SPC/EnteA").startsWith("Conversione (in profilo API Gateway) non necessaria"));
	}

	@Test
	void erogazioniEFruizioni() throws Exception {
		ErogazioneWrapper e = uno(reader.findAllErogazioni(new HashMap<>()).getElementi(), "APIGATEWAY EnteA/Anagrafe");
		assertEquals("gw", e.getErogazione().getTipoServizio());
		assertEquals("DefaultGW", e.getErogazione().getApiReferente());
		assertTrue(e.getErogazione().getAutenticazione() instanceof APIImplAutenticazioneHttps);
		assertTrue(e.isMigrazioneSpc2Gw());
		List<FruizioneWrapper> f = reader.findAllFruizioni(new HashMap<>()).getElementi();
		// The expected URL pattern accepts each path segment with or without a gw_ prefix, for
		// example /gw_EnteB/EnteA/Anagrafe/v1/op, and captures the segment after v1.
		assertEquals(".*/(?:gw_)?EnteB/(?:gw_)?EnteA/(?:gw_)?Anagrafe/v1/([^/|^?]*).*", uno(f, "APIGATEWAY EnteB -> EnteA/Anagrafe").getUrlInvocazione().getPattern());
		assertEquals("DefaultGW", uno(f, "APIGATEWAY EnteA -> EnteB/Protocollo").getFruizione().getApiReferente());
	}
}
