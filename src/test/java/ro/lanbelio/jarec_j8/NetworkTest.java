/*
 * Runs one copy of the program in a network mode while the test plays the other end over its own
 * sockets, using text messages that carry a 4-byte little-endian length first, with
 * RadioSimSupport answering behind the CAT port. startIn writes a profile, waits for the main
 * window, copies the radio definition and applies the mode. startServer and startClient build on
 * that, and authenticatedClient or connect carry out the AUTH exchange and then keep the link
 * alive with heartbeats. After each test, stop returns the program to its main window or presses
 * STOP. The last tests call handlers directly to check the rules the links depend on.
 */
package ro.lanbelio.jarec_j8;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.ProgressBar;
import javafx.scene.paint.Color;

/**
 * The network modes, one copy of the program at a time: the test plays the other end (a client or a server) with a
 * socket of its own, and the radio stand-in sits behind the server's CAT port.
 */
class NetworkTest extends FxTestSupport {
	/**
	 * One RadioSimSupport is shared by all the tests here: it is created before the first test and
	 * closed after the last.
	 */
	static RadioSimSupport sim;
	/**
	 * Stays 0 until startIn picks a free port or a test sets it to the port of its own server
	 * socket.
	 */
	int port;

	@BeforeAll
	static void startTheRadio() throws Exception {
		sim = new RadioSimSupport();
		onFx(main::_process_globals); // the mode numbers
	}

	@AfterAll
	static void stopTheRadio() throws Exception {
		sim.close();
	}

	@AfterEach
	void stop() throws Exception {
		onFx(() -> {
			// The radio window is closed if it is showing, or otherwise a running start is
			// stopped, so the next test finds the program idle.
			if (jareccore._radioform.IsInitialized() && jareccore._radioform.getVisible())
				jareccore._resettomainform();
			else if (jareccore._btnstart.getText().equals("STOP"))
				jareccore._btnstart_action();
			return null;
		});
	}

	/** The other end of the link: messages with their 4-byte little-endian length first. */
	static final class Peer implements AutoCloseable {
		final Socket socket;
		final DataInputStream in;

		Peer(Socket socket) throws IOException {
			this.socket = socket;
			// The 8 s timeout makes next throw SocketTimeoutException instead of blocking forever,
			// and closedByTheOtherEnd reads that exception as a link still open.
			socket.setSoTimeout(8000);
			in = new DataInputStream(socket.getInputStream());
		}

		Peer(int port) throws IOException {
			this(new Socket("127.0.0.1", port));
		}

		/** Sends a heartbeat every second from now on, as the program's own peer does. */
		Peer beating() {
			Thread t = new Thread(() -> {
				try {
					while (true) {
						Thread.sleep(1000);
						send("HB=");
					}
				} catch (Exception closed) {
					// the link is gone
				}
			});
			// A daemon thread, so it does not hold the JVM open; it ends once send throws after
			// the socket closes.
			t.setDaemon(true);
			t.start();
			return this;
		}

		/**
		 * Synchronized so that a heartbeat and a test message never mix their bytes on the stream.
		 */
		synchronized void send(String text) throws IOException {
			byte[] b = text.getBytes(StandardCharsets.UTF_8);
			// For HB= the bytes are 03 00 00 00 followed by the three characters.
			socket.getOutputStream().write(ByteBuffer.allocate(4 + b.length).order(ByteOrder.LITTLE_ENDIAN).putInt(b.length).put(b).array());
		}

		String next() throws IOException {
			// readInt reads big-endian, so a length sent as 03 00 00 00 comes in as 0x03000000,
			// and reverseBytes turns that into 3.
			byte[] b = new byte[Integer.reverseBytes(in.readInt())];
			in.readFully(b);
			return new String(b, StandardCharsets.UTF_8);
		}

