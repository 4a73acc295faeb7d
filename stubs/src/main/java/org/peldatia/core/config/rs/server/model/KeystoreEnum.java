// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public enum KeystoreEnum {
	JKS, PKCS12;

	/** Il tipo di keystore con lo stesso nome (maiuscole e minuscole indifferenti); null se assente o sconosciuto. */
	public static KeystoreEnum fromValue(String value) {
		for (KeystoreEnum k : values()) {
			if (k.name().equalsIgnoreCase(value)) return k;
		}
		return null;
	}
}
