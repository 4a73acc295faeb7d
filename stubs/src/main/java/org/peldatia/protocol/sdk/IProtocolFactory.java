// Stand-in for a class of the PeldaTia library, which cannot be had.
package org.peldatia.protocol.sdk;

public interface IProtocolFactory {

	ITraduttore createTraduttore() throws ProtocolException;
}
