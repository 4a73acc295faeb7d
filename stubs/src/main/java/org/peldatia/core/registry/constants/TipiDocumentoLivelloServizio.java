// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.core.registry.constants;

public enum TipiDocumentoLivelloServizio {
	LINGUAGGIO_NATURALE, WSAGREEMENT, WSLA
}
