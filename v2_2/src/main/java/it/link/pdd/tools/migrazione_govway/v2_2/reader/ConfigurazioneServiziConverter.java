/*
 * Turns lists of objects read through the 2.2 library model (org.peldatia types and the v2_2
 * wrappers) into the migration tool's 2.3 model, with one public method per kind of entity: porte
 * di dominio, registry and configuration subjects, parte comune and parte specifica agreements,
 * cooperation agreements, applicative services, and applicative and delegated ports. Every list,
 * and every nested list (port types, actions, attachments, fruitori, credentials, roles), goes
 * through converti, which maps element by element and keeps the order. Shared static helpers build
 * connectors, subject ids, correlation, validation and message security, and return null where the
 * source has nothing, so that field stays unset in the output. No state is kept between calls, and
 * two methods translate agreement ids in both directions.
 */
package it.link.pdd.tools.migrazione_govway.v2_2.reader;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativa;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.CorrelazioneApplicativaElemento;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.Credenziali;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.InvocazionePorta;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.InvocazioneServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurity;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurityFlow;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurityFlowParameter;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativa;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativaAzione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaApplicativaServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegata;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegataAzione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegataServizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.PortaDelegataSoggettoErogatore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ServizioApplicativoRuoli;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.ValidazioneContenutiApplicativi;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaGestioneIdentificazioneFallita;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CorrelazioneApplicativaRichiestaIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataAzioneIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataServizioIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.PortaDelegataSoggettoErogatoreIdentificazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalitaConWarning;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.ValidazioneContenutiApplicativiTipo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDAccordo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.id.IDSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoCooperazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComuneServizioComposto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteSpecifica;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Connettore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.CredenzialiSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Documento;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Fruitore;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.IdSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Operation;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.PortType;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.PortaDominio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.RuoliSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.RuoloSoggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Servizio;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.Soggetto;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.CredenzialeTipo;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.ProfiloCollaborazione;
import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.StatoFunzionalita;
import it.link.pdd.tools.migrazione_govway.properties.DatabaseProperties;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaApplicativaV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDelegataV2Wrapper;
import it.link.pdd.tools.migrazione_govway.wrapper.PortaDominioV2Wrapper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.peldatia.core.config.AbstractPorta;
import org.peldatia.core.id.IDServizioApplicativo;

/**
 * Copia gli oggetti letti dal database 2.2 (modello della libreria 2.2) nel modello 2.3. I valori enumerati sono
 * memorizzati con il nome della costante, per cui passano con valueOf.
 */
public class ConfigurazioneServiziConverter {

	/** Nessuna delle due connessioni serve alla copia. */
	public ConfigurazioneServiziConverter(DatabaseProperties initIn, DatabaseProperties initOut) {
	}

	/**
	 * Builds a new list in the iteration order of the input. An empty input gives an empty list,
	 * and a null input throws NullPointerException. An exception from the conversion, such as
	 * IllegalArgumentException from a valueOf, stops the whole list, so no partial result is
	 * returned.
	 */
	private static <I, O> List<O> converti(List<I> lst, Function<I, O> conversione) {
		List<O> out = new ArrayList<>();
		for (I i : lst) {
			out.add(conversione.apply(i));
		}
		return out;
	}

	/**
	 * Only the port name and its type are carried over. Every other field of the 2.2 PortaDominio
	 * is left out.
	 */
	public List<PortaDominioV2Wrapper> convertListPdD(List<it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDominioV2Wrapper> lst) {
		return converti(lst, in -> {
			PortaDominio pdd = new PortaDominio();
			pdd.setNome(in.getPorta().getNome());
			PortaDominioV2Wrapper out = new PortaDominioV2Wrapper();
			out.setPorta(pdd);
			// The type passes by constant name. For example, in.getTipo().name() "X" needs a
			// constant X in the 2.3 TIPO enum, or valueOf throws IllegalArgumentException. A null
			// type stays null.
			out.setTipo(in.getTipo() != null ? PortaDominioV2Wrapper.TIPO.valueOf(in.getTipo().name()) : null);
			return out;
		});
	}

