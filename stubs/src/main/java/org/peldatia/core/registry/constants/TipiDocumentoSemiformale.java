// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.core.registry.constants;

public enum TipiDocumentoSemiformale {
	LINGUAGGIO_NATURALE, HTML, UML, XSD, XML, JSON, YAML
}
