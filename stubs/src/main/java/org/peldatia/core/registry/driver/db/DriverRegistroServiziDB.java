// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry.driver.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import org.peldatia.core.id.IDAccordo;
import org.peldatia.core.id.IDAccordoCooperazione;
import org.peldatia.core.id.IDServizio;
import org.peldatia.core.id.IDSoggetto;
import org.peldatia.core.registry.AccordoCooperazione;
import org.peldatia.core.registry.AccordoServizioParteComune;
import org.peldatia.core.registry.AccordoServizioParteSpecifica;
import org.peldatia.core.registry.CredenzialiSoggetto;
import org.peldatia.core.registry.Documento;
import org.peldatia.core.registry.Fruitore;
import org.peldatia.core.registry.Operation;
import org.peldatia.core.registry.PortType;
import org.peldatia.core.registry.PortaDominio;
import org.peldatia.core.registry.Soggetto;
import org.peldatia.core.registry.driver.DriverRegistroServiziException;
import org.peldatia.core.registry.driver.DriverRegistroServiziNotFound;
import org.peldatia.core.registry.driver.FiltroRicerca;
import org.peldatia.core.registry.driver.FiltroRicercaAccordi;
import org.peldatia.core.registry.driver.FiltroRicercaServizi;
import org.peldatia.core.registry.driver.FiltroRicercaSoggetti;
import org.peldatia.core.registry.driver.IDriverRegistroServiziGet;

public class DriverRegistroServiziDB extends AbstractDriverDB implements IDriverRegistroServiziGet {

	private static final String SELECT_ACCORDO = "SELECT a.id, a.nome, a.descrizione, a.versione, r.tipo, r.nome, a.id_accordo_cooperazione, a.wsdl_concettuale, a.wsdl_logico_erogatore, a.wsdl_logico_fruitore FROM accordi a JOIN soggetti r ON r.id = a.id_referente";
	private static final String SELECT_SERVIZIO = "SELECT s.tipo_servizio, s.nome_servizio, e.tipo, e.nome, s.nome, s.id_soggetto, s.id_accordo, s.port_type, s.id_connettore, s.id, a.nome, a.versione, r.tipo, r.nome"
			+ " FROM servizi s JOIN soggetti e ON e.id = s.id_soggetto JOIN accordi a ON a.id = s.id_accordo JOIN soggetti r ON r.id = a.id_referente";
	private static final String SELECT_ACCORDO_COOPERAZIONE = "SELECT a.nome, a.versione, r.tipo, r.nome, a.id FROM accordi_cooperazione a LEFT JOIN soggetti r ON r.id = a.id_referente";

	public DriverRegistroServiziDB(Connection connection, String tipoDatabase) {
		super(connection);
	}

	public DriverRegistroServiziDB(String jndiName, Properties jndiProp, String tipoDatabase) throws Exception {
		super(jndiName, jndiProp);
	}

	private <T> List<T> query(String sql, LettoreRiga<T> lettore, Object... parametri) throws DriverRegistroServiziException {
		try {
			return select(sql, lettore, parametri);
		} catch (SQLException e) {
			throw new DriverRegistroServiziException("Lettura del registro fallita: " + e.getMessage(), e);
		}
	}

	private static <T> List<T> nonVuota(List<T> lst, String cosa) throws DriverRegistroServiziNotFound {
		if (lst.isEmpty()) {
			throw new DriverRegistroServiziNotFound(cosa + " non trovati");
		}
		return lst;
	}

	@Override
	public List<String> getAllIdPorteDominio(FiltroRicerca filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return nonVuota(query("SELECT nome FROM pdd ORDER BY nome", rs -> rs.getString(1)), "Porte di dominio");
	}

