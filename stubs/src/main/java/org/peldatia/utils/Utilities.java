// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.utils;

public class Utilities {
}
