/*
 * Writes migrated configuration into the target database, mostly through in-process REST service
 * implementations for soggetti, ruoli, API, applicativi, erogazioni and fruizioni, plus a JDBC
 * driver for port-level settings the services do not cover. The constructor builds a pooled
 * DataSource, binds it in a JNDI context, opens the shared connection, repoints the audit
 * appender, initialises Startup and the thread context, then creates the services. Each insertAll
 * method checks existence with a GET, where 404 means absent, creates what is missing, and sorts
 * every input item into migrated, already present or not migrated, with per-item warnings. The
 * disabilitaAbilita methods take that output and switch erogazioni and fruizioni on or off.
 * closeConnection undoes the audit appender changes before the inherited close.
 */
package it.link.pdd.tools.migrazione_govway.writer.govway;

import it.link.pdd.tools.migrazione_govway.drivers.DriverConfigurazioneServiziGovway;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaApplicativaByNome;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;
import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.properties.MigrazioneProperties;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ApplicativoWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ErogazioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.FruizioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.InputWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.MultitenantConfigurazione;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.Warnings;
import it.link.pdd.tools.migrazione_govway.writer.AbstractOpenspcoop2Writer;
import it.link.pdd.tools.migrazione_govway.writer.govway.utils.ConverterContext;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.ws.rs.WebApplicationException;

import org.apache.commons.dbcp2.cpdsadapter.DriverAdapterCPDS;
import org.apache.commons.dbcp2.datasources.SharedPoolDataSource;
import org.apache.commons.lang.StringUtils;
import org.peldatia.core.config.rs.server.api.ApiApi;
import org.peldatia.core.config.rs.server.api.ApplicativiApi;
import org.peldatia.core.config.rs.server.api.ErogazioniApi;
import org.peldatia.core.config.rs.server.api.ErogazioniConfigurazioneApi;
import org.peldatia.core.config.rs.server.api.ErogazioniGruppiApi;
import org.peldatia.core.config.rs.server.api.FruizioniApi;
import org.peldatia.core.config.rs.server.api.FruizioniConfigurazioneApi;
import org.peldatia.core.config.rs.server.api.FruizioniGruppiApi;
import org.peldatia.core.config.rs.server.api.RuoliApi;
import org.peldatia.core.config.rs.server.api.SoggettiApi;
import org.peldatia.core.config.rs.server.api.impl.api.ApiApiServiceImpl;
import org.peldatia.core.config.rs.server.api.impl.applicativi.ApplicativiApiServiceImpl;
import org.peldatia.core.config.rs.server.api.impl.erogazioni.ErogazioniApiServiceImpl;
import org.peldatia.core.config.rs.server.api.impl.erogazioni.configurazione.ErogazioniConfigurazioneApiServiceImpl;
import org.peldatia.core.config.rs.server.api.impl.erogazioni.gruppi.ErogazioniGruppiApiServiceImpl;
import org.peldatia.core.config.rs.server.api.impl.fruizioni.FruizioniApiServiceImpl;
import org.peldatia.core.config.rs.server.api.impl.fruizioni.configurazione.FruizioniConfigurazioneApiServiceImpl;
import org.peldatia.core.config.rs.server.api.impl.fruizioni.gruppi.FruizioniGruppiApiServiceImpl;
import org.peldatia.core.config.rs.server.api.impl.ruoli.RuoliApiServiceImpl;
import org.peldatia.core.config.rs.server.api.impl.soggetti.SoggettiApiServiceImpl;
import org.peldatia.core.config.rs.server.config.Startup;
import org.peldatia.core.config.rs.server.model.ApiAllegato;
import org.peldatia.core.config.rs.server.model.ApiAllegatoGenerico;
import org.peldatia.core.config.rs.server.model.ApiAllegatoSpecificaSemiformale;
import org.peldatia.core.config.rs.server.model.ApiAzione;
import org.peldatia.core.config.rs.server.model.ApiImplAllegato;
import org.peldatia.core.config.rs.server.model.ApiImplAllegatoGenerico;
import org.peldatia.core.config.rs.server.model.ApiImplAllegatoSpecificaLivelloServizio;
import org.peldatia.core.config.rs.server.model.ApiImplAllegatoSpecificaSemiformale;
import org.peldatia.core.config.rs.server.model.ApiImplAllegatoSpecificaSicurezza;
import org.peldatia.core.config.rs.server.model.ApiImplStato;
import org.peldatia.core.config.rs.server.model.ApiImplUrlInvocazioneView;
import org.peldatia.core.config.rs.server.model.ApiServizio;
import org.peldatia.core.config.rs.server.model.ControlloAccessiAutorizzazioneApplicativo;
import org.peldatia.core.config.rs.server.model.ControlloAccessiAutorizzazioneSoggetto;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRichiesta;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRisposta;
import org.peldatia.core.config.rs.server.model.DominioEnum;
import org.peldatia.core.config.rs.server.model.Gruppo;
import org.peldatia.core.config.rs.server.model.GruppoEreditaConfigurazione;
import org.peldatia.core.config.rs.server.model.ModalitaAccessoEnum;
import org.peldatia.core.config.rs.server.model.ModalitaConfigurazioneGruppoEnum;
import org.peldatia.core.config.rs.server.model.Ruolo;
import org.peldatia.core.id.IDServizio;
import org.peldatia.core.registry.driver.IDServizioFactory;
import org.peldatia.utils.service.beans.ProfiloEnum;
import org.peldatia.utils.service.context.ContextThreadLocal;
import org.peldatia.utils.service.fault.jaxrs.Problem;
import org.slf4j.Logger;

public class ConfigurazioneServiziWriter extends AbstractOpenspcoop2Writer {

	/**
	 * Id of the audit appender row found at init. It stays 0 when no row matches, and then both
	 * performUpdatesOnInit and performUpdatesOnClose skip every audit_appender_prop change.
	 */
	private long idAppender;
	
	/**
	 * Datasource name the appender had before init overwrote it with bindName.
	 * performUpdatesOnClose writes it back. It stays null when the appender has no 'datasource'
	 * property.
	 */
	private String bindNameOriginal;
	/**
	 * JNDI name read from db.dataSource, trimmed. The pooled DataSource is bound under it, and the
	 * audit appender is pointed at it for the run.
	 */
	private String bindName;
	
	/**
	 * Service implementations, called directly as Java objects rather than over HTTP. They are
	 * created only in the non-datasource branch of the constructor.
	 */
	private ApiApi api;
	private RuoliApi ruoli;
	private ApplicativiApi applicativi;
	private SoggettiApi soggetti;
	private ErogazioniApi erogazioni;
	private ErogazioniConfigurazioneApi erogazioniConfigurazione;
	private ErogazioniGruppiApi erogazioniGruppi;
	private FruizioniApi fruizioni;
	private FruizioniConfigurazioneApi fruizioniConfigurazione;
	private FruizioniGruppiApi fruizioniGruppi;

	/**
	 * Driver built on the same connection. It resolves porta ids and writes WS-security and
	 * metadata settings for erogazioni and fruizioni.
	 */
	private DriverConfigurazioneServiziGovway driverAvanzato;

	/**
	 * Progress logger given by the caller. The inherited log gets the per-item detail.
	 */
	private Logger infoLogger;

	/**
	 * Progress is logged every OFFSET items, and once more after the loop. For example, 12 items
	 * give lines at 5/12, 10/12 and a final 12/12.
	 */
	private static final int OFFSET = 5;
	