	/**
	 * The connector goes through toConnettore, so a subject without a connector keeps a null one.
	 */
	public List<Soggetto> convertListSoggettiRegistro(List<org.peldatia.core.registry.Soggetto> lst) {
		return converti(lst, in -> {
			Soggetto out = new Soggetto();
			out.setTipo(in.getTipo());
			out.setNome(in.getNome());
			out.setIdentificativoPorta(in.getIdentificativoPorta());
			out.setConnettore(toConnettore(in.getConnettore()));
			// A RuoliSoggetto is always set, even when the subject has no roles; it is then empty
			// rather than null.
			RuoliSoggetto ruoli = new RuoliSoggetto();
			for (String nome : in.getRuoloList()) {
				RuoloSoggetto ruolo = new RuoloSoggetto();
				ruolo.setNome(nome);
				ruoli.getRuoloList().add(ruolo);
			}
			out.setRuoli(ruoli);
			org.peldatia.core.registry.CredenzialiSoggetto c = in.getCredenziali();
			if (c != null) {
				CredenzialiSoggetto cred = new CredenzialiSoggetto();
				// CredenzialeTipo.valueOf is case-sensitive and needs a non-null type. A stored
				// type that is not exactly a constant name throws, and so does a null one.
				cred.setTipo(CredenzialeTipo.valueOf(c.getTipo()));
				cred.setUser(c.getUser());
				cred.setPassword(c.getPassword());
				cred.setSubject(c.getSubject());
				out.setCredenziali(cred);
			}
			return out;
		});
	}

	/**
	 * The agreement id, name, description, version and referent are copied as they are. The
	 * referent becomes null when the source has none.
	 */
	public List<AccordoServizioParteComune> convertListAccordiParteComune(List<org.peldatia.core.registry.AccordoServizioParteComune> lst) {
		return converti(lst, in -> {
			AccordoServizioParteComune out = new AccordoServizioParteComune();
			out.setId(in.getId());
			out.setNome(in.getNome());
			out.setDescrizione(in.getDescrizione());
			out.setVersione(in.getVersione());
			out.setSoggettoReferente(toIdSoggetto(in.getSoggettoReferente()));
			// Only the presence of a composed-service id is kept: an empty
			// AccordoServizioParteComuneServizioComposto marks the agreement as composed, and the
			// id itself is not copied.
			if (in.getServizioComposto() != null) {
				out.setServizioComposto(new AccordoServizioParteComuneServizioComposto());
			}
			out.getPortTypeList().addAll(converti(in.getPortTypeList(), p -> {
				PortType pt = new PortType();
				pt.setNome(p.getNome());
				pt.setDescrizione(p.getDescrizione());
				// The collaboration profile of each port type and each action must be a
				// ProfiloCollaborazione constant name. A null profile throws NullPointerException
				// from valueOf.
				pt.setProfiloCollaborazione(ProfiloCollaborazione.valueOf(p.getProfiloCollaborazione()));
				pt.getAzioneList().addAll(converti(p.getAzioneList(), a -> {
					Operation op = new Operation();
					op.setNome(a.getNome());
					op.setProfiloCollaborazione(ProfiloCollaborazione.valueOf(a.getProfiloCollaborazione()));
					// The boolean maps to true giving ABILITATO and false giving null, so a
					// disabled action leaves the field unset rather than holding a disabled value.
					op.setIdCollaborazione(a.getIdCollaborazione() ? StatoFunzionalita.ABILITATO : null);
					return op;
				}));
				return pt;
			}));
			// The bytes of all three WSDLs are carried over, but only the logical fruitore WSDL is
			// also decoded into its string field. Bytes that are not valid UTF-8 become U+FFFD in
			// that string.
			out.setByteWsdlConcettuale(in.getWsdlConcettuale());
			out.setByteWsdlLogicoErogatore(in.getWsdlLogicoErogatore());
			out.setByteWsdlLogicoFruitore(in.getWsdlLogicoFruitore());
			// The null check keeps a missing WSDL null instead of failing in the String
			// constructor.
			out.setWsdlLogicoFruitore(in.getWsdlLogicoFruitore() != null ? new String(in.getWsdlLogicoFruitore(), StandardCharsets.UTF_8) : null);
			out.getAllegatoList().addAll(converti(in.getAllegatoList(), d -> {
				Documento doc = new Documento();
				doc.setRuolo(d.ruolo());
				doc.setTipo(d.tipo());
				doc.setFile(d.file());
				doc.setByteContenuto(d.contenuto());
				return doc;
			}));
			return out;
		});
	}