		/** Reads until a message that starts with start comes (within 8 s), and gives it. */
		String expect(String start) throws IOException {
			long end = System.currentTimeMillis() + 8000;
			// The deadline is checked after each message: messages that don't match are skipped
			// until it passes, and silence ends the loop sooner, through the socket timeout in
			// next.
			for (String m = next(); System.currentTimeMillis() < end; m = next())
				if (m.startsWith(start))
					return m;
			throw new AssertionError("no " + start);
		}

		/** True when the other end hangs up (heartbeats and values before it are skipped). */
		boolean closedByTheOtherEnd() throws IOException {
			try {
				while (true)
					next();
			} catch (EOFException | java.net.SocketException e) {
				return true;
			} catch (SocketTimeoutException e) {
				return false;
			}
		}

		@Override
		public void close() throws IOException {
			socket.close();
		}
	}

	/** A port that is free with the one above it, below the range the system hands out to outgoing links. */
	static int freePort() {
		while (true) {
			// Picks from 20000 to 31999, and tests TCP on p and p+1 and UDP on p, since the audio
			// uses the port above and UDP on the same number.
			int p = 20000 + new java.util.Random().nextInt(12000);
			try (ServerSocket a = new ServerSocket(p); ServerSocket b = new ServerSocket(p + 1); DatagramSocket u = new DatagramSocket(p)) {
				return p;
			} catch (IOException inUse) {
				// try another
			}
		}
	}

	/** The program with a profile (password secret1, the Port field, the radio's CAT port, the given keys) in a mode. */
	void startIn(int mode, String profileKeys) throws Exception {
		// Keeps a port that a test has already set for its own server socket.
		port = port == 0 ? freePort() : port;
		startProgram("jsn4.cfg", "sProfileName=Home\nsProfileFileName=home.prf4\nlstProfiles=Home\\=home.prf4\n", "home.prf4",
				"sCATport=" + sim.port + "\nPTT=CAT\nsRadioFileName=simrig_sr1.radio4\nsSecret=secret1\nnwPort=" + port
						+ "\nnwRemoteHost=127.0.0.1\n" + profileKeys);
		// A filled PTT timeout field shows that the profile has been applied, not just the CAT
		// port chosen.
		waitUntil("the main window filled", () -> sim.port.equals(jareccore._cmbcatcom.getValue()) && !jareccore._txtptttimeout.getText().isEmpty());
		Files.copy(NetworkTest.class.getResourceAsStream("/Files/simrig_sr1.radio4"), Path.of(main.configDir, "simrig_sr1.radio4"));
		// The mode is applied directly, without a menu click.
		onFx(() -> jareccore.applyOperatingMode(mode));
	}

	interface Job {
		void run() throws Exception;
	}

	/**
	 * Runs a job that may throw checked exceptions on the FX thread and waits for it to finish.
	 */
	static void run(Job job) throws Exception {
		onFx(() -> {
			job.run();
			return null;
		});
	}

	static void pressStart() {
		// Posted without waiting, because start can open a modal box.
		laterOnFx(() -> {
			jareccore._btnstart_action();
			return null;
		});
	}

	/** A server mode started, listening on the port. */
	void startServer(int mode, String profileKeys) throws Exception {
		// Sets the radio to 14074000 Hz, mode 2 and TX off before starting, so the first FREQ the
		// server sends is known.
		for (String c : new String[] {"FA00014074000", "MD2", "TX0"})
			sim.rig.command(c);
		startIn(mode, profileKeys);
		pressStart();
		waitUntil("STOP", () -> jareccore._btnstart.getText().equals("STOP"));
	}

	Peer authenticatedClient() throws Exception {
		Peer p = new Peer(port);
		p.send("AUTH=secret1");
		// The server answers a correct password with exactly these rights.
		assertEquals("AUTH=CLI,PTT,RIG", p.next());
		return p.beating();
	}

