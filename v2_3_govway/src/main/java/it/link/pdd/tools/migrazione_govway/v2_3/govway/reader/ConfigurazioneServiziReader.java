/*
 * Reads a source registry and configuration database and turns its subjects, APIs, deployments,
 * consumptions, roles and applications into input wrappers for ConfigurazioneServiziConverter. A
 * second, target database is opened only in the constructor, to fetch the default subjects the
 * converter is built with. Each findAll method lists ids through a driver and loads each full
 * object. It runs checks that return a reason string, or null when the item passes, and hands the
 * accepted wrappers and the map of discarded ids with reasons to the converter. findAllErogazioni
 * and findAllFruizioni take the discard map keyed by agreement id string, so the APIs have to be
 * read first to build it. closeConnection releases the source connection when it was opened
 * through JDBC.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.reader;

import it.link.pdd.tools.migrazione_govway.drivers.DriverConfigurazioneServiziOpenSPCoopV2;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativa;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataServizioIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataSoggettoErogatoreIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.DriverConfigurazioneException;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.DriverConfigurazioneNotFound;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaPorteApplicative;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaPorteDelegate;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaServiziApplicativi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.FiltroRicercaSoggetti;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.IDriverConfigurazioneGet;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver.db.DriverConfigurazioneDB;
import it.link.pdd.tools.migrazione_govway.peldatia_core.constants.TipiConnettore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaApplicativaByNome;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDRuolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Connettore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Fruitore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Operation;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.PortType;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.ProfiloCollaborazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.DriverRegistroServiziException;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.DriverRegistroServiziNotFound;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaAccordi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.FiltroRicercaRuoli;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.IDAccordoFactory;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.IDriverRegistroServiziGet;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver.db.DriverRegistroServiziDB;
import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.properties.MigrazioneProperties;
import it.link.pdd.tools.migrazione_govway.reader.govway.IConfigurazioneServiziReader;
import it.link.pdd.tools.migrazione_govway.v2_3.govway.driver.DriverAvanzatoGovway;
import it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.PortaApplicativaWrapper;
import it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.PortaDelegataWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ApplicativoWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ErogazioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.FruizioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.InputWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.MultitenantConfigurazione;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper;
import it.link.pdd.tools.migrazione_govway.writer.govway.utils.ConverterContext;
import it.link.pdd.tools.migrazione_govway.writer.govway.utils.ConverterHttpServletRequestWrapper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.peldatia.core.config.rs.server.api.impl.soggetti.SoggettiEnv;
import org.peldatia.core.config.rs.server.model.DominioEnum;
import org.peldatia.core.config.rs.server.model.Ruolo;
import org.peldatia.core.registry.driver.IDServizioFactory;
import org.peldatia.utils.service.beans.ProfiloEnum;
import org.slf4j.Logger;

/**
 * Reads the source PeldaTia registry and configuration and turns subjects, APIs, deployments,
 * consumptions, roles and applications into GovWay input wrappers, along with a map of the
 * discarded items and the reason for each.
 */
public class ConfigurazioneServiziReader implements IConfigurazioneServiziReader {

    /**
     * Built as DriverRegistroServiziDB in both constructor branches, which is what makes the casts
     * to that class in the methods below hold.
     */
    private IDriverRegistroServiziGet driverRegistro;
    /**
     * Built as DriverConfigurazioneDB in both branches, so the cast in addPA holds.
     */
    private IDriverConfigurazioneGet driverConfigurazione;
    /**
     * Supplies the domain (INTERNO or ESTERNO) of a subject by its database id, and the flag that
     * decides whether subjects of type PROXY are migrated.
     */
    private DriverConfigurazioneServiziOpenSPCoopV2 driverAvanzato;
    /**
     * True when the drivers were created from a JNDI name; in that mode connection stays null and
     * closeConnection does nothing.
     */
    private boolean dsMode;
    /**
     * Source connection opened only in JDBC mode and shared by all three source drivers, so
     * closing it disables every driver of this reader.
     */
    private Connection connection;
    /**
     * Created once from the target's default subjects; besides converting, it maps a subject type
     * to a profile for isSoggettoMigrabile.
     */
    private ConfigurazioneServiziConverter converter;
    private Logger log;

    /**
     * Every common agreement of the source registry, loaded in the constructor; getNomeAspc
     * compares agreements against it to detect name clashes.
     */
    private List<AccordoServizioParteComune> lstAspc;
    /**
     * Created on first use by getEnv and reused afterwards.
     */
    private SoggettiEnv env;

    /**
     * Lazily builds the environment whose soggettiHelper validates names; after a failed check,
     * soggettiHelper.getPd().getMessage() is read as the reason stored in the discard maps.
     */
    private SoggettiEnv getEnv() throws Exception {
        if (env == null) {
            env = new SoggettiEnv(new ConverterHttpServletRequestWrapper(), null, new ConverterContext(log));
        }
        return env;
    }

    /**
     * Call only when the reader is done, since in JDBC mode all source drivers depend on this
     * single connection.
     */
    public void closeConnection() throws SQLException {
        if ( ! this.dsMode) {
            this.connection.close();
        }
    }

