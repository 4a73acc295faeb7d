/*
 * Reads the source database's service registry and configuration and turns every record into the
 * migration model types through ConfigurazioneServiziConverter. The constructor chooses how the
 * three drivers reach the database: through a JNDI data source, or through one JDBC connection
 * that all three share. Each finder lists identifiers, fetches each object by id, and passes the
 * collected list to the converter. In the registry finders, a not-found error from the id listing
 * gives an empty result. The ids returned by findIdAccordiNonComposti and findIdAccordiComposti
 * are meant to be passed to findAllServizi and findAllServiziCorrelati. In connection mode the
 * connection stays open until closeConnection is called.
 */
package it.link.pdd.tools.migrazione_govway.v2_2.reader;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoCooperazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Ruolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto;
import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.reader.IConfigurazioneServiziReader;
import it.link.pdd.tools.migrazione_govway.v2_2.drivers.DriverConfigurazioneServiziOpenSPCoopV1;
import it.link.pdd.tools.migrazione_govway.wrapper.ConnettoriProperty;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaApplicativaV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDelegataV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDominioV2Wrapper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.peldatia.core.config.PortaApplicativa;
import org.peldatia.core.config.PortaDelegata;
import org.peldatia.core.config.driver.ExtendedInfoManager;
import org.peldatia.core.config.driver.FiltroRicercaPorteApplicative;
import org.peldatia.core.config.driver.FiltroRicercaPorteDelegate;
import org.peldatia.core.config.driver.FiltroRicercaServiziApplicativi;
import org.peldatia.core.config.driver.IDriverConfigurazioneGet;
import org.peldatia.core.config.driver.db.DriverConfigurazioneDB;
import org.peldatia.core.id.IDAccordo;
import org.peldatia.core.id.IDAccordoCooperazione;
import org.peldatia.core.id.IDPortaApplicativaByNome;
import org.peldatia.core.id.IDPortaDelegata;
import org.peldatia.core.id.IDServizio;
import org.peldatia.core.id.IDServizioApplicativo;
import org.peldatia.core.id.IDSoggetto;
import org.peldatia.core.registry.constants.StatoFunzionalita;
import org.peldatia.core.registry.driver.DriverRegistroServiziNotFound;
import org.peldatia.core.registry.driver.FiltroRicerca;
import org.peldatia.core.registry.driver.FiltroRicercaAccordi;
import org.peldatia.core.registry.driver.FiltroRicercaServizi;
import org.peldatia.core.registry.driver.FiltroRicercaSoggetti;
import org.peldatia.core.registry.driver.IDriverRegistroServiziGet;
import org.peldatia.core.registry.driver.db.DriverRegistroServiziDB;
import org.peldatia.utils.Utilities;
import org.peldatia.utils.resources.Loader;
import org.slf4j.Logger;

/**
 * Implements IConfigurazioneServiziReader on top of the peldatia DB drivers for the source data,
 * plus DriverConfigurazioneServiziOpenSPCoopV1 for values the standard drivers do not return
 * (porta dominio type, response correlation, connector properties).
 */
public class ConfigurazioneServiziReader implements IConfigurazioneServiziReader {

	/**
	 * Always created as a DriverRegistroServiziDB, which is why several finders can cast it to
	 * reach the overloads that take a boolean flag.
	 */
	private IDriverRegistroServiziGet driverRegistro;
	private IDriverConfigurazioneGet driverConfigurazione;
	/**
	 * Supplies the porta dominio type, the correlation data of porte applicative and delegate, and
	 * the connector properties.
	 */
	private DriverConfigurazioneServiziOpenSPCoopV1 driverAvanzato;
	/**
	 * True when the source is reached through JNDI; then connection stays null and is never closed
	 * here.
	 */
	private boolean dsMode;
	/**
	 * Set only in JDBC mode; the same instance is passed to all three drivers, so closing it
	 * affects all of them.
	 */
	private Connection connection;
	private ConfigurazioneServiziConverter converter;

	/**
	 * In data source mode connection is null, so the guard prevents a NullPointerException.
	 */
	public void closeConnection() throws SQLException {
		if (!dsMode) {
			this.connection.close();
		}
	}


