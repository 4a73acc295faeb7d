// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry.driver;

public class DriverRegistroServiziNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public DriverRegistroServiziNotFound(String msg) { super(msg); }
}