	/**
	 * The whole setup only runs when the inherited dsMode is false. Otherwise the constructor just
	 * reads bindName, and every service field, the connection and driverAvanzato stay unset. Any
	 * failure is logged on log and rethrown wrapped with the same message.
	 */
	public ConfigurazioneServiziWriter(DatabaseProperties init,Logger log,Logger driverLogger) throws Exception{
		super(driverLogger);
		try {
			this.infoLogger = log;
			this.dsMode = init.isDataSourceMode();
			Properties prop = new Properties();
			// The properties file must be on the classpath. A missing file or a missing
			// db.dataSource key aborts construction through the catch below.
			InputStream resourceAsStream = ConfigurazioneServiziWriter.class.getResourceAsStream("/rs-api-config.datasource.properties");
			if(resourceAsStream==null) {
				throw new Exception("File rs-api-config.datasource.properties non trovato nel classpath");
			}
			prop.load(resourceAsStream);
			resourceAsStream.close();
			String property = prop.getProperty("db.dataSource");
			if(property==null) {
				throw new Exception("Property db.dataSource non trovata");
			}
			this.bindName = property.trim(); 
			
			if (!dsMode) {
				
				// -- DataSource su Context
				
				DriverAdapterCPDS cpds = new DriverAdapterCPDS();
				cpds.setDriver(init.getDriverJDBC());
				cpds.setUrl(init.getConnectionURL());
				cpds.setUser(init.getUsername());
				cpds.setPassword(init.getPassword());
				SharedPoolDataSource dataSource = new SharedPoolDataSource();
				dataSource.setConnectionPoolDataSource(cpds);
				// The shared pool is capped at five connections.
				dataSource.setMaxTotal(5);
				
				Properties p = new Properties();
				// A local naming context using the org.apache.naming factory gets a "java:"
				// subcontext. The pool is then bound under bindName, so any lookup of that name in
				// this naming setup gets this pool.
				p.setProperty("java.naming.factory.initial", "org.apache.naming.java.javaURLContextFactory");
				p.setProperty("java.naming.factory.url.pkgs", "org.apache.naming");
				InitialContext ic = new InitialContext(p);
				ic.createSubcontext("java:");
				ic.bind(this.bindName, dataSource);
				
				// Loads the JDBC driver class named in the database properties before the first
				// connection is taken.
				Class.forName(init.getDriverJDBC());
	
				// This single connection is shared by the SQL in this class and by driverAvanzato.
				// closeConnection needs it still open to undo the audit changes.
				this.connection = dataSource.getConnection();
				
				// Must run after the connection exists and before the services start, so the audit
				// appender already uses bindName when they first act.
				performUpdatesOnInit();
	
				Startup.initLog();
				Startup.initResources();
				
				// The context is stored per thread, so only calls made on the constructing thread
				// see this ConverterContext.
				ContextThreadLocal.set(new ConverterContext(driverLogger));
				
				this.soggetti = new SoggettiApiServiceImpl();
				this.ruoli = new RuoliApiServiceImpl();
				this.api = new ApiApiServiceImpl();
				this.applicativi = new ApplicativiApiServiceImpl();
				
				this.fruizioni = new FruizioniApiServiceImpl();
				this.fruizioniConfigurazione = new FruizioniConfigurazioneApiServiceImpl();
				this.fruizioniGruppi = new FruizioniGruppiApiServiceImpl();
				
				this.erogazioni = new ErogazioniApiServiceImpl();
				this.erogazioniConfigurazione = new ErogazioniConfigurazioneApiServiceImpl();
				this.erogazioniGruppi = new ErogazioniGruppiApiServiceImpl();
				
				this.driverAvanzato = new DriverConfigurazioneServiziGovway(this.connection, driverLogger, init.getTipoDatabase());
				
			}
			
		}catch (Exception e) {
			// Every setup failure ends here, including a missing properties file or key, JNDI,
			// JDBC and Startup errors.
			log.error("Impossibile inizializzare il driver del database PeldaTia di destinazione: "+e.getMessage(),e);
			throw new Exception("Impossibile inizializzare il driver del database PeldaTia di destinazione: "+e.getMessage(),e);
		}
	}
	
	/**
	 * Takes the first audit_appender row of the DB audit appender class. It points that appender's
	 * 'datasource' property at bindName and adds two 'context-' JNDI properties matching the
	 * naming setup in the constructor. performUpdatesOnClose reverses both changes, so init and
	 * close must come in pairs on the same instance.
	 */
	private void performUpdatesOnInit() throws Exception {
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		ps = this.connection.prepareStatement("select id from audit_appender where class=?");
		ps.setString(1, "org.peldatia.web.lib.audit.appender.AuditDBAppender");
		rs = ps.executeQuery();
		// Only the first matching row is used. With none, idAppender keeps its default 0.
		if(rs.next()) {
			this.idAppender = rs.getLong("id");
		}
		rs.close();
		ps.close();
		
		this.log.debug("id Appender : "+idAppender);
		
		if(idAppender>0) {
		
			ps = this.connection.prepareStatement("select value from audit_appender_prop where id_audit_appender=? and name ='datasource'");
			ps.setLong(1, idAppender);
			rs = ps.executeQuery();
			if(rs.next()) {
				this.bindNameOriginal = rs.getString("value");
			}
			rs.close();
			ps.close();
			
			this.log.debug("bindName ["+bindName+"] bindNameOriginal ["+bindNameOriginal+"]");
			
			// The property is rewritten only when it exists and differs. If it already equals
			// bindName, nothing is changed here or restored on close.
			if(this.bindNameOriginal!=null && !this.bindNameOriginal.equals(this.bindName)) {
				
				String sql = "update audit_appender_prop set value = ? where id_audit_appender=? and name ='datasource'";
				this.log.debug("eseguo update: "+sql+"bindName ["+bindName+"] bindNameOriginal ["+bindNameOriginal+"]");
				
				ps = this.connection.prepareStatement(sql);
				ps.setString(1, this.bindName);
				ps.setLong(2, idAppender);
				ps.executeUpdate();
				ps.close();
			}
			
			// Both inserted names start with 'context-', the prefix that performUpdatesOnClose
			// deletes by LIKE.
			ps = this.connection.prepareStatement("insert into audit_appender_prop (id_audit_appender,name,value) VALUES (?,?,?)");
			ps.setLong(1, idAppender);
			ps.setString(2, "context-java.naming.factory.initial");
			ps.setString(3, "org.apache.naming.java.javaURLContextFactory");
			ps.executeUpdate();
			ps.close();
			
			ps = this.connection.prepareStatement("insert into audit_appender_prop (id_audit_appender,name,value) VALUES (?,?,?)");
			ps.setLong(1, idAppender);
			ps.setString(2, "context-java.naming.factory.url.pkgs");
			ps.setString(3, "org.apache.naming");
			ps.executeUpdate();
			ps.close();
		}
		
	}
	
	/**
	 * Enables multitenancy when the soggetti being migrated plus the INTERNO soggetti already
	 * present exceed one. For example, 1 incoming and 1 existing make 2, so it is enabled. 1
	 * incoming and 0 existing make 1, so nothing is written. The new erogazioni and fruizioni
	 * modes come from conf, given the values currently stored.
	 */
	public void updateMultitenantConf(MultitenantConfigurazione conf) throws Exception {
		ProfiloEnum profilo = null;
		String q = null;
		Integer limit = null;
		Integer offset = null;
		DominioEnum dominio = DominioEnum.INTERNO;
		String ruolo = null;
		ModalitaAccessoEnum tipoCredenziali = null;
		Boolean profiloQualsiasi = null;
		// All filters are null except dominio, so this counts every internal soggetto the service
		// returns without paging.
		int numSoggettiGiaPresenti = soggetti.findAllSoggetti(profilo, q, limit, offset, dominio, ruolo, tipoCredenziali, profiloQualsiasi).getItems().size();
		if(conf.getCountSoggetti() + numSoggettiGiaPresenti > 1) { // abilito la multitenant
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			try {
				ps = this.connection.prepareStatement("select multitenant_erogazioni, multitenant_fruizioni from configurazione");
				rs = ps.executeQuery();
				// Both stay null when configurazione has no row or the column is null. The conf
				// value methods then get null as the current mode.
				MultitenantConfigurazione.TIPO_MULTITENANT attualeErogazioni = null;
				MultitenantConfigurazione.TIPO_MULTITENANT attualeFruizioni = null;
				
				if(rs.next()) {
					String attualeErogazioniString = rs.getString("multitenant_erogazioni");
					if(attualeErogazioniString!=null) {
						// valueOf throws IllegalArgumentException for a stored string that is not
						// a TIPO_MULTITENANT constant. That reaches the caller, and the update is
						// skipped.
						attualeErogazioni = MultitenantConfigurazione.TIPO_MULTITENANT.valueOf(attualeErogazioniString);
					}
					String attualeFruizioniString = rs.getString("multitenant_fruizioni");
					if(attualeFruizioniString!=null) {
						attualeFruizioni = MultitenantConfigurazione.TIPO_MULTITENANT.valueOf(attualeFruizioniString);
					}
					
				}
				
				rs.close();
				ps.close();
				// The update has no WHERE clause, so every configurazione row gets
				// multitenant_stato 'abilitato' and the two computed modes.
				ps = this.connection.prepareStatement("update configurazione set multitenant_stato = 'abilitato', multitenant_fruizioni = ?, multitenant_erogazioni = ?");
				ps.setString(1, conf.getMultitenantFruizioniValue(attualeFruizioni));
				ps.setString(2, conf.getMultitenantErogazioniValue(attualeErogazioni));
				ps.executeUpdate();
				
			} finally {
				if(ps!=null) {
					ps.close();
				}
				if(rs!=null) {
					rs.close();
				}
			}
		}
	}