    /**
     * initIn describes the source database and initOut the target one; the target is read only
     * here, to obtain the default subjects for the converter.
     */
    public ConfigurazioneServiziReader(DatabaseProperties initIn, DatabaseProperties initOut,Logger log) throws Exception {
        
        // Declared outside the try so that the finally block can close it whether construction
        // succeeds or fails; it is needed only until the converter holds the default subjects.
        Connection connectionAvanzato = null;
        try {
            this.dsMode=initIn.isDataSourceMode();
            this.log = log;
            DriverAvanzatoGovway avanzato ;
            // In data source mode every driver receives the JNDI name and properties and opens no
            // connection here.
            if (dsMode) {
                this.driverRegistro = new DriverRegistroServiziDB(initIn.getJndiName(), initIn.getJndiProp(), initIn.getTipoDatabase());
                this.driverConfigurazione = new DriverConfigurazioneDB(initIn.getJndiName(), initIn.getJndiProp(), initIn.getTipoDatabase());
                this.driverAvanzato = new DriverConfigurazioneServiziOpenSPCoopV2(initIn.getJndiName(), initIn.getJndiProp(), log, initIn.getTipoDatabase());
                avanzato = new DriverAvanzatoGovway(initOut.getJndiName(), initOut.getJndiProp(), log, initOut.getTipoDatabase());
            } else {
                // Loads the JDBC driver class by name so that DriverManager can resolve the
                // connection URL that follows.
                Class.forName(initIn.getDriverJDBC());
                this.connection = DriverManager.getConnection(initIn.getConnectionURL(), initIn.getUsername(),
                        initIn.getPassword());
                connectionAvanzato = DriverManager.getConnection(initOut.getConnectionURL(), initOut.getUsername(),
                        initOut.getPassword());
                this.driverRegistro = new DriverRegistroServiziDB(this.connection, log, initIn.getTipoDatabase());
                this.driverConfigurazione = new DriverConfigurazioneDB(this.connection, log, initIn.getTipoDatabase());
                this.driverAvanzato = new DriverConfigurazioneServiziOpenSPCoopV2(this.connection, log, initIn.getTipoDatabase());
                avanzato = new DriverAvanzatoGovway(connectionAvanzato, log, initOut.getTipoDatabase());
            }          
            // Must run after the target driver exists and before any check, because
            // isSoggettoMigrabile depends on the converter.
            this.converter = ConfigurazioneServiziConverter.getInstance(avanzato.getSoggettiDefault());
    
            lstAspc = new ArrayList<>();
            // A not-found from the registry stops the loading silently, leaving the list with the
            // agreements read so far, possibly none, which only makes name clashes less likely to
            // be detected.
            try {
                List<IDAccordo> lstIdAspc = driverRegistro.getAllIdAccordiServizioParteComune(new FiltroRicercaAccordi());
                for (IDAccordo id : lstIdAspc) {
                    lstAspc.add(driverRegistro.getAccordoServizioParteComune(id));
                }
            } catch (DriverRegistroServiziNotFound e) { }
        } catch (Exception e ) {
            // On any failure the source connection, if already opened, is closed before the
            // wrapped exception is thrown; the target connection is closed by the finally block.
            log.error("Impossibile inizializzare il driver del database PeldaTia di partenza: " + e.getMessage(), e);
            if (this.connection != null) {
                this.connection.close();
            }
            throw new Exception("Impossibile inizializzare il driver del database PeldaTia di partenza: " + e.getMessage(), e);
        } finally {
            if (connectionAvanzato != null) {
                connectionAvanzato.close();
            }
        }


    }


    /**
     * The fully qualified v2_3 SoggettoWrapper is used because the imported SoggettoWrapper names
     * the type of the returned InputWrapper. Subjects named as the default referent are skipped
     * without a discard entry. Non-migrable types and names failing checkSimpleName are recorded
     * with their reason. Each remaining subject is wrapped together with its registry counterpart
     * and its domain.
     */
    public InputWrapper<IDSoggetto, SoggettoWrapper> findAllSoggetti() throws Exception {
        
        List<it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.SoggettoWrapper> lst = new ArrayList<>();
        Map<IDSoggetto, String> lstIdNonMigrati = new HashMap<>();

        // A subject with this name is left out silently, so it never appears among the discarded
        // items.
        String nomeSoggettoReferenteDefault = MigrazioneProperties.getInstance().getNomeSoggettoReferenteDefault();
        boolean migraSoggettiProxy = this.driverAvanzato.migraSoggettiProxy();

        try {
            List<IDSoggetto> allIdSoggetti = driverConfigurazione.getAllIdSoggetti(new FiltroRicercaSoggetti());
            // After sorting, PROXY subjects come first when they are migrated, and they are
            // dropped entirely, without any discard entry, when they are not.
            allIdSoggetti = sort(allIdSoggetti, migraSoggettiProxy);
            for (IDSoggetto id : allIdSoggetti) {       
                if (id.getNome().equals(nomeSoggettoReferenteDefault)) {
                    continue;
                }
                if ( ! isSoggettoMigrabile(id.getTipo())) {
                    lstIdNonMigrati.put(id, "Soggetto di tipo [" + id.getTipo() + "] non migrabile");
                    continue;
                }
                if ( ! getEnv().soggettiHelper.checkSimpleName(id.getNome(), "soggetto")) {
                    lstIdNonMigrati.put(id, getEnv().soggettiHelper.getPd().getMessage());
                    continue;
                }

                // The configuration side and the registry side of the same subject are both loaded
                // by the same id and kept in one wrapper.
                Soggetto soggetto = driverConfigurazione.getSoggetto(id);
                it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.SoggettoWrapper wrapper = new it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.SoggettoWrapper();
                wrapper.setSoggetto(soggetto);
                wrapper.setSoggettoReg(driverRegistro.getSoggetto(id));
                // The domain is looked up by the subject's database id, not by its type and name.
                wrapper.setDominio(this.driverAvanzato.getDominio(soggetto.getId()));
                wrapper.setKey(id);
                lst.add(wrapper);    
            }
        } catch (DriverConfigurazioneNotFound e) { }

        return converter.toSoggettiList(lst, lstIdNonMigrati);
    }
    /**
     * Groups ids by type while keeping input order within each type. Example with the flag true:
     * [SPC/a, PROXY/b, SPC/c] becomes [PROXY/b, SPC/a, SPC/c]; with the flag false the result is
     * [SPC/a, SPC/c].
     */
    private List<IDSoggetto> sort(List<IDSoggetto> allIdSoggetti, boolean migraSoggettiProxy) {
        Map<String, List<IDSoggetto>> map = new HashMap<>();

        for (IDSoggetto id : allIdSoggetti) {   
            if ( ! map.containsKey(id.getTipo()) ){
                map.put(id.getTipo(), new ArrayList<>());
            }
            map.get(id.getTipo()).add(id);
        }

        // remove also takes the PROXY group out of the map, so the loop below cannot add it a
        // second time. Without PROXY subjects it gives null, and the list starts empty.
        List<IDSoggetto> soggetti = map.remove("PROXY");
        if ( ! migraSoggettiProxy || soggetti == null) {
            soggetti = new ArrayList<>();
        }
        // The order among non-PROXY types follows HashMap iteration, not the order of the input
        // list.
        for(String id : map.keySet()) {
            soggetti.addAll(map.get(id));
        }
        
        return soggetti;
    }

