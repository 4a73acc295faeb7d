/*
 * Converts source gateway configuration (roles, soggetti, APIs, porte delegate, porte applicative
 * and servizi applicativi) into REST model objects, each batch wrapped in an InputWrapper together
 * with warnings and a map of elements that were not migrated. Every public list method except
 * toRuoliList follows the same path. getTipi expands each input into one copy per target tipo,
 * according to the migration mode. The copies are then merged in a HashMap keyed by profile and
 * identifying names, so the first copy for a key wins and later ones are dropped, sometimes with a
 * warning or a not-migrated entry. Porte delegate and applicative are first grouped by service so
 * a default porta and its per-action groups can be told apart. Three fields set at construction
 * are read, never changed, by every conversion.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.reader;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativa;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaElemento;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaRisposta;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaRispostaElemento;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.Credenziali;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurity;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurityFlowParameter;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ValidazioneContenutiApplicativi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaGestioneIdentificazioneFallita;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataAzioneIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataServizioIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataSoggettoErogatoreIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalitaConWarning;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.TipoAutorizzazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.ValidazioneContenutiApplicativiTipo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.constants.TipiConnettore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaApplicativaByNome;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDPortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDRuolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Connettore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.CredenzialiSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Documento;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Operation;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.PortType;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Ruolo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.RuoloSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.CredenzialeTipo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.StatoFunzionalita;
import it.link.pdd.tools.migrazione_govway.properties.MigrazioneProperties;
import it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.ApiWrapper;
import it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.PortaApplicativaWrapper;
import it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.PortaDelegataWrapper;
import it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper.SoggettoWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.AbstractFruizioneErogazioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ApplicativoWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.ErogazioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.FruizioneWrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.govway.InputWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.peldatia.core.config.rs.server.api.impl.Enums;
import org.peldatia.core.config.rs.server.api.impl.Helper;
import org.peldatia.core.config.rs.server.model.APIImplAutenticazioneBasic;
import org.peldatia.core.config.rs.server.model.APIImplAutenticazioneDisabilitata;
import org.peldatia.core.config.rs.server.model.APIImplAutenticazioneHttps;
import org.peldatia.core.config.rs.server.model.APIImplAutenticazionePrincipal;
import org.peldatia.core.config.rs.server.model.APIImplAutorizzazioneAbilitataNew;
import org.peldatia.core.config.rs.server.model.APIImplAutorizzazioneDisabilitata;
import org.peldatia.core.config.rs.server.model.AllAnyEnum;
import org.peldatia.core.config.rs.server.model.Api;
import org.peldatia.core.config.rs.server.model.ApiAllegato;
import org.peldatia.core.config.rs.server.model.ApiAllegatoGenerico;
import org.peldatia.core.config.rs.server.model.ApiAllegatoSpecificaSemiformale;
import org.peldatia.core.config.rs.server.model.ApiAzione;
import org.peldatia.core.config.rs.server.model.ApiImplAllegato;
import org.peldatia.core.config.rs.server.model.ApiImplAllegatoGenerico;
import org.peldatia.core.config.rs.server.model.ApiImplAllegatoSpecificaLivelloServizio;
import org.peldatia.core.config.rs.server.model.ApiImplAllegatoSpecificaSemiformale;
import org.peldatia.core.config.rs.server.model.ApiImplAllegatoSpecificaSicurezza;
import org.peldatia.core.config.rs.server.model.ApiImplUrlInvocazione;
import org.peldatia.core.config.rs.server.model.ApiInterfacciaSoap;
import org.peldatia.core.config.rs.server.model.ApiServizio;
import org.peldatia.core.config.rs.server.model.Applicativo;
import org.peldatia.core.config.rs.server.model.AuthenticationHttpBasic;
import org.peldatia.core.config.rs.server.model.AuthenticationHttps;
import org.peldatia.core.config.rs.server.model.AuthenticationHttpsConfigurazioneManuale;
import org.peldatia.core.config.rs.server.model.AuthenticationPrincipal;
import org.peldatia.core.config.rs.server.model.BaseConnettoreHttp;
import org.peldatia.core.config.rs.server.model.ConnettoreConfigurazioneHttpBasic;
import org.peldatia.core.config.rs.server.model.ConnettoreConfigurazioneHttps;
import org.peldatia.core.config.rs.server.model.ConnettoreConfigurazioneHttpsClient;
import org.peldatia.core.config.rs.server.model.ConnettoreConfigurazioneHttpsServer;
import org.peldatia.core.config.rs.server.model.ConnettoreConfigurazioneProxy;
import org.peldatia.core.config.rs.server.model.ConnettoreConfigurazioneTimeout;
import org.peldatia.core.config.rs.server.model.ConnettoreEnum;
import org.peldatia.core.config.rs.server.model.ConnettoreHttp;
import org.peldatia.core.config.rs.server.model.ContestoEnum;
import org.peldatia.core.config.rs.server.model.ControlloAccessiAutorizzazioneApplicativo;
import org.peldatia.core.config.rs.server.model.ControlloAccessiAutorizzazioneSoggetto;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRichiesta;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRichiestaEnum;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRispostaEnum;
import org.peldatia.core.config.rs.server.model.Erogazione;
import org.peldatia.core.config.rs.server.model.FonteEnum;
import org.peldatia.core.config.rs.server.model.FormatoSoapEnum;
import org.peldatia.core.config.rs.server.model.Fruizione;
import org.peldatia.core.config.rs.server.model.KeystoreEnum;
import org.peldatia.core.config.rs.server.model.ModalitaAccessoEnum;
import org.peldatia.core.config.rs.server.model.ModalitaIdentificazioneAzioneEnum;
import org.peldatia.core.config.rs.server.model.OneOfAPIImplAutenticazione;
import org.peldatia.core.config.rs.server.model.OneOfAPIImplAutorizzazione;
import org.peldatia.core.config.rs.server.model.OneOfBaseCredenzialiCredenziali;
import org.peldatia.core.config.rs.server.model.RuoloAllegatoAPI;
import org.peldatia.core.config.rs.server.model.RuoloAllegatoAPIImpl;
import org.peldatia.core.config.rs.server.model.Soggetto;
import org.peldatia.core.config.rs.server.model.SslTipologiaEnum;
import org.peldatia.core.config.rs.server.model.StatoFunzionalitaConWarningEnum;
import org.peldatia.core.config.rs.server.model.TipoApiEnum;
import org.peldatia.core.config.rs.server.model.TipoAutenticazioneEnum;
import org.peldatia.core.config.rs.server.model.TipoAutenticazioneHttps;
import org.peldatia.core.config.rs.server.model.TipoAutenticazionePrincipal;
import org.peldatia.core.config.rs.server.model.TipoAutorizzazioneEnum;
import org.peldatia.core.config.rs.server.model.TipoSpecificaLivelloServizioEnum;
import org.peldatia.core.config.rs.server.model.TipoSpecificaSemiformaleEnum;
import org.peldatia.core.config.rs.server.model.TipoSpecificaSicurezzaEnum;
import org.peldatia.core.config.rs.server.model.TipoValidazioneEnum;
import org.peldatia.core.config.rs.server.model.Validazione;
import org.peldatia.core.registry.constants.RuoliDocumento;
import org.peldatia.core.registry.constants.TipiDocumentoLivelloServizio;
import org.peldatia.core.registry.constants.TipiDocumentoSemiformale;
import org.peldatia.core.registry.constants.TipiDocumentoSicurezza;
import org.peldatia.protocol.engine.ProtocolFactoryManager;
import org.peldatia.protocol.sdk.ProtocolException;
import org.peldatia.utils.service.beans.ProfiloCollaborazioneEnum;
import org.peldatia.utils.service.beans.ProfiloEnum;

/**
 * Holds no state beyond the three fields set in the constructor, and no method writes them after
 * that, so one instance can convert every kind of element in any order.
 */
public class ConfigurazioneServiziConverter {
	/**
	 * Created lazily by getInstance; the constructor is public as well, so other instances can
	 * still be built directly.
	 */
	private static ConfigurazioneServiziConverter instance;
	/**
	 * Migration mode. SPC keeps source types, GW turns every non-PROXY element into a PROXY one,
	 * and SPC_E_GW emits both copies; getTipi applies it.
	 */
	private MigrazioneProperties.TIPO_MIGRAZIONE_SERVIZI tipo;
	/**
	 * Source soggetto name that marks the default referente. Wherever it appears, it is replaced
	 * by the default name for the target organisation type taken from soggettiDefault.
	 */
	private String nomeSoggettoReferenteDefault;
	/**
	 * Maps an organisation type as returned by getTipoSoggetto (for instance gw for PROXY) to the
	 * default soggetto name for that type.
	 */
	private Map<String, String> soggettiDefault;

	/**
	 * Returns the first instance ever created. The soggettiDefault argument matters only on the
	 * first call and is ignored on every later one.
	 */
	public static ConfigurazioneServiziConverter getInstance(Map<String, String> soggettiDefault) throws Exception {
		if (instance == null) instance = new ConfigurazioneServiziConverter(soggettiDefault);
		return instance;
	}

	/**
	 * Reads the mode and the default referente name from the MigrazioneProperties singleton, so
	 * that configuration must be loadable before a converter exists. The map is stored by
	 * reference.
	 */
	public ConfigurazioneServiziConverter(Map<String, String> soggettiDefault) throws Exception {
		tipo = MigrazioneProperties.getInstance().getTipoMigrazioneServizi();
		nomeSoggettoReferenteDefault = MigrazioneProperties.getInstance().getNomeSoggettoReferenteDefault();
		this.soggettiDefault = soggettiDefault;
	}

	/**
	 * Maps roles one to one, with no type expansion and no merging; idNonMigrati is attached to
	 * the wrapper exactly as given.
	 */
	public InputWrapper<IDRuolo, org.peldatia.core.config.rs.server.model.Ruolo> toRuoliList(List<Ruolo> lst,
												  Map<IDRuolo, String> idNonMigrati) {
		List<org.peldatia.core.config.rs.server.model.Ruolo> lstOut = new ArrayList<>();
		InputWrapper<IDRuolo, org.peldatia.core.config.rs.server.model.Ruolo> iw = new InputWrapper<>();
		for (Ruolo ruolo : lst) {
			lstOut.add(toRuolo(ruolo));
		}
		iw.setElementiNonMigrati(idNonMigrati);
		iw.setElementi(lstOut);
		return iw;
	}

	private org.peldatia.core.config.rs.server.model.Ruolo toRuolo(Ruolo ruoloInput) {
		org.peldatia.core.config.rs.server.model.Ruolo ruolo = new org.peldatia.core.config.rs.server.model.Ruolo();
		ContestoEnum contesto = null;
		// Source contexts map to the matching REST ones, PORTA_APPLICATIVA to EROGAZIONE and
		// PORTA_DELEGATA to FRUIZIONE. A constant not listed leaves contesto null, and a null
		// source value makes the enum switch throw NullPointerException.
		switch (ruoloInput.getContestoUtilizzo()) {
			case PORTA_APPLICATIVA:
				contesto = ContestoEnum.EROGAZIONE;
				break;
			case PORTA_DELEGATA:
				contesto = ContestoEnum.FRUIZIONE;
				break;
			case QUALSIASI:
				contesto = ContestoEnum.QUALSIASI;
				break;
		}
		ruolo.setContesto(contesto);
		ruolo.setDescrizione(ruoloInput.getDescrizione());
		FonteEnum fonte = null;
		// Internal roles map to FonteEnum.REGISTRO. The external identifier below is copied
		// whatever the fonte is.
		switch (ruoloInput.getTipologia()) {
			case ESTERNO:
				fonte = FonteEnum.ESTERNA;
				break;
			case INTERNO:
				fonte = FonteEnum.REGISTRO;
				break;
			case QUALSIASI:
				fonte = FonteEnum.QUALSIASI;
				break;
		}
		ruolo.setFonte(fonte);
		ruolo.setIdentificativoEsterno(ruoloInput.getNomeEsterno());
		ruolo.setNome(ruoloInput.getNome());
		return ruolo;
	}