	/** Client mode started: the radio window in client form. */
	void startClient(String profileKeys) throws Exception {
		startIn(main._op_cli, profileKeys);
		pressStart();
		waitUntil("the radio window", () -> jareccore._radioform.getVisible() && jareccore._btnconnect.getText().equals("CONNECT"));
	}

	/** CONNECT pressed; the test's server takes the link and gives the rights. */
	static Peer connect(ServerSocket server) throws Exception {
		run(jareccore::_btnconnect_click);
		// accept blocks until the program, told to connect by the click, reaches the test's
		// server.
		Peer p = new Peer(server.accept());
		assertEquals("AUTH=secret1", p.next());
		p.send("AUTH=CLI,PTT,RIG");
		waitUntil("DISCONN", () -> jareccore._btnconnect.getText().equals("DISCONN"));
		return p.beating();
	}

	@Test
	void theServerTakesAClientWithThePasswordAndCarriesTheRadio() throws Exception {
		startServer(main._op_srv, "bTCPaudio=true\nbUseRadioAudio=true\nsRecRadioInterface=Stand-in Sound Card 1\nsPlayRadioInterface=Stand-in Sound Card 1\n");
		assertTrue(onFx(() -> jareccore._radioform.getVisible() && jareccore._radioform.getObject().getTitle().contains("Server Mode")));
		try (Peer p = authenticatedClient()) {
			// Opening and closing the audio port stands for the client's TCP audio connection.
			new Socket("127.0.0.1", port + 1).close(); // a client connects its TCP audio as soon as it has the answer
			waitUntil("the remote address", () -> "127.0.0.1".equals(jareccore._cmbip.getValue())
					&& jareccore._lblip.getText().equals("Remote IP Address"));
			assertEquals("FREQ=14074000", p.expect("FREQ="));
			p.send("SET_FREQ=7100000");
			waitUntil("the radio's frequency", () -> sim.rig.get("FA") == 7100000);
			sim.rig.command("FA00007012340");
			p.expect("FREQ=7012340");
			onFx(() -> jareccore.showStatus("Send CW: CQ"));
			// The server sends status text with msg put in front of it.
			assertEquals("STATUS=msgSend CW: CQ", p.expect("STATUS="));
			p.expect("HB=");
			p.send("SET_SCOPE=ON");
			// The spectrum value is 950 characters long.
			assertEquals("SPECTRUM=".length() + 950, p.expect("SPECTRUM=").length());
			p.send("SET_SCOPE=OFF");
			// The scope is set back to off before the link closes.
			waitUntil("the scope off", () -> sim.rig.get("SC") == 0); // a scope left on fills the closed port
		}
		try (Peer again = authenticatedClient()) {
			// A new client is first sent the radio's current frequency, 7012340.
			assertEquals("FREQ=7012340", again.expect("FREQ="));
		}
		assertEquals("", onFx(() -> main._smyip));
	}

	@Test
	void theClientShowsTheServersRadioAndSendsItsActions() throws Exception {
		// The test's own server socket takes the place of the program's server.
		try (ServerSocket server = new ServerSocket(freePort())) {
			port = server.getLocalPort();
			startClient("");
			main.autoInfoEnabled = true; // as the profile's bAutoInfo gives it where the definition is there at the start
			try (Peer p = connect(server)) {
				p.send("FREQ=7100000");
				waitUntil("the frequency", () -> "7.100.000".equals(jareccore._lbl0.getText()));
				RadioWindowTest.turnKnob(30);
				// Turning the knob makes the client report FREQ first and then send SET_FREQ with
				// the same value, which is below 7100000.
				String f = p.expect("FREQ=").substring(5);
				assertTrue(Long.parseLong(f) < 7100000);
				assertEquals("SET_FREQ=" + f, p.expect("SET_FREQ="));
				run(() -> jareccore._btnptt_mousepressed(new NodeWrapper.MouseEventWrapper()));
				assertEquals("SET_PTT=ON", p.expect("SET_PTT="));
				p.send("PTT=ON");
				waitUntil("the PTT shown", () -> main.pttActive);
				run(jareccore::_btnwaterfall_click);
				assertEquals("SET_SCOPE=ON", p.expect("SET_SCOPE="));
				// 950 characters are 475 pairs of hex digits, each 0x50, so every level must equal
				// levelTable[0x50].
				p.send("SPECTRUM=" + "50".repeat(475));
				waitUntil("the waterfall's levels", () -> java.util.Arrays.stream(main.spectrumLevels).allMatch(c -> c == main.levelTable[0x50]));
				run(jareccore::_btnconnect_click);
				// Disconnecting sends CONNECT=OFF and then closes the link.
				assertEquals("CONNECT=OFF", p.expect("CONNECT="));
				assertTrue(p.closedByTheOtherEnd());
				waitUntil("CONNECT", () -> jareccore._btnconnect.getText().equals("CONNECT") && !main.linkedToServer);
			}
		}
	}

