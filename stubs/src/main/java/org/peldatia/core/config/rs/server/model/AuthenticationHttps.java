// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class AuthenticationHttps implements OneOfBaseCredenzialiCredenziali {

	private AuthenticationHttpsConfigurazioneManuale certificato;
	private ModalitaAccessoEnum modalitaAccesso;

	public AuthenticationHttpsConfigurazioneManuale getCertificato() { return this.certificato; }
	public void setCertificato(AuthenticationHttpsConfigurazioneManuale certificato) { this.certificato = certificato; }
	public ModalitaAccessoEnum getModalitaAccesso() { return this.modalitaAccesso; }
	public void setModalitaAccesso(ModalitaAccessoEnum modalitaAccesso) { this.modalitaAccesso = modalitaAccesso; }
}