	/**
	 * Expands each soggetto into its target-type copies and keeps the first copy for each profile
	 * plus name. Example in SPC_E_GW mode: a non-PROXY soggetto Ente yields SPCOOP+Ente and
	 * APIGATEWAY+Ente copies. If the source also has a PROXY soggetto Ente, whichever
	 * APIGATEWAY+Ente copy comes later in lstOut is dropped. The mode is read again from
	 * MigrazioneProperties here instead of from the field.
	 */
	public InputWrapper<IDSoggetto, it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper> toSoggettiList(List<SoggettoWrapper> lst,
																	Map<IDSoggetto, String> idSoggettiNonMigrati) throws Exception {
		List<it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper> lstOut = new ArrayList<>();
		InputWrapper<IDSoggetto, it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper> iw = new InputWrapper<>();
		for (SoggettoWrapper soggetto : lst) {
			lstOut.addAll(toSoggettiList(soggetto));
		}

		Map<String, it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper> mapFiltrata = new HashMap<>();
		for (it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper wrap : lstOut) {
			// The key is the profile's string form followed by the name, with no separator. Only
			// two profiles exist, SPCOOP and APIGATEWAY, so each name can appear at most twice.
			String k = wrap.getProfilo() + wrap.getSoggetto().getNome();
			if (!mapFiltrata.containsKey(k)) {
				mapFiltrata.put(k, wrap);
			} else {
				// In SPC_E_GW mode the dropped copy only gets a warning. In the other modes its
				// source key is written into the caller's map, the same map that is then attached
				// as elementiNonMigrati.
				if (MigrazioneProperties.getInstance().getTipoMigrazioneServizi()
						.equals(MigrazioneProperties.TIPO_MIGRAZIONE_SERVIZI.SPC_E_GW)) {
					iw.addWarning(wrap, "Conversione (in profilo API Gateway) non necessaria esistendo sulla base dati sorgente un soggetto con stesso nome e tipo PROXY.");
				} else {
					idSoggettiNonMigrati.put(wrap.getKey(), "Conversione (in profilo API Gateway) non necessaria esistendo sulla base dati sorgente un soggetto con stesso nome e tipo PROXY.");
				}
			}
		}
		iw.setElementiNonMigrati(idSoggettiNonMigrati);
		// Output order follows HashMap iteration, not input order, and Arrays.asList returns a
		// fixed-size list.
		iw.setElementi(Arrays.asList(mapFiltrata.values().toArray(new it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper[0])));
		return iw;
	}

	/**
	 * One wrapper per target tipo: a single copy in SPC or GW mode or for a PROXY source, and two
	 * copies for a non-PROXY source in SPC_E_GW mode.
	 */
	private List<it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper> toSoggettiList(SoggettoWrapper soggetto) throws ProtocolException {
		List<it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper> lst = new ArrayList<>();
		List<String> tipi = getTipi(soggetto.getSoggetto().getTipo());
		for (String tipo : tipi) {
			lst.add(toSoggetto(soggetto, tipo));
		}
		return lst;
	}

	/**
	 * Here tipo is the target type and tipoOriginale the source one. The result is true only for
	 * the PROXY copy made from a non-PROXY source in SPC_E_GW mode, and it decides whether
	 * credentials get the distinguishing prefix.
	 */
	private boolean isSpc2Gw(String tipo, String tipoOriginale) {
		return this.tipo.equals(MigrazioneProperties.TIPO_MIGRAZIONE_SERVIZI.SPC_E_GW) && !tipo.equals(tipoOriginale);
	}

	/**
	 * Builds the REST soggetto for one target tipo and keeps the source key so the result maps
	 * back to its source. A soggetto named like the default referente is renamed to the default
	 * for the target organisation type: a PROXY target looks up key gw, and any other target goes
	 * through the spcoop translator.
	 */
	private it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper toSoggetto(SoggettoWrapper wrapperIn, String tipo) throws ProtocolException {
		it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper wrapper = new it.link.pdd.tools.migrazione_govway.wrapper.govway.SoggettoWrapper();
		wrapper.setKey(wrapperIn.getKey());
		Soggetto sogg = new Soggetto();
		if (wrapperIn.getSoggetto().getNome().equals(nomeSoggettoReferenteDefault)) {
			sogg.setNome(soggettiDefault.get(getTipoSoggetto(tipo)));
		} else {
			sogg.setNome(wrapperIn.getSoggetto().getNome());
		}
		sogg.setDescrizione(wrapperIn.getSoggetto().getDescrizione());
		sogg.setDominio(wrapperIn.getDominio());

		// cambioTipo is true when the copy's tipo differs from the source, for example the PROXY
		// copy of a non-PROXY soggetto in GW or SPC_E_GW mode.
		wrapper.setCambioTipo(!wrapperIn.getSoggetto().getTipo().equals(tipo));
		wrapper.setProfilo(getProfilo(tipo));

		// Roles are copied by name only when the registry entry has a non-empty list; otherwise
		// ruoli stays unset rather than empty.
		if (wrapperIn.getSoggettoReg().getRuoli() != null && wrapperIn.getSoggettoReg().getRuoli().getRuoloList() != null && !wrapperIn.getSoggettoReg().getRuoli().getRuoloList().isEmpty()) {
			List<String> ruoli = new ArrayList<>();
			for (RuoloSoggetto ruolo : wrapperIn.getSoggettoReg().getRuoli().getRuoloList()) {
				ruoli.add(ruolo.getNome());
			}
			sogg.setRuoli(ruoli);
		}
		// The PROXY copy made in SPC_E_GW mode gets prefixed credentials, so they differ from the
		// original's. The modalitaAccesso cast that follows tests the same credential tipo that
		// getCredenziali switched on, so each cast matches the object it built.
		if (wrapperIn.getSoggettoReg().getCredenziali() != null) {
			sogg.setCredenziali(getCredenziali(wrapperIn.getSoggettoReg().getCredenziali(), isSpc2Gw(tipo, wrapperIn.getSoggetto().getTipo())));
			if (CredenzialeTipo.BASIC.equals(wrapperIn.getSoggettoReg().getCredenziali().getTipo())) {
				((AuthenticationHttpBasic) sogg.getCredenziali()).setModalitaAccesso(ModalitaAccessoEnum.HTTP_BASIC);
			} else if (CredenzialeTipo.SSL.equals(wrapperIn.getSoggettoReg().getCredenziali().getTipo())) {
				((AuthenticationHttps) sogg.getCredenziali()).setModalitaAccesso(ModalitaAccessoEnum.HTTPS);
			} else if (CredenzialeTipo.PRINCIPAL.equals(wrapperIn.getSoggettoReg().getCredenziali().getTipo())) {
				((AuthenticationPrincipal) sogg.getCredenziali()).setModalitaAccesso(ModalitaAccessoEnum.PRINCIPAL);
			}
		}

		wrapper.setSoggetto(sogg);
		return wrapper;
	}

	/**
	 * Builds REST credentials from registry ones, and addPrefix marks the copy. For basic and
	 * principal, user ente becomes api_ente. For https, subject CN=x becomes CN=xprofilo=api/,
	 * because the marker is appended with no separator. Any other credential type yields null.
	 */
	private OneOfBaseCredenzialiCredenziali getCredenziali(CredenzialiSoggetto credenzialiIn, boolean addPrefix) {
		if (CredenzialeTipo.BASIC.equals(credenzialiIn.getTipo())) {
			AuthenticationHttpBasic credenziali = new AuthenticationHttpBasic();
			credenziali.setUsername((addPrefix ? "api_" : "") + credenzialiIn.getUser());
			// Only the username is marked; the password is copied unchanged.
			credenziali.setPassword(credenzialiIn.getPassword());
			return credenziali;
		} else if (CredenzialeTipo.SSL.equals(credenzialiIn.getTipo())) {
			AuthenticationHttps credenziali = new AuthenticationHttps();
			AuthenticationHttpsConfigurazioneManuale authenticationHttpsConfigurazioneManuale = new AuthenticationHttpsConfigurazioneManuale();
			authenticationHttpsConfigurazioneManuale.setSubject(credenzialiIn.getSubject() + (addPrefix ? "profilo=api/" : ""));
			// The certificate is described only by its subject, with tipo set to manual
			// configuration.
			authenticationHttpsConfigurazioneManuale.setTipo(TipoAutenticazioneHttps.CONFIGURAZIONE_MANUALE);
			credenziali.setCertificato(authenticationHttpsConfigurazioneManuale);
			return credenziali;
		} else if (CredenzialeTipo.PRINCIPAL.equals(credenzialiIn.getTipo())) {
			AuthenticationPrincipal credenziali = new AuthenticationPrincipal();
			credenziali.setUserid((addPrefix ? "api_" : "") + credenzialiIn.getUser());
			return credenziali;
		}
		return null;
	}

	/**
	 * Same mapping as the registry overload, for applicativo credentials whose tipo comes from the
	 * config constants enum instead of the registry one.
	 */
	private OneOfBaseCredenzialiCredenziali getCredenziali(Credenziali credenzialiIn, boolean addPrefix) {
		if (it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CredenzialeTipo.BASIC.equals(credenzialiIn.getTipo())) {
			AuthenticationHttpBasic credenziali = new AuthenticationHttpBasic();
			credenziali.setUsername((addPrefix ? "api_" : "") + credenzialiIn.getUser());
			credenziali.setPassword(credenzialiIn.getPassword());
			return credenziali;
		} else if (it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CredenzialeTipo.SSL.equals(credenzialiIn.getTipo())) {
			AuthenticationHttps credenziali = new AuthenticationHttps();
			AuthenticationHttpsConfigurazioneManuale authenticationHttpsConfigurazioneManuale = new AuthenticationHttpsConfigurazioneManuale();
			authenticationHttpsConfigurazioneManuale.setSubject(credenzialiIn.getSubject() + (addPrefix ? "profilo=api/" : ""));
			authenticationHttpsConfigurazioneManuale.setTipo(TipoAutenticazioneHttps.CONFIGURAZIONE_MANUALE);
			credenziali.setCertificato(authenticationHttpsConfigurazioneManuale);
			return credenziali;
		} else if (it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CredenzialeTipo.PRINCIPAL.equals(credenzialiIn.getTipo())) {
			AuthenticationPrincipal credenziali = new AuthenticationPrincipal();
			credenziali.setUserid((addPrefix ? "api_" : "") + credenzialiIn.getUser());
			return credenziali;
		}
		return null;
	}

	/**
	 * Expands each API per target tipo and keys copies by profile, name, version and referente.
	 * When keys clash, the later copy is checked against the kept one. If any of its servizi or
	 * azioni names is absent from the kept copy, its key is recorded as discarded; otherwise it is
	 * dropped silently. Example: kept servizi A,B against a later copy with A is compatible, while
	 * a later copy with A,C is not.
	 */
	public InputWrapper<String, it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper> toApiList(List<ApiWrapper> lst,
													  Map<String, String> lstIdDaScartare) throws ProtocolException {
		List<it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper> lstOut = new ArrayList<>();
		InputWrapper<String, it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper> iw = new InputWrapper<>();
		for (ApiWrapper wrap : lst) {
			lstOut.addAll(toApiList(wrap));
		}
		Map<String, it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper> mapFiltrata = new HashMap<>();
		for (it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper wrap : lstOut) {
			// toApi always sets version 1, so APIs with the same name and referente under one
			// profile always collide. Referente is the name after default substitution.
			String k = wrap.getProfilo() + wrap.getApi().getNome() + wrap.getApi().getVersione() + wrap.getApi().getReferente();
			if (!mapFiltrata.containsKey(k)) {
				mapFiltrata.put(k, wrap);
			} else {
				boolean incompatibile = false;
				it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper apiWrapperOriginal = mapFiltrata.get(k);
				// Only names are compared, and only from the later copy into the kept one, so a
				// later copy with fewer servizi or azioni passes. Once incompatibile is set, the
				// outer loops stop at their next iteration.
				for (ApiServizio serv : wrap.getServizi()) {
					if (incompatibile) break;
					boolean foundS = false;
					for (ApiServizio servOr : apiWrapperOriginal.getServizi()) {
						if (servOr.getNome().equals(serv.getNome())) foundS = true;
					}
					if (!foundS) incompatibile = true;
				}
				if (!incompatibile) {
					for (ApiAzione az : wrap.getAzioni().keySet()) {
						if (incompatibile) break;
						boolean foundA = false;
						for (ApiAzione azOrig : apiWrapperOriginal.getAzioni().keySet()) {
							if (azOrig.getNome().equals(az.getNome())) foundA = true;
						}
						if (!foundA) incompatibile = true;
					}
				}

				if (incompatibile) {
					// lstIdDaScartare is the caller's map and is also attached as
					// elementiNonMigrati, so the entry shows up in both places.
					lstIdDaScartare.put(wrap.getKey(), "API PROXY gia migrato con differenti set di servizi/azioni");
					iw.removeAllWarnings(wrap);
				}
			}
		}

		iw.setElementiNonMigrati(lstIdDaScartare);
		iw.setElementi(Arrays.asList(mapFiltrata.values().toArray(new it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper[0])));
		return iw;
	}

