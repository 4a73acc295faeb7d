// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.model;

public enum SslTipologiaEnum {
	TLSV1, SSLV3;

	/** Un valore della famiglia SSL (es. "SSLv3") da' SSLV3; ogni altro valore, della famiglia TLS, da' TLSV1. */
	public static SslTipologiaEnum fromValue(String value) {
		return value != null && value.toUpperCase().startsWith("SSL") ? SSLV3 : TLSV1;
	}
}
