// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

import java.util.ArrayList;
import java.util.List;

public class Soggetto {

	private String tipo;
	private String nome;
	private String identificativoPorta;
	private Connettore connettore;
	private CredenzialiSoggetto credenziali;
	private List<String> ruolo = new ArrayList<>();

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getIdentificativoPorta() { return this.identificativoPorta; }
	public void setIdentificativoPorta(String identificativoPorta) { this.identificativoPorta = identificativoPorta; }
	public Connettore getConnettore() { return this.connettore; }
	public void setConnettore(Connettore connettore) { this.connettore = connettore; }
	public CredenzialiSoggetto getCredenziali() { return this.credenziali; }
	public void setCredenziali(CredenzialiSoggetto credenziali) { this.credenziali = credenziali; }
	public List<String> getRuoloList() { return this.ruolo; }
}