	/**
	 * Expansion is driven by the tipo of the referente soggetto, not by any type on the API
	 * itself.
	 */
	private List<it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper> toApiList(ApiWrapper wrap) throws ProtocolException {
		List<it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper> lst = new ArrayList<>();
		List<String> tipi = getTipi(wrap.getAspc().getSoggettoReferente().getTipo());
		for (String tipo : tipi) {
			lst.add(toApi(wrap, tipo));
		}
		return lst;
	}

	/**
	 * Builds the REST API for one target tipo. Every API is declared SOAP with formato _1 and
	 * version 1. Allegati, servizi and azioni are kept on the wrapper next to the Api object.
	 */
	private it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper toApi(ApiWrapper wrap, String tipo) throws ProtocolException {
		it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper apiwrapper = new it.link.pdd.tools.migrazione_govway.wrapper.govway.ApiWrapper();
		apiwrapper.setCambioTipo(!wrap.getAspc().getSoggettoReferente().getTipo().equals(tipo));
		Api api = new Api();
		apiwrapper.setKey(wrap.getKey());

		AccordoServizioParteComune aspc = wrap.getAspc();
		api.setDescrizione(aspc.getDescrizione());
		api.setNome(aspc.getNome());

		ApiInterfacciaSoap tipoInterfaccia = new ApiInterfacciaSoap();
		tipoInterfaccia.setProtocollo(TipoApiEnum.SOAP);
		tipoInterfaccia.setFormato(FormatoSoapEnum._1);

		api.setTipoInterfaccia(tipoInterfaccia);
		api.setVersione(1);

		// Priority order is the conceptual WSDL, then the erogatore logical WSDL, then the
		// fruitore logical WSDL; when all three are null no interface is set.
		if (aspc.getByteWsdlConcettuale() != null) {
			api.setInterfaccia(aspc.getByteWsdlConcettuale());
		} else if (aspc.getByteWsdlLogicoErogatore() != null) {
			api.setInterfaccia(aspc.getByteWsdlLogicoErogatore());
		} else if (aspc.getByteWsdlLogicoFruitore() != null) {
			api.setInterfaccia(aspc.getByteWsdlLogicoFruitore());
		}

		if (aspc.sizeAllegatoList() > 0) {
			List<ApiAllegato> lstAllegati = new ArrayList<>();
			for (Documento allegato : aspc.getAllegatoList()) {
				ApiAllegato apiAllegato = new ApiAllegato();
				// The role string must name a RuoliDocumento constant, or valueOf throws
				// IllegalArgumentException; Enums.ruoliApiFromDocumento then gives the REST role.
				RuoloAllegatoAPI ruolo = Enums.ruoliApiFromDocumento.get(RuoliDocumento.valueOf(allegato.getRuolo()));
				switch (ruolo) {
					case ALLEGATO:
						ApiAllegatoGenerico allegatoGenerico = new ApiAllegatoGenerico();
						allegatoGenerico.setRuolo(ruolo);
						allegatoGenerico.setDocumento(allegato.getByteContenuto());
						allegatoGenerico.setNome(allegato.getFile());
						apiAllegato.setAllegato(allegatoGenerico);
						break;
					case SPECIFICASEMIFORMALE:
						ApiAllegatoSpecificaSemiformale allegatoSemiformale = new ApiAllegatoSpecificaSemiformale();
						allegatoSemiformale.setRuolo(ruolo);
						allegatoSemiformale.setDocumento(allegato.getByteContenuto());
						allegatoSemiformale.setNome(allegato.getFile());
						// A semiformal document's tipo must name a TipiDocumentoSemiformale
						// constant, which Helper.apiEnumToGovway converts to the REST enum.
						TipiDocumentoSemiformale tipoDocumento = Enum.valueOf(TipiDocumentoSemiformale.class, allegato.getTipo());
						allegatoSemiformale.setTipoSpecifica(Helper.apiEnumToGovway(tipoDocumento, TipoSpecificaSemiformaleEnum.class));
						apiAllegato.setAllegato(allegatoSemiformale);
						break;
				}

				lstAllegati.add(apiAllegato);
			}

			apiwrapper.setAllegati(lstAllegati);
		}

		// Profile and referente are computed per target tipo, so the SPCOOP and APIGATEWAY copies
		// of one API can have different referenti.
		ProfiloEnum profilo = getProfilo(tipo);
		api.setReferente(getNomeReferente(tipo, aspc.getSoggettoReferente().getNome()));
		apiwrapper.setApi(api);
		apiwrapper.setProfilo(profilo);

		List<ApiServizio> servizi = new ArrayList<>();
		// Each azione maps to the name of the port type that declares it. Two operations collapse
		// into one entry only when ApiAzione.equals treats them as equal.
		Map<ApiAzione, String> azioni = new HashMap<>();

		if (aspc.getPortTypeList() != null) {
			for (PortType pt : aspc.getPortTypeList()) {
				ApiServizio apiservizio = new ApiServizio();
				apiservizio.setDescrizione(pt.getDescrizione());
				apiservizio.setNome(pt.getNome());

				ProfiloCollaborazioneEnum profiloCollaborazione = null;
				// Source collaboration profiles map to the REST enum one to one. A constant not
				// listed leaves the profile null, and a null value makes the switch throw
				// NullPointerException.
				switch (pt.getProfiloCollaborazione()) {
					case ASINCRONO_ASIMMETRICO:
						profiloCollaborazione = ProfiloCollaborazioneEnum.ASINCRONOASIMMETRICO;
						break;
					case ASINCRONO_SIMMETRICO:
						profiloCollaborazione = ProfiloCollaborazioneEnum.ASINCRONOSIMMETRICO;
						break;
					case ONEWAY:
						profiloCollaborazione = ProfiloCollaborazioneEnum.ONEWAY;
						break;
					case SINCRONO:
						profiloCollaborazione = ProfiloCollaborazioneEnum.SINCRONO;
						break;
				}

				apiservizio.setRiferimentoIdRichiesta(false);
				apiservizio.setProfiloCollaborazione(profiloCollaborazione);

				servizi.add(apiservizio);

				if (pt.getAzioneList() != null) {
					for (Operation azione : pt.getAzioneList()) {
						ApiAzione azioneapi = new ApiAzione();
						azioneapi.setNome(azione.getNome());

						ProfiloCollaborazioneEnum profiloCollaborazioneAzione = null;
						switch (azione.getProfiloCollaborazione()) {
							case ASINCRONO_ASIMMETRICO:
								profiloCollaborazioneAzione = ProfiloCollaborazioneEnum.ASINCRONOASIMMETRICO;
								break;
							case ASINCRONO_SIMMETRICO:
								profiloCollaborazioneAzione = ProfiloCollaborazioneEnum.ASINCRONOSIMMETRICO;
								break;
							case ONEWAY:
								profiloCollaborazioneAzione = ProfiloCollaborazioneEnum.ONEWAY;
								break;
							case SINCRONO:
								profiloCollaborazioneAzione = ProfiloCollaborazioneEnum.SINCRONO;
								break;
						}
						azioneapi.setProfiloCollaborazione(profiloCollaborazioneAzione);
						azioneapi.setRiferimentoIdRichiesta(false);

						// idCollaborazione stays unset when the source has none, instead of
						// defaulting to false.
						if (azione.getIdCollaborazione() != null) {
							azioneapi.setIdCollaborazione(azione.getIdCollaborazione().equals(StatoFunzionalita.ABILITATO));
						}

						azioni.put(azioneapi, pt.getNome());
					}
				}
			}
		}

		apiwrapper.setServizi(servizi);
		apiwrapper.setAzioni(azioni);
		return apiwrapper;
	}

	/**
	 * For SPCOOP targets the source name is kept unless it equals the default referente name,
	 * which becomes the default soggetto for that organisation type. APIGATEWAY targets always get
	 * the gw default. Example: target PROXY with source Ente gives soggettiDefault.get("gw"); a
	 * non-PROXY target with source Ente gives Ente.
	 */
	private String getNomeReferente(String tipo, String nome) throws ProtocolException {
		ProfiloEnum profilo = getProfilo(tipo);
		String tipoSoggetto = getTipoSoggetto(tipo);
		String referenteDefault = soggettiDefault.get(tipoSoggetto);
		if (profilo.equals(ProfiloEnum.SPCOOP)) {
			return nome.equals(nomeSoggettoReferenteDefault) ? referenteDefault : nome;
		} else {
			return referenteDefault;
		}
	}

	/**
	 * Groups porte delegate by fruitore, servizio and erogatore, then converts each porta together
	 * with the default porta of its group. A porta whose action is not STATIC, and which is not
	 * the first such porta in its group, goes to lstIdDaScartare with the message below. The rest
	 * are expanded per target tipo and merged by profile, erogatore, fruizione name, version,
	 * fruitore and gruppo.
	 */
	public InputWrapper<IDPortaDelegata, FruizioneWrapper> toFruizioniList(List<PortaDelegataWrapper> lst,
																		   Map<IDPortaDelegata, String> lstIdDaScartare) throws Exception {
		List<FruizioneWrapper> lstOut = new ArrayList<>();
		InputWrapper<IDPortaDelegata, FruizioneWrapper> iw = new InputWrapper<>();

		Map<String, List<PortaDelegataWrapper>> map = getPDMap(lst);

		for (PortaDelegataWrapper portaDelegata : lst) {
			// Order matters: setIndex must run before toFruizioneList, because toFruizione reads
			// the index to decide whether the porta becomes a gruppo. The index is the group size,
			// for example 3 for three porte on the same service.
			int conflictIndex = conflictIndex(portaDelegata, map);
			int index = index(portaDelegata, map);
			portaDelegata.setIndex(index);

			// conflictIndex is 0 for a STATIC or absent action and for the first dynamic porta of
			// a group, and 1 or more for each later dynamic one.
			if (conflictIndex > 0) {
				lstIdDaScartare.put(portaDelegata.getKey(), "Presente un'altra porta delegata " +
						"con stesso servizio, diversa azione ed entrambe con modalita identificazione diversa da STATIC");
			} else {
				lstOut.addAll(toFruizioneList(portaDelegata, iw, getPredefinita(portaDelegata, map)));
			}
		}

		Map<String, FruizioneWrapper> mapFiltrata = new HashMap<>();
		for (FruizioneWrapper wrap : lstOut) {
			// gruppo is null for non-group fruizioni and concatenates as the text null, so the
			// default fruizione and a group named after its action get distinct keys.
			String k = wrap.getProfilo() + wrap.getNomeSoggettoErogatore() + wrap.getFruizione().getFruizioneNome()
					+ wrap.getFruizione().getApiVersione() + wrap.getNomeFruitore() + wrap.getGruppo();
			if (!mapFiltrata.containsKey(k)) {
				mapFiltrata.put(k, wrap);
			} else {
				// Unlike soggetti, the non-SPC_E_GW branch here also calls removeAllWarnings for
				// the dropped copy, which covers warnings such as the connector ones added in
				// toFruizione.
				if (MigrazioneProperties.getInstance().getTipoMigrazioneServizi()
						.equals(MigrazioneProperties.TIPO_MIGRAZIONE_SERVIZI.SPC_E_GW)) {
					iw.addWarning(wrap, "Conversione (in profilo API Gateway) non necessaria esistendo sulla base dati sorgente una fruizione equivalente e di tipo PROXY.");
				} else {
					lstIdDaScartare.put(wrap.getKey(), "Conversione (in profilo API Gateway) non necessaria esistendo sulla base dati sorgente una fruizione equivalente e di tipo PROXY.");
					iw.removeAllWarnings(wrap);
				}
			}
		}

		iw.setElementiNonMigrati(lstIdDaScartare);
		iw.setElementi(Arrays.asList(mapFiltrata.values().toArray(new FruizioneWrapper[0])));
		return iw;
	}

	/**
	 * Size of the porta's group from getPDMap. The porta itself is in the group, so the smallest
	 * value is 1.
	 */
	private int index(PortaDelegataWrapper portaDelegata, Map<String, List<PortaDelegataWrapper>> map) {
		return map.get(getPDKey(portaDelegata)).size();
	}

