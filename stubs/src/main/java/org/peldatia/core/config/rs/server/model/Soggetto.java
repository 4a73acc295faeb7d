// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

import java.util.List;

public class Soggetto {

	private String nome;
	private String descrizione;
	private DominioEnum dominio;
	private List<String> ruoli;
	private OneOfBaseCredenzialiCredenziali credenziali;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public DominioEnum getDominio() { return this.dominio; }
	public void setDominio(DominioEnum dominio) { this.dominio = dominio; }
	public List<String> getRuoli() { return this.ruoli; }
	public void setRuoli(List<String> ruoli) { this.ruoli = ruoli; }
	public OneOfBaseCredenzialiCredenziali getCredenziali() { return this.credenziali; }
	public void setCredenziali(OneOfBaseCredenzialiCredenziali credenziali) { this.credenziali = credenziali; }
}