    /**
     * Collects the specific agreements (ASPS) reached by every delegated and application port that
     * passes its checks, then checks each ASPS again with its common agreement and wraps the
     * common agreement as an API. An agreement reached through several ports yields one wrapper
     * per port, since no deduplication happens here. Discard keys are agreement id strings, or a
     * descriptive message when the agreement of a rejected port cannot be resolved. The returned
     * discard map is what findAllErogazioni and findAllFruizioni expect as input.
     */
    public InputWrapper<String, ApiWrapper> findAllApi() throws Exception {

        List<it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.ApiWrapper> lst = new ArrayList<>();
        Map<String, String> lstIdDaScartare = new HashMap<>();
        List <AccordoServizioParteSpecifica> lstAspsCollezionati = new ArrayList <> ();//collezione di asps che contribuiscono alla migrazione

        //collezionare tutti gli asps che contribuiscono alla migrazione delle API, insieme a quelli che alla migrazione delle erogazioni
        try { //da migrare una API se esiste almeno un servizio/Asps migrabile
            // Stays empty when the configuration has no delegated ports, so only application ports
            // contribute.
            List<IDPortaDelegata> allIdPorteDelegate = new ArrayList<>();
            try {
                allIdPorteDelegate = driverConfigurazione.getAllIdPorteDelegate(new FiltroRicercaPorteDelegate());
            } catch (DriverConfigurazioneNotFound e) { }

            for (IDPortaDelegata id : allIdPorteDelegate) {      
                PortaDelegata portaDelegata = driverConfigurazione.getPortaDelegata(id);
                // Besides the reason string, this check can throw registry exceptions; they are
                // not caught in this method and propagate to the caller.
                String checkPortaDelegata = checkPortaDelegata(portaDelegata);
                // Built from the provider subject and the service of the port, the same identity
                // checkPortaDelegata used to find the ASPS.
                IDServizio idServizio = new IDServizio(
                        new IDSoggetto(portaDelegata.getSoggettoErogatore().getTipo(), portaDelegata.getSoggettoErogatore().getNome()),
                        portaDelegata.getServizio().getTipo(),
                        portaDelegata.getServizio().getNome());
                if (checkPortaDelegata != null) {
                    log.warn("Porta Delegata [" + id + "] non migrata. Motivazione: " + checkPortaDelegata);
                    String idAccordoString = null;
                    // For a delegated port the key is taken from the common agreement referenced
                    // by the ASPS; if any lookup fails, the message naming the port becomes the
                    // key instead.
                    try {
                        AccordoServizioParteSpecifica asps = driverRegistro.getAccordoServizioParteSpecifica(idServizio);
                        AccordoServizioParteComune aspc = ((DriverRegistroServiziDB)driverRegistro).getAccordoServizioParteComune(asps.getIdAccordo());
                        idAccordoString = IDAccordoFactory.getInstance().getIDAccordoFromAccordo(aspc).toString();
                    } catch (Exception e) {
                        idAccordoString = "Impossibile trovare l'Accordo per la Porta Delegata [" + id + "]";
                    }
                    // A later rejection with the same key overwrites the earlier reason, so only
                    // the last reason for an agreement survives.
                    lstIdDaScartare.put(idAccordoString, "Porta Delegata [" + id + "] non migrata. Motivazione: " + checkPortaDelegata);
                    continue;
                }
                // Any not-found from the configuration driver in either loop jumps to the outer
                // catch before the wrapping loop runs, so no API is returned at all, only the
                // discards recorded up to that point.
                lstAspsCollezionati.add(driverRegistro.getAccordoServizioParteSpecifica(idServizio));
            }
            List<IDPortaApplicativaByNome> allIdPorteApplicative = new ArrayList<>();
            try {
                allIdPorteApplicative = driverConfigurazione.getAllIdPorteApplicative(new FiltroRicercaPorteApplicative());
            } catch (DriverConfigurazioneNotFound e) { }

            for (IDPortaApplicativaByNome id : allIdPorteApplicative) {       
                PortaApplicativa portaApplicativa = driverConfigurazione.getPortaApplicativa(id);
                // Same pattern as the delegated ports, with the provider being the port's owner
                // subject.
                String checkPortaApplicativa = checkPortaApplicativa(portaApplicativa);
                IDServizio idServizio = new IDServizio(
                        new IDSoggetto(portaApplicativa.getTipoSoggettoProprietario(), portaApplicativa.getNomeSoggettoProprietario()),
                        portaApplicativa.getServizio().getTipo(),
                        portaApplicativa.getServizio().getNome());
                if (checkPortaApplicativa != null) {
                    log.warn("Porta applicativa [" + id + "] non migrata. Motivazione: " + checkPortaApplicativa);
                    String idAccordoString = null;
                    try {
                        // For an application port the key is derived from the ASPS itself rather
                        // than from its common agreement.
                        AccordoServizioParteSpecifica asps = driverRegistro.getAccordoServizioParteSpecifica(idServizio);  
                        idAccordoString = IDAccordoFactory.getInstance().getIDAccordoFromAccordo(asps).toString();
                    } catch (Exception e) {
                        idAccordoString = "Impossibile trovare l'Accordo per la Porta Applicativa [" + id + "]";
                    }
                    lstIdDaScartare.put(idAccordoString, "Porta applicativa [" + id + "] non migrata. Motivazione: " + checkPortaApplicativa);
                    continue;
                }
                lstAspsCollezionati.add(driverRegistro.getAccordoServizioParteSpecifica(idServizio));
            }
            for (AccordoServizioParteSpecifica asps : lstAspsCollezionati) {
                // Each collected ASPS is checked with checkPortType false, so a common agreement
                // without a matching port type passes at this stage.
                AccordoServizioParteComune aspc = ((DriverRegistroServiziDB)driverRegistro).getAccordoServizioParteComune(asps.getIdAccordo(),true);
                String idAccordo= IDAccordoFactory.getInstance().getIDAccordoFromAccordo(aspc).toString();
                String check = checkASPS(aspc, asps, false);
                // A failure here puts the key back even when an earlier ASPS of the same agreement
                // already produced a wrapper, so the order of lstAspsCollezionati matters.
                if (check != null) {
                    lstIdDaScartare.put(idAccordo, check);
                    continue;
                }
                //escludono aspc di asps precedentemente scartati, per la quale non esistono erogazioni o fruizioni (porte) e non rientrano nella migrazione delle API
                lstIdDaScartare.remove(idAccordo);
                
                // Renames the loaded agreement in place, appending the referent name when another
                // agreement has the same name, so the API name and the key can differ.
                aspc.setNome(getNomeAspc(aspc));               
                it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.ApiWrapper wrap = new it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.ApiWrapper();
                wrap.setAspc(aspc);
                wrap.setKey(idAccordo);
                lst.add(wrap);
               
            }
        } catch (DriverConfigurazioneNotFound e) { }
        return converter.toApiList(lst, lstIdDaScartare);
    }



