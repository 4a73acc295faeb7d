// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ApiImplStato {

	private Boolean abilitato;

	public Boolean isAbilitato() { return this.abilitato; }
	public void setAbilitato(Boolean abilitato) { this.abilitato = abilitato; }
}
