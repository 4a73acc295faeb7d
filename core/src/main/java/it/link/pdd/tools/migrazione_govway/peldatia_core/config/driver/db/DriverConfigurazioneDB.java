/*
 * Builds configuration objects from relational tables through the righe query helper inherited
 * from AbstractDriverDB, where each row arrives as a map keyed by lowercase column label and is
 * read with the s, l and e helpers. Queries issued here go through lista, which wraps SQLException
 * in DriverConfigurazioneException, except the connector reads, whose SQLException is wrapped the
 * same way in place. tutte and una add DriverConfigurazioneNotFound on an empty result and serve
 * the listing and lookup methods. Child data such as linked servizi applicativi, correlations,
 * message security, credentials and roles use lista directly, so missing rows there mean an absent
 * or empty part. A porta lookup reads one main row joined to its owning soggetto, then runs
 * further queries keyed by the porta id and the tipo_porta marker.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.db;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.Connettore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativa;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaElemento;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaRisposta;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaRispostaElemento;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.Credenziali;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.InvocazionePorta;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.InvocazioneServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurity;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurityFlow;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurityFlowParameter;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MtomProcessor;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativa;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativaAzione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativaServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativaSoggettoVirtuale;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegataAzione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegataServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegataSoggettoErogatore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.Ruolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativoRuoli;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ValidazioneContenutiApplicativi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaGestioneIdentificazioneFallita;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaRichiestaIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaRispostaIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CredenzialeTipo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataAzioneIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataServizioIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataSoggettoErogatoreIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalitaConWarning;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.ValidazioneContenutiApplicativiTipo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.DriverConfigurazioneException;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.DriverConfigurazioneNotFound;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaPorteApplicative;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaPorteDelegate;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaServiziApplicativi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaSoggetti;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.IDriverConfigurazioneGet;
import it.link.pdd.tools.migrazione_govway.peldatia_core.driver.db.AbstractDriverDB;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaApplicativaByNome;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingException;

import org.slf4j.Logger;

/** Legge la configurazione (soggetti, porte, servizi applicativi) dalle tabelle di partenza.sql. */
public class DriverConfigurazioneDB extends AbstractDriverDB implements IDriverConfigurazioneGet {

	/**
	 * Marker written in the tipo_porta column of the link, correlation and message security
	 * tables, telling that id_porta refers to porte_delegate; the applicativa marker below does
	 * the same for porte_applicative.
	 */
	protected static final String PORTA_DELEGATA = "delegata";
	protected static final String PORTA_APPLICATIVA = "applicativa";
	/**
	 * Base query for servizi applicativi that adds the owner's tipo and nome as tipo_soggetto and
	 * nome_soggetto, the labels servizioApplicativo reads; callers append further JOINs, a WHERE
	 * clause and ORDER BY, so it has to stay free of its own WHERE.
	 */
	private static final String SELECT_SA = "SELECT sa.*, s.tipo AS tipo_soggetto, s.nome AS nome_soggetto FROM servizi_applicativi sa JOIN soggetti s ON s.id = sa.id_soggetto";

	/**
	 * Looks the DataSource up by JNDI name; with a null logger the base class falls back to a
	 * logger for the runtime class. Each query then takes and closes its own connection.
	 */
	public DriverConfigurazioneDB(String jndiName, Properties jndiProperties, String tipoDatabase) throws NamingException {
		super(jndiName, jndiProperties, null, tipoDatabase);
	}

	protected DriverConfigurazioneDB(String jndiName, Properties jndiProperties, Logger log, String tipoDatabase) throws NamingException {
		super(jndiName, jndiProperties, log, tipoDatabase);
	}

	/**
	 * Runs every query on the given connection and does not close it, so the caller keeps
	 * ownership of it.
	 */
	public DriverConfigurazioneDB(Connection connection, Logger log, String tipoDatabase) {
		super(connection, log, tipoDatabase);
	}

