// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class GruppoEreditaConfigurazione {

	private ModalitaConfigurazioneGruppoEnum modalita;
	private String nome;

	public ModalitaConfigurazioneGruppoEnum getModalita() { return this.modalita; }
	public void setModalita(ModalitaConfigurazioneGruppoEnum modalita) { this.modalita = modalita; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
}
