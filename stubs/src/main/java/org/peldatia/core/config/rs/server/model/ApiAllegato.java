// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ApiAllegato {

	private OneOfApiAllegatoAllegato allegato;

	public OneOfApiAllegatoAllegato getAllegato() { return this.allegato; }
	public void setAllegato(OneOfApiAllegatoAllegato allegato) { this.allegato = allegato; }
}
