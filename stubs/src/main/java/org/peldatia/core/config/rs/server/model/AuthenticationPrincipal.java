// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class AuthenticationPrincipal implements OneOfBaseCredenzialiCredenziali {

	private String userid;
	private ModalitaAccessoEnum modalitaAccesso;

	public String getUserid() { return this.userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public ModalitaAccessoEnum getModalitaAccesso() { return this.modalitaAccesso; }
	public void setModalitaAccesso(ModalitaAccessoEnum modalitaAccesso) { this.modalitaAccesso = modalitaAccesso; }
}
