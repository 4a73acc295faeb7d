// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ConnettoreConfigurazioneProxy {

	private String hostname;
	private Integer porta;
	private String username;
	private String password;

	public String getHostname() { return this.hostname; }
	public void setHostname(String hostname) { this.hostname = hostname; }
	public Integer getPorta() { return this.porta; }
	public void setPorta(Integer porta) { this.porta = porta; }
	public String getUsername() { return this.username; }
	public void setUsername(String username) { this.username = username; }
	public String getPassword() { return this.password; }
	public void setPassword(String password) { this.password = password; }

	@Override
	public String toString() { return "ConnettoreConfigurazioneProxy[hostname=" + this.hostname + ", porta=" + this.porta + ", username=" + this.username + ", password=" + this.password + "]"; }
}
