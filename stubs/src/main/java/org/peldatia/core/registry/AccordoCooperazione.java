// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

import org.peldatia.core.id.IDSoggetto;

public class AccordoCooperazione {

	private Long id;
	private String nome;
	private Integer versione;
	private IDSoggetto soggettoReferente;

	public Long getId() { return this.id; }
	public void setId(Long id) { this.id = id; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public Integer getVersione() { return this.versione; }
	public void setVersione(Integer versione) { this.versione = versione; }
	public IDSoggetto getSoggettoReferente() { return this.soggettoReferente; }
	public void setSoggettoReferente(IDSoggetto soggettoReferente) { this.soggettoReferente = soggettoReferente; }
}
