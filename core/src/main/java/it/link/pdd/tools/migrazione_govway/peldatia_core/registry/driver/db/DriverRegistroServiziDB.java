/*
 * Reads the service registry from database tables and maps rows into the registry model,
 * implementing IDriverRegistroServiziGet on top of AbstractDriverDB. Each public getter runs one
 * main query, then further queries for child rows such as connectors, roles, port types with their
 * actions, fruitori and attachments, and assembles the object in place. Every query goes through
 * lista, which wraps SQLException in DriverRegistroServiziException; tutte also raises
 * DriverRegistroServiziNotFound on an empty result, and una keeps only the first row or raises the
 * same. Only getAllIdAccordiServizioParteComune and getAllIdServizi read their filter.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.db;

import it.link.pdd.tools.migrazione_govway.peldatia_core.driver.db.AbstractDriverDB;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordoCooperazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDRuolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoCooperazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComuneServizioComposto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Connettore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.CredenzialiSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Documento;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Fruitore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.IdSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Operation;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.PortType;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.PortaDominio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.RuoliSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Ruolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.RuoloSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Servizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.CredenzialeTipo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.ProfiloCollaborazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.RuoloContesto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.RuoloTipologia;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.StatoFunzionalita;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.DriverRegistroServiziException;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.DriverRegistroServiziNotFound;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicerca;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaAccordi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaRuoli;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaServizi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaSoggetti;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.IDriverRegistroServiziGet;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingException;

import org.slf4j.Logger;

/** Legge il registro dei servizi dalle tabelle di partenza.sql. */
public class DriverRegistroServiziDB extends AbstractDriverDB implements IDriverRegistroServiziGet {

	/**
	 * The inner join on soggetti r exposes the referente as tipo_referente and nome_referente, so
	 * an accordo whose id_referente matches no soggetto never appears. Callers append their own
	 * WHERE and ORDER BY, so this text must end without either.
	 */
	private static final String SELECT_ACCORDO = "SELECT a.*, r.tipo AS tipo_referente, r.nome AS nome_referente FROM accordi a JOIN soggetti r ON r.id = a.id_referente";
	/**
	 * Joins each service to its erogatore (e), its parte comune (a) and that accordo's referente
	 * (r), so one row is enough for both the IDServizio and the parte comune reference. The
	 * aliases nome_accordo and versione_accordo keep the accordo columns apart from the nome read
	 * off sv.*; like SELECT_ACCORDO, it takes appended WHERE text.
	 */
	private static final String SELECT_SERVIZIO = "SELECT sv.*, e.tipo AS tipo_erogatore, e.nome AS nome_erogatore, a.nome AS nome_accordo, a.versione AS versione_accordo,"
			+ " r.tipo AS tipo_referente, r.nome AS nome_referente FROM servizi sv JOIN soggetti e ON e.id = sv.id_soggetto"
			+ " JOIN accordi a ON a.id = sv.id_accordo JOIN soggetti r ON r.id = a.id_referente";
	/**
	 * LEFT JOIN keeps accordi di cooperazione with no referente, giving them null tipo_referente
	 * and nome_referente; both cooperazione readers rely on that.
	 */
	private static final String SELECT_ACCORDO_COOPERAZIONE = "SELECT ac.*, r.tipo AS tipo_referente, r.nome AS nome_referente FROM accordi_cooperazione ac LEFT JOIN soggetti r ON r.id = ac.id_referente";

	/**
	 * Both constructors only delegate to AbstractDriverDB; every query below runs through the
	 * inherited righe, tipoConnettore and proprietaConnettore.
	 */
	public DriverRegistroServiziDB(String jndiName, Properties jndiProperties, String tipoDatabase) throws NamingException {
		super(jndiName, jndiProperties, null, tipoDatabase);
	}

	public DriverRegistroServiziDB(Connection connection, Logger log, String tipoDatabase) {
		super(connection, log, tipoDatabase);
	}

	@Override
	public List<String> getAllIdPorteDominio(FiltroRicerca filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		List<String> lst = new ArrayList<>();
		// Names come back in pdd id order; an empty pdd table ends in
		// DriverRegistroServiziNotFound from tutte, never in an empty list.
		for (Map<String, Object> r : tutte("Porte di dominio", "SELECT nome FROM pdd ORDER BY id")) {
			lst.add(s(r, "nome"));
		}
		return lst;
	}

