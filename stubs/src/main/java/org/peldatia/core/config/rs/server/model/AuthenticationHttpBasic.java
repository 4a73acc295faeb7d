// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class AuthenticationHttpBasic implements OneOfBaseCredenzialiCredenziali {

	private String username;
	private String password;
	private ModalitaAccessoEnum modalitaAccesso;

	public String getUsername() { return this.username; }
	public void setUsername(String username) { this.username = username; }
	public String getPassword() { return this.password; }
	public void setPassword(String password) { this.password = password; }
	public ModalitaAccessoEnum getModalitaAccesso() { return this.modalitaAccesso; }
	public void setModalitaAccesso(ModalitaAccessoEnum modalitaAccesso) { this.modalitaAccesso = modalitaAccesso; }
}
