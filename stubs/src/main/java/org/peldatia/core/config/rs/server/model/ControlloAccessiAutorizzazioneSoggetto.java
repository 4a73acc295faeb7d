// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ControlloAccessiAutorizzazioneSoggetto {

	private String soggetto;

	public String getSoggetto() { return this.soggetto; }
	public void setSoggetto(String soggetto) { this.soggetto = soggetto; }
}
