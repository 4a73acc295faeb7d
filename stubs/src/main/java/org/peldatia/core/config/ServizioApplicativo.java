// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.config;

import java.util.ArrayList;
import java.util.List;

import org.peldatia.core.registry.Connettore;
import org.peldatia.core.registry.CredenzialiSoggetto;

public class ServizioApplicativo {

	private Long id;
	private String nome;
	private Long idSoggetto;
	private String tipoSoggettoProprietario;
	private String nomeSoggettoProprietario;
	private Connettore connettore;
	private List<CredenzialiSoggetto> credenziali = new ArrayList<>();
	private List<String> ruolo = new ArrayList<>();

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
	public Connettore getConnettore() { return this.connettore; }
	public void setConnettore(Connettore connettore) { this.connettore = connettore; }
	public List<CredenzialiSoggetto> getCredenzialiList() { return this.credenziali; }
	public List<String> getRuoloList() { return this.ruolo; }
}
