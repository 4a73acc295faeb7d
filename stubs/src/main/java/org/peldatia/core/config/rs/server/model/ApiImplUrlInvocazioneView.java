// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ApiImplUrlInvocazioneView {

	private String urlInvocazione;

	public String getUrlInvocazione() { return this.urlInvocazione; }
	public void setUrlInvocazione(String urlInvocazione) { this.urlInvocazione = urlInvocazione; }
}