	/**
	 * Undoes the audit appender changes first, because they need the connection that
	 * super.closeConnection then closes.
	 */
	@Override
	public void closeConnection() throws SQLException {
		performUpdatesOnClose();
		super.closeConnection();
	}
	
	/**
	 * Mirrors performUpdatesOnInit. It deletes every 'context-' property of the appender, then
	 * restores the original datasource name under the same condition that caused it to be
	 * overwritten.
	 */
	private void performUpdatesOnClose() throws SQLException {
		if(idAppender>0) {
			String deleteSql = "delete from audit_appender_prop where name LIKE 'context-%' AND id_audit_appender=?";
			this.log.debug("Perform delete: "+deleteSql+" param: idAppender["+idAppender+"]");
			
			PreparedStatement ps = this.connection.prepareStatement(deleteSql);
			ps.setLong(1, idAppender);
			ps.executeUpdate();
			ps.close();
			
			if(this.bindNameOriginal!=null && !this.bindNameOriginal.equals(this.bindName)) {
				String updateSql = "update audit_appender_prop set value = ? where id_audit_appender=? and name ='datasource'";
				this.log.debug("Perform update: "+updateSql+" param: bindNameOriginal["+bindNameOriginal+"] idAppender["+idAppender+"]");
				
				ps = this.connection.prepareStatement(updateSql);
				ps.setString(1, this.bindNameOriginal);
				ps.setLong(2, idAppender);
				ps.executeUpdate();
				ps.close();
			}
		}
	}

	// Inserisce i Soggetti
	public InputWrapper<IDSoggetto, SoggettoWrapper> insertAllSoggetti(InputWrapper<IDSoggetto, SoggettoWrapper> input) throws Exception{
		// The output starts from the input's not-migrated map and warnings. Each soggetto ends up
		// in exactly one bucket: created goes to elementi, existing goes to elementiGiaPresenti,
		// and a rejected create goes to elementiNonMigrati with the Problem detail and its
		// warnings removed.
		InputWrapper<IDSoggetto, SoggettoWrapper> output = new InputWrapper<>();
		output.getElementiNonMigrati().putAll(input.getElementiNonMigrati());
		output.getWarnings().addAll(input.getWarnings());
		List<SoggettoWrapper> lst = input.getElementi();
		
		int count = 0;
		infoLogger.info("Inserisco ["+lst.size()+"] Soggetti");
		for(SoggettoWrapper wrap : lst) {
			count++;
			// Existence is checked by nome and profilo only, through existsSoggetto.
			if(!existsSoggetto(wrap)) {
				log.info("Inserisco soggetto "+wrap);
				
				try {
					soggetti.createSoggetto(wrap.getSoggetto(), wrap.getProfilo());
					output.getElementi().add(wrap);
				}catch (WebApplicationException e) {
					// The service reports failures as WebApplicationException whose response
					// entity is a Problem. Its detail becomes the not-migrated reason.
					output.getElementiNonMigrati().put(wrap.getKey(), "Errore durante l'inserimento del soggetto: "+((Problem)e.getResponse().getEntity()).getDetail());
					output.removeAllWarnings(wrap);
				}
				log.info("Soggetto "+wrap.getSoggetto()+" inserito con successo");
			}else {
				output.getElementiGiaPresenti().add(wrap);
				log.info("Soggetto "+wrap.getSoggetto()+" gia esistente");
			}
			// count includes skipped and failed items, so progress reflects items processed, not
			// items created.
			if(count % OFFSET == 0) {
				infoLogger.info("Inseriti ["+count+"/"+lst.size()+"] Soggetti");
			}
		}
		infoLogger.info("Inseriti ["+count+"/"+lst.size()+"] Soggetti");
		return output;
	}