    /**
     * Example: agreements named Pagamenti with referents EnteA and EnteB, equal in every other
     * field, give Pagamenti-EnteA for the first one; without such a twin the name is returned
     * unchanged.
     */
    private String getNomeAspc(AccordoServizioParteComune aspc) {
        if (existAccordoStessoNomeDiversoReferente(aspc, lstAspc)) {
            return aspc.getNome() + "-" + aspc.getSoggettoReferente().getNome();
        } else {
            return aspc.getNome();
        }
    }

    /**
     * Returns at the first agreement with the same name and a different referent, answering
     * whether it equals the given one in all fields except id and soggettoReferente; later
     * candidates are never examined, and an empty list gives false.
     */
    private boolean existAccordoStessoNomeDiversoReferente(AccordoServizioParteComune aspc, List<AccordoServizioParteComune> lst) {
        for (AccordoServizioParteComune as : lst) {
            if ( as.getId() != aspc.getId() &&
                 as.getNome().equals(aspc.getNome()) && 
                 ! as.getSoggettoReferente().equals(aspc.getSoggettoReferente()) ) { 
                List<String> fieldsNotCheck = Arrays.asList("id", "soggettoReferente");
                return as.equals(aspc, fieldsNotCheck); // nel caso siano uguali agli altri campi esclusi
            }
        }
        return false;
    }

    /**
     * Returns the first failing reason or null. checkPortType true, used by the port checks, also
     * requires the agreement to have port types and one named as the ASPS port type; with false
     * both requirements are skipped. A validator that throws counts as passed for that name.
     */
    private String checkASPS(AccordoServizioParteComune aspc, AccordoServizioParteSpecifica asps, boolean checkPortType) {

        // The ASPS name must equal the name of its service.
        if ( ! asps.getNome().equals(asps.getServizio().getNome())) {
            return "Nome dell'accordo parte specifica [" + asps.getNome() + "] diverso dal nome del servizio [" + asps.getServizio().getNome() + "]";
        }

        // A missing port type name rejects the ASPS whatever the value of checkPortType.
        String nomePT = asps.getPortType();
        if (nomePT == null) {
            return "Nome del portType nullo";
        }

        if (checkPortType && aspc.getPortTypeList().isEmpty()) {
            return "Accordo [" + aspc.getNome() + "] non possiede port type";
        }

        boolean found = false;
        // Only the port type whose name matches is inspected, so actions of other port types are
        // not validated.
        for (PortType pt : aspc.getPortTypeList()) {
            if (pt.getNome().equals(nomePT)) {
                found = true;
                // Asynchronous collaboration profiles, symmetric or asymmetric, reject the
                // agreement both on the port type and on each of its actions.
                if (pt.getProfiloCollaborazione().equals(ProfiloCollaborazione.ASINCRONO_ASIMMETRICO) || pt.getProfiloCollaborazione().equals(ProfiloCollaborazione.ASINCRONO_SIMMETRICO) ) {
                    return "Port type [" + nomePT + "] possiede un profilo [" + pt.getProfiloCollaborazione() + "]";
                }
                try {
                    if ( ! getEnv().soggettiHelper.checkNCName(pt.getNome(), "Port-type [" + pt.getNome() + "]")) {
                        return getEnv().soggettiHelper.getPd().getMessage();
                    }
                } catch (Exception e) {
                    // errore nella validazione: nessun controllo
                }
                for (Operation azione : pt.getAzioneList()) {
                    if (azione.getProfiloCollaborazione().equals(ProfiloCollaborazione.ASINCRONO_ASIMMETRICO) || azione.getProfiloCollaborazione().equals(ProfiloCollaborazione.ASINCRONO_SIMMETRICO) ) {
                        return "Azione [" + azione.getNome() + "] possiede un profilo [" + azione.getProfiloCollaborazione() + "]";
                    }
                    try {
                        if ( ! getEnv().soggettiHelper.checkNCName(azione.getNome(), "Azione [" + azione.getNome() + "]")) {
                            return getEnv().soggettiHelper.getPd().getMessage();
                        }
                    } catch (Exception e) {
                        // errore nella validazione: nessun controllo
                    }
                }
            }
        }
        
        if (checkPortType && ! found) {
            return "Accordo [" + aspc.getNome() + "] non possiede port type [" + nomePT + "] corrispondente";
        }

        // The API name is validated after the port type checks, so an invalid port type or action
        // name is reported first.
        try {
            if ( ! getEnv().soggettiHelper.checkNCName(aspc.getNome(), "API")) {
                return getEnv().soggettiHelper.getPd().getMessage();
            }
        } catch (Exception e) {
            // errore nella validazione: nessun controllo
        }

        // Any consumer-side logical WSDL rejects the agreement.
        if (aspc.getWsdlLogicoFruitore() != null) {
            return "Wsdl logico fruitore presente";
        }

        if ( ! isSoggettoMigrabile(aspc.getSoggettoReferente().getTipo()) ) {
            return "Soggetto referente di tipo [" + aspc.getSoggettoReferente().getTipo() + "] non migrabile";
        }

        return null;
    }

