// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.config.driver.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import org.peldatia.core.config.AbstractPorta;
import org.peldatia.core.config.CorrelazioneApplicativaElemento;
import org.peldatia.core.config.PortaApplicativa;
import org.peldatia.core.config.PortaDelegata;
import org.peldatia.core.config.ServizioApplicativo;
import org.peldatia.core.config.Soggetto;
import org.peldatia.core.config.driver.FiltroRicercaPorteApplicative;
import org.peldatia.core.config.driver.FiltroRicercaPorteDelegate;
import org.peldatia.core.config.driver.FiltroRicercaServiziApplicativi;
import org.peldatia.core.config.driver.FiltroRicercaSoggetti;
import org.peldatia.core.config.driver.IDriverConfigurazioneGet;
import org.peldatia.core.id.IDPortaApplicativaByNome;
import org.peldatia.core.id.IDPortaDelegata;
import org.peldatia.core.id.IDServizioApplicativo;
import org.peldatia.core.id.IDSoggetto;
import org.peldatia.core.registry.CredenzialiSoggetto;
import org.peldatia.core.registry.driver.db.AbstractDriverDB;

public class DriverConfigurazioneDB extends AbstractDriverDB implements IDriverConfigurazioneGet {

	private static final String SELECT_SERVIZI_APPLICATIVI_PORTA = "SELECT sa.nome, s.tipo, s.nome FROM porte_servizi_applicativi p JOIN servizi_applicativi sa ON sa.id = p.id_servizio_applicativo JOIN soggetti s ON s.id = sa.id_soggetto WHERE p.tipo_porta = ? AND p.id_porta = ? ORDER BY p.id";

	public DriverConfigurazioneDB(Connection connection, String tipoDatabase) {
		super(connection);
	}

	public DriverConfigurazioneDB(String jndiName, Properties jndiProp, String tipoDatabase) throws Exception {
		super(jndiName, jndiProp);
	}

	private static <T> T unico(List<T> lst, String cosa) throws SQLException {
		if (lst.isEmpty()) {
			throw new SQLException(cosa + " non trovato");
		}
		return lst.get(0);
	}

	@Override
	public List<IDSoggetto> getAllIdSoggetti(FiltroRicercaSoggetti filtro) throws SQLException {
		return select("SELECT tipo, nome FROM soggetti ORDER BY tipo, nome", rs -> new IDSoggetto(rs.getString(1), rs.getString(2)));
	}

	@Override
	public Soggetto getSoggetto(IDSoggetto id) throws SQLException {
		return unico(select("SELECT id, tipo, nome, descrizione FROM soggetti WHERE tipo = ? AND nome = ?", rs -> {
			Soggetto s = new Soggetto();
			s.setId(getLong(rs, 1));
			s.setTipo(rs.getString(2));
			s.setNome(rs.getString(3));
			s.setDescrizione(rs.getString(4));
			return s;
		}, id.getTipo(), id.getNome()), "Soggetto " + id);
	}

	@Override
	public List<IDServizioApplicativo> getAllIdServiziApplicativi(FiltroRicercaServiziApplicativi filtro) throws SQLException {
		return select("SELECT sa.nome, s.tipo, s.nome FROM servizi_applicativi sa JOIN soggetti s ON s.id = sa.id_soggetto ORDER BY s.tipo, s.nome, sa.nome", DriverConfigurazioneDB::idServizioApplicativo);
	}

	private static IDServizioApplicativo idServizioApplicativo(ResultSet rs) throws SQLException {
		IDServizioApplicativo id = new IDServizioApplicativo();
		id.setNome(rs.getString(1));
		id.setIdSoggettoProprietario(new IDSoggetto(rs.getString(2), rs.getString(3)));
		return id;
	}

	@Override
	public ServizioApplicativo getServizioApplicativo(IDServizioApplicativo id) throws SQLException {
		IDSoggetto proprietario = id.getIdSoggettoProprietario();
		return unico(select("SELECT sa.id, sa.nome, sa.id_soggetto, s.tipo, s.nome, sa.id_connettore FROM servizi_applicativi sa JOIN soggetti s ON s.id = sa.id_soggetto WHERE sa.nome = ? AND s.tipo = ? AND s.nome = ?", rs -> {
			ServizioApplicativo sa = new ServizioApplicativo();
			sa.setId(getLong(rs, 1));
			sa.setNome(rs.getString(2));
			sa.setIdSoggetto(getLong(rs, 3));
			sa.setTipoSoggettoProprietario(rs.getString(4));
			sa.setNomeSoggettoProprietario(rs.getString(5));
			sa.setConnettore(getConnettore(getLong(rs, 6)));
			sa.getCredenzialiList().addAll(select("SELECT tipo, utente, password, subject FROM servizi_applicativi_credenziali WHERE id_servizio_applicativo = ? ORDER BY id", r -> {
				CredenzialiSoggetto c = new CredenzialiSoggetto();
				c.setTipo(r.getString(1));
				c.setUser(r.getString(2));
				c.setPassword(r.getString(3));
				c.setSubject(r.getString(4));
				return c;
			}, sa.getId()));
			sa.getRuoloList().addAll(getRuoli("servizi_applicativi_ruoli", "id_servizio_applicativo", sa.getId()));
			return sa;
		}, id.getNome(), proprietario.getTipo(), proprietario.getNome()), "Servizio applicativo " + id);
	}

