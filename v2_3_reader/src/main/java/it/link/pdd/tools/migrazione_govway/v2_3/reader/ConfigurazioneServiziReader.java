/*
 * Reads every kind of registry and configuration entry from one source database and returns each
 * kind as a list, through one finder per kind. The constructor builds three drivers over the same
 * source: a registry driver, a configuration driver, and an extra driver for porta dominio types,
 * response correlation and connector properties. Each finder asks a driver for all ids that match
 * a filter, then loads each full object by id. Most finders catch the driver's not-found exception
 * and return whatever was collected, often an empty list. In JDBC mode all three drivers share one
 * connection, which callers release through closeConnection after reading.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.reader;

import it.link.pdd.tools.migrazione_govway.drivers.DriverConfigurazioneServiziOpenSPCoopV2;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativa;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.DriverConfigurazioneNotFound;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaPorteApplicative;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaPorteDelegate;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaServiziApplicativi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.IDriverConfigurazioneGet;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.db.DriverConfigurazioneDB;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordoCooperazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaApplicativaByNome;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDRuolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoCooperazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Ruolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.TipologiaServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.DriverRegistroServiziNotFound;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicerca;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaAccordi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaRuoli;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaServizi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaSoggetti;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.IDriverRegistroServiziGet;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.db.DriverRegistroServiziDB;
import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.reader.IConfigurazioneServiziReader;
import it.link.pdd.tools.migrazione_govway.wrapper.ConnettoriProperty;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaApplicativaV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDelegataV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDominioV2Wrapper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

/**
 * Lettore dei dati del database opensppoop 2.3
 * 
 * 
 */
public class ConfigurazioneServiziReader implements IConfigurazioneServiziReader {

	private IDriverRegistroServiziGet driverRegistro;
	private IDriverConfigurazioneGet driverConfigurazione;
	/**
	 * Supplies data that the other two drivers do not return here: the porta dominio type, the
	 * response correlation of porte applicative and delegate, and connector properties.
	 */
	private DriverConfigurazioneServiziOpenSPCoopV2 driverAvanzato;

	/**
	 * True when the drivers were built from a JNDI name; then connection stays null and
	 * closeConnection does nothing.
	 */
	private boolean dsMode;
	/**
	 * Set only in JDBC mode and shared by all three drivers, so closing it ends reads through
	 * every driver at once.
	 */
	private Connection connection;

	/**
	 * Closes the shared JDBC connection; the data source mode is skipped because this object never
	 * opened a connection in that mode.
	 */
	public void closeConnection() throws SQLException {
		if (!dsMode) {
			this.connection.close();
		}
	}

	/**
	 * Reads only from initIn, the PeldaTia 2.3 source database. initIn.isDataSourceMode() picks
	 * one of two ways to build all three drivers, and both ways always build a
	 * DriverRegistroServiziDB. That is why the later casts of driverRegistro to
	 * DriverRegistroServiziDB always hold. Any failure is logged and thrown again as a plain
	 * Exception that keeps the cause.
	 */
	public ConfigurazioneServiziReader(DatabaseProperties initIn, DatabaseProperties initOut, Logger log) throws Exception {
		try {
			dsMode = initIn.isDataSourceMode();
			if (dsMode) {
				this.driverRegistro = new DriverRegistroServiziDB(initIn.getJndiName(), initIn.getJndiProp(), initIn.getTipoDatabase());
				this.driverConfigurazione = new DriverConfigurazioneDB(initIn.getJndiName(), initIn.getJndiProp(), initIn.getTipoDatabase());
				this.driverAvanzato = new DriverConfigurazioneServiziOpenSPCoopV2(initIn.getJndiName(), initIn.getJndiProp(), log, initIn.getTipoDatabase());
			} else {
				// Loads the JDBC driver class named in the properties so DriverManager can find
				// it; a missing class reaches the catch below as ClassNotFoundException.
				Class.forName(initIn.getDriverJDBC());
				this.connection = DriverManager.getConnection(initIn.getConnectionURL(), initIn.getUsername(),
						initIn.getPassword());
				this.driverRegistro = new DriverRegistroServiziDB(connection, log, initIn.getTipoDatabase());
				this.driverConfigurazione = new DriverConfigurazioneDB(connection, log, initIn.getTipoDatabase());
				this.driverAvanzato = new DriverConfigurazioneServiziOpenSPCoopV2(connection, log, initIn.getTipoDatabase());
			}
		} catch (Exception e) {
			log.error("Impossibile inizializzare il driver del database PeldaTia di partenza: " + e.getMessage(), e);
			// A connection exists here only when getConnection succeeded and a later driver
			// constructor failed; the object is never returned, so it is closed before rethrowing.
			if (this.connection != null) {
				this.connection.close();
			}
			throw new Exception("Impossibile inizializzare il driver del database PeldaTia di partenza: " + e.getMessage(), e);
		}
	}

