package ro.lanbelio.jarec_j8;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.JFX;

/**
 * The rig link: the radio definition and the settings files, the CAT commands and the link to the
 * radio or to the network peer. One instance is made by jareccore's _process_globals.
 */
public class prxtxshared {
	private BA ba;
	/** Last value read for each rig parameter (name to text). */
	public Map values;
	public _codec codec;
	public String status = "";
	private double meterLevel, meterPeak;
	public String lastStatus = "";
	private final ByteConverter bytes = new ByteConverter();
	// The rig link's reads: those waiting, the one awaited and when it went, the poll timer and its turn
	private final ArrayList<String> queue = new ArrayList<>();
	private String pending = "";
	private long sentAt;
	private final Timer poll = new Timer();
	private BA pollBa;
	private int ticks;
	// PTT keyed over the RTS or DTR line of the PTT port
	private boolean pttLine;
	// When the network peer was last heard from; a peer silent for longer than SESSION_TIMEOUT is dropped
	private long heardAt;
	private static final long SESSION_TIMEOUT = 3000;

	// The audio codec of the network link: the payload is the PCM frame itself (8 kHz, 16-bit little-endian, mono)
	public static class _codec {
		public byte[] encode(byte[] pcm) {
			return pcm;
		}

		public byte[] decode(byte[] data) {
			return data;
		}
	}

	// A band's preset
	public static class _bandpreset {
		public String freq;
	}

	public String _initialize(BA _ba) throws Exception {
		ba = _ba;
		values = new Map();
		values.Initialize();
		codec = new _codec();
		pollBa = new BA(this);
		return "";
	}

	/** Clears the link state: the values read from the rig. */
	public void _initdefaults() {
		values.Clear();
	}

	/** Writes the program settings (jsn4.cfg) and, once it has a file, the profile. */
	public void saveSettings() throws Exception {
		Common.File.WriteMap(main._configsubpath, "jsn4.cfg", main._globals);
		if (!main.profileFileName.equals("") && main.settings.IsInitialized())
			Common.File.WriteMap(main._configsubpath, main.profileFileName, main.settings);
	}

	/** Takes the values of the profile into the program, with the defaults of the keys it lacks. */
	public void _loadconfigvalues() throws Exception {
		Map p = main.settings;
		main._scatport = text(p, "sCATport", "");
		main.pttPort = text(p, "sPTTport", "");
		main._sbaudrate = text(p, "sBaudrate", "9600");
		main.comPortNames = text(p, "sCOMportNames", "");
		main._selectedptt = text(p, "PTT", "CAT");
		main._currentptt = text(p, "KEY", "NONE");
		main._smyip = text(p, "sMyIP", "");
		main._iitu = (int) number(p, "iITU", 0);
		main._sanswerformat = text(p, "sAnswerFormat", "HEX");
		main._currentcmdformat = text(p, "sCmdFormat", "SET");
		main.recRadioInterface = text(p, "sRecRadioInterface", "");
		main.playRadioInterface = text(p, "sPlayRadioInterface", "");
		main._srecheadsetinterface = text(p, "sRecHeadsetInterface", "");
		main._splayheadsetinterface = text(p, "sPlayHeadsetInterface", "");
		main.btmlcPort = text(p, "sBTMLCport", "");
		main.fastSpeed = (int) number(p, "iFastSpeed", 0);
		main.slowSpeed = (int) number(p, "iSlowSpeed", 0);
		main.radioFileName = text(p, "sRadioFileName", "");
		main.myCallsign = text(p, "sMyCallsign", "");
		main.qrzUser = text(p, "sQRZuser", "");
		main.qrzPass = text(p, "sQRZpass", "");
		main.password = text(p, "sSecret", "");
		main.autoStart = flag(p, "bAutoStart");
		main.useRadioAudio = flag(p, "bUseRadioAudio");
		main.useHeadsetAudio = flag(p, "bUseHeadsetAudio");
		main.radioAudioInLevel = number(p, "dRadioAudioIn", 50);
		main.radioAudioOutLevel = number(p, "dRadioAudioOut", 50);
		main.headsetAudioInLevel = number(p, "dHeadsetAudioIn", 50);
		main.headsetAudioOutLevel = number(p, "dHeadsetAudioOut", 50);
		main.rtsPower = flag(p, "bRTSpower");
		main._dtrpower = flag(p, "bDTRpower");
		main.tcpAudio = flag(p, "bTCPaudio");
		main.autoPonEnabled = flag(p, "bAutoPON");
		main.autoPoffEnabled = flag(p, "bAutoPOFF");
		main.autoInfoEnabled = flag(p, "bAutoInfo");
		main.reversePot = flag(p, "bReversePot");
		jareccore._alwaysontop = flag(p, "bOnTop");
		jareccore._qsyintx = flag(p, "bQSYinTx");
		jareccore._scan20khz = flag(p, "bScan20KHz");
		main.serverPort = (int) number(p, "nwPort", 0);
		main.remoteHost = text(p, "nwRemoteHost", "");
		main.remotePort = (int) number(p, "nwRemotePort", 0);
		main.remotePortText = text(p, "nwRemotePort", "");
		main.pttTimeout = (int) number(p, "iPTTtimeout", 60);
		main.tunerMode = (int) number(p, "iTunerMode", main._tuner_none);
		main.bufferSize = (int) number(p, "iBuffer", 0);
		main.macroList = _split(text(p, "lstTxtMacros", "FOO|FOO|FOO|FOO|FOO|FOO|FOO|FOO"), "|");
		List memories = _split(text(p, "lstMemories", ""), "|");
		for (int i = 0; i < main._memories.length; i++)
			main._memories[i] = i < memories.getSize() ? BA.ObjectToString(memories.Get(i)) : "";
	}

	private static String text(Map m, String key, String def) {
		return BA.ObjectToString(m.GetDefault(key, def));
	}

	private static double number(Map m, String key, double def) {
		return BA.ObjectToNumber(m.GetDefault(key, def));
	}

	private static boolean flag(Map m, String key) {
		return BA.ObjectToBoolean(m.GetDefault(key, false));
	}

	/**
	 * Reads a radio definition file: KEY=value lines, ';' comments. The keys go to main.prefs, the
	 * header values to their fields and the commands to the SET, READ, PAT and CAL lists.
	 */
	public void loadConfig(String dir, String fileName) throws Exception {
		if (!Common.File.Exists(dir, fileName))
			return;
		main.prefs.Initialize();
		List lines = Common.File.ReadList(dir, fileName);
		for (int i = 0; i < lines.getSize(); i++) {
			String line = BA.ObjectToString(lines.Get(i)).trim();
			int eq = line.indexOf("=");
			if (line.equals("") || line.startsWith(";") || line.startsWith("#") || eq < 1)
				continue;
			main.prefs.Put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
		Map d = main.prefs;
		main._radiobrand = text(d, "BRAND", "");
		main._radiomodel = text(d, "MODEL", "");
		main._picname = text(d, "PIC", "");
		main._catprotocol = text(d, "CATPROTOCOL", "");
		main._radioaddress = text(d, "RADIOADDRESS", "");
		main._frangevalue = text(d, "FRANGE", "");
		main._fstepvalue = text(d, "FSTEP", "");
		main.prefix = text(d, "PREFIX", "");
		main.suffix = text(d, "SUFFIX", "");
		main._packetlength = (int) number(d, "LENGTH", 0);
		main._interval = (int) number(d, "INTERVAL", 0);
		main._tunepower = text(d, "TUNEPWR", "");
		main._tunemode = text(d, "TUNEMODE", "");
		main.cwKeyMode = (int) number(d, "CWKEY", 0);
		main.cwCatPtt = flag(d, "CWCATPTT");
		main.bands = text(d, "BANDS", "");
		main._onconnectcmd = text(d, "ONCONNECT", "");
		main._ondisconnectcmd = text(d, "ONDISCONNECT", "");
		main.paramsList = text(d, "LSTPARAMS", "");
		main._paramnames = _split(main.paramsList, ",");
		main.labelsList = text(d, "LSTLABELS", "");
		refresh();
		main._responseends = main.suffix.equals("") ? new String[0] : new String[] {hexOf(main.suffix)};
		java.util.regex.Matcher step = java.util.regex.Pattern.compile("[0-9]+").matcher(main._fstepvalue);
		main._tuningstep = step.find() ? Integer.parseInt(step.group()) : 10;
		main._stephz = main._tuningstep;
		main.radioNames = new String[] {main._radiobrand + " " + main._radiomodel};
		main.radioIndex = 0;
		// the parameters as the command builder lists them: "NAME|values||", values "lo-hi" or "raw-LABEL,..."
		main._paramdefs.Initialize();
		for (int i = 0; i < main._setlist.getSize(); i++) {
			String line = BA.ObjectToString(main._setlist.Get(i)), name = line.substring(4, line.indexOf("="));
			String[] f = lin(name);
			String options = lst(name), values = name.equals("FREQ") ? main._frangevalue : f != null ? f[2] + "-" + f[3] : options != null ? options : "";
			main._paramdefs.Add(name + "|" + values + "||");
		}
	}

	/** Rebuilds the SET, READ, PAT and CAL lists ("KEY=command") from the radio definition. */
	public void refresh() {
		main._setlist.Initialize();
		main._readlist.Initialize();
		main._patlist.Initialize();
		main._lstcalcommands.Initialize();
		List keys = main.prefs.Keys();
		for (int i = 0; i < keys.getSize(); i++) {
			String key = BA.ObjectToString(keys.Get(i));
			String line = key + "=" + BA.ObjectToString(main.prefs.Get(key));
			if (key.startsWith("SET_"))
				main._setlist.Add(line);
			else if (key.startsWith("READ_"))
				main._readlist.Add(line);
			else if (key.startsWith("PAT_"))
				main._patlist.Add(line);
			else if (key.startsWith("CAL_"))
				main._lstcalcommands.Add(line);
		}
	}

	/** Splits on the separator as it is written; "" gives an empty list. */
	public List _split(String text, String sep) {
		List l = new List();
		l.Initialize();
		if (text.equals(""))
			return l;
		int from = 0;
		for (int at = text.indexOf(sep); at >= 0; at = text.indexOf(sep, from)) {
			l.Add(text.substring(from, at));
			from = at + sep.length();
		}
		l.Add(text.substring(from));
		return l;
	}

	public String join(List list, String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getSize(); i++) {
			if (i > 0)
				sb.append(sep);
			sb.append(BA.ObjectToString(list.Get(i)));
		}
		return sb.toString();
	}