	/**
	 * The parte specifica is split in two. Service type and name, provider subject and connector
	 * go into a separate 2.3 Servizio, and the remaining fields stay on the agreement that holds
	 * it.
	 */
	public List<AccordoServizioParteSpecifica> convertListServizi(List<org.peldatia.core.registry.AccordoServizioParteSpecifica> lst) {
		return converti(lst, in -> {
			Servizio servizio = new Servizio();
			servizio.setTipo(in.getTipoServizio());
			servizio.setNome(in.getNomeServizio());
			servizio.setTipoSoggettoErogatore(in.getTipoSoggettoErogatore());
			servizio.setNomeSoggettoErogatore(in.getNomeSoggettoErogatore());
			servizio.setConnettore(toConnettore(in.getConnettore()));
			AccordoServizioParteSpecifica out = new AccordoServizioParteSpecifica();
			out.setNome(in.getNome());
			out.setServizio(servizio);
			out.setPortType(in.getPortType());
			out.setIdAccordo(in.getIdAccordo());
			out.setIdSoggetto(in.getIdSoggetto());
			// The reference to the parte comune is passed as the same value, not parsed or
			// resolved.
			out.setAccordoServizioParteComune(in.getAccordoServizioParteComune());
			// Each fruitore keeps its id and subject id and gets its own converted connector; a
			// null connector stays null.
			out.getFruitoreList().addAll(converti(in.getFruitoreList(), f -> {
				Fruitore fruitore = new Fruitore();
				fruitore.setId(f.getId());
				fruitore.setIdSoggetto(f.getIdSoggetto());
				fruitore.setTipo(f.getTipo());
				fruitore.setNome(f.getNome());
				fruitore.setConnettore(toConnettore(f.getConnettore()));
				return fruitore;
			}));
			return out;
		});
	}

	/**
	 * A cooperation agreement without a referent gets a null referent through toIdSoggetto.
	 */
	public List<AccordoCooperazione> convertListAccordiCooperazione(List<org.peldatia.core.registry.AccordoCooperazione> lst) {
		return converti(lst, in -> {
			AccordoCooperazione out = new AccordoCooperazione();
			out.setId(in.getId());
			out.setNome(in.getNome());
			out.setVersione(in.getVersione());
			out.setSoggettoReferente(toIdSoggetto(in.getSoggettoReferente()));
			return out;
		});
	}

	/**
	 * Only id, type, name and description of a configuration subject are copied.
	 */
	public List<it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto> convertListSoggettiConfig(List<org.peldatia.core.config.Soggetto> lst) {
		return converti(lst, in -> {
			it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto out = new it.link.pdd.tools.migrazione_govway.peldatia_core.config.Soggetto();
			out.setId(in.getId());
			out.setTipo(in.getTipo());
			out.setNome(in.getNome());
			out.setDescrizione(in.getDescrizione());
			return out;
		});
	}

