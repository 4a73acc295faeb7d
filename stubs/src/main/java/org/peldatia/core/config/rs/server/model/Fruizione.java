// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class Fruizione extends BaseApiImpl {

	private String fruizioneNome;
	private String erogatore;
	private String descrizione;

	public String getFruizioneNome() { return this.fruizioneNome; }
	public void setFruizioneNome(String fruizioneNome) { this.fruizioneNome = fruizioneNome; }
	public String getErogatore() { return this.erogatore; }
	public void setErogatore(String erogatore) { this.erogatore = erogatore; }
	public String getDescrizione() { return this.descrizione; }
	public void setDescrizione(String descrizione) { this.descrizione = descrizione; }
}
