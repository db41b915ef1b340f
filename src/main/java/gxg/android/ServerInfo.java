/*
 * Holds a host and a port. The one-argument constructor stores -1 as the port, and toString gives,
 * for example, "Host: name, Port: -1".
 */
package gxg.android;

public class ServerInfo { 
	private String host = null;
	private int port = -1; 

	private final int DEFAULT_PORT = -1;

	public ServerInfo (String host) {
		this.host = host;
		this.port = DEFAULT_PORT;
	}

	public ServerInfo (String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHostAddress () {
		return host;
	}

	public int getPort () {
		return port;
	}

	@Override
	public String toString () {
		return "Host: " + host + ", Port: " + port;
	} 
}
