// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class BaseConnettoreHttp {

	private String endpoint;

	public String getEndpoint() { return this.endpoint; }
	public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
}
