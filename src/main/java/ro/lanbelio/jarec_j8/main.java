/*
 * Starts the JavaFX program and holds the state that every other module reads and writes as public
 * static fields. main() keeps the command-line arguments and calls launch(), and JavaFX then calls
 * start() on the FX thread. start() resets these fields with _process_globals, then jareccore's
 * own globals, wraps the stage in a Form and hands it, with the arguments, to
 * jareccore._initappgui. No instance state exists here: prxtxshared and jareccore reach the radio
 * link, timers, sockets and settings maps only through these fields. Anything that replaces a
 * field, such as closeStream with _streams, is seen by every later reader.
 */
package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.serial.Serial;
import javafx.application.Application;
import javafx.stage.Stage;

/**
 * The main module: the start of the program, and the state that the other modules share. The
 * program settings (jsn4.cfg) are in _globals, the profile (*.prf4) in settings and the radio
 * definition (*.radio4) in prefs.
 */
public class main extends Application {
	/**
	 * The BA that the forms and canvases of this module are initialized with; it is made when the
	 * class loads, before start() runs.
	 */
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.main", null);
	/**
	 * launch() builds a fresh Application instance and passes start() only the Stage, so the
	 * arguments travel through this static field.
	 */
	private static String[] startArgs = new String[0];

	// Band and the mode preferred in it
	public static class _bandandpreferredmode {
		/**
		 * getBandAndPreferredMode leaves band "" outside every band table row and sets mode to LSB
		 * below 10 MHz, else USB; 7074000 gives 40m and LSB.
		 */
		public String band;
		public String mode;
	}

	// Band edges in Hz, 0 and 0 when not a band
	public static class _bandlimits {
		/**
		 * Filled from the BAND_TABLE column for ITU region _iitu (1-3); both stay 0 when the band
		 * or region is unknown, which callers read as no limit.
		 */
		public long lo;
		public long hi;
	}

	// One parameter of a CAT answer
	public static class _parameterandvalue {
		/**
		 * Auto-info frames name the key after its prefix, so PAT_MODE gives "MODE"; a read that
		 * the radio refused arrives as the pending name with Value "?".
		 */
		public String ParamName;
		public String Value;
	}

	public static class _utctime {
		/**
		 * Set by toUtcTime from epoch milliseconds taken in UTC, whatever the system zone.
		 */
		public int Hour;
		public int Minute;
		public int Second;
	}

	// The callsign look-up result; a field stays null until the look-up gives it
	public static class _qrzdata {
		/**
		 * False in the empty record made by _process_globals; queryCallsign swaps in a new, filled
		 * record marked true rather than changing this one.
		 */
		public boolean IsInitialized;
		public String IMAGE, NAME, GRIDSQUARE, QTH, COUNTRY, BORN, AGE, COMMENT, DISTANCE, WEB, URL, ADDR, STATE, ZIP,
				ITU, CQZ, DXCC, CCODE, EMAIL, QSLMGR, MQSL, EQSL, LOTW;
	}

	// The contact being logged
	public static class _qsodata {
		/**
		 * FREQ holds text such as "14.074MHz"; formatQso strips "MHz" and derives BAND from the
		 * number, so 14.074 gives 20m.
		 */
		public String CALL, NAME, GRIDSQUARE, QTH, COUNTRY, FREQ, MODE, RST_SENT, RST_RCVD, COMMENT;
	}