	public ConfigurazioneServiziReader(DatabaseProperties initIn, DatabaseProperties initOut, Logger log) throws Exception {

		try {

			// Only initIn decides the access mode; initOut is used only by the converter.
			this.dsMode = initIn.isDataSourceMode();
			this.converter = new ConfigurazioneServiziConverter(initIn, initOut);

			if(this.dsMode) {

				// Each driver gets the JNDI name, its properties and the database type instead of
				// a connection.
				this.driverRegistro = new DriverRegistroServiziDB(initIn.getJndiName(), initIn.getJndiProp(), initIn.getTipoDatabase()); 
				this.driverConfigurazione = new DriverConfigurazioneDB(initIn.getJndiName(), initIn.getJndiProp(), initIn.getTipoDatabase());
				this.driverAvanzato = new DriverConfigurazioneServiziOpenSPCoopV1(initIn.getJndiName(), initIn.getJndiProp(), log, initIn.getTipoDatabase());

			}else {
				
				// Loads the configured JDBC driver class before DriverManager looks up a driver
				// for the URL.
				Class.forName(initIn.getDriverJDBC());
				this.connection = DriverManager.getConnection(initIn.getConnectionURL(), initIn.getUsername(), initIn.getPassword());
				this.driverRegistro = new DriverRegistroServiziDB(this.connection, initIn.getTipoDatabase()); 
				this.driverConfigurazione = new DriverConfigurazioneDB(this.connection, initIn.getTipoDatabase());
				this.driverAvanzato = new DriverConfigurazioneServiziOpenSPCoopV1(this.connection, log, initIn.getTipoDatabase());

			}
			
			// Runs after the drivers are built, in both modes, and uses the class loader of
			// Utilities.
			ExtendedInfoManager.initialize(new Loader(Utilities.class.getClassLoader()),null,null,null);

		}catch(Exception e) {

			log.error("Impossibile inizializzare il driver del database OpenSPCoop1 di partenza: "+e.getMessage(),e);
			// connection is non-null only if getConnection succeeded, so a failure while building
			// a driver in JDBC mode still closes it.
			if(this.connection != null) {
				this.connection.close();
			}
			// The message from the cause is kept in the rethrown exception, which wraps the
			// original.
			throw new Exception("Impossibile inizializzare il driver del database OpenSPCoop1 di partenza: "+e.getMessage(),e);

		}

	}

	//***************** REGISTRO ***********************

	public List<PortaDominioV2Wrapper> findAllPdD() throws Exception {

		// Collects the v2_2 wrapper type, which differs from the imported PortaDominioV2Wrapper in
		// the return type; convertListPdD maps one to the other.
		List<it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDominioV2Wrapper> lst = new ArrayList<>();

		List<String> allId = null;
		try {
			// A DriverRegistroServiziNotFound leaves allId null, so the converter gets an empty
			// list.
			allId = this.driverRegistro.getAllIdPorteDominio(new FiltroRicerca());
		}catch(DriverRegistroServiziNotFound found) {
			// ignore and return empty list
		}

		if(allId != null) {
			for (String id : allId) {
				it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDominioV2Wrapper wrapper = new it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDominioV2Wrapper();
				wrapper.setPorta(this.driverRegistro.getPortaDominio(id));
				// The stored type is read by the advanced driver for the same id and mapped with
				// TIPO.fromValue.
				wrapper.setTipo(it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDominioV2Wrapper.TIPO.fromValue(this.driverAvanzato.getTipoPortaDominio(id)));
				lst.add(wrapper);
			}

		}

		return converter.convertListPdD(lst);

	}

	public List<Soggetto> findAllSoggettiRegistro() throws Exception {

		// Same enumerate-then-fetch pattern as findAllPdD, with no extra data added to the
		// entries.
		List<org.peldatia.core.registry.Soggetto> lst = new ArrayList<>();

		List<IDSoggetto> allId = null;
		try {
			allId = this.driverRegistro.getAllIdSoggetti(new FiltroRicercaSoggetti());
		}catch(DriverRegistroServiziNotFound found) {
			// ignore and return empty list
		}
		if(allId != null) {
			for (IDSoggetto id : allId) {
				lst.add(this.driverRegistro.getSoggetto(id));
			}
		}

		return converter.convertListSoggettiRegistro(lst);

	}