	@Override
	public PortaDominio getPortaDominio(String nome) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return nonVuota(query("SELECT nome FROM pdd WHERE nome = ?", rs -> {
			PortaDominio pdd = new PortaDominio();
			pdd.setNome(rs.getString(1));
			return pdd;
		}, nome), "Porta di dominio " + nome).get(0);
	}

	@Override
	public List<IDSoggetto> getAllIdSoggetti(FiltroRicercaSoggetti filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return nonVuota(query("SELECT tipo, nome, identificativo_porta FROM soggetti ORDER BY tipo, nome", rs -> new IDSoggetto(rs.getString(1), rs.getString(2), rs.getString(3))), "Soggetti");
	}

	@Override
	public Soggetto getSoggetto(IDSoggetto id) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return nonVuota(query("SELECT tipo, nome, identificativo_porta, tipo_credenziali, utente, password, subject, id, id_connettore FROM soggetti WHERE tipo = ? AND nome = ?", rs -> {
			Soggetto s = new Soggetto();
			s.setTipo(rs.getString(1));
			s.setNome(rs.getString(2));
			s.setIdentificativoPorta(rs.getString(3));
			if (rs.getString(4) != null) {
				CredenzialiSoggetto c = new CredenzialiSoggetto();
				c.setTipo(rs.getString(4));
				c.setUser(rs.getString(5));
				c.setPassword(rs.getString(6));
				c.setSubject(rs.getString(7));
				s.setCredenziali(c);
			}
			s.getRuoloList().addAll(getRuoli("soggetti_ruoli", "id_soggetto", getLong(rs, 8)));
			s.setConnettore(getConnettore(getLong(rs, 9)));
			return s;
		}, id.getTipo(), id.getNome()), "Soggetto " + id).get(0);
	}

	@Override
	public List<IDAccordo> getAllIdAccordiServizioParteComune(FiltroRicercaAccordi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return nonVuota(query("SELECT a.nome, a.versione, r.tipo, r.nome FROM accordi a JOIN soggetti r ON r.id = a.id_referente ORDER BY r.tipo, r.nome, a.nome, a.versione",
				rs -> idAccordo(rs.getString(1), rs.getInt(2), rs.getString(3), rs.getString(4))), "Accordi di servizio parte comune");
	}

	private static IDAccordo idAccordo(String nome, Integer versione, String tipoReferente, String nomeReferente) {
		IDAccordo id = new IDAccordo();
		id.setNome(nome);
		id.setVersione(versione);
		id.setSoggettoReferente(new IDSoggetto(tipoReferente, nomeReferente));
		return id;
	}

	@Override
	public AccordoServizioParteComune getAccordoServizioParteComune(IDAccordo id) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return getAccordoServizioParteComune(id, false);
	}

	/** Con full anche i port type con le loro azioni e gli allegati. */
	public AccordoServizioParteComune getAccordoServizioParteComune(IDAccordo id, boolean full) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return nonVuota(query(SELECT_ACCORDO + " WHERE a.nome = ? AND a.versione = ? AND r.tipo = ? AND r.nome = ?", rs -> {
			AccordoServizioParteComune a = new AccordoServizioParteComune();
			a.setId(getLong(rs, 1));
			a.setNome(rs.getString(2));
			a.setDescrizione(rs.getString(3));
			a.setVersione(rs.getInt(4));
			a.setSoggettoReferente(new IDSoggetto(rs.getString(5), rs.getString(6)));
			a.setServizioComposto(getLong(rs, 7));
			a.setWsdlConcettuale(rs.getBytes(8));
			a.setWsdlLogicoErogatore(rs.getBytes(9));
			a.setWsdlLogicoFruitore(rs.getBytes(10));
			if (full) {
				a.getPortTypeList().addAll(select("SELECT nome, descrizione, profilo_collaborazione, id FROM port_type WHERE id_accordo = ? ORDER BY nome", r -> {
					PortType pt = new PortType();
					pt.setNome(r.getString(1));
					pt.setDescrizione(r.getString(2));
					pt.setProfiloCollaborazione(r.getString(3));
					pt.getAzioneList().addAll(select("SELECT nome, profilo_collaborazione, id_collaborazione FROM port_type_azioni WHERE id_port_type = ? ORDER BY nome", o -> {
						Operation op = new Operation();
						op.setNome(o.getString(1));
						op.setProfiloCollaborazione(o.getString(2));
						op.setIdCollaborazione("ABILITATO".equals(o.getString(3)));
						return op;
					}, getLong(r, 4)));
					return pt;
				}, a.getId()));
				a.getAllegatoList().addAll(select("SELECT ruolo, tipo, file, contenuto FROM documenti WHERE proprietario = ? AND id_proprietario = ? ORDER BY id", r -> new Documento(r.getString(1), r.getString(2), r.getString(3), r.getBytes(4)), "accordo", a.getId()));
			}
			return a;
		}, id.getNome(), id.getVersione(), id.getSoggettoReferente().getTipo(), id.getSoggettoReferente().getNome()), "Accordo " + id).get(0);
	}

	@Override
	public List<IDServizio> getAllIdServizi(FiltroRicercaServizi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		IDAccordo a = filtro.getIdAccordo();
		return nonVuota(query(SELECT_SERVIZIO + " WHERE a.nome = ? AND a.versione = ? AND r.tipo = ? AND r.nome = ? AND s.tipologia = ? ORDER BY e.tipo, e.nome, s.tipo_servizio, s.nome_servizio", rs -> {
			IDServizio id = new IDServizio();
			id.setTipo(rs.getString(1));
			id.setNome(rs.getString(2));
			id.setSoggettoErogatore(new IDSoggetto(rs.getString(3), rs.getString(4)));
			return id;
		}, a.getNome(), a.getVersione(), a.getSoggettoReferente().getTipo(), a.getSoggettoReferente().getNome(), filtro.getTipologiaServizio()), "Servizi");
	}

	/** Con full anche i fruitori. */
	public AccordoServizioParteSpecifica getAccordoServizioParteSpecifica(IDServizio id, boolean full) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return nonVuota(query(SELECT_SERVIZIO + " WHERE s.tipo_servizio = ? AND s.nome_servizio = ? AND e.tipo = ? AND e.nome = ?", rs -> {
			AccordoServizioParteSpecifica s = new AccordoServizioParteSpecifica();
			s.setTipoServizio(rs.getString(1));
			s.setNomeServizio(rs.getString(2));
			s.setTipoSoggettoErogatore(rs.getString(3));
			s.setNomeSoggettoErogatore(rs.getString(4));
			s.setNome(rs.getString(5));
			s.setIdSoggetto(getLong(rs, 6));
			s.setIdAccordo(getLong(rs, 7));
			s.setPortType(rs.getString(8));
			s.setConnettore(getConnettore(getLong(rs, 9)));
			s.setAccordoServizioParteComune(idAccordo(rs.getString(11), rs.getInt(12), rs.getString(13), rs.getString(14)).toString());
			if (full) {
				s.getFruitoreList().addAll(select("SELECT f.id_soggetto, so.tipo, so.nome, f.id_connettore, f.id FROM servizi_fruitori f JOIN soggetti so ON so.id = f.id_soggetto WHERE f.id_servizio = ? ORDER BY f.id", r -> {
					Fruitore f = new Fruitore();
					f.setIdSoggetto(getLong(r, 1));
					f.setTipo(r.getString(2));
					f.setNome(r.getString(3));
					f.setConnettore(getConnettore(getLong(r, 4)));
					f.setId(getLong(r, 5));
					return f;
				}, getLong(rs, 10)));
			}
			return s;
		}, id.getTipo(), id.getNome(), id.getSoggettoErogatore().getTipo(), id.getSoggettoErogatore().getNome()), "Servizio " + id).get(0);
	}

	@Override
	public List<IDAccordoCooperazione> getAllIdAccordiCooperazione(FiltroRicercaAccordi filtro) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		return nonVuota(query(SELECT_ACCORDO_COOPERAZIONE + " ORDER BY a.nome, a.versione", rs -> {
			IDAccordoCooperazione id = new IDAccordoCooperazione();
			id.setNome(rs.getString(1));
			id.setVersione(rs.getInt(2));
			if (rs.getString(3) != null) {
				id.setSoggettoReferente(new IDSoggetto(rs.getString(3), rs.getString(4)));
			}
			return id;
		}), "Accordi di cooperazione");
	}

	/** Un accordo di cooperazione non ha parti in altre tabelle: full non cambia la lettura. */
	public AccordoCooperazione getAccordoCooperazione(IDAccordoCooperazione id, boolean full) throws DriverRegistroServiziException, DriverRegistroServiziNotFound {
		IDSoggetto ref = id.getSoggettoReferente();
		return nonVuota(query(SELECT_ACCORDO_COOPERAZIONE + " WHERE a.nome = ? AND a.versione = ? AND COALESCE(r.tipo, '') = ? AND COALESCE(r.nome, '') = ?", rs -> {
			AccordoCooperazione ac = new AccordoCooperazione();
			ac.setNome(rs.getString(1));
			ac.setVersione(rs.getInt(2));
			if (rs.getString(3) != null) {
				ac.setSoggettoReferente(new IDSoggetto(rs.getString(3), rs.getString(4)));
			}
			ac.setId(getLong(rs, 5));
			return ac;
		}, id.getNome(), id.getVersione(), ref != null ? ref.getTipo() : "", ref != null ? ref.getNome() : ""), "Accordo di cooperazione " + id).get(0);
	}
}
