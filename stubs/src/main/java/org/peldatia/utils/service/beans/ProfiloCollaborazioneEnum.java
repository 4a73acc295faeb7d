// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.utils.service.beans;

public enum ProfiloCollaborazioneEnum {
	ONEWAY, SINCRONO, ASINCRONOSIMMETRICO, ASINCRONOASIMMETRICO
}
