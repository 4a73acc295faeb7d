// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.registry;

public record Documento(String ruolo, String tipo, String file, byte[] contenuto) {
}
