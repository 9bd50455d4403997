// Stand-in for a transceiver on a serial CAT port (a device that can't be had here): the simulated radio SIMRIG SR1
// that Files/simrig_sr1.radio4 describes. It opens the radio end of a socat pseudo-terminal pair, e.g. of
//   socat -d -d pty,raw,echo=0,link=/dev/ttyRIG0 pty,raw,echo=0,link=/tmp/ttyRIG0.sim
// and answers the program, which opens the other end (/dev/ttyRIG0) as its CAT port. Baud rate and RTS/DTR do not
// cross a pty pair. Start: mvn -q compile exec:java -Dexec.mainClass=stubs.radio.SimRig -Dexec.args=/tmp/ttyRIG0.sim
// Protocol (ASCII, each frame ends with ";", frames may come split or joined): "XX;" reads and is answered "XX<value>;",
// "XX<value>;" sets and is not answered, anything else is answered "?;". Codes, values as fixed-width decimal digits:
//   FA frequency in Hz (11 digits, 100000-54000000)   MD mode 1-5 (LSB USB CW FM AM)   TX PTT 0/1
//   RG RF gain, SQ squelch 000-255   GT AGC 0-2 (OFF FAST SLOW)   NB noise blanker, FS fast tuning, AI auto info 0/1
//   RQ what the SQL knob sets: 0 squelch, 1 RF gain   BY squelch 0 closed / 1 open, read only: open while SM >= SQ, and
//   with AI1 sent by the radio itself when it opens or closes
//   AC tuner 0/1/2 (2 = tune, back to 1 after 2 s)   PC power 005-100 W   KS CW speed 005-050 WPM
//   meters 000-255, read only: SM S-meter (moves while receiving), SW SWR, PW power, AL ALC (non-zero only while keyed).
//   SC scope 0/1   SS scope span in Hz (6 digits, 001000-200000)   SR scope reference 000-040 (-20..+20 dB)
// The SWR comes from its antenna, a 20 m dipole: 1 at 14.150 MHz, 1 + ((f - 14.150 MHz) / 100 kHz)^2 around it, 10 at
// most. While the scope is on it sends "SD" and 475 levels 0-160 (two hex digits each) every 100 ms, points evenly
// from the low to the high edge of the span around the frequency it had when SC1 or the span was set: a noise floor,
// carriers at fixed frequencies, and a strong peak at its frequency while keyed; SR raises or lowers them all.
// With AI1 the radio sends FA and MD frames by itself when they change. Lines typed on its console are taken as
// commands from its front panel (e.g. FA00007000000; turns the dial).
package stubs.radio;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SimRig implements AutoCloseable {
	// code, digits, lowest, highest (0: read only), value at power-on
	private static final String TABLE = "FA,11,100000,54000000,14074000 MD,1,1,5,2 TX,1,0,1,0 RG,3,0,255,255 SQ,3,0,255,0 "
			+ "RQ,1,0,1,0 BY,1,0,0,1 "
			+ "GT,1,0,2,1 NB,1,0,1,0 FS,1,0,1,0 AI,1,0,1,0 AC,1,0,2,0 PC,3,5,100,100 KS,3,5,50,20 SM,3,0,0,120 SW,3,0,0,0 "
			+ "PW,3,0,0,0 AL,3,0,0,0 SC,1,0,1,0 SS,6,1000,200000,200000 SR,3,0,40,20";
	// the SWR meter's scale: raw 0, 64, 128, 192, 255 read SWR 1, 1.5, 2, 3, 10
	private static final double[] SWR_SCALE = {1, 1.5, 2, 3, 10};
	private final Map<String, long[]> state = new HashMap<>();
	private final Random random = new Random();
	private final InputStream in;
	private final OutputStream out;
	private long tuneEnd, scopeCentre;
	private boolean verbose;

	/** Opens the radio end of the pty pair and answers on a thread of its own. */
	public SimRig(String path) throws IOException {
		for (String row : TABLE.split(" ")) {
			String[] f = row.split(",");
			state.put(f[0], new long[] {Long.parseLong(f[1]), Long.parseLong(f[2]), Long.parseLong(f[3]), Long.parseLong(f[4])});
		}
		in = new FileInputStream(path);
		out = new FileOutputStream(path);
		for (Runnable r : new Runnable[] {this::listen, this::scope}) {
			Thread t = new Thread(r, "simrig " + path);
			t.setDaemon(true);
			t.start();
		}
	}

	public static void main(String[] args) throws Exception {
		String path = args.length > 0 ? args[0] : "/tmp/ttyRIG0.sim";
		SimRig rig = new SimRig(path);
		rig.verbose = true;
		System.out.println("SIMRIG SR1 on " + path + " (type e.g. FA00007000000; to turn its dial)");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;)
			for (String cmd : line.split(";"))
				if (!cmd.isBlank())
					rig.command(cmd.trim());
		Thread.sleep(Long.MAX_VALUE);
	}

	private void listen() {
		StringBuilder frame = new StringBuilder();
		byte[] b = new byte[256];
		try {
			for (int n; (n = in.read(b)) > 0;)
				for (int i = 0; i < n; i++)
					if (b[i] == ';') {
						command(frame.toString());
						frame.setLength(0);
					} else
						frame.append((char) b[i]);
		} catch (IOException e) {
			// the pty pair is gone
		}
	}

	/** Carries out one command (without its ";"), as the radio does with a command from the CAT port. */
	public synchronized void command(String cmd) throws IOException {
		String code = cmd.substring(0, Math.min(2, cmd.length())), arg = cmd.substring(code.length());
		long[] s = state.get(code);
		if (s != null && arg.isEmpty()) {
			send(code + String.format("%0" + s[0] + "d", read(code, s)));
			if (code.equals("SM"))
				squelch();
			return;
		}
		if (s != null && s[2] > 0 && arg.length() == s[0] && arg.matches("\\d+")) {
			long v = Long.parseLong(arg);
			if (v >= s[1] && v <= s[2]) {
				boolean changed = s[3] != v;
				s[3] = v;
				if (code.equals("AC"))
					tuneEnd = System.currentTimeMillis() + 2000;
				if (code.equals("SC") || code.equals("SS"))
					scopeCentre = get("FA");
				if (verbose)
					System.out.println("set " + cmd + ";");
				if (changed && get("AI") == 1 && (code.equals("FA") || code.equals("MD")))
					command(code);
				if (code.equals("SQ"))
					squelch();
				return;
			}
		}
		if (verbose)
			System.out.println("unknown " + cmd + ";");
		send("?");
	}

	private long read(String code, long[] s) {
		boolean tx = get("TX") == 1;
		switch (code) {
		case "AC":
			if (s[3] == 2 && System.currentTimeMillis() > tuneEnd)
				s[3] = 1;
			return s[3];
		case "SM":
			return tx ? 0 : (s[3] = Math.max(10, Math.min(230, s[3] + random.nextInt(41) - 20)));
		case "SW":
			double swr = Math.min(10, 1 + Math.pow((get("FA") - 14150000) / 100000.0, 2));
			int k = 1;
			while (swr > SWR_SCALE[k])
				k++;
			return tx ? Math.min(255, Math.round(64 * (k - 1 + (swr - SWR_SCALE[k - 1]) / (SWR_SCALE[k] - SWR_SCALE[k - 1])))) : 0;
		case "PW":
			return tx ? get("PC") * (230 + random.nextInt(25)) / 100 : 0;
		case "AL":
			return tx ? 40 + random.nextInt(80) : 0;
		default:
			return s[3];
		}
	}

	private void scope() {
		try {
			while (true) {
				Thread.sleep(100);
				synchronized (this) {
					if (get("SC") == 1)
						send("SD" + levels());
				}
			}
		} catch (IOException | InterruptedException e) {
			// the pty pair is gone
		}
	}

	/** The levels of one scope frame; carriers stand where a 3 kHz slot number is a multiple of 7 or 11. */
	private String levels() {
		long span = get("SS"), start = scopeCentre - span / 2;
		StringBuilder frame = new StringBuilder();
		for (int i = 0; i < 475; i++) {
			double f = start + (double) i * span / 474, level = 25 + random.nextInt(15);
			for (long slot = Math.round(f / 3000) - 1; slot <= Math.round(f / 3000) + 1; slot++)
				if (slot % 7 == 0 || slot % 11 == 0)
					level = Math.max(level, 60 + slot * 37 % 70 - Math.abs(f - slot * 3000) / 20);
			if (get("TX") == 1)
				level = Math.max(level, 160 - Math.abs(f - get("FA")) / 20);
			frame.append(String.format("%02X", (long) Math.max(0, Math.min(160, level + 2 * (get("SR") - 20)))));
		}
		return frame.toString();
	}

	/** The value of a setting, as the radio holds it. */
	public synchronized long get(String code) {
		return state.get(code)[3];
	}

	private void send(String answer) throws IOException {
		out.write((answer + ";").getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	/** The squelch opens while the S-meter is at or above its level; with AI1 the radio tells when it opens or closes. */
	private void squelch() throws IOException {
		long open = get("SM") >= get("SQ") ? 1 : 0;
		if (open != get("BY")) {
			state.get("BY")[3] = open;
			if (get("AI") == 1)
				send("BY" + open);
		}
	}

	@Override
	public void close() throws IOException {
		in.close();
		out.close();
	}
}
