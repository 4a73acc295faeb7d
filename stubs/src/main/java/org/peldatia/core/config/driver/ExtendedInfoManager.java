// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.config.driver;

import org.peldatia.utils.resources.Loader;

public class ExtendedInfoManager {

	private static Loader loader;

	/** Registra il loader delle informazioni estese; gli altri tre argomenti non sono usati dalla migrazione. */
	public static synchronized void initialize(Loader l, Object p2, Object p3, Object p4) {
		loader = l;
	}
}
