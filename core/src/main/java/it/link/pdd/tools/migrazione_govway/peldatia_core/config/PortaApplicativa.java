/*
 * Models one applicative port read from the configuration. It stores the port id and name and the
 * owning subject both as a type/name pair and as a numeric id. It also holds the service, virtual
 * subject and action the port matches, its authentication and authorisation settings, and request
 * and response correlation rules. Content validation, message security, an MTOM holder and the
 * client applications bound to it complete it. Every nested part is null until set, except the
 * client application list, which starts empty.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.constants.StatoFunzionalita;
import java.util.ArrayList;
import java.util.List;

public class PortaApplicativa {

	private Long id;
	private String nome;
	/**
	 * Owner is kept twice, as this type/name pair and as idSoggetto below; nothing checks that the
	 * two agree.
	 */
	private String tipoSoggettoProprietario;
	private String nomeSoggettoProprietario;
	/**
	 * A subject id of the kind the driver's getDominio looks up to return INTERNO or ESTERNO.
	 */
	private Long idSoggetto;
	/**
	 * Only a service type and name; unlike the delegated port's service, there is no
	 * identification mode.
	 */
	private PortaApplicativaServizio servizio;
	/**
	 * Its toString gives "tipo/nome", so a subject of type A and name B prints as "A/B".
	 */
	private PortaApplicativaSoggettoVirtuale soggettoVirtuale;
	/**
	 * Holds only an action name; the delegated port's action also has a mode, pattern and WSDL
	 * flag.
	 */
	private PortaApplicativaAzione azione;
	/**
	 * A free string rather than an enum, so any value read is stored unchanged.
	 */
	private String autenticazione;
	/**
	 * ABILITATO or DISABILITATO, or null when never set.
	 */
	private StatoFunzionalita autenticazioneOpzionale;
	/**
	 * A free string. TipoAutorizzazione checks it with contains, so a combined
	 * "authenticated,roles" satisfies both its authentication and roles tests.
	 */
	private String autorizzazione;
	private CorrelazioneApplicativa correlazioneApplicativa;
	/**
	 * Response rules are a separate object from the request rules above. The driver's
	 * getPACorrelazioneRisposta builds one for a port id.
	 */
	private CorrelazioneApplicativaRisposta correlazioneApplicativaRisposta;
	private ValidazioneContenutiApplicativi validazioneContenutiApplicativi;
	private MessageSecurity messageSecurity;
	/**
	 * MtomProcessor has no fields, so only null versus non-null can differ here.
	 */
	private MtomProcessor mtomProcessor;
	/**
	 * Starts empty and has no setter; callers change it through the list getter.
	 */
	private List<ServizioApplicativo> servizioApplicativo = new ArrayList<>();

	public Long getId() { return this.id; }
	public void setId(Long id) { this.id = id; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getTipoSoggettoProprietario() { return this.tipoSoggettoProprietario; }
	public void setTipoSoggettoProprietario(String tipoSoggettoProprietario) { this.tipoSoggettoProprietario = tipoSoggettoProprietario; }
	public String getNomeSoggettoProprietario() { return this.nomeSoggettoProprietario; }
	public void setNomeSoggettoProprietario(String nomeSoggettoProprietario) { this.nomeSoggettoProprietario = nomeSoggettoProprietario; }
	public Long getIdSoggetto() { return this.idSoggetto; }
	public void setIdSoggetto(Long idSoggetto) { this.idSoggetto = idSoggetto; }
	public PortaApplicativaServizio getServizio() { return this.servizio; }
	public void setServizio(PortaApplicativaServizio servizio) { this.servizio = servizio; }
	public PortaApplicativaSoggettoVirtuale getSoggettoVirtuale() { return this.soggettoVirtuale; }
	public void setSoggettoVirtuale(PortaApplicativaSoggettoVirtuale soggettoVirtuale) { this.soggettoVirtuale = soggettoVirtuale; }
	public PortaApplicativaAzione getAzione() { return this.azione; }
	public void setAzione(PortaApplicativaAzione azione) { this.azione = azione; }
	public String getAutenticazione() { return this.autenticazione; }
	public void setAutenticazione(String autenticazione) { this.autenticazione = autenticazione; }
	public StatoFunzionalita getAutenticazioneOpzionale() { return this.autenticazioneOpzionale; }
	public void setAutenticazioneOpzionale(StatoFunzionalita autenticazioneOpzionale) { this.autenticazioneOpzionale = autenticazioneOpzionale; }
	public String getAutorizzazione() { return this.autorizzazione; }
	public void setAutorizzazione(String autorizzazione) { this.autorizzazione = autorizzazione; }
	public CorrelazioneApplicativa getCorrelazioneApplicativa() { return this.correlazioneApplicativa; }
	public void setCorrelazioneApplicativa(CorrelazioneApplicativa correlazioneApplicativa) { this.correlazioneApplicativa = correlazioneApplicativa; }
	public CorrelazioneApplicativaRisposta getCorrelazioneApplicativaRisposta() { return this.correlazioneApplicativaRisposta; }
	public void setCorrelazioneApplicativaRisposta(CorrelazioneApplicativaRisposta correlazioneApplicativaRisposta) { this.correlazioneApplicativaRisposta = correlazioneApplicativaRisposta; }
	public ValidazioneContenutiApplicativi getValidazioneContenutiApplicativi() { return this.validazioneContenutiApplicativi; }
	public void setValidazioneContenutiApplicativi(ValidazioneContenutiApplicativi validazioneContenutiApplicativi) { this.validazioneContenutiApplicativi = validazioneContenutiApplicativi; }
	public MessageSecurity getMessageSecurity() { return this.messageSecurity; }
	public void setMessageSecurity(MessageSecurity messageSecurity) { this.messageSecurity = messageSecurity; }
	public MtomProcessor getMtomProcessor() { return this.mtomProcessor; }
	public void setMtomProcessor(MtomProcessor mtomProcessor) { this.mtomProcessor = mtomProcessor; }
	/**
	 * Returns the live list itself, so additions through it change this port.
	 */
	public List<ServizioApplicativo> getServizioApplicativoList() { return this.servizioApplicativo; }
	/**
	 * Reads from the live list by position; an index outside 0 to size minus 1 makes List.get
	 * throw IndexOutOfBoundsException.
	 */
	public ServizioApplicativo getServizioApplicativo(int index) { return this.servizioApplicativo.get(index); }
	/**
	 * Size of the same list. A size of 2 means the indexed getter accepts 0 and 1.
	 */
	public int sizeServizioApplicativoList() { return this.servizioApplicativo.size(); }
}