	@Override
	public List<PortaDominioV2Wrapper> findAllPdD() throws Exception {
		List<PortaDominioV2Wrapper> lst = new ArrayList<PortaDominioV2Wrapper>();
		List<String> allId = null;
		try {
			// A not-found answer leaves allId null, so the method returns an empty list instead of
			// failing.
			allId = driverRegistro.getAllIdPorteDominio(new FiltroRicerca());
		} catch (DriverRegistroServiziNotFound found) {
		}
		if (allId != null) {
			for (String id : allId) {
				PortaDominioV2Wrapper wrapper = new PortaDominioV2Wrapper();
				// Each id is read from two drivers: the porta from the registry and its type from
				// the extra driver, mapped through TIPO.fromValue. No catch surrounds these calls,
				// so a not-found error here reaches the caller.
				wrapper.setPorta(this.driverRegistro.getPortaDominio(id));
				wrapper.setTipo(PortaDominioV2Wrapper.TIPO.fromValue(this.driverAvanzato.getTipoPortaDominio(id)));
				lst.add(wrapper);
			}
		}
		return lst;
	}

	@Override
	public List<Soggetto> findAllSoggettiRegistro() throws Exception {
		List<Soggetto> lst = new ArrayList<Soggetto>();
		List<IDSoggetto> allId = null;
		try {
			allId = driverRegistro.getAllIdSoggetti(new FiltroRicercaSoggetti());
		} catch (DriverRegistroServiziNotFound found) {
		}
		if (allId != null) {
			for (IDSoggetto id : allId) {
				// Loading by id sits outside the try, so a soggetto that is listed but then not
				// found throws to the caller.
				lst.add(driverRegistro.getSoggetto(id));
			}
		}
		return lst;
	}

	@Override
	public List<AccordoServizioParteComune> findAllAccordiParteComuneNonComposti() throws Exception {
		List<AccordoServizioParteComune> lst = new ArrayList<AccordoServizioParteComune>();
		try {
			List<IDAccordo> allId = null;
			try { 
				// The inner catch handles an empty listing. The outer catch also stops the loop
				// when one accordo fails to load: with ids A, B, C and B not found, only A is
				// returned, if A has no servizio composto.
				allId = driverRegistro.getAllIdAccordiServizioParteComune(new FiltroRicercaAccordi());
			} catch (DriverRegistroServiziNotFound found) {
			}
			if (allId != null) {
				for (IDAccordo id : allId) {
					AccordoServizioParteComune accordo = ((DriverRegistroServiziDB) driverRegistro).getAccordoServizioParteComune(id,
							true);
					// Non-composite accordi are the ones whose getServizioComposto() is null;
					// findAllAccordiParteComuneComposti keeps the opposite set.
					if (accordo.getServizioComposto() == null) {
						lst.add(accordo);
					}
				}
			}
		} catch (DriverRegistroServiziNotFound found) {
		}
		return lst;
	}

	@Override
	public List<AccordoServizioParteSpecifica> findAllServizi(List<IDAccordo> lstIds) throws Exception {
		return findAllServizi(lstIds, TipologiaServizio.NORMALE);
	}

	@Override
	public List<AccordoServizioParteSpecifica> findAllServiziCorrelati(List<IDAccordo> lstIds) throws Exception {
		return findAllServizi(lstIds, TipologiaServizio.CORRELATO);
	}

