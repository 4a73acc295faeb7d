/*
 * Finds the id of a porta in the destination database by joining porte to its erogazione or
 * fruizione, the service and its erogatore, then updates that porta's columns and parameter rows.
 * getIdPA/getIdPD come first, and their result feeds enableWsSecurityPA/PD and setMetadatiPA/PD,
 * which share one body for both sides. Every statement runs on the connection given at
 * construction; the class neither commits nor closes, so the transaction stays with the caller.
 */
package it.link.pdd.tools.migrazione_govway.drivers;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurityFlow;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurityFlowParameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.peldatia.core.id.IDServizio;
import org.peldatia.core.id.IDSoggetto;
import org.slf4j.Logger;

/**
 * Writes on the porte of the target database what the configuration service does not set (message
 * security, metadati), on the writer's connection, which it does not close.
 */
public class DriverConfigurazioneServiziGovway {

	/**
	 * Its lowercased name is the flusso value stored in porte_message_security.
	 */
	public enum TIPO_MESSAGGIO { RICHIESTA, RISPOSTA }

	/**
	 * Shared tail of both lookups. Parameters 1-5 are service tipo, nome, versione and erogatore
	 * tipo, nome; parameter 6 is the gruppo, compared through coalesce so a null column matches
	 * the empty string bound for the predefined porta.
	 */
	private static final String SERVIZIO = " join servizi s on s.id = x.id_servizio join soggetti e on e.id = s.id_erogatore"
			+ " where s.tipo = ? and s.nome = ? and s.versione = ? and e.tipo = ? and e.nome = ? and coalesce(p.gruppo, '') = ?";

	private Connection connection;
	private Logger log;

	public DriverConfigurazioneServiziGovway(Connection connection, Logger log, String tipoDatabase) {
		this.connection = connection;
		this.log = log;
	}

	/** Id of the porta applicativa of the erogazione of idServizio for that gruppo (null: the predefined one). */
	public long getIdPA(IDServizio idServizio, String gruppo) throws Exception {
		return getIdPorta("select p.id from porte p join erogazioni x on x.id = p.id_erogazione" + SERVIZIO, idServizio, gruppo, null);
	}

	/** Id of the porta delegata of idFruitore's fruizione of idServizio for that gruppo (null: the predefined one). */
	public long getIdPD(IDServizio idServizio, IDSoggetto idFruitore, String gruppo) throws Exception {
		// The fruitore condition comes after SERVIZIO, so its two parameters are 7 and 8.
		return getIdPorta("select p.id from porte p join fruizioni x on x.id = p.id_fruizione join soggetti f on f.id = x.id_fruitore"
				+ SERVIZIO + " and f.tipo = ? and f.nome = ?", idServizio, gruppo, idFruitore);
	}

	/**
	 * Erogazione and fruizione porte share one table, so both sides run the same code.
	 */
	public void enableWsSecurityPA(long idPorta, TIPO_MESSAGGIO tipo, MessageSecurityFlow flow) throws Exception {
		enableWsSecurity(idPorta, tipo, flow);
	}

	public void enableWsSecurityPD(long idPorta, TIPO_MESSAGGIO tipo, MessageSecurityFlow flow) throws Exception {
		enableWsSecurity(idPorta, tipo, flow);
	}

	public void setMetadatiPA(long idPorta, String metadati) throws Exception {
		// Overwrites metadati; an id that matches no row makes update throw.
		update("update porte set metadati = ? where id = ?", metadati, idPorta);
	}

	public void setMetadatiPD(long idPorta, String metadati) throws Exception {
		update("update porte set metadati = ? where id = ?", metadati, idPorta);
	}

	/**
	 * Binds the shared parameters, plus the fruitore pair only when one is given, matching
	 * getIdPD's SQL. A null gruppo binds '' and finds the porta whose gruppo is null or empty.
	 * With no row it throws, naming service, fruitore and gruppo; with several rows the first one
	 * the database returns wins.
	 */
	private long getIdPorta(String sql, IDServizio idServizio, String gruppo, IDSoggetto idFruitore) throws Exception {
		try (PreparedStatement ps = this.connection.prepareStatement(sql)) {
			ps.setString(1, idServizio.getTipo());
			ps.setString(2, idServizio.getNome());
			ps.setInt(3, idServizio.getVersione());
			ps.setString(4, idServizio.getSoggettoErogatore().getTipo());
			ps.setString(5, idServizio.getSoggettoErogatore().getNome());
			ps.setString(6, gruppo == null ? "" : gruppo);
			if (idFruitore != null) {
				ps.setString(7, idFruitore.getTipo());
				ps.setString(8, idFruitore.getNome());
			}
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new Exception("Porta del servizio " + idServizio + (idFruitore != null ? " fruito da " + idFruitore : "") + " gruppo [" + gruppo + "] non trovata");
				}
				return rs.getLong(1);
			}
		}
	}

	/** Sets message security on the porta and replaces the parameters of that flow with the given ones. */
	private void enableWsSecurity(long idPorta, TIPO_MESSAGGIO tipo, MessageSecurityFlow flow) throws Exception {
		// E.g. RISPOSTA gives risposta.
		String flusso = tipo.name().toLowerCase();
		// Enabling comes first, so an unknown idPorta throws from update before any parameter row
		// is touched.
		update("update porte set message_security = ? where id = ?", "abilitato", idPorta);
		// Delete then insert replaces this flow's parameters, so a repeated call does not
		// duplicate rows, and the other flow's rows stay.
		try (PreparedStatement ps = this.connection.prepareStatement("delete from porte_message_security where id_porta = ? and flusso = ?")) {
			ps.setLong(1, idPorta);
			ps.setString(2, flusso);
			ps.executeUpdate();
		}
		// One statement is reused for every parameter; an empty list leaves the flow enabled with
		// no rows.
		try (PreparedStatement ps = this.connection.prepareStatement("insert into porte_message_security (id_porta, flusso, nome, valore) values (?, ?, ?, ?)")) {
			for (MessageSecurityFlowParameter par : flow.getParameterList()) {
				ps.setLong(1, idPorta);
				ps.setString(2, flusso);
				ps.setString(3, par.getNome());
				ps.setString(4, par.getValore());
				ps.executeUpdate();
			}
		}
		this.log.debug("Message security " + flusso + " abilitata sulla porta " + idPorta);
	}

	private void update(String sql, String valore, long idPorta) throws Exception {
		try (PreparedStatement ps = this.connection.prepareStatement(sql)) {
			ps.setString(1, valore);
			ps.setLong(2, idPorta);
			// Zero rows updated means there is no porta with that id.
			if (ps.executeUpdate() == 0) {
				throw new Exception("Porta con id " + idPorta + " non trovata");
			}
		}
	}
}
