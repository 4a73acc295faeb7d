// Stand-in for a class of the gateway's configuration service, which cannot be had.
package org.peldatia.core.config.rs.server.api.impl;

public class Helper {

	/** La costante del tipo di destinazione con lo stesso nome di value (null resta null). */
	public static <E extends Enum<E>> E apiEnumToGovway(Enum<?> value, Class<E> targetEnum) {
		return value == null ? null : Enum.valueOf(targetEnum, value.name());
	}
}