	/**
	 * Position of this porta among the porte of its group whose action is present and not STATIC.
	 * It is 0 when the porta has no such action or is alone. Example: a group A (no action), B
	 * (INPUT_BASED), C (URL_BASED) gives B 0 and C 1, so only C is discarded. indexOf relies on
	 * PortaDelegataWrapper.equals.
	 */
	private int conflictIndex(PortaDelegataWrapper portaDelegata, Map<String, List<PortaDelegataWrapper>> map) {

		if (portaDelegata.getPortaDelegata().getAzione() != null &&
				!portaDelegata.getPortaDelegata().getAzione().getIdentificazione().equals(PortaDelegataAzioneIdentificazione.STATIC)) {
			List<PortaDelegataWrapper> list = map.get(getPDKey(portaDelegata));
			List<PortaDelegataWrapper> listNonStatic = new ArrayList<>();
			if (list.size() == 1) return 0;
			for (PortaDelegataWrapper pd : list) {
				if (pd.getPortaDelegata().getAzione() != null
						&& !pd.getPortaDelegata().getAzione().getIdentificazione().equals(PortaDelegataAzioneIdentificazione.STATIC)) {
					listNonStatic.add(pd);
				}
			}

			return listNonStatic.indexOf(portaDelegata);

		} else return 0;
	}


	/**
	 * Default porta of a group: the porta itself when alone, otherwise the first porta without an
	 * action, otherwise the first in input order. Group members compare their connector with it.
	 */
	private PortaDelegataWrapper getPredefinita(PortaDelegataWrapper portaDelegata, Map<String, List<PortaDelegataWrapper>> map) {
		List<PortaDelegataWrapper> list = map.get(getPDKey(portaDelegata));
		if (list.size() == 1) return portaDelegata;
		for (PortaDelegataWrapper pd : list) {
			if (pd.getPortaDelegata().getAzione() == null) return pd;
		}
		return list.get(0);
	}

	/**
	 * Groups porte by getPDKey, keeping input order within each group; getPredefinita relies on
	 * that order for its fallback.
	 */
	private Map<String, List<PortaDelegataWrapper>> getPDMap(List<PortaDelegataWrapper> lst) {
		Map<String, List<PortaDelegataWrapper>> map = new HashMap<>();
		for (PortaDelegataWrapper pd : lst) {
			String key = getPDKey(pd);
			List<PortaDelegataWrapper> lstPD = null;
			if (map.containsKey(key)) {
				lstPD = map.get(key);
			} else {
				lstPD = new ArrayList<>();
			}
			lstPD.add(pd);
			map.put(key, lstPD);
		}
		return map;
	}

	/**
	 * Joins fruitore tipo and name, servizio tipo and name, and erogatore tipo and name with
	 * underscores, for example SPC_Fruitore_SPC_Stato_SPC_Ente.
	 */
	private String getPDKey(PortaDelegataWrapper pd) {
		return String.join("_", Arrays.asList(pd.getIdFruitore().getTipo(), pd.getIdFruitore().getNome(),
				pd.getIdServizio().getTipo(), pd.getIdServizio().getNome(), pd.getIdServizio().getSoggettoErogatore().getTipo(),
				pd.getIdServizio().getSoggettoErogatore().getNome()));
	}


	/**
	 * Expansion follows the servizio's tipo, and every copy shares the same default porta.
	 */
	private List<FruizioneWrapper> toFruizioneList(PortaDelegataWrapper portaDelegataWrapper,
												   InputWrapper<IDPortaDelegata, FruizioneWrapper> iw,
												   PortaDelegataWrapper portaDelegataPredefinitaWrapper) throws ProtocolException {
		List<FruizioneWrapper> lst = new ArrayList<>();
		List<String> tipi = getTipi(portaDelegataWrapper.getIdServizio().getTipo());
		for (String tipo : tipi) {
			lst.add(toFruizione(portaDelegataWrapper, iw, portaDelegataPredefinitaWrapper, tipo));
		}
		return lst;
	}

	/**
	 * Target tipi for one source tipo. A PROXY source stays PROXY only, in every mode. Otherwise
	 * SPC gives [tipo], GW gives [PROXY] and SPC_E_GW gives [tipo, PROXY]. The list order sets the
	 * order in which copies enter each output list, and that order decides which copy wins when
	 * keys clash across elements.
	 */
	private List<String> getTipi(String tipo) {
		List<String> lst = new ArrayList<>();
		ProfiloEnum profilo = getProfilo(tipo);
		if (ProfiloEnum.APIGATEWAY.equals(profilo)) {
			lst.add(tipo);
		} else {
			switch (this.tipo) {
				case SPC:
					lst.add(tipo);
					break;
				case GW:
					lst.add("PROXY");
					break;
				case SPC_E_GW:
					lst.add(tipo);
					lst.add("PROXY");
					break;
			}
		}
		return lst;
	}


	/**
	 * Builds one fruizione for a target tipo. The result combines the REST Fruizione with data
	 * kept on the wrapper: connector and WS-Security file locations, correlation, validation,
	 * message security, allowed applicativi, gruppo and the action URL rule. Each item that cannot
	 * be carried over adds a warning to iw against this wrapper.
	 */
	private FruizioneWrapper toFruizione(PortaDelegataWrapper portaDelegataWrapper,
									   InputWrapper<IDPortaDelegata, FruizioneWrapper> iw,
									   PortaDelegataWrapper portaDelegataPredefinitaWrapper,
									   String tipoServizio) throws ProtocolException {
		FruizioneWrapper w = new FruizioneWrapper();
		w.setKey(portaDelegataWrapper.getKey());
		Fruizione fruizione = new Fruizione();
		fruizione.setApiNome(portaDelegataWrapper.getNomeApi());
		fruizione.setFruizioneNome(portaDelegataWrapper.getIdServizio().getNome());
		fruizione.setApiSoapServizio(portaDelegataWrapper.getPortType());
		fruizione.setApiVersione(1);
		fruizione.setDescrizione(portaDelegataWrapper.getPortaDelegata().getDescrizione());

		// Profile and cambioTipo both follow the target tipo; for example, a PROXY target for a
		// non-PROXY servizio gives APIGATEWAY and cambioTipo true.
		ProfiloEnum profilo = getProfilo(tipoServizio);
		w.setCambioTipo(!tipoServizio.equals(portaDelegataWrapper.getIdServizio().getTipo()));


		fruizione.setApiReferente(getNomeReferente(tipoServizio, portaDelegataWrapper.getIdAccordo().getSoggettoReferente().getNome()));
		w.setProfilo(profilo);

		// Authentication is set only when the porta defines one; getAutenticazione still maps
		// empty or none values to disabled.
		if (portaDelegataWrapper.getPortaDelegata().getAutenticazione() != null) {
			fruizione.setAutenticazione(getAutenticazione(portaDelegataWrapper.getPortaDelegata().getAutenticazione(), portaDelegataWrapper.getPortaDelegata().getAutenticazioneOpzionale()));
		}
		fruizione.setAutorizzazione(getAutorizzazione(portaDelegataWrapper.getPortaDelegata().getAutorizzazione(), false)); // per la fruizione e' sicuramente false

		// Without a source connector an empty ConnettoreHttp is used. Its null endpoint then
		// triggers the placeholder and the warning in checkConnettore.
		if (portaDelegataWrapper.getConnettore() != null) {
			fruizione.setConnettore(toConnettore(portaDelegataWrapper.getConnettore()));
			w.setLocationConnettore(getConnettorePath(portaDelegataWrapper.getConnettore().getProperties()));
		} else {
			fruizione.setConnettore(new ConnettoreHttp());
		}

		// checkConnettore changes the connector in place: a null endpoint is replaced by a
		// placeholder, so every fruizione leaves here with some endpoint.
		List<String> checkConnettore = checkConnettore(fruizione.getConnettore());
		if (checkConnettore != null) {
			for (String warn : checkConnettore) {
				iw.addWarning(w, warn);
			}
		}

		// Only the file locations among the request and response WS-Security parameters are
		// recorded here; the whole MessageSecurity is also stored on the wrapper below.
		w.setLocationWsSecurityRichiesta(getWsSecPath(portaDelegataWrapper.getPortaDelegata().getMessageSecurity(), true));
		w.setLocationWsSecurityRisposta(getWsSecPath(portaDelegataWrapper.getPortaDelegata().getMessageSecurity(), false));

		fruizione.setErogatore(portaDelegataWrapper.getPortaDelegata().getSoggettoErogatore().getNome());
		fruizione.setTipoServizio(getTipoServizio(tipoServizio));

		w.setCorrelazioneApplicativaRichiestaLst(getCorrAppRichiesta(portaDelegataWrapper.getPortaDelegata().getCorrelazioneApplicativa()));
		w.setCorrelazioneApplicativaRispostaLst(getCorrAppRisposta(portaDelegataWrapper.getPortaDelegata().getCorrelazioneApplicativaRisposta()));

		w.setValidazione(getValidazioneFruizione(portaDelegataWrapper.getPortaDelegata().getValidazioneContenutiApplicativi(), w, iw));
		w.setMessageSecurity(portaDelegataWrapper.getPortaDelegata().getMessageSecurity());
		// MTOM settings are kept on the wrapper but reported as not migrated.
		if (portaDelegataWrapper.getPortaDelegata().getMtomProcessor() != null) {
			w.setMtomProcessor(portaDelegataWrapper.getPortaDelegata().getMtomProcessor());
			iw.addWarning(w, "Impossibile migrare opzioni MTOM");
		}

		w.setNomeServizio(portaDelegataWrapper.getIdServizio().getNome());
		w.setNomeSoggettoErogatore(portaDelegataWrapper.getIdServizio().getSoggettoErogatore().getNome());
		w.setNomeFruitore(portaDelegataWrapper.getIdFruitore().getNome());
		// Allowed applicativi are recorded only when the authorisation requires the caller's
		// identity; instanceof already rules out a null autorizzazione.
		if (portaDelegataWrapper.getServiziApplicativiAutorizzati() != null && fruizione.getAutorizzazione() != null
				&& fruizione.getAutorizzazione() instanceof APIImplAutorizzazioneAbilitataNew
				&& ((APIImplAutorizzazioneAbilitataNew)fruizione.getAutorizzazione()).isRichiedente()) {
			List<ControlloAccessiAutorizzazioneApplicativo> controlloAccessiLst = new ArrayList<>();
			for (String sa : portaDelegataWrapper.getServiziApplicativiAutorizzati()) {
				ControlloAccessiAutorizzazioneApplicativo e = new ControlloAccessiAutorizzazioneApplicativo();
				e.setApplicativo(sa);
				controlloAccessiLst.add(e);
			}
			w.setControlloAccessiLst(controlloAccessiLst);
		}
		w.setFruizione(fruizione);

		// STATIC actions set urlAzione to the action name. A non-default porta in a group of more
		// than one becomes a gruppo named after its action, and a nameless action becomes a URL
		// invocation rule.
		if (portaDelegataWrapper.getPortaDelegata().getAzione() != null) {

			if (portaDelegataWrapper.getPortaDelegata().getAzione().getIdentificazione() != null &&
					portaDelegataWrapper.getPortaDelegata().getAzione().getIdentificazione().equals(PortaDelegataAzioneIdentificazione.STATIC)) {
				w.setUrlAzione(portaDelegataWrapper.getPortaDelegata().getAzione().getNome());
			}

			// Example: in a group of two porte, one without an action and one with action op1, the
			// second becomes gruppo op1 and the first stays the default fruizione.
			if (portaDelegataWrapper.getIndex() > 1 && portaDelegataWrapper.getPortaDelegata().getId() != portaDelegataPredefinitaWrapper.getPortaDelegata().getId()) {
				//porta delegata con gruppo
				w.setGruppo(portaDelegataWrapper.getPortaDelegata().getAzione().getNome());
				// The group inherits the default porta's connector, so a different connector can
				// only be reported as a warning. The false argument is passed on to
				// Connettore.equals unchanged.
				// Two porte without a connector count as equal.
				if (portaDelegataWrapper.getConnettore() == null ? portaDelegataPredefinitaWrapper.getConnettore() != null
						: !portaDelegataWrapper.getConnettore().equals(portaDelegataPredefinitaWrapper.getConnettore(), false)) {
					iw.addWarning(w, "Impossibile migrare il connettore per il gruppo " + w.getGruppo());
				}
			}

			// A nameless action carries only an identification mode. Each mode maps to the REST
			// one of the same name, except WSDL_BASED, which becomes INTERFACE_BASED.
			if (portaDelegataWrapper.getPortaDelegata().getAzione().getNome() == null) {
				ApiImplUrlInvocazione urlInvocazione = new ApiImplUrlInvocazione();

				ModalitaIdentificazioneAzioneEnum modalita = null;
				boolean urlBased = false;
				switch (portaDelegataWrapper.getPortaDelegata().getAzione().getIdentificazione()) {
					case CONTENT_BASED:
						modalita = ModalitaIdentificazioneAzioneEnum.CONTENT_BASED;
						break;
					case INPUT_BASED:
						modalita = ModalitaIdentificazioneAzioneEnum.INPUT_BASED;
						break;
					case SOAP_ACTION_BASED:
						modalita = ModalitaIdentificazioneAzioneEnum.SOAP_ACTION_BASED;
						break;
					case URL_BASED:
						modalita = ModalitaIdentificazioneAzioneEnum.URL_BASED;
						urlBased = true;
						break;
					case WSDL_BASED:
						modalita = ModalitaIdentificazioneAzioneEnum.INTERFACE_BASED;
						break;
				}

				urlInvocazione.setModalita(modalita);
				// forceInterface stays unset when the source flag is null.
				if (portaDelegataWrapper.getPortaDelegata().getAzione().getForceWsdlBased() != null) {
					urlInvocazione.setForceInterface(portaDelegataWrapper.getPortaDelegata().getAzione().getForceWsdlBased().equals(it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita.ABILITATO));
				}

				urlInvocazione.setNome(portaDelegataWrapper.getPortaDelegata().getAzione().getNome());

				// Patterns are copied verbatim except for URL_BASED identification, whose pattern
				// is rebuilt for the new URL layout.
				if (portaDelegataWrapper.getPortaDelegata().getAzione().getPattern() != null) {
					if (urlBased) {
						boolean soggettoOk = portaDelegataWrapper.getPortaDelegata().getSoggettoErogatore() != null &&
								portaDelegataWrapper.getPortaDelegata().getSoggettoErogatore().getTipo() != null &&
								portaDelegataWrapper.getPortaDelegata().getSoggettoErogatore().getNome() != null &&
								PortaDelegataSoggettoErogatoreIdentificazione.STATIC.equals(portaDelegataWrapper.getPortaDelegata().getSoggettoErogatore().getIdentificazione());
						boolean servizioOk = portaDelegataWrapper.getPortaDelegata().getServizio() != null &&
								portaDelegataWrapper.getPortaDelegata().getServizio().getTipo() != null &&
								portaDelegataWrapper.getPortaDelegata().getServizio().getNome() != null &&
								PortaDelegataServizioIdentificazione.STATIC.equals(portaDelegataWrapper.getPortaDelegata().getServizio().getIdentificazione());
						boolean oldFormato = false;
						String exprAttesa = null;

						// The old default pattern can be recomputed only when erogatore and
						// servizio are both STATIC with a tipo and a name. Otherwise exprAttesa
						// stays null and no warning is raised.
						if (soggettoOk && servizioOk) {
							//pattern costruito automaticamente
							StringBuilder sbOld = new StringBuilder();
							// Example with proprietario SPC/Fruitore, erogatore SPC/Ente and
							// servizio SPC/Stato: the expected old pattern is
							// .*SPCFruitore/SPCEnte/SPCStato/([^/|^?]*).*, with each tipo and name
							// joined without a separator.
							sbOld.append(".*");
							sbOld.append(portaDelegataWrapper.getPortaDelegata().getTipoSoggettoProprietario()).append(portaDelegataWrapper.getPortaDelegata().getNomeSoggettoProprietario()); //NOSONAR
							sbOld.append("/");
							sbOld.append(portaDelegataWrapper.getPortaDelegata().getSoggettoErogatore().getTipo()).append(portaDelegataWrapper.getPortaDelegata().getSoggettoErogatore().getNome());
							sbOld.append("/");
							sbOld.append(portaDelegataWrapper.getPortaDelegata().getServizio().getTipo()).append(portaDelegataWrapper.getPortaDelegata().getServizio().getNome());
							sbOld.append("/([^/|^?]*).*");
							exprAttesa = sbOld.toString();
							if (exprAttesa.equals(portaDelegataWrapper.getPortaDelegata().getAzione().getPattern())) {
								oldFormato = true;
							}
						}
						// A mismatch is only reported; the rebuilt pattern below replaces the old
						// one whether or not it matched.
						if (!oldFormato && exprAttesa != null) {
							iw.addWarning(w, "Rilevata espressione regolare (" + portaDelegataWrapper.getPortaDelegata().getAzione().getPattern()
									+ ") modificata rispetto a quello di default attesa (" + exprAttesa + "); la configurazione \u00e8 stata allineata comunque al nuovo formato. Si suggerisce di verificare il vecchio pattern per capire le motivazione della precedente modifica");
						}

						boolean tipoTrasparente = ProfiloEnum.APIGATEWAY.equals(profilo);
						StringBuilder sbNew = new StringBuilder();
						sbNew.append(".*/"); //prefisso
						sbNew.append("(?:").append(tipoTrasparente ? "gw" : getTipoSoggetto(portaDelegataWrapper.getPortaDelegata().getTipoSoggettoProprietario())).append("_)?")
								.append(portaDelegataWrapper.getPortaDelegata().getNomeSoggettoProprietario()); //NOSONAR
						sbNew.append("/");
						sbNew.append("(?:").append(tipoTrasparente ? "gw" : getTipoSoggetto(portaDelegataWrapper.getPortaDelegata().getSoggettoErogatore().getTipo())).append("_)?")
								.append(portaDelegataWrapper.getPortaDelegata().getSoggettoErogatore().getNome());
						sbNew.append("/");
						sbNew.append("(?:").append(tipoTrasparente ? "gw" : getTipoServizio(portaDelegataWrapper.getPortaDelegata().getServizio().getTipo())).append("_)?")
								.append(portaDelegataWrapper.getPortaDelegata().getServizio().getNome());
						sbNew.append("/v1/([^/|^?]*).*");
						urlInvocazione.setPattern(sbNew.toString());
					} else {
						urlInvocazione.setPattern(portaDelegataWrapper.getPortaDelegata().getAzione().getPattern());
					}
				}

				w.setUrlInvocazione(urlInvocazione);
			}
		}

		// getAllegati returns null when the asps has no documents, so allegati stays null rather
		// than becoming an empty list.
		w.setAllegati(getAllegati(portaDelegataWrapper.getAsps()));

		// The multitenant type string must name a TIPO_MULTITENANT constant, or valueOf throws
		// IllegalArgumentException.
		w.setTipoMultitenant(AbstractFruizioneErogazioneWrapper.TIPO_MULTITENANT.valueOf(portaDelegataWrapper.getTipoMultitenant()));
		w.setNomePorta(portaDelegataWrapper.getPortaDelegata().getNome());
		return w;
	}