	/**
	 * The filter is not consulted: every row of soggetti is returned in id order, and an empty
	 * table raises DriverConfigurazioneNotFound through tutte.
	 */
	@Override
	public List<IDSoggetto> getAllIdSoggetti(FiltroRicercaSoggetti filtro) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		List<IDSoggetto> lst = new ArrayList<>();
		for (Map<String, Object> r : tutte("Soggetti", "SELECT tipo, nome FROM soggetti ORDER BY id")) {
			lst.add(new IDSoggetto(s(r, "tipo"), s(r, "nome")));
		}
		return lst;
	}

	@Override
	public Soggetto getSoggetto(IDSoggetto idSoggetto) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		// Matching is on tipo and nome, so idSoggetto must be non-null; if several rows match, una
		// keeps the first. The not-found message embeds the id's toString.
		Map<String, Object> r = una("Soggetto [" + idSoggetto + "]", "SELECT * FROM soggetti WHERE tipo = ? AND nome = ?", idSoggetto.getTipo(), idSoggetto.getNome());
		Soggetto soggetto = new Soggetto();
		// l turns whatever numeric type the JDBC driver returns into a Long, or null for SQL NULL.
		soggetto.setId(l(r, "id"));
		soggetto.setTipo(s(r, "tipo"));
		soggetto.setNome(s(r, "nome"));
		soggetto.setDescrizione(s(r, "descrizione"));
		return soggetto;
	}

	@Override
	public List<IDPortaDelegata> getAllIdPorteDelegate(FiltroRicercaPorteDelegate filtro) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		List<IDPortaDelegata> lst = new ArrayList<>();
		// Only the filter's tipoServizio narrows the result; a null filter or a null tipoServizio
		// lists every porta delegata.
		for (String nome : nomiPorte("porte_delegate", filtro != null ? filtro.getTipoServizio() : null)) {
			IDPortaDelegata id = new IDPortaDelegata();
			id.setNome(nome);
			lst.add(id);
		}
		return lst;
	}

	@Override
	public List<IDPortaApplicativaByNome> getAllIdPorteApplicative(FiltroRicercaPorteApplicative filtro) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		List<IDPortaApplicativaByNome> lst = new ArrayList<>();
		// Same narrowing rule as for porte delegate, applied to porte_applicative.
		for (String nome : nomiPorte("porte_applicative", filtro != null ? filtro.getTipoServizio() : null)) {
			IDPortaApplicativaByNome id = new IDPortaApplicativaByNome();
			id.setNome(nome);
			lst.add(id);
		}
		return lst;
	}

	/**
	 * The table name is spliced into the SQL text, so it is only given the two literal table names
	 * above; the tipo_servizio condition and its bound value appear together or not at all.
	 */
	private List<String> nomiPorte(String tabella, String tipoServizio) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		List<String> lst = new ArrayList<>();
		// For instance tabella porte_delegate and tipoServizio x give SELECT nome FROM
		// porte_delegate WHERE tipo_servizio = ? ORDER BY id with x bound; with tipoServizio null
		// the WHERE part is dropped.
		String sql = "SELECT nome FROM " + tabella + (tipoServizio != null ? " WHERE tipo_servizio = ?" : "") + " ORDER BY id";
		// The two calls keep the bound parameter count equal to the placeholder count, since
		// binding a value with no placeholder would make the statement fail.
		for (Map<String, Object> r : tipoServizio != null ? tutte("Porte", sql, tipoServizio) : tutte("Porte", sql)) {
			lst.add(s(r, "nome"));
		}
		return lst;
	}

	@Override
	public PortaDelegata getPortaDelegata(IDPortaDelegata idPD) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		// Selected by name alone, joined to the owning soggetto so its tipo and nome come back as
		// tipo_soggetto and nome_soggetto; una keeps the first row if the name repeats.
		Map<String, Object> r = una("Porta delegata [" + idPD + "]", "SELECT p.*, s.tipo AS tipo_soggetto, s.nome AS nome_soggetto FROM porte_delegate p"
				+ " JOIN soggetti s ON s.id = p.id_soggetto WHERE p.nome = ?", idPD.getNome());
		PortaDelegata pd = new PortaDelegata();
		pd.setId(l(r, "id"));
		pd.setNome(s(r, "nome"));
		pd.setDescrizione(s(r, "descrizione"));
		pd.setTipoSoggettoProprietario(s(r, "tipo_soggetto"));
		pd.setNomeSoggettoProprietario(s(r, "nome_soggetto"));
		pd.setIdSoggetto(l(r, "id_soggetto"));
		// Erogatore and servizio are attached whatever their columns hold; NULL columns simply
		// leave their fields null.
		PortaDelegataSoggettoErogatore erogatore = new PortaDelegataSoggettoErogatore();
		erogatore.setTipo(s(r, "tipo_soggetto_erogatore"));
		erogatore.setNome(s(r, "nome_soggetto_erogatore"));
		// e maps the stored text to the enum constant of the same name; a NULL column or a text
		// that names no constant yields null rather than an error.
		erogatore.setIdentificazione(e(PortaDelegataSoggettoErogatoreIdentificazione.class, r, "mode_soggetto_erogatore"));
		pd.setSoggettoErogatore(erogatore);
		PortaDelegataServizio servizio = new PortaDelegataServizio();
		servizio.setTipo(s(r, "tipo_servizio"));
		servizio.setNome(s(r, "nome_servizio"));
		servizio.setIdentificazione(e(PortaDelegataServizioIdentificazione.class, r, "mode_servizio"));
		pd.setServizio(servizio);
		// The azione is built only when mode_azione is set; nome_azione and pattern_azione are not
		// read otherwise.
		if (s(r, "mode_azione") != null) {
			PortaDelegataAzione azione = new PortaDelegataAzione();
			azione.setIdentificazione(e(PortaDelegataAzioneIdentificazione.class, r, "mode_azione"));
			azione.setNome(s(r, "nome_azione"));
			azione.setPattern(s(r, "pattern_azione"));
			azione.setForceWsdlBased(e(StatoFunzionalita.class, r, "force_wsdl_based"));
			pd.setAzione(azione);
		}
		pd.setLocalForward(e(StatoFunzionalita.class, r, "local_forward"));
		pd.setAutenticazione(s(r, "autenticazione"));
		pd.setAutenticazioneOpzionale(e(StatoFunzionalita.class, r, "autenticazione_opzionale"));
		pd.setAutorizzazione(s(r, "autorizzazione"));
		pd.setValidazioneContenutiApplicativi(validazione(r));
		// Only a value equal to Boolean.TRUE attaches an MtomProcessor; NULL, false or a
		// non-Boolean value leaves it null.
		pd.setMtomProcessor(Boolean.TRUE.equals(r.get("mtom")) ? new MtomProcessor() : null);
		// Adds the linked servizi applicativi, with owner but without credentials or connector, in
		// the order of their link rows.
		pd.getServizioApplicativoList().addAll(serviziApplicativi(PORTA_DELEGATA, pd.getId()));
		// These reads key on the id just read and the delegata marker; each returns null when it
		// finds no rows, so a porta without them keeps those parts null.
		pd.setCorrelazioneApplicativa(correlazioneRichiesta(PORTA_DELEGATA, pd.getId()));
		pd.setCorrelazioneApplicativaRisposta(correlazioneRisposta(PORTA_DELEGATA, pd.getId()));
		pd.setMessageSecurity(messageSecurity(PORTA_DELEGATA, pd.getId()));
		return pd;
	}

	@Override
	public PortaApplicativa getPortaApplicativa(IDPortaApplicativaByNome idPA) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		// Same lookup shape as for porte delegate, on porte_applicative; unlike that method this
		// one reads no descrizione, no identification modes and no local forward.
		Map<String, Object> r = una("Porta applicativa [" + idPA + "]", "SELECT p.*, s.tipo AS tipo_soggetto, s.nome AS nome_soggetto FROM porte_applicative p"
				+ " JOIN soggetti s ON s.id = p.id_soggetto WHERE p.nome = ?", idPA.getNome());
		PortaApplicativa pa = new PortaApplicativa();
		pa.setId(l(r, "id"));
		pa.setNome(s(r, "nome"));
		pa.setTipoSoggettoProprietario(s(r, "tipo_soggetto"));
		pa.setNomeSoggettoProprietario(s(r, "nome_soggetto"));
		pa.setIdSoggetto(l(r, "id_soggetto"));
		PortaApplicativaServizio servizio = new PortaApplicativaServizio();
		servizio.setTipo(s(r, "tipo_servizio"));
		servizio.setNome(s(r, "nome_servizio"));
		pa.setServizio(servizio);
		// A soggetto virtuale is attached when either of its two columns is set, so one of its
		// fields may still be null.
		if (s(r, "tipo_soggetto_virtuale") != null || s(r, "nome_soggetto_virtuale") != null) {
			PortaApplicativaSoggettoVirtuale virtuale = new PortaApplicativaSoggettoVirtuale();
			virtuale.setTipo(s(r, "tipo_soggetto_virtuale"));
			virtuale.setNome(s(r, "nome_soggetto_virtuale"));
			pa.setSoggettoVirtuale(virtuale);
		}
		// Only the action name is carried, and the azione is omitted when nome_azione is NULL.
		if (s(r, "nome_azione") != null) {
			PortaApplicativaAzione azione = new PortaApplicativaAzione();
			azione.setNome(s(r, "nome_azione"));
			pa.setAzione(azione);
		}
		pa.setAutenticazione(s(r, "autenticazione"));
		pa.setAutenticazioneOpzionale(e(StatoFunzionalita.class, r, "autenticazione_opzionale"));
		pa.setAutorizzazione(s(r, "autorizzazione"));
		pa.setValidazioneContenutiApplicativi(validazione(r));
		pa.setMtomProcessor(Boolean.TRUE.equals(r.get("mtom")) ? new MtomProcessor() : null);
		pa.getServizioApplicativoList().addAll(serviziApplicativi(PORTA_APPLICATIVA, pa.getId()));
		pa.setCorrelazioneApplicativa(correlazioneRichiesta(PORTA_APPLICATIVA, pa.getId()));
		pa.setCorrelazioneApplicativaRisposta(correlazioneRisposta(PORTA_APPLICATIVA, pa.getId()));
		pa.setMessageSecurity(messageSecurity(PORTA_APPLICATIVA, pa.getId()));
		return pa;
	}

	/**
	 * Returns null when validazione_stato is NULL; otherwise each field goes through e, so a
	 * stored text that names no constant gives a null field inside a non-null object.
	 */
	private static ValidazioneContenutiApplicativi validazione(Map<String, Object> r) {
		if (s(r, "validazione_stato") == null) {
			return null;
		}
		ValidazioneContenutiApplicativi v = new ValidazioneContenutiApplicativi();
		v.setStato(e(StatoFunzionalitaConWarning.class, r, "validazione_stato"));
		v.setTipo(e(ValidazioneContenutiApplicativiTipo.class, r, "validazione_tipo"));
		v.setAcceptMtomMessage(e(StatoFunzionalita.class, r, "validazione_mtom"));
		return v;
	}

	/** I servizi applicativi della porta con id, nome e proprietario (senza invocazioni). */
	private List<ServizioApplicativo> serviziApplicativi(String tipoPorta, Long idPorta) throws DriverConfigurazioneException {
		// Follows the porte_servizi_applicativi link rows for the given marker and porta id; lista
		// is used, so a porta with no links gets an empty list instead of
		// DriverConfigurazioneNotFound.
		List<ServizioApplicativo> lst = new ArrayList<>();
		for (Map<String, Object> r : lista(SELECT_SA + " JOIN porte_servizi_applicativi ps ON ps.id_servizio_applicativo = sa.id"
				+ " WHERE ps.tipo_porta = ? AND ps.id_porta = ? ORDER BY ps.id", tipoPorta, idPorta)) {
			lst.add(servizioApplicativo(r));
		}
		return lst;
	}

	/**
	 * Expects a row shaped by SELECT_SA, since the owner fields come from its tipo_soggetto and
	 * nome_soggetto aliases.
	 */
	private static ServizioApplicativo servizioApplicativo(Map<String, Object> r) {
		ServizioApplicativo sa = new ServizioApplicativo();
		sa.setId(l(r, "id"));
		sa.setNome(s(r, "nome"));
		sa.setIdSoggetto(l(r, "id_soggetto"));
		sa.setTipoSoggettoProprietario(s(r, "tipo_soggetto"));
		sa.setNomeSoggettoProprietario(s(r, "nome_soggetto"));
		return sa;
	}

	/**
	 * Collects the rows with flusso richiesta, in id order, as request elements; an absent
	 * correlation is reported as null, not as an object with an empty list.
	 */
	private CorrelazioneApplicativa correlazioneRichiesta(String tipoPorta, Long idPorta) throws DriverConfigurazioneException {
		CorrelazioneApplicativa c = new CorrelazioneApplicativa();
		for (Map<String, Object> r : correlazioni(tipoPorta, idPorta, "richiesta")) {
			CorrelazioneApplicativaElemento el = new CorrelazioneApplicativaElemento();
			el.setNome(s(r, "nome"));
			el.setIdentificazione(e(CorrelazioneApplicativaRichiestaIdentificazione.class, r, "identificazione"));
			el.setPattern(s(r, "pattern"));
			el.setIdentificazioneFallita(e(CorrelazioneApplicativaGestioneIdentificazioneFallita.class, r, "identificazione_fallita"));
			c.getElementoList().add(el);
		}
		return c.getElementoList().isEmpty() ? null : c;
	}

	/** La correlazione applicativa della risposta della porta ("delegata" o "applicativa") con quell'id; null se non ne ha. */
	protected CorrelazioneApplicativaRisposta correlazioneRisposta(String tipoPorta, Long idPorta) throws DriverConfigurazioneException {
		// Mirrors the request reader on the risposta rows, reading identificazione into the
		// response-side enum; being protected, subclasses can call it as well.
		CorrelazioneApplicativaRisposta c = new CorrelazioneApplicativaRisposta();
		for (Map<String, Object> r : correlazioni(tipoPorta, idPorta, "risposta")) {
			CorrelazioneApplicativaRispostaElemento el = new CorrelazioneApplicativaRispostaElemento();
			el.setNome(s(r, "nome"));
			el.setIdentificazione(e(CorrelazioneApplicativaRispostaIdentificazione.class, r, "identificazione"));
			el.setPattern(s(r, "pattern"));
			el.setIdentificazioneFallita(e(CorrelazioneApplicativaGestioneIdentificazioneFallita.class, r, "identificazione_fallita"));
			c.getElementoList().add(el);
		}
		return c.getElementoList().isEmpty() ? null : c;
	}

	private List<Map<String, Object>> correlazioni(String tipoPorta, Long idPorta, String flusso) throws DriverConfigurazioneException {
		// Shared by both correlation readers; flusso is the only thing that separates request rows
		// from response rows of the same porta.
		return lista("SELECT * FROM correlazioni_applicative WHERE tipo_porta = ? AND id_porta = ? AND flusso = ? ORDER BY id", tipoPorta, idPorta, flusso);
	}

	private MessageSecurity messageSecurity(String tipoPorta, Long idPorta) throws DriverConfigurazioneException {
		// Each flow is read separately and stays null when it has no parameters; the whole object
		// is dropped only when both flows are empty. For example, two richiesta rows and no
		// risposta rows give a MessageSecurity with a two-parameter request flow and a null
		// response flow.
		MessageSecurity ms = new MessageSecurity();
		ms.setRequestFlow(flusso(tipoPorta, idPorta, "richiesta"));
		ms.setResponseFlow(flusso(tipoPorta, idPorta, "risposta"));
		return ms.getRequestFlow() == null && ms.getResponseFlow() == null ? null : ms;
	}

	private MessageSecurityFlow flusso(String tipoPorta, Long idPorta, String flusso) throws DriverConfigurazioneException {
		MessageSecurityFlow f = new MessageSecurityFlow();
		// Parameters keep the id order of their rows, and repeated names stay as separate entries
		// rather than being merged.
		for (Map<String, Object> r : lista("SELECT nome, valore FROM message_security WHERE tipo_porta = ? AND id_porta = ? AND flusso = ? ORDER BY id", tipoPorta, idPorta, flusso)) {
			MessageSecurityFlowParameter p = new MessageSecurityFlowParameter();
			p.setNome(s(r, "nome"));
			p.setValore(s(r, "valore"));
			f.getParameterList().add(p);
		}
		return f.getParameterList().isEmpty() ? null : f;
	}

	/** Filtra per tipo del soggetto proprietario quando il filtro lo indica. */
	@Override
	public List<IDServizioApplicativo> getAllIdServiziApplicativi(FiltroRicercaServiziApplicativi filtro) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		// As in nomiPorte, the two calls keep placeholders and bound values matched; no matching
		// row raises DriverConfigurazioneNotFound.
		String tipoSoggetto = filtro != null ? filtro.getTipoSoggetto() : null;
		List<Map<String, Object>> righe = tipoSoggetto != null ? tutte("Servizi applicativi", SELECT_SA + " WHERE s.tipo = ? ORDER BY sa.id", tipoSoggetto)
				: tutte("Servizi applicativi", SELECT_SA + " ORDER BY sa.id");
		List<IDServizioApplicativo> lst = new ArrayList<>();
		for (Map<String, Object> r : righe) {
			IDServizioApplicativo id = new IDServizioApplicativo();
			// Each id pairs the owner's tipo and nome with the servizio applicativo name, the
			// three values getServizioApplicativo matches on.
			id.setIdSoggettoProprietario(new IDSoggetto(s(r, "tipo_soggetto"), s(r, "nome_soggetto")));
			id.setNome(s(r, "nome"));
			lst.add(id);
		}
		return lst;
	}

	@Override
	public ServizioApplicativo getServizioApplicativo(IDServizioApplicativo idSA) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		// The id must carry a non-null owner, since its tipo and nome are bound along with the
		// name; if several rows match, una keeps the first.
		IDSoggetto proprietario = idSA.getIdSoggettoProprietario();
		return servizioApplicativoCompleto(una("Servizio applicativo [" + idSA + "]", SELECT_SA + " WHERE s.tipo = ? AND s.nome = ? AND sa.nome = ?",
				proprietario.getTipo(), proprietario.getNome(), idSA.getNome()));
	}

	/**
	 * Lookup by primary key, loaded with the same full detail as the lookup by owner and name.
	 */
	public ServizioApplicativo getServizioApplicativo(long idServizioApplicativo) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		return servizioApplicativoCompleto(una("Servizio applicativo con id [" + idServizioApplicativo + "]", SELECT_SA + " WHERE sa.id = ?", idServizioApplicativo));
	}

	private ServizioApplicativo servizioApplicativoCompleto(Map<String, Object> r) throws DriverConfigurazioneException {
		// Starts from the basic fields, then adds credentials, roles and the connector, each by
		// its own query on the servizio applicativo id.
		ServizioApplicativo sa = servizioApplicativo(r);
		// The InvocazionePorta is set even when there are no credentials and no roles, in which
		// case both lists are empty.
		InvocazionePorta ip = new InvocazionePorta();
		for (Map<String, Object> c : lista("SELECT * FROM servizi_applicativi_credenziali WHERE id_servizio_applicativo = ? ORDER BY id", sa.getId())) {
			Credenziali cred = new Credenziali();
			cred.setTipo(e(CredenzialeTipo.class, c, "tipo"));
			cred.setUser(s(c, "utente"));
			cred.setPassword(s(c, "password"));
			cred.setSubject(s(c, "subject"));
			ip.getCredenzialiList().add(cred);
		}
		ServizioApplicativoRuoli ruoli = new ServizioApplicativoRuoli();
		// Role names are resolved through the ruoli table, in the order of the link rows.
		for (Map<String, Object> c : lista("SELECT r.nome FROM servizi_applicativi_ruoli sr JOIN ruoli r ON r.id = sr.id_ruolo WHERE sr.id_servizio_applicativo = ? ORDER BY sr.id", sa.getId())) {
			Ruolo ruolo = new Ruolo();
			ruolo.setNome(s(c, "nome"));
			ruoli.getRuoloList().add(ruolo);
		}
		ip.setRuoli(ruoli);
		sa.setInvocazionePorta(ip);
		Long idConnettore = l(r, "id_connettore");
		// A connector is attached only when id_connettore is set; its tipo is null when connettori
		// has no row with that id, and its properties keep their id order.
		if (idConnettore != null) {
			Connettore connettore = new Connettore();
			connettore.setId(idConnettore);
			// These helpers call righe directly and so throw SQLException, which is wrapped here
			// with the same message lista uses.
			try {
				connettore.setTipo(tipoConnettore(idConnettore));
				connettore.setProperties(proprietaConnettore(idConnettore));
			} catch (SQLException e) {
				throw errore(e);
			}
			InvocazioneServizio is = new InvocazioneServizio();
			is.setConnettore(connettore);
			sa.setInvocazioneServizio(is);
		}
		return sa;
	}

	/**
	 * Thin wrapper over righe that converts SQLException to DriverConfigurazioneException; an
	 * empty result comes back as an empty list.
	 */
	protected List<Map<String, Object>> lista(String sql, Object... parametri) throws DriverConfigurazioneException {
		try {
			return righe(sql, parametri);
		} catch (SQLException e) {
			throw errore(e);
		}
	}

	/**
	 * Keeps the SQLException as cause and repeats its message after a fixed prefix.
	 */
	private static DriverConfigurazioneException errore(SQLException e) {
		return new DriverConfigurazioneException("Errore nella lettura della configurazione: " + e.getMessage(), e);
	}

	/** Le righe della query; nessuna riga: DriverConfigurazioneNotFound. */
	protected List<Map<String, Object>> tutte(String cosa, String sql, Object... parametri) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		// cosa names what was sought, in the plural, since it prefixes non trovati in the message.
		List<Map<String, Object>> lst = lista(sql, parametri);
		if (lst.isEmpty()) {
			throw new DriverConfigurazioneNotFound(cosa + " non trovati");
		}
		return lst;
	}

	/**
	 * Returns only the first row and does not examine any further ones; which row comes first
	 * depends on the database, since the callers here give no ORDER BY.
	 */
	protected Map<String, Object> una(String cosa, String sql, Object... parametri) throws DriverConfigurazioneException, DriverConfigurazioneNotFound {
		List<Map<String, Object>> lst = lista(sql, parametri);
		if (lst.isEmpty()) {
			throw new DriverConfigurazioneNotFound(cosa + " non trovato");
		}
		return lst.get(0);
	}
}