	/** Stores a text setting in the profile and saves it. */
	public void putSetting(String key, String value) throws Exception {
		main.settings.Put(key, value);
		saveSettings();
	}

	public String getSetting(String key) {
		return text(main.settings, key, "");
	}

	/**
	 * SET_x builds the command from the definition's SET_x with the value (a number in user units or an option's
	 * label) and writes it, then reads x back; READ_x asks the radio for x (the answer goes to jareccore.handleCommand);
	 * a bare name x only keeps the value as the last one of x. PTT over the RTS or DTR line of the PTT port keys that
	 * line instead of sending SET_PTT, and its READ_PTT is answered by the line. SET_PTT arms or stops the PTT timer.
	 * A client sends SET_x and READ_x to the server instead, as SET_x=value.
	 */
	public void sendCommand(String cmd, String value) throws Exception {
		if (main.operationMode == main._op_cli && (cmd.startsWith("SET_") || cmd.startsWith("READ_"))) {
			sendCommand(cmd + "=" + value);
			return;
		}
		String name = cmd.substring(cmd.indexOf("_") + 1);
		boolean linePtt = name.equals("PTT") && !main._selectedptt.equals("CAT");
		if (cmd.startsWith("READ_") && linePtt)
			jareccore.handleCommand("PTT", pttLine ? "ON" : "OFF");
		else if (cmd.startsWith("READ_"))
			request(name);
		else if (!cmd.startsWith("SET_")) {
			values.Put(cmd, value);
			if (cmd.equals("MODE"))
				setModeFilter(main._radiobrand, value, getValue("FILT"));
		}
		else if (linePtt || !template(cmd).equals("")) {
			if (linePtt) {
				pttLine = value.equals("ON");
				if (main._connected) {
					main.pttSerial.setRTS(pttLine && main._selectedptt.equals("RTS"));
					main.pttSerial.setDTR(pttLine && main._selectedptt.equals("DTR"));
				}
			} else {
				String hex = _buildcommand(cmd, value, template(cmd));
				if (_ishex(hex))
					_send(hex);
			}
			if (name.equals("PTT") && value.equals("ON"))
				jareccore._startpttimer();
			else if (name.equals("PTT"))
				main.pttTimer.setEnabled(false);
			request(name);
		}
	}

	/** The definition's line for key; a value "$K" stands for the line of key "$K". */
	private String template(String key) {
		String t = text(main.prefs, key, "");
		return t.startsWith("$") ? text(main.prefs, t, "") : t;
	}

	/** Queues a read of name (when the definition has READ_name) and sends the next one that is due. */
	private void request(String name) throws Exception {
		if (!template("READ_" + name).equals("") && !queue.contains(name))
			queue.add(name);
		next();
	}

	/** One read is awaited at a time: the next one goes when its answer came or after 150 ms without it. */
	private void next() throws Exception {
		if (!pending.equals("") && System.currentTimeMillis() - sentAt < 150)
			return;
		pending = "";
		if (queue.isEmpty())
			return;
		String name = queue.remove(0), hex = _buildcommand("READ_" + name, "", template("READ_" + name));
		if (_ishex(hex)) {
			pending = name;
			sentAt = System.currentTimeMillis();
			_send(hex);
		}
	}

	/**
	 * Polls the radio every INTERVAL ms: in turn the meter of the moment (TX or RX), the frequency (not while the user
	 * tunes) and one of LSTPARAMS; and the reads of the command builder's Read All. While the command builder shows,
	 * it reads on its own.
	 */
	public void _tmrpoll_tick() throws Exception {
		if (main._readallrequested) {
			main._readallrequested = false;
			for (int i = 0; i < main._readlist.getSize(); i++) {
				String line = BA.ObjectToString(main._readlist.Get(i));
				request(line.substring(5, line.indexOf("=")));
			}
		}
		if (queue.isEmpty() && !builderShown()) {
			int n = main._paramnames.getSize();
			switch (ticks++ % 3) {
			case 0:
				request(main.pttActive ? main.txMeterNames[main.txMeterIndex] : main.rxMeterNames[main.rxMeterIndex]);
				break;
			case 1:
				if (!main.freqActive)
					request("FREQ");
				break;
			default:
				if (n > 0)
					request(BA.ObjectToString(main._paramnames.Get(ticks / 3 % n)));
			}
		}
		next();
	}

	private static boolean builderShown() {
		return jareccore._cattestform.IsInitialized() && jareccore._cattestform.getVisible();
	}

	/** Sends one message to the network peer: the client's to the server, the server's to its client. */
	public void sendCommand(String line) {
		if (main._streams.IsInitialized())
			main._streams.Write(line.getBytes(StandardCharsets.UTF_8));
	}

	public void sendKey(String text) {
		throw new IllegalStateException("unfinished");
	}

	/** Writes a command to the radio: hex digits (commas skipped) as bytes, any other text as its UTF-8 bytes. */
	public String _send(String hex) throws Exception {
		String h = hex.replace(",", "");
		if (main.catStreams.IsInitialized()) {
			main.catStreams.Write(_ishex(h) ? bytes.HexToBytes(h) : h.getBytes(StandardCharsets.UTF_8));
			jareccore.startTxPulse();
		}
		return "";
	}

	/** The last value of a rig parameter (FREQ in Hz, numbers in user units, options by label), "" if none. */
	public String getValue(String name) {
		return text(values, name, "");
	}

	/** The value of field (any case) in record index: the length characters after its <NAME:length[:type]>; "" if none. */
	public String getLogField(List records, int index, String field) {
		return adifFields(BA.ObjectToString(records.Get(index))).getOrDefault(field.toLowerCase(), "");
	}

	// The fields of an ADIF record by lower-case name (the first of a name counts); tags without a length are skipped.
	private static java.util.Map<String, String> adifFields(String record) {
		java.util.Map<String, String> f = new java.util.HashMap<>();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<([^:<>]+):(\\d+)(:[^>]*)?>").matcher(record);
		for (int at = 0; m.find(at);) {
			at = Math.min(record.length(), m.end() + Integer.parseInt(m.group(2)));
			f.putIfAbsent(m.group(1).toLowerCase(), record.substring(m.end(), at));
		}
		return f;
	}

	/** The lines ("KEY=value") but those whose key is name or, after its first "_", is name (none of a list not made). */
	public List _removeentry(List lines, String name) {
		List l = new List();
		l.Initialize();
		for (int i = 0; lines.IsInitialized() && i < lines.getSize(); i++) {
			String line = BA.ObjectToString(lines.Get(i)), key = line.contains("=") ? line.substring(0, line.indexOf("=")) : line;
			if (!key.equals(name) && !key.substring(key.indexOf("_") + 1).equals(name))
				l.Add(line);
		}
		return l;
	}

	/** Shows the meter reading on main._cvsmeter: level is in percent of the full deflection. */
	public void sendLevel(double level, int scale) {
		meterLevel = level;
		drawMeter();
	}

	/** Sets the held peak mark of the meter, in percent of the full deflection. */
	public void sendLevel(double level) {
		meterPeak = level;
		drawMeter();
	}

	private void drawMeter() {
		CanvasWrapper c = main._cvsmeter;
		if (!c.IsInitialized())
			return;
		double w = c.getWidth(), h = c.getHeight();
		c.ClearRect(0, 0, w, h);
		if (meterPeak > 0)
			drawNeedle(c, meterPeak, JFX.Colors.Red, 1);
		if (meterLevel > 0)
			drawNeedle(c, meterLevel, JFX.Colors.Black, 2);
	}