	/**
	 * The 2.3 ServizioApplicativo keeps id, name and owner directly. Credentials and roles go
	 * under an InvocazionePorta, and the connector goes under an InvocazioneServizio.
	 */
	public List<ServizioApplicativo> convertListServiziApplicativi(List<org.peldatia.core.config.ServizioApplicativo> lst) {
		return converti(lst, in -> {
			ServizioApplicativo out = new ServizioApplicativo();
			out.setId(in.getId());
			out.setNome(in.getNome());
			out.setIdSoggetto(in.getIdSoggetto());
			out.setTipoSoggettoProprietario(in.getTipoSoggettoProprietario());
			out.setNomeSoggettoProprietario(in.getNomeSoggettoProprietario());
			// The InvocazionePorta and its roles holder are always set, even when both source
			// lists are empty.
			InvocazionePorta ip = new InvocazionePorta();
			ip.getCredenzialiList().addAll(converti(in.getCredenzialiList(), c -> {
				Credenziali cred = new Credenziali();
				// This uses the configuration CredenzialeTipo, not the registry one used for
				// subjects, so the stored name must match a constant of that enum.
				cred.setTipo(it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.CredenzialeTipo.valueOf(c.getTipo()));
				cred.setUser(c.getUser());
				cred.setPassword(c.getPassword());
				cred.setSubject(c.getSubject());
				return cred;
			}));
			ServizioApplicativoRuoli ruoli = new ServizioApplicativoRuoli();
			ruoli.getRuoloList().addAll(converti(in.getRuoloList(), nome -> {
				it.link.pdd.tools.migrazione_govway.peldatia_core.config.Ruolo ruolo = new it.link.pdd.tools.migrazione_govway.peldatia_core.config.Ruolo();
				ruolo.setNome(nome);
				return ruolo;
			}));
			ip.setRuoli(ruoli);
			out.setInvocazionePorta(ip);
			// An InvocazioneServizio is created only when the source has a connector. Without one,
			// that part of the output stays null.
			if (in.getConnettore() != null) {
				it.link.pdd.tools.migrazione_govway.peldatia_core.config.Connettore connettore = new it.link.pdd.tools.migrazione_govway.peldatia_core.config.Connettore();
				connettore.setTipo(in.getConnettore().getTipo());
				// new HashMap copies the entries, so later changes to the output map do not reach
				// the source connector's map.
				connettore.setProperties(new HashMap<>(in.getConnettore().getProperties()));
				InvocazioneServizio is = new InvocazioneServizio();
				is.setConnettore(connettore);
				out.setInvocazioneServizio(is);
			}
			return out;
		});
	}

	/**
	 * Builds the 2.3 applicative port and wraps it again, so callers still get a wrapper that
	 * holds the response correlation next to the port.
	 */
	public List<PortaApplicativaV2Wrapper> convertListPorteApplicative(List<it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaApplicativaV2Wrapper> lst) {
		return converti(lst, w -> {
			org.peldatia.core.config.PortaApplicativa in = w.getPortaApplicativa();
			PortaApplicativa pa = new PortaApplicativa();
			pa.setId(in.getId());
			pa.setNome(in.getNome());
			pa.setIdSoggetto(in.getIdSoggetto());
			pa.setTipoSoggettoProprietario(in.getTipoSoggettoProprietario());
			pa.setNomeSoggettoProprietario(in.getNomeSoggettoProprietario());
			PortaApplicativaServizio servizio = new PortaApplicativaServizio();
			servizio.setTipo(in.getTipoServizio());
			servizio.setNome(in.getNomeServizio());
			pa.setServizio(servizio);
			// An action is created only when the source names one; otherwise the port has no
			// action.
			if (in.getAzione() != null) {
				PortaApplicativaAzione azione = new PortaApplicativaAzione();
				azione.setNome(in.getAzione());
				pa.setAzione(azione);
			}
			pa.setAutenticazione(in.getAutenticazione());
			pa.setAutorizzazione(in.getAutorizzazione());
			// Applicative services are referenced only by name and owner, not converted in full.
			pa.getServizioApplicativoList().addAll(toServiziApplicativi(in.getServizioApplicativoList()));
			pa.setCorrelazioneApplicativa(toCorrelazione(in));
			// The response correlation is not converted: it must already be the 2.3 type. The same
			// object is set both on the port and on the wrapper.
			pa.setCorrelazioneApplicativaRisposta(w.getCorrelazioneRisposta());
			pa.setValidazioneContenutiApplicativi(toValidazione(in));
			pa.setMessageSecurity(toMessageSecurity(in));
			PortaApplicativaV2Wrapper out = new PortaApplicativaV2Wrapper();
			out.setPortaApplicativa(pa);
			out.setCorrelazioneRisposta(w.getCorrelazioneRisposta());
			return out;
		});
	}

