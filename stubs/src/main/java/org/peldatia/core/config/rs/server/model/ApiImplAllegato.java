// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ApiImplAllegato {

	private OneOfApiImplAllegatoAllegato allegato;

	public OneOfApiImplAllegatoAllegato getAllegato() { return this.allegato; }
	public void setAllegato(OneOfApiImplAllegatoAllegato allegato) { this.allegato = allegato; }
}
