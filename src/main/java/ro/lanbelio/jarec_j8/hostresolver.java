package ro.lanbelio.jarec_j8;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** Looks up the IPv4 address of a host name. */
public class hostresolver {
	public String ResolveHost(String host) throws UnknownHostException {
		for (InetAddress a : InetAddress.getAllByName(host))
			if (a instanceof Inet4Address)
				return a.getHostAddress();
		throw new UnknownHostException(host);
	}
}