	@Test
	void theBridgeAndTheV3ServerRelayTheRadiosBytes() throws Exception {
		startServer(main._op_bri, "");
		try (Socket raw = new Socket("127.0.0.1", port)) {
			raw.setSoTimeout(5000);
			// The bridge passes raw CAT bytes with no length prefix; FA; gets back the 14-byte
			// answer FA00014074000;.
			raw.getOutputStream().write("FA;".getBytes());
			byte[] answer = new byte[14];
			new DataInputStream(raw.getInputStream()).readFully(answer);
			assertEquals("FA00014074000;", new String(answer));
		}
		run(jareccore::_btnstart_action);
		waitUntil("START", () -> jareccore._btnstart.getText().equals("START") && !main._portsopen);
		// Once the bridge has stopped and its ports are closed, the same program starts as a v3
		// server, which shows no radio window.
		onFx(() -> jareccore.applyOperatingMode(main._op_srv_v3));
		pressStart();
		waitUntil("STOP", () -> jareccore._btnstart.getText().equals("STOP"));
		assertFalse(onFx(() -> jareccore._radioform.IsInitialized() && jareccore._radioform.getVisible()));
		try (Peer p = authenticatedClient()) {
			// The v3 server carries the same CAT text, but inside length-prefixed messages.
			p.send("FA;");
			assertEquals("FA00014074000;", p.expect("FA"));
		}
	}