	/**
	 * Uses the same role translation as toApi, here through Enums.ruoliApiImplFromDocumento, and
	 * covers four implementation roles. Every role except ALLEGATO needs the document tipo to name
	 * a constant of its own enum for Enum.valueOf.
	 */
	private List<ApiImplAllegato> getAllegati(AccordoServizioParteSpecifica asps) {
		if (asps.sizeAllegatoList() > 0) {
			List<ApiImplAllegato> allegati = new ArrayList<>();
			for (Documento allegato : asps.getAllegatoList()) {
				ApiImplAllegato apiAllegato = new ApiImplAllegato();
				RuoloAllegatoAPIImpl ruolo = Enums.ruoliApiImplFromDocumento.get(RuoliDocumento.valueOf(allegato.getRuolo()));
				switch (ruolo) {
					case ALLEGATO:
						ApiImplAllegatoGenerico allegatoGenerico = new ApiImplAllegatoGenerico();
						allegatoGenerico.setRuolo(ruolo);
						allegatoGenerico.setDocumento(allegato.getByteContenuto());
						allegatoGenerico.setNome(allegato.getFile());
						apiAllegato.setAllegato(allegatoGenerico);
						break;
					case SPECIFICASEMIFORMALE:
						ApiImplAllegatoSpecificaSemiformale allegatoSemiformale = new ApiImplAllegatoSpecificaSemiformale();
						allegatoSemiformale.setRuolo(ruolo);
						allegatoSemiformale.setDocumento(allegato.getByteContenuto());
						allegatoSemiformale.setNome(allegato.getFile());
						TipiDocumentoSemiformale tipoSemiformale = Enum.valueOf(TipiDocumentoSemiformale.class, allegato.getTipo());
						allegatoSemiformale.setTipoSpecifica(Helper.apiEnumToGovway(tipoSemiformale, TipoSpecificaSemiformaleEnum.class));
						apiAllegato.setAllegato(allegatoSemiformale);
						break;
					case SPECIFICALIVELLOSERVIZIO:
						ApiImplAllegatoSpecificaLivelloServizio allegatoLivelloServizio = new ApiImplAllegatoSpecificaLivelloServizio();
						allegatoLivelloServizio.setRuolo(ruolo);
						allegatoLivelloServizio.setDocumento(allegato.getByteContenuto());
						allegatoLivelloServizio.setNome(allegato.getFile());
						TipiDocumentoLivelloServizio tipoLivelloServizio = Enum.valueOf(TipiDocumentoLivelloServizio.class, allegato.getTipo());
						allegatoLivelloServizio.setTipoSpecifica(Helper.apiEnumToGovway(tipoLivelloServizio, TipoSpecificaLivelloServizioEnum.class));
						apiAllegato.setAllegato(allegatoLivelloServizio);
						break;
					case SPECIFICASICUREZZA:
						ApiImplAllegatoSpecificaSicurezza allegatoSicurezza = new ApiImplAllegatoSpecificaSicurezza();
						allegatoSicurezza.setRuolo(ruolo);
						allegatoSicurezza.setDocumento(allegato.getByteContenuto());
						allegatoSicurezza.setNome(allegato.getFile());
						TipiDocumentoSicurezza tipoSicurezza = Enum.valueOf(TipiDocumentoSicurezza.class, allegato.getTipo());
						allegatoSicurezza.setTipoSpecifica(Helper.apiEnumToGovway(tipoSicurezza, TipoSpecificaSicurezzaEnum.class));
						apiAllegato.setAllegato(allegatoSicurezza);
						break;
				}

				allegati.add(apiAllegato);
			}
			return allegati;
		}
		return null;
	}

	/**
	 * True when the connectors of both porte have matching toString output. Porte without an
	 * invocation connector both get an empty ConnettoreHttp, so they compare equal.
	 */
	private boolean checkConnettore(PortaApplicativaWrapper portaApplicativaWrapper, PortaApplicativaWrapper portaApplicativaPredefinitaWrapper) {
		ConnettoreHttp c1 = getConnettore(portaApplicativaWrapper);
		ConnettoreHttp c2 = getConnettore(portaApplicativaPredefinitaWrapper);
		return c1.toString().equals(c2.toString());
	}

	/**
	 * Only the exact text PROXY selects the API gateway profile, and any other tipo means SPCoop.
	 * A null tipo throws NullPointerException.
	 */
	public ProfiloEnum getProfilo(String tipo) {
		return tipo.equals("PROXY") ? ProfiloEnum.APIGATEWAY : ProfiloEnum.SPCOOP;
	}

	/**
	 * PROXY maps to gw. Other service types go through the spcoop protocol factory's translator,
	 * created anew on each call, which may throw ProtocolException.
	 */
	private String getTipoServizio(String tipoServizio) throws ProtocolException {
		if (tipoServizio.equals("PROXY")) {
			return "gw";
		} else {
			return ProtocolFactoryManager.getInstance().getProtocolFactoryByName("spcoop")
					.createTraduttore().toRegistryServiceType(tipoServizio);
		}
	}

	/**
	 * Organisation counterpart of getTipoServizio. Its result is the key into soggettiDefault and
	 * the optional prefix in rebuilt URL patterns.
	 */
	private String getTipoSoggetto(String tipoSoggetto) throws ProtocolException {
		if (tipoSoggetto.equals("PROXY")) {
			return "gw";
		} else {
			return ProtocolFactoryManager.getInstance().getProtocolFactoryByName("spcoop")
					.createTraduttore().toRegistryOrganizationType(tipoSoggetto);
		}
	}

