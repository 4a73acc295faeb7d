/*
 * Pairs an AccordoServizioParteComune with a text key. It is a plain holder whose two fields stay
 * null until set.
 */
package it.link.pdd.tools.migrazione_govway.v2_3.govway.wrapper;

import it.link.pdd.tools.migrazione_govway.peldatia_core.registry.AccordoServizioParteComune;

public class ApiWrapper {

	private AccordoServizioParteComune aspc;
	private String key;

	public AccordoServizioParteComune getAspc() { return this.aspc; }
	public void setAspc(AccordoServizioParteComune aspc) { this.aspc = aspc; }
	public String getKey() { return this.key; }
	public void setKey(String key) { this.key = key; }
}
