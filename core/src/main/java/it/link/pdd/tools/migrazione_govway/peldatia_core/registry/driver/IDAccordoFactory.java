/*
 * Builds IDAccordo identifiers either from a parte comune object or from a colon-separated accordo
 * uri. It resolves a parte specifica to its parte comune by parsing the uri string the parte
 * specifica stores. The factory is a stateless eager singleton, so the instance from getInstance
 * can be shared. Rejected input ends in DriverRegistroServiziException, with the offending uri in
 * the message where there is one, and no method returns null.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver;

import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;

public class IDAccordoFactory {

	private static final IDAccordoFactory INSTANCE = new IDAccordoFactory();

	private IDAccordoFactory() {}

	public static IDAccordoFactory getInstance() { return INSTANCE; }

	/**
	 * Requires a name. The referente is converted from the registry IdSoggetto to id.IDSoggetto
	 * field by field, and a null referente or versione leaves that part of the IDAccordo unset.
	 */
	public IDAccordo getIDAccordoFromAccordo(AccordoServizioParteComune aspc) throws DriverRegistroServiziException {
		if (aspc == null || aspc.getNome() == null) throw new DriverRegistroServiziException("Accordo di servizio parte comune non valido: nome non presente");
		IDAccordo id = new IDAccordo();
		id.setNome(aspc.getNome());
		if (aspc.getSoggettoReferente() != null)
			id.setSoggettoReferente(new IDSoggetto(aspc.getSoggettoReferente().getTipo(), aspc.getSoggettoReferente().getNome()));
		if (aspc.getVersione() != null) id.setVersione(aspc.getVersione());
		return id;
	}

	/** L'id dell'accordo parte comune a cui si riferisce la parte specifica (dal suo uri). */
	public IDAccordo getIDAccordoFromAccordo(AccordoServizioParteSpecifica asps) throws DriverRegistroServiziException {
		if (asps == null) throw new DriverRegistroServiziException("Accordo di servizio parte specifica non presente");
		// A null uri stored on the parte specifica is rejected by getIDAccordoFromUri as an
		// invalid uri.
		return getIDAccordoFromUri(asps.getAccordoServizioParteComune());
	}

	/** Legge un uri {@code tipoReferente/nomeReferente:nome:versione} oppure {@code nome:versione}. */
	public IDAccordo getIDAccordoFromUri(String uriAccordo) throws DriverRegistroServiziException {
		// Limit -1 keeps empty trailing parts, so "acc:" splits into ["acc", ""] and then fails on
		// the empty version instead of being read as a single part. A null uri becomes zero parts
		// and is rejected on the next line.
		String[] parti = uriAccordo == null ? new String[0] : uriAccordo.split(":", -1);
		if (parti.length < 2 || parti.length > 3) throw new DriverRegistroServiziException("Uri accordo non valido: " + uriAccordo);
		IDAccordo id = new IDAccordo();
		// Three parts carry a referente first: "t/n:acc:2" gives referente (t, n), nome acc and
		// versione 2, while "acc:2" gives no referente.
		if (parti.length == 3) {
			String[] referente = parti[0].split("/", -1);
			// The referente must be exactly tipo/nome with both parts non-empty, so "t/n/x" and
			// "/n" are rejected.
			if (referente.length != 2 || referente[0].isEmpty() || referente[1].isEmpty()) throw new DriverRegistroServiziException("Soggetto referente non valido nell'uri accordo: " + uriAccordo);
			id.setSoggettoReferente(new IDSoggetto(referente[0], referente[1]));
		}
		// Counting from the end finds the name and version in both forms: indexes 0 and 1 for two
		// parts, 1 and 2 for three.
		String nome = parti[parti.length - 2];
		if (nome.isEmpty()) throw new DriverRegistroServiziException("Nome non presente nell'uri accordo: " + uriAccordo);
		id.setNome(nome);
		try {
			// Integer.valueOf accepts a sign, so "-1" parses as version -1, while non-numeric text
			// such as "v2" fails.
			id.setVersione(Integer.valueOf(parti[parti.length - 1]));
		} catch (NumberFormatException e) {
			throw new DriverRegistroServiziException("Versione non valida nell'uri accordo: " + uriAccordo, e);
		}
		return id;
	}
}