	/**
	 * With forceRichiedente the source value is ignored and the result requires the caller's
	 * identity; erogazioni from non-PROXY sources use this. Otherwise a value equal to
	 * DISABILITATO disables authorisation. Any other value enables it, adding the caller
	 * requirement and all-roles-from-any-source whenever TipoAutorizzazione reports them.
	 */
	private OneOfAPIImplAutorizzazione getAutorizzazione(String autorizzazione, boolean forceRichiedente) {
		if (forceRichiedente) {
			APIImplAutorizzazioneAbilitataNew autorizzazioneNew = new APIImplAutorizzazioneAbilitataNew();
			autorizzazioneNew.setTipo(TipoAutorizzazioneEnum.ABILITATO);
			autorizzazioneNew.setRichiedente(true);
			return autorizzazioneNew;
		} else {
			if (TipoAutorizzazione.DISABILITATO.equals(autorizzazione)) {
				APIImplAutorizzazioneDisabilitata authzDisabilitata = new APIImplAutorizzazioneDisabilitata();
				authzDisabilitata.setTipo(TipoAutorizzazioneEnum.DISABILITATO);
				return authzDisabilitata;
			} else {
				APIImplAutorizzazioneAbilitataNew autorizzazioneNew = new APIImplAutorizzazioneAbilitataNew();
				autorizzazioneNew.setTipo(TipoAutorizzazioneEnum.ABILITATO);
				if (TipoAutorizzazione.isAuthenticationRequired(autorizzazione)) {
					autorizzazioneNew.setRichiedente(true);
				}
				if (TipoAutorizzazione.isRolesRequired(autorizzazione)) {
					autorizzazioneNew.setRuoli(true);
					autorizzazioneNew.setRuoliRichiesti(AllAnyEnum.ALL);
					autorizzazioneNew.setRuoliFonte(FonteEnum.QUALSIASI);
				}
				return autorizzazioneNew;
			}
		}
	}

	/**
	 * Case-sensitive mapping of source names. Null, empty, none, disabilitato and disabilitata
	 * mean disabled; ssl, basic and principal become https, http basic and container principal.
	 * Each of those is optional only when autenticazioneOpzionale is ABILITATO. Unknown names are
	 * printed to standard output and also become disabled, so they do not stop the conversion.
	 */
	private OneOfAPIImplAutenticazione getAutenticazione(String autenticazione, it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita autenticazioneOpzionale) {
		OneOfAPIImplAutenticazione autenticazioneNew = null;
		if (autenticazione == null || "".equals(autenticazione) || "none".equals(autenticazione) ||
				"disabilitato".equals(autenticazione) || "disabilitata".equals(autenticazione)) {
			APIImplAutenticazioneDisabilitata authtn = new APIImplAutenticazioneDisabilitata();
			authtn.setTipo(TipoAutenticazioneEnum.DISABILITATO);
			autenticazioneNew = authtn;
		} else if ("ssl".equals(autenticazione)) {
			APIImplAutenticazioneHttps authnhttps = new APIImplAutenticazioneHttps();
			authnhttps.setTipo(TipoAutenticazioneEnum.HTTPS);
			authnhttps.setOpzionale(autenticazioneOpzionale != null && it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita.ABILITATO.equals(autenticazioneOpzionale));
			autenticazioneNew = authnhttps;
		} else if ("basic".equals(autenticazione)) {
			APIImplAutenticazioneBasic authnBasic = new APIImplAutenticazioneBasic();
			authnBasic.setTipo(TipoAutenticazioneEnum.HTTP_BASIC);
			authnBasic.setOpzionale(autenticazioneOpzionale != null && it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita.ABILITATO.equals(autenticazioneOpzionale));
			autenticazioneNew = authnBasic;
		} else if ("principal".equals(autenticazione)) {
			APIImplAutenticazionePrincipal authprinc = new APIImplAutenticazionePrincipal();
			authprinc.setTipo(TipoAutenticazioneEnum.PRINCIPAL);
			authprinc.setOpzionale(autenticazioneOpzionale != null && it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita.ABILITATO.equals(autenticazioneOpzionale));
			authprinc.setTipoPrincipal(TipoAutenticazionePrincipal.CONTAINER);
			autenticazioneNew = authprinc;
		} else {
			System.out.println("Tipo autenticazione '" + autenticazione + "' non supportata");
			APIImplAutenticazioneDisabilitata authn = new APIImplAutenticazioneDisabilitata();
			authn.setTipo(TipoAutenticazioneEnum.DISABILITATO);
			autenticazioneNew = authn;
		}
		return autenticazioneNew;
	}

	/**
	 * When the endpoint is null, sets a placeholder and returns a one-element warning list;
	 * otherwise returns null, so callers must check for null.
	 */
	private List<String> checkConnettore(BaseConnettoreHttp conn) {
		if (conn.getEndpoint() == null) {
			String endpoint = "http://TODO";
			conn.setEndpoint(endpoint);
			return Arrays.asList("Endpoint connettore non definito. Impostato valore di default " + endpoint);
		} else {
			return null;
		}
	}

	/**
	 * Builds a REST connector, always typed HTTP, from a source connector type and its property
	 * map. The location property gives the endpoint. An http connector adds basic auth only when
	 * both user and password exist. An https connector adds trust store settings, an optional
	 * client key store and the SSL type. Proxy and timeouts are added for any type when their keys
	 * are present.
	 */
	private ConnettoreHttp getConnettore(String tipoConnettore, Map<String, String> properties) {
		ConnettoreHttp conn = new ConnettoreHttp();
		conn.setTipo(ConnettoreEnum.HTTP);

		if (properties.containsKey("location")) {
			conn.setEndpoint(properties.get("location"));
		}

		// Connector types other than http and https keep only endpoint, proxy and timeouts.
		if (tipoConnettore.equals(TipiConnettore.HTTP.toString())) {
			if (properties.containsKey("user") && properties.containsKey("password")) {
				ConnettoreConfigurazioneHttpBasic autenticazioneHttp = new ConnettoreConfigurazioneHttpBasic();
				autenticazioneHttp.setUsername(properties.get("user"));
				autenticazioneHttp.setPassword(properties.get("password"));
				conn.setAutenticazioneHttp(autenticazioneHttp);
			}
		} else if(tipoConnettore.equals(TipiConnettore.HTTPS.toString())) {
			ConnettoreConfigurazioneHttps autenticazioneHttps = new ConnettoreConfigurazioneHttps();

			ConnettoreConfigurazioneHttpsServer server = new ConnettoreConfigurazioneHttpsServer();
			server.setAlgoritmo(properties.get("trustManagementAlgorithm"));
			server.setTruststoreTipo(KeystoreEnum.fromValue(properties.get("trustStoreType")));
			server.setTruststorePath(properties.get("trustStoreLocation"));
			server.setTruststorePassword(properties.get("trustStorePassword"));
			autenticazioneHttps.setServer(server);

			if (properties.containsKey("keyStoreLocation")) {
				ConnettoreConfigurazioneHttpsClient client = new ConnettoreConfigurazioneHttpsClient();
				client.setAlgoritmo(properties.get("keyManagementAlgorithm"));
				client.setKeystoreTipo(KeystoreEnum.fromValue(properties.get("keyStoreType")));
				client.setKeystorePath(properties.get("keyStoreLocation"));
				client.setKeystorePassword(properties.get("keyStorePassword"));
				client.setKeyPassword(properties.get("keyPassword"));
				autenticazioneHttps.setClient(client);
			}
			// sslType must be present for an https connector, because equals is called on it. TLS
			// and SSL are translated explicitly, and any other value goes through
			// SslTipologiaEnum.fromValue.
			String sslType = properties.get("sslType");
			if (sslType.equals("TLS")) {
				autenticazioneHttps.setTipologia(SslTipologiaEnum.TLSV1);
			} else if (sslType.equals("SSL")) {
				autenticazioneHttps.setTipologia(SslTipologiaEnum.SSLV3);
			} else {
				autenticazioneHttps.setTipologia(SslTipologiaEnum.fromValue(sslType));
			}

			conn.setAutenticazioneHttps(autenticazioneHttps);
		}

		// A proxy is detected from proxyPort alone. Hostname and credentials are copied as null
		// when their keys are absent, and a non-numeric port throws NumberFormatException.
		if (properties.containsKey("proxyPort")) {
			ConnettoreConfigurazioneProxy proxy = new ConnettoreConfigurazioneProxy();
			proxy.setHostname(properties.get("proxyHostname"));
			proxy.setPorta(Integer.parseInt(properties.get("proxyPort")));
			proxy.setUsername(properties.get("proxyUsername"));
			proxy.setPassword(properties.get("proxyPassword"));

			conn.setProxy(proxy);
		}

		// Each timeout is set on its own, so an absent one stays unset. Values are parsed with
		// Integer.parseInt, which throws NumberFormatException on non-numeric text.
		if (properties.containsKey("connection-timeout") || properties.containsKey("read-connection-timeout")) {
			ConnettoreConfigurazioneTimeout tempiRisposta = new ConnettoreConfigurazioneTimeout();
			if (properties.containsKey("connection-timeout")) {
				tempiRisposta.setConnectionTimeout(Integer.parseInt(properties.get("connection-timeout")));
			}
			if (properties.containsKey("read-connection-timeout")) {
				tempiRisposta.setConnectionReadTimeout(Integer.parseInt(properties.get("read-connection-timeout")));
			}

			conn.setTempiRisposta(tempiRisposta);
		}

		return conn;

	}

	/**
	 * Overload for registry connectors; both overloads pass tipo and properties straight to
	 * getConnettore.
	 */
	private ConnettoreHttp toConnettore(Connettore connettore) {
		return getConnettore(connettore.getTipo(), connettore.getProperties());
	}

	/**
	 * Overload for config connectors, such as the invocazione servizio of a servizio applicativo.
	 */
	private ConnettoreHttp toConnettore(it.link.pdd.tools.migrazione_govway.peldatia_core.config.Connettore connettore) {
		return getConnettore(connettore.getTipo(), connettore.getProperties());
	}

	/**
	 * Groups porte applicative by servizio and erogatore and converts every porta together with
	 * its group's default porta; none is discarded before expansion. Copies are merged by
	 * erogazione name, version, profile, erogatore, service type and gruppo.
	 */
	public InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> toErogazioniList(List<PortaApplicativaWrapper> lst,
	Map<IDPortaApplicativaByNome, String> lstIdDaScartare) throws Exception {
		List<ErogazioneWrapper> lstOut = new ArrayList<>();
		InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> iw = new InputWrapper<>();

		Map<String, List<PortaApplicativaWrapper>> map = getPAMap(lst);

		for (PortaApplicativaWrapper pa : lst) {
			// The index is the number of porte applicative sharing this porta's key, as in
			// toFruizioniList. A value above 1 lets a non-default porta become a group (gruppo).
			pa.setIndex(map.get(getPAKey(pa)).size());
			lstOut.addAll(toErogazioneList(pa, iw, getPredefinita(pa, map)));
		}

		Map<String, ErogazioneWrapper> mapFiltrata = new HashMap<>();
		for (ErogazioneWrapper erogazione : lstOut) {
			// The translated service type is part of the key, so the SPCOOP and gw copies differ
			// even apart from profile. A null gruppo gives the text null for the default
			// erogazione.
			String k = erogazione.getErogazione().getErogazioneNome() + erogazione.getErogazione().getApiVersione()
					+ erogazione.getProfilo() + erogazione.getNomeSoggettoErogatore() + erogazione.getErogazione().getTipoServizio()
					+ erogazione.getGruppo();
			if (!mapFiltrata.containsKey(k)) {
				mapFiltrata.put(k, erogazione);
			} else {
				// Same policy as for fruizioni: only a warning in SPC_E_GW mode; otherwise the
				// dropped copy's key is recorded and removeAllWarnings is called for it.
				if (MigrazioneProperties.getInstance().getTipoMigrazioneServizi()
						.equals(MigrazioneProperties.TIPO_MIGRAZIONE_SERVIZI.SPC_E_GW)) {
					iw.addWarning(erogazione, "Conversione (in profilo API Gateway) non necessaria esistendo sulla base dati sorgente una erogazione equivalente e di tipo PROXY.");
				} else {
					lstIdDaScartare.put(erogazione.getKey(), "Conversione (in profilo API Gateway) non necessaria esistendo sulla base dati sorgente una erogazione equivalente e di tipo PROXY.");
					iw.removeAllWarnings(erogazione);
				}
			}
		}

		iw.setElementiNonMigrati(lstIdDaScartare);
		iw.setElementi(Arrays.asList(mapFiltrata.values().toArray(new ErogazioneWrapper[0])));
		return iw;
	}

	/**
	 * Expansion follows the servizio's tipo, and every copy shares the same default porta.
	 */
	private List<ErogazioneWrapper> toErogazioneList(PortaApplicativaWrapper pa,
												  InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> iw,
												  PortaApplicativaWrapper predefinita) throws Exception {
		List<ErogazioneWrapper> lst = new ArrayList<>();
		List<String> tipi = getTipi(pa.getIdServizio().getTipo());
		for (String tipo : tipi) {
			lst.add(toErogazione(pa, iw, predefinita, tipo));
		}
		return lst;
	}

