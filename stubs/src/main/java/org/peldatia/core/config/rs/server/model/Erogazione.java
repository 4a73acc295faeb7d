// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class Erogazione extends BaseApiImpl {

	private String erogazioneNome;

	public String getErogazioneNome() { return this.erogazioneNome; }
	public void setErogazioneNome(String erogazioneNome) { this.erogazioneNome = erogazioneNome; }
}