	/**
	 * lstIds must not be null; an empty list gives an empty result. Each accordo is searched on
	 * its own, and a not-found for one accordo skips only that accordo. For example, with three
	 * accordi where the second has no services, the result holds the services of the first and the
	 * third.
	 */
	private List<AccordoServizioParteSpecifica> findAllServizi(List<IDAccordo> lstIds, TipologiaServizio tipologia) throws Exception {
		List<AccordoServizioParteSpecifica> lst = new ArrayList<AccordoServizioParteSpecifica>();
		for (IDAccordo idAccordo : lstIds) {
			FiltroRicercaServizi filtro = new FiltroRicercaServizi();
			filtro.setIdAccordo(idAccordo);
			// The tipologia value is the only difference between normal and correlated searches,
			// so both public methods share this loop.
			filtro.setTipologiaServizio(tipologia.getValue());
			try {
				List<IDServizio> allId = driverRegistro.getAllIdServizi(filtro);
				if (allId != null) {
					for (IDServizio id : allId) {
						lst.add(((DriverRegistroServiziDB) driverRegistro).getAccordoServizioParteSpecifica(id, true));
					}
				}
			} catch (DriverRegistroServiziNotFound found) {
			}
		}
		return lst;
	}

	@Override
	public List<AccordoServizioParteComune> findAllAccordiParteComuneComposti() throws Exception {
		List<AccordoServizioParteComune> lst = new ArrayList<AccordoServizioParteComune>();
		try {
			// Unlike the non-composite variant, this has a single catch, so a not-found while
			// listing or loading ends the scan with the accordi collected so far.
			List<IDAccordo> allId = driverRegistro.getAllIdAccordiServizioParteComune(new FiltroRicercaAccordi());
			if (allId != null) {
				for (IDAccordo id : allId) {
					AccordoServizioParteComune accordo = ((DriverRegistroServiziDB) driverRegistro).getAccordoServizioParteComune(id,
							true);
					if (accordo.getServizioComposto() != null) {
						lst.add(accordo);
					}
				}
			}
		} catch (DriverRegistroServiziNotFound found) {
		}
		return lst;
	}

	@Override
	public List<AccordoCooperazione> findAllAccordiCooperazione() throws Exception {
		List<AccordoCooperazione> lst = new ArrayList<AccordoCooperazione>();
		try {
			// Accordi di cooperazione reuse FiltroRicercaAccordi; the empty filter selects all of
			// them.
			List<IDAccordoCooperazione> allId = driverRegistro.getAllIdAccordiCooperazione(new FiltroRicercaAccordi());
			if (allId != null) {
				for (IDAccordoCooperazione id : allId) {
					lst.add(((DriverRegistroServiziDB) driverRegistro).getAccordoCooperazione(id, true));
				}
			}
		} catch (DriverRegistroServiziNotFound found) {
		}
		return lst;
	}

	@Override
	public List<it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto> findAllSoggettiConfig() throws Exception {
		// The type is written in full because the registry Soggetto is the imported one; these
		// soggetti come from the configuration driver.
		List<it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto> lst = new ArrayList<it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto>();
		try {
			it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaSoggetti filtro = new it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaSoggetti();
			List<IDSoggetto> allId = driverConfigurazione.getAllIdSoggetti(filtro);
			if (allId != null) {
				for (IDSoggetto id : allId) {
					lst.add(driverConfigurazione.getSoggetto(id));
				}
			}
		} catch (DriverConfigurazioneNotFound found) {
		}
		return lst;
	}

	@Override
	public List<ServizioApplicativo> findAllServiziApplicativi() throws Exception {
		List<ServizioApplicativo> lst = new ArrayList<ServizioApplicativo>();
		try {
			List<IDServizioApplicativo> allId = driverConfigurazione
					.getAllIdServiziApplicativi(new FiltroRicercaServiziApplicativi());
			if (allId != null) {
				for (IDServizioApplicativo id : allId) {
					lst.add(driverConfigurazione.getServizioApplicativo(id));
				}
			}
		} catch (DriverConfigurazioneNotFound found) {
		}
		return lst;
	}