	/**
	 * Same default selection as for porte delegate, based on the porta applicativa's action.
	 */
	private PortaApplicativaWrapper getPredefinita(PortaApplicativaWrapper portaApplicativa, Map<String, List<PortaApplicativaWrapper>> map) {
		List<PortaApplicativaWrapper> list = map.get(getPAKey(portaApplicativa));
		if (list.size() == 1) return portaApplicativa;
		for (PortaApplicativaWrapper pa : list) {
			if (pa.getPortaApplicativa().getAzione() == null) return pa;
		}
		return list.get(0);
	}


	/**
	 * Same grouping as getPDMap, keyed by getPAKey, keeping input order within each group.
	 */
	private Map<String, List<PortaApplicativaWrapper>> getPAMap(List<PortaApplicativaWrapper> lst) {
		Map<String, List<PortaApplicativaWrapper>> map = new HashMap<>();
		for (PortaApplicativaWrapper pa : lst) {
			String key = getPAKey(pa);
			List<PortaApplicativaWrapper> lstPA = null;
			if (map.containsKey(key)) {
				lstPA = map.get(key);
			} else {
				lstPA = new ArrayList<>();
			}
			lstPA.add(pa);
			map.put(key, lstPA);
		}
		return map;
	}

	/**
	 * Joins servizio tipo and name and erogatore tipo and name with underscores; no fruitore is
	 * part of the key.
	 */
	private String getPAKey(PortaApplicativaWrapper pa) {
		return String.join("_", Arrays.asList(pa.getIdServizio().getTipo(), pa.getIdServizio().getNome(),
				pa.getIdServizio().getSoggettoErogatore().getTipo(), pa.getIdServizio().getSoggettoErogatore().getNome()));
	}


	/**
	 * Builds one erogazione for a target tipo. The wrapper key is the default porta's key, so
	 * every gruppo of a group maps back to the same source porta; all other data comes from this
	 * porta.
	 */
	private ErogazioneWrapper toErogazione(PortaApplicativaWrapper portaApplicativaWrapper,
										   InputWrapper<IDPortaApplicativaByNome, ErogazioneWrapper> iw,
										   PortaApplicativaWrapper portaApplicativaPredefinitaWrapper,
										   String tipo) throws Exception {
		ErogazioneWrapper eWrapper = new ErogazioneWrapper();
		eWrapper.setKey(portaApplicativaPredefinitaWrapper.getKey());

		Erogazione erogazione = new Erogazione();
		erogazione.setApiNome(portaApplicativaWrapper.getNomeASPC());
		erogazione.setErogazioneNome(portaApplicativaWrapper.getIdServizio().getNome());
		erogazione.setApiSoapServizio(portaApplicativaWrapper.getPortType());
		erogazione.setApiVersione(1);

		ProfiloEnum profilo = getProfilo(tipo);

		erogazione.setApiReferente(getNomeReferente(tipo, portaApplicativaWrapper.getNomeSoggettoReferente()));
		eWrapper.setProfilo(profilo);

		// isProfiloInizialeProxy depends only on the source tipo and drives both authentication
		// and authorisation; cambioTipo compares source and target.
		boolean isProfiloInizialeProxy = portaApplicativaWrapper.getIdServizio().getTipo().equals("PROXY");
		eWrapper.setCambioTipo(!tipo.equals(portaApplicativaWrapper.getIdServizio().getTipo()));
		// The names of fruitori that cannot be migrated are joined with spaces into a single
		// warning.
		if (portaApplicativaWrapper.getFruitoriNonMigrabili() != null && !portaApplicativaWrapper.getFruitoriNonMigrabili().isEmpty()) {
			iw.addWarning(eWrapper, "Fruitori non migrabili: " + String.join(" ", portaApplicativaWrapper.getFruitoriNonMigrabili()));
		}

		// Source authentication is copied only for a PROXY source when neither migration flag on
		// the wrapper is set.
		if(portaApplicativaWrapper.getPortaApplicativa().getAutenticazione() != null && isProfiloInizialeProxy
				&& !eWrapper.isMigrazioneSpc2Gw() && !eWrapper.isMigrazioneSpcEGw()) {
			erogazione.setAutenticazione(getAutenticazione(portaApplicativaWrapper.getPortaApplicativa().getAutenticazione(), portaApplicativaWrapper.getPortaApplicativa().getAutenticazioneOpzionale()));
		}
		// Authorisation is set when the source defines one or the source is not PROXY. For
		// non-PROXY sources, forceRichiedente makes it require the caller's identity whatever the
		// source value is.
		if (portaApplicativaWrapper.getPortaApplicativa().getAutorizzazione() != null || !isProfiloInizialeProxy) {
			erogazione.setAutorizzazione(getAutorizzazione(portaApplicativaWrapper.getPortaApplicativa().getAutorizzazione(), !isProfiloInizialeProxy)); // per le erogazoni di gateway e' false

			// When either migration flag on the wrapper is set, authentication becomes mandatory
			// HTTPS and the wrapper is asked to add credentials to the soggetto.
			if (eWrapper.isMigrazioneSpc2Gw() || eWrapper.isMigrazioneSpcEGw()) {
				APIImplAutenticazioneHttps autenticazione = new APIImplAutenticazioneHttps();
				autenticazione.setTipo(TipoAutenticazioneEnum.HTTPS);
				autenticazione.setOpzionale(false);
				erogazione.setAutenticazione(autenticazione);
				eWrapper.setAggiungiCredenzialiASoggetto(true);
			}

			// Authorised soggetti are listed by fruitore name only when the authorisation requires
			// the caller's identity.
			if (erogazione.getAutorizzazione() != null &&
					erogazione.getAutorizzazione() instanceof APIImplAutorizzazioneAbilitataNew &&
					((APIImplAutorizzazioneAbilitataNew)erogazione.getAutorizzazione()).isRichiedente()) {
				List<ControlloAccessiAutorizzazioneSoggetto> controlloAccessiLst = new ArrayList<>();
				for (String fruitore : portaApplicativaWrapper.getFruitori()) {
					ControlloAccessiAutorizzazioneSoggetto e = new ControlloAccessiAutorizzazioneSoggetto();
					e.setSoggetto(fruitore);
					controlloAccessiLst.add(e);
				}
				eWrapper.setControlloAccessiLst(controlloAccessiLst);
			}
		}

		// The connector comes from the first servizio applicativo's invocation. Key store paths
		// are recorded only when that invocation exists, since getConnettore returns an empty
		// connector otherwise.
		erogazione.setConnettore(getConnettore(portaApplicativaWrapper));
		if (erogazione.getConnettore() != null && portaApplicativaWrapper.getPortaApplicativa().sizeServizioApplicativoList() > 0
				&&  portaApplicativaWrapper.getPortaApplicativa().getServizioApplicativo(0).getInvocazioneServizio() != null) {
			eWrapper.setLocationConnettore(getConnettorePath(portaApplicativaWrapper.getPortaApplicativa().getServizioApplicativo(0).getInvocazioneServizio().getConnettore().getProperties()));
		}

		List<String> checkConnettore = checkConnettore(erogazione.getConnettore());
		if (checkConnettore != null) {
			for (String warn : checkConnettore) {
				iw.addWarning(eWrapper, warn);
			}
		}
		// The service type is the translated target type, which is gw for PROXY.
		erogazione.setTipoServizio(getTipoServizio(tipo));

		eWrapper.setCorrelazioneApplicativaRichiestaLst(getCorrAppRichiesta(portaApplicativaWrapper.getPortaApplicativa().getCorrelazioneApplicativa()));
		eWrapper.setCorrelazioneApplicativaRispostaLst(getCorrAppRisposta(portaApplicativaWrapper.getPortaApplicativa().getCorrelazioneApplicativaRisposta()));

		eWrapper.setValidazione(getValidazioneErogazione(portaApplicativaWrapper.getPortaApplicativa().getValidazioneContenutiApplicativi(),eWrapper,iw));
		eWrapper.setMessageSecurity(portaApplicativaWrapper.getPortaApplicativa().getMessageSecurity());
		if (portaApplicativaWrapper.getPortaApplicativa().getMtomProcessor() != null) {
			eWrapper.setMtomProcessor(portaApplicativaWrapper.getPortaApplicativa().getMtomProcessor());
			iw.addWarning(eWrapper, "Impossibile migrare le opzioni MTOM");
		}
		eWrapper.setNomeServizio(portaApplicativaWrapper.getIdServizio().getNome());
		eWrapper.setNomeSoggettoErogatore(portaApplicativaWrapper.getIdServizio().getSoggettoErogatore().getNome());
		eWrapper.setErogazione(erogazione);
		eWrapper.setNomePorta(portaApplicativaWrapper.getPortaApplicativa().getNome());

		// A porta becomes a gruppo only when its group has more than one porta, it has an action,
		// and it is not the default. A connector that differs from the default's is reported as a
		// warning.
		if (portaApplicativaWrapper.getIndex() > 1 && portaApplicativaWrapper.getPortaApplicativa().getAzione() != null
				&& !portaApplicativaWrapper.equals(portaApplicativaPredefinitaWrapper)) {
			eWrapper.setGruppo(portaApplicativaWrapper.getPortaApplicativa().getAzione().getNome());
			if (!checkConnettore(portaApplicativaWrapper, portaApplicativaPredefinitaWrapper)) {
				iw.addWarning(eWrapper, "Impossibile migrare il connettore per il gruppo " + eWrapper.getGruppo());
			}
		}

		eWrapper.setAllegati(getAllegati(portaApplicativaWrapper.getAsps()));
		eWrapper.setLocationWsSecurityRichiesta(getWsSecPath(portaApplicativaWrapper.getPortaApplicativa().getMessageSecurity(), true));
		eWrapper.setLocationWsSecurityRisposta(getWsSecPath(portaApplicativaWrapper.getPortaApplicativa().getMessageSecurity(), false));
		eWrapper.setTipoMultitenant(AbstractFruizioneErogazioneWrapper.TIPO_MULTITENANT.valueOf(portaApplicativaWrapper.getTipoMultitenant()));
		return eWrapper;
	}

	/**
	 * Uses only the first servizio applicativo. A porta without one, or whose first one has no
	 * invocation, gets an empty connector, which checkConnettore then fills with the placeholder
	 * endpoint.
	 */
	private ConnettoreHttp getConnettore(PortaApplicativaWrapper portaApplicativaWrapper) {
		if (portaApplicativaWrapper.getPortaApplicativa().getServizioApplicativoList().size() > 0 &&
				portaApplicativaWrapper.getPortaApplicativa().getServizioApplicativo(0).getInvocazioneServizio() != null) {
			return toConnettore(portaApplicativaWrapper.getPortaApplicativa().getServizioApplicativo(0).getInvocazioneServizio().getConnettore());
		} else {
			return new ConnettoreHttp();
		}
	}

	/**
	 * Collects keyStoreLocation and trustStoreLocation as key=value pairs separated by spaces, in
	 * map iteration order, for example trustStoreLocation=ts.jks keyStoreLocation=ks.jks. Returns
	 * an empty string when neither key is present.
	 */
	private String getConnettorePath(Map<String, String> properties) {
		StringBuilder sb = new StringBuilder();
		for (String k : properties.keySet()) {
			if (k.equals("keyStoreLocation") || k.equals("trustStoreLocation")) {
				if (sb.length() > 0) sb.append(" ");
				sb.append(k + "="+ properties.get(k));
			}
		}
		return sb.toString();
	}


	/**
	 * Lists request or response flow parameters whose name ends in PropFile or equals
	 * passwordCallbackClass, as space-separated name=value pairs. Returns an empty string when the
	 * security, the flow or its parameters are absent.
	 */
	private String getWsSecPath(MessageSecurity messageSecurity, boolean req) {
		StringBuilder sb = new StringBuilder();
		if (messageSecurity != null) {
			List<MessageSecurityFlowParameter> parameterList = null;
			if (req) {
				parameterList = messageSecurity.getRequestFlow() != null ? messageSecurity.getRequestFlow().getParameterList() : null;

			} else {
				parameterList = messageSecurity.getResponseFlow() != null ? messageSecurity.getResponseFlow().getParameterList() : null;
			}
			if (parameterList != null) {
				for (MessageSecurityFlowParameter param : parameterList) {
					if (param.getNome().endsWith("PropFile") || param.getNome().equals("passwordCallbackClass")) {
						if (sb.length() > 0) sb.append(" ");
						sb.append(param.getNome() + "=" + param.getValore());
					}
				}
			}
		}
		return sb.toString();
	}