    /**
     * Checks, in this order, static identification of provider and service, a disabled or absent
     * local forward, a non-external owner (consumer) subject, migrable owner and provider types,
     * and finally the ASPS with checkPortType true. The first failure is returned; null means the
     * port can be migrated.
     */
    private String checkPortaDelegata(PortaDelegata portaDelegata) throws DriverRegistroServiziException, DriverRegistroServiziNotFound, DriverConfigurazioneException {
        // A null identification mode rejects the port just like any non-STATIC value.
        if (portaDelegata.getSoggettoErogatore().getIdentificazione() == null || ! portaDelegata.getSoggettoErogatore().getIdentificazione().equals(PortaDelegataSoggettoErogatoreIdentificazione.STATIC)) {
            return "Valore mode_soggetto_erogatore ["+ portaDelegata.getSoggettoErogatore().getIdentificazione() + "]";
        } 
        if (portaDelegata.getServizio().getIdentificazione() == null || ! portaDelegata.getServizio().getIdentificazione().equals(PortaDelegataServizioIdentificazione.STATIC)) {
            return "Valore mode_servizio ["+ portaDelegata.getServizio().getIdentificazione() + "]";  
        } 
        // A null local_forward is accepted and treated as disabled.
        if (portaDelegata.getLocalForward() != null && ! portaDelegata.getLocalForward().equals(StatoFunzionalita.DISABILITATO)) {
            return "Valore local_forward ["+ portaDelegata.getLocalForward() + "]";  
        } 
        // The domain is that of the port's owner, the consumer subject.
        if (this.driverAvanzato.getDominio(portaDelegata.getIdSoggetto()).equals(DominioEnum.ESTERNO)) {
            return "Soggetto fruitore esterno";
        }

        if ( ! isSoggettoMigrabile(portaDelegata.getTipoSoggettoProprietario())) {
            return "Soggetto proprietario di tipo [" + portaDelegata.getTipoSoggettoProprietario() + "] non migrabile";
        }   
        if ( ! isSoggettoMigrabile(portaDelegata.getSoggettoErogatore().getTipo())) {
            return "Soggetto erogatore di tipo [" + portaDelegata.getSoggettoErogatore().getTipo() + "] non migrabile";
        }  

        IDServizio idServizio = new IDServizio(new IDSoggetto(portaDelegata.getSoggettoErogatore().getTipo(), portaDelegata.getSoggettoErogatore().getNome()),
                portaDelegata.getServizio().getTipo(),
                portaDelegata.getServizio().getNome());  
        // A missing ASPS or common agreement throws instead of returning a reason, and the
        // exception reaches the caller.
        AccordoServizioParteSpecifica asps = driverRegistro.getAccordoServizioParteSpecifica(idServizio);
        AccordoServizioParteComune aspc = ((DriverRegistroServiziDB)driverRegistro).getAccordoServizioParteComune(asps.getIdAccordo());
        String checkASPS = checkASPS(aspc, asps, true);
        if (checkASPS != null) {
            return "Accordo di servizio [" + asps.getNome() + "] non migrato. Motivo: " + checkASPS;
        }
        return null;
    }

  

    /**
     * Rejects a port with any of id, name or type set on its virtual subject, more than one
     * application, an external owner, or a non-migrable owner type, then validates its ASPS with
     * checkPortType true. A port with no application passes the count check.
     */
    private String checkPortaApplicativa(PortaApplicativa portaApplicativa) throws DriverRegistroServiziException, DriverRegistroServiziNotFound, DriverConfigurazioneException {
        if (portaApplicativa.getSoggettoVirtuale() != null && (
               portaApplicativa.getSoggettoVirtuale().getId() != null || 
               portaApplicativa.getSoggettoVirtuale().getNome() != null ||
               portaApplicativa.getSoggettoVirtuale().getTipo() != null
               )) {
            // Newlines are removed from the virtual subject's text so that the reason stays on one
            // log line.
            return "Valore soggetto virtuale[" + portaApplicativa.getSoggettoVirtuale().toString().replaceAll("\n", "") + "]";
        }
        if (portaApplicativa.getServizioApplicativoList().size() > 1 ) {
            return "Numero Servizi Applicativi non consentito. Trovato [" + portaApplicativa.getServizioApplicativoList().size() + "]";
        }

        if (this.driverAvanzato.getDominio(portaApplicativa.getIdSoggetto()).equals(DominioEnum.ESTERNO)) {
            return "Soggetto erogatore esterno";
        }
        if ( ! isSoggettoMigrabile(portaApplicativa.getTipoSoggettoProprietario())) {
            return "Soggetto proprietario di tipo [" + portaApplicativa.getTipoSoggettoProprietario() + "] non migrabile";
        }   

        
        IDServizio idServizio = new IDServizio(new IDSoggetto(portaApplicativa.getTipoSoggettoProprietario(), portaApplicativa.getNomeSoggettoProprietario()),
        portaApplicativa.getServizio().getTipo(),
        portaApplicativa.getServizio().getNome());
        AccordoServizioParteSpecifica asps = driverRegistro.getAccordoServizioParteSpecifica(idServizio);
        AccordoServizioParteComune aspc = ((DriverRegistroServiziDB)driverRegistro).getAccordoServizioParteComune(asps.getIdAccordo());
        String checkASPS = checkASPS(aspc, asps, true);
        if (checkASPS != null) {
            return "Accordo di servizio [" + asps.getNome() + "] non migrato. Motivo: " + checkASPS;
        }
        return null;
    }

    /**
     * Example: type SPC is always migrable; any other type the converter maps to SPCOOP is not; a
     * type mapped to any other profile is.
     */
    private boolean isSoggettoMigrabile(String tipo) {
        return ! this.converter.getProfilo(tipo).equals(ProfiloEnum.SPCOOP) || "SPC".equals(tipo);
    }

    