	@Override
	public List<IDPortaApplicativaByNome> getAllIdPorteApplicative(FiltroRicercaPorteApplicative filtro) throws SQLException {
		return select("SELECT nome FROM porte_applicative ORDER BY nome", rs -> {
			IDPortaApplicativaByNome id = new IDPortaApplicativaByNome();
			id.setNome(rs.getString(1));
			return id;
		});
	}

	@Override
	public PortaApplicativa getPortaApplicativa(IDPortaApplicativaByNome id) throws SQLException {
		return unico(select("SELECT pa.id, pa.nome, pa.id_soggetto, s.tipo, s.nome, pa.tipo_servizio, pa.nome_servizio, pa.nome_azione, pa.autenticazione, pa.autorizzazione, pa.validazione_stato, pa.validazione_tipo, pa.validazione_mtom"
				+ " FROM porte_applicative pa JOIN soggetti s ON s.id = pa.id_soggetto WHERE pa.nome = ?", rs -> {
			PortaApplicativa pa = new PortaApplicativa();
			pa.setId(getLong(rs, 1));
			pa.setNome(rs.getString(2));
			pa.setIdSoggetto(getLong(rs, 3));
			pa.setTipoSoggettoProprietario(rs.getString(4));
			pa.setNomeSoggettoProprietario(rs.getString(5));
			pa.setTipoServizio(rs.getString(6));
			pa.setNomeServizio(rs.getString(7));
			pa.setAzione(rs.getString(8));
			pa.setAutenticazione(rs.getString(9));
			pa.setAutorizzazione(rs.getString(10));
			leggiDettagli(pa, "applicativa", rs, 11);
			return pa;
		}, id.getNome()), "Porta applicativa " + id);
	}

	@Override
	public List<IDPortaDelegata> getAllIdPorteDelegate(FiltroRicercaPorteDelegate filtro) throws SQLException {
		return select("SELECT nome FROM porte_delegate ORDER BY nome", rs -> {
			IDPortaDelegata id = new IDPortaDelegata();
			id.setNome(rs.getString(1));
			return id;
		});
	}

	@Override
	public PortaDelegata getPortaDelegata(IDPortaDelegata id) throws SQLException {
		return unico(select("SELECT pd.id, pd.nome, pd.descrizione, pd.id_soggetto, s.tipo, s.nome, pd.tipo_soggetto_erogatore, pd.nome_soggetto_erogatore, pd.tipo_servizio, pd.nome_servizio, pd.nome_azione, pd.autenticazione, pd.autorizzazione, pd.validazione_stato, pd.validazione_tipo, pd.validazione_mtom, pd.mode_azione, pd.pattern_azione"
				+ " FROM porte_delegate pd JOIN soggetti s ON s.id = pd.id_soggetto WHERE pd.nome = ?", rs -> {
			PortaDelegata pd = new PortaDelegata();
			pd.setId(getLong(rs, 1));
			pd.setNome(rs.getString(2));
			pd.setDescrizione(rs.getString(3));
			pd.setIdSoggetto(getLong(rs, 4));
			pd.setTipoSoggettoProprietario(rs.getString(5));
			pd.setNomeSoggettoProprietario(rs.getString(6));
			pd.setTipoSoggettoErogatore(rs.getString(7));
			pd.setNomeSoggettoErogatore(rs.getString(8));
			pd.setTipoServizio(rs.getString(9));
			pd.setNomeServizio(rs.getString(10));
			pd.setAzione(rs.getString(11));
			pd.setAutenticazione(rs.getString(12));
			pd.setAutorizzazione(rs.getString(13));
			leggiDettagli(pd, "delegata", rs, 14);
			pd.setModeAzione(rs.getString(17));
			pd.setPatternAzione(rs.getString(18));
			return pd;
		}, id.getNome()), "Porta delegata " + id);
	}

	/** La validazione e' nelle tre colonne da colonna in poi. */
	private void leggiDettagli(AbstractPorta p, String tipoPorta, ResultSet rs, int colonna) throws SQLException {
		p.setValidazioneStato(rs.getString(colonna));
		p.setValidazioneTipo(rs.getString(colonna + 1));
		p.setValidazioneMtom(rs.getString(colonna + 2));
		p.getServizioApplicativoList().addAll(select(SELECT_SERVIZI_APPLICATIVI_PORTA, DriverConfigurazioneDB::idServizioApplicativo, tipoPorta, p.getId()));
		p.getCorrelazioneList().addAll(select("SELECT nome, identificazione, pattern, identificazione_fallita FROM correlazioni_applicative WHERE tipo_porta = ? AND id_porta = ? AND flusso = ? ORDER BY id", r -> new CorrelazioneApplicativaElemento(r.getString(1), r.getString(2), r.getString(3), r.getString(4)), tipoPorta, p.getId(), "richiesta"));
		for (String[] ms : select("SELECT flusso, nome, valore FROM message_security WHERE tipo_porta = ? AND id_porta = ? ORDER BY id", r -> new String[] { r.getString(1), r.getString(2), r.getString(3) }, tipoPorta, p.getId())) {
			("richiesta".equals(ms[0]) ? p.getMessageSecurityRichiesta() : p.getMessageSecurityRisposta()).put(ms[1], ms[2]);
		}
	}
}