	/**
	 * Warns when the source uses the OpenSPCoop validation type, which getValidazione maps to
	 * interface validation.
	 */
	private Validazione getValidazioneErogazione(ValidazioneContenutiApplicativi validContAppl, ErogazioneWrapper wrap, InputWrapper<?, ErogazioneWrapper> iw) {
		if (validContAppl != null && ValidazioneContenutiApplicativiTipo.OPENSPCOOP.equals(validContAppl.getTipo())) {
			iw.addWarning(wrap, "Rilevata validazione di tipo OpenSPCoop");
		}
		return getValidazione(validContAppl);
	}

	/**
	 * Fruizione counterpart of getValidazioneErogazione, adding the same warning.
	 */
	private Validazione getValidazioneFruizione(ValidazioneContenutiApplicativi validContAppl, FruizioneWrapper wrap, InputWrapper<?, FruizioneWrapper> iw) {
		if (validContAppl != null && ValidazioneContenutiApplicativiTipo.OPENSPCOOP.equals(validContAppl.getTipo())) {
			iw.addWarning(wrap, "Rilevata validazione di tipo OpenSPCoop");
		}
		return getValidazione(validContAppl);
	}

	/**
	 * Returns null when validation is absent or disabled, so an object is built only for the
	 * enabled and warning-only states. ridefinito is set to true, and mtom is true only when
	 * acceptMtomMessage is ABILITATO. OpenSPCoop and WSDL both become interface validation.
	 */
	private Validazione getValidazione(ValidazioneContenutiApplicativi validContAppl) {
		if (validContAppl == null || validContAppl.getStato().equals(StatoFunzionalitaConWarning.DISABILITATO)) return null;
		Validazione validazione = new Validazione();
		validazione.setMtom(validContAppl.getAcceptMtomMessage() != null &&
				it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita.ABILITATO.equals(validContAppl.getAcceptMtomMessage()));
		validazione.setRidefinito(true);

		StatoFunzionalitaConWarningEnum stato = null;
		switch (validContAppl.getStato()) {
			case ABILITATO:
				stato = StatoFunzionalitaConWarningEnum.ABILITATO;
				break;
			case DISABILITATO:
				stato = StatoFunzionalitaConWarningEnum.DISABILITATO;
				break;
			case WARNING_ONLY:
				stato = StatoFunzionalitaConWarningEnum.WARNINGONLY;
				break;
		}
		validazione.setStato(stato);
		TipoValidazioneEnum tipo = null;
		switch (validContAppl.getTipo()) {
			case OPENSPCOOP:
				tipo = TipoValidazioneEnum.INTERFACE;
				break;
			case WSDL:
				tipo = TipoValidazioneEnum.INTERFACE;
				break;
			case XSD:
				tipo = TipoValidazioneEnum.XSD;
				break;
		}
		validazione.setTipo(tipo);

		return validazione;
	}


	/**
	 * Turns each response correlation element into a REST entry: element name, pattern as
	 * identificazione, and identification type, where null means DISABILITATO. An error on failed
	 * identification is raised only when the source says BLOCCA. A null source gives null, not an
	 * empty list.
	 */
	private List<org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRisposta> getCorrAppRisposta(CorrelazioneApplicativaRisposta correlazioneApplicativaRisposta) {
		if (correlazioneApplicativaRisposta != null) {
			List<org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRisposta> lst = new ArrayList<>();
			for (CorrelazioneApplicativaRispostaElemento elem : correlazioneApplicativaRisposta.getElementoList()) {
				org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRisposta risp = new org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRisposta();
				risp.setElemento(elem.getNome());
				CorrelazioneApplicativaRispostaEnum identificazioneTipo = null;
				if (elem.getIdentificazione() != null) {
					switch (elem.getIdentificazione()) {
						case CONTENT_BASED:
							identificazioneTipo = CorrelazioneApplicativaRispostaEnum.CONTENT_BASED;
							break;
						case DISABILITATO:
							identificazioneTipo = CorrelazioneApplicativaRispostaEnum.DISABILITATO;
							break;
						case INPUT_BASED:
							identificazioneTipo = CorrelazioneApplicativaRispostaEnum.INPUT_BASED;
							break;
					}

				} else {
					identificazioneTipo = CorrelazioneApplicativaRispostaEnum.DISABILITATO;
				}
				risp.setIdentificazione(elem.getPattern());
				risp.setIdentificazioneTipo(identificazioneTipo);
				risp.setGenerazioneErroreIdentificazioneFallita(elem.getIdentificazioneFallita() != null &&
						elem.getIdentificazioneFallita().equals(CorrelazioneApplicativaGestioneIdentificazioneFallita.BLOCCA));
				lst.add(risp);
			}
			return lst;
		} else {
			return null;
		}
	}

	/**
	 * Request counterpart of getCorrAppRisposta, with URL_BASED identification supported as well.
	 */
	private List<CorrelazioneApplicativaRichiesta> getCorrAppRichiesta(CorrelazioneApplicativa correlazioneApplicativa) {
		if (correlazioneApplicativa != null) {
			List<CorrelazioneApplicativaRichiesta> lst = new ArrayList<>();
			for (CorrelazioneApplicativaElemento elem : correlazioneApplicativa.getElementoList()) {
				CorrelazioneApplicativaRichiesta richiesta = new CorrelazioneApplicativaRichiesta();
				richiesta.setElemento(elem.getNome());
				CorrelazioneApplicativaRichiestaEnum identificazioneTipo = null;
				if (elem.getIdentificazione() != null) {
					switch (elem.getIdentificazione()) {
						case CONTENT_BASED:
							identificazioneTipo = CorrelazioneApplicativaRichiestaEnum.CONTENT_BASED;
							break;
						case DISABILITATO:
							identificazioneTipo = CorrelazioneApplicativaRichiestaEnum.DISABILITATO;
							break;
						case INPUT_BASED:
							identificazioneTipo = CorrelazioneApplicativaRichiestaEnum.INPUT_BASED;
							break;
						case URL_BASED:
							identificazioneTipo = CorrelazioneApplicativaRichiestaEnum.URL_BASED;
							break;
					}

				} else {
					identificazioneTipo = CorrelazioneApplicativaRichiestaEnum.DISABILITATO;
				}
				richiesta.setIdentificazione(elem.getPattern());
				richiesta.setIdentificazioneTipo(identificazioneTipo);
				richiesta.setGenerazioneErroreIdentificazioneFallita(elem.getIdentificazioneFallita() != null &&
						elem.getIdentificazioneFallita().equals(CorrelazioneApplicativaGestioneIdentificazioneFallita.BLOCCA));
				lst.add(richiesta);
			}
			return lst;
		} else {
			return null;
		}
	}

	/**
	 * Expands each servizio applicativo by its owner's tipo and keeps the first copy for each
	 * profile, owner name and applicativo name. A dropped duplicate is not added to
	 * lstIdDaScartare, which is attached as elementiNonMigrati exactly as given.
	 */
	public InputWrapper<IDServizioApplicativo, ApplicativoWrapper> toApplicativiList(List<ServizioApplicativo> lst,
	Map<IDServizioApplicativo, String> lstIdDaScartare) throws Exception {
		List<ApplicativoWrapper> lstOut = new ArrayList<>();
		InputWrapper<IDServizioApplicativo, ApplicativoWrapper> iw = new InputWrapper<>();

		for (ServizioApplicativo sa : lst) {
			lstOut.addAll(toServizioApplicativoList(sa));
		}

		Map<String, ApplicativoWrapper> mapFiltrata = new HashMap<>();
		for (ApplicativoWrapper wrap : lstOut) {
			// Example in GW mode: applicativo App owned by a non-PROXY Ente and App owned by a
			// PROXY Ente both give an APIGATEWAY, Ente, App key, and only the first is kept.
			String k = wrap.getProfilo() + wrap.getSoggetto() + wrap.getApplicativo().getNome();
			if (!mapFiltrata.containsKey(k)) {
				mapFiltrata.put(k, wrap);
			} else {
				iw.addWarning(wrap, "Applicativo PROXY gia migrato");
				iw.removeAllWarnings(wrap);
			}
		}

		iw.setElementiNonMigrati(lstIdDaScartare);
		iw.setElementi(Arrays.asList(mapFiltrata.values().toArray(new ApplicativoWrapper[0])));
		return iw;
	}


	/**
	 * Expansion follows the tipo of the owning soggetto.
	 */
	private List<ApplicativoWrapper> toServizioApplicativoList(ServizioApplicativo servizioApplicativo) throws Exception {
		List<ApplicativoWrapper> lst = new ArrayList<>();
		List<String> tipi = getTipi(servizioApplicativo.getTipoSoggettoProprietario());
		for (String tipo : tipi) {
			lst.add(toServizioApplicativo(servizioApplicativo, tipo));
		}
		return lst;
	}

	/**
	 * Builds one applicativo for a target tipo. The key uses the source owner tipo and name, so
	 * every copy maps back to the same source applicativo. The owner name is copied unchanged,
	 * without the default referente renaming applied to soggetti.
	 */
	private ApplicativoWrapper toServizioApplicativo(ServizioApplicativo servizioApplicativo, String tipo) {
		ApplicativoWrapper aw = new ApplicativoWrapper();
		aw.setCambioTipo(!servizioApplicativo.getTipoSoggettoProprietario().equals(tipo));
		IDServizioApplicativo k = new IDServizioApplicativo();
		IDSoggetto idSoggettoProprietario = new IDSoggetto(servizioApplicativo.getTipoSoggettoProprietario(), servizioApplicativo.getNomeSoggettoProprietario());
		k.setIdSoggettoProprietario(idSoggettoProprietario);
		k.setNome(servizioApplicativo.getNome());
		aw.setKey(k);
		aw.setProfilo(getProfilo(tipo));

		Applicativo applicativo = new Applicativo();
		applicativo.setNome(servizioApplicativo.getNome());

		// Roles come from the invocazione porta and are set only when its list is non-empty.
		if (servizioApplicativo.getInvocazionePorta() != null && servizioApplicativo.getInvocazionePorta().getRuoli() != null &&
					servizioApplicativo.getInvocazionePorta().getRuoli().getRuoloList() != null &&
					!servizioApplicativo.getInvocazionePorta().getRuoli().getRuoloList().isEmpty()) {
			List<String> ruoli = new ArrayList<>();
			for (it.link.pdd.tools.migrazione_govway.peldatia_core.config.Ruolo ruolo : servizioApplicativo.getInvocazionePorta().getRuoli().getRuoloList()) {
				ruoli.add(ruolo.getNome());
			}
			applicativo.setRuoli(ruoli);
		}


		if (servizioApplicativo.getInvocazionePorta() != null && servizioApplicativo.getInvocazionePorta().getCredenzialiList() != null && !servizioApplicativo.getInvocazionePorta().getCredenzialiList().isEmpty()) {
			// solo la prima credenziale viene migrata
			Credenziali credenzialiIn = servizioApplicativo.getInvocazionePorta().getCredenzialiList().get(0);
			// Credentials get the same prefix as soggetti when this is the PROXY copy in SPC_E_GW
			// mode. The casts that follow test the same tipo that getCredenziali switched on.
			applicativo.setCredenziali(getCredenziali(credenzialiIn, isSpc2Gw(tipo, servizioApplicativo.getTipoSoggettoProprietario())));
			if (it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CredenzialeTipo.BASIC.equals(credenzialiIn.getTipo())) {
				((AuthenticationHttpBasic)applicativo.getCredenziali()).setModalitaAccesso(ModalitaAccessoEnum.HTTP_BASIC);
			} else if (it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CredenzialeTipo.SSL.equals(credenzialiIn.getTipo())) {
				((AuthenticationHttps)applicativo.getCredenziali()).setModalitaAccesso(ModalitaAccessoEnum.HTTPS);
			} else if (it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CredenzialeTipo.PRINCIPAL.equals(credenzialiIn.getTipo())) {
				((AuthenticationPrincipal)applicativo.getCredenziali()).setModalitaAccesso(ModalitaAccessoEnum.PRINCIPAL);
			}
		}
		// The owner's name stored here is part of the merge key in toApplicativiList.
		aw.setSoggetto(servizioApplicativo.getNomeSoggettoProprietario());
		aw.setApplicativo(applicativo);

		return aw;
	}

}
