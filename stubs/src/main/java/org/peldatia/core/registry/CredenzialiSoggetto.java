// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

public class CredenzialiSoggetto {

	private String tipo;
	private String user;
	private String password;
	private String subject;

	public String getTipo() { return this.tipo; }
	public void setTipo(String tipo) { this.tipo = tipo; }
	public String getUser() { return this.user; }
	public void setUser(String user) { this.user = user; }
	public String getPassword() { return this.password; }
	public void setPassword(String password) { this.password = password; }
	public String getSubject() { return this.subject; }
	public void setSubject(String subject) { this.subject = subject; }
}
