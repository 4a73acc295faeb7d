// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ApiInterfacciaSoap {

	private TipoApiEnum protocollo;
	private FormatoSoapEnum formato;

	public TipoApiEnum getProtocollo() { return this.protocollo; }
	public void setProtocollo(TipoApiEnum protocollo) { this.protocollo = protocollo; }
	public FormatoSoapEnum getFormato() { return this.formato; }
	public void setFormato(FormatoSoapEnum formato) { this.formato = formato; }
}
