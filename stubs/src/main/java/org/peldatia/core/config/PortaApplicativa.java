// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.config;

import java.util.ArrayList;
import java.util.List;

public class PortaApplicativa {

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
	private List<String> servizioApplicativo = new ArrayList<>();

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
	public List<String> getServizioApplicativoList() { return this.servizioApplicativo; }
}
