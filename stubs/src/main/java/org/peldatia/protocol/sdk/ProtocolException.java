// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.protocol.sdk;

public class ProtocolException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProtocolException(String message) { super(message); }
}