	public List<AccordoServizioParteComune> findAllAccordiParteComuneNonComposti() throws Exception{

		List<org.peldatia.core.registry.AccordoServizioParteComune> lst = new ArrayList<>();

		List<IDAccordo> allId = null;
		try {
			allId = this.driverRegistro.getAllIdAccordiServizioParteComune(new FiltroRicercaAccordi());
		}catch(DriverRegistroServiziNotFound found) {
			// ignore and return empty list
		}
		if(allId != null) {
			for (IDAccordo id : allId) {
				// The cast selects the DriverRegistroServiziDB overload with a boolean flag.
				org.peldatia.core.registry.AccordoServizioParteComune accordo = ((DriverRegistroServiziDB)this.driverRegistro).getAccordoServizioParteComune(id, true);

				// An agreement with no servizio composto counts as not composite;
				// findAllAccordiParteComuneComposti uses the opposite test, so each agreement ends
				// up in exactly one of the two methods.
				if(accordo.getServizioComposto()==null){
					lst.add(accordo);
				} 
			}

		}
		return converter.convertListAccordiParteComune(lst);
	}


	/**
	 * A null lstIds throws a NullPointerException in the for-each loop; an empty list gives an
	 * empty result.
	 */
	public List<AccordoServizioParteSpecifica> findAllServizi(List<it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo> lstIds) throws Exception{

		List<org.peldatia.core.registry.AccordoServizioParteSpecifica> lst = new ArrayList<>();

		for (it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo idAccordo : lstIds) {
			FiltroRicercaServizi filtro = new FiltroRicercaServizi();
			// The v2 id is converted back to the source driver's IDAccordo so it can be used as a
			// filter.
			filtro.setIdAccordo(converter.toIdAccordoV1(idAccordo));
			// DISABILITATO here and ABILITATO in findAllServiziCorrelati split each agreement's
			// services by tipologia. For example, with one ordinary and one correlated service,
			// each method returns one of them.
			filtro.setTipologiaServizio(StatoFunzionalita.DISABILITATO.getValue());
			try {
				List<IDServizio> allId = this.driverRegistro.getAllIdServizi(filtro);
				if(allId != null) {
					for (IDServizio id : allId) {
						lst.add(((DriverRegistroServiziDB)this.driverRegistro).getAccordoServizioParteSpecifica(id, true));
					}
				}
			}catch(DriverRegistroServiziNotFound found) {
				// ignore and continue
			}

		}

		return converter.convertListServizi(lst);

	}

	/**
	 * Same as findAllServizi except for the tipologia filter value.
	 */
	public List<AccordoServizioParteSpecifica> findAllServiziCorrelati(List<it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo> lstIds) throws Exception{

		List<org.peldatia.core.registry.AccordoServizioParteSpecifica> lst = new ArrayList<>();

		for (it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo idAccordo : lstIds) {
			FiltroRicercaServizi filtro = new FiltroRicercaServizi();
			filtro.setIdAccordo(converter.toIdAccordoV1(idAccordo));
			filtro.setTipologiaServizio(StatoFunzionalita.ABILITATO.getValue());
			try {
				List<IDServizio> allId = this.driverRegistro.getAllIdServizi(filtro);
				if(allId != null) {
					for (IDServizio id : allId) {
						lst.add(((DriverRegistroServiziDB)this.driverRegistro).getAccordoServizioParteSpecifica(id, true));
					}
				}
			}catch(DriverRegistroServiziNotFound found) {
				// ignore and continue
			}

		}

		return converter.convertListServizi(lst);

	}

