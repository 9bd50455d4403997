// Stand-in for the B4J runtime's network types on java.net, written from this program's calls: a TCP client socket
// (SocketWrapper), a listening socket (ServerSocketWrapper) and a UDP socket with its packets (UDPSocket, UDPPacket).
// Events go through the BA to the FX thread, with the underlying java.net object as the sender:
// "<event>_connected"(Boolean successful), "<event>_newconnection"(Boolean successful, SocketWrapper newSocket),
// "<event>_packetarrived"(UDPPacket packet).
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
	private String eventName;

	private static void start(String name, Runnable job) {
		Thread t = new Thread(job, name);
		t.setDaemon(true);
		t.start();
	}

	public void Initialize(String eventName) {
		this.eventName = eventName;
		setObject(new Socket());
	}

	/** Connects in the background, then raises "<event>_connected"(successful). */
	public void Connect(BA ba, String host, int port, int timeout) {
		Socket s = getObject();
		start("b4x-socket-connect", () -> {
			try {
				s.connect(new InetSocketAddress(host, port), timeout);
			} catch (IOException e) {
				ba.setLastException(e);
				ba.raiseEvent(s, eventName + "_connected", false);
				return;
			}
			ba.raiseEvent(s, eventName + "_connected", true);
		});
	}

	public boolean getConnected() {
		Socket s = getObjectOrNull();
		return s != null && s.isConnected() && !s.isClosed();
	}

	public File.InputStreamWrapper getInputStream() throws IOException {
		File.InputStreamWrapper in = new File.InputStreamWrapper();
		in.setObject(getObject().getInputStream());
		return in;
	}

	public File.OutputStreamWrapper getOutputStream() throws IOException {
		File.OutputStreamWrapper out = new File.OutputStreamWrapper();
		out.setObject(getObject().getOutputStream());
		return out;
	}

	/** The IP address of the other end. */
	public String getRemoteAddress() {
		return getObject().getInetAddress().getHostAddress();
	}

	/** Closes the socket; nothing happens when it was never initialized. */
	public void Close() throws IOException {
		if (getObjectOrNull() != null)
			getObject().close();
	}

	/** A socket that listens on a port; each Listen accepts one connection. */
	public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
		private BA ba;
		private String eventName;

		/** Binds the port now, so a port in use fails here. */
		public void Initialize(BA ba, int port, String eventName) throws IOException {
			this.ba = ba;
			this.eventName = eventName;
			setObject(new ServerSocket(port));
		}

		/** Waits in the background for one connection, then raises "<event>_newconnection"(successful, socket). */
		public void Listen() {
			ServerSocket server = getObject();
			start("b4x-server-listen", () -> {
				SocketWrapper client = new SocketWrapper();
				try {
					client.setObject(server.accept());
				} catch (IOException e) {
					if (server.isClosed())
						return; // closed by Close(): no event
					ba.setLastException(e);
					ba.raiseEvent(server, eventName + "_newconnection", false, client);
					return;
				}
				ba.raiseEvent(server, eventName + "_newconnection", true, client);
			});
		}

		/** Stops listening; nothing happens when it was never initialized. */
		public void Close() throws IOException {
			if (getObjectOrNull() != null)
				getObject().close();
		}
	}

	/** A UDP socket: received packets raise "<event>_packetarrived"(packet). */
	public static class UDPSocket extends AbsObjectWrapper<DatagramSocket> {
		/** A datagram: data, offset and length, and the address it came from or goes to. */
		public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
			public void Initialize(byte[] data, String host, int port) {
				setObject(new DatagramPacket(data, data.length, new InetSocketAddress(host, port)));
			}

			public byte[] getData() {
				return getObject().getData();
			}

			public int getOffset() {
				return getObject().getOffset();
			}

			public int getLength() {
				return getObject().getLength();
			}

			public String getHostAddress() {
				return getObject().getAddress().getHostAddress();
			}

			public int getPort() {
				return getObject().getPort();
			}
		}

		/** Binds the port (0: any free port) and receives in the background, up to receiveBufferSize bytes a packet. */
		public void Initialize(BA ba, String eventName, int port, int receiveBufferSize) throws IOException {
			DatagramSocket socket = new DatagramSocket(port);
			setObject(socket);
			start("b4x-udp-receive", () -> {
				while (!socket.isClosed()) {
					DatagramPacket p = new DatagramPacket(new byte[receiveBufferSize], receiveBufferSize);
					try {
						socket.receive(p);
					} catch (IOException e) {
						if (!socket.isClosed())
							ba.setLastException(e);
						return;
					}
					UDPPacket packet = new UDPPacket();
					packet.setObject(p);
					ba.raiseEvent(socket, eventName + "_packetarrived", packet);
				}
			});
		}

		public void Send(UDPPacket packet) throws IOException {
			getObject().send(packet.getObject());
		}

		public void Close() {
			if (getObjectOrNull() != null)
				getObject().close();
		}
	}
}
