// Stand-in for a class of the PeldaTia 2.2 library, which cannot be had.
package org.peldatia.core.config;

public record CorrelazioneApplicativaElemento(String nome, String identificazione, String pattern, String identificazioneFallita) {
}