	/**
	 * Program settings written to jsn4.cfg by saveSettings; askQrz reads sQRZurl from here, and
	 * loadAdifFile stores sLogFolder and sLogFile here.
	 */
	public static Map _globals = null;
	public static Map prefs = null;
	public static Map settings = null;
	/**
	 * One of the codes that operationMode is compared with; prxtxshared routes network messages by
	 * them, client (2), server (1), server v3 (4), bridge (3) or control (0).
	 */
	public static int _op_cli = 0;
	public static LabelWrapper[] labels;
	public static List macroList = null;
	public static int _op_srv = 0;
	/**
	 * Starts as 0, equal to _op_ctl, so neither the client nor the server branch of the network
	 * handlers applies until a mode is chosen.
	 */
	public static int operationMode = 0;
	public static _qrzdata _qrzinfo = null;
	public static List profileList = null;
	public static int _op_ctl = 0;
	public static int _op_srv_v3 = 0;
	public static CanvasWrapper[] canvases;
	/**
	 * With cwKeyMode 0 or 1, _keymorse keys the RTS or DTR line of this port; with 2 or 3 it uses
	 * pttSerial.
	 */
	public static Serial catSerial = null;
	public static Serial pttSerial = null;
	public static int frameCounter = 0;
	public static List frameQueue = null;
	public static String comPortNames = "";
	public static _qsodata qso = null;
	public static String pttPort = "";
	public static String profileName = "";
	public static String profileFileName = "";
	public static String _selectedptt = "";
	public static String _configsubpath = "";
	/**
	 * Index into txMeterNames (0-4), which the poll reads while pttActive; a client changes it
	 * with TXMETER=<n>.
	 */
	public static int txMeterIndex = 0;
	public static List _setlist = null;
	public static List _readlist = null;
	public static List _patlist = null;
	public static int tunerMode = 0;
	public static double meterLevel = 0;
	public static String configDir = "";
	public static String _scatport = "";
	public static ButtonWrapper[] _membuttons;
	public static boolean _knobheld = false;
	public static String _graphstartfreq = "";
	public static boolean useRadioAudio = false;
	public static boolean useHeadsetAudio = false;
	public static String suffix = "";
	public static List searchResults = null;
	public static Timer pttTimer = null;
	/**
	 * Chooses between the TX meter and the RX meter on the poll's meter turn.
	 */
	public static boolean pttActive = false;
	public static String prefix = "";
	public static String paramsList = "";
	public static SocketWrapper audioSocket = null;
	public static String _radiobrand = "";
	/**
	 * 0 here; _loadconfigvalues takes iPTTtimeout from the profile, defaulting to 60.
	 */
	public static int pttTimeout = 0;
	public static boolean autoInfoEnabled = false;
	public static String _graphendfreq = "";
	public static String _scurrentcommandsparamname = "";
	public static int _op_bri = 0;
	public static List _lstcalcommands = null;
	/**
	 * updateWaterfall divides the scope span by this, and applyZoom first clamps it to
	 * 1..MAX_ZOOM; with a 200000 Hz span, zoom 4 gives 50000 Hz.
	 */
	public static int zoomLevel = 0;
	public static float startWidth = 0;
	public static float startHeight = 0;
	public static SocketWrapper.ServerSocketWrapper serverSocket = null;
	public static int serverPort = 0;
	public static String qrzUser = "";
	public static String qrzPass = "";
	public static int meterTicks = 0;
	public static ButtonWrapper[] bandSelButtons;
	/**
	 * The framed network link; closeStream replaces the object after closing it, so read this
	 * field each time rather than holding a copy.
	 */
	public static AsyncStreams _streams = null;
	public static AsyncStreams catStreams = null;
	public static SocketWrapper catSocket = null;
	public static int _tuner_btmlc = 0;
	public static String _rigfreq = "";
	public static String _radiomodel = "";
	public static boolean _fastmode = false;
	public static String _currentcmdformat = "";
	/**
	 * Set by openLink once the serial ports open; a line PTT only drives RTS or DTR while it is
	 * true.
	 */
	public static boolean _connected = false;
	public static Timer toastTimer = null;
	public static SocketWrapper.UDPSocket streamSocket = null;
	public static SocketWrapper socket = null;
	public static AsyncStreams audioClientStream = null;
	public static String remoteHost = "";
	public static String radioFileName = "";
	public static String[] txMeterNames;
	public static String[] rxMeterNames;
	public static int rxMeterIndex = 0;
	public static List localAddresses = null;
	public static boolean autoStart = false;
	public static int _tuningstep = 0;
	public static int _tuner_none = 0;
	public static int _tuner_external = 0;
	public static String _savedtxpower = "";
	public static String _savedmode = "";
	public static String _sanswerformat = "";
	/**
	 * Radio bytes not yet used; _astreamcom_newdata appends to it, consumes whole frames and puts
	 * back the unfinished tail for the next call.
	 */
	public static b4xbytesbuilder _responsebuffer = null;
	public static boolean _plotready = false;
	public static List _paramdefs = null;
	public static boolean _muted = false;
	/**
	 * The tuned frequency in Hz, which the waterfall range is centred on.
	 */
	public static long _currentfreq = 0;
	public static boolean tcpAudio = false;
	public static int[] spectrumLevels;
	public static boolean rtsPower = false;
	public static boolean qrzReady = false;
	public static String password = "";
	public static String myCallsign = "";
	public static int meterBarLevel = 0;
	public static String _logfilename = "";
	public static String labelsList = "";
	public static boolean highlightPending = false;
	public static boolean debugMode = false;
	public static boolean autoPonEnabled = false;
	public static boolean autoPoffEnabled = false;
	public static int _tuner_transceiver = 0;
	public static double _stephz = 0;
	public static String _speed = "";
	public static boolean _readallexpired = false;
	public static String _radioaddress = "";
	/**
	 * Sixteen memory slots, each "NAME,FREQ,MODE" or "", stored in the profile as lstMemories
	 * joined by "|".
	 */
	public static String[] _memories;
	public static boolean _dtrpower = false;
	public static CanvasWrapper _cvsmeter = null;
	/**
	 * _keymorse uses RTS only for "RTS"; any other value, including the default "NONE", keys DTR.
	 */
	public static String _currentptt = "";
	public static boolean tunerConnected = false;
	public static boolean linkedToServer = false;
	public static String squelchState = "";
	public static int slowSpeed = 0;
	public static SocketWrapper.ServerSocketWrapper audioServerSocket = null;
	public static boolean _rewactive = false;
	public static boolean reversePot = false;
	public static int remotePort = 0;
	public static boolean relayActive = false;
	public static String recRadioInterface = "";
	public static int radioOutputDeviceId = 0;
	public static int radioInputDeviceId = 0;
	public static String qrzKey = "";
	public static String playRadioInterface = "";
	public static boolean pendingLoad = false;
	public static int _packetcount = 0;
	public static AsyncStreams audioServerStream = null;
	public static boolean muteOnSquelch = false;
	public static double meterSmoothing = 0;
	public static String _logfolder = "";
	public static int[] levelTable;
	public static long lastRecTime = 0;
	public static boolean highlightShown = false;
	public static int headsetOutputDeviceId = 0;
	public static int headsetInputDeviceId = 0;
	public static int fastSpeed = 0;
	public static int cwKeyMode = 0;
	public static String modeSetting = "";
	public static File.TextReaderWrapper configReader = null;
	public static List _paramnames = null;
	public static boolean catServerActive = false;
	public static List _calllogs = null;
	public static String btmlcPort = "";
	public static int[] baudRates;
	public static String _sbaudrate = "";
	public static String bands = "";
	public static boolean _usecustomstep = false;
	public static String _tunemode = "";
	public static Timer _timmeter = null;
	public static String _srecheadsetinterface = "";
	public static String _splayheadsetinterface = "";
	public static String _smyip = "";
	public static String _statusprefix = "";
	public static int _iitu = 0;
	public static List _extralist = null;
	public static int _dwellms = 0;
	public static String _catprotocol = "";
	public static double _calibration = 0;
	public static boolean validResponse = false;
	public static String _tunepower = "";
	public static boolean sourceActive = false;
	public static String shellCommandName = "";
	public static boolean sessionOpen = false;
	public static boolean _portsopen = false;
	public static Serial serialPort = null;
	public static boolean connecting = false;
	public static boolean rigAllowed = false;
	public static String remotePortText = "";
	public static String[] radioNames;
	public static int radioIndex = 0;
	public static double radioAudioOutLevel = 0;
	public static double radioAudioInLevel = 0;
	public static String qrzCall = "";
	public static boolean pttLatched = false;
	public static ButtonWrapper pttButtonHolder = null;
	public static boolean pttAllowed = false;
	public static boolean pollSquelchStatus = false;
	public static int _interval = 0;
	public static boolean pocketConnected = false;
	public static String _picname = "";
	public static String _ondisconnectcmd = "";
	public static String _onconnectcmd = "";
	public static int meterScale = 0;
	public static double meterSample = 0;
	public static PaneWrapper.ConcretePaneWrapper _meterbacking = null;
	public static PaneWrapper.ConcretePaneWrapper _meterledbacking = null;
	public static File.TextWriterWrapper builderOutput = null;
	public static int _packetlength = 0;
	public static String lastCommand = "";
	public static boolean highlightSuppressed = false;
	public static double headsetAudioOutLevel = 0;
	public static double headsetAudioInLevel = 0;
	public static String _fstepvalue = "";
	public static String _frangevalue = "";
	/**
	 * Set by _refreshdisplay while the user tunes, so the poll skips its frequency read; tmrFreq
	 * ends that pause.
	 */
	public static boolean freqActive = false;
	public static boolean cwCatPtt = false;
	public static long currentTime = 0;
	public static boolean builderActive = false;
	public static boolean clientConnected = false;
	public static boolean cliAllowed = false;
	public static String cbLabel = "";
	public static boolean busy = false;
	public static int bufferSize = 0;
	/**
	 * The last frequency used in each band, filled by updateBand; selectBand falls back to the
	 * band's preset when a band has no entry.
	 */
	public static Map bandFreqMap = null;
	public static String _appversion = "";
	public static String _appname = "";
	public static boolean _waterfalldone = false;
	public static Timer _tmrheartbeatsrv = null;
	public static Timer _tmrheartbeatcli = null;
	public static Timer _tmrfreq = null;
	public static Timer _tmrauthtimeout = null;
	public static boolean _swrreceived = false;
	public static int _swrindex = 0;
	public static long _spanlow = 0;
	public static long _spanhigh = 0;
	public static boolean _sendingcw = false;
	public static List _rxbuffer = null;
	public static Map radiosMap = null;
	/**
	 * Frame endings in hex; loadConfig sets it to the SUFFIX alone, or to no entries, in which
	 * case the whole buffer counts as one frame.
	 */
	public static String[] _responseends;
	/**
	 * A one-shot request: the next poll tick clears it and queues a read of every READ_ line.
	 */
	public static boolean _readallrequested = false;
	public static boolean _isaudioattached = false;
	public static int _fillcolor = 0;
	public static String _currentparamvalue = "";
	public static List _contactlist = null;
	public static boolean _bignoreguievents = false;
	public static String _bandcomments = "";
	public static ButtonWrapper[] _bandbuttons;
	public static int _badr = 0;
	public static udplink _udp1 = null;
	public static udplink _udp2 = null;
	public static hostresolver _hostresolver = null;

