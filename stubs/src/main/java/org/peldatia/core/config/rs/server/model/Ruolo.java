// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class Ruolo {

	private String nome;
	private String descrizione;
	private ContestoEnum contesto;
	private FonteEnum fonte;
	private String identificativoEsterno;

	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
	public ContestoEnum getContesto() { return this.contesto; }
	public void setContesto(ContestoEnum contesto) { this.contesto = contesto; }
	public FonteEnum getFonte() { return this.fonte; }
	public void setFonte(FonteEnum fonte) { this.fonte = fonte; }
	public String getIdentificativoEsterno() { return this.identificativoEsterno; }
	public void setIdentificativoEsterno(String identificativoEsterno) { this.identificativoEsterno = identificativoEsterno; }
}
