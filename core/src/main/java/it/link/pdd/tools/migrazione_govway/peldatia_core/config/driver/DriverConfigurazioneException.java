/*
 * Checked error from the configuration driver, for example when it wraps an SQLException or cannot
 * find a subject id.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config.driver;

public class DriverConfigurazioneException extends Exception {

	private static final long serialVersionUID = 1L;

	public DriverConfigurazioneException(String message) { super(message); }
	public DriverConfigurazioneException(String message, Throwable cause) { super(message, cause); }
}
