package it.link.pdd.tools.migrazione_govway.peldatia_core.constants;

/** Tipi di connettore; {@code toString()} dà il valore memorizzato in {@code Connettore.tipo}. */
public enum TipiConnettore {
	/**
	 * name() stays upper case: HTTPS.name() is "HTTPS" while toString() gives "https".
	 */
	HTTP("http"), HTTPS("https"), DISABILITATO("disabilitato");

	private final String valore;

	TipiConnettore(String valore) { this.valore = valore; }

	@Override
	public String toString() { return this.valore; }
}
