// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

import java.util.List;

public class Gruppo {

	private String nome;
	private GruppoEreditaConfigurazione configurazione;
	private List<String> azioni;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public GruppoEreditaConfigurazione getConfigurazione() { return this.configurazione; }
	public void setConfigurazione(GruppoEreditaConfigurazione configurazione) { this.configurazione = configurazione; }
	public List<String> getAzioni() { return this.azioni; }
	public void setAzioni(List<String> azioni) { this.azioni = azioni; }
}