	/** Nel modello 2.2 soggetto erogatore e servizio della porta delegata sono sempre indicati per nome: identificazione statica. */
	public List<PortaDelegataV2Wrapper> convertListPorteDelegate(List<it.link.pdd.tools.migrazione_govway.v2_2.wrapper.PortaDelegataV2Wrapper> lst) {
		// The same wrapping as for applicative ports. Here the provider subject and the service
		// are always marked STATIC.
		return converti(lst, w -> {
			org.peldatia.core.config.PortaDelegata in = w.getPortaDelegata();
			PortaDelegata pd = new PortaDelegata();
			pd.setId(in.getId());
			pd.setNome(in.getNome());
			pd.setDescrizione(in.getDescrizione());
			pd.setIdSoggetto(in.getIdSoggetto());
			pd.setTipoSoggettoProprietario(in.getTipoSoggettoProprietario());
			pd.setNomeSoggettoProprietario(in.getNomeSoggettoProprietario());
			PortaDelegataSoggettoErogatore erogatore = new PortaDelegataSoggettoErogatore();
			erogatore.setTipo(in.getTipoSoggettoErogatore());
			erogatore.setNome(in.getNomeSoggettoErogatore());
			erogatore.setIdentificazione(PortaDelegataSoggettoErogatoreIdentificazione.STATIC);
			pd.setSoggettoErogatore(erogatore);
			PortaDelegataServizio servizio = new PortaDelegataServizio();
			servizio.setTipo(in.getTipoServizio());
			servizio.setNome(in.getNomeServizio());
			servizio.setIdentificazione(PortaDelegataServizioIdentificazione.STATIC);
			pd.setServizio(servizio);
			// An action is built when there is either a name or a mode. For example, name "invia"
			// with no mode gives STATIC, and a mode "M" with no name gives an unnamed action with
			// identification M, which must be a PortaDelegataAzioneIdentificazione constant. The
			// pattern is copied in either case.
			if (in.getAzione() != null || in.getModeAzione() != null) {
				PortaDelegataAzione azione = new PortaDelegataAzione();
				azione.setNome(in.getAzione());
				azione.setIdentificazione(PortaDelegataAzioneIdentificazione.valueOf(in.getModeAzione() != null ? in.getModeAzione() : "STATIC"));
				azione.setPattern(in.getPatternAzione());
				pd.setAzione(azione);
			}
			pd.setAutenticazione(in.getAutenticazione());
			pd.setAutorizzazione(in.getAutorizzazione());
			pd.getServizioApplicativoList().addAll(toServiziApplicativi(in.getServizioApplicativoList()));
			pd.setCorrelazioneApplicativa(toCorrelazione(in));
			pd.setCorrelazioneApplicativaRisposta(w.getCorrelazioneRisposta());
			pd.setValidazioneContenutiApplicativi(toValidazione(in));
			pd.setMessageSecurity(toMessageSecurity(in));
			PortaDelegataV2Wrapper out = new PortaDelegataV2Wrapper();
			out.setPortaDelegata(pd);
			out.setCorrelazioneRisposta(w.getCorrelazioneRisposta());
			return out;
		});
	}

	/**
	 * Copies name and version into the tool's 2.3 IDAccordo and rebuilds the referent as a new
	 * IDSoggetto. When there is no referent, that field is left unset.
	 */
	public IDAccordo toIdAccordoV2(org.peldatia.core.id.IDAccordo in) {
		IDAccordo out = new IDAccordo();
		out.setNome(in.getNome());
		out.setVersione(in.getVersione());
		if (in.getSoggettoReferente() != null) {
			out.setSoggettoReferente(new IDSoggetto(in.getSoggettoReferente().getTipo(), in.getSoggettoReferente().getNome()));
		}
		return out;
	}

	/**
	 * The reverse of toIdAccordoV2: it builds a 2.2 library IDAccordo from a 2.3 one, with the
	 * same handling of a missing referent.
	 */
	public org.peldatia.core.id.IDAccordo toIdAccordoV1(IDAccordo in) {
		org.peldatia.core.id.IDAccordo out = new org.peldatia.core.id.IDAccordo();
		out.setNome(in.getNome());
		out.setVersione(in.getVersione());
		if (in.getSoggettoReferente() != null) {
			out.setSoggettoReferente(new org.peldatia.core.id.IDSoggetto(in.getSoggettoReferente().getTipo(), in.getSoggettoReferente().getNome()));
		}
		return out;
	}

	/**
	 * Returns null for a null input, so callers can pass an absent referent straight through.
	 */
	private static IdSoggetto toIdSoggetto(org.peldatia.core.id.IDSoggetto in) {
		if (in == null) {
			return null;
		}
		IdSoggetto out = new IdSoggetto();
		out.setTipo(in.getTipo());
		out.setNome(in.getNome());
		return out;
	}

