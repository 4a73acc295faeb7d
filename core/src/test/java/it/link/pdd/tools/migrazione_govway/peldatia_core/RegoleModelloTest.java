/*
 * Unit tests for model rules. They check that agreement ids read from a URI, a parte comune and a
 * parte specifica agree, and that malformed URIs are refused. They also check the equals variants
 * that skip fields, authorization-type string checks, and the mapping of porta di dominio types
 * from strings.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.TipoAutorizzazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Connettore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.IdSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Operation;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.PortType;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.DriverRegistroServiziException;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.IDAccordoFactory;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDominioV2Wrapper;

class RegoleModelloTest {

	/**
	 * Builds an agreement with a fixed name, version 2, an SPC referent, a two-byte WSDL and one
	 * port type holding one operation. Only id, referent name and operation vary, so each test
	 * changes just the field it checks.
	 */
	private static AccordoServizioParteComune aspc(long id, String referente, String operazione) {
		AccordoServizioParteComune a = new AccordoServizioParteComune();
		a.setId(id);
		a.setNome("ASPC_Test");
		a.setVersione(2);
		IdSoggetto ref = new IdSoggetto();
		ref.setTipo("SPC");
		ref.setNome(referente);
		a.setSoggettoReferente(ref);
		a.setByteWsdlConcettuale(new byte[] { 1, 2 });
		PortType pt = new PortType();
		pt.setNome("PT");
		Operation op = new Operation();
		op.setNome(operazione);
		pt.getAzioneList().add(op);
		a.getPortTypeList().add(pt);
		return a;
	}

	@Test
	void idAccordoUgualeDaUriDaParteComuneEDaParteSpecifica() throws Exception {
		IDAccordoFactory f = IDAccordoFactory.getInstance();
		AccordoServizioParteSpecifica asps = new AccordoServizioParteSpecifica();
		// The parte specifica knows its parte comune only by this URI string, in the form referent
		// type/name:agreement name:version.
		asps.setAccordoServizioParteComune("SPC/EnteA:ASPC_Test:2");
		IDAccordo daUri = f.getIDAccordoFromUri("SPC/EnteA:ASPC_Test:2");
		IDAccordo daAspc = f.getIDAccordoFromAccordo(aspc(1, "EnteA", "op"));
		IDAccordo daAsps = f.getIDAccordoFromAccordo(asps);
		assertEquals("SPC/EnteA:ASPC_Test:2", daAspc.toString());
		assertEquals(daAspc, daUri);
		assertEquals(daAspc, daAsps);
		assertEquals(daAspc.toString(), daAsps.toString());
		assertEquals("EnteA", daUri.getSoggettoReferente().getNome());
		// A URI without a referent is accepted and comes back unchanged from toString.
		assertEquals("ASPC_Test:1", f.getIDAccordoFromUri("ASPC_Test:1").toString());
	}

	@Test
	void uriAccordoMalformato() {
		IDAccordoFactory f = IDAccordoFactory.getInstance();
		// The rejected cases are a missing version, a non-numeric version, a referent without a
		// type, and null. The URI is the assertion message, so a failure shows which case passed.
		for (String uri : new String[] { "ASPC_Test", "SPC/EnteA:ASPC_Test:x", "EnteA:ASPC_Test:1", null })
			assertThrows(DriverRegistroServiziException.class, () -> f.getIDAccordoFromUri(uri), String.valueOf(uri));
	}

	@Test
	void equalsParteComuneConCampiIgnorati() {
		List<String> ignorati = List.of("id", "soggettoReferente");
		AccordoServizioParteComune a = aspc(1, "EnteA", "op");
		// Ids 1 and 2 and referents EnteA and EnteB differ only in the ignored fields, so the
		// agreements compare equal.
		assertTrue(a.equals(aspc(2, "EnteB", "op"), ignorati));
		// When only the referent is ignored, the differing ids make the agreements unequal.
		assertFalse(a.equals(aspc(2, "EnteA", "op"), List.of("soggettoReferente")));
		assertFalse(a.equals(aspc(2, "EnteB", "altraOp"), ignorati));
		AccordoServizioParteComune wsdlDiverso = aspc(1, "EnteA", "op");
		// WSDL bytes {1,2} and {1,3} differ, so the WSDL content is compared and not only its
		// presence.
		wsdlDiverso.setByteWsdlConcettuale(new byte[] { 1, 3 });
		assertFalse(a.equals(wsdlDiverso, ignorati));
		// A null argument gives false rather than an exception.
		assertFalse(a.equals(null, ignorati));
	}

	/**
	 * The name is derived from the id, so connectors with ids 1 and 2 also differ in name, CNT_1
	 * against CNT_2.
	 */
	private static Connettore connettore(long id, String location) {
		Connettore c = new Connettore();
		c.setId(id);
		c.setNome("CNT_" + id);
		c.setTipo("http");
		c.getProperties().put("location", location);
		return c;
	}

	@Test
	void equalsConnettore() {
		Connettore c = connettore(1, "http://a");
		// With false, connectors 1 and 2 differ only in id and name and still compare equal. With
		// true they do not, while two connectors with id 1 do.
		assertTrue(c.equals(connettore(2, "http://a"), false));
		assertFalse(c.equals(connettore(2, "http://a"), true));
		assertTrue(c.equals(connettore(1, "http://a"), true));
		// A different location property makes the connectors unequal even with false.
		assertFalse(c.equals(connettore(1, "http://b"), false));
		assertFalse(c.equals(null, false));
	}

	@Test
	void tipoAutorizzazione() {
		// Null and "none" require neither authentication nor roles.
		assertFalse(TipoAutorizzazione.isAuthenticationRequired(null) || TipoAutorizzazione.isRolesRequired(null));
		assertFalse(TipoAutorizzazione.isAuthenticationRequired("none") || TipoAutorizzazione.isRolesRequired("none"));
		// For this to hold, DISABILITATO must be the string "none".
		assertTrue(TipoAutorizzazione.DISABILITATO.equals("none"));
		assertTrue(TipoAutorizzazione.isAuthenticationRequired("authenticated"));
		assertFalse(TipoAutorizzazione.isRolesRequired("authenticated"));
		assertTrue(TipoAutorizzazione.isRolesRequired("roles"));
		assertFalse(TipoAutorizzazione.isAuthenticationRequired("roles"));
		// A comma-joined value requires both authentication and roles.
		assertTrue(TipoAutorizzazione.isAuthenticationRequired("authenticated,roles") && TipoAutorizzazione.isRolesRequired("authenticated,roles"));
	}

	@Test
	void tipoPortaDominioDaValore() {
		// fromValue maps the lower-case value to its constant. An unknown value and null both give
		// null instead of throwing.
		assertEquals(PortaDominioV2Wrapper.TIPO.NON_OPERATIVO, PortaDominioV2Wrapper.TIPO.fromValue("nonoperativo"));
		assertEquals(PortaDominioV2Wrapper.TIPO.ESTERNO, PortaDominioV2Wrapper.TIPO.fromValue("esterno"));
		assertNull(PortaDominioV2Wrapper.TIPO.fromValue("sconosciuto"));
		assertNull(PortaDominioV2Wrapper.TIPO.fromValue(null));
	}
}
