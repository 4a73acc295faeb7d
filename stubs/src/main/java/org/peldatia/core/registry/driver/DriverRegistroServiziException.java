// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.core.registry.driver;

public class DriverRegistroServiziException extends Exception {

	private static final long serialVersionUID = 1L;

	public DriverRegistroServiziException(String message) { super(message); }
	public DriverRegistroServiziException(String message, Throwable cause) { super(message, cause); }
}
