/*
 * Wraps the one connector used to reach a service; it is null until setConnettore is called.
 */
package it.link.pdd.tools.migrazione_govway.peldatia_core.config;

public class InvocazioneServizio {

	private Connettore connettore;

	public Connettore getConnettore() { return this.connettore; }
	public void setConnettore(Connettore connettore) { this.connettore = connettore; }
}
