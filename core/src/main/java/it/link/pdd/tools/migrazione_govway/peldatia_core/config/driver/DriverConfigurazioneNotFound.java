/*
 * Checked error for a missing entry, such as a connector with no properties. It does not extend
 * DriverConfigurazioneException, so each must be caught on its own.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver;

public class DriverConfigurazioneNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public DriverConfigurazioneNotFound(String message) { super(message); }
	public DriverConfigurazioneNotFound(String message, Throwable cause) { super(message, cause); }
}