	private static void drawNeedle(CanvasWrapper c, double percent, javafx.scene.paint.Paint color, double width) {
		double a = Math.toRadians(-50 + Math.min(100, percent));
		double x = c.getWidth() / 2, y = c.getHeight() * 0.95, r = c.getHeight() * 0.8;
		c.DrawLine(x, y, x + r * Math.sin(a), y - r * Math.cos(a), color, width);
	}

	/**
	 * Sets the needle of the meter: the reading (in the units of CAL_meter) goes back through the CAL table to the raw
	 * deflection, in percent of the table's highest raw value; without a table the reading is the percentage.
	 */
	public void setValue(String meter, double level) {
		String cal = text(main.prefs, "CAL_" + meter, ""), back = "";
		double top = 0;
		for (String pair : cal.equals("") ? new String[0] : cal.split(",")) {
			String[] xy = pair.split("=");
			back += "," + xy[1] + "=" + xy[0];
			top = Math.max(top, Double.parseDouble(xy[0]));
		}
		main.meterSample = top > 0 ? interpolate(back.substring(1), level) * 100 / top : level;
	}

	/** True when hz is a number inside one of the FRANGE ranges ("lo-hi,lo-hi" in Hz). */
	public boolean isFrequencyAllowed(String hz) {
		if (!Common.IsNumber(hz))
			return false;
		double f = Double.parseDouble(hz);
		for (String r : main._frangevalue.split(",")) {
			int dash = r.indexOf("-");
			if (dash > 0 && f >= Double.parseDouble(r.substring(0, dash)) && f <= Double.parseDouble(r.substring(dash + 1)))
				return true;
		}
		return false;
	}

	/** Piecewise linear through the points "x=y,x=y,..." (x rising); below the first and above the last: their y. */
	public double interpolate(String lut, double x) {
		double px = 0, py = 0;
		String[] points = lut.split(",");
		for (int i = 0; i < points.length; i++) {
			String[] xy = points[i].split("=");
			double cx = Double.parseDouble(xy[0].trim()), cy = Double.parseDouble(xy[1].trim());
			if (x <= cx)
				return i == 0 || cx == px ? cy : py + (x - px) * (cy - py) / (cx - px);
			px = cx;
			py = cy;
		}
		return py;
	}

	/** The band's edges in Hz in the ITU region of the profile (main._iitu 1-3); 0 and 0 (no check) otherwise. */
	public main._bandlimits getBandLimits(String band) {
		main._bandlimits l = new main._bandlimits();
		String[] row = bandRow(band);
		if (row != null && main._iitu >= 1 && main._iitu <= 3) {
			String[] edges = row[Math.min(row.length - 1, 1 + main._iitu)].split("-");
			l.lo = Long.parseLong(edges[0]);
			l.hi = Long.parseLong(edges[1]);
		}
		return l;
	}

	/** How many times sub stands in s, not overlapping. */
	public int countOccurrences(String s, String sub) {
		int n = 0;
		for (int at = s.indexOf(sub); at >= 0; at = s.indexOf(sub, at + sub.length()))
			n++;
		return n;
	}

	/** The current value of a parameter as a number text in user units (FREQ in Hz), "" if none was read. */
	public String convertParameter(String name) {
		return getValue(name);
	}

