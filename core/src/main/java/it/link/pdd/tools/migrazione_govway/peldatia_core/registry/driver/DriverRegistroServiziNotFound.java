/*
 * Checked signal that a registry lookup matched no rows; unrelated to
 * DriverRegistroServiziException, so catching one never catches the other.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver;

public class DriverRegistroServiziNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public DriverRegistroServiziNotFound(String message) { super(message); }
	public DriverRegistroServiziNotFound(String message, Throwable cause) { super(message, cause); }
}
