package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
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

	// The audio codec of the network link
	public static class _codec {
		public byte[] encode(byte[] pcm) {
			throw new IllegalStateException("unfinished");
		}

		public byte[] decode(byte[] data) {
			throw new IllegalStateException("unfinished");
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
		jareccore._editing = flag(p, "bQSYinTx");
		jareccore._isdebug = flag(p, "bScan20KHz");
		main.serverPort = (int) number(p, "nwPort", 0);
		main.remoteHost = text(p, "nwRemoteHost", "");
		main.remotePort = (int) number(p, "nwRemotePort", 0);
		main.pttTimeout = (int) number(p, "iPTTtimeout", 60);
		main.tunerMode = (int) number(p, "iTunerMode", main._tuner_none);
		main.bufferSize = (int) number(p, "iBuffer", 0);
		main.macroList = _split(text(p, "lstTxtMacros", "FOO|FOO|FOO|FOO|FOO|FOO|FOO|FOO"), "|");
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
		main.cwState = (int) number(d, "CWKEY", 0);
		main.cwCatPtt = flag(d, "CWCATPTT");
		main.bands = text(d, "BANDS", "");
		main._onconnectcmd = text(d, "ONCONNECT", "");
		main._ondisconnectcmd = text(d, "ONDISCONNECT", "");
		main.paramsList = text(d, "LSTPARAMS", "");
		main._paramnames = _split(main.paramsList, ",");
		main.labelsList = text(d, "LSTLABELS", "");
		refresh();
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
	public void setvalue(String key, String value) throws Exception {
		main.settings.Put(key, value);
		saveSettings();
	}

	public String getSetting(String key) {
		return text(main.settings, key, "");
	}

	public void sendCommand(String cmd, String value) {
		throw new IllegalStateException("unfinished");
	}

	public void sendCommand(String line) {
		throw new IllegalStateException("unfinished");
	}

	public void sendKey(String text) {
		throw new IllegalStateException("unfinished");
	}

	public String _send(String hex) {
		throw new IllegalStateException("unfinished");
	}

	public String getValue(String name) {
		throw new IllegalStateException("unfinished");
	}

	public String getLogField(List records, int index, String field) {
		throw new IllegalStateException("unfinished");
	}

	public List _removeentry(List lines, String name) {
		throw new IllegalStateException("unfinished");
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

	public void setValue(String meter, double level) {
		throw new IllegalStateException("unfinished");
	}

	public boolean isFrequencyAllowed(String hz) {
		throw new IllegalStateException("unfinished");
	}

	public double interpolate(String lut, double x) {
		throw new IllegalStateException("unfinished");
	}

	public main._bandlimits getBandLimits(String band) {
		throw new IllegalStateException("unfinished");
	}

	/** How many times sub stands in s, not overlapping. */
	public int countOccurrences(String s, String sub) {
		int n = 0;
		for (int at = s.indexOf(sub); at >= 0; at = s.indexOf(sub, at + sub.length()))
			n++;
		return n;
	}

	public String convertParameter(String name) {
		throw new IllegalStateException("unfinished");
	}

	public float computeLevel(byte[] pcm, boolean mic) {
		throw new IllegalStateException("unfinished");
	}

	public main._parameterandvalue[] _prepareanswer(String name, String hex, boolean alt) {
		throw new IllegalStateException("unfinished");
	}

	public boolean _ishex(String s) {
		throw new IllegalStateException("unfinished");
	}

	public void updateWaterfall() {
		throw new IllegalStateException("unfinished");
	}

	/** Ends the server side of the network link: the peer's stream and socket, the listening socket, their timers. */
	public void stopServerLink() throws Exception {
		main._tmrheartbeatsrv.setEnabled(false);
		main._tmrauthtimeout.setEnabled(false);
		jareccore._disconnecttimer.setEnabled(false);
		if (main._streams.IsInitialized())
			main._streams.Close();
		main.catSocket.Close();
		main.serverSocket.Close();
		main.catServerActive = main.clientConnected = main.relayActive = false;
		if (main.operationMode == main._op_srv_v3 && main._portsopen)
			jareccore._disconnectcat();
	}

	public void stepValue(double delta, String param) {
		throw new IllegalStateException("unfinished");
	}

	public void setModeFilter(String brand, String mode, String filter) {
		throw new IllegalStateException("unfinished");
	}

	public void selectBand(String band) {
		throw new IllegalStateException("unfinished");
	}

	public double readLevel(String cmd, String raw) {
		throw new IllegalStateException("unfinished");
	}

	public String normalizeList(String csv) {
		throw new IllegalStateException("unfinished");
	}

	public boolean isWaterfallSupported() {
		throw new IllegalStateException("unfinished");
	}

	public String formatValue(String s) {
		throw new IllegalStateException("unfinished");
	}

	public String formatFrequency(String hz) {
		throw new IllegalStateException("unfinished");
	}

	public String formatDate(String adifDate) {
		throw new IllegalStateException("unfinished");
	}

	public void openLink() {
		throw new IllegalStateException("unfinished");
	}

	public void closeConnection() {
		throw new IllegalStateException("unfinished");
	}

	public String _buildcommand(String cmd, String value, String template) {
		throw new IllegalStateException("unfinished");
	}

	public void applyZoom() {
		throw new IllegalStateException("unfinished");
	}

	public void applyPending() {
		throw new IllegalStateException("unfinished");
	}

	public void updateFrequency(String hz) {
		throw new IllegalStateException("unfinished");
	}

	public void updateBand(String freq, String band) {
		throw new IllegalStateException("unfinished");
	}

	public main._utctime toUtcTime(long ticks) {
		throw new IllegalStateException("unfinished");
	}

	/** Ends the client side of the network link: its stream, socket and heartbeat, and the rights the server gave. */
	public void stopClientLink() throws Exception {
		main._tmrheartbeatcli.setEnabled(false);
		if (main._streams.IsInitialized())
			main._streams.Close();
		main.socket.Close();
		main.transmitting = main.cliAllowed = main.pttAllowed = main.rigAllowed = false;
	}

	public void requestQrzKey() {
		throw new IllegalStateException("unfinished");
	}

	public void queryCallsign(String call, boolean flag) {
		throw new IllegalStateException("unfinished");
	}

	public void setRadioBand(String radioName, double freq) {
		throw new IllegalStateException("unfinished");
	}

	public void sendStatusToClient(String text) {
		throw new IllegalStateException("unfinished");
	}

	public List searchRecords(String field, String value, boolean exact) {
		throw new IllegalStateException("unfinished");
	}

	public void _refreshdisplay() {
		throw new IllegalStateException("unfinished");
	}

	public void notifyLayoutChanged() {
		throw new IllegalStateException("unfinished");
	}

	public _bandpreset lookupBand(String band) {
		throw new IllegalStateException("unfinished");
	}

	public void loadAdifFile(String dir, String file) {
		throw new IllegalStateException("unfinished");
	}

	public boolean hasParam(String name) {
		throw new IllegalStateException("unfinished");
	}

	public String adifHeader() {
		throw new IllegalStateException("unfinished");
	}

	public String getBinaryMessage(String cmd) {
		throw new IllegalStateException("unfinished");
	}

	public main._bandandpreferredmode getBandAndPreferredMode(long hz) {
		throw new IllegalStateException("unfinished");
	}

	public List _getparamoptions(String name) {
		throw new IllegalStateException("unfinished");
	}

	public String formatQso(main._qsodata qso) {
		throw new IllegalStateException("unfinished");
	}

	public String formatParameter(String cmd, String sliderValue) {
		throw new IllegalStateException("unfinished");
	}

	public String encodeParam(String literal) {
		throw new IllegalStateException("unfinished");
	}

	public String describeSetting(String cmd) {
		throw new IllegalStateException("unfinished");
	}

	public boolean _applyfreq(String hz) {
		throw new IllegalStateException("unfinished");
	}

	public void _tmrheartbeatsrv_tick() {
		throw new IllegalStateException("unfinished");
	}

	public void _tmrheartbeatcli_tick() {
		throw new IllegalStateException("unfinished");
	}

	public void _tmrauthtimeout_tick() {
		throw new IllegalStateException("unfinished");
	}

	public void _stoplink() {
		throw new IllegalStateException("unfinished");
	}

	public void _savememoryname(String name, String tag) {
		throw new IllegalStateException("unfinished");
	}

	public void _recallmemory(String tag) {
		throw new IllegalStateException("unfinished");
	}

	public void _mysocket_connected(boolean success) {
		throw new IllegalStateException("unfinished");
	}

	public void _keymorse(String text) {
		throw new IllegalStateException("unfinished");
	}

	public String _getparamvalues(String name) {
		throw new IllegalStateException("unfinished");
	}

	public String _formathex(String hex) {
		throw new IllegalStateException("unfinished");
	}

	public String _formatbin(String hex, int maxBytes) {
		throw new IllegalStateException("unfinished");
	}

	public void _displayanswer(String hex, main._parameterandvalue[] pav) {
		throw new IllegalStateException("unfinished");
	}

	public void _closebtmicro() {
		throw new IllegalStateException("unfinished");
	}

	public String _checkresponse(String name, String[] ends, String hex) {
		throw new IllegalStateException("unfinished");
	}

	public void _astreamnetsrv_terminated() {
		throw new IllegalStateException("unfinished");
	}

	public void _astreamnetsrv_newdata(byte[] buffer) {
		throw new IllegalStateException("unfinished");
	}

	public void _astreamnetsrv_error() {
		throw new IllegalStateException("unfinished");
	}

	public void _astreamcom_newdata(byte[] buffer) {
		throw new IllegalStateException("unfinished");
	}
}
