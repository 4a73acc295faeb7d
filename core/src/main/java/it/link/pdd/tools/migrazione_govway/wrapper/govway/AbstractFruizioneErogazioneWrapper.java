/*
 * Holds a set of per-service settings for subclasses: multitenant type, profile, service and
 * provider names, group, port name, connector and security locations, correlation rules,
 * validation, message security, MTOM processing and attachments. Every field starts null or false
 * and changes only through its setter. The two isMigrazione methods combine the per-object
 * cambioTipo flag with the migration mode held by MigrazioneProperties. That singleton must
 * therefore be initialised before either method is called on an object whose flag is set.
 */
package it.link.pdd.tools.migrazione_govway.wrapper.govway;

import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MessageSecurity;
import it.link.pdd.tools.migrazione_govway.peldatia_core.config.MtomProcessor;
import it.link.pdd.tools.migrazione_govway.properties.MigrazioneProperties;
import it.link.pdd.tools.migrazione_govway.properties.MigrazioneProperties.TIPO_MIGRAZIONE_SERVIZI;

import java.util.List;

import org.peldatia.core.config.rs.server.model.ApiImplAllegato;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRichiesta;
import org.peldatia.core.config.rs.server.model.CorrelazioneApplicativaRisposta;
import org.peldatia.core.config.rs.server.model.Validazione;
import org.peldatia.utils.service.beans.ProfiloEnum;

public abstract class AbstractFruizioneErogazioneWrapper implements MultitenantTipi {

	private TIPO_MULTITENANT tipoMultitenant;
	private ProfiloEnum profilo;
	/**
	 * Has no getter; only isMigrazioneSpc2Gw and isMigrazioneSpcEGw read it.
	 */
	private boolean cambioTipo;
	private String nomeServizio;
	private String nomeSoggettoErogatore;
	private String gruppo;
	private String nomePorta;
	private String locationConnettore;
	private String locationWsSecurityRichiesta;
	private String locationWsSecurityRisposta;
	/**
	 * Both correlation lists stay null until set; nothing here replaces null with an empty list.
	 */
	private List<CorrelazioneApplicativaRichiesta> correlazioneApplicativaRichiestaLst;
	private List<CorrelazioneApplicativaRisposta> correlazioneApplicativaRispostaLst;
	private Validazione validazione;
	private MessageSecurity messageSecurity;
	private MtomProcessor mtomProcessor;
	private List<ApiImplAllegato> allegati;

	public TIPO_MULTITENANT getTipoMultitenant() { return this.tipoMultitenant; }
	public void setTipoMultitenant(TIPO_MULTITENANT tipoMultitenant) { this.tipoMultitenant = tipoMultitenant; }
	public ProfiloEnum getProfilo() { return this.profilo; }
	public void setProfilo(ProfiloEnum profilo) { this.profilo = profilo; }
	public void setCambioTipo(boolean cambioTipo) { this.cambioTipo = cambioTipo; }
	public String getNomeServizio() { return this.nomeServizio; }
	public void setNomeServizio(String nomeServizio) { this.nomeServizio = nomeServizio; }
	public String getNomeSoggettoErogatore() { return this.nomeSoggettoErogatore; }
	public void setNomeSoggettoErogatore(String nomeSoggettoErogatore) { this.nomeSoggettoErogatore = nomeSoggettoErogatore; }
	public String getGruppo() { return this.gruppo; }
	public void setGruppo(String gruppo) { this.gruppo = gruppo; }
	public void setNomePorta(String nomePorta) { this.nomePorta = nomePorta; }
	public void setLocationConnettore(String locationConnettore) { this.locationConnettore = locationConnettore; }
	public void setLocationWsSecurityRichiesta(String locationWsSecurityRichiesta) { this.locationWsSecurityRichiesta = locationWsSecurityRichiesta; }
	public void setLocationWsSecurityRisposta(String locationWsSecurityRisposta) { this.locationWsSecurityRisposta = locationWsSecurityRisposta; }
	public List<CorrelazioneApplicativaRichiesta> getCorrelazioneApplicativaRichiestaLst() { return this.correlazioneApplicativaRichiestaLst; }
	public void setCorrelazioneApplicativaRichiestaLst(List<CorrelazioneApplicativaRichiesta> lst) { this.correlazioneApplicativaRichiestaLst = lst; }
	public List<CorrelazioneApplicativaRisposta> getCorrelazioneApplicativaRispostaLst() { return this.correlazioneApplicativaRispostaLst; }
	public void setCorrelazioneApplicativaRispostaLst(List<CorrelazioneApplicativaRisposta> lst) { this.correlazioneApplicativaRispostaLst = lst; }
	public Validazione getValidazione() { return this.validazione; }
	public void setValidazione(Validazione validazione) { this.validazione = validazione; }
	public MessageSecurity getMessageSecurity() { return this.messageSecurity; }
	public void setMessageSecurity(MessageSecurity messageSecurity) { this.messageSecurity = messageSecurity; }
	public void setMtomProcessor(MtomProcessor mtomProcessor) { this.mtomProcessor = mtomProcessor; }
	public List<ApiImplAllegato> getAllegati() { return this.allegati; }
	public void setAllegati(List<ApiImplAllegato> allegati) { this.allegati = allegati; }

	/** True for the copy converted from an SPCoop type to PROXY in GW mode. */
	public boolean isMigrazioneSpc2Gw() { return this.cambioTipo && tipoMigrazione() == TIPO_MIGRAZIONE_SERVIZI.GW; }

	/** True for the copy converted from an SPCoop type to PROXY in SPC_E_GW mode. */
	public boolean isMigrazioneSpcEGw() { return this.cambioTipo && tipoMigrazione() == TIPO_MIGRAZIONE_SERVIZI.SPC_E_GW; }

	/**
	 * Reads the mode on every call rather than caching it, so a later MigrazioneProperties.init
	 * changes the answer for existing objects. The callers test cambioTipo first with &&, so an
	 * object with cambioTipo false returns false from both methods without reaching here, even if
	 * init never ran. Example: with cambioTipo true and mode SPC_E_GW, isMigrazioneSpcEGw is true
	 * and isMigrazioneSpc2Gw is false; with mode SPC, both are false.
	 */
	private static TIPO_MIGRAZIONE_SERVIZI tipoMigrazione() {
		try {
			return MigrazioneProperties.getInstance().getTipoMigrazioneServizi();
		} catch (Exception e) {
			// Rethrows the checked Exception from getInstance as an unchecked
			// IllegalStateException with the same message and cause, so the boolean methods need
			// no throws clause.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
