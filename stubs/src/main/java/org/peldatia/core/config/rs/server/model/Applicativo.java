// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

import java.util.List;

public class Applicativo {

	private String nome;
	private List<String> ruoli;
	private OneOfBaseCredenzialiCredenziali credenziali;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public List<String> getRuoli() { return this.ruoli; }
	public void setRuoli(List<String> ruoli) { this.ruoli = ruoli; }
	public OneOfBaseCredenzialiCredenziali getCredenziali() { return this.credenziali; }
	public void setCredenziali(OneOfBaseCredenzialiCredenziali credenziali) { this.credenziali = credenziali; }
}