    /**
     * Reads application ports whose service type is PROXY, then those whose service type is SPC;
     * ports with other service types are never listed. Each query has its own catch, so a
     * not-found on PROXY still lets the SPC ports be read. idAccordoNonMigrati is the discard map
     * produced by findAllApi.
     */
    public InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> findAllErogazioni(Map <String, String> idAccordoNonMigrati) throws Exception {
        Map<IDPortaApplicativaByNome, String> lstIdDaScartare = new HashMap<>();
        List<PortaApplicativaWrapper> lst = new ArrayList<>();
        try {
            FiltroRicercaPorteApplicative filtroRicerca = new FiltroRicercaPorteApplicative();
            filtroRicerca.setTipoServizio("PROXY");
            List<IDPortaApplicativaByNome> allIdPorteApplicative = driverConfigurazione.getAllIdPorteApplicative(filtroRicerca);
            for (IDPortaApplicativaByNome id : allIdPorteApplicative) {
                addPA(lstIdDaScartare, idAccordoNonMigrati, lst, id);
            }
        } catch (DriverConfigurazioneNotFound e) { }
        // SPC
        try {
            FiltroRicercaPorteApplicative filtroRicerca = new FiltroRicercaPorteApplicative();
            filtroRicerca.setTipoServizio("SPC");
            List<IDPortaApplicativaByNome> allIdPorteApplicative = driverConfigurazione.getAllIdPorteApplicative(filtroRicerca);
            for (IDPortaApplicativaByNome id : allIdPorteApplicative) {
                addPA(lstIdDaScartare, idAccordoNonMigrati, lst, id);
            }
        } catch (DriverConfigurazioneNotFound e) { }

        return converter.toErogazioniList(lst, lstIdDaScartare);
    }
    /**
     * Rejected ports go to the discard map; accepted ones are enriched with the full application,
     * the service id, API name, referent, consumers and multitenant type, unless their agreement
     * is in idAccordoNonMigrati, in which case the port is discarded with that agreement's reason.
     */
    private void addPA(Map<IDPortaApplicativaByNome, String> lstIdDaScartare,
            Map<String, String> idAccordoNonMigrati, List<PortaApplicativaWrapper> lst, IDPortaApplicativaByNome id)
            throws DriverConfigurazioneException, DriverConfigurazioneNotFound, DriverRegistroServiziException,
            DriverRegistroServiziNotFound, org.peldatia.core.registry.driver.DriverRegistroServiziException {
        PortaApplicativa portaApplicativa = driverConfigurazione.getPortaApplicativa(id);
        String checkPortaApplicativa = checkPortaApplicativa(portaApplicativa);
        if (checkPortaApplicativa != null) {
            log.warn("Porta applicativa [" + id + "] non migrata. Motivazione: " + checkPortaApplicativa);
            lstIdDaScartare.put(id,checkPortaApplicativa);
        } else {
            // The port list holds only a reference; the first entry is replaced by the application
            // fully loaded by id. The check already rejected ports with more than one, so the
            // first is the only one.
            if (portaApplicativa.getServizioApplicativoList().size() > 0){
                portaApplicativa.getServizioApplicativoList().set(0, ((DriverConfigurazioneDB) driverConfigurazione).
                                getServizioApplicativo(portaApplicativa.getServizioApplicativo(0).getId()));
            }
            PortaApplicativaWrapper wrapper = new PortaApplicativaWrapper();
            wrapper.setPortaApplicativa(portaApplicativa);
            IDServizio idServizio = new IDServizio(new IDSoggetto(portaApplicativa.getTipoSoggettoProprietario(), portaApplicativa.getNomeSoggettoProprietario()),
            portaApplicativa.getServizio().getTipo(),
            portaApplicativa.getServizio().getNome());
  
     
            // The ASPS is read again with the extra boolean argument, and that copy is the one
            // stored in the wrapper.
            AccordoServizioParteSpecifica asps = ((DriverRegistroServiziDB)driverRegistro).getAccordoServizioParteSpecifica(idServizio,true);
           
            // The version comes from the IDServizio built above, through getVersioneServizioAsInt.
            wrapper.setIdServizio(IDServizioFactory.getInstance().getIDServizioFromValues(idServizio.getTipoServizio(), idServizio.getServizio(), idServizio.getSoggettoErogatore().getTipo(), idServizio.getSoggettoErogatore().getNome(), idServizio.getVersioneServizioAsInt()));

            AccordoServizioParteComune aspc = ((DriverRegistroServiziDB)driverRegistro).getAccordoServizioParteComune(asps.getIdAccordo());
            
            // Built from the ASPS, the same form findAllApi uses as key for application ports, so
            // the lookup below can match it.
            String idAccordoString = IDAccordoFactory.getInstance().getIDAccordoFromAccordo(asps).toString();
            if (idAccordoNonMigrati.containsKey(idAccordoString)) {
                log.warn("Porta applicativa [" + id + "] non migrata in quanto l'accordo corrispondente non e' stato migrato. Motivazione: " + idAccordoNonMigrati.get(idAccordoString));
                lstIdDaScartare.put(id,"Accordo corrispondente non migrato. Motivazione: " + idAccordoNonMigrati.get(idAccordoString));
            } else {
                wrapper.setNomeASPC(getNomeAspc(aspc));
                wrapper.setNomeSoggettoReferente(aspc.getSoggettoReferente().getNome());
                List<Long> lstIdSoggettiFruitore = new ArrayList<>();
                List<String> lstNomiSoggettiFruitore = new ArrayList<>();
                List<String> lstNomiSoggettiFruitoreNonMigrabili = new ArrayList<>();
                // Consumers of non-migrable types are kept only as "tipo/nome" strings and do not
                // affect the multitenant type. The others count by their soggetto's id.
                for (Fruitore fruit : asps.getFruitoreList()) {
                    if (isSoggettoMigrabile(fruit.getTipo())){
                        lstIdSoggettiFruitore.add(fruit.getIdSoggetto());
                        lstNomiSoggettiFruitore.add(fruit.getNome());
                    } else {
                        lstNomiSoggettiFruitoreNonMigrabili.add(fruit.getTipo() + "/" +fruit.getNome());
                    }                    
                }
                // Example: with no migrable consumers the id list is empty and the result is
                // ESTERNI.
                wrapper.setTipoMultitenant(this.getTipoMultitenant(portaApplicativa.getIdSoggetto(), lstIdSoggettiFruitore).toString());
                wrapper.setFruitori(lstNomiSoggettiFruitore);
                wrapper.setFruitoriNonMigrabili(lstNomiSoggettiFruitoreNonMigrabili);
                wrapper.setKey(id);
                wrapper.setPortType(asps.getPortType());
                wrapper.setAsps (asps);
                
                lst.add(wrapper);
            }
        }
    }

