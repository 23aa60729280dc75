/*
 * Looks up the network address for the host of a URI.
 */
package app.core;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;

public interface HostResolver {
    InetAddress resolve(URI uri) throws UnknownHostException;
}