	/**
	 * Returns null for a null input. Otherwise it copies the type and the property entries into a
	 * new HashMap.
	 */
	private static Connettore toConnettore(org.peldatia.core.registry.Connettore in) {
		if (in == null) {
			return null;
		}
		Connettore out = new Connettore();
		out.setTipo(in.getTipo());
		out.setProperties(new HashMap<>(in.getProperties()));
		return out;
	}

	/**
	 * Each IDServizioApplicativo needs an owner subject: a null getIdSoggettoProprietario throws
	 * NullPointerException.
	 */
	private static List<ServizioApplicativo> toServiziApplicativi(List<IDServizioApplicativo> ids) {
		return converti(ids, id -> {
			ServizioApplicativo sa = new ServizioApplicativo();
			sa.setNome(id.getNome());
			sa.setTipoSoggettoProprietario(id.getIdSoggettoProprietario().getTipo());
			sa.setNomeSoggettoProprietario(id.getIdSoggettoProprietario().getNome());
			return sa;
		});
	}

	/**
	 * Handles optional enum fields: null gives null, and a non-null name goes through
	 * Enum.valueOf, which throws IllegalArgumentException for an unknown name. Mandatory fields
	 * use valueOf directly instead, so a null there throws NullPointerException.
	 */
	private static <E extends Enum<E>> E valore(Class<E> tipo, String nome) {
		return nome != null ? Enum.valueOf(tipo, nome) : null;
	}

	/**
	 * Each element keeps its name and pattern. Identification and failure handling are optional
	 * enum names.
	 */
	private static CorrelazioneApplicativa toCorrelazione(AbstractPorta in) {
		CorrelazioneApplicativa out = new CorrelazioneApplicativa();
		out.getElementoList().addAll(converti(in.getCorrelazioneList(), c -> {
			CorrelazioneApplicativaElemento el = new CorrelazioneApplicativaElemento();
			el.setNome(c.nome());
			el.setIdentificazione(valore(CorrelazioneApplicativaRichiestaIdentificazione.class, c.identificazione()));
			el.setPattern(c.pattern());
			el.setIdentificazioneFallita(valore(CorrelazioneApplicativaGestioneIdentificazioneFallita.class, c.identificazioneFallita()));
			return el;
		}));
		// Returns null when there are no elements, so a port without correlation gets no empty
		// block.
		return out.getElementoList().isEmpty() ? null : out;
	}

	/**
	 * Without a validation state there is no validation block, even if a type or an MTOM value is
	 * stored.
	 */
	private static ValidazioneContenutiApplicativi toValidazione(AbstractPorta in) {
		if (in.getValidazioneStato() == null) {
			return null;
		}
		ValidazioneContenutiApplicativi out = new ValidazioneContenutiApplicativi();
		// Once a state is present it must be a StatoFunzionalitaConWarning constant name. Type and
		// MTOM stay optional.
		out.setStato(StatoFunzionalitaConWarning.valueOf(in.getValidazioneStato()));
		out.setTipo(valore(ValidazioneContenutiApplicativiTipo.class, in.getValidazioneTipo()));
		// This uses the configuration StatoFunzionalita, not the registry one imported at the top.
		out.setAcceptMtomMessage(valore(it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita.class, in.getValidazioneMtom()));
		return out;
	}

	/**
	 * Returns null when both flows are null, meaning both maps are empty, so the port gets no
	 * message security.
	 */
	private static MessageSecurity toMessageSecurity(AbstractPorta in) {
		MessageSecurity out = new MessageSecurity();
		out.setRequestFlow(toFlusso(in.getMessageSecurityRichiesta()));
		out.setResponseFlow(toFlusso(in.getMessageSecurityRisposta()));
		return out.getRequestFlow() == null && out.getResponseFlow() == null ? null : out;
	}

	/**
	 * Turns each map entry into a parameter, in the map's iteration order. A null map throws
	 * NullPointerException.
	 */
	private static MessageSecurityFlow toFlusso(Map<String, String> parametri) {
		MessageSecurityFlow out = new MessageSecurityFlow();
		parametri.forEach((nome, valore) -> {
			MessageSecurityFlowParameter p = new MessageSecurityFlowParameter();
			p.setNome(nome);
			p.setValore(valore);
			out.getParameterList().add(p);
		});
		// An empty map gives null instead of an empty flow; this is what lets toMessageSecurity
		// drop the whole block.
		return parametri.isEmpty() ? null : out;
	}
}
