// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ApiImplUrlInvocazione {

	private ModalitaIdentificazioneAzioneEnum modalita;
	private String nome;
	private String pattern;
	private Boolean forceInterface;

	public ModalitaIdentificazioneAzioneEnum getModalita() { return this.modalita; }
	public void setModalita(ModalitaIdentificazioneAzioneEnum modalita) { this.modalita = modalita; }
	public String getNome() { return this.nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getPattern() { return this.pattern; }
	public void setPattern(String pattern) { this.pattern = pattern; }
	public Boolean isForceInterface() { return this.forceInterface; }
	public void setForceInterface(Boolean forceInterface) { this.forceInterface = forceInterface; }
}
