// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.peldatia.core.config.rs.server.config.Startup;
import org.peldatia.core.config.rs.server.model.ApiImplStato;
import org.peldatia.core.config.rs.server.model.ApiImplUrlInvocazioneView;
import org.peldatia.core.config.rs.server.model.AuthenticationHttpBasic;
import org.peldatia.core.config.rs.server.model.AuthenticationHttps;
import org.peldatia.core.config.rs.server.model.AuthenticationPrincipal;
import org.peldatia.core.config.rs.server.model.BaseAllegato;
import org.peldatia.core.config.rs.server.model.BaseApiImpl;
import org.peldatia.core.config.rs.server.model.ConnettoreHttp;
import org.peldatia.core.config.rs.server.model.Gruppo;
import org.peldatia.core.config.rs.server.model.ModalitaAccessoEnum;
import org.peldatia.core.config.rs.server.model.OneOfBaseCredenzialiCredenziali;
import org.peldatia.core.config.rs.server.model.Validazione;
import org.peldatia.utils.service.beans.ProfiloEnum;
import org.peldatia.utils.service.context.IContext;
import org.peldatia.utils.service.context.ContextThreadLocal;
import org.peldatia.utils.service.fault.jaxrs.Problem;
import org.slf4j.Logger;

/**
 * Base delle implementazioni del servizio di configurazione sul database di destinazione (destinazione.sql).
 * Ogni chiamata usa una connessione del DataSource di Startup in una transazione; ogni errore e' una
 * WebApplicationException con un Problem: 404 per cio' che manca nel percorso, 400 per un riferimento
 * mancante nel corpo, 409 per cio' che esiste gia', 500 per un errore del database.
 * Il tipo dei soggetti segue il profilo: "spc" per SPCOOP, "gw" altrimenti; un soggetto null e' il default del tipo.
 */
public abstract class BaseServiceImpl {

	/** Colonne del proprietario di porte e allegati. */
	protected static final String EROGAZIONE = "id_erogazione";
	protected static final String FRUIZIONE = "id_fruizione";
	protected static final String API = "id_api";

	private static final String ABILITATO = "abilitato";

	private final Logger log;
	private Connection con;

	protected BaseServiceImpl() {
		IContext context = ContextThreadLocal.get();
		this.log = context != null ? context.getLogger() : Startup.getLog();
	}

	protected interface Operazione<T> {
		T esegui() throws SQLException;
	}

	protected interface Azione {
		void esegui() throws SQLException;
	}

	protected void esegui(Azione azione) {
		esegui(() -> {
			azione.esegui();
			return null;
		});
	}

	protected <T> T esegui(Operazione<T> operazione) {
		try (Connection c = Startup.getDataSource().getConnection()) {
			c.setAutoCommit(false);
			this.con = c;
			try {
				T risultato = operazione.esegui();
				c.commit();
				return risultato;
			} catch (RuntimeException | SQLException e) {
				c.rollback();
				throw e;
			} finally {
				this.con = null;
				c.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw errore(500, "Errore del database: " + e.getMessage());
		}
	}

	protected WebApplicationException errore(int status, String detail) {
		this.log.debug("Servizio di configurazione, " + status + ": " + detail);
		Problem problem = new Problem();
		problem.setDetail(detail);
		return new WebApplicationException(detail, Response.status(status).entity(problem).build());
	}

	// -- JDBC (gli Enum vanno come nome)

	private PreparedStatement prepara(boolean chiavi, String sql, Object... valori) throws SQLException {
		PreparedStatement ps = chiavi ? this.con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS) : this.con.prepareStatement(sql);
		for (int i = 0; i < valori.length; i++) {
			ps.setObject(i + 1, valori[i] instanceof Enum ? ((Enum<?>) valori[i]).name() : valori[i]);
		}
		return ps;
	}