	@Override
	public List<PortaApplicativaV2Wrapper> findAllPorteApplicative() throws Exception {
		List<PortaApplicativaV2Wrapper> lst = new ArrayList<PortaApplicativaV2Wrapper>();
		try {
			List<IDPortaApplicativaByNome> allId = driverConfigurazione
					.getAllIdPorteApplicative(new FiltroRicercaPorteApplicative());
			if (allId != null) {
				for (IDPortaApplicativaByNome id : allId) {
					PortaApplicativaV2Wrapper wrapper = new PortaApplicativaV2Wrapper();
					PortaApplicativa pa = driverConfigurazione.getPortaApplicativa(id);
					wrapper.setPortaApplicativa(pa);
					// The correlation is looked up by the id of the loaded porta, so the porta
					// must be read first. A not-found at any step stops the loop and returns the
					// wrappers built so far.
					wrapper.setCorrelazioneRisposta(driverAvanzato.getPACorrelazioneRisposta(pa.getId()));
					lst.add(wrapper);
				}
			}
		} catch (DriverConfigurazioneNotFound found) {
		}
		return lst;
	}

	@Override
	public List<PortaDelegataV2Wrapper> findAllPorteDelegate() throws Exception {
		List<PortaDelegataV2Wrapper> lst = new ArrayList<PortaDelegataV2Wrapper>();
		try {
			List<IDPortaDelegata> allId = driverConfigurazione
					.getAllIdPorteDelegate(new FiltroRicercaPorteDelegate());
			if (allId != null) {
				for (IDPortaDelegata id : allId) {
					PortaDelegataV2Wrapper wrapper = new PortaDelegataV2Wrapper();
					PortaDelegata pd = driverConfigurazione.getPortaDelegata(id);
					wrapper.setPortaDelegata(pd);
					// The same order as for porte applicative: the delegata is loaded first, and
					// its id then fetches the correlation from the extra driver.
					wrapper.setCorrelazioneRisposta(driverAvanzato.getPDCorrelazioneRisposta(pd.getId()));
					lst.add(wrapper);	
				}
			}
		} catch (DriverConfigurazioneNotFound found) {
		}
		return lst;
	}

	@Override
	public List<Ruolo> findAllRuoli() throws Exception {
		List<Ruolo> lst = new ArrayList<Ruolo>();
		try{
			// Ruoli follow the listing pattern of the registry, and a not-found at any point
			// returns the ruoli collected so far.
			List<IDRuolo> allId = driverRegistro.getAllIdRuoli(new FiltroRicercaRuoli());
			if (allId != null) {
				for (IDRuolo id : allId) {
					lst.add(driverRegistro.getRuolo(id));
				}
			}
		}catch (DriverRegistroServiziNotFound found) {
		}
		return lst;
	}

	@Override
	public List<IDAccordo> findIdAccordiNonComposti() throws Exception {
		return findIdAccordi(false);
	}

	@Override
	public List<IDAccordo> findIdAccordiComposti() throws Exception {
		return findIdAccordi(true);
	}

	/**
	 * The driver's list replaces the empty default. The empty list is returned only when the
	 * driver reports that nothing was found.
	 */
	private List<IDAccordo> findIdAccordi(boolean servizioComposto) throws Exception {
		List<IDAccordo> lst = new ArrayList<IDAccordo>();
		try {
			FiltroRicercaAccordi filtroRicerca = new FiltroRicercaAccordi();
			// The driver filters on the servizio composto flag itself, so this method does not
			// load each accordo to test getServizioComposto().
			filtroRicerca.setServizioComposto(servizioComposto);
			lst = driverRegistro.getAllIdAccordiServizioParteComune(filtroRicerca);
		} catch (DriverRegistroServiziNotFound found) {
		}
		return lst;
	}

	@Override
	public List<ConnettoriProperty> findAllConnettoriProperties() throws Exception {
		List<ConnettoriProperty> lst = new ArrayList<ConnettoriProperty>();
		// This finder has no catch, so any exception from the extra driver, including one for a
		// missing id, reaches the caller.
		List<String> ids = driverAvanzato.findAllIdConnettoreProperties();
		for (String id : ids) {
			lst.add(driverAvanzato.getConnettoreProperties(id));
		}
		return lst;
	}
	
	

}