    /**
     * Reads delegated ports whose service type is PROXY, then those whose service type is SPC,
     * each query with its own not-found catch. idAccordoNonMigrati is the discard map produced by
     * findAllApi.
     */
    public InputWrapper<IDPortaDelegata, FruizioneWrapper> findAllFruizioni(Map <String, String> idAccordoNonMigrati) throws Exception {

        Map<IDPortaDelegata, String> lstIdDaScartare = new HashMap<>();
        List<PortaDelegataWrapper> lst = new ArrayList<>();

        try { //Aggiungere solo le fruizioni che si riferisco ad erogazioni trasformate ma non ad API scartate
            FiltroRicercaPorteDelegate filtroRicerca = new FiltroRicercaPorteDelegate();
            filtroRicerca.setTipoServizio("PROXY");
            List<IDPortaDelegata> allIdPorteDelegate = driverConfigurazione.getAllIdPorteDelegate(filtroRicerca);
            for (IDPortaDelegata id : allIdPorteDelegate) {              
               addPd(id, lst, lstIdDaScartare, idAccordoNonMigrati);
            }           
        } catch (DriverConfigurazioneNotFound e) { }
        // SPC
        try {
            FiltroRicercaPorteDelegate filtroRicerca = new FiltroRicercaPorteDelegate();
            filtroRicerca.setTipoServizio("SPC");
            List<IDPortaDelegata> allIdPorteDelegate = driverConfigurazione.getAllIdPorteDelegate(filtroRicerca);
            for (IDPortaDelegata id : allIdPorteDelegate) {                
               addPd(id, lst, lstIdDaScartare,idAccordoNonMigrati);
            }           
        } catch (DriverConfigurazioneNotFound e) { }
        return converter.toFruizioniList(lst, lstIdDaScartare);
    }
    /**
     * Rejected ports are recorded with their reason; accepted ones get a connector, the authorized
     * application names, the provider service id, the consumer identity, the API name and the
     * multitenant type, unless their agreement appears in idAccordoNonMigrati.
     */
    private void addPd(IDPortaDelegata id, List<PortaDelegataWrapper> lst,Map<IDPortaDelegata, String> lstIdDaScartare,  Map <String, String> idAccordoNonMigrati)
            throws DriverConfigurazioneException, DriverConfigurazioneNotFound, DriverRegistroServiziException,
            DriverRegistroServiziNotFound, org.peldatia.core.registry.driver.DriverRegistroServiziException {
        PortaDelegata portaDelegata = driverConfigurazione.getPortaDelegata(id);
        String checkPortaDelegata = checkPortaDelegata(portaDelegata);
        if (checkPortaDelegata != null) {
            log.warn("Porta Delegata [" + id + "] non migrata. Motivazione: " + checkPortaDelegata);
            lstIdDaScartare.put(id,checkPortaDelegata);
        } else {
            IDServizio idServizio = new IDServizio(new IDSoggetto(portaDelegata.getSoggettoErogatore().getTipo(), portaDelegata.getSoggettoErogatore().getNome()),
            portaDelegata.getServizio().getTipo(),
            portaDelegata.getServizio().getNome());           
            AccordoServizioParteSpecifica asps = ((DriverRegistroServiziDB)driverRegistro).getAccordoServizioParteSpecifica(idServizio,true);
   
                // Connector choice: the connector of a consumer entry matching the port's owner,
                // if enabled; otherwise the service connector, if enabled; otherwise the provider
                // subject's registry connector. Example: owner 12 with consumer entries 12
                // disabled and 15 enabled, and an enabled service connector, gives the service
                // connector.
                Connettore conn = null;
                // The loop has no break, so when several consumer entries match, the last enabled
                // one wins.
                for (Fruitore fruitore : asps.getFruitoreList()) {
                    if (Objects.equals(fruitore.getIdSoggetto(), portaDelegata.getIdSoggetto()) && fruitore.getConnettore() != null && ! fruitore.getConnettore().getTipo().equals(TipiConnettore.DISABILITATO.toString())) {
                        conn = fruitore.getConnettore();
                    } 
                }
                if (conn == null && asps.getServizio().getConnettore() != null && ! asps.getServizio().getConnettore().getTipo().equals(TipiConnettore.DISABILITATO.toString())) {
                    conn = asps.getServizio().getConnettore() ;
                } 
                if (conn == null ) {
                    // The subject connector is taken as is, with no check on its type or on null.
                    conn = driverRegistro.getSoggetto(new IDSoggetto(asps.getServizio().getTipoSoggettoErogatore(), asps.getServizio().getNomeSoggettoErogatore())).getConnettore();
                }
                // The provider comes from the ASPS subject id and the consumer from the port's
                // owner id, both read from the registry.
                it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto soggettoErogatore = ((DriverRegistroServiziDB)driverRegistro).getSoggetto(asps.getIdSoggetto());
                it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto soggettoFruitore = ((DriverRegistroServiziDB)driverRegistro).getSoggetto(portaDelegata.getIdSoggetto());
    
                PortaDelegataWrapper pdWrapper = new PortaDelegataWrapper();
              
                // When the port lists no applications, the authorized list is never set on the
                // wrapper.
                if (portaDelegata.getServizioApplicativoList().size() > 0){
                    List<String> serviziApplicativiAutorizzati = new ArrayList<>();
                    for (ServizioApplicativo sa : portaDelegata.getServizioApplicativoList() ) {
                        serviziApplicativiAutorizzati.add(sa.getNome());
                    }
                    pdWrapper.setServiziApplicativiAutorizzati(serviziApplicativiAutorizzati);
                }
                // The agreement id is parsed from the URI stored in the ASPS, then used both to
                // load the common agreement and as the wrapper's agreement id.
                IDAccordo idAccordo = IDAccordoFactory.getInstance().getIDAccordoFromUri(asps.getAccordoServizioParteComune());
     
                AccordoServizioParteComune aspc = driverRegistro.getAccordoServizioParteComune(idAccordo);
   
                String idAccordoString = IDAccordoFactory.getInstance().getIDAccordoFromAccordo(asps).toString();
                if (idAccordoNonMigrati.containsKey(idAccordoString)) {
                    log.warn("Porta delegata [" + id + "] non migrata in quanto l'accordo corrispondente non e' stato migrato. Motivazione: " + idAccordoNonMigrati.get(idAccordoString));
                    lstIdDaScartare.put(id,"Accordo corrispondente non migrato. Motivazione: " + idAccordoNonMigrati.get(idAccordoString));
                } else {
                    // The service version is fixed at 1 here, whereas addPA takes it from the
                    // IDServizio.
                    pdWrapper.setIdServizio( IDServizioFactory.getInstance().getIDServizioFromValues(asps.getServizio().getTipo(), asps.getServizio().getNome(), soggettoErogatore.getTipo(), soggettoErogatore.getNome(), 1));
                    // The consumer identity also carries the subject's port identifier from the
                    // registry.
                    pdWrapper.setIdFruitore(new org.peldatia.core.id.IDSoggetto(soggettoFruitore.getTipo(), soggettoFruitore.getNome(),soggettoFruitore.getIdentificativoPorta()));
                
                    pdWrapper.setConnettore(conn);
                    pdWrapper.setNomeApi(getNomeAspc(aspc));
                    pdWrapper.setPortaDelegata(portaDelegata);
                    pdWrapper.setIdAccordo(idAccordo);
                    // Only the provider is compared with the owner: same id gives TUTTI, an
                    // internal provider gives ESCLUDI_FRUITORE_EROGATORE, anything else ESTERNI.
                    pdWrapper.setTipoMultitenant(this.getTipoMultitenant(portaDelegata.getIdSoggetto(), asps.getIdSoggetto()).toString());
                 
                    pdWrapper.setKey(id);
                    pdWrapper.setPortType(asps.getPortType());
                    pdWrapper.setAsps (asps);
                    lst.add(pdWrapper);
                }
            
        }
    }