	/** Le righe, con i nomi delle colonne in minuscolo. */
	protected List<Map<String, Object>> righe(String sql, Object... valori) throws SQLException {
		List<Map<String, Object>> righe = new ArrayList<>();
		try (PreparedStatement ps = prepara(false, sql, valori); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> riga = new HashMap<>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					riga.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
				}
				righe.add(riga);
			}
		}
		return righe;
	}

	/** La prima colonna della prima riga, o null. */
	protected Object valore(String sql, Object... valori) throws SQLException {
		try (PreparedStatement ps = prepara(false, sql, valori); ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	protected Long id(String sql, Object... valori) throws SQLException {
		Object v = valore(sql, valori);
		return v == null ? null : ((Number) v).longValue();
	}

	/** Inserisce e da' l'id generato. */
	protected long inserisci(String sql, Object... valori) throws SQLException {
		try (PreparedStatement ps = prepara(true, sql, valori)) {
			ps.executeUpdate();
			try (ResultSet rs = ps.getGeneratedKeys()) {
				return rs.next() ? rs.getLong(1) : 0;
			}
		}
	}

	protected int aggiorna(String sql, Object... valori) throws SQLException {
		try (PreparedStatement ps = prepara(false, sql, valori)) {
			return ps.executeUpdate();
		}
	}

	protected void seEsiste(Object trovato, String detail) {
		if (trovato != null) {
			throw errore(409, detail);
		}
	}

	protected long trovato(Long id, int status, String detail) {
		if (id == null) {
			throw errore(status, detail);
		}
		return id;
	}

	// -- ricerche

	protected static String tipo(ProfiloEnum profilo) {
		return profilo == ProfiloEnum.SPCOOP ? "spc" : "gw";
	}

	protected static int versione(Integer versione) {
		return versione == null ? 1 : versione;
	}

	protected long soggetto(int status, ProfiloEnum profilo, String nome) throws SQLException {
		Long id = nome == null ? id("select id from soggetti where tipo=? and is_default=true", tipo(profilo))
				: id("select id from soggetti where tipo=? and nome=?", tipo(profilo), nome);
		return trovato(id, status, "Soggetto " + (nome == null ? "di default" : "'" + nome + "'") + " del profilo " + profilo + " non trovato");
	}

	protected long api(int status, String nome, Integer versione, ProfiloEnum profilo, String referente) throws SQLException {
		Long id = id("select id from api where nome=? and versione=? and id_referente=?", nome, versione(versione), soggetto(status, profilo, referente));
		return trovato(id, status, "API '" + nome + "' versione " + versione(versione) + " non trovata");
	}

	protected long apiServizio(int status, long idApi, String nome) throws SQLException {
		return trovato(id("select id from api_servizi where id_api=? and nome=?", idApi, nome), status, "Servizio '" + nome + "' dell'API non trovato");
	}

	private Long cercaServizio(String tipoServizio, String nome, Integer versione, ProfiloEnum profilo, long idErogatore) throws SQLException {
		return id("select id from servizi where tipo=? and nome=? and versione=? and id_erogatore=?",
				tipoServizio != null ? tipoServizio : tipo(profilo), nome, versione(versione), idErogatore);
	}

	/** Il servizio (di un'erogazione o di una fruizione); lo crea se manca, dopo aver verificato l'API e il suo servizio SOAP. */
	protected long servizio(BaseApiImpl body, String nome, ProfiloEnum profilo, long idErogatore) throws SQLException {
		long idApi = api(400, body.getApiNome(), body.getApiVersione(), profilo, body.getApiReferente());
		if (body.getApiSoapServizio() != null) {
			apiServizio(400, idApi, body.getApiSoapServizio());
		}
		Long id = cercaServizio(body.getTipoServizio(), nome, body.getApiVersione(), profilo, idErogatore);
		return id != null ? id : inserisci("insert into servizi (tipo, nome, versione, id_erogatore, id_api, api_soap_servizio) values (?,?,?,?,?,?)",
				body.getTipoServizio() != null ? body.getTipoServizio() : tipo(profilo), nome, versione(body.getApiVersione()), idErogatore, idApi, body.getApiSoapServizio());
	}

	protected long erogazione(String nome, Integer versione, ProfiloEnum profilo, String soggetto, String tipoServizio) throws SQLException {
		Long idServizio = cercaServizio(tipoServizio, nome, versione, profilo, soggetto(404, profilo, soggetto));
		Long id = idServizio == null ? null : id("select id from erogazioni where id_servizio=?", idServizio);
		return trovato(id, 404, "Erogazione '" + nome + "' versione " + versione(versione) + " di '" + soggetto + "' non trovata");
	}

	protected long fruizione(String erogatore, String nome, Integer versione, ProfiloEnum profilo, String fruitore, String tipoServizio) throws SQLException {
		long idFruitore = soggetto(404, profilo, fruitore);
		Long idServizio = cercaServizio(tipoServizio, nome, versione, profilo, soggetto(404, profilo, erogatore));
		Long id = idServizio == null ? null : id("select id from fruizioni where id_servizio=? and id_fruitore=?", idServizio, idFruitore);
		return trovato(id, 404, "Fruizione di '" + fruitore + "' del servizio '" + nome + "' versione " + versione(versione) + " di '" + erogatore + "' non trovata");
	}

	/** La porta di un'erogazione o fruizione (proprietario EROGAZIONE o FRUIZIONE) per gruppo; null e' la predefinita. */
	protected long porta(String proprietario, long id, String gruppo) throws SQLException {
		Long idPorta = gruppo == null ? id("select id from porte where " + proprietario + "=? and gruppo is null", id)
				: id("select id from porte where " + proprietario + "=? and gruppo=?", id, gruppo);
		return trovato(idPorta, 404, "Gruppo '" + gruppo + "' non trovato");
	}

	// -- creazioni comuni

	/** Inserisce in tabella (soggetti o applicativi) le colonne date, le credenziali e i ruoli (in tabella_ruoli). */
	protected void creaConCredenziali(String tabella, String colonnaRuoli, List<String> ruoli, OneOfBaseCredenzialiCredenziali credenziali,
			String colonne, Object... valori) throws SQLException {
		List<Object> v = new ArrayList<>(Arrays.asList(valori));
		String utente = null;
		String password = null;
		ModalitaAccessoEnum modalita = null;
		if (credenziali instanceof AuthenticationHttpBasic) {
			modalita = ModalitaAccessoEnum.HTTP_BASIC;
			utente = ((AuthenticationHttpBasic) credenziali).getUsername();
			password = ((AuthenticationHttpBasic) credenziali).getPassword();
		} else if (credenziali instanceof AuthenticationHttps) {
			modalita = ModalitaAccessoEnum.HTTPS;
			AuthenticationHttps https = (AuthenticationHttps) credenziali;
			utente = https.getCertificato() == null ? null : https.getCertificato().getSubject();
		} else if (credenziali instanceof AuthenticationPrincipal) {
			modalita = ModalitaAccessoEnum.PRINCIPAL;
			utente = ((AuthenticationPrincipal) credenziali).getUserid();
		}
		v.addAll(Arrays.asList(modalita, utente, password));
		long id = inserisci("insert into " + tabella + " (" + colonne + ", credenziali, utente, password) values (" + "?,".repeat(v.size() - 1) + "?)", v.toArray());
		if (ruoli != null) {
			for (String ruolo : new LinkedHashSet<>(ruoli)) {
				aggiorna("insert into " + tabella + "_ruoli (" + colonnaRuoli + ", ruolo) values (?,?)", id, ruolo);
			}
		}
	}

	protected void creaAllegato(String proprietario, long id, Object contenuto) throws SQLException {
		if (!(contenuto instanceof BaseAllegato) || ((BaseAllegato<?>) contenuto).getNome() == null) {
			throw errore(400, "Allegato senza contenuto o senza nome");
		}
		BaseAllegato<?> allegato = (BaseAllegato<?>) contenuto;
		seEsiste(id("select id from allegati where " + proprietario + "=? and nome=?", id, allegato.getNome()), "Allegato '" + allegato.getNome() + "' gia' presente");
		inserisci("insert into allegati (" + proprietario + ", ruolo, nome, documento) values (?,?,?,?)", id, allegato.getRuolo(), allegato.getNome(), allegato.getDocumento());
	}

	/** La porta predefinita, abilitata, di una nuova erogazione o fruizione. */
	protected void creaPorta(String proprietario, long id, String nome, BaseApiImpl body) throws SQLException {
		inserisci("insert into porte (" + proprietario + ", nome, stato, autenticazione, autorizzazione) values (?,?,?,?,?)", id, nome, ABILITATO,
				body.getAutenticazione() == null ? null : body.getAutenticazione().getTipo(),
				body.getAutorizzazione() == null ? null : body.getAutorizzazione().getTipo());
	}

	/** Un gruppo e' una porta che eredita la configurazione della predefinita, con le sue azioni. */
	protected void creaGruppo(String proprietario, long id, Gruppo body) throws SQLException {
		if (body.getNome() == null) {
			throw errore(400, "Nome del gruppo non indicato");
		}
		seEsiste(id("select id from porte where " + proprietario + "=? and gruppo=?", id, body.getNome()), "Gruppo '" + body.getNome() + "' gia' presente");
		long idPorta = inserisci("insert into porte (" + proprietario + ", gruppo, nome, stato, autenticazione, autorizzazione, validazione_stato, validazione_tipo, validazione_mtom)"
				+ " select " + proprietario + ", ?, concat(nome, ?), stato, autenticazione, autorizzazione, validazione_stato, validazione_tipo, validazione_mtom from porte where id=?",
				body.getNome(), "/" + body.getNome(), porta(proprietario, id, null));
		if (body.getAzioni() != null) {
			for (String azione : new LinkedHashSet<>(body.getAzioni())) {
				aggiorna("insert into porte_azioni (id_porta, azione) values (?,?)", idPorta, azione);
			}
		}
	}

	/** Riempie i dati comuni di un'erogazione o fruizione (tabella erogazioni o fruizioni) letti dal database. */
	protected <T extends BaseApiImpl> T leggi(T impl, String tabella, long id) throws SQLException {
		Map<String, Object> r = righe("select s.tipo, s.versione, s.api_soap_servizio, a.nome api_nome, ref.nome api_referente, x.endpoint from " + tabella
				+ " x join servizi s on s.id=x.id_servizio join api a on a.id=s.id_api join soggetti ref on ref.id=a.id_referente where x.id=?", id).get(0);
		impl.setTipoServizio((String) r.get("tipo"));
		impl.setApiVersione(((Number) r.get("versione")).intValue());
		impl.setApiSoapServizio((String) r.get("api_soap_servizio"));
		impl.setApiNome((String) r.get("api_nome"));
		impl.setApiReferente((String) r.get("api_referente"));
		if (r.get("endpoint") != null) {
			impl.setConnettore(new ConnettoreHttp());
			impl.getConnettore().setEndpoint((String) r.get("endpoint"));
		}
		return impl;
	}

	protected static String endpoint(BaseApiImpl body) {
		return body.getConnettore() == null ? null : body.getConnettore().getEndpoint();
	}

	// -- configurazione di una porta

	protected ApiImplStato stato(long idPorta) throws SQLException {
		ApiImplStato stato = new ApiImplStato();
		stato.setAbilitato(ABILITATO.equals(valore("select stato from porte where id=?", idPorta)));
		return stato;
	}

	protected void aggiornaStato(long idPorta, ApiImplStato body) throws SQLException {
		aggiorna("update porte set stato=? where id=?", Boolean.TRUE.equals(body.isAbilitato()) ? ABILITATO : "disabilitato", idPorta);
	}

	/** Controllo accessi: autorizza un soggetto (porta applicativa) o un applicativo (porta delegata). */
	protected void autorizza(long idPorta, String nome) throws SQLException {
		seEsiste(valore("select nome from porte_autorizzazioni where id_porta=? and nome=?", idPorta, nome), "'" + nome + "' gia' autorizzato");
		aggiorna("insert into porte_autorizzazioni (id_porta, nome) values (?,?)", idPorta, nome);
	}

	/** Correlazione applicativa di un flusso ("richiesta" o "risposta"); una per elemento. */
	protected void correla(long idPorta, String flusso, String elemento, Enum<?> tipo, String identificazione, Boolean errore) throws SQLException {
		seEsiste(id("select id from porte_correlazioni where id_porta=? and flusso=? and coalesce(elemento,'')=?", idPorta, flusso, elemento == null ? "" : elemento),
				"Correlazione applicativa della " + flusso + " per l'elemento '" + elemento + "' gia' presente");
		inserisci("insert into porte_correlazioni (id_porta, flusso, elemento, identificazione_tipo, identificazione, errore_identificazione) values (?,?,?,?,?,?)",
				idPorta, flusso, elemento, tipo, identificazione, errore);
	}

	protected void validazione(long idPorta, Validazione body) throws SQLException {
		aggiorna("update porte set validazione_stato=?, validazione_tipo=?, validazione_mtom=? where id=?", body.getStato(), body.getTipo(), body.isMtom(), idPorta);
	}

	/** La URL di invocazione: la base del tipo di soggetto (urlInvocazione.spc/gw), il verso ("in" o "out") e il nome della porta. */
	protected ApiImplUrlInvocazioneView url(ProfiloEnum profilo, String verso, long idPorta) throws SQLException {
		ApiImplUrlInvocazioneView view = new ApiImplUrlInvocazioneView();
		view.setUrlInvocazione(Startup.getProprieta().getProperty("urlInvocazione." + tipo(profilo)) + "/" + verso + "/" + valore("select nome from porte where id=?", idPorta));
		return view;
	}
}
