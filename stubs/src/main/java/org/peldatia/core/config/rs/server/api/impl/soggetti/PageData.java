// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl.soggetti;

public class PageData {

	private String message;

	public String getMessage() { return this.message; }
	public void setMessage(String message) { this.message = message; }
}