	/** The peak of the 16-bit little-endian samples, 0 to 1 of full scale. */
	public float computeLevel(byte[] pcm, boolean mic) {
		int peak = 0;
		for (int i = 0; i + 1 < pcm.length; i += 2)
			peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xFF) | pcm[i + 1] << 8)));
		return peak / 32768f;
	}

	/**
	 * The parameters and values of the whole frames in hex: each frame is matched in the shape of name's answer first
	 * (PAT_name, PAT_name* when alt, else SET_name), then in the shape of any other parameter (auto info).
	 */
	public main._parameterandvalue[] _prepareanswer(String name, String hex, boolean alt) {
		ArrayList<main._parameterandvalue> found = new ArrayList<>();
		for (String frame : frames(hex, main._responseends)) {
			String body = frame.startsWith(hexOf(main.prefix)) ? frame.substring(hexOf(main.prefix).length()) : frame;
			for (String end : main._responseends)
				if (body.endsWith(end)) {
					body = body.substring(0, body.length() - end.length());
					break;
				}
			List keys = main.prefs.Keys();
			for (int i = -1; i < keys.getSize(); i++) {
				String key = i < 0 ? "" : BA.ObjectToString(keys.Get(i)), n = key.substring(key.indexOf("_") + 1);
				String value = i < 0 ? match(shape(name, alt), body)
						: (key.startsWith("PAT_") || key.startsWith("SET_")) && !n.endsWith("*") ? match(shape(n, false), body) : null;
				if (value != null) {
					found.add(pav(i < 0 ? name : n, value));
					break;
				}
			}
		}
		return found.toArray(new main._parameterandvalue[0]);
	}

	private String shape(String name, boolean alt) {
		String pat = template("PAT_" + name + (alt ? "*" : ""));
		return pat.equals("") ? template("SET_" + name) : pat;
	}

	private static main._parameterandvalue pav(String name, String value) {
		main._parameterandvalue p = new main._parameterandvalue();
		p.ParamName = name;
		p.Value = value;
		return p;
	}

	/** The whole frames at the start of hex, each ending with one of ends; with no ends, hex is one frame. */
	private static java.util.List<String> frames(String hex, String[] ends) {
		ArrayList<String> l = new ArrayList<>();
		int from = 0;
		for (int i = 0; i < hex.length(); i += 2)
			for (String end : ends)
				if (!end.equals("") && hex.startsWith(end, i)) {
					i += end.length() - 2;
					l.add(hex.substring(from, i + 2));
					from = i + 2;
					break;
				}
		if (ends.length == 0 && !hex.equals(""))
			l.add(hex);
		return l;
	}

	/** True for a non-empty even number of hex digits. */
	public boolean _ishex(String s) {
		return s.length() % 2 == 0 && s.matches("[0-9A-Fa-f]+");
	}

	/**
	 * Centres the waterfall's range (main._graphstartfreq.._graphendfreq, Hz) on the current frequency, with the span
	 * of the zoom; the radio's scope takes the same span around its frequency (SET_SCOPESPAN), and the scale is drawn.
	 */
	public void updateWaterfall() throws Exception {
		String[] f = lin("SCOPESPAN");
		long span = Math.round((f == null ? 200000 : Double.parseDouble(f[3])) / main.zoomLevel);
		sendCommand("SET_SCOPESPAN", Long.toString(span));
		main._graphstartfreq = Long.toString(main._currentfreq - span / 2);
		main._graphendfreq = Long.toString(main._currentfreq - span / 2 + span);
		jareccore.drawScale();
	}

	/** Ends the server side of the network link: the peer's stream and socket, the listening socket, their timers. */
	public void stopServerLink() throws Exception {
		main.catServerActive = false;
		dropClient();
		jareccore._disconnecttimer.setEnabled(false);
		main.serverSocket.Close();
		if (main.operationMode != main._op_srv && main._portsopen)
			jareccore._disconnectcat();
	}

	/** One step of a parameter up (delta > 0) or down: a number by 1 within its LIN range, an option to the next. */
	public void stepValue(double delta, String param) throws Exception {
		String v = getValue(param);
		int dir = delta > 0 ? 1 : -1;
		String[] f = lin(param);
		List options = _getparamoptions(param);
		if (f != null && Common.IsNumber(v))
			v = BA.NumberToString(Math.max(Double.parseDouble(f[2]), Math.min(Double.parseDouble(f[3]), Double.parseDouble(v) + dir)));
		else if (options.IndexOf(v) >= 0)
			v = BA.ObjectToString(options.Get(Math.max(0, Math.min(options.getSize() - 1, options.IndexOf(v) + dir))));
		else
			return;
		sendCommand("SET_" + param, v);
		if (jareccore._biglabelform.IsInitialized() && jareccore._biglabelform.getVisible())
			jareccore._updatebiglabel(param, v);
	}

	/** The passband of mode around the tuned frequency (main._spanlow.._spanhigh in Hz), as the waterfall marks it. */
	public void setModeFilter(String brand, String mode, String filter) {
		String[] edges = {"LSB -2700 0", "USB 0 2700", "CW -250 250", "AM -3000 3000", "FM -6000 6000"};
		main._spanlow = main._spanhigh = 0;
		for (String e : edges)
			if (mode.startsWith(e.split(" ")[0])) {
				main._spanlow = Long.parseLong(e.split(" ")[1]);
				main._spanhigh = Long.parseLong(e.split(" ")[2]);
			}
	}

	/**
	 * Moves the radio to a band (a name of BANDS, or the digit of its place there: 1 the first, 0 the tenth), to the
	 * frequency last used in it or else to the band's preset.
	 */
	public void selectBand(String band) throws Exception {
		if (band.matches("[0-9]")) {
			String[] names = main.bands.split(",");
			int i = (Integer.parseInt(band) + 9) % 10;
			if (i >= names.length)
				return;
			band = names[i].trim();
		}
		band = band.equals("11m") ? "CB" : band;
		String f = text(main.bandFreqMap, band, lookupBand(band).freq);
		if (f.equals(""))
			return;
		sendCommand("SET_FREQ", f);
		jareccore.handleCommand("FREQ", f);
	}

	/** A meter reading in the units of its CAL_ table (the raw value without one; 0 when it is not a number). */
	public double readLevel(String cmd, String raw) {
		String cal = text(main.prefs, "CAL_" + cmd, "");
		if (!Common.IsNumber(raw))
			return 0;
		return cal.equals("") ? Double.parseDouble(raw) : interpolate(cal, Double.parseDouble(raw));
	}

	/** The comma list without empty fields and repeats: ",a,b,,a" gives "a,b". */
	public String normalizeList(String csv) {
		java.util.LinkedHashSet<String> l = new java.util.LinkedHashSet<>();
		for (String x : csv.split(","))
			if (!x.trim().equals(""))
				l.add(x.trim());
		return String.join(",", l);
	}

	/** The waterfall needs the radio's scope command. */
	public boolean isWaterfallSupported() {
		return !template("SET_SCOPE").equals("");
	}

	/** The comma list without empty fields: ",FE,,94," gives "FE,94". */
	public String formatValue(String s) {
		return s.replaceAll(",{2,}", ",").replaceAll("^,|,$", "");
	}

	/** Hz as the frequency label shows it: 14074000 gives "14.074.000". */
	public String formatFrequency(String hz) {
		if (!Common.IsNumber(hz))
			return hz;
		String s = Long.toString(Math.round(Double.parseDouble(hz)));
		for (int i = s.length() - 3; i > 0; i -= 3)
			s = s.substring(0, i) + "." + s.substring(i);
		return s;
	}

	/** An ADIF date ("20260305") in the program's date format ("03/05/2026"); any other text as it is. */
	public String formatDate(String adifDate) {
		try {
			return Common.DateTime.Date(java.time.LocalDate.parse(adifDate, java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
					.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
		} catch (java.time.DateTimeException e) {
			return adifDate;
		}
	}

	/**
	 * Opens the CAT (and PTT) port of the profile, then sends ONCONNECT, power on and auto info as the profile asks,
	 * reads every parameter once and starts polling.
	 */
	public void openLink() throws Exception {
		jareccore._tmrwaitforcom_tick();
		if (!jareccore._connectserialports())
			return;
		main._connected = true;
		_initdefaults();
		queue.clear();
		pending = "";
		main._responsebuffer._clear();
		if (!main._onconnectcmd.equals(""))
			_send(_buildcommand("ONCONNECT", "", main._onconnectcmd));
		if (main.autoPonEnabled)
			sendCommand("SET_POWER", "ON");
		if (main.autoInfoEnabled)
			sendCommand("SET_AUTOINFO", "ON");
		for (int i = 0; i < main._readlist.getSize(); i++) {
			String line = BA.ObjectToString(main._readlist.Get(i));
			request(line.substring(5, line.indexOf("=")));
		}
		poll.Initialize(pollBa, "tmrPoll", main._interval > 0 ? main._interval : 200);
		poll.setEnabled(true);
		jareccore.resetMeter();
	}

	/** Sends ONDISCONNECT and power off as the profile asks, stops polling and closes the ports. */
	public void closeConnection() throws Exception {
		if (main._connected && !main._ondisconnectcmd.equals(""))
			_send(_buildcommand("ONDISCONNECT", "", main._ondisconnectcmd));
		if (main._connected && main.autoPoffEnabled)
			sendCommand("SET_POWER", "OFF");
		poll.setEnabled(false);
		queue.clear();
		pending = "";
		pttLine = false;
		jareccore._disconnectcat();
	}

	/*
	 * The template language of the radio definition (SET_, READ_ and PAT_ lines, ONCONNECT, ONDISCONNECT):
	 *   hex digit pairs               bytes as they stand ("FE,FE,94" or "FEFE94"; commas and spaces are skipped)
	 *   <Stext>                       the text's bytes: <SFA> is 4641
	 *   <P...>                        the value as text
	 *   <LIN|n;ENC;lo;hi;rawhi>       a number lo..hi, sent as raw = round((value - lo) * rawhi / (hi - lo)), 0..rawhi:
	 *                                 ENC ASC as n decimal digits with leading zeros (n 0: as many as it takes), BCD as
	 *                                 n bytes of two decimal digits, BIN as an n-byte binary number, highest byte first
	 *   <LST|raw-LABEL,raw-LABEL...>  one of a list: the value, a LABEL (or its raw), is sent as its raw text
	 * A command is PREFIX, RADIOADDRESS (hex), the template's bytes and SUFFIX (hex). An answer frame ends with SUFFIX;
	 * less PREFIX and SUFFIX it is matched against the shape PAT_<name> (else SET_<name>) in the same language: the
	 * bytes must stand as they are and the value part gives the value in user units (LIN) or the option's LABEL (LST).
	 */

	/** The command in hex; a value part stays "<Pname>" when value is ""; "" when the template or value is not valid. */
	public String _buildcommand(String cmd, String value, String template) {
		java.util.List<String[]> parts = parts(template);
		if (parts == null)
			return "";
		StringBuilder hex = new StringBuilder(hexOf(main.prefix) + hexOf(main._radioaddress));
		for (String[] p : parts) {
			String h = p[0].equals("B") ? p[1] : value.equals("") ? "<P" + cmd.substring(cmd.indexOf("_") + 1) + ">" : encode(p, value);
			if (h == null)
				return "";
			hex.append(h);
		}
		return hex + hexOf(main.suffix);
	}

	/** The parts of a template: {"B", hex}, {"LIN", fields}, {"LST", options} or {"P", ""}; null if not valid. */
	private java.util.List<String[]> parts(String template) {
		ArrayList<String[]> parts = new ArrayList<>();
		for (int i = 0; i < template.length();) {
			char c = template.charAt(i);
			int end = template.indexOf(">", i);
			if (c == ',' || c == ' ')
				i++;
			else if (c == '<' && end > 0) {
				String tag = template.substring(i + 1, end);
				if (tag.startsWith("S"))
					parts.add(new String[] {"B", bytes.HexFromBytes(tag.substring(1).getBytes(StandardCharsets.UTF_8))});
				else if (tag.startsWith("LIN") || tag.startsWith("LST"))
					parts.add(new String[] {tag.substring(0, 3), tag.substring(Math.min(4, tag.length()))});
				else if (tag.startsWith("P"))
					parts.add(new String[] {"P", ""});
				else
					return null;
				i = end + 1;
			} else if (i + 1 < template.length() && _ishex(template.substring(i, i + 2))) {
				parts.add(new String[] {"B", template.substring(i, i + 2).toUpperCase()});
				i += 2;
			} else
				return null;
		}
		return parts;
	}

	/** The hex of one value part for value, or null when the value does not fit. */
	private String encode(String[] part, String value) {
		if (part[0].equals("LST")) {
			for (String o : part[1].split(",")) {
				int dash = o.indexOf("-");
				if (dash > 0 && (o.substring(dash + 1).equalsIgnoreCase(value) || o.substring(0, dash).equals(value)))
					return bytes.HexFromBytes(o.substring(0, dash).getBytes(StandardCharsets.UTF_8));
			}
			return null;
		}
		if (part[0].equals("P"))
			return bytes.HexFromBytes(value.getBytes(StandardCharsets.UTF_8));
		String[] f = part[1].split(";");
		if (f.length < 5 || !Common.IsNumber(value))
			return null;
		double lo = Double.parseDouble(f[2]), hi = Double.parseDouble(f[3]), rawhi = Double.parseDouble(f[4]);
		long raw = Math.round(Math.max(0, Math.min(rawhi, (Double.parseDouble(value) - lo) * rawhi / (hi - lo))));
		int n = Integer.parseInt(f[0]);
		String digits = f[1].equals("BIN") ? Long.toHexString(raw).toUpperCase() : Long.toString(raw);
		int width = f[1].equals("ASC") ? n : 2 * n;
		if (digits.length() > width && width > 0 || !f[1].matches("ASC|BCD|BIN"))
			return null;
		digits = "0".repeat(Math.max(0, width - digits.length())) + digits;
		return f[1].equals("ASC") ? bytes.HexFromBytes(digits.getBytes(StandardCharsets.US_ASCII)) : digits;
	}

	/** The value that a frame body (hex) carries in the shape of the template; null if it does not fit it. */
	private String match(String template, String hex) {
		java.util.List<String[]> parts = parts(template);
		String value = null;
		int at = 0;
		for (int k = 0; parts != null && k < parts.size(); k++) {
			String[] p = parts.get(k);
			if (p[0].equals("B")) {
				if (!hex.startsWith(p[1], at))
					return null;
				at += p[1].length();
				continue;
			}
			// a value part is as wide as its LIN says, else it runs to the next bytes of the shape or to the end
			String[] f = p[1].split(";");
			int n = p[0].equals("LIN") && f.length >= 5 ? Integer.parseInt(f[0]) : 0;
			boolean bytesNext = k + 1 < parts.size() && parts.get(k + 1)[0].equals("B");
			int end = n > 0 ? at + 2 * n : bytesNext ? hex.indexOf(parts.get(k + 1)[1], at) : hex.length();
			if (end < at || end > hex.length() || (value = decode(p, hex.substring(at, end))) == null)
				return null;
			at = end;
		}
		return at == hex.length() ? value : null;
	}

	private String decode(String[] part, String hex) {
		String text = new String(bytes.HexToBytes(hex), StandardCharsets.UTF_8);
		if (part[0].equals("P"))
			return text;
		if (part[0].equals("LST")) {
			for (String o : part[1].split(","))
				if (o.indexOf("-") > 0 && o.substring(0, o.indexOf("-")).equals(text))
					return o.substring(o.indexOf("-") + 1);
			return null;
		}
		String[] f = part[1].split(";");
		if (f.length < 5 || !(f[1].equals("ASC") ? text : hex).matches(f[1].equals("BIN") ? "[0-9A-F]+" : "[0-9]+"))
			return null;
		String digits = f[1].equals("ASC") ? text : hex;
		double lo = Double.parseDouble(f[2]), hi = Double.parseDouble(f[3]);
		double v = lo + Long.parseLong(digits, f[1].equals("BIN") ? 16 : 10) * (hi - lo) / Double.parseDouble(f[4]);
		return BA.NumberToString(Math.round(v * 100) / 100.0);
	}

	private static String hexOf(String hex) {
		return hex.replace(",", "").toUpperCase();
	}

	/** The zoom (main.zoomLevel, kept within 1..MAX_ZOOM) narrows the scope's span: the widest one over the zoom. */
	public void applyZoom() throws Exception {
		main.zoomLevel = Math.max(1, Math.min(MAX_ZOOM, main.zoomLevel));
		updateWaterfall();
	}

	static final int MAX_ZOOM = 10;

	/** A value is set now: the reads queued before it are dropped, and the poll leaves the frequency alone a while. */
	public void applyPending() {
		queue.clear();
		_refreshdisplay();
	}

	/** The frequency that the radio reports (Hz), kept as the current one. */
	public void updateFrequency(String hz) {
		main._currentfreq = Math.round(Double.parseDouble(hz));
	}

	/** Keeps freq (or else the current frequency) as the last one used in band, for selectBand. */
	public void updateBand(String freq, String band) {
		String f = freq.equals("") ? getValue("FREQ") : freq;
		if (!band.equals("") && Common.IsNumber(f))
			main.bandFreqMap.Put(band, f);
	}

	public main._utctime toUtcTime(long ticks) {
		java.time.ZonedDateTime t = java.time.Instant.ofEpochMilli(ticks).atZone(java.time.ZoneOffset.UTC);
		main._utctime u = new main._utctime();
		u.Hour = t.getHour();
		u.Minute = t.getMinute();
		u.Second = t.getSecond();
		return u;
	}

	/** Ends the client side of the network link: its stream, socket, heartbeat and audio, and the rights the server gave. */
	public void stopClientLink() throws Exception {
		main._tmrheartbeatcli.setEnabled(false);
		closeStream();
		main.socket.Close();
		main.linkedToServer = main.cliAllowed = main.pttAllowed = main.rigAllowed = false;
		jareccore.stopAudio();
	}

	/** Logs in to the look-up service with main.qrzUser and qrzPass: the session key of the answer ("" for none) is main.qrzKey. */
	public void requestQrzKey() {
		askQrz("username=" + encode(main.qrzUser) + "&password=" + encode(main.qrzPass) + "&agent=" + encode(main._appname + main._appversion), a -> {
			main.qrzKey = qrzField(a, "Key");
			main.qrzReady = !main.qrzKey.equals("");
		});
	}

	/**
	 * Looks call up with the session key: its record fills main._qrzinfo and the log's form (runSetQrzfields); the
	 * service's error is shown unless quiet, and an answer without a key ends the session.
	 */
	public void queryCallsign(String call, boolean quiet) {
		if (call.equals(""))
			return;
		askQrz("s=" + encode(main.qrzKey) + "&callsign=" + encode(call), a -> {
			if (qrzField(a, "call").equals("")) {
				if (a != null && qrzField(a, "Key").equals("")) {
					main.qrzKey = "";
					main.qrzReady = false;
				}
				if (!quiet)
					jareccore.showErrorMessage(a == null ? "No answer from QRZ.com" : qrzField(a, "Error"));
				return;
			}
			main._qrzdata q = new main._qrzdata();
			q.NAME = (qrzField(a, "fname") + " " + qrzField(a, "name")).trim();
			q.GRIDSQUARE = qrzField(a, "grid");
			q.ADDR = qrzField(a, "addr1");
			q.QTH = qrzField(a, "addr2");
			q.STATE = qrzField(a, "state");
			q.ZIP = qrzField(a, "zip");
			q.COUNTRY = qrzField(a, "country");
			q.CCODE = qrzField(a, "ccode");
			q.DXCC = qrzField(a, "dxcc");
			q.CQZ = qrzField(a, "cqzone");
			q.ITU = qrzField(a, "ituzone");
			q.BORN = qrzField(a, "born");
			q.AGE = Common.IsNumber(q.BORN) ? String.valueOf(java.time.Year.now().getValue() - (int) Double.parseDouble(q.BORN)) : "";
			q.EMAIL = qrzField(a, "email");
			q.QSLMGR = qrzField(a, "qslmgr");
			q.MQSL = qrzField(a, "mqsl");
			q.EQSL = qrzField(a, "eqsl");
			q.LOTW = qrzField(a, "lotw");
			q.IMAGE = qrzField(a, "image");
			q.URL = qrzField(a, "url");
			q.WEB = "https://www.qrz.com/db/" + qrzField(a, "call");
			q.COMMENT = "";
			q.DISTANCE = "";
			q.IsInitialized = true;
			main._qrzinfo = q;
			jareccore.runSetQrzfields();
		});
	}

	private interface QrzAnswer {
		void take(org.w3c.dom.Element answer) throws Exception;
	}

	private static final java.net.http.HttpClient qrzClient = java.net.http.HttpClient.newHttpClient();

	/**
	 * GETs query from the look-up service (its address is the program setting sQRZurl) on a thread of its own; the
	 * answer's XML root, or null when none came, goes to done on the FX thread.
	 */
	private static void askQrz(String query, QrzAnswer done) {
		String url = BA.ObjectToString(main._globals.GetDefault("sQRZurl", "https://xmldata.qrz.com/xml/current/")) + "?" + query;
		java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(url)).build();
		new Thread(() -> {
			org.w3c.dom.Element a = null;
			try {
				a = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(qrzClient.send(request, java.net.http.HttpResponse.BodyHandlers.ofInputStream()).body()).getDocumentElement();
			} catch (Exception e) {
				// no answer, or not XML
			}
			org.w3c.dom.Element answer = a;
			javafx.application.Platform.runLater(() -> {
				try {
					done.take(answer);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		}).start();
	}

	// The text of the answer's first element named tag, "" when there is none.
	private static String qrzField(org.w3c.dom.Element answer, String tag) {
		org.w3c.dom.NodeList l = answer == null ? null : answer.getElementsByTagName(tag);
		return l == null || l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	private static String encode(String s) {
		return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** Shows the preferred mode of the band of freq (Hz) for the radio named; 0 clears it. */
	public void setRadioBand(String radioName, double freq) {
		if (jareccore._lblbandprefmode.IsInitialized())
			jareccore._lblbandprefmode.setText(freq > 0 ? getBandAndPreferredMode((long) freq).mode : "");
	}

	public void sendStatusToClient(String text) {
		sendCommand(main._statusprefix + (text.equals("") ? "xxx" : "msg" + text));
	}

	/** The records of the call log (its header aside) whose field, in lower case, is value (exact) or holds it. */
	public List searchRecords(String field, String value, boolean exact) {
		List l = new List();
		l.Initialize();
		for (int i = 1; i < main._calllogs.getSize(); i++) {
			String v = adifFields(BA.ObjectToString(main._calllogs.Get(i))).get(field);
			if (v != null && (exact ? v.toLowerCase().equals(value) : v.toLowerCase().contains(value)))
				l.Add(main._calllogs.Get(i));
		}
		return l;
	}

	/** The user tunes now: the poll leaves the frequency alone until a second after the last step (tmrFreq). */
	public void _refreshdisplay() {
		main.freqActive = true;
		main._tmrfreq.setEnabled(false);
		main._tmrfreq.setEnabled(true);
	}

	/** The waterfall window is laid out: the radio's scope starts, over the range of the zoom. */
	public void notifyLayoutChanged() throws Exception {
		sendCommand("SET_SCOPE", "ON");
		applyZoom();
	}

	/** The preset frequency (Hz) of a band ("11m" is CB); "" for a name that is not a band. */
	public _bandpreset lookupBand(String band) {
		_bandpreset p = new _bandpreset();
		String[] row = bandRow(band.equals("11m") ? "CB" : band);
		p.freq = row == null ? "" : row[1];
		return p;
	}

	// The bands: name, preset frequency, then the edges in ITU regions 1, 2 and 3 (one pair: the same in all three)
	private static final String[] BAND_TABLE = {"160m 1840000 1810000-2000000 1800000-2000000 1800000-2000000",
			"80m 3573000 3500000-3800000 3500000-4000000 3500000-3900000", "60m 5357000 5351500-5366500",
			"40m 7074000 7000000-7200000 7000000-7300000 7000000-7200000", "30m 10136000 10100000-10150000",
			"20m 14074000 14000000-14350000", "17m 18100000 18068000-18168000", "15m 21074000 21000000-21450000",
			"12m 24915000 24890000-24990000", "CB 27185000 26965000-27405000", "10m 28074000 28000000-29700000",
			"6m 50313000 50000000-52000000 50000000-54000000 50000000-54000000",
			"2m 144174000 144000000-146000000 144000000-148000000 144000000-148000000",
			"70cm 432174000 430000000-440000000 420000000-450000000 430000000-440000000"};
	// The CB channels 1-40, in kHz above 26965
	private static final java.util.List<String> CB_CHANNELS = java.util.Arrays.asList(("0 10 20 40 50 60 70 90 100 110 "
			+ "120 140 150 160 170 190 200 210 220 240 250 260 290 270 280 300 310 320 330 340 350 360 370 380 390 400 410 420 "
			+ "430 440").split(" "));

	private static String[] bandRow(String band) {
		for (String row : BAND_TABLE)
			if (row.startsWith(band + " "))
				return row.split(" ");
		return null;
	}

	/**
	 * Makes dir/file the call log, when it exists: main._calllogs is its header (the text up to <EOH>, a new one when
	 * it has none), then each record (ending <EOR>) on one line; the program settings keep it for the next start.
	 */
	public void loadAdifFile(String dir, String file) throws Exception {
		if (file.equals("") || !Common.File.Exists(dir, file))
			return;
		String text = Common.File.ReadString(dir, file);
		int eoh = text.toUpperCase().indexOf("<EOH>");
		main._calllogs.Initialize();
		main._calllogs.Add(eoh < 0 ? adifHeader() : text.substring(0, eoh + 5));
		for (String r : text.substring(eoh < 0 ? 0 : eoh + 5).split("(?i)<EOR>"))
			if (!r.isBlank())
				main._calllogs.Add(r.replace('\r', ' ').replace('\n', ' ').trim() + " <EOR>");
		main._logfolder = dir;
		main._logfilename = file;
		main._globals.Put("sLogFolder", dir);
		main._globals.Put("sLogFile", file);
		saveSettings();
	}

	/** True when the parameter is a number (its SET_ line has a <LIN part). */
	public boolean hasParam(String name) {
		return lin(name) != null;
	}

	/** The fields of the <LIN part of SET_name, or null. */
	private String[] lin(String name) {
		String t = template("SET_" + name);
		int at = t.indexOf("<LIN");
		return at < 0 ? null : t.substring(at + 5, t.indexOf(">", at)).split(";");
	}

	/** The header of a new ADIF log: the program and the time it is created (UTC), ending <EOH>. */
	public String adifHeader() {
		String now = adifTime(Common.DateTime.getNow());
		return main._appname + " " + main._appversion + " call log " + adif("ADIF_VER", "3.1.4") + adif("PROGRAMID", main._appname)
				+ adif("PROGRAMVERSION", main._appversion) + adif("CREATED_TIMESTAMP", now) + "<EOH>";
	}

	// ticks as the ADIF date and time in UTC: "20260305 142501"
	private static String adifTime(long ticks) {
		return java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd HHmmss").withZone(java.time.ZoneOffset.UTC)
				.format(java.time.Instant.ofEpochMilli(ticks));
	}

	// One ADIF field and a space, "<NAME:length>value "; nothing for a value null or "".
	private static String adif(String name, String value) {
		return value == null || value.equals("") ? "" : "<" + name + ":" + value.length() + ">" + value + " ";
	}

	/** How a number parameter goes to the radio, for the slider label: " (ASC 0-255)"; "" for the others. */
	public String getBinaryMessage(String cmd) {
		String[] f = lin(cmd);
		return f == null || f.length < 5 ? "" : " (" + f[1] + " 0-" + f[4] + ")";
	}

	/** The band of hz (in any ITU region; "" outside the bands) and its preferred mode; on CB main.cbLabel is the channel. */
	public main._bandandpreferredmode getBandAndPreferredMode(long hz) {
		main._bandandpreferredmode m = new main._bandandpreferredmode();
		m.band = "";
		m.mode = hz < 10000000 ? "LSB" : "USB";
		for (String row : BAND_TABLE) {
			String[] r = row.split(" ");
			for (int i = 2; i < r.length; i++)
				if (hz >= Long.parseLong(r[i].substring(0, r[i].indexOf("-"))) && hz <= Long.parseLong(r[i].substring(r[i].indexOf("-") + 1)))
					m.band = r[0];
		}
		int ch = CB_CHANNELS.indexOf(Long.toString((hz - 26965000) / 1000));
		main.cbLabel = m.band.equals("CB") && ch >= 0 && hz % 1000 == 0 ? "CH " + (ch + 1) : "";
		return m;
	}

	/** The option labels of the <LST part of SET_name (none for a number). */
	public List _getparamoptions(String name) {
		List l = new List();
		l.Initialize();
		String options = lst(name);
		if (options != null)
			for (String o : options.split(","))
				l.Add(o.substring(o.indexOf("-") + 1));
		return l;
	}

	/** The options of the <LST part of SET_name ("raw-LABEL,raw-LABEL..."), or null. */
	private String lst(String name) {
		String t = template("SET_" + name);
		int at = t.indexOf("<LST");
		return at < 0 ? null : t.substring(at + 5, t.indexOf(">", at));
	}

	/**
	 * The contact as one ADIF record on one line: its fields, the date and time of main.currentTime (UTC), FREQ in MHz
	 * ("14.074MHz" gives 14.074) and its BAND, ending <EOR>.
	 */
	public String formatQso(main._qsodata qso) {
		String t = adifTime(main.currentTime), mhz = qso.FREQ == null ? "" : qso.FREQ.replace("MHz", "").trim();
		String band = Common.IsNumber(mhz) ? getBandAndPreferredMode(Math.round(Double.parseDouble(mhz) * 1e6)).band : "";
		return adif("CALL", qso.CALL) + adif("QSO_DATE", t.substring(0, 8)) + adif("TIME_ON", t.substring(9)) + adif("FREQ", mhz)
				+ adif("BAND", band) + adif("MODE", qso.MODE) + adif("RST_SENT", qso.RST_SENT) + adif("RST_RCVD", qso.RST_RCVD)
				+ adif("NAME", qso.NAME) + adif("QTH", qso.QTH) + adif("GRIDSQUARE", qso.GRIDSQUARE) + adif("COUNTRY", qso.COUNTRY)
				+ adif("COMMENT", qso.COMMENT) + "<EOR>";
	}

	/** The slider's value as the value of cmd's command: a whole number. */
	public String formatParameter(String cmd, String sliderValue) {
		return BA.NumberToString(Math.round(Double.parseDouble(sliderValue)));
	}

	/** The text that a hex literal stands for ("4D44323B" gives "MD2;"); any other text as it is. */
	public String hexToText(String literal) {
		String h = hexOf(literal);
		return _ishex(h) ? new String(bytes.HexToBytes(h), StandardCharsets.UTF_8) : literal;
	}

	/** The range of a number parameter, for the value popup: " (0..100)"; "" for the others. */
	public String describeSetting(String cmd) {
		String[] f = lin(cmd);
		return f == null ? "" : " (" + f[2] + ".." + f[3] + ")";
	}

	/** Takes hz as the current frequency when it is allowed; otherwise keeps the radio's and gives false. */
	public boolean _applyfreq(String hz) {
		if (isFrequencyAllowed(hz)) {
			main._currentfreq = Math.round(Double.parseDouble(hz));
			return true;
		}
		if (Common.IsNumber(getValue("FREQ")))
			main._currentfreq = Math.round(Double.parseDouble(getValue("FREQ")));
		return false;
	}

	public void _tmrheartbeatsrv_tick() throws Exception {
		if (System.currentTimeMillis() - heardAt > SESSION_TIMEOUT) {
			jareccore.logDebug("disconnect client because of session timeout");
			dropClient();
		} else
			sendCommand("HB=");
	}

	public void _tmrheartbeatcli_tick() throws Exception {
		if (System.currentTimeMillis() - heardAt > SESSION_TIMEOUT)
			linkLost();
		else
			sendCommand("HB=");
	}

	/** No valid password came within the auth time: the peer is dropped. */
	public void _tmrauthtimeout_tick() throws Exception {
		main._tmrauthtimeout.setEnabled(false);
		if (!main.validResponse)
			dropClient();
	}

	/** The waterfall window is closed: the radio's scope stops, and the waterfall has no range any more. */
	public void _stopscope() throws Exception {
		sendCommand("SET_SCOPE", "OFF");
		main._graphstartfreq = "";
		main._graphendfreq = "";
	}

	/** Keeps name with the frequency and mode of now ("NAME,FREQ,MODE") in memory slot tag, or empties it for ""; kept in the profile. */
	public void _savememoryname(String name, String tag) throws Exception {
		main._memories[Integer.parseInt(tag)] = name.equals("") ? "" : name + "," + getValue("FREQ") + "," + getValue("MODE");
		main.settings.Put("lstMemories", String.join("|", main._memories));
		saveSettings();
	}

	/** Tunes the radio to the frequency and mode of memory slot tag (an empty slot: nothing). */
	public void _recallmemory(String tag) throws Exception {
		String[] m = main._memories[Integer.parseInt(tag)].split(",");
		if (m.length < 3)
			return;
		sendCommand("SET_FREQ", m[1]);
		sendCommand("SET_MODE", m[2]);
		jareccore.handleCommand("FREQ", m[1]);
	}

	/** The client reached the server (or not): the link's stream starts with the password, and the heartbeat. */
	public void _mysocket_connected(boolean success) throws Exception {
		if (!success) {
			jareccore.showErrorMessage("Cannot connect to the server");
			linkLost();
			return;
		}
		main._streams.InitializePrefix(ba, main.socket.getInputStream(), false, main.socket.getOutputStream(), "AstreamNetSrv");
		heardAt = System.currentTimeMillis();
		sendCommand("AUTH=" + main.password);
		main._tmrheartbeatcli.setEnabled(true);
	}

	// The Morse code of the letters, digits and signs ('.' a dot, '-' a dash)
	private static final java.util.Map<Character, String> MORSE = new java.util.HashMap<>();
	static {
		for (String s : ("A.- B-... C-.-. D-.. E. F..-. G--. H.... I.. J.--- K-.- L.-.. M-- N-. O--- P.--. Q--.- R.-. S... T- "
				+ "U..- V...- W.-- X-..- Y-.-- Z--.. 0----- 1.---- 2..--- 3...-- 4....- 5..... 6-.... 7--... 8---.. 9----. "
				+ "/-..-. ?..--.. ..-.-.- ,--..-- =-...-").split(" "))
			MORSE.put(s.charAt(0), s.substring(1));
	}
	// The thread that keys Morse now (an earlier one stops keying)
	private volatile Thread keyer;

	/**
	 * Keys text in Morse at the radio's CWSPEED on the KEY line (main._currentptt, RTS or DTR) of the CAT port (CWKEY 0
	 * and 1) or of the PTT port (2 and 3), with PTT on around it for CWKEY 1 and 3; on a thread of its own, until
	 * main._sendingcw is cleared (Stop) or the next text is sent. When all is sent, the keyer's Stop runs.
	 */
	public void _keymorse(String text) throws Exception {
		anywheresoftware.b4j.serial.Serial port = main.cwKeyMode < 2 ? main.catSerial : main.pttSerial;
		boolean rts = main._currentptt.equals("RTS");
		String wpm = getValue("CWSPEED");
		java.util.List<Long> times = morseTimes(text, Common.IsNumber(wpm) ? Double.parseDouble(wpm) : 20);
		if (main.cwKeyMode == 1 || main.cwKeyMode == 3)
			sendCommand("SET_PTT", "ON");
		Thread t = new Thread(() -> {
			try {
				for (int i = 0; i < times.size() && main._sendingcw && keyer == Thread.currentThread(); i++) {
					key(port, rts, i % 2 == 0);
					Thread.sleep(times.get(i));
				}
				if (keyer == Thread.currentThread())
					key(port, rts, false);
			} catch (Exception e) {
				// the port was closed
			}
			if (keyer == Thread.currentThread() && main._sendingcw)
				Common.CallSubDelayed(ba, jareccore.class, "btnStopCW_Click");
		}, "keyer");
		keyer = t;
		t.setDaemon(true);
		t.start();
	}

	private static void key(anywheresoftware.b4j.serial.Serial port, boolean rts, boolean down) {
		if (rts)
			port.setRTS(down);
		else
			port.setDTR(down);
	}

	/**
	 * How long (ms) the key is down, up, down, up ... for text in Morse at wpm words a minute: a dot is 1200 / wpm ms,
	 * a dash three dots; one dot between the signs of a letter, three between letters, seven between words.
	 */
	public java.util.List<Long> morseTimes(String text, double wpm) {
		long dot = Math.round(1200 / wpm);
		ArrayList<Long> times = new ArrayList<>();
		for (String word : text.trim().split("\\s+")) {
			for (char c : word.toCharArray())
				if (MORSE.containsKey(c)) {
					for (char sign : MORSE.get(c).toCharArray())
						times.addAll(Arrays.asList(sign == '-' ? 3 * dot : dot, dot));
					times.set(times.size() - 1, 3 * dot);
				}
			if (!times.isEmpty())
				times.set(times.size() - 1, 7 * dot);
		}
		if (!times.isEmpty())
			times.remove(times.size() - 1);
		return times;
	}

	/** Added to the help's possible values of a parameter with one range: how it goes to the radio. */
	public String _getparamvalues(String name) {
		return getBinaryMessage(name);
	}

	/** Hex digit pairs joined by commas: "FEFE94" gives "FE,FE,94". */
	public String _formathex(String hex) {
		return hexOf(hex).replaceAll("(..)(?!$)", "$1,");
	}

	/** The first maxBytes bytes of hex as 8-digit binary numbers joined by commas. */
	public String _formatbin(String hex, int maxBytes) {
		StringBuilder sb = new StringBuilder();
		byte[] b = bytes.HexToBytes(hexOf(hex));
		for (int i = 0; i < b.length && i < maxBytes; i++)
			sb.append(i > 0 ? "," : "").append(String.format("%8s", Integer.toBinaryString(b[i] & 0xFF)).replace(' ', '0'));
		return sb.toString();
	}

	/**
	 * Shows an answer in the command builder: the frame (hex) is kept in its answer list and shown in the data list in
	 * the answer format, with its parameters as NAME=VALUE in the value list on the same row (and kept as the last
	 * values); PANEL shows them on the labels instead.
	 */
	public void _displayanswer(String hex, main._parameterandvalue[] pav) throws Exception {
		jareccore._answers.Add(hex);
		String fmt = main._sanswerformat, count = "(" + BA.NumberToString(hex.length() / 2.0) + ") ";
		for (main._parameterandvalue p : pav)
			if (fmt.equals("PANEL")) {
				values.Remove(p.ParamName); // the panel shows every answer, changed or not
				jareccore.handleCommand(p.ParamName, p.Value);
			} else
				values.Put(p.ParamName, p.Value);
		if (fmt.equals("PANEL"))
			return;
		StringBuilder v = new StringBuilder();
		for (main._parameterandvalue p : pav)
			v.append(v.length() > 0 ? ", " : "").append(p.ParamName).append("=").append(p.Value);
		jareccore._lvrecdata.getItems().Add(fmt.equals("STR") ? new String(bytes.HexToBytes(hex), StandardCharsets.UTF_8)
				: fmt.equals("BIN") ? (hex.length() >= 2 ? count + _formatbin(hex, 999) : "") : count + _formathex(hex));
		jareccore._lvvalue.getItems().Add(v.toString());
		jareccore.scrollListsToEnd();
	}

	/** Ends the link to the BTMLC tuner controller (nothing opens one yet). */
	public void _closebtmicro() {
		main.tunerConnected = false;
	}

	/**
	 * The first whole frame in hex (ending with one of ends) that fits the answer of name (any, for a name without
	 * one); "" while a frame is still coming, "XX" when all came and none fits (e.g. the radio's "?;").
	 */
	public String _checkresponse(String name, String[] ends, String hex) {
		int length = 0;
		for (String frame : frames(hex, ends)) {
			main._parameterandvalue[] pav = _prepareanswer(name, frame, false);
			if (shape(name, false).equals("") || pav.length > 0 && pav[0].ParamName.equals(name))
				return frame;
			length += frame.length();
		}
		return length == 0 || length < hex.length() ? "" : "XX";
	}

	/** The network peer hung up. */
	public void _astreamnetsrv_terminated() throws Exception {
		if (main.operationMode == main._op_cli)
			linkLost();
		else
			dropClient();
	}

	/*
	 * The network link of Server, Server v3 and Client: every message is one AsyncStreams prefix frame (4-byte
	 * little-endian length, then the body); the body is UTF-8 text NAME=VALUE.
	 *   client -> server, first   AUTH=<password>; the server answers AUTH=CLI,PTT,RIG (the rights it gives) or
	 *                             AUTH=DENIED and hangs up; with no right password within 8 s (tmrAuthTimeout) it hangs up
	 *   both ways, every second   HB= (heartbeat); a peer that sent nothing for SESSION_TIMEOUT is dropped
	 *   server -> client          each radio value as NAME=VALUE, the scope's frames as SPECTRUM=<levels in hex>,
	 *                             PTT=OFF, KEYTEXT=<text>, CW=STOP, and the status as
	 *                             STATUS=msg<text> (STATUS=xxx: no status; main._statusprefix is "STATUS=")
	 *   client -> server          SET_<P>=<value>, READ_<P>=, FREQ=<Hz> (the knob), TUNER=NONE|TRANSCEIVER|EXTERNAL|BTMLC|
	 *                             PRESSED|RELEASED, MORSE=<text>, TXMETER=<0-4>, CONNECT=OFF
	 * After AUTH, Server v3 writes each message's bytes to the radio and sends the radio's bytes back as one message.
	 * Bridge has no frames and no AUTH: raw bytes go both ways between the TCP peer and the radio.
	 */
	public void _astreamnetsrv_newdata(byte[] buffer) throws Exception {
		heardAt = System.currentTimeMillis();
		if (main.operationMode == main._op_bri) {
			main.catStreams.Write(buffer);
			return;
		}
		String text = new String(buffer, StandardCharsets.UTF_8);
		String name = text.contains("=") ? text.substring(0, text.indexOf("=")) : text, value = text.substring(name.length() + (text.contains("=") ? 1 : 0));
		if (main.operationMode == main._op_cli)
			fromServer(name, value);
		else if (!main.validResponse)
			authenticate(name, value);
		else if (name.equals("CONNECT"))
			dropClient();
		else if (main.operationMode == main._op_srv_v3 && !name.equals("HB"))
			main.catStreams.Write(buffer);
		else if (main.operationMode == main._op_srv)
			fromClient(name, value);
	}

	public void _astreamnetsrv_error() throws Exception {
		_astreamnetsrv_terminated();
	}

	private void authenticate(String name, String value) throws Exception {
		if (!name.equals("AUTH") || !value.equals(main.password)) {
			sendCommand("AUTH=DENIED");
			jareccore.showErrorMessage("Invalid password");
			dropClient();
			return;
		}
		main._tmrauthtimeout.setEnabled(false);
		main.clientConnected = main.validResponse = main.sessionOpen = main.relayActive = true;
		main._tmrheartbeatsrv.setEnabled(true);
		// audio first: the client connects its TCP audio as soon as it has the answer
		jareccore.startAudio();
		sendCommand("AUTH=CLI,PTT,RIG");
		if (main.operationMode == main._op_srv)
			openLink();
	}

	/** A client's message to the server (srv): radio commands and what the client's radio window does. */
	private void fromClient(String name, String value) throws Exception {
		int t = Arrays.asList("NONE", "TRANSCEIVER", "EXTERNAL", "BTMLC", "PRESSED", "RELEASED").indexOf(value);
		if (name.equals("FREQ")) {
			// the client turns its knob: the server's display follows, and its poll leaves the frequency alone a while
			_refreshdisplay();
			if (_applyfreq(value))
				jareccore._set_freqdisplay();
		} else if (name.equals("TUNER") && t >= 4)
			jareccore._pnlknobpanel_touch(t == 4 ? jareccore._touch_action_down : jareccore._touch_action_up, 1,
					(float) jareccore._pnlknobpanel.getHeight() - 1);
		else if (name.equals("TUNER") && t >= 0)
			main.tunerMode = new int[] {main._tuner_none, main._tuner_transceiver, main._tuner_external, main._tuner_btmlc}[t];
		else if (name.equals("MORSE")) {
			jareccore.sendCw(value);
			main._sendingcw = true;
			_keymorse(value);
		} else if (name.equals("TXMETER")) {
			main.txMeterIndex = Integer.parseInt(value);
			jareccore.updateMeterLabel();
			sendCommand("SET_METERSEL", new String[] {"SWRMTR", "PWRMTR", "MODMTR", "ALCMTR", "VLTMTR"}[main.txMeterIndex]);
		} else if (!name.equals("HB"))
			sendCommand(name, value);
	}

	/** The server's message to the client: the answer to its password, the radio's values, the status, CW. */
	private void fromServer(String name, String value) throws Exception {
		if (name.equals("AUTH") && value.equals("DENIED")) {
			jareccore.showErrorMessage("Invalid password");
			linkLost();
		} else if (name.equals("AUTH")) {
			// the server sends every value again: none is taken as unchanged from an earlier link
			_initdefaults();
			main.linkedToServer = true;
			main.cliAllowed = value.contains("CLI");
			main.pttAllowed = value.contains("PTT");
			main.rigAllowed = value.contains("RIG");
			jareccore._btnconnect.setText("DISCONN");
			jareccore._btnconnect.setId("connectgreen");
			jareccore.resetMeter();
			jareccore.startAudio();
		} else if (name.equals("STATUS"))
			jareccore.showStatus(value.startsWith("msg") ? value.substring(3) : "");
		else if (name.equals("KEYTEXT"))
			jareccore.sendCw(value);
		else if (name.equals("CW")) {
			if (jareccore._btnstopcw.IsInitialized())
				jareccore._btnstopcw_click();
		} else if (name.equals("SPECTRUM"))
			scope(value);
		else if (!name.equals("HB"))
			jareccore.handleCommand(name, value);
	}

	/** A frame of the radio's scope (its levels as hex text) goes to the waterfall while it has its range. */
	private void scope(String levels) throws Exception {
		if (!main._graphendfreq.equals(""))
			jareccore._spectrum_newdata(bytes.HexToBytes(levels));
	}

	/** The server's client is gone or refused: its stream, socket, timers, radio link and audio end; then listen again. */
	private void dropClient() throws Exception {
		main._tmrheartbeatsrv.setEnabled(false);
		main._tmrauthtimeout.setEnabled(false);
		main.clientConnected = main.validResponse = main.sessionOpen = main.relayActive = false;
		closeStream();
		main.catSocket.Close();
		if (main.operationMode == main._op_srv && main._connected) {
			sendCommand("SET_PTT", "OFF");
			closeConnection();
		}
		jareccore.stopAudio();
		if (main.catServerActive)
			main.serverSocket.Listen();
	}

	/** Closes the link's stream; a new object serves the next link (the closed one's reader may still end after it is initialized again). */
	private static void closeStream() {
		if (main._streams.IsInitialized())
			main._streams.Close();
		main._streams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
	}

	/** The client's link to the server ended: the radio window shows it unlinked. */
	private void linkLost() throws Exception {
		stopClientLink();
		jareccore.setLinkActive(false);
		jareccore.resetLinkUi();
		jareccore._utctimer.setEnabled(false);
		jareccore._lblmeter.setTextColor(JFX.Colors.DarkGray);
	}

	/**
	 * Bytes from the radio: the whole frames in main._responsebuffer go, as parameter and value, to
	 * jareccore.handleCommand (to the command builder's list while it shows), the scope's (SPECTRUM: its levels as hex
	 * text) to jareccore._spectrum_newdata while the waterfall has its range; an awaited read the radio refused gets
	 * the value "?". While the command builder shows and no read is awaited, its Send reads the buffer itself.
	 */
	public void _astreamcom_newdata(byte[] buffer) throws Exception {
		b4xbytesbuilder b = main._responsebuffer;
		b._putbytes(b._getbytes().length, buffer);
		if (builderShown() && pending.equals(""))
			return;
		String hex = bytes.HexFromBytes(b._getbytes());
		java.util.List<String> frames = frames(hex, main._responseends);
		ArrayList<main._parameterandvalue[]> answers = new ArrayList<>();
		int used = 0;
		for (String frame : frames) {
			main._parameterandvalue[] pav = _prepareanswer(pending, frame, false);
			if (!pending.equals("") && (pav.length == 0 || pav[0].ParamName.equals(pending))) {
				pav = pav.length == 0 ? new main._parameterandvalue[] {pav(pending, "?")} : pav;
				pending = "";
			}
			answers.add(pav);
			used += frame.length();
		}
		b._clear();
		b._putbytes(0, bytes.HexToBytes(hex.substring(used)));
		next();
		for (int i = 0; i < answers.size(); i++)
			if (builderShown())
				_displayanswer(frames.get(i), answers.get(i));
			else
				for (main._parameterandvalue p : answers.get(i))
					if (!p.ParamName.equals("SPECTRUM"))
						jareccore.handleCommand(p.ParamName, p.Value);
					else if (main.operationMode == main._op_srv)
						sendCommand("SPECTRUM=" + p.Value);
					else
						scope(p.Value);
	}
}
