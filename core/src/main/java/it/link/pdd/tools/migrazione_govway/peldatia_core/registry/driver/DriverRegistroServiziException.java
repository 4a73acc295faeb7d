/*
 * Checked failure of a registry read; DriverRegistroServiziDB wraps each SQLException in it and
 * keeps the cause.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.registry.driver;

public class DriverRegistroServiziException extends Exception {

	private static final long serialVersionUID = 1L;

	public DriverRegistroServiziException(String message) { super(message); }
	public DriverRegistroServiziException(String message, Throwable cause) { super(message, cause); }
}