	public static void main(String[] args) {
		startArgs = args;
		launch(args);
	}

	@Override
	public void start(Stage stage) throws Exception {
		// Shared fields are reset here before jareccore's and before the GUI is built, so the GUI
		// setup finds every list, timer and socket object already made.
		_process_globals();
		jareccore._process_globals();
		Form form1 = new Form();
		// Binds the JavaFX stage to a Form under the name MainForm, through which jareccore
		// reaches the main window.
		form1.initWithStage(ba, stage, "MainForm");
		_appstart(form1, startArgs);
	}

	public static String _appstart(Form _form1, String[] _args) throws Exception {
		jareccore._initappgui(_form1, _args);
		return "";
	}

	/** The program's strings are kept as given: the bytes are returned as text, unchanged. */
	public static String decodeString(byte[] data, int key) {
		return new String(data, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Makes a level bar (canvas) for each of the count value labels. */
	public static void initLabels(int count) {
		// Replaces the whole array on each call; a count of 0 leaves an empty array.
		canvases = new CanvasWrapper[count];
		for (int i = 0; i < count; i++) {
			canvases[i] = new CanvasWrapper();
			canvases[i].Initialize(ba, "");
		}
	}

	public static String _process_globals() throws Exception {
		_globals = new Map();
		prefs = new Map();
		settings = new Map();
		// Mode codes are kept distinct so that operationMode matches exactly one of them.
		_op_cli = 2;
		macroList = new List();
		_op_srv = 1;
		operationMode = 0;
		_qrzinfo = new _qrzdata();
		profileList = new List();
		_op_ctl = 0;
		_op_srv_v3 = 4;
		catSerial = new Serial();
		pttSerial = new Serial();
		frameCounter = 0;
		frameQueue = new List();
		comPortNames = "";
		qso = new _qsodata();
		pttPort = "";
		profileName = "";
		profileFileName = "";
		// "CAT" sends SET_PTT to the radio; any other value makes sendCommand key the RTS or DTR
		// line of the PTT port instead.
		_selectedptt = "CAT";
		_configsubpath = "";
		txMeterIndex = 0;
		_setlist = new List();
		_readlist = new List();
		_patlist = new List();
		tunerMode = 0;
		meterLevel = 0;
		configDir = "";
		_scatport = "";
		_knobheld = false;
		_graphstartfreq = "";
		useRadioAudio = false;
		useHeadsetAudio = false;
		suffix = "";
		searchResults = new List();
		pttTimer = new Timer();
		pttActive = false;
		prefix = "";
		paramsList = "";
		audioSocket = new SocketWrapper();
		_radiobrand = "";
		pttTimeout = 0;
		autoInfoEnabled = false;
		_graphendfreq = "";
		_scurrentcommandsparamname = "";
		_op_bri = 3;
		_lstcalcommands = new List();
		zoomLevel = 0;
		startWidth = 0;
		startHeight = 0;
		serverSocket = new SocketWrapper.ServerSocketWrapper();
		serverPort = 0;
		qrzUser = "";
		qrzPass = "";
		meterTicks = 0;
		_streams = new AsyncStreams();
		catStreams = new AsyncStreams();
		catSocket = new SocketWrapper();
		// These four match fromClient's TUNER mapping in order: NONE 0, TRANSCEIVER 1, EXTERNAL 2,
		// BTMLC 3.
		_tuner_btmlc = 3;
		_rigfreq = "";
		_radiomodel = "";
		_fastmode = false;
		_currentcmdformat = "";
		_connected = false;
		toastTimer = new Timer();
		streamSocket = new SocketWrapper.UDPSocket();
		socket = new SocketWrapper();
		audioClientStream = new AsyncStreams();
		remoteHost = "";
		radioFileName = "";
		rxMeterIndex = 0;
		localAddresses = new List();
		autoStart = false;
		_tuningstep = 0;
		_tuner_none = 0;
		_tuner_external = 2;
		_savedtxpower = "";
		_savedmode = "";
		_sanswerformat = "";
		_responsebuffer = new b4xbytesbuilder();
		_plotready = false;
		_paramdefs = new List();
		_muted = false;
		_currentfreq = 0;
		tcpAudio = false;
		rtsPower = false;
		qrzReady = false;
		password = "";
		myCallsign = "";
		meterBarLevel = 0;
		_logfilename = "";
		labelsList = "";
		highlightPending = false;
		debugMode = false;
		autoPonEnabled = false;
		autoPoffEnabled = false;
		_tuner_transceiver = 1;
		_stephz = 0;
		_speed = "";
		_readallexpired = false;
		_radioaddress = "";
		_dtrpower = false;
		_cvsmeter = new CanvasWrapper();
		// The profile's KEY setting replaces this in _loadconfigvalues, defaulting to "NONE" as
		// well.
		_currentptt = "NONE";
		tunerConnected = false;
		linkedToServer = false;
		squelchState = "";
		slowSpeed = 0;
		audioServerSocket = new SocketWrapper.ServerSocketWrapper();
		_rewactive = false;
		reversePot = false;
		remotePort = 0;
		relayActive = false;
		recRadioInterface = "";
		radioOutputDeviceId = 0;
		radioInputDeviceId = 0;
		qrzKey = "";
		playRadioInterface = "";
		pendingLoad = false;
		_packetcount = 0;
		audioServerStream = new AsyncStreams();
		muteOnSquelch = false;
		meterSmoothing = 0;
		_logfolder = "";
		lastRecTime = 0;
		highlightShown = false;
		headsetOutputDeviceId = 0;
		headsetInputDeviceId = 0;
		fastSpeed = 0;
		cwKeyMode = 0;
		modeSetting = "";
		configReader = new File.TextReaderWrapper();
		_paramnames = new List();
		catServerActive = false;
		_calllogs = new List();
		btmlcPort = "";
		_sbaudrate = "";
		bands = "";
		_usecustomstep = false;
		_tunemode = "";
		_timmeter = new Timer();
		_srecheadsetinterface = "";
		_splayheadsetinterface = "";
		_smyip = "";
		// sendStatusToClient prefixes this, so the text "Hello" goes out as STATUS=msgHello and an
		// empty text as STATUS=xxx.
		_statusprefix = "STATUS=";
		_iitu = 0;
		_extralist = new List();
		_dwellms = 0;
		_catprotocol = "";
		_calibration = 0;
		validResponse = false;
		_tunepower = "";
		sourceActive = false;
		shellCommandName = "";
		sessionOpen = false;
		_portsopen = false;
		serialPort = new Serial();
		connecting = false;
		rigAllowed = false;
		remotePortText = "";
		radioIndex = 0;
		radioAudioOutLevel = 0;
		radioAudioInLevel = 0;
		qrzCall = "";
		pttLatched = false;
		pttButtonHolder = new ButtonWrapper();
		pttAllowed = false;
		pollSquelchStatus = false;
		_interval = 0;
		pocketConnected = false;
		_picname = "";
		_ondisconnectcmd = "";
		_onconnectcmd = "";
		meterScale = 0;
		meterSample = 0;
		_meterbacking = new PaneWrapper.ConcretePaneWrapper();
		_meterledbacking = new PaneWrapper.ConcretePaneWrapper();
		builderOutput = new File.TextWriterWrapper();
		_packetlength = 0;
		lastCommand = "";
		highlightSuppressed = false;
		headsetAudioOutLevel = 0;
		headsetAudioInLevel = 0;
		_fstepvalue = "";
		_frangevalue = "";
		freqActive = false;
		cwCatPtt = false;
		currentTime = 0;
		builderActive = false;
		clientConnected = false;
		cliAllowed = false;
		cbLabel = "";
		busy = false;
		bufferSize = 0;
		bandFreqMap = new Map();
		// The only Map initialized here, because updateBand writes to it with no further setup;
		// prefs is initialized later in loadConfig.
		bandFreqMap.Initialize();
		_appversion = "";
		_appname = "";
		_waterfalldone = false;
		_tmrheartbeatsrv = new Timer();
		_tmrheartbeatcli = new Timer();
		_tmrfreq = new Timer();
		_tmrauthtimeout = new Timer();
		_swrreceived = false;
		_swrindex = 0;
		_spanlow = 0;
		_spanhigh = 0;
		_sendingcw = false;
		_rxbuffer = new List();
		radiosMap = new Map();
		_readallrequested = false;
		_isaudioattached = false;
		_fillcolor = 0;
		_currentparamvalue = "";
		_contactlist = new List();
		_bignoreguievents = false;
		_bandcomments = "";
		_badr = 0;
		// Sixteen slots each for the memory and band-select buttons, matching the sixteen
		// _memories entries.
		_membuttons = new ButtonWrapper[16];
		bandSelButtons = new ButtonWrapper[16];
		// The order must match fromClient's SET_METERSEL options (SWRMTR, PWRMTR, ...), which both
		// use txMeterIndex to pick.
		txMeterNames = new String[] {"SWRMETER", "PWRMETER", "MODMETER", "ALCMETER", "VLTMETER"};
		rxMeterNames = new String[] {"SMETER", "VLTMETER"};
		spectrumLevels = new int[475];
		_memories = new String[16];
		levelTable = new int[256];
		// Serial speeds offered for the CAT port; a profile without sBaudrate falls back to the
		// text "9600".
		baudRates = new int[] {1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200};
		radioNames = new String[0];
		_responseends = new String[0];
		_bandbuttons = new ButtonWrapper[39];
		_udp1 = new udplink();
		_udp2 = new udplink();
		_hostresolver = new hostresolver();
		// adifHeader writes these as PROGRAMID and PROGRAMVERSION, and requestQrzKey sends them
		// joined as the agent "jAReC4".
		_appname = "jAReC";
		_appversion = "4";
		// Filling every slot with "" keeps String.join in _savememoryname from writing "null", and
		// lets _recallmemory see an empty slot, which splits into one field and is skipped.
		for (int i = 0; i < _memories.length; i++)
			_memories[i] = "";
		return "";
	}
}
