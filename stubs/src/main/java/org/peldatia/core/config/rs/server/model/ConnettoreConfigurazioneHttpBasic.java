// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public class ConnettoreConfigurazioneHttpBasic {

	private String username;
	private String password;

	public String getUsername() { return this.username; }
	public void setUsername(String username) { this.username = username; }
	public String getPassword() { return this.password; }
	public void setPassword(String password) { this.password = password; }

	@Override
	public String toString() { return "ConnettoreConfigurazioneHttpBasic[username=" + this.username + ", password=" + this.password + "]"; }
}