	@Test
	void audioGoesBothWaysOverUdpAndOverTcpOnThePortAbove() throws Exception {
		// The TCP server and the UDP socket share one port number, the one the client uses for
		// both.
		try (ServerSocket server = new ServerSocket(freePort()); DatagramSocket udp = new DatagramSocket(server.getLocalPort())) {
			port = server.getLocalPort();
			udp.setSoTimeout(5000);
			startClient("sRecHeadsetInterface=Stand-in Sound Card 1\nsPlayHeadsetInterface=Stand-in Sound Card 1\n");
			onFx(() -> jareccore._chkheadsetaudio_checkedchange(true));
			try (Peer p = connect(server)) {
				DatagramPacket d = new DatagramPacket(new byte[200], 200);
				udp.receive(d);
				assertEquals(132, d.getLength());
				// A 132-byte datagram is a 4-byte little-endian counter, here 1, followed by 128
				// bytes of audio.
				assertEquals(1, ByteBuffer.wrap(d.getData(), 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
				for (int n = 1; n <= 5; n++)
					udp.send(new DatagramPacket(ByteBuffer.allocate(132).order(ByteOrder.LITTLE_ENDIAN).putInt(n).array(), 132,
							d.getSocketAddress()));
				waitUntil("the client's reorder queue", () -> main.frameCounter == 5);
				udp.receive(d);
				assertEquals(132, d.getLength());
				waitUntil("the level bar", () -> ((Canvas) jareccore._cvsmodulation.getObject()).snapshot(null, null)
						.getPixelReader().getColor(2, 2).equals(Color.GREEN));
				run(jareccore::_btnconnect_click);
				assertTrue(p.closedByTheOtherEnd());
			}
			// Switching to TCP audio makes the next connect also open a link on port+1.
			onFx(() -> jareccore._mnutcpaudio_selectedchange(true));
			try (ServerSocket audio = new ServerSocket(port + 1); Peer p = connect(server); Peer a = new Peer(audio.accept())) {
				// The first message read from the audio link is 128 characters long.
				assertEquals(128, a.next().length());
			}
		}
	}

	@Test
	void theV3ServersRadioAudioRunsWhileItListensAndGoesToItsPeer() throws Exception {
		startServer(main._op_srv_v3, "bUseRadioAudio=true\nsRecRadioInterface=Stand-in Sound Card 1\nsPlayRadioInterface=Stand-in Sound Card 1\n");
		try (Peer p = authenticatedClient(); DatagramSocket udp = new DatagramSocket()) {
			udp.setSoTimeout(5000);
			Thread.sleep(2500); // the audio timer's ticks
			// An empty 132-byte frame from the test's socket gives the server an address to send
			// its audio back to.
			udp.send(new DatagramPacket(new byte[132], 132, new InetSocketAddress("127.0.0.1", port)));
			DatagramPacket d = new DatagramPacket(new byte[200], 200);
			udp.receive(d);
			assertEquals(132, d.getLength());
			waitUntil("the speaker level bar", () -> ((ProgressBar) jareccore._pgbspklevel.getObject()).getProgress() > 0);
		}
	}

	@Test
	void stopClosesTheRadioWindowTheLinkAndThePortSoThatStartWorksAgain() throws Exception {
		startServer(main._op_srv, "");
		try (Peer p = authenticatedClient()) {
			onFx(jareccore::_resettomainform);
			assertTrue(p.closedByTheOtherEnd());
		}
		assertTrue(onFx(() -> jareccore._mainform.getVisible() && !jareccore._radioform.getVisible() && !main._portsopen));
		// Binding the port again succeeds only if the stop released it.
		new ServerSocket(port).close();
		pressStart();
		waitUntil("STOP", () -> jareccore._btnstart.getText().equals("STOP"));
		// A client can connect again after the restart.
		authenticatedClient().close();
	}

	// ---- the rules the jobs rest on

	@Test
	void aWrongPasswordOrNoneInTheAuthTimeIsRefusedAndTheServerListensAgain() throws Exception {
		startServer(main._op_srv_v3, "");
		try (Peer p = new Peer(port)) {
			// A wrong password is answered with AUTH=DENIED, and then the link is closed.
			p.send("AUTH=secret2");
			assertEquals("AUTH=DENIED", p.next());
			assertTrue(p.closedByTheOtherEnd());
		}
		try (Peer p = new Peer(port)) {
			// The link must be accepted first; firing the timeout tick directly then stands for a
			// peer that sent no AUTH in time.
			waitUntil("the accepted link", () -> main._streams.IsInitialized());
			onFx(jareccore::_tmrauthtimeout_tick);
			assertTrue(p.closedByTheOtherEnd());
		}
		// The server still accepts a client after refusing one.
		authenticatedClient().close();
	}

	@Test
	void aSilentPeerIsDroppedAfterTheSessionTimeout() throws Exception {
		startServer(main._op_srv_v3, "");
		try (Peer p = new Peer(port)) {
			p.send("AUTH=secret1");
			assertEquals("AUTH=CLI,PTT,RIG", p.next());
			assertEquals("HB=", p.next());
			long t = System.currentTimeMillis();
			// After the first HB, the test sends nothing back, and the server drops the link no
			// sooner than 1.5 s later.
			assertTrue(p.closedByTheOtherEnd());
			assertTrue(System.currentTimeMillis() - t >= 1500);
		}
		authenticatedClient().close();
	}

	@Test
	void theClientTakesTheServersMessagesByNameAndValue() throws Exception {
		try (ServerSocket server = new ServerSocket(freePort())) {
			port = server.getLocalPort();
			startClient("");
			try (Peer p = connect(server)) {
				// The value after the msg prefix is shown, the =1 included, so only the first
				// equals sign separates the name from the value.
				p.send("STATUS=msgWaiting for CAT=1");
				waitUntil("the status", () -> jareccore._lblstatus.getText().equals("Waiting for CAT=1"));
				// A status value without the msg prefix clears the label.
				p.send("STATUS=xxx");
				waitUntil("no status", () -> jareccore._lblstatus.getText().equals(""));
				p.send("MODE=LSB");
				waitUntil("the mode row", () -> jareccore._rl.getValue("MODE").equals("LSB"));
				p.send("HB=");
				// AUTH=DENIED on an open link makes the client close it.
				p.send("AUTH=DENIED");
				assertTrue(p.closedByTheOtherEnd());
				waitUntil("CONNECT", () -> jareccore._btnconnect.getText().equals("CONNECT"));
			}
		}
	}

	@Test
	void theUdpReorderQueuePutsLateFramesInTheirPlaceAndANewTrainRestartsIt() throws Exception {
		startIn(main._op_srv, "");
		byte[][] frames = new byte[4][];
		onFx(() -> {
			// The queue is reset to nine empty 128-byte slots before any frame arrives.
			main.frameQueue.Initialize();
			for (int i = 0; i < 9; i++)
				main.frameQueue.Add(new byte[128]);
			// Frames arrive in the order 1, 3, 2, and each one's first byte is its own number, so
			// its place can be checked.
			for (int n : new int[] {1, 3, 2}) {
				frames[n] = new byte[128];
				frames[n][0] = (byte) n;
				byte[] d = ByteBuffer.allocate(132).order(ByteOrder.LITTLE_ENDIAN).putInt(n).put(frames[n]).array();
				SocketWrapper.UDPSocket.UDPPacket packet = new SocketWrapper.UDPSocket.UDPPacket();
				packet.setObject(new DatagramPacket(d, d.length, new InetSocketAddress("127.0.0.1", 9)));
				jareccore._udpdata_packetarrived(packet);
			}
			return null;
		});
		for (int n = 1; n <= 3; n++)
			assertArrayEquals(frames[n], (byte[]) main.frameQueue.Get(n + 1));
		assertEquals(3, main.frameCounter);
		onFx(() -> {
			byte[] d = ByteBuffer.allocate(132).order(ByteOrder.LITTLE_ENDIAN).putInt(20).array();
			SocketWrapper.UDPSocket.UDPPacket packet = new SocketWrapper.UDPSocket.UDPPacket();
			packet.setObject(new DatagramPacket(d, d.length, new InetSocketAddress("127.0.0.1", 9)));
			return jareccore._udpdata_packetarrived(packet);
		});
		// Counter 20, far beyond 3, starts a new train, and the counter jumps to 20.
		assertEquals(20, main.frameCounter);
	}

	@Test
	void theCodecGivesTheFrameBackAndTheLevelIsThePeak() throws Exception {
		prxtxshared rl = new prxtxshared();
		rl._initialize(main.ba);
		// A 128-byte frame whose first samples are 3277 and -16384, with the rest zero.
		byte[] pcm = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 3277).putShort((short) -16384).array();
		// The round trip through encode and decode gives the same bytes back.
		assertArrayEquals(pcm, rl.codec.decode(rl.codec.encode(pcm)));
		// The peak magnitude 16384 is half of 32768, so the level is 0.5, and the smaller 3277
		// does not count.
		assertEquals(0.5f, rl.computeLevel(pcm, true), 1e-6);
		// A decoded all-zero frame has level 0.
		assertEquals(0f, rl.computeLevel(rl.codec.decode(new byte[128]), false));
	}
}
