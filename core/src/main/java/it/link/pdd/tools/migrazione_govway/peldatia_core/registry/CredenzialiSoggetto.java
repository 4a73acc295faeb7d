/*
 * Holds a soggetto's credentials: a CredenzialeTipo plus user, password and subject strings, any
 * of which may be null. DriverRegistroServiziDB creates one only when the soggetto row carries a
 * credential type.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry;

import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.constants.CredenzialeTipo;

public class CredenzialiSoggetto {

	private CredenzialeTipo tipo;
	private String user;
	private String password;
	private String subject;

	public CredenzialeTipo getTipo() { return this.tipo; }
	public void setTipo(CredenzialeTipo tipo) { this.tipo = tipo; }
	public String getUser() { return this.user; }
	public void setUser(String user) { this.user = user; }
	public String getPassword() { return this.password; }
	public void setPassword(String password) { this.password = password; }
	public String getSubject() { return this.subject; }
	public void setSubject(String subject) { this.subject = subject; }
}
