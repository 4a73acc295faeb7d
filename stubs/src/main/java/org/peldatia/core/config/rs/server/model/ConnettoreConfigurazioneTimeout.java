// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ConnettoreConfigurazioneTimeout {

	private Integer connectionTimeout;
	private Integer connectionReadTimeout;

	public Integer getConnectionTimeout() { return this.connectionTimeout; }
	public void setConnectionTimeout(Integer connectionTimeout) { this.connectionTimeout = connectionTimeout; }
	public Integer getConnectionReadTimeout() { return this.connectionReadTimeout; }
	public void setConnectionReadTimeout(Integer connectionReadTimeout) { this.connectionReadTimeout = connectionReadTimeout; }

	@Override
	public String toString() { return "ConnettoreConfigurazioneTimeout[connectionTimeout=" + this.connectionTimeout + ", connectionReadTimeout=" + this.connectionReadTimeout + "]"; }
}