	/**
	 * Lists and fetches every agreement again instead of reusing the result of
	 * findAllAccordiParteComuneNonComposti.
	 */
	public List<AccordoServizioParteComune> findAllAccordiParteComuneComposti() throws Exception{

		List<org.peldatia.core.registry.AccordoServizioParteComune> lst = new ArrayList<>();

		List<IDAccordo> allId = null;
		try {
			allId = this.driverRegistro.getAllIdAccordiServizioParteComune(new FiltroRicercaAccordi());
		}catch(DriverRegistroServiziNotFound found) {
			// ignore and return empty list
		}
		if(allId != null) {
			for (IDAccordo id : allId) {
				org.peldatia.core.registry.AccordoServizioParteComune accordo = ((DriverRegistroServiziDB)this.driverRegistro).getAccordoServizioParteComune(id, true);
				if(accordo.getServizioComposto()!=null){
					lst.add(accordo);
				}
			}
		}

		return converter.convertListAccordiParteComune(lst);

	}

	public List<AccordoCooperazione> findAllAccordiCooperazione() throws Exception{

		List<org.peldatia.core.registry.AccordoCooperazione> lst = new ArrayList<>();

		// The try covers the whole loop. A not-found error thrown by getAccordoCooperazione ends
		// the loop, and the agreements already added are still converted.
		try {
			List<IDAccordoCooperazione> allId = this.driverRegistro.getAllIdAccordiCooperazione(new FiltroRicercaAccordi());
			if(allId != null) {
				for (IDAccordoCooperazione id : allId) {
					lst.add(((DriverRegistroServiziDB)this.driverRegistro).getAccordoCooperazione(id, true));
				}
			}
		}catch(DriverRegistroServiziNotFound found) {
			// ignore and return empty list
		}	

		return converter.convertListAccordiCooperazione(lst);

	}

	/****************** CONFIGURAZIONE ******************/

	public List<it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto> findAllSoggettiConfig() throws Exception {

		List<org.peldatia.core.config.Soggetto> lst = new ArrayList<>();

		// Unlike the registry finders, no not-found error is caught here; any exception from the
		// configuration driver reaches the caller.
		List<IDSoggetto> allId = this.driverConfigurazione.getAllIdSoggetti(new org.peldatia.core.config.driver.FiltroRicercaSoggetti());

		if(allId != null) {

			for (IDSoggetto id : allId) {
				lst.add(this.driverConfigurazione.getSoggetto(id));
			}

		}

		return converter.convertListSoggettiConfig(lst);

	}

	public List<ServizioApplicativo> findAllServiziApplicativi() throws Exception {

		List<org.peldatia.core.config.ServizioApplicativo> lst = new ArrayList<>();

		// A null id list gives an empty result; errors from the listing or from a single fetch
		// propagate.
		List<IDServizioApplicativo> allId = this.driverConfigurazione.getAllIdServiziApplicativi(new FiltroRicercaServiziApplicativi());

		if(allId != null) {

			for (IDServizioApplicativo id : allId) {
				lst.add(this.driverConfigurazione.getServizioApplicativo(id));
			}

		}

		return converter.convertListServiziApplicativi(lst);

	}

	public List<PortaApplicativaV2Wrapper> findAllPorteApplicative() throws Exception {

		List<it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaApplicativaV2Wrapper> lst = new ArrayList<it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaApplicativaV2Wrapper>();

		List<IDPortaApplicativaByNome> allId = this.driverConfigurazione.getAllIdPorteApplicative(new FiltroRicercaPorteApplicative());

		if(allId != null) {

			for (IDPortaApplicativaByNome id : allId) {
				it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaApplicativaV2Wrapper wrapper = new it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaApplicativaV2Wrapper();
				// Each porta applicativa is fetched by its name id, and its correlation data is
				// added in a wrapper.
				PortaApplicativa pa = this.driverConfigurazione.getPortaApplicativa(id);
				wrapper.setPortaApplicativa(pa);
				// The advanced driver derives the response correlation from the fetched porta, so
				// the porta has to be loaded first.
				wrapper.setCorrelazioneRisposta(this.driverAvanzato.getPACorrelazioneRisposta(pa));
				lst.add(wrapper);
			}

		}

		return converter.convertListPorteApplicative(lst);

	}