    /**
     * Roles whose names fail the NCName check are discarded with the validator's message; the
     * others are loaded in full. A not-found ends the scan but keeps the roles already read.
     */
    public InputWrapper<IDRuolo, Ruolo> findAllRuoli() throws Exception {

        List<it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Ruolo> lst = new ArrayList<>();
        Map<IDRuolo, String> lstIdDaScartare = new HashMap<>();

        try {
            List<IDRuolo> allIdRuoli = driverRegistro.getAllIdRuoli(new FiltroRicercaRuoli());
            for (IDRuolo id : allIdRuoli) {        
                if ( ! getEnv().soggettiHelper.checkNCName(id.getNome(), "ruolo")) {
                    lstIdDaScartare.put(id, getEnv().soggettiHelper.getPd().getMessage());
                } else {
                    lst.add(driverRegistro.getRuolo(id));      
                }
            }
        } catch (DriverRegistroServiziNotFound e) { }

        return converter.toRuoliList(lst, lstIdDaScartare);
    }

    /**
     * Reads applications owned by subjects of type PROXY, then by subjects of type SPC, each query
     * with its own not-found catch.
     */
    public InputWrapper<IDServizioApplicativo, ApplicativoWrapper> findAllApplicativi() throws Exception {

        List<ServizioApplicativo> lst = new ArrayList<>();
        Map<IDServizioApplicativo, String> lstIdDaScartare = new HashMap<>();

        try {
            FiltroRicercaServiziApplicativi filtroRicerca = new FiltroRicercaServiziApplicativi();
            filtroRicerca.setTipoSoggetto("PROXY");
            List<IDServizioApplicativo> allIdServiziApplicativi = driverConfigurazione.getAllIdServiziApplicativi(filtroRicerca);
            for (IDServizioApplicativo id : allIdServiziApplicativi) {   
              
                addSA(lst, lstIdDaScartare, id);
                           
            }
        } catch (DriverConfigurazioneNotFound e) { }
        // SPC
        try {
            FiltroRicercaServiziApplicativi filtroRicerca = new FiltroRicercaServiziApplicativi();
            filtroRicerca.setTipoSoggetto("SPC");
            List<IDServizioApplicativo> allIdServiziApplicativi = driverConfigurazione.getAllIdServiziApplicativi(filtroRicerca);
            for (IDServizioApplicativo id : allIdServiziApplicativi) {   
                
                addSA(lst, lstIdDaScartare, id);
                       
            }
        } catch (DriverConfigurazioneNotFound e) { }

        return converter.toApplicativiList(lst, lstIdDaScartare);
    }
    /**
     * An application without credentials is only logged at info level and does not enter the
     * discard map, so it is missing from both the result and the discards.
     */
    private void addSA(List<ServizioApplicativo> lst, Map<IDServizioApplicativo, String> lstIdDaScartare, IDServizioApplicativo id)
            throws DriverConfigurazioneException, DriverConfigurazioneNotFound, Exception {
        ServizioApplicativo servizioApplicativo = driverConfigurazione.getServizioApplicativo(id);
        if (servizioApplicativo.getInvocazionePorta() == null || servizioApplicativo.getInvocazionePorta().getCredenzialiList() == null||
                servizioApplicativo.getInvocazionePorta().getCredenzialiList().isEmpty()) {
            log.info("Servizio Applicativo [" + servizioApplicativo.getNome() + "] non migrato perche' non possiede credenziali");
        } else {
            // The checks are exclusive and ordered: external owner domain first, then non-migrable
            // owner type, then the integration name; only the first failing reason is recorded.
            if (this.driverAvanzato.getDominio(servizioApplicativo.getIdSoggetto()).equals(DominioEnum.ESTERNO)) {
                lstIdDaScartare.put(id,"Soggetto proprietario [" + servizioApplicativo.getTipoSoggettoProprietario() + "/" + servizioApplicativo.getNomeSoggettoProprietario() + "] di tipo ESTERNO");
            } else 
            if ( ! isSoggettoMigrabile(servizioApplicativo.getTipoSoggettoProprietario())) {   
                lstIdDaScartare.put(id,"Tipo soggetto proprietario [" + servizioApplicativo.getTipoSoggettoProprietario() + "] non migrabile");
            } else
            if ( ! getEnv().soggettiHelper.checkIntegrationEntityName(servizioApplicativo.getNome(), "servizioApplicativo")) {
                lstIdDaScartare.put(id, getEnv().soggettiHelper.getPd().getMessage());
            } else {
                lst.add(servizioApplicativo);
            }
        }
    }

    /**
     * Scans the secondaries in order and returns at the first one giving TUTTI or
     * ESCLUDI_FRUITORE_EROGATORE. Example: primary 5 and secondaries [7 external, 9 internal, 5]
     * return ESCLUDI_FRUITORE_EROGATORE at 9, so the TUTTI that 5 would give is never reached; an
     * empty list gives ESTERNI.
     */
    private MultitenantConfigurazione.TIPO_MULTITENANT getTipoMultitenant(Long idSoggettoPrimario, List<Long> idSoggettiSecondari) throws DriverConfigurazioneException {
        for (Long idSoggettoSecondario : idSoggettiSecondari) {
            MultitenantConfigurazione.TIPO_MULTITENANT tipo = getTipoMultitenant(idSoggettoPrimario, idSoggettoSecondario);
            if (tipo.equals(MultitenantConfigurazione.TIPO_MULTITENANT.TUTTI)) {
                return MultitenantConfigurazione.TIPO_MULTITENANT.TUTTI;
            }
            if (tipo.equals(MultitenantConfigurazione.TIPO_MULTITENANT.ESCLUDI_FRUITORE_EROGATORE)) {
                return MultitenantConfigurazione.TIPO_MULTITENANT.ESCLUDI_FRUITORE_EROGATORE;
            }
        }
        return MultitenantConfigurazione.TIPO_MULTITENANT.ESTERNI;
    }
    /**
     * Objects.equals compares the Long ids by value and accepts null. A secondary equal to the
     * primary gives TUTTI, a secondary in the INTERNO domain gives ESCLUDI_FRUITORE_EROGATORE, and
     * any other domain gives ESTERNI.
     */
    private MultitenantConfigurazione.TIPO_MULTITENANT getTipoMultitenant(Long idSoggettoPrimario,
            Long idSoggettoSecondario) throws DriverConfigurazioneException {
        if (Objects.equals(idSoggettoSecondario, idSoggettoPrimario)) {
            return MultitenantConfigurazione.TIPO_MULTITENANT.TUTTI;
        }

        if (this.driverAvanzato.getDominio(idSoggettoSecondario).equals(DominioEnum.INTERNO)) {
            return MultitenantConfigurazione.TIPO_MULTITENANT.ESCLUDI_FRUITORE_EROGATORE;
        }

        return MultitenantConfigurazione.TIPO_MULTITENANT.ESTERNI;
    }
}