	@Override
	public PortaDominio getPortaDominio(String nome) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		PortaDominio pdd = new PortaDominio();
		// The name is read back from the matched row rather than copied from the argument; an
		// unknown name raises DriverRegistroServiziNotFound through una.
		pdd.setNome(s(una("Porta di dominio [" + nome + "]", "SELECT nome FROM pdd WHERE nome = ?", nome), "nome"));
		return pdd;
	}

	@Override
	public List<IDSoggetto> getAllIdSoggetti(FiltroRicercaSoggetti filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		List<IDSoggetto> lst = new ArrayList<>();
		// Ordered by id so repeated runs list soggetti in the same order; no rows raises
		// DriverRegistroServiziNotFound.
		for (Map<String, Object> r : tutte("Soggetti", "SELECT tipo, nome FROM soggetti ORDER BY id")) {
			lst.add(new IDSoggetto(s(r, "tipo"), s(r, "nome")));
		}
		return lst;
	}

	/**
	 * idSoggetto must be non-null, since its getters are called before any query; if several rows
	 * share tipo and nome, una keeps the first.
	 */
	@Override
	public Soggetto getSoggetto(IDSoggetto idSoggetto) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return soggetto(una("Soggetto [" + idSoggetto + "]", "SELECT * FROM soggetti WHERE tipo = ? AND nome = ?", idSoggetto.getTipo(), idSoggetto.getNome()));
	}

	public Soggetto getSoggetto(long idSoggetto) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		// Same mapping as the IDSoggetto overload, keyed on the numeric id column instead.
		return soggetto(una("Soggetto con id [" + idSoggetto + "]", "SELECT * FROM soggetti WHERE id = ?", idSoggetto));
	}

	/**
	 * Maps a full soggetti row. Roles are read with lista rather than tutte, so a soggetto without
	 * roles still gets an empty, non-null RuoliSoggetto instead of a NotFound.
	 */
	private Soggetto soggetto(Map<String, Object> r) throws DriverRegistroServiziException {
		Soggetto soggetto = new Soggetto();
		soggetto.setTipo(s(r, "tipo"));
		soggetto.setNome(s(r, "nome"));
		soggetto.setIdentificativoPorta(s(r, "identificativo_porta"));
		soggetto.setConnettore(connettore(l(r, "id_connettore")));
		RuoliSoggetto ruoli = new RuoliSoggetto();
		// Role names are reached through the soggetti_ruoli link table and kept in link id order.
		for (Map<String, Object> ruolo : lista("SELECT r.nome FROM soggetti_ruoli sr JOIN ruoli r ON r.id = sr.id_ruolo WHERE sr.id_soggetto = ? ORDER BY sr.id", l(r, "id"))) {
			RuoloSoggetto rs = new RuoloSoggetto();
			rs.setNome(s(ruolo, "nome"));
			ruoli.getRuoloList().add(rs);
		}
		soggetto.setRuoli(ruoli);
		// Credentials are built only when s(r, "tipo_credenziali") is non-null; otherwise
		// getCredenziali stays null and the utente, password and subject columns are not read.
		if (s(r, "tipo_credenziali") != null) {
			CredenzialiSoggetto credenziali = new CredenzialiSoggetto();
			credenziali.setTipo(e(CredenzialeTipo.class, r, "tipo_credenziali"));
			credenziali.setUser(s(r, "utente"));
			credenziali.setPassword(s(r, "password"));
			credenziali.setSubject(s(r, "subject"));
			soggetto.setCredenziali(credenziali);
		}
		return soggetto;
	}

	/**
	 * Returns null for a null id, so a row without id_connettore yields no connector rather than
	 * an empty one. The id is kept on the Connettore so Connettore.equals(other, true) can compare
	 * it, and an SQLException from the inherited lookups is wrapped by errore as in lista.
	 */
	private Connettore connettore(Long id) throws DriverRegistroServiziException {
		if (id == null) {
			return null;
		}
		Connettore connettore = new Connettore();
		connettore.setId(id);
		try {
			connettore.setTipo(tipoConnettore(id));
			connettore.setProperties(proprietaConnettore(id));
		} catch (SQLException e) {
			throw errore(e);
		}
		return connettore;
	}

	/** Filtra sul servizio composto quando il filtro lo indica (true: solo composti; false: solo non composti). */
	@Override
	public List<IDAccordo> getAllIdAccordiServizioParteComune(FiltroRicercaAccordi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		String sql = SELECT_ACCORDO;
		if (filtro != null && filtro.getServizioComposto() != null) {
			// Appended before the ORDER BY added below: true yields SELECT_ACCORDO + " WHERE
			// a.id_accordo_cooperazione IS NOT NULL ORDER BY a.id". A null filter or a null flag
			// lists every accordo.
			sql += filtro.getServizioComposto() ? " WHERE a.id_accordo_cooperazione IS NOT NULL" : " WHERE a.id_accordo_cooperazione IS NULL";
		}
		List<IDAccordo> lst = new ArrayList<>();
		for (Map<String, Object> r : tutte("Accordi di servizio parte comune", sql + " ORDER BY a.id")) {
			// The versione value is cast straight to Integer, so the column must come back as an
			// Integer or null.
			lst.add(idAccordo(s(r, "tipo_referente"), s(r, "nome_referente"), s(r, "nome"), (Integer) r.get("versione")));
		}
		return lst;
	}

	/**
	 * Always sets a referente, even when both its parts are null. Used by the parte comune listing
	 * and by getAccordoServizioParteSpecifica, which rebuilds the accordo id from joined columns.
	 */
	private static IDAccordo idAccordo(String tipoReferente, String nomeReferente, String nome, Integer versione) {
		IDAccordo id = new IDAccordo();
		id.setSoggettoReferente(new IDSoggetto(tipoReferente, nomeReferente));
		id.setNome(nome);
		id.setVersione(versione);
		return id;
	}

	@Override
	public AccordoServizioParteComune getAccordoServizioParteComune(IDAccordo idAccordo) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		IDSoggetto referente = idAccordo.getSoggettoReferente();
		// A null referente binds null for both referente parameters, and a missing versione is
		// searched as 1, so an IDAccordo without a version finds only version 1.
		return accordo(una("Accordo [" + idAccordo + "]", SELECT_ACCORDO + " WHERE r.tipo = ? AND r.nome = ? AND a.nome = ? AND a.versione = ?",
				referente != null ? referente.getTipo() : null, referente != null ? referente.getNome() : null, idAccordo.getNome(),
				idAccordo.getVersione() != null ? idAccordo.getVersione() : 1));
	}

	/** I contenuti (wsdl, allegati) sono sempre letti, qualunque sia readContenuti: cosi' l'accordo e' lo stesso in ogni lettura. */
	public AccordoServizioParteComune getAccordoServizioParteComune(IDAccordo idAccordo, boolean readContenuti) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return getAccordoServizioParteComune(idAccordo);
	}

	public AccordoServizioParteComune getAccordoServizioParteComune(long idAccordo) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		// Same mapping as the IDAccordo overload, keyed on the accordo primary key.
		return accordo(una("Accordo con id [" + idAccordo + "]", SELECT_ACCORDO + " WHERE a.id = ?", idAccordo));
	}

	public AccordoServizioParteComune getAccordoServizioParteComune(long idAccordo, boolean readContenuti) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return getAccordoServizioParteComune(idAccordo);
	}

	/**
	 * Builds the parte comune from one accordi row, then loads port types, their actions and
	 * attachments with separate queries. Child queries use lista, so an accordo without port types
	 * or attachments gets empty lists instead of DriverRegistroServiziNotFound.
	 */
	private AccordoServizioParteComune accordo(Map<String, Object> r) throws DriverRegistroServiziException {
		AccordoServizioParteComune as = new AccordoServizioParteComune();
		as.setId(l(r, "id"));
		as.setNome(s(r, "nome"));
		as.setDescrizione(s(r, "descrizione"));
		as.setVersione((Integer) r.get("versione"));
		IdSoggetto referente = new IdSoggetto();
		referente.setTipo(s(r, "tipo_referente"));
		referente.setNome(s(r, "nome_referente"));
		as.setSoggettoReferente(referente);
		// servizioComposto is an empty marker set only when the accordo is linked to an accordo di
		// cooperazione, the same test that getAllIdAccordiServizioParteComune filters on.
		if (r.get("id_accordo_cooperazione") != null) {
			as.setServizioComposto(new AccordoServizioParteComuneServizioComposto());
		}
		as.setByteWsdlConcettuale((byte[]) r.get("wsdl_concettuale"));
		as.setByteWsdlLogicoErogatore((byte[]) r.get("wsdl_logico_erogatore"));
		byte[] wsdlFruitore = (byte[]) r.get("wsdl_logico_fruitore");
		as.setByteWsdlLogicoFruitore(wsdlFruitore);
		// The logical fruitore WSDL is kept both as bytes and as a UTF-8 string decoded from the
		// same bytes; a null column leaves both null.
		as.setWsdlLogicoFruitore(wsdlFruitore != null ? new String(wsdlFruitore, StandardCharsets.UTF_8) : null);
		// Port types and then the actions of each are read in id order, one query per port type;
		// actions are keyed by the port type's own id, not the accordo's.
		for (Map<String, Object> p : lista("SELECT * FROM port_type WHERE id_accordo = ? ORDER BY id", as.getId())) {
			PortType pt = new PortType();
			pt.setNome(s(p, "nome"));
			pt.setDescrizione(s(p, "descrizione"));
			pt.setProfiloCollaborazione(e(ProfiloCollaborazione.class, p, "profilo_collaborazione"));
			for (Map<String, Object> o : lista("SELECT * FROM port_type_azioni WHERE id_port_type = ? ORDER BY id", l(p, "id"))) {
				Operation op = new Operation();
				op.setNome(s(o, "nome"));
				op.setProfiloCollaborazione(e(ProfiloCollaborazione.class, o, "profilo_collaborazione"));
				op.setIdCollaborazione(e(StatoFunzionalita.class, o, "id_collaborazione"));
				pt.getAzioneList().add(op);
			}
			as.getPortTypeList().add(pt);
		}
		// Attachments share the documenti table with services, so the owner label "accordo"
		// together with the accordo id selects only this accordo's rows.
		allegati("accordo", as.getId(), as.getAllegatoList());
		return as;
	}

	/**
	 * Appends to the list it is given, which callers pass as the model's own live list, so the
	 * model is filled in place; documents are kept in id order.
	 */
	private void allegati(String proprietario, Long id, List<Documento> lst) throws DriverRegistroServiziException {
		for (Map<String, Object> r : lista("SELECT * FROM documenti WHERE proprietario = ? AND id_proprietario = ? ORDER BY id", proprietario, id)) {
			Documento d = new Documento();
			d.setRuolo(s(r, "ruolo"));
			d.setTipo(s(r, "tipo"));
			d.setFile(s(r, "file"));
			d.setByteContenuto((byte[]) r.get("contenuto"));
			lst.add(d);
		}
	}

	/** Filtra per accordo parte comune e per tipologia ("normale" o "correlato") quando il filtro li indica. */
	@Override
	public List<IDServizio> getAllIdServizi(FiltroRicercaServizi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		// "WHERE 1 = 1" lets each optional filter append " AND ..." without tracking whether a
		// WHERE already exists. parametri must be filled in the same order as the placeholders are
		// appended.
		StringBuilder sql = new StringBuilder(SELECT_SERVIZIO).append(" WHERE 1 = 1");
		List<Object> parametri = new ArrayList<>();
		if (filtro != null && filtro.getIdAccordo() != null) {
			IDAccordo id = filtro.getIdAccordo();
			sql.append(" AND r.tipo = ? AND r.nome = ? AND a.nome = ? AND a.versione = ?");
			parametri.add(id.getSoggettoReferente() != null ? id.getSoggettoReferente().getTipo() : null);
			parametri.add(id.getSoggettoReferente() != null ? id.getSoggettoReferente().getNome() : null);
			parametri.add(id.getNome());
			// Same version rule as getAccordoServizioParteComune: an accordo id without versione
			// matches version 1.
			parametri.add(id.getVersione() != null ? id.getVersione() : 1);
		}
		if (filtro != null && filtro.getTipologiaServizio() != null) {
			sql.append(" AND sv.tipologia = ?");
			parametri.add(filtro.getTipologiaServizio());
		}
		List<IDServizio> lst = new ArrayList<>();
		// With no filter the query selects every service; a filter with only tipologiaServizio set
		// adds just " AND sv.tipologia = ?" and one parameter.
		for (Map<String, Object> r : tutte("Servizi", sql.append(" ORDER BY sv.id").toString(), parametri.toArray())) {
			lst.add(new IDServizio(new IDSoggetto(s(r, "tipo_erogatore"), s(r, "nome_erogatore")), s(r, "tipo_servizio"), s(r, "nome_servizio")));
		}
		return lst;
	}

	/**
	 * Finds the service by erogatore tipo and nome plus service tipo and nome, then loads its
	 * connector, fruitori and attachments. idServizio and its erogatore must be non-null, since
	 * their getters are called before the query.
	 */
	@Override
	public AccordoServizioParteSpecifica getAccordoServizioParteSpecifica(IDServizio idServizio) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		IDSoggetto erogatore = idServizio.getSoggettoErogatore();
		Map<String, Object> r = una("Servizio [" + idServizio + "]", SELECT_SERVIZIO + " WHERE e.tipo = ? AND e.nome = ? AND sv.tipo_servizio = ? AND sv.nome_servizio = ?",
				erogatore.getTipo(), erogatore.getNome(), idServizio.getTipoServizio(), idServizio.getServizio());
		AccordoServizioParteSpecifica asps = new AccordoServizioParteSpecifica();
		asps.setNome(s(r, "nome"));
		Servizio servizio = new Servizio();
		servizio.setTipo(s(r, "tipo_servizio"));
		servizio.setNome(s(r, "nome_servizio"));
		servizio.setTipoSoggettoErogatore(s(r, "tipo_erogatore"));
		servizio.setNomeSoggettoErogatore(s(r, "nome_erogatore"));
		servizio.setConnettore(connettore(l(r, "id_connettore")));
		asps.setServizio(servizio);
		asps.setPortType(s(r, "port_type"));
		asps.setIdAccordo(l(r, "id_accordo"));
		asps.setIdSoggetto(l(r, "id_soggetto"));
		// The parte comune reference is stored as the toString of an IDAccordo rebuilt from the
		// joined referente, name and version;
		// IDAccordoFactory.getIDAccordoFromAccordo(AccordoServizioParteSpecifica) later parses
		// this string as an accordo uri.
		asps.setAccordoServizioParteComune(idAccordo(s(r, "tipo_referente"), s(r, "nome_referente"), s(r, "nome_accordo"), (Integer) r.get("versione_accordo")).toString());
		// Each fruitore joins its soggetto for tipo and nome; these rows are read with lista, so a
		// service without fruitori keeps an empty list.
		for (Map<String, Object> f : lista("SELECT f.*, s.tipo, s.nome FROM servizi_fruitori f JOIN soggetti s ON s.id = f.id_soggetto WHERE f.id_servizio = ? ORDER BY f.id", l(r, "id"))) {
			Fruitore fruitore = new Fruitore();
			fruitore.setId(l(f, "id"));
			fruitore.setIdSoggetto(l(f, "id_soggetto"));
			fruitore.setTipo(s(f, "tipo"));
			fruitore.setNome(s(f, "nome"));
			fruitore.setConnettore(connettore(l(f, "id_connettore")));
			asps.getFruitoreList().add(fruitore);
		}
		// Attachments of a service use the owner label "servizio" and the service row id.
		allegati("servizio", l(r, "id"), asps.getAllegatoList());
		return asps;
	}

	/** Gli allegati sono sempre letti, qualunque sia readContenuti. */
	public AccordoServizioParteSpecifica getAccordoServizioParteSpecifica(IDServizio idServizio, boolean readContenuti) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return getAccordoServizioParteSpecifica(idServizio);
	}

	/**
	 * Lists every accordo di cooperazione in id order without reading the filter. A referente is
	 * set only when the LEFT JOIN found one, that is when tipo_referente is non-null.
	 */
	@Override
	public List<IDAccordoCooperazione> getAllIdAccordiCooperazione(FiltroRicercaAccordi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		List<IDAccordoCooperazione> lst = new ArrayList<>();
		for (Map<String, Object> r : tutte("Accordi di cooperazione", SELECT_ACCORDO_COOPERAZIONE + " ORDER BY ac.id")) {
			IDAccordoCooperazione id = new IDAccordoCooperazione();
			id.setNome(s(r, "nome"));
			id.setVersione((Integer) r.get("versione"));
			if (s(r, "tipo_referente") != null) {
				id.setSoggettoReferente(new IDSoggetto(s(r, "tipo_referente"), s(r, "nome_referente")));
			}
			lst.add(id);
		}
		return lst;
	}

	/**
	 * Looks up by name, version (1 when missing) and referente. The result takes id, name and
	 * version from the row but copies the referente from the argument.
	 */
	public AccordoCooperazione getAccordoCooperazione(IDAccordoCooperazione idAccordo, boolean readContenuti) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		IDSoggetto referente = idAccordo.getSoggettoReferente();
		// Without a referente the query tests ac.id_referente IS NULL, since an SQL equality
		// against a null value never matches; with one, it matches the joined referente's tipo and
		// nome.
		Map<String, Object> r = referente == null
				? una("Accordo di cooperazione [" + idAccordo + "]", SELECT_ACCORDO_COOPERAZIONE + " WHERE ac.nome = ? AND ac.versione = ? AND ac.id_referente IS NULL",
						idAccordo.getNome(), idAccordo.getVersione() != null ? idAccordo.getVersione() : 1)
				: una("Accordo di cooperazione [" + idAccordo + "]", SELECT_ACCORDO_COOPERAZIONE + " WHERE ac.nome = ? AND ac.versione = ? AND r.tipo = ? AND r.nome = ?",
						idAccordo.getNome(), idAccordo.getVersione() != null ? idAccordo.getVersione() : 1, referente.getTipo(), referente.getNome());
		AccordoCooperazione ac = new AccordoCooperazione();
		ac.setId(l(r, "id"));
		ac.setNome(s(r, "nome"));
		ac.setVersione((Integer) r.get("versione"));
		if (referente != null) {
			IdSoggetto id = new IdSoggetto();
			id.setTipo(referente.getTipo());
			id.setNome(referente.getNome());
			ac.setSoggettoReferente(id);
		}
		return ac;
	}

	@Override
	public List<IDRuolo> getAllIdRuoli(FiltroRicercaRuoli filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		List<IDRuolo> lst = new ArrayList<>();
		// Role names in id order; no roles raises DriverRegistroServiziNotFound.
		for (Map<String, Object> r : tutte("Ruoli", "SELECT nome FROM ruoli ORDER BY id")) {
			IDRuolo id = new IDRuolo();
			id.setNome(s(r, "nome"));
			lst.add(id);
		}
		return lst;
	}

	@Override
	public Ruolo getRuolo(IDRuolo idRuolo) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		// Roles are looked up by name alone; if names repeat, una keeps the first match.
		Map<String, Object> r = una("Ruolo [" + idRuolo + "]", "SELECT * FROM ruoli WHERE nome = ?", idRuolo.getNome());
		Ruolo ruolo = new Ruolo();
		ruolo.setNome(s(r, "nome"));
		ruolo.setDescrizione(s(r, "descrizione"));
		ruolo.setNomeEsterno(s(r, "nome_esterno"));
		ruolo.setContestoUtilizzo(e(RuoloContesto.class, r, "contesto_utilizzo"));
		ruolo.setTipologia(e(RuoloTipologia.class, r, "tipologia"));
		return ruolo;
	}

	/**
	 * Returns the rows from the inherited righe, possibly none, and turns SQLException into
	 * DriverRegistroServiziException through errore. Child-row readers call it directly because an
	 * empty result is normal for them.
	 */
	private List<Map<String, Object>> lista(String sql, Object... parametri) throws DriverRegistroServiziException {
		try {
			return righe(sql, parametri);
		} catch (SQLException e) {
			throw errore(e);
		}
	}

	/**
	 * Returns rather than throws the exception, so callers write throw errore(e) and the compiler
	 * still sees every path end.
	 */
	private static DriverRegistroServiziException errore(SQLException e) {
		return new DriverRegistroServiziException("Errore nella lettura del registro dei servizi: " + e.getMessage(), e);
	}

	/** Le righe della query; nessuna riga: DriverRegistroServiziNotFound. */
	private List<Map<String, Object>> tutte(String cosa, String sql, Object... parametri) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		// cosa is the plural label in the message, e.g. "Ruoli" gives "Ruoli non trovati".
		List<Map<String, Object>> lst = lista(sql, parametri);
		if (lst.isEmpty()) {
			throw new DriverRegistroServiziNotFound(cosa + " non trovati");
		}
		return lst;
	}

	/**
	 * Returns the first row only, so extra matches are dropped; no rows raises
	 * DriverRegistroServiziNotFound with a singular message, e.g. label "Porta di dominio [x]"
	 * gives "Porta di dominio [x] non trovato".
	 */
	private Map<String, Object> una(String cosa, String sql, Object... parametri) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		List<Map<String, Object>> lst = lista(sql, parametri);
		if (lst.isEmpty()) {
			throw new DriverRegistroServiziNotFound(cosa + " non trovato");
		}
		return lst.get(0);
	}
}
