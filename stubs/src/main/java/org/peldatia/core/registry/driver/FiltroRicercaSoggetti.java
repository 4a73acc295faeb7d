// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry.driver;

public class FiltroRicercaSoggetti {
}