	// Inserisce le API con allegati, servizi e azioni
	public InputWrapper<String, ApiWrapper> insertAllApi(InputWrapper<String, ApiWrapper> input) throws Exception{
		
		// Output buckets follow the soggetti pattern. An API is already present only if it
		// existed, had no allegati, and all its servizi and azioni already existed. Any attempted
		// creation counts as a change, even a failed one, and failures of child objects become
		// warnings instead of dropping the API.
		InputWrapper<String, ApiWrapper> output = new InputWrapper<>();
		output.getElementiNonMigrati().putAll(input.getElementiNonMigrati());
		output.getWarnings().addAll(input.getWarnings());
		List<ApiWrapper> lst = input.getElementi();
		
		int count = 0;
		infoLogger.info("Inserisco ["+lst.size()+"] API");
		for(ApiWrapper wrap : lst) {
			count++;
			boolean giaPresente = false;
			if(!existsApi(wrap)) {
				log.info("Inserisco API: "+wrap);
				try {
						api.createApi(wrap.getApi(), wrap.getProfilo(), wrap.getApi().getReferente());
				}catch (WebApplicationException e) {
					output.getElementiNonMigrati().put(wrap.getKey(), "Errore durante l'inserimento della API: "+((Problem)e.getResponse().getEntity()).getDetail());
					output.removeAllWarnings(wrap);
					// A failed API create skips allegati, servizi and azioni, which need the API
					// to exist, and also skips the progress check for this item.
					continue;
				}
			}else {
				giaPresente = true;
			}
			
			List<String> warningList = new ArrayList<>();
			// allegati
			if(wrap.getAllegati()!=null && !wrap.getAllegati().isEmpty()) {
				// Allegati are not checked for existence. Any non-empty list is sent to the
				// service and counts as a change.
				giaPresente = false;
				for (ApiAllegato allegato : wrap.getAllegati()) {
					try {
						api.createApiAllegato(allegato, wrap.getApi().getNome(), wrap.getApi().getVersione(), wrap.getProfilo(), wrap.getApi().getReferente());
					}catch (WebApplicationException e) {
						String nome = null;
						// Only the generic and semiformal kinds carry a name. Other kinds are
						// labelled by their ruolo in the warning text.
						if(allegato.getAllegato() instanceof ApiAllegatoGenerico) {
							ApiAllegatoGenerico gen = (ApiAllegatoGenerico) allegato.getAllegato();
							nome = gen.getNome();
						}else if(allegato.getAllegato() instanceof ApiAllegatoSpecificaSemiformale) {
							ApiAllegatoSpecificaSemiformale gen = (ApiAllegatoSpecificaSemiformale) allegato.getAllegato();
							nome = gen.getNome();
						}else {
							nome = "tipo di allegato '"+allegato.getAllegato().getRuolo()+"'";
						}
						warningList.add("Rilevato errore durante la createApiAllegato ["+nome+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
					}
				}
			}
			// servizi
			if(wrap.getServizi().isEmpty()) {
				warningList.add("nessun servizio trovato");
			}
			for (ApiServizio servizio : wrap.getServizi()) {
				if(!existsServizio(wrap,servizio)) {
					giaPresente = false;
					try {
						api.createApiServizio(servizio, wrap.getApi().getNome(), wrap.getApi().getVersione(), wrap.getProfilo(), wrap.getApi().getReferente());
					}catch (WebApplicationException e) {
						warningList.add("Rilevato errore durante la createApiServizio ["+servizio.getNome()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
					}
				}
			}
			// azioni
			if(wrap.getAzioni().isEmpty()) {
				warningList.add("nessuna azione trovata");
			}
			// getAzioni maps each azione to the name of the servizio it belongs to. That name
			// scopes both the existence check and the create.
			for (ApiAzione azione : wrap.getAzioni().keySet()) {
				String nomeServizio = wrap.getAzioni().get(azione);
				if(!existsAzione(wrap, azione,nomeServizio)) {
					giaPresente = false;
					try {
						api.createApiAzione(azione, wrap.getApi().getNome(), wrap.getApi().getVersione(), nomeServizio, wrap.getProfilo(), wrap.getApi().getReferente());
					}catch (WebApplicationException e) {
						warningList.add("Rilevato errore durante la createApiAzione  ["+azione.getNome()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
					}
				}
			
			}
			// An unchanged API has any inherited warnings dropped. A changed one is reported as
			// migrated with every collected warning attached.
			if(giaPresente) {
				output.getElementiGiaPresenti().add(wrap);
				output.removeAllWarnings(wrap);
			}else {
				output.getElementi().add(wrap);
				if(!warningList.isEmpty()) {
					for (String warning : warningList) {
						output.addWarning(wrap, warning);
					}
				}
			}
			if(count % OFFSET == 0) {
				infoLogger.info("Inserite ["+count+"/"+lst.size()+"] API");
			}
		}
		infoLogger.info("Inserite ["+count+"/"+lst.size()+"] API");
		return output;
	}
	
	/**
	 * Each exists method follows the same rule. A non-null GET result means present, a 404
	 * WebApplicationException means absent, and any other status is rethrown to the insert loop,
	 * which does not catch it.
	 */
	private boolean existsApi(ApiWrapper wrap) {
		try {
			log.info("Cerco API: "+wrap);
			return (api.getApi(wrap.getApi().getNome(), wrap.getApi().getVersione(), wrap.getProfilo(), wrap.getApi().getReferente()) != null);
		}catch (WebApplicationException e) {
			if(e.getResponse().getStatus()==404) {
				return false;
			}else {
				throw e;
			}
		}
	}

	private boolean existsSoggetto(SoggettoWrapper wrap) {
		try {
			log.info("Cerco soggetto: "+wrap );
			return (soggetti.getSoggetto(wrap.getSoggetto().getNome(), wrap.getProfilo()) != null);
		}catch (WebApplicationException e) {
			if(e.getResponse().getStatus()==404) {
				return false;
			}else {
				throw e;
			}
		}
	}
	
	private boolean existsRuolo(Ruolo wrap) {
		try {
			log.info("Cerco ruolo: "+wrap );
			// Roles are looked up by nome alone, with no profilo or soggetto.
			return (ruoli.getRuolo(wrap.getNome()) != null);
		}catch (WebApplicationException e) {
			if(e.getResponse().getStatus()==404) {
				return false;
			}else {
				throw e;
			}
		}
	}
	
	private boolean existsApplicativo(ApplicativoWrapper wrap) {
		try {
			log.info("Cerco applicativo: "+wrap );
			// Applicativi are scoped by nome, profilo and owning soggetto.
			return (applicativi.getApplicativo(wrap.getApplicativo().getNome(), wrap.getProfilo(), wrap.getSoggetto()) != null);
		}catch (WebApplicationException e) {
			if(e.getResponse().getStatus()==404) {
				return false;
			}else {
				throw e;
			}
		}
	}
	
	private boolean existsAzione(ApiWrapper wrap,ApiAzione azione,String nomeServizio) {
		try {
			// Azioni are looked up within the named servizio of the API.
			return (api.getApiAzione(wrap.getApi().getNome(), wrap.getApi().getVersione(), nomeServizio, azione.getNome(), wrap.getProfilo(), wrap.getApi().getReferente()) != null);
		}catch (WebApplicationException e) {
			if(e.getResponse().getStatus()==404) {
				return false;
			}else {
				throw e;
			}
		}
	}
	
	private boolean existsServizio(ApiWrapper wrap, ApiServizio servizio) {
		try {
			return (api.getApiServizio(wrap.getApi().getNome(), wrap.getApi().getVersione(), servizio.getNome(), wrap.getProfilo(), wrap.getApi().getReferente()) != null);
		}catch (WebApplicationException e) {
			if(e.getResponse().getStatus()==404) {
				return false;
			}else {
				throw e;
			}
		}
	}
	
	private boolean existsErogazione(ErogazioneWrapper wrap) {
		try {
			log.info("Cerco erogazione: "+wrap );
			// The erogazione is identified by erogazione name, API version, profilo, erogatore
			// name and service type.
			return (erogazioni.getErogazione(wrap.getErogazione().getErogazioneNome(), 
					wrap.getErogazione().getApiVersione(), 
					wrap.getProfilo(), 
					wrap.getNomeSoggettoErogatore(), 
					wrap.getErogazione().getTipoServizio()
					) != null);
		}catch (WebApplicationException e) {
			if(e.getResponse().getStatus()==404) {
				return false;
			}else {
				throw e;
			}
		}
	}
	
	private boolean existsFruizione(FruizioneWrapper wrap) {
		try {
			log.info("Cerco fruizione: "+wrap );
			// A fruizione is identified by erogatore, fruizione name, API version, profilo,
			// fruitore name and service type.
			return (fruizioni.getFruizione(
					wrap.getFruizione().getErogatore(), 
					wrap.getFruizione().getFruizioneNome(), 
					wrap.getFruizione().getApiVersione(), 
					wrap.getProfilo(), 
					wrap.getNomeFruitore(), 
					wrap.getFruizione().getTipoServizio()
					) != null);
		}catch (WebApplicationException e) {
			if(e.getResponse().getStatus()==404) {
				return false;
			}else {
				throw e;
			}
		}
	}
	
	/**
	 * Takes the output of insertAllErogazioni. It first re-enables each entry in
	 * elementiDaRiabilitare, then disables the erogazione, or its gruppo, of every wrapper with
	 * warnings. The first service error aborts the pass with a checked Exception, and state
	 * changes already made are kept.
	 */
	public void disabilitaAbilitaErogazioni(InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> input) throws Exception {
		
		// riabilito
		if(input.getElementiDaRiabilitare()!=null && !input.getElementiDaRiabilitare().isEmpty()) {
			for (ErogazioneWrapper wrap : input.getElementiDaRiabilitare()) {
				ApiImplStato stato = new ApiImplStato();
				stato.setAbilitato(true);
				
				log.info("Riabilito erogazione "+wrap);
				try {
					erogazioniConfigurazione.updateErogazioneStato(stato, 
							wrap.getErogazione().getErogazioneNome(), 
							wrap.getErogazione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeSoggettoErogatore(), 
							wrap.getGruppo(), 
							wrap.getErogazione().getTipoServizio());
				}catch (WebApplicationException e) {
					throw new Exception("Errore durante updateErogazioneStato["+wrap+"]:"+e.getMessage(),e);
				}
			}
		}
		
		// disabilito
		if(input.getWarnings()!=null) {
			for (Warnings<ErogazioneWrapper> warnings : input.getWarningList()) {
				ErogazioneWrapper wrap = warnings.getKey();
				ApiImplStato stato = new ApiImplStato();
				stato.setAbilitato(false);
				
				// The log shows the warnings without the SPC ones when the wrapper is flagged
				// isMigrazioneSpcEGw. The disable happens either way.
				log.info("Disabilito erogazione "+wrap+" a causa di "+(wrap.isMigrazioneSpcEGw() ? warnings.getWarningsNoSpc() : warnings.getWarnings()) );
				try {
					erogazioniConfigurazione.updateErogazioneStato(stato, 
							wrap.getErogazione().getErogazioneNome(), 
							wrap.getErogazione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeSoggettoErogatore(), 
							wrap.getGruppo(), 
							wrap.getErogazione().getTipoServizio());
				}catch (WebApplicationException e) {
					throw new Exception("Errore durante updateErogazioneStato["+wrap+"]:"+e.getMessage(),e);
				}
			}
		}
	}
	
	public InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> insertAllErogazioni(InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> input) throws Exception{
		
		// Same buckets as insertAllApi, plus elementiDaRiabilitare. giaPresente starts true only
		// for an existing erogazione and turns false on any attempted change.
		// giaPresenteConStatoDisabilitato records that the existing erogazione was found disabled.
		InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> output = new InputWrapper<>();
		output.getElementiNonMigrati().putAll(input.getElementiNonMigrati());
		output.getWarnings().addAll(input.getWarnings());
		int count = 0;
		
		infoLogger.info("Inserisco ["+input.getElementi().size()+"] Erogazioni");
		
		for(ErogazioneWrapper wrap : input.getElementi()) {
			count++;
			boolean giaPresente = false;
			boolean giaPresenteConStatoDisabilitato = false;
			
			// tipoServizio is passed both as the service type and as the erogatore soggetto type.
			// This id is used only for the driverAvanzato porta lookups below.
			IDServizio idServizio = IDServizioFactory.getInstance().getIDServizioFromValues(wrap.getErogazione().getTipoServizio(), wrap.getNomeServizio(), wrap.getErogazione().getTipoServizio(), wrap.getNomeSoggettoErogatore(), wrap.getErogazione().getApiVersione());
			
			if(!existsErogazione(wrap)) {				
				log.info("Inserisco erogazione : "+ wrap);
				try {
					erogazioni.createErogazione(wrap.getErogazione(), wrap.getProfilo(), wrap.getNomeSoggettoErogatore());
				}catch (WebApplicationException e) {
					String detailError = ((Problem)e.getResponse().getEntity()).getDetail();
					// When the Problem carries no detail, the exception message is used instead,
					// so the reason is never empty.
					if(detailError==null || StringUtils.isEmpty(detailError)) {
						detailError = e.getMessage();
					}
					log.error("Errore durante l'inserimento dell'erogazione : "+ wrap+":"+detailError,e);
					output.getElementiNonMigrati().put(wrap.getKey(), "Errore durante l'inserimento della erogazione: "+detailError);
					output.removeAllWarnings(wrap);
					continue;
				}
			}else {
				giaPresente = true;
				try {
					// For an existing erogazione the current state is read, scoped to the gruppo.
					// A read failure is only logged and leaves the erogazione treated as enabled.
					ApiImplStato stato = erogazioniConfigurazione.getErogazioneStato(
							wrap.getErogazione().getErogazioneNome(), 
							wrap.getErogazione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeSoggettoErogatore(), 
							wrap.getGruppo(), 
							wrap.getErogazione().getTipoServizio());
					if(stato!=null && stato.isAbilitato()!=null && !stato.isAbilitato()) {
						giaPresenteConStatoDisabilitato = true;
					}
				}catch (WebApplicationException e) {
					log.error("Errore durante la comprensione dello stato della erogazione "+ wrap+": "+((Problem)e.getResponse().getEntity()).getDetail(),e);
				}
			}
			
			List<String> warningList = new ArrayList<>();
			
			// gruppo
			if(wrap.getGruppo()!=null) {
				log.info("Inserisco gruppo: "+wrap.getGruppo());
				
				Gruppo body = new Gruppo();
				body.setNome(wrap.getGruppo());
				
				GruppoEreditaConfigurazione configurazione = new GruppoEreditaConfigurazione();
				configurazione.setModalita(ModalitaConfigurazioneGruppoEnum.EREDITA);
				configurazione.setNome("Predefinito");
				body.setConfigurazione(configurazione);
				
				body.setAzioni(Arrays.asList(wrap.getGruppo()));
				
				try {
					erogazioniGruppi.createErogazioneGruppo(body, 
							wrap.getErogazione().getErogazioneNome(), 
							wrap.getErogazione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeSoggettoErogatore(), 
							wrap.getErogazione().getTipoServizio());
					giaPresente = false;
				}catch (WebApplicationException e) {
					// A 409 means the group already exists. It is neither a warning nor a change,
					// so giaPresente keeps its value.
					if(e.getResponse().getStatus()!=409) {
						warningList.add("Errore durante la creazione del gruppo ["+wrap.getGruppo()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
						giaPresente = false;
					}
				}
				
			}else {
				log.info("Nessun gruppo per l'erogazione "+wrap);
			}
			
			// allegati
			if(wrap.getAllegati()!=null && !wrap.getAllegati().isEmpty()) {
				giaPresente = false;
				for (ApiImplAllegato allegato : wrap.getAllegati()) {
					try {
						erogazioni.createErogazioneAllegato(allegato, 
								wrap.getErogazione().getErogazioneNome(), 
								wrap.getErogazione().getApiVersione(), 
								wrap.getProfilo(), 
								wrap.getNomeSoggettoErogatore(), 
								wrap.getErogazione().getTipoServizio());
					}catch (WebApplicationException e) {
						
						String nome = null;
						if(allegato.getAllegato() instanceof ApiImplAllegatoGenerico) {
							ApiImplAllegatoGenerico gen = (ApiImplAllegatoGenerico) allegato.getAllegato();
							nome = gen.getNome();
						}else if(allegato.getAllegato() instanceof ApiImplAllegatoSpecificaSemiformale) {
							ApiImplAllegatoSpecificaSemiformale gen = (ApiImplAllegatoSpecificaSemiformale) allegato.getAllegato();
							nome = gen.getNome();
						}else if(allegato.getAllegato() instanceof ApiImplAllegatoSpecificaSicurezza) {
							ApiImplAllegatoSpecificaSicurezza gen = (ApiImplAllegatoSpecificaSicurezza) allegato.getAllegato();
							nome = gen.getNome();
						}else if(allegato.getAllegato() instanceof ApiImplAllegatoSpecificaLivelloServizio) {
							ApiImplAllegatoSpecificaLivelloServizio gen = (ApiImplAllegatoSpecificaLivelloServizio) allegato.getAllegato();
							nome = gen.getNome();
						}else {
							nome = "tipo di allegato '"+allegato.getAllegato().getRuolo()+"'";
						}
						warningList.add("Rilevato errore durante la createErogazioneAllegato ["+nome+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
					}
				}
			}
			
			// controllo accessi
			if(wrap.getControlloAccessiLst()!=null) {
				for (ControlloAccessiAutorizzazioneSoggetto contrAcc : wrap.getControlloAccessiLst()) {
					try {
						log.info("Inserisco addErogazioneControlloAccessiAutorizzazioneSoggetti: "+contrAcc.getSoggetto());
						erogazioniConfigurazione.addErogazioneControlloAccessiAutorizzazioneSoggetti(contrAcc, 
								wrap.getErogazione().getErogazioneNome(), 
								wrap.getErogazione().getApiVersione(), 
								wrap.getProfilo(), 
								wrap.getNomeSoggettoErogatore(), 
								wrap.getGruppo(), 
								wrap.getErogazione().getTipoServizio());
						giaPresente = false;
					}catch (WebApplicationException e) {
						// A 409 on an authorisation entry means it is already there and is
						// ignored, like the group case. Any other status is a warning and a
						// change.
						if(e.getResponse().getStatus()!=409) {
							warningList.add("Rilevato errore durante la addErogazioneControlloAccessiAutorizzazioneSoggetti ["+contrAcc.getSoggetto()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
							giaPresente = false;
						}
					}
				}
			}
			
			// correlazione in entrata
			if(wrap.getCorrelazioneApplicativaRichiestaLst()!=null) {
				for (CorrelazioneApplicativaRichiesta corr : wrap.getCorrelazioneApplicativaRichiestaLst()) {
					try {
						erogazioniConfigurazione.addErogazioneTracciamentoCorrelazioneApplicativaRichiesta(corr, 
								wrap.getErogazione().getErogazioneNome(), 
								wrap.getErogazione().getApiVersione(), 
								wrap.getProfilo(), 
								wrap.getNomeSoggettoErogatore(), 
								wrap.getGruppo(), 
								wrap.getErogazione().getTipoServizio());
						giaPresente = false;
					}catch (WebApplicationException e) {
						if(e.getResponse().getStatus()!=409) {
							warningList.add("Rilevato errore durante la addErogazioneTracciamentoCorrelazioneApplicativaRichiesta ["+corr.getElemento()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
							giaPresente = false;
						}
					}
				}
				
			}
			// correlazione in uscita
			if(wrap.getCorrelazioneApplicativaRispostaLst()!=null) {
				for (CorrelazioneApplicativaRisposta corr : wrap.getCorrelazioneApplicativaRispostaLst()) {
					try {
						erogazioniConfigurazione.addErogazioneTracciamentoCorrelazioneApplicativaRisposta(corr, 
								wrap.getErogazione().getErogazioneNome(), 
								wrap.getErogazione().getApiVersione(), 
								wrap.getProfilo(), 
								wrap.getNomeSoggettoErogatore(), 
								wrap.getGruppo(), 
								wrap.getErogazione().getTipoServizio());
						giaPresente = false;
					}catch (WebApplicationException e) {
						if(e.getResponse().getStatus()!=409) {
							warningList.add("Rilevato errore durante la addErogazioneTracciamentoCorrelazioneApplicativaRisposta ["+corr.getElemento()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
							giaPresente = false;
						}
					}
				}
			}
			
			// validazione
			if(wrap.getValidazione()!=null) {
				// The flag is cleared before the call, so a validazione setting always counts as a
				// change, even when the update fails.
				giaPresente = false;
				try {
					erogazioniConfigurazione.updateErogazioneValidazione(wrap.getValidazione(), 
							wrap.getErogazione().getErogazioneNome(), 
							wrap.getErogazione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeSoggettoErogatore(), 
							wrap.getGruppo(), 
							wrap.getErogazione().getTipoServizio());					
				}catch (WebApplicationException e) {
					warningList.add("Rilevato errore durante la updateErogazioneValidazione: "+((Problem)e.getResponse().getEntity()).getDetail());
				}
			}
			
			// messageSecurity
			if(wrap.getMessageSecurity()!=null) {
				giaPresente = false;
				try {
					// The porta id comes from the database via idServizio and gruppo. Any
					// Throwable, including a failed lookup, becomes a warning instead of stopping
					// the loop.
					long idPorta = driverAvanzato.getIdPA(idServizio, wrap.getGruppo());
					if(wrap.getMessageSecurity().getRequestFlow()!=null) {
						driverAvanzato.enableWsSecurityPA(idPorta, DriverConfigurazioneServiziGovway.TIPO_MESSAGGIO.RICHIESTA, wrap.getMessageSecurity().getRequestFlow());
					}
					if(wrap.getMessageSecurity().getResponseFlow()!=null) {
						driverAvanzato.enableWsSecurityPA(idPorta, DriverConfigurazioneServiziGovway.TIPO_MESSAGGIO.RISPOSTA, wrap.getMessageSecurity().getResponseFlow());
					}
				}catch(Throwable e) {
					warningList.add("Rilevato errore durante la updateWsSecurity: "+e.getMessage());
				}
			}
			
			// metadati
			if(MigrazioneProperties.getInstance().getMetadatiErogazioni()!=null) {
				giaPresente = false;
				try {
					long idPorta = driverAvanzato.getIdPA(idServizio, wrap.getGruppo());
					driverAvanzato.setMetadatiPA(idPorta, MigrazioneProperties.getInstance().getMetadatiErogazioni());
				}catch(Throwable e) {
					warningList.add("Rilevato errore durante la setMetadati: "+e.getMessage());
				}
			}
			
			// Outcome for a processed erogazione. Unchanged goes to elementiGiaPresenti. Changed
			// with warnings gets them attached, and disabilitaAbilitaErogazioni will disable it.
			// Changed cleanly and previously disabled is queued for re-enabling. For example, an
			// existing disabled erogazione that only gains a new correlation without errors goes
			// to both elementi and elementiDaRiabilitare.
			if(giaPresente) {
				output.getElementiGiaPresenti().add(wrap);
				output.removeAllWarnings(wrap);
			}else {
				output.getElementi().add(wrap);
				if(!warningList.isEmpty()) {
					for (String warning : warningList) {
						output.addWarning(wrap, warning);
					}
				}else {
					// ho fatto modifiche
					if(giaPresenteConStatoDisabilitato) {
						output.getElementiDaRiabilitare().add(wrap);
					}
				}
			}
			if(count % OFFSET == 0) {
				infoLogger.info("Inserite ["+count+"/"+input.getElementi().size()+"] Erogazioni");
			}
		}
	
		infoLogger.info("Inserite ["+count+"/"+input.getElementi().size()+"] Erogazioni");
		
		return output;
	}

	/**
	 * Counterpart of disabilitaAbilitaErogazioni for the output of insertAllFruizioni. It
	 * re-enables first, then disables every wrapper with warnings, and any service error aborts
	 * with a checked Exception.
	 */
	public void disabilitaAbilitaFruizioni(InputWrapper<IDPortaDelegata, FruizioneWrapper> input) throws Exception {
		
		// riabilito
		if(input.getElementiDaRiabilitare()!=null && !input.getElementiDaRiabilitare().isEmpty()) {
			for (FruizioneWrapper wrap : input.getElementiDaRiabilitare()) {
				ApiImplStato stato = new ApiImplStato();
				stato.setAbilitato(true);
				
				log.info("Riabilito fruizione "+wrap);
				try {
					fruizioniConfigurazione.updateFruizioneStato(stato, 
							wrap.getFruizione().getErogatore(), 
							wrap.getFruizione().getFruizioneNome(), 
							wrap.getFruizione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeFruitore(), 
							wrap.getGruppo(), 
							wrap.getFruizione().getTipoServizio());
				}catch (WebApplicationException e) {
					throw new Exception("Errore durante updateFruizioneStato["+wrap+"]:"+e.getMessage(),e);
				}
			}
		}
		
		// disabilito
		if(input.getWarnings()!=null) {
			for (Warnings<FruizioneWrapper> warnings : input.getWarningList()) {
				FruizioneWrapper wrap = warnings.getKey();
				ApiImplStato stato = new ApiImplStato();
				stato.setAbilitato(false);
				
				// The SPC-filtered warnings are logged when the wrapper is flagged
				// isMigrazioneSpc2Gw. The state is set to disabled in both cases.
				log.info("Disabilito fruizione "+wrap+" a causa di "+(wrap.isMigrazioneSpc2Gw() ? warnings.getWarningsNoSpc() : warnings.getWarnings()));
				try {
					fruizioniConfigurazione.updateFruizioneStato(stato, 
							wrap.getFruizione().getErogatore(), 
							wrap.getFruizione().getFruizioneNome(), 
							wrap.getFruizione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeFruitore(), 
							wrap.getGruppo(), 
							wrap.getFruizione().getTipoServizio());
				}catch (WebApplicationException e) {
					throw new Exception("Errore durante updateFruizioneStato["+wrap+"]:"+e.getMessage(),e);
				}
			}
		}
	}
	
	public InputWrapper<IDPortaDelegata, FruizioneWrapper> insertAllFruizioni(InputWrapper<IDPortaDelegata, FruizioneWrapper> input) throws Exception{
		
		// Same flow and buckets as insertAllErogazioni, plus an optional URL invocazione update.
		// Authorisation entries here are applicativi, and porte are resolved through the fruitore.
		InputWrapper<IDPortaDelegata, FruizioneWrapper> output = new InputWrapper<>();
		output.getElementiNonMigrati().putAll(input.getElementiNonMigrati());
		output.getWarnings().addAll(input.getWarnings());
		int count = 0;
		
		infoLogger.info("Inserisco ["+input.getElementi().size()+"] fruizioni");
		
		for(FruizioneWrapper wrap : input.getElementi()) {
			count++;
			boolean giaPresente = false;
			boolean giaPresenteConStatoDisabilitato = false;
			
			// Built from tipoServizio, the service name, the erogatore soggetto name and the API
			// version. It feeds the getIdPD lookups below.
			IDServizio idServizio = IDServizioFactory.getInstance().getIDServizioFromValues(wrap.getFruizione().getTipoServizio(), wrap.getNomeServizio(), wrap.getFruizione().getTipoServizio(), wrap.getNomeSoggettoErogatore(), wrap.getFruizione().getApiVersione());
			
			if(!existsFruizione(wrap)) {				
				
				try {
					log.info("Creazione fruizione "+wrap);
					fruizioni.createFruizione(wrap.getFruizione(), wrap.getProfilo(), wrap.getNomeFruitore());
					log.info("Creazione fruizione "+wrap+" completata con successo");
				}catch (WebApplicationException e) {
					log.error("Errore durante l'inserimento della fruizione: "+ wrap,e);
					String detailError = ((Problem)e.getResponse().getEntity()).getDetail();
					if(detailError==null || StringUtils.isEmpty(detailError)) {
						detailError = e.getMessage();
					}
					output.getElementiNonMigrati().put(wrap.getKey(), "Errore durante l'inserimento della fruizione: "+detailError);
					output.removeAllWarnings(wrap);
					continue;
				}
			}else {
				giaPresente = true;
				try {
					ApiImplStato stato = fruizioniConfigurazione.getFruizioneStato(
							wrap.getFruizione().getErogatore(), 
							wrap.getFruizione().getFruizioneNome(), 
							wrap.getFruizione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeFruitore(), 
							wrap.getGruppo(), 
							wrap.getFruizione().getTipoServizio());
					if(stato!=null && stato.isAbilitato()!=null && !stato.isAbilitato()) {
						giaPresenteConStatoDisabilitato = true;
					}
				}catch (WebApplicationException e) {
					log.error("Errore durante la comprensione dello stato della fruizione "+ wrap+": "+((Problem)e.getResponse().getEntity()).getDetail(),e);
				}
			}
			
			List<String> warningList = new ArrayList<>();
			
			// Setting a URL invocazione always counts as a change, because the flag is cleared
			// before the call. This update is addressed by erogatore soggetto name and service
			// name, not by the fruizione name.
			if(wrap.getUrlInvocazione()!=null) {
				try {
					log.info("Aggiornamento URL invocazione per la fruizione "+wrap);
					giaPresente = false;
					fruizioni.updateFruizioneUrlInvocazione(
							wrap.getUrlInvocazione(), 
							wrap.getNomeSoggettoErogatore(), 
							wrap.getNomeServizio(), 
							wrap.getFruizione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeFruitore(), 
							wrap.getFruizione().getTipoServizio());
					log.info("Aggiornamento URL invocazione per la fruizione "+wrap+" completato con successo");
				}catch (WebApplicationException e) {
					log.error("Errore durante l'aggiornamento dell'URL invocazione per la fruizione "+wrap+": "+((Problem)e.getResponse().getEntity()).getDetail(),e);
					warningList.add("Errore durante l'aggiornamento dell'URL invocazione: "+((Problem)e.getResponse().getEntity()).getDetail());
				}
			}
			
			// Same group shape as for erogazioni: one azione named like the group, inheriting
			// "Predefinito", with 409 treated as already present.
			if(wrap.getGruppo()!=null) {
				log.info("Inserisco gruppo: "+wrap.getGruppo());
				
				Gruppo body = new Gruppo();
				body.setNome(wrap.getGruppo());
				
				GruppoEreditaConfigurazione configurazione = new GruppoEreditaConfigurazione();
				configurazione.setModalita(ModalitaConfigurazioneGruppoEnum.EREDITA);
				configurazione.setNome("Predefinito");
				body.setConfigurazione(configurazione);
				
				body.setAzioni(Arrays.asList(wrap.getGruppo()));
				
				try {
					log.info("Creazione gruppo "+wrap);
					fruizioniGruppi.createFruizioneGruppo(body, 
							wrap.getFruizione().getErogatore(), 
							wrap.getFruizione().getFruizioneNome(), 
							wrap.getFruizione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeFruitore(), 
							wrap.getFruizione().getTipoServizio());
					giaPresente = false;
					log.info("Creazione gruppo "+wrap+" completato con successo");
				}catch (WebApplicationException e) {
					if(e.getResponse().getStatus()!=409) {
						warningList.add("Errore durante la creazione del gruppo ["+wrap.getGruppo()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
						giaPresente = false;
					}
				}
				
			}else {
				log.info("Nessun gruppo da creare per "+wrap);
			}
			
			// allegati
			if(wrap.getAllegati()!=null && !wrap.getAllegati().isEmpty()) {
				giaPresente = false;
				for (ApiImplAllegato allegato : wrap.getAllegati()) {
					try {
						fruizioni.createFruizioneAllegato(allegato, 
								wrap.getFruizione().getErogatore(), 
								wrap.getFruizione().getFruizioneNome(), 
								wrap.getFruizione().getApiVersione(), 
								wrap.getProfilo(), 
								wrap.getNomeFruitore(), 
								wrap.getFruizione().getTipoServizio());
					}catch (WebApplicationException e) {
						
						String nome = null;
						if(allegato.getAllegato() instanceof ApiImplAllegatoGenerico) {
							ApiImplAllegatoGenerico gen = (ApiImplAllegatoGenerico) allegato.getAllegato();
							nome = gen.getNome();
						}else if(allegato.getAllegato() instanceof ApiImplAllegatoSpecificaSemiformale) {
							ApiImplAllegatoSpecificaSemiformale gen = (ApiImplAllegatoSpecificaSemiformale) allegato.getAllegato();
							nome = gen.getNome();
						}else if(allegato.getAllegato() instanceof ApiImplAllegatoSpecificaSicurezza) {
							ApiImplAllegatoSpecificaSicurezza gen = (ApiImplAllegatoSpecificaSicurezza) allegato.getAllegato();
							nome = gen.getNome();
						}else if(allegato.getAllegato() instanceof ApiImplAllegatoSpecificaLivelloServizio) {
							ApiImplAllegatoSpecificaLivelloServizio gen = (ApiImplAllegatoSpecificaLivelloServizio) allegato.getAllegato();
							nome = gen.getNome();
						}else {
							nome = "tipo di allegato '"+allegato.getAllegato().getRuolo()+"'";
						}
						
						warningList.add("Rilevato errore durante la createFruizioneAllegato ["+nome+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
					}
				}
			}
			
			// controllo accessi
			if(wrap.getControlloAccessiLst()!=null) {
				for (ControlloAccessiAutorizzazioneApplicativo contrAcc : wrap.getControlloAccessiLst()) {
					try {
						fruizioniConfigurazione.addFruizioneControlloAccessiAutorizzazioneApplicativi(contrAcc, 
								wrap.getFruizione().getErogatore(), 
								wrap.getFruizione().getFruizioneNome(), 
								wrap.getFruizione().getApiVersione(), 
								wrap.getProfilo(), 
								wrap.getNomeFruitore(), 
								wrap.getGruppo(), 
								wrap.getFruizione().getTipoServizio());
						giaPresente = false;
					}catch (WebApplicationException e) {
						if(e.getResponse().getStatus()!=409) {
							warningList.add("Rilevato errore durante la addFruizioneControlloAccessiAutorizzazioneApplicativi ["+contrAcc.getApplicativo()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
							giaPresente = false;
						}
					}
				}
			}
			
			// correlazione in entrata
			if(wrap.getCorrelazioneApplicativaRichiestaLst()!=null) {
				for (CorrelazioneApplicativaRichiesta corr : wrap.getCorrelazioneApplicativaRichiestaLst()) {
					try {
						fruizioniConfigurazione.addFruizioneTracciamentoCorrelazioneApplicativaRichiesta(corr, 
								wrap.getFruizione().getErogatore(), 
								wrap.getFruizione().getFruizioneNome(), 
								wrap.getFruizione().getApiVersione(), 
								wrap.getProfilo(), 
								wrap.getNomeFruitore(), 
								wrap.getGruppo(), 
								wrap.getFruizione().getTipoServizio());
						giaPresente = false;
					}catch (WebApplicationException e) {
						if(e.getResponse().getStatus()!=409) {
							warningList.add("Rilevato errore durante la addFruizioneTracciamentoCorrelazioneApplicativaRichiesta ["+corr.getElemento()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
							giaPresente = false;
						}
					}
				}
			}
			// correlazione in uscita
			if(wrap.getCorrelazioneApplicativaRispostaLst()!=null) {
				for (CorrelazioneApplicativaRisposta corr : wrap.getCorrelazioneApplicativaRispostaLst()) {
					try {
						fruizioniConfigurazione.addFruizioneTracciamentoCorrelazioneApplicativaRisposta(corr, 
								wrap.getFruizione().getErogatore(), 
								wrap.getFruizione().getFruizioneNome(), 
								wrap.getFruizione().getApiVersione(), 
								wrap.getProfilo(), 
								wrap.getNomeFruitore(), 
								wrap.getGruppo(), 
								wrap.getFruizione().getTipoServizio());
						giaPresente = false;
					}catch (WebApplicationException e) {
						if(e.getResponse().getStatus()!=409) {
							warningList.add("Rilevato errore durante la addFruizioneTracciamentoCorrelazioneApplicativaRisposta ["+corr.getElemento()+"]: "+((Problem)e.getResponse().getEntity()).getDetail());
							giaPresente = false;
						}
					}
				}
			}
			// validazione
			if(wrap.getValidazione()!=null) {
				giaPresente = false;
				try {
					fruizioniConfigurazione.updateFruizioneValidazione(wrap.getValidazione(), 
							wrap.getFruizione().getErogatore(), 
							wrap.getFruizione().getFruizioneNome(), 
							wrap.getFruizione().getApiVersione(), 
							wrap.getProfilo(), 
							wrap.getNomeFruitore(), 
							wrap.getGruppo(), 
							wrap.getFruizione().getTipoServizio());					
				}catch (WebApplicationException e) {
					warningList.add("Rilevato errore durante la updateFruizioneValidazione: "+((Problem)e.getResponse().getEntity()).getDetail());
				}
			}
			
			if(wrap.getMessageSecurity()!=null) {
				giaPresente = false;
				try {
					// The fruitore id reuses tipoServizio as the soggetto type. Together with
					// idServizio and the gruppo, it locates the porta delegata.
					org.peldatia.core.id.IDSoggetto idFruitore = new org.peldatia.core.id.IDSoggetto(wrap.getFruizione().getTipoServizio(), wrap.getNomeFruitore());
					long idPorta = driverAvanzato.getIdPD(idServizio, idFruitore, wrap.getGruppo());
					if(wrap.getMessageSecurity().getRequestFlow()!=null) {
						driverAvanzato.enableWsSecurityPD(idPorta, DriverConfigurazioneServiziGovway.TIPO_MESSAGGIO.RICHIESTA, wrap.getMessageSecurity().getRequestFlow());
					}
					if(wrap.getMessageSecurity().getResponseFlow()!=null) {
						driverAvanzato.enableWsSecurityPD(idPorta, DriverConfigurazioneServiziGovway.TIPO_MESSAGGIO.RISPOSTA, wrap.getMessageSecurity().getResponseFlow());
					}
				}catch(Throwable e) {
					warningList.add("Rilevato errore durante la updateWsSecurity: "+e.getMessage());
				}
			}
				
			// metadati
			if(MigrazioneProperties.getInstance().getMetadatiFruizioni()!=null) {
				giaPresente = false;
				try {
					org.peldatia.core.id.IDSoggetto idFruitore = new org.peldatia.core.id.IDSoggetto(wrap.getFruizione().getTipoServizio(), wrap.getNomeFruitore());
					long idPorta = driverAvanzato.getIdPD(idServizio, idFruitore, wrap.getGruppo());
					driverAvanzato.setMetadatiPD(idPorta, MigrazioneProperties.getInstance().getMetadatiFruizioni());
				}catch(Throwable e) {
					warningList.add("Rilevato errore durante la setMetadati: "+e.getMessage());
				}
			}
			
			// Same classification as for erogazioni. A clean change to a fruizione found disabled
			// puts it in elementiDaRiabilitare for disabilitaAbilitaFruizioni.
			if(giaPresente) {
				output.getElementiGiaPresenti().add(wrap);
				output.removeAllWarnings(wrap);
			}else {
				output.getElementi().add(wrap);
				if(!warningList.isEmpty()) {
					for (String warning : warningList) {
						output.addWarning(wrap, warning);
					}
				}else {
					// ho fatto modifiche
					if(giaPresenteConStatoDisabilitato) {
						output.getElementiDaRiabilitare().add(wrap);
					}
				}
			}
			if(count % OFFSET == 0) {
				infoLogger.info("Inserite ["+count+"/"+input.getElementi().size()+"] fruizioni");
			}
		}
	
		infoLogger.info("Inserite ["+count+"/"+input.getElementi().size()+"] fruizioni");
		
		return output;
	}
	
	/**
	 * Reads the fruizione's URL invocazione and, when the wrapper has a urlAzione, appends it
	 * after a slash. For example, base B and azione op give B/op.
	 */
	public String getUrlInvocazione(FruizioneWrapper wrap) {
		ApiImplUrlInvocazioneView urlInvocazione = fruizioni.getFruizioneUrlInvocazione(wrap.getFruizione().getErogatore(), wrap.getFruizione().getFruizioneNome(), wrap.getFruizione().getApiVersione(), wrap.getProfilo(), wrap.getNomeFruitore(), wrap.getFruizione().getTipoServizio());
		return (wrap.getUrlAzione() != null ? urlInvocazione.getUrlInvocazione() + "/" + wrap.getUrlAzione() : urlInvocazione.getUrlInvocazione());
	}
	
	/**
	 * For erogazioni no azione suffix is applied. The service value is returned as is.
	 */
	public String getUrlInvocazione(ErogazioneWrapper wrap) {
		ApiImplUrlInvocazioneView urlInvocazione = erogazioni.getErogazioneUrlInvocazione(wrap.getErogazione().getErogazioneNome(), wrap.getErogazione().getApiVersione(), wrap.getProfilo(), wrap.getNomeSoggettoErogatore(), wrap.getErogazione().getTipoServizio());
		return urlInvocazione.getUrlInvocazione();
	}
	
	/**
	 * Creates each missing role and reports nothing back. A WebApplicationException from getRuolo
	 * (other than 404) or from createRuolo is not caught, so it stops the loop and reaches the
	 * caller.
	 */
	public void insertAllRuoli(List<Ruolo> lst) {
		int count = 0;
		infoLogger.info("Inserisco ["+lst.size()+"] ruoli");
		
		for(Ruolo wrap : lst) {
			count++;
			if(!existsRuolo(wrap)) {
				ruoli.createRuolo(wrap);
			}
			if(count % OFFSET == 0) {
				infoLogger.info("Inseriti ["+count+"/"+lst.size()+"] ruoli");
			}
		}
		infoLogger.info("Inseriti ["+count+"/"+lst.size()+"] ruoli");
	}
	
	public InputWrapper<IDServizioApplicativo, ApplicativoWrapper> insertAllApplicativi(InputWrapper<IDServizioApplicativo, ApplicativoWrapper> input) {
		// Same buckets as insertAllSoggetti. A failed create moves the applicativo to
		// elementiNonMigrati and drops its warnings.
		InputWrapper<IDServizioApplicativo, ApplicativoWrapper> output = new InputWrapper<>();
		output.getElementiNonMigrati().putAll(input.getElementiNonMigrati());
		output.getWarnings().addAll(input.getWarnings());
		int count = 0;
		
		List<ApplicativoWrapper> lst = input.getElementi();
		infoLogger.info("Inserisco ["+lst.size()+"] applicativi");
		
		for(ApplicativoWrapper wrap : lst) {
			count++;
			// Lookup is by nome, profilo and owning soggetto, so the same nome under another
			// soggetto is a different applicativo.
			if(!existsApplicativo(wrap)) {
				try {
					applicativi.createApplicativo(wrap.getApplicativo(), wrap.getProfilo(), wrap.getSoggetto());
					output.getElementi().add(wrap);
				}catch (WebApplicationException e) {
					output.getElementiNonMigrati().put(wrap.getKey(), "Errore durante l'inserimento dell'applicativo: "+((Problem)e.getResponse().getEntity()).getDetail());
					output.removeAllWarnings(wrap);
					continue;
				}
			}else {
				output.getElementiGiaPresenti().add(wrap);
			}
			if(count % OFFSET == 0) {
				infoLogger.info("Inseriti ["+count+"/"+lst.size()+"] applicativi");
			}
		}
		infoLogger.info("Inseriti ["+count+"/"+lst.size()+"] applicativi");
		return output;
	}
}