	public List<PortaDelegataV2Wrapper> findAllPorteDelegate() throws Exception {

		List<it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDelegataV2Wrapper> lst = new ArrayList<it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDelegataV2Wrapper>();

		List<IDPortaDelegata> allId = this.driverConfigurazione.getAllIdPorteDelegate(new FiltroRicercaPorteDelegate());

		if(allId != null) {

			for (IDPortaDelegata id : allId) {
				it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDelegataV2Wrapper wrapper = new it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDelegataV2Wrapper();
				PortaDelegata pd = this.driverConfigurazione.getPortaDelegata(id);
				// Rewrites the authorization value before conversion. For example, "openspcoop"
				// becomes "authenticated", null or "" becomes "none", and any other value is left
				// unchanged. The change is made on the fetched object, before it is put in the
				// wrapper.
				if(pd.getAutorizzazione()!=null && "openspcoop".equals(pd.getAutorizzazione())) {
					pd.setAutorizzazione("authenticated");
				}
				if(pd.getAutorizzazione()==null || "".equals(pd.getAutorizzazione())) {
					pd.setAutorizzazione("none");
				}
				wrapper.setPortaDelegata(pd);
				// Correlation is read after the authorization value has been changed, using the
				// same PortaDelegata instance.
				wrapper.setCorrelazioneRisposta(this.driverAvanzato.getPDCorrelazioneRisposta(pd));
				lst.add(wrapper);
			}

		}

		return converter.convertListPorteDelegate(lst);

	}


	/**
	 * Returns ids rather than agreements, each converted with toIdAccordoV2 so it can be passed to
	 * findAllServizi or findAllServiziCorrelati.
	 */
	public List<it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo> findIdAccordiNonComposti() throws Exception {

		List<it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo> lst = new ArrayList<>();

		List<IDAccordo> allId = null;
		try {
			allId = this.driverRegistro.getAllIdAccordiServizioParteComune(new FiltroRicercaAccordi());
		}catch(DriverRegistroServiziNotFound found) {
			// ignore and return empty list
		}
		if(allId != null) {
			for (IDAccordo id : allId) {
				// The fetch uses the interface overload without the boolean flag.
				org.peldatia.core.registry.AccordoServizioParteComune accordo = this.driverRegistro.getAccordoServizioParteComune(id);

				// The same composite test as findAllAccordiParteComuneNonComposti, so both methods
				// select the same agreements.
				if(accordo.getServizioComposto()==null){
					lst.add(this.converter.toIdAccordoV2(id));
				} 
			}

		}
		return lst;

	}

	/**
	 * Complement of findIdAccordiNonComposti: it keeps the ids whose agreement has a servizio
	 * composto.
	 */
	public List<it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo> findIdAccordiComposti() throws Exception {

		List<it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo> lst = new ArrayList<>();

		List<IDAccordo> allId = null;
		try {
			allId = this.driverRegistro.getAllIdAccordiServizioParteComune(new FiltroRicercaAccordi());
		}catch(DriverRegistroServiziNotFound found) {
			// ignore and return empty list
		}
		if(allId != null) {
			for (IDAccordo id : allId) {
				org.peldatia.core.registry.AccordoServizioParteComune accordo = this.driverRegistro.getAccordoServizioParteComune(id);
				if(accordo.getServizioComposto()!=null){
					lst.add(this.converter.toIdAccordoV2(id));
				}
			}

		}

		return lst;
	}

	/**
	 * The ids and the properties both come from the advanced driver, and no converter call is
	 * made. A null id list would throw in the for-each loop.
	 */
	public List<ConnettoriProperty> findAllConnettoriProperties() throws Exception {

		List<ConnettoriProperty> lst = new ArrayList<ConnettoriProperty>();

		List<String> ids = this.driverAvanzato.findAllIdConnettoreProperties();

		for (String id : ids) {
			// One lookup per connector id; the results keep the order of the id list.
			lst.add(this.driverAvanzato.getConnettoreProperties(id));
		}

		return lst;

	}

	/**
	 * Each call returns a new empty list, so no roles are migrated from this source.
	 */
	public List<Ruolo> findAllRuoli() throws Exception{
		// Non supportato
		return new ArrayList<>();
	}	

}
