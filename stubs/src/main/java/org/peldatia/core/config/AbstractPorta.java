// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.peldatia.core.id.IDServizioApplicativo;

public abstract class AbstractPorta {

	private Long id;
	private String nome;
	private Long idSoggetto;
	private String tipoSoggettoProprietario;
	private String nomeSoggettoProprietario;
	private String tipoServizio;
	private String nomeServizio;
	private String azione;
	private String autenticazione;
	private String autorizzazione;
	private List<IDServizioApplicativo> servizioApplicativo = new ArrayList<>();
	private List<CorrelazioneApplicativaElemento> correlazione = new ArrayList<>();
	private String validazioneStato;
	private String validazioneTipo;
	private String validazioneMtom;
	private Map<String, String> messageSecurityRichiesta = new LinkedHashMap<>();
	private Map<String, String> messageSecurityRisposta = new LinkedHashMap<>();

	public Long getId() { return this.id; }
	public void setId(Long id) { this.id = id; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public Long getIdSoggetto() { return this.idSoggetto; }
	public void setIdSoggetto(Long idSoggetto) { this.idSoggetto = idSoggetto; }
	public String getTipoSoggettoProprietario() { return this.tipoSoggettoProprietario; }
	public void setTipoSoggettoProprietario(String tipoSoggettoProprietario) { this.tipoSoggettoProprietario = tipoSoggettoProprietario; }
	public String getNomeSoggettoProprietario() { return this.nomeSoggettoProprietario; }
	public void setNomeSoggettoProprietario(String nomeSoggettoProprietario) { this.nomeSoggettoProprietario = nomeSoggettoProprietario; }
	public String getTipoServizio() { return this.tipoServizio; }
	public void setTipoServizio(String tipoServizio) { this.tipoServizio = tipoServizio; }
	public String getNomeServizio() { return this.nomeServizio; }
	public void setNomeServizio(String nomeServizio) { this.nomeServizio = nomeServizio; }
	public String getAzione() { return this.azione; }
	public void setAzione(String azione) { this.azione = azione; }
	public String getAutenticazione() { return this.autenticazione; }
	public void setAutenticazione(String autenticazione) { this.autenticazione = autenticazione; }
	public String getAutorizzazione() { return this.autorizzazione; }
	public void setAutorizzazione(String autorizzazione) { this.autorizzazione = autorizzazione; }
	public List<IDServizioApplicativo> getServizioApplicativoList() { return this.servizioApplicativo; }
	public List<CorrelazioneApplicativaElemento> getCorrelazioneList() { return this.correlazione; }
	public String getValidazioneStato() { return this.validazioneStato; }
	public void setValidazioneStato(String validazioneStato) { this.validazioneStato = validazioneStato; }
	public String getValidazioneTipo() { return this.validazioneTipo; }
	public void setValidazioneTipo(String validazioneTipo) { this.validazioneTipo = validazioneTipo; }
	public String getValidazioneMtom() { return this.validazioneMtom; }
	public void setValidazioneMtom(String validazioneMtom) { this.validazioneMtom = validazioneMtom; }
	public Map<String, String> getMessageSecurityRichiesta() { return this.messageSecurityRichiesta; }
	public Map<String, String> getMessageSecurityRisposta() { return this.messageSecurityRisposta; }
}
