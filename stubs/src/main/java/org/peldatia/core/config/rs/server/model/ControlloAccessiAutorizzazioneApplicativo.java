// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ControlloAccessiAutorizzazioneApplicativo {

	private String applicativo;

	public String getApplicativo() { return this.applicativo; }
	public void setApplicativo(String applicativo) { this.applicativo = applicativo; }
}
