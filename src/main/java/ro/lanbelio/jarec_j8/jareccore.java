package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper.MenuBarWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper.ProgressBarWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.SystemTrayWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;
import b4j.example.bitmapcreator;
import b4j.example.cssutils;
import b4j.example.dateutils;
import java.util.Arrays;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.text.TextAlignment;
import ro.lanbelio.jaudiostreamer.AudioStreamer;
import ro.lanbelio.jaudiostreamer.aDevice;

public class jareccore {


	// Remote UDP endpoint (host and port)
	public static class _remoteudpsocket {
		/**
		 * Stays false on a fresh object until Initialize runs. Until then remhost is null, not an
		 * empty string, and remport is 0.
		 */
		public boolean IsInitialized;
		public String remhost;
		public int remport;

		/**
		 * Initialize resets an existing object as well as setting up a new one. The host goes back
		 * to an empty string and the port to 0, so calling it after an endpoint is filled in wipes
		 * that endpoint.
		 */
		public void Initialize() {
			IsInitialized = true;
			remhost = "";
			remport = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Every field of this class is static, so this single instance, created when the class loads,
	 * holds no state of its own. All reads and writes go to the shared statics, one copy per class
	 * loader.
	 */
	public static jareccore mostCurrent = new jareccore();

    /**
     * The two strings repeat this package name and this class's fully qualified name as literals,
     * so renaming the package or the class leaves them out of step unless they are edited by hand.
     */
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);

	public static Common __c;

	/**
	 * Like most object fields in this class, this starts null and has no value until something
	 * assigns it.
	 */
	public static anywheresoftware.b4j.object.JavaObject _audiosystem = null;

	/**
	 * Short fields hold -32768 to 32767. Java arithmetic on them yields int, so storing a result
	 * back needs a cast, and a value past the range wraps: (short)(32767 + 1) gives -32768. This
	 * applies to the four knob angle fields here.
	 */
	public static short _knobangle = 0;

	public static short _knobdownangle = 0;

	public static short _knobbaseangle = 0;

	public static short _lastangle = 0;

	public static int _movecnt_knob = 0;

	/**
	 * Starts at 0. Code that reads it before assignment sees 0, not a current time value.
	 */
	public static long _starttime = 0L;

	/**
	 * These four are plain static ints, not final constants, so any code may reassign them. All
	 * four start at 0.
	 */
	public static int _touch_action_down = 0;

	public static int _touch_action_move = 0;

	public static int _touch_action_up = 0;

	public static int _touch_action_move_notouch = 0;

	public static boolean _debugenabled = false;

	public static boolean _loopbackenabled = false;

	public static anywheresoftware.b4j.objects.SystemTrayWrapper _systemtray = null;

	public static anywheresoftware.b4j.objects.SystemTrayWrapper.TrayIconWrapper _trayicon = null;

	public static anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper _iconimage = null;

	public static anywheresoftware.b4a.objects.collections.Map _menuitems = null;

	public static JFX _jfx = null;

	/**
	 * Drag offsets start at 0.0 on both axes until a drag sets them.
	 */
	public static double _dragoffsetx = 0;

	public static double _dragoffsety = 0;

	public static Form _mainform = null;

	public static String _panelstyleprefix;

	/**
	 * Both anchor values start at 0.0.
	 */
	public static double _anchortop = 0;

	public static double _anchorleft = 0;

	public static LabelWrapper _lblmain = null;

	public static LabelWrapper _lblnetaudio = null;

	public static LabelWrapper _lblloopback = null;

	public static LabelWrapper _lblcatport = null;

	public static ComboBoxWrapper _cmbcatcom = null;

	public static ComboBoxWrapper _cmbitu = null;


	/**
	 * No initializer, so this is null until assigned, the same default as the fields set to null
	 * explicitly.
	 */
	public static ByteConverter byteconverter;

	public static TextFieldWrapper _txttcpport = null;

	public static TextFieldWrapper _txtptttimeout = null;

	public static ButtonWrapper _btnstart = null;

	/**
	 * String fields declared without an initializer, this one included, start as null rather than
	 * an empty string. Concatenating one yields the text "null", and calling a method on one
	 * throws until it is assigned.
	 */
	public static String _mutebuttonstyle;

	public static ComboBoxWrapper _cmbbaudrate = null;

	public static String _stylePrefix;

	public static LabelWrapper _lblip = null;

	public static Form _msgboxform = null;

	public static Form _calllogform = null;

	public static Form _radioform = null;

	public static Form _memoriesform = null;

	public static Form _cwform = null;

	public static Form _bandselform = null;

	public static Form _meterselform = null;

	public static Form _downloadform = null;

	public static Form _swrform = null;

	public static Form _qrzdetailsform = null;

	public static Form _biglabelform = null;

	public static Form _keyerform = null;

	public static Form _cattestform = null;

	public static b4xdialog _dialog = null;

	public static CheckboxWrapper _chkqsy = null;

	public static CheckboxWrapper _chkautostart = null;

	public static ComboBoxWrapper _cmbradioaudioin = null;

	public static ComboBoxWrapper _cmbradioaudioout = null;

	public static ComboBoxWrapper _cmbheadsetaudioin = null;

	public static ComboBoxWrapper _cmbheadsetaudioout = null;

	public static CheckboxWrapper _chkradioaudio = null;

	public static CheckboxWrapper _chkheadsetaudio = null;

	public static ProgressBarWrapper _pgbmiclevel = null;

	public static ProgressBarWrapper _pgbspklevel = null;

	public static CanvasWrapper _cvsmodulation = null;

	public static ComboBoxWrapper _cmbpttcom = null;

	public static LabelWrapper _lblptt = null;

	public static LabelWrapper _lblkey = null;

	public static LabelWrapper _lblpttcat = null;

	public static LabelWrapper _lblpttrts = null;

	public static LabelWrapper _lblpttdtr = null;

	public static LabelWrapper _lblkeyrts = null;

	public static LabelWrapper _lblkeydtr = null;

	public static String _labelstyle;

	public static String _activelabelstyle;

	public static LabelWrapper _lblpttcom = null;

	public static LabelWrapper _lblptttimeout = null;

	public static LabelWrapper _lblscoperef = null;

	public static SliderWrapper _sldscoperef = null;

	public static MenuBarWrapper _mnumain = null;

	public static MenuBarWrapper _mnuconfigbuilder = null;

	public static MenuBarWrapper _mnuradio = null;

	public static ComboBoxWrapper _cmbip = null;

	/**
	 * Timer fields declared here start null, and each must be assigned before it is used.
	 */
	public static Timer _pollTimer = null;

	public static Timer _audioTimer = null;

	public static boolean _coarsestep = false;
	/** SPACE is down: its key repeats do not press the PTT again. */
	public static boolean _spaceheld = false;

	public static String _headernote;

	public static String _catprotocoltip;

	public static String _radioaddressnote;

	public static String _frangetip;

	public static String _tunemodetip;

	public static String _fsteptip;

	public static String _prefixtip;

	public static String _suffixtip;

	public static String _lengthtip;

	public static String _bandstip;

	public static String _intervaltip;

	public static String _tunepwrtip;

	public static String _calcommandsnote;

	public static String _cwkeytip;

	public static String _cwcatpttnote;

	public static String _onconnecttip;

	public static String _lstparamsnote;

	public static String _setcommandsnote;

	public static String _readcommandsnote;

	public static String _patternsnote;

	public static String _labelsnote;

/**
 * A String with no initializer, so it starts null.
 */
public static String _configtail;

	public static ButtonWrapper _btndownloadcancel = null;

	public static ButtonWrapper _btndownloadok = null;

	public static ComboBoxWrapper _cmbbrand = null;

	public static ComboBoxWrapper _cmbmodel = null;

	/**
	 * Both download fields start at 0, so comparisons against them before assignment work from 0.
	 */
	public static long _readpressstart = 0L;

	public static long _readlongpresstime = 0L;

	public static String _pttoffsource;

	public static String _pttonsource;

	public static String _lastserialdata;

	/**
	 * Starts null. It must be assigned and initialized before remhost or remport is read through
	 * it, or the read throws a NullPointerException.
	 */
	public static _remoteudpsocket _remoteudpsocketobject = null;

	public static anywheresoftware.b4a.objects.collections.List _comports = null;

	/**
	 * Availability flags start false, so each device or port reads as unavailable until code sets
	 * its flag to true.
	 */
	public static boolean _headsetaudioout_ok = false;


	public static boolean _catport_available = false;


	public static boolean _pttport_available = false;

	public static Timer _disconnecttimer = null;

	public static boolean _radioaudioin_ok = false;

	public static boolean _headsetaudioin_ok = false;

	public static boolean _radioaudioout_ok = false;

	public static String _panelbackgroundcolor;

	public static boolean _alwaysontop = false;

	/**
	 * Like the touch fields, these four are non-final ints that all start at 0.
	 */
	public static int _profile_ask = 0;

	public static int _profile_new = 0;

	public static int _profile_existing = 0;

	public static int _profile_save = 0;

	/**
	 * Two independent streamer fields. Each starts null, and assigning one does not assign the
	 * other.
	 */
	public static AudioStreamer _headsetstreamer = null;

	public static AudioStreamer _radiostreamer = null;

	public static anywheresoftware.b4a.objects.collections.List _audioindevices = null;

	public static anywheresoftware.b4a.objects.collections.List _audiooutdevices = null;

	public static String _availablecolor;

	public static String _activecolor;

	public static prxtxshared _rl = null;

	public static boolean _mempressed = false;

	public static anywheresoftware.b4a.objects.collections.List _answers = null;

	public static TextFieldWrapper _txtradiomodel = null;

	public static LabelWrapper _lblradioaddress = null;

	public static TextFieldWrapper _txtradioaddress = null;

	public static TextFieldWrapper _txtradiobrand = null;

	public static ComboBoxWrapper _cmbcmdformat = null;

	public static ComboBoxWrapper _cmbanswerformat = null;

	public static ButtonWrapper _btnclear = null;

	public static ButtonWrapper _btnmeter = null;

	public static ComboBoxWrapper _cmbcommand = null;

	public static ButtonWrapper _btnremovecmd = null;

	public static ButtonWrapper _btnstore = null;

	public static ButtonWrapper _btnmid = null;

	public static ButtonWrapper _btnptt = null;

	public static TextFieldWrapper _txtcurrentcommand = null;

	public static LabelWrapper _lblpara = null;

	public static ButtonWrapper _btnsend = null;

	public static TextFieldWrapper _txtsent = null;

	public static SliderWrapper _sldparameter = null;

	public static LabelWrapper _lblstatus = null;

	public static LabelWrapper _lblcmdformat = null;

	public static LabelWrapper _lblitu = null;

	/**
	 * Starts null. Nothing here creates it.
	 */
	public static B4XViewWrapper.XUI _xui = null;

	public static boolean _scan20khz = false;

	/**
	 * Starts false, so nothing reads as being edited until code sets it.
	 */
	public static boolean _qsyintx = false;

	public static TextFieldWrapper _txtremoteip = null;

	public static LabelWrapper _lbltcpport = null;

	public static LabelWrapper _lblbandprefmode = null;

	public static LabelWrapper _lblfast = null;

	/**
	 * _lbl0 to _lbl38 are 39 separate fields, not an array, so code that touches all of them must
	 * name each one.
	 */
	public static LabelWrapper _lbl0 = null;

	public static LabelWrapper _lbl1 = null;

	public static LabelWrapper _lbl2 = null;

	public static LabelWrapper _lbl3 = null;

	public static LabelWrapper _lbl4 = null;

	public static LabelWrapper _lbl5 = null;

	public static LabelWrapper _lbl6 = null;

	public static LabelWrapper _lbl7 = null;

	public static LabelWrapper _lbl8 = null;

	public static LabelWrapper _lbl9 = null;

	public static LabelWrapper _lbl10 = null;

	public static LabelWrapper _lbl11 = null;

	public static LabelWrapper _lbl12 = null;

	public static LabelWrapper _lbl13 = null;

	public static LabelWrapper _lbl14 = null;

	public static LabelWrapper _lbl15 = null;

	public static LabelWrapper _lbl16 = null;

	public static LabelWrapper _lbl17 = null;

	public static LabelWrapper _lbl18 = null;

	public static LabelWrapper _lbl19 = null;

	public static LabelWrapper _lbl20 = null;

	public static LabelWrapper _lbl21 = null;

	public static LabelWrapper _lbl22 = null;

	public static LabelWrapper _lbl23 = null;

	public static LabelWrapper _lbl24 = null;

	public static LabelWrapper _lbl25 = null;

	public static LabelWrapper _lbl26 = null;

	public static LabelWrapper _lbl27 = null;

	public static LabelWrapper _lbl28 = null;

	public static LabelWrapper _lbl29 = null;

	public static LabelWrapper _lbl30 = null;

	public static LabelWrapper _lbl31 = null;

	public static LabelWrapper _lbl32 = null;

	public static LabelWrapper _lbl33 = null;

	public static LabelWrapper _lbl34 = null;

	public static LabelWrapper _lbl35 = null;

	public static LabelWrapper _lbl36 = null;

	public static LabelWrapper _lbl37 = null;

	public static LabelWrapper _lbl38 = null;

	/**
	 * Sixteen memory buttons, _btnmem0 to _btnmem15, each a separate field.
	 */
	public static ButtonWrapper _btnmem0 = null;

	public static ButtonWrapper _btnmem1 = null;

	public static ButtonWrapper _btnmem2 = null;

	public static ButtonWrapper _btnmem3 = null;

	public static ButtonWrapper _btnmem4 = null;

	public static ButtonWrapper _btnmem5 = null;

	public static ButtonWrapper _btnmem6 = null;

	public static ButtonWrapper _btnmem7 = null;

	public static ButtonWrapper _btnmem8 = null;

	public static ButtonWrapper _btnmem9 = null;

	public static ButtonWrapper _btnmem10 = null;

	public static ButtonWrapper _btnmem11 = null;

	public static ButtonWrapper _btnmem12 = null;

	public static ButtonWrapper _btnmem13 = null;

	public static ButtonWrapper _btnmem14 = null;

	public static ButtonWrapper _btnmem15 = null;

	public static ButtonWrapper _btnreadall = null;

	public static ButtonWrapper _btnreadone = null;

	/**
	 * Starts false.
	 */
	public static boolean _rot = false;

	public static LabelWrapper _lblai = null;

	public static LabelWrapper _lblainame = null;

	public static LabelWrapper _lblrxd = null;

	public static LabelWrapper _lbltxd = null;

	public static LabelWrapper _lblsldvalue = null;

	public static ComboBoxWrapper _cmbparamvalue = null;

	public static ButtonWrapper _btnotherscancel = null;

	public static ButtonWrapper _btnothersset = null;

	public static TextFieldWrapper _txtlstlabels = null;

	public static TextFieldWrapper _txtinterval = null;

	public static TextFieldWrapper _txtbands = null;

	public static TextFieldWrapper _txtcatprotocol = null;

	public static TextFieldWrapper _txtfrange = null;

	public static TextFieldWrapper _txtfstep = null;

	public static TextFieldWrapper _txtlength = null;

	public static TextFieldWrapper _txtonconnect = null;

	public static TextFieldWrapper _txtondisconnect = null;

	public static TextFieldWrapper _txtpic = null;

	public static TextFieldWrapper _txtprefix = null;

	public static TextFieldWrapper _txtsuffix = null;

	public static ListViewWrapper _lvvalue = null;

	public static ListViewWrapper _lvrecdata = null;

	public static LabelWrapper _lblbands = null;

	public static LabelWrapper _lblcatprotocol = null;

	public static LabelWrapper _lblfrange = null;

	public static LabelWrapper _lblfstep = null;

	public static LabelWrapper _lbllength = null;

	public static LabelWrapper _lblonconnect = null;

	public static LabelWrapper _lblondisconnect = null;

	public static LabelWrapper _lblpic = null;

	public static LabelWrapper _lblprefix = null;

	public static LabelWrapper _lblsuffix = null;

	public static LabelWrapper _lbllstlabels = null;

	public static LabelWrapper _lblinterval = null;

	public static LabelWrapper _lblcwkey = null;

	public static LabelWrapper _lblsent = null;

	public static LabelWrapper _lblvalue = null;

	public static ImageViewWrapper _imgmeter = null;

	public static LabelWrapper _lblmeter = null;

	public static int _colorgreen = 0;

	public static CanvasWrapper _cvsknob = null;

	public static ImageWrapper _knobimage = null;

	public static ImageViewWrapper _imgknobbk = null;

	public static ButtonWrapper _btndown = null;

	public static ButtonWrapper _btnmemory = null;

	public static LabelWrapper _lblfreqinfo = null;

	public static TextFieldWrapper _txtinputfrequency = null;

	public static ImageViewWrapper _imgmic = null;

	public static ImageViewWrapper _imgspk = null;

	public static ButtonWrapper _btntune = null;

	public static LabelWrapper _lblbiglabel = null;

	public static SliderWrapper _sldbiglabel = null;

	public static boolean _biglabelsliderarmed = false;

	public static LabelWrapper _lblbackrgound = null;

	public static ButtonWrapper _btnconnect = null;

	public static ButtonWrapper _btnmute = null;

	public static ButtonWrapper _btnkeyer = null;

	public static ButtonWrapper _btnsendcw = null;

	public static ButtonWrapper _btnstopcw = null;

	public static ButtonWrapper _btnclosecw = null;

	/**
	 * Eight macro fields, _txtmacro0 to _txtmacro7, each a separate field.
	 */
	public static TextFieldWrapper _txtmacro0 = null;

	public static TextFieldWrapper _txtmacro1 = null;

	public static TextFieldWrapper _txtmacro2 = null;

	public static TextFieldWrapper _txtmacro3 = null;

	public static TextFieldWrapper _txtmacro4 = null;

	public static TextFieldWrapper _txtmacro5 = null;

	public static TextFieldWrapper _txtmacro6 = null;

	public static TextFieldWrapper _txtmacro7 = null;

	public static TextFieldWrapper _txtkeyer = null;

	public static SliderWrapper _sldheadsetaudioin = null;

	public static SliderWrapper _sldheadsetaudioout = null;

	public static SliderWrapper _sldradioaudioin = null;

	public static SliderWrapper _sldradioaudioout = null;

	public static RadioButtonWrapper _radalc = null;

	public static RadioButtonWrapper _radmod = null;

	public static RadioButtonWrapper _radpwr = null;

	public static RadioButtonWrapper _rads = null;

	public static RadioButtonWrapper _radswr = null;

	public static RadioButtonWrapper _radvoltr = null;

	public static RadioButtonWrapper _radvoltt = null;

	public static ComboBoxWrapper _cmbtunercom = null;

	public static ComboBoxWrapper _cmbtunerfast = null;

	public static ComboBoxWrapper _cmbtunerslow = null;

	public static Form _btmlcform = null;

	public static Form _btmlcsetupform = null;

	public static ImageViewWrapper _imgqrz = null;

	public static ImageViewWrapper _imgqrzbig = null;

	public static CheckboxWrapper _chkreverse = null;

	public static CanvasWrapper _cvsswr = null;

	/**
	 * Eleven labels, _lblswr0 to _lblswr10. _lblswr10 is declared third, so declaration order is
	 * not numeric order.
	 */
	public static LabelWrapper _lblswr0 = null;

	public static LabelWrapper _lblswr1 = null;

	public static LabelWrapper _lblswr10 = null;

	public static LabelWrapper _lblswr2 = null;

	public static LabelWrapper _lblswr3 = null;

	public static LabelWrapper _lblswr4 = null;

	public static LabelWrapper _lblswr5 = null;

	public static LabelWrapper _lblswr6 = null;

	public static LabelWrapper _lblswr7 = null;

	public static LabelWrapper _lblswr8 = null;

	public static LabelWrapper _lblswr9 = null;

	public static LabelWrapper _lblbaud = null;

	public static TextFieldWrapper _txtmemname = null;

	public static ComboBoxWrapper _cmbcwkeymode = null;

	public static LabelWrapper _lblwpm = null;

	public static LabelWrapper _lblmeterval = null;

	public static MenuBarWrapper _mnucalllog = null;

public static TextFieldWrapper _txtcallname = null;

	/**
	 * Despite the txt prefix, this field and the three _txtlastcall fields below are LabelWrapper,
	 * not TextFieldWrapper, so they offer no text-input members.
	 */
	public static LabelWrapper _txtcallnr = null;

	public static TextFieldWrapper _txtcallsign = null;

	public static TextFieldWrapper _txtcountry = null;

	public static TextFieldWrapper _txtfrequency = null;

	public static LabelWrapper _txtlastcalldate = null;

	public static LabelWrapper _txtlastcallfreq = null;

	public static LabelWrapper _txtlastcallmode = null;

	public static TextFieldWrapper _txtlocator = null;

	public static TextFieldWrapper _txtmode = null;

	public static TextFieldWrapper _txtqth = null;

	public static TextFieldWrapper _txtrstrec = null;

	public static TextFieldWrapper _txtrstsent = null;

	public static TextFieldWrapper _txtsearchcall = null;

	public static TextFieldWrapper _txtcomment = null;

	public static TextFieldWrapper _txtdistance = null;

	public static ImageWrapper _imageqrz = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlmeter = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlqrz = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlbigpic = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlknob = null;

	public static LabelWrapper _lblqrzaddress = null;

	public static LabelWrapper _lblqrzstate = null;

	public static LabelWrapper _lblqrzccode = null;

	public static LabelWrapper _lblqrzcqzone = null;

	public static LabelWrapper _lblqrzdxcc = null;

	public static LabelWrapper _lblqrzemail = null;

	public static LabelWrapper _lblqrzeqsl = null;

	public static LabelWrapper _lblqrzitu = null;

	public static LabelWrapper _lblqrzlotw = null;

	public static LabelWrapper _lblqrzmql = null;

	public static LabelWrapper _lblqrzqmgr = null;

	public static LabelWrapper _lblqrzzip = null;

	public static ComboBoxWrapper _cmbsearchparam = null;

	/**
	 * Also a LabelWrapper despite its txt prefix.
	 */
	public static LabelWrapper _txtlogcallsign = null;

	public static LabelWrapper _lblutc = null;

	public static Timer _utctimer = null;

	public static ToastMessageShowWrapper _toastmessageshow1 = null;

	public static Form _qrform = null;

	public static ImageViewWrapper _imgqr = null;

	public static LabelWrapper _lblprxtxname = null;

	public static String _edition;

	public static LabelWrapper _lblprxtxofflineguide = null;

	public static LabelWrapper _lblprxtxonlineguide = null;

	public static LabelWrapper _lblprxtxpage = null;

	public static LabelWrapper _lblprxtxprovsfree = null;

	
	public static LabelWrapper _lbltunemode = null;

	public static LabelWrapper _lbltunepwr = null;

	public static ComboBoxWrapper _cmbtunemode = null;

	public static ComboBoxWrapper _cmbtunepwr = null;

	public static ComboBoxWrapper _cmbprofile = null;

	public static b4xfloattextfield _fieldqrzmycallsign = null;

	public static b4xfloattextfield _fieldqrzuser = null;

	public static b4xfloattextfield _fieldqrzpass = null;

	public static LabelWrapper _lblradiotitle = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlradio = null;

	public static ButtonWrapper _btnpttlock = null;

	public static ButtonWrapper _btnfast = null;

	public static ButtonWrapper _btnup = null;

	public static ButtonWrapper _btnbigup = null;

	public static ButtonWrapper _btnbigdown = null;

	public static LabelWrapper _lblrxname = null;

	public static LabelWrapper _lbltxname = null;

	public static LabelWrapper _lblbuildertitle = null;

	public static LabelWrapper _lbldata = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlcattest = null;

	public static ImageViewWrapper _imgkeyerexit = null;

	public static B4XViewWrapper _imgmainexit = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlmain = null;

	public static LabelWrapper _lblrx = null;

	public static LabelWrapper _lbltx = null;

	public static ButtonWrapper _btnmsgboxcancel = null;

	public static ButtonWrapper _btnmsgboxok = null;

	public static ButtonWrapper _btnmsgboxok2 = null;

	public static LabelWrapper _lblmsgbox = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlmsgbox = null;

	public static ButtonWrapper _btnband = null;

	/**
	 * The sixteen band buttons are separate fields numbered 0 to 15, not an array, so code that
	 * reaches one by number must map that number to its field itself.
	 */
	public static ButtonWrapper _btnband0 = null;

	public static ButtonWrapper _btnband1 = null;

	public static ButtonWrapper _btnband2 = null;

	public static ButtonWrapper _btnband3 = null;

	public static ButtonWrapper _btnband4 = null;

	public static ButtonWrapper _btnband5 = null;

	public static ButtonWrapper _btnband6 = null;

	public static ButtonWrapper _btnband7 = null;

	public static ButtonWrapper _btnband8 = null;

	public static ButtonWrapper _btnband9 = null;

	public static ButtonWrapper _btnband10 = null;

	public static ButtonWrapper _btnband11 = null;

	public static ButtonWrapper _btnband12 = null;

	public static ButtonWrapper _btnband13 = null;

	public static ButtonWrapper _btnband14 = null;

	public static ButtonWrapper _btnband15 = null;

	public static CheckboxWrapper _chk20khz = null;

	public static ComboBoxWrapper _cmbscansteps = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel = null;

	public static boolean monitorOn = false;

	public static PaneWrapper.ConcretePaneWrapper _pnlwaterfall = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlscale = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlgraph = null;

	public static PaneWrapper.ConcretePaneWrapper _pnlwfseparator = null;

	public static ImageViewWrapper _imgwfexit = null;

	public static ButtonWrapper _btnwaterfall = null;

	public static B4XViewWrapper _imgwaterfall = null;

	public static ImageViewWrapper _imgwfresize = null;

	public static LabelWrapper _lblwftitle = null;

	public static LabelWrapper _lblwftooltip = null;

	public static Form _waterfallform = null;

	public static CanvasWrapper _cvswaterfall = null;

	public static CanvasWrapper _cvsscale = null;

	public static bitmapcreator waterfallBitmap = null;

	public static ImageViewWrapper.ImageWrapper paletteImage = null;

	public static LabelWrapper _lblzoomdown = null;

	public static LabelWrapper _lblzoomup = null;

	public static LabelWrapper _lblzoom = null;

	/**
	 * These ints start at 0, and nothing here bounds them, so any range they must keep is up to
	 * the code that writes them.
	 */
	public static int waterfallOffset = 0;

	public static boolean waterfallAuto = false;

	public static int waterfallTop = 0;

	public static int waterfallLeft = 0;

	public static int waterfallWidth = 0;

	public static int waterfallHeight = 0;

	public static boolean separatorDragging = false;

	/**
	 * Starts as null, not as an empty array, so reading its length before it is assigned throws a
	 * NullPointerException.
	 */
	public static byte[] waterfallFillRow = null;

	/**
	 * These fields have no initializer, so each stays null until it is assigned, and calls through
	 * any of them fail until then.
	 */
	public static dateutils dateUtils;

	public static cssutils cssUtils;

	public static main _main;

	public static formutils formUtils;

	public static b4xcollections collections;

	public static httputils2service httpService;

	public static xuiviewsutils xuiUtils;

	/**
	 * Every form is null after class load, and this block creates no window. Each form must be
	 * created before it is shown or any of its properties are read.
	 */
	public static Form freqInputForm;

	public static Form otherParamsForm;

	public static b4xdialog dialog;


	static {
		// This registers the subs of this class with ba before any event is raised, because the
		// events raised just below are dispatched by name to those subs.
		ba.loadHtSubs(jareccore.class);
		// When running inside the IDE shell, announce the module to it
		if (ba.getClass().getName().endsWith("ShellBA")) {
			// The fourth argument is false, so a missing SHELL handler is not treated as an error.
			// CREATE below passes true, so its handler must exist.
			ba.raiseEvent2(null, true, "SHELL", false);
			// The two event parameters are the full module name and this ba. The name must match
			// the package and class name given to FxBA above.
			ba.raiseEvent2(null, true, "CREATE", true, "ro.lanbelio.jarec_j8.jareccore", ba);
		}
	}



	public static Class<?> getObject() { return jareccore.class; }


	public static class _pattern {
		public boolean IsInitialized;
		public String paramname;
		public List bytes;
		/**
		 * Each call replaces the byte list with a new empty List, dropping any earlier entries.
		 */
		public void Initialize() {
			IsInitialized = true;
			paramname = "";
			bytes = new List();
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}


	// Enable or disable the command test controls
	public static String setControlsEnabled(boolean enabled) throws Exception {
		_btnmeter.setEnabled(enabled);
		_btnsend.setEnabled(enabled);
		_btnclear.setEnabled(enabled);
		_btnremovecmd.setEnabled(enabled);
		_btnstore.setEnabled(enabled);
		_btnreadone.setEnabled(enabled);
		_btnreadall.setEnabled(enabled);
		_btnptt.setEnabled(enabled);
		// Only disabling greys the AI label. Enabling leaves its style unchanged.
		if (Common.Not(enabled)) {
			_lblai.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
		}
		return "";
	}


	// Enable or disable the controls of whichever form is visible
	public static String setLinkActive(boolean enabled) throws Exception {
		// The radio form is checked first, so if both forms are visible only the radio controls
		// change. If neither is visible, nothing happens.
		if (_radioform.IsInitialized() && _radioform.getVisible()) {
			setRadioControlsEnabled(enabled);
		} else if (_cattestform.IsInitialized() && _cattestform.getVisible()) {
			setControlsEnabled(enabled);
		}
		return "";
	}


	public static String resetMeter() throws Exception {
		// reset the meter
		_imgmeter.SetImage(_jfx.LoadImage(File.getDirAssets(), "meter.png").getObject());
		setLinkActive(true);
		_lblmeter.setTextColor(_jfx.Colors.White);
		return "";
	}


	// Enable or disable main radio controls and update labels
	public static String setRadioControlsEnabled(boolean enabled) throws Exception {
		_btnmemory.setEnabled(enabled);
		_btnband.setEnabled(enabled);
		_btnkeyer.setEnabled(enabled);
		_btnmute.setEnabled(enabled);
		
		
		// An empty SET_PTT setting means no PTT method is configured, so the PTT buttons stay
		// disabled whatever the link state. Only visible buttons are touched here.
		if (main.prefs.GetDefault("SET_PTT", "").equals("")) {
			if (_btnptt.IsInitialized() && _btnptt.getVisible()) {
				_btnptt.setEnabled(false);
			}
			if (_btnpttlock.IsInitialized() && _btnpttlock.getVisible()) {
				_btnpttlock.setEnabled(false);
			}
		} else {
			if (_btnptt.IsInitialized() && _btnptt.getVisible()) {
				_btnptt.setEnabled(enabled);
			}
			if (_btnpttlock.IsInitialized() && _btnpttlock.getVisible()) {
				_btnpttlock.setEnabled(enabled);
			}
		}
		_btnptt.setEnabled(enabled);
		_btnpttlock.setEnabled(enabled);
		_btntune.setEnabled(enabled);
		_btnfast.setEnabled(enabled);
		_btndown.setEnabled(enabled);
		_btnup.setEnabled(enabled);
		_btnmeter.setEnabled(enabled);
		// An unsupported waterfall stays disabled even when the link is active, and the tooltip
		// tells the user why.
		if (Common.Not(_rl.isWaterfallSupported())) {
			_btnwaterfall.setEnabled(false);
			_btnwaterfall.setTooltipText("Waterfall not supported for the selected radio");
		} else {
			_btnwaterfall.setEnabled(enabled);
			_btnwaterfall.setTooltipText("Toggle Waterfall display");
		}

		if (enabled) {
			_lblrxname.setTextColor(_jfx.Colors.White);
			_lbltxname.setTextColor(_jfx.Colors.White);
			_lblainame.setTextColor(_jfx.Colors.White);
			// Enabling resets the meter level to zero so a stale reading is not shown after
			// reconnecting.
			_rl.sendLevel(0.0, 1);
			_lblmeter.setTextColor(_jfx.Colors.White);
			_lblutc.setTextColor(_jfx.Colors.RGB(255, 165, 0));
		} else {
			_lblai.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
			_lblrxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
			_lbltxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
			_lblutc.setTextColor(_jfx.Colors.DarkGray);
			_lblrxname.setTextColor(_jfx.Colors.DarkGray);
			_lbltxname.setTextColor(_jfx.Colors.DarkGray);
			_lblainame.setTextColor(_jfx.Colors.DarkGray);
			_lblmeter.setTextColor(_jfx.Colors.DarkGray);
			_btnband.setText("BAND");
			// Disabling also clears the band shown for the currently selected radio, with 0.0 as
			// the frequency.
			_rl.setRadioBand(main.radioNames[main.radioIndex], 0.0);
		}
		return "";
	}


	// Split a hex string into comma-separated byte pairs and send it; odd lengths are ignored
	public static String sendHexString(String hex) throws Exception {
		String pairs, cmd = "";
		// Hex text must have an even length. An odd length returns "" without sending, while an
		// empty string passes the check and sends an empty command.
		if (hex.length() / 2.0 != Common.Round(hex.length() / 2.0)) {
			return cmd;
		}
		pairs = "";
		// Each pass takes two characters and prefixes them with a comma, so "0A1B2C" becomes
		// ",0A,1B,2C", leading comma included, before it goes to _send.
		for (int i = 0; i <= hex.length() - 1; i = i + 2) {
			pairs = pairs + "," + hex.substring(i, i + 2);
		}
		return _rl._send(pairs);
	}


	// Application runtime error handler
	public static boolean _application_error(B4AException e, String Message) throws Exception {
		return true;
	}


	// Handle incoming audio
	public static String _astreamcliaudio_newdata(byte[] buffer) throws Exception {
		// Incoming client audio is decoded before playback. The streamer receives frames, not raw
		// network bytes.
		byte[] frame = _rl.codec.decode(buffer);
		_headsetstreamer.writeData(frame);
		return "";
	}


	// Handle incoming data
	public static String _astreamcom_newdata(byte[] buffer) throws Exception {
		// The v3 server and the bridge have no radio window: the radio's bytes go to the peer as they are.
		if (main.operationMode == main._op_srv_v3 || main.operationMode == main._op_bri) {
			if (main._streams.IsInitialized()) main._streams.Write(buffer);
			return "";
		}
		_rl._astreamcom_newdata(buffer);
		return "";
	}


	// Handle server error
	public static String _astreamnetsrv_error() throws Exception {
		_rl._astreamnetsrv_error();
		return "";
	}


	//Handle server data
	public static String _astreamnetsrv_newdata(byte[] buffer) throws Exception {
		_rl._astreamnetsrv_newdata(buffer);
		return "";
	}


	//Server terminated
	public static String _astreamnetsrv_terminated() throws Exception {
		_rl._astreamnetsrv_terminated();
		return "";
	}



	// Handle audio stream inside the server
	public static String _astreamsrvaudio_newdata(byte[] buffer) throws Exception {
		// The incoming buffer is decoded once, and the decoded frame drives the modulation level
		// whichever output path follows.
		byte[] frame = _rl.codec.decode(buffer);
		setModulationLevel(_rl.computeLevel(frame, true));
		if (_loopbackenabled) {
			// The speaker level bar is only updated in the _op_srv_v3 server mode. Other modes
			// skip it even with loopback on.
			if (main.operationMode == main._op_srv_v3) {
				_pgbspklevel.setProgress(_rl.computeLevel(frame,false));
			}
			// Loopback echoes the raw buffer as received, not the decoded frame, so the peer gets
			// back exactly what it sent.
			main.audioServerStream.Write(buffer);
		} else {
			// Without loopback, the decoded frame is played locally instead of being echoed.
			_radiostreamer.writeData(frame);
		}
		return "";
	}


	public static String _bntotherscancel_click() throws Exception {
		otherParamsForm.Close();
		return "";
	}


	// Append a macro to the keyer text
	public static String _btnaddmacro0_click() throws Exception {
		// A space is always inserted first, so an empty keyer text ends up starting with a space.
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro0.getText());
		return "";
	}


	public static String _btnaddmacro1_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro1.getText());
		return "";
	}


	public static String _btnaddmacro2_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro2.getText());
		return "";
	}


	public static String _btnaddmacro3_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro3.getText());
		return "";
	}


	public static String _btnaddmacro4_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro4.getText());
		return "";
	}


	public static String _btnaddmacro5_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro5.getText());
		return "";
	}


	public static String _btnaddmacro6_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro6.getText());
		return "";
	}


	public static String _btnaddmacro7_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro7.getText());
		return "";
	}


	public static String _btnautotune_action() throws Exception {
		if (Common.Not(main.tunerConnected)) {
			showErrorMessage("You are not connected to BTMLC");
			return "";
		}
		return "";
	}



public static String _btnbackcall_click  () throws Exception{
int _i = 0;
int _lineno = 0;
int _total = 0;
if (main.searchResults.IsInitialized()==false || main.searchResults.getSize()==0 || _txtcallnr.getText().equals("")) { 
if (true) return "";
 };
// A value without "/" and at least 3 characters long does not hold a position counter, so there is
// nothing to step back from.
if (Common.Not(_txtcallnr.getText().contains("/")) && _txtcallnr.getText().length()>=3) { 
if (true) return "";
 };
// txtCallNr shows "current/total"; step back to the previous log entry
_i = (int)(Double.parseDouble(_txtcallnr.getText().substring(0,_txtcallnr.getText().indexOf("/")))-1.0);
_total = main.searchResults.getSize();
// At "5/12" i is 4, so entry index 3 is shown as "4/12". At "1/12" i is 0, so nothing changes
// because the first entry is the lower limit.
if (_i>0) { 
_lineno = _i-1;
_txtcallnr.setText(BA.NumberToString(_lineno+1)+"/"+BA.NumberToString(_total));
_txtlogcallsign.setText(_rl.getLogField(main.searchResults,_lineno,"call"));
_txtlastcalldate.setText(_rl.getLogField(main.searchResults,_lineno,"qso_date"));
_txtlastcalldate.setText(_rl.formatDate(_txtlastcalldate.getText()));
_txtlastcallfreq.setText(_rl.getLogField(main.searchResults,_lineno,"freq"));
_txtlastcallmode.setText(_rl.getLogField(main.searchResults,_lineno,"mode"));
 };
return "";
}


public static String _btnband_click  () throws Exception{
List _bandlist = null;
// Close any open copy before Initialize builds the form again.
if (_bandselform.IsInitialized() && _bandselform.getVisible()) { 
_bandselform.Close();
 };
// Black text on the mute button is read as "not connected to the radio".
if ((_btnmute.getTextColor()).equals(_jfx.Colors.Black)) { 
showErrorMessage("Please connect to the radio first");
if (true) return "";
 };
_bandselform.Initialize(ba,"frmBands",530.0,290.0);
_bandselform.getRootPane().LoadLayout(ba,"bands");
_bandselform.setResizable(false);
_bandselform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
// The band names fill these buttons in order, so main.bands must list no more than 16 entries.
main.bandSelButtons = new ButtonWrapper[]{_btnband0,_btnband1,_btnband2,_btnband3,_btnband4,_btnband5,_btnband6,_btnband7,_btnband8,_btnband9,_btnband10,_btnband11,_btnband12,_btnband13,_btnband14,_btnband15};
_bandlist = _rl._split(main.bands,",");
if (_bandlist.getSize()>0) { 
{
final int limit15 = _bandlist.getSize()-1;
for (int _i = 0 ; _i <= limit15 ; _i++ ) {
// The 11m band is labelled "CB".
if (_bandlist.Get(_i).equals("11m")) { 
main.bandSelButtons[_i].setText("CB");
 }else {
main.bandSelButtons[_i].setText(BA.ObjectToString(_bandlist.Get(_i)));
 };
// highlight the currently selected band
if (main.bandSelButtons[_i].getText().equals(_btnband.getText())) { 
main.bandSelButtons[_i].setTextColor(_jfx.Colors.RGB(0,255,0));
 };
 }
};
 };
_bandselform.setAlwaysOnTop(true);
_bandselform.SetFormStyle("TRANSPARENT");
_bandselform.setBackColor(_jfx.Colors.Transparent);
cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),_bandselform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Transparent));
_bandselform.SetOwner(_radioform);
_bandselform.Show();
// center the band selection form over the main form
_bandselform.setWindowLeft(_anchorleft+(_radioform.getWindowWidth()-_bandselform.getWindowWidth())/2.0);
_bandselform.setWindowTop(_anchortop+(_radioform.getWindowHeight()-_bandselform.getWindowHeight())/2.0);
return "";
}


public static String _btnbandselection_click  () throws Exception{
ButtonWrapper _ldbtn = null;
String _setband = "";
String _band = "";
String _freq = "";
main._bandandpreferredmode _bpr = null;
_ldbtn = AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),(Button) Common.Sender(ba));
_setband = BA.ObjectToString(main.prefs.GetDefault("SET_BAND",""));
_band = _ldbtn.getText();
// A button with empty text has no band assigned.
if ((_band).equals("")) { 
if (true) return "";
 };
// With SET_BAND empty the band is changed on the radio right away; otherwise the choice is only
// stored as SET_BAND.
if (_setband.trim().equals("")) { 
_rl.updateBand("",_btnband.getText());
if (BA.ObjectToString(main.bandFreqMap.GetDefault(_band,"")).equals("")==false) { 
_rl.selectBand(_band);
 }else {
_freq = _rl.lookupBand(_band).freq;
_rl.sendCommand("SET_FREQ",_freq);
_bpr = _rl.getBandAndPreferredMode((long) Double.parseDouble(_freq));
_lblbandprefmode.setText(_bpr.mode);
main._currentfreq = (long) Double.parseDouble(_freq);
handleCommand("FREQ",_freq);
 };
_ldbtn.setTextColor(_jfx.Colors.RGB(0,255,0));
 }else {
_rl.sendCommand("SET_BAND",_band);
 };
_bandselform.Close();
return "";
}


public static String _btnbigdown_click  () throws Exception{
// Steps the value named by the label's tag down by one.
_rl.stepValue(-1.0,BA.ObjectToString(_lblbiglabel.getTag()));
return "";
}


public static String _btnbigup_click  () throws Exception{
_rl.stepValue(1.0,BA.ObjectToString(_lblbiglabel.getTag()));
return "";
}


public static String _btnclear_click  () throws Exception{
// Initialize empties the answer list.
_answers.Initialize();
_lvvalue.getItems().Clear();
_lvrecdata.getItems().Clear();
return "";
}


public static void  _btnclearcall_click() throws Exception{
ResumableSub_btnClearCall_Click rsub = new ResumableSub_btnClearCall_Click(null);
rsub.resume(ba, null);
}

public static class ResumableSub_btnClearCall_Click extends BA.ResumableSub {
public ResumableSub_btnClearCall_Click(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case stores the next state before any Sleep returns, so the following resume call
    // re-enters the loop at that saved state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The fields are cleared; the call form is closed afterwards, and only if it exists and is showing.
this.state = 7;
if (true) break;
case 7:
this.state = 1;
// Clear the call form fields and restore the default QRZ image
parent._txtcallsign.setText("");
parent._txtcallname.setText("");
parent._txtlocator.setText("");
parent._txtqth.setText("");
parent._txtcountry.setText("");
parent._txtdistance.setText("");
parent._txtrstsent.setText("");
parent._txtrstrec.setText("");
parent._txtcomment.setText("");
parent._imageqrz.Initialize(File.getDirAssets(),"qrz.png");
parent._imgqrz.SetImage(parent._imageqrz.getObject());
if (true) break;

case 1:
this.state = 6;
if (parent._qrzdetailsform.IsInitialized() && parent._qrzdetailsform.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._qrzdetailsform.Close();
if (true) break;

case 6:
this.state = -1;
if (true) break;

			}
		}
	}
}

public static String  _btnclearcw_click() throws Exception{
_txtkeyer.setText("");
 return "";
}

public static String  _btnclosecw_click() throws Exception{
// CW is stopped before the rig mode is restored from modeSetting, and the keyer form closes last.
_btnstopcw_click();
jareccore._rl.sendCommand("SET_MODE",jareccore._main.modeSetting);
jareccore._keyerform.Close();
return "";
}

public static void  _btnconnect_click() throws Exception{
// parent is null here; every member the sub reaches through parent is static, so Java resolves
// those accesses without dereferencing it.
ResumableSub_btnConnect_Click rsub = new ResumableSub_btnConnect_Click(null);
rsub.resume(ba, null);
}

public static class ResumableSub_btnConnect_Click extends BA.ResumableSub {
public ResumableSub_btnConnect_Click(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;
int _tcpport = 0;
NodeWrapper.MouseEventWrapper _mp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// A missing host, port or uninitialized socket resets the link UI, but the click handling still
// continues below.
if (parent._main.remoteHost.trim().equals("") || parent._main.remotePortText.trim().equals("") || Common.Not(parent._main.socket.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
resetLinkUi();
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 53;
// CTL mode, or a showing CAT test window, takes the direct rig link path and CLI mode takes the
// socket path; any other mode only reaches the waterfall check, which then does nothing.
if (parent._main.operationMode==parent._main._op_ctl || (parent._cattestform.IsInitialized() && parent._cattestform.getVisible())) { 
this.state = 9;
}else if(parent._main.operationMode==parent._main._op_cli) { 
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// The button caption doubles as the link state: "DISCONN" means connected, so this click
// disconnects.
if ((parent._btnconnect.getText()).equals("DISCONN")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._btnconnect.setId("connect");
parent._btnconnect.setText("CONNECT");
// PTT is dropped and given 100 ms before polling stops and the rig controls are disabled.
parent._rl.sendCommand("SET_PTT","OFF");
Common.Sleep(ba,this,100);
this.state = 57;
return;
case 57:
this.state = 15;
setLinkActive(anywheresoftware.b4a.keywords.Common.False);
parent._rl.closeConnection();
parent._utctimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 14:
this.state = 15;
parent._rl.openLink();
parent._btnconnect.setId("connectgreen");
setLinkActive(anywheresoftware.b4a.keywords.Common.True);
parent._utctimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._btnconnect.setText("DISCONN");
 if (true) break;

case 15:
this.state = 53;
 if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 52;
if ((parent._btnconnect.getText()).equals("DISCONN")) { 
this.state = 20;
}else {
this.state = 32;
}if (true) break;

case 20:
this.state = 21;
parent._btnconnect.setText("CONNECT");
parent._btnconnect.setId("connect");
if (true) break;

case 21:
this.state = 26;
if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 26;
setRadioControlsEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 30;
// CONNECT=OFF is sent only when CLI, PTT and rig access are all allowed, and it gets 100 ms before
// the link closes.
if (parent._main.cliAllowed && parent._main.pttAllowed && parent._main.rigAllowed) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
parent._rl.sendCommand("CONNECT=OFF");
Common.Sleep(ba,this,100);
this.state = 58;
return;
case 58:
this.state = 30;
 if (true) break;

case 30:
this.state = 52;
parent._rl.stopClientLink();
parent._utctimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._lblmeter.setTextColor(_jfx.Colors.DarkGray);
 if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 36;
if (parent._main.password.equals("")) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
// With no pending command the click handling ends here without connecting.
handleEmptyPendingCommand();
return;

case 36:
this.state = 37;
_tcpport = 0;
if (true) break;

case 37:
this.state = 42;
if (anywheresoftware.b4a.keywords.Common.IsNumber(parent._txttcpport.getText())==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 42;
// The int cast truncates a fractional entry, e.g. "4532.7" becomes 4532; values outside 1 to 65535
// are rejected next.
_tcpport = (int) (Double.parseDouble(parent._txttcpport.getText()));
 if (true) break;

case 41:
this.state = 42;
showMessageBoxOnMain("TCP port is not a number!", "OK", "");
// Returning ends the click handling, so nothing is saved or connected.
return;

case 42:
this.state = 45;
if (_tcpport<1 || _tcpport>65535) { 
this.state = 44;
}if (true) break;

case 45:
this.state = 46;
parent._main.remoteHost = parent._txtremoteip.getText().trim();
parent._main.remotePort = (int) (Common.Abs(Double.parseDouble(parent._txttcpport.getText())));
parent._main.settings.Put("nwRemoteHost",parent._main.remoteHost);
parent._main.settings.Put("nwRemotePort",parent._main.remotePort);
parent._rl.saveSettings();
 if (true) break;

case 44:
this.state = 45;
showMessageBoxOnMain("Invalid TCP port value!", "OK", "");
// Returning ends the click handling, so nothing is saved or connected.
return;

case 46:
this.state = 51;
if (parent._main.socket.getConnected()) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 51;
// An open socket is closed before it is initialized again.
parent._main.socket.Close();
 if (true) break;

case 51:
this.state = 52;
parent._main.socket.Initialize("mysocket");
// The connect attempt is given 2000 ms, and the radio timer starts without waiting for it to
// finish.
parent._main.socket.Connect(ba,parent._main.remoteHost,parent._main.remotePort,2000);
parent._utctimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 52:
this.state = 53;
 if (true) break;

case 53:
this.state = 56;
// Close the waterfall window once the link is down
if ((parent._main.operationMode==parent._main._op_ctl || parent._main.operationMode==parent._main._op_cli) && (parent._btnconnect.getText()).equals("CONNECT") && parent._waterfallform.IsInitialized() && parent._waterfallform.getVisible()) { 
this.state = 55;
}if (true) break;

case 56:
this.state = -1;
if (true) break;

case 55:
this.state = 56;
// The waterfall exit handler is reused with an empty mouse event, so this close follows the same
// path as clicking the exit image.
_mp = new NodeWrapper.MouseEventWrapper();
_imgwfexit_mouseclicked(_mp);
if (true) break;

			}
		}
	}
}

	
	
	public static String _btndownloadcancel_click() throws Exception{
		// The message is shown first, then the download form is closed through its own
		// close-request handler.
		showMessageBox(_radioform,"Radio configuration file\nwas not downloaded","OK","");
		_frmdownload_closerequest(new NodeWrapper.ConcreteEventWrapper());
		return "";
	}

	public static void  _btndownloadok_click() throws Exception{
ResumableSub_btnDownloadOk_Click rsub = new ResumableSub_btnDownloadOk_Click(null);
rsub.resume(ba, null);
}

/**
 * Downloads, or copies from the bundled assets, the config named after the selected brand and
 * model, saves and applies it, then refreshes any open forms. Each case is one step, and returning
 * without state -1 pauses the sub until a timer or event resumes it.
 */
public static class ResumableSub_btnDownloadOk_Click extends BA.ResumableSub {
public ResumableSub_btnDownloadOk_Click(jareccore parent) {
this.parent = parent;
}
jareccore parent;
String _s = "";
String _t = "";
httpjob _job = null;
boolean _bresult = false;
NodeWrapper.ConcreteEventWrapper _ev = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = "";
_t = "";
// _t stays lowercased but untrimmed, and it also names the image file written in state 14.
_s = BA.ObjectToString(jareccore._cmbbrand.getValue());
_s = _s.toLowerCase();
_t = BA.ObjectToString(jareccore._cmbmodel.getValue());
_t = _t.toLowerCase();
// config file name is "<brand>_<model>.radio4"
_s = _s.trim().toLowerCase()+"_"+_t.trim().toLowerCase()+".radio4";
_job = new httpjob();
_job._initialize(ba,"",jareccore.getObject());
_job._download(configsUrl(_s));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
// Resumes here once jobdone fires. result[0] is the finished job.
this.state = 41;
return;
case 41:
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
this.state = 22;
if (_job._success) { 
this.state = 3;
}else {
this.state = 21;
// download failed: fall back to a bundled config, if any
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_s)) { 
this.state = 19;
}}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
// Only the downloaded copy asks before replacing an existing file. The asset fallback in state 19
// copies without asking.
if (anywheresoftware.b4a.keywords.Common.File.Exists(main.configDir,_s)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_bresult = showMessageBox(jareccore._mainform,"File "+_s+" exist."+"\n"+"You want to replace it?","YES","NO");
if (true) break;

case 7:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.Not(_bresult)) { 
this.state = 9;
}if (true) break;

// Declining releases the job and closes the form, ending the sub before the config is saved or
// applied.
case 9:
this.state = 10;
_job._release();
_ev = new NodeWrapper.ConcreteEventWrapper();
_frmdownload_closerequest(_ev);
return;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 12;
_out = new File.OutputStreamWrapper();
// Append is False, so an existing file is replaced rather than extended.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(main.configDir,_s,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 42;
return;
case 42:
this.state = 12;
jareccore._rl.loadConfig(main.configDir,_s);
if (true) break;

// A failure in state 14 jumps to state 16. A missing image is reported but does not stop the
// config from being applied.
case 12:
this.state = 17;
this.catchState = 16;
this.state = 14;
if (true) break;

case 14:
this.state = 17;
this.catchState = 16;
_out = new File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(main.configDir,_t+".jpg",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2(_job._getinputstream().getObject(),_out.getObject());
if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
_out.Close();
showErrorMessage("Radio image file not available on the server");
if (true) break;

case 17:
this.state = 22;
this.catchState = 0;
if (true) break;

case 19:
this.state = 22;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_s,main.configDir,_s);
jareccore._rl.loadConfig(main.configDir,_s);
logDebug("Download radio config from local repo");
if (true) break;

// There is neither a download nor a bundled copy. Returning here skips saving and applying, and
// the download form stays open.
case 21:
this.state = 22;
showMessageBox(jareccore._mainform,"Config v4 not yet available for this radio.\nIf you want to contribute\nsend an e-mail to configs@radio.example","OK","");
return;

case 22:
this.state = 23;
_job._release();
main.radioFileName = _s;
// Persisted under "sRadioFileName" so the chosen radio is stored in the settings map.
main.settings.Put("sRadioFileName",main.radioFileName);
jareccore._rl.saveSettings();
if (true) break;

case 23:
this.state = 30;
if (jareccore._cattestform.IsInitialized() && jareccore._cattestform.getVisible()) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_updateformtitle(jareccore._cattestform);
_populateradiofields();
if (true) break;

case 26:
this.state = 29;
if (jareccore._cmbcmdformat.getItems().getSize()>3) { 
this.state = 28;
}if (true) break;

// Selecting index 1 first makes the return to index 0 a real selection change, even when 0 was
// already selected.
case 28:
this.state = 29;
jareccore._cmbcmdformat.setSelectedIndex(1);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 43;
return;
case 43:
this.state = 29;
jareccore._cmbcmdformat.setSelectedIndex(0);
if (true) break;

case 29:
this.state = 30;
jareccore._rl._initdefaults();
if (true) break;

case 30:
this.state = 31;
// Cleared whether or not the test form was open.
main.builderActive = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 31:
this.state = 36;
if (main.configReader.IsInitialized()) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
main.configReader.Close();
if (true) break;

case 36:
this.state = 37;
if (main.builderOutput.IsInitialized()) main.builderOutput.Close();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 44;
return;
case 44:
this.state = 37;
if (true) break;

case 37:
this.state = 40;
if (jareccore._radioform.IsInitialized() && jareccore._radioform.getVisible()) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
_updateformtitle(jareccore._radioform);
if (true) break;

case 40:
this.state = -1;
showMessageBox(jareccore._radioform,"Radio configuration file\nwas downloaded and loaded","OK","");
_ev = new NodeWrapper.ConcreteEventWrapper();
_frmdownload_closerequest(_ev);
if (true) break;

default:
if (true) break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}

// Target of the "jobdone" Wait For; the resumable subs receive the job directly.
public static void  _jobdone(httpjob _job) throws Exception{
}

/**
 * The _rewactive flag picks which action a press triggers. The rewind button uses the opposite
 * mapping.
 */
public static String  _btnffwd_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (main._rewactive) { 
_sendradiocommand();
 }else {
sendFrequency();
 };
return "";
}

public static void  _btnffwd_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnFFWD_MouseReleased rsub = new ResumableSub_btnFFWD_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}

public static class ResumableSub_btnFFWD_MouseReleased extends BA.ResumableSub {
public ResumableSub_btnFFWD_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// "s" is sent twice, 5 ms apart
jareccore._rl.sendKey("s");
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,5);
this.state = 1;
return;
case 1:
this.state = -1;
jareccore._rl.sendKey("s");
if (true) break;

default:
if (true) break;
            }
        }
    }
}

public static String  _btnfreqcancel_click() throws Exception{
freqInputForm.Close();
return "";
}

public static String  _btnfreqok_click() throws Exception{
double _d = 0.0;
String _s = "";
String _m = "";
String _mhz = "";
// Empty input closes the dialog without sending anything.
_s = _txtinputfrequency.getText().trim().toUpperCase();
if (_s.equalsIgnoreCase("")) { 
freqInputForm.Close();
return "";
 };
// an optional mode suffix (full name or first letter) follows the frequency in MHz
if (_s.endsWith("LSB") || _s.endsWith("L")) { 
_m = "LSB";
 }else if(_s.endsWith("USB") || _s.endsWith("U")) { 
_m = "USB";
 }else if(_s.endsWith("CW") || _s.endsWith("C")) { 
_m = "CW";
 }else if(_s.endsWith("AM") || _s.endsWith("A")) { 
_m = "AM";
 }else if(_s.endsWith("FM") || _s.endsWith("F")) { 
_m = "FM";
 }else {
// Without a mode suffix the last character must be a digit.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_s.substring(_s.length()-1)))) { 
showErrorMessage("Invalid mode!");
return "";
 };
_m = "";
 };
// Example: "14.074U" gives mode "USB". Stripping the mode name (not present here) and then the
// single letters leaves "14.074".
_mhz = _s.replace(_m,"").replace("L","").replace("U","").replace("C","").replace("A","").replace("F","");
// Short-circuit evaluation means parseDouble only runs once IsNumber has passed, so non-numeric
// input cannot throw here.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_mhz)) || anywheresoftware.b4a.keywords.Common.Not(_rl.isFrequencyAllowed(BA.NumberToString(Double.parseDouble(_mhz)*1E06)))) { 
showErrorMessage("Invalid frequencyy!");
return "";
 }else {
_d = Double.parseDouble(_mhz)*1E06;
// Example: 14.074 MHz gives 14074000 Hz, formatted with no decimals and no grouping as "14074000".
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2(_d,1,0,0,anywheresoftware.b4a.keywords.Common.False);
_rl.sendCommand("SET_FREQ",_s);
// The mode is sent only when a suffix was given, and always after the frequency.
if (_m.length()>0) { 
_rl.sendCommand("SET_MODE",_m);};
freqInputForm.Close();
return "";
 }
}

public static String  _btnfrew_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (main._rewactive) { 
sendFrequency();
 }else {
_sendradiocommand();
 };
return "";
}

public static void  _btnfrew_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnFREW_MouseReleased rsub = new ResumableSub_btnFREW_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}


    public static String _btnfwd_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        
        if (main._rewactive) {
            _sendradiocommandalt();
        } else {
            sendFrequency2();
        }
        return "";
    }


    public static void _btnmem_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
new ResumableSub_btnMem_MousePressed(null,_eventdata).resume(ba, null);
}


    public static class ResumableSub_btnFREW_MouseReleased extends BA.ResumableSub
    {
        public ResumableSub_btnFREW_MouseReleased(jareccore parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
            this.parent = parent;
            this._eventdata = _eventdata;
        }
        jareccore parent;
        anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // send the key, then send it again after a 5 ms pause
                        state = -1;
                        _rl.sendKey("s");
                        Common.Sleep(ba, this, 5);
                        // State must be set to 1 before returning, so that when Sleep resumes this
                        // object after 5 ms it sends the second "s" and does not start over.
                        state = 1;
                        return;
                    case 1:
                        // Setting -1 before continuing makes the next pass of the loop return,
                        // which ends the sub after the second key.
                        state = -1;
                        _rl.sendKey("s");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static class ResumableSub_btnFWD_MouseReleased extends BA.ResumableSub {
        public ResumableSub_btnFWD_MouseReleased(jareccore parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
            this.parent = parent;
            this._eventdata = _eventdata;
        }
        jareccore parent;
        anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // send the key, then send it again after a 5 ms pause
                        state = -1;
                        _rl.sendKey("s");
                        Common.Sleep(ba, this, 5);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        _rl.sendKey("s");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static void _btnfwd_mousereleased(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper eventData) throws Exception{
        // Runs state 0 at once, up to the Sleep; the rest runs when the sleep resumes it. The
        // parent is null, and resume never reads it.
        new ResumableSub_btnFWD_MouseReleased(null,eventData).resume(ba, null);

    }

    public static String _btnfwdcall_click() throws Exception {
        
        int callNr = 0, callCnt = 0;
        String tmpCall = "";
        //no log entries loaded yet
        if (Common.Not(main.searchResults.IsInitialized()) || main.searchResults.getSize() == 0) {
            return "";
        }

        if (_txtcallnr.getText().equals("")) {
            return "";
        }
        if (Common.Not(_txtcallnr.getText().contains("/")))
        {
            if (_txtcallnr.getText().length() >= 3) {
                return "";
            }
        }


        callNr = 0;
        callCnt = 0;
        tmpCall = _txtcallnr.getText();
        // The label holds "current/total" with a 1-based current. For example, "3/10" gives
        // tmpCall "3".
        tmpCall = tmpCall.substring(0, tmpCall.indexOf("/")); //callnr
        // This converts to a 0-based index. "3" becomes callNr 2. With callCnt 10, 2 < 9, so
        // callNr becomes 3 and the label shows "4/10".
        callNr = (int) (Double.parseDouble(tmpCall) - 1);
        callCnt = main.searchResults.getSize();
        // On the last entry the click changes nothing, so forward never wraps around.
        if (callNr < callCnt - 1) {
            callNr++;
            _txtcallnr.setText(BA.NumberToString(callNr + 1) + "/" + BA.NumberToString(callCnt));
            _txtlogcallsign.setText(_rl.getLogField(main.searchResults, callNr, "call"));
            _txtlastcalldate.setText(_rl.getLogField(main.searchResults, callNr, "qso_date"));
            _txtlastcalldate.setText(_rl.formatDate(_txtlastcalldate.getText()));
            _txtlastcallfreq.setText(_rl.getLogField(main.searchResults, callNr, "freq"));
            _txtlastcallmode.setText(_rl.getLogField(main.searchResults, callNr, "mode"));
        }

        return "";
    }

    public static String _btnkeyer_click() throws Exception {
        
        // An open keyer window is never opened a second time.
        if (_keyerform.IsInitialized() && _keyerform.getVisible()) {
            return "";
        }
        // CLI mode is gated by main.linkedToServer; every other mode is gated by main._connected.
        if (main.operationMode != main._op_cli && Common.Not(main._connected)) {
            showErrorMessage("Please connect to the radio first");
            return "";

        }
        if (main.operationMode == main._op_cli) {
            if (Common.Not(main.linkedToServer)) {
                showErrorMessage("Please connect to the radio first");
                return "";
            }
        }
        //read the current mode and switch to CW if needed
        main.modeSetting = _rl.getValue("MODE");
        // A non-CW mode only warns and requests CW. The keyer still opens whatever the radio
        // answers.
        if (!_rl.getValue("MODE").equals("CW")) {
            showErrorMessage("Set mode to CW");
            _rl.sendCommand("SET_MODE" , "CW");

        }
        // The form is initialized again on every open. The views used below come from the "keyer"
        // layout, so those calls must follow LoadLayout.
        _keyerform.Initialize(ba, "frmKeyer", 492, 354);
        _keyerform.getRootPane().LoadLayout(ba, "keyer");
        _keyerform.getRootPane().setStyle("-fx-background-color:lightgray;");
        
        _keyerform.setResizable(false);
        _keyerform.getStylesheets().Add(File.GetUri(File.getDirAssets() , "jarec.css"));
        _txtkeyer.RequestFocus();
        _keyerform.setAlwaysOnTop(true);
        // Macros fill the fields only when the list holds exactly 8 entries, one per field.
        // Entries equal to "FOO" leave their field as the layout set it.
        if (main.macroList.getSize() == 8) {
            if (!main.macroList.Get(0).equals("FOO")) {
                _txtmacro0.setText(BA.ObjectToString(main.macroList.Get(0)));
            }
            if (!main.macroList.Get(1).equals("FOO")) {
                _txtmacro1.setText(BA.ObjectToString(main.macroList.Get(1)));
            }
            if (!main.macroList.Get(2).equals("FOO")) {
                _txtmacro2.setText(BA.ObjectToString(main.macroList.Get(2)));
            }
            if (!main.macroList.Get(3).equals("FOO")) {
                _txtmacro3.setText(BA.ObjectToString(main.macroList.Get(3)));
            }
            if (!main.macroList.Get(4).equals("FOO")) {
                _txtmacro4.setText(BA.ObjectToString(main.macroList.Get(4)));
            }
            if (!main.macroList.Get(5).equals("FOO")) {
                _txtmacro5.setText(BA.ObjectToString(main.macroList.Get(5)));
            }
            if (!main.macroList.Get(6).equals("FOO")) {
                _txtmacro6.setText(BA.ObjectToString(main.macroList.Get(6)));
            }
            if (!main.macroList.Get(7).equals("FOO")) {
                _txtmacro7.setText(BA.ObjectToString(main.macroList.Get(7)));
            }
        }

        // Form style, form back color and root-pane background are all made transparent here,
        // after the lightgray style set above.
        _keyerform.SetFormStyle("TRANSPARENT");
        _keyerform.setBackColor(_jfx.Colors.Transparent);
        cssUtils._setbackgroundcolor(
                AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        _keyerform.getRootPane().getObject()),
                AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent));

        // The owner is the radio window; the position below is worked out from the main form and the
        // stored anchors.
        _keyerform.SetOwner(_radioform);
        _lblwpm.setText(_rl.getValue("CWSPEED") + "WPM");
        _keyerform.Show();
        // Show comes first so the keyer's window size is known. For example, _anchorleft 100, main
        // width 800 and keyer width 492 give 100 + (800 - 492) / 2 = 254.
        _keyerform.setWindowLeft(_anchorleft + (_mainform.getWindowWidth() - _keyerform.getWindowWidth()) / 2);
        _keyerform.setWindowTop(_anchortop + (_mainform.getWindowHeight() - _keyerform.getWindowHeight()) / 2);
        // Stop CW starts disabled each time the keyer opens.
        _btnstopcw.setEnabled(false);

        return "";
    }

public static Form _memeditform;

public static long _mempressstart;

public static long _longpresstime;


 public static class ResumableSub_btnMem_MousePressed extends BA.ResumableSub {
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;
public ResumableSub_btnMem_MousePressed(jareccore new_parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = new_parent;
this._eventdata = _eventdata;
}
ButtonWrapper _b = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 // remember when the memory button was pressed
_mempressstart = DateTime.getNow();
_mempressed = true;
_b = new ButtonWrapper();
_b = AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba));
if (true) break;

case 1:
//do while
this.state = 10;
// Polls until the press has lasted _longpresstime; only a button still held at that point reaches
// the long-press branch.
if (DateTime.getNow()-_mempressstart<_longpresstime) {
this.state = 3;
}
if (true) break;

case 3:
//C
this.state = 4;
if (true) break;

case 4:
//C
this.state = 9;
if (Common.Not(_mempressed)) {
this.state = 6;
}
 if (true) break;

case 6:
//C
 // released before the long-press time: nothing more to do
this.state = 9;
return;

case 9:
//C
this.state = 1;
// Sleep(0) yields to the UI loop on each pass so the released handler can run and clear
// _mempressed; without it this loop would block the thread and never see the release.
Common.Sleep(ba,this,0);
this.state = 11;
return;

case 10:
//C
this.state = -1;
 // long press: enlarge and color the memory button
main._membuttons[(int) BA.ObjectToNumber(_b.getTag())].setTextSize(main._membuttons[(int) BA.ObjectToNumber(_b.getTag())].getTextSize()*1.5);
main._membuttons[(int) BA.ObjectToNumber(_b.getTag())].setTextColor(_jfx.Colors.Green);
 if (true) break;

case 11:
//C
this.state = 1;
if (true) break;

default:
if (true) break;
            }
        }
    }
}

public static String  _btnmem_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ButtonWrapper _b = null;
_mempressed = false;
_b = new ButtonWrapper();
_b.setObject((Button)(Common.Sender(ba)));
 // a long press opens the editor for the memory name, a short one recalls the memory
if (DateTime.getNow()-_mempressstart>_longpresstime) { 
// Closes an editor that is already showing, so at most one is open before it is rebuilt.
if (_memeditform.IsInitialized() && _memeditform.getVisible()) { 
_memeditform.Close();
 };
_memeditform.Initialize(ba,"frmMemEdit",170,160);
_memeditform.getRootPane().LoadLayout(ba,"memedit");
_memeditform.getRootPane().setStyle("-fx-background-color:lightgray;");
_memeditform.setResizable(false);
_memeditform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
_txtmemname.setTag(_b.getTag());
_txtmemname.setText(main._membuttons[(int) (BA.ObjectToNumber(_b.getTag()))].getText());
_memeditform.setAlwaysOnTop(true);
_memeditform.SetFormStyle("TRANSPARENT");
_memeditform.setBackColor(_jfx.Colors.Transparent);
cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _memeditform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent));
_memeditform.SetOwner(_mainform);
_memeditform.Show();
 // center the editor over the main form
_memeditform.setWindowTop(_mainform.getWindowTop()+(_mainform.getWindowHeight()-_memeditform.getWindowHeight())/2);
_memeditform.setWindowLeft(_mainform.getWindowLeft()+(_mainform.getWindowWidth()-_memeditform.getWindowWidth())/2);
 }else {
_rl._recallmemory(BA.ObjectToString(_b.getTag()));
 };
// Both branches close the memories form; the editor stays open because its owner is the main form.
_memoriesform.Close();
return "";
}


public static String  _btnmemcancel_action() throws Exception{
_memeditform.Close();
return "";
}


public static String  _btnmemclear_action() throws Exception{
_rl._savememoryname("", BA.ObjectToString(_txtmemname.getTag()));
_memeditform.Close();
return "";
}


public static String  _btnmemory_click() throws Exception{
int _i = 0;
if (_memoriesform.IsInitialized() && _memoriesform.getVisible()) { 
_memoriesform.Close();
 };
_memoriesform.Initialize(ba,"frmMemories",530,290);
_memoriesform.getRootPane().LoadLayout(ba,"memories");
_memoriesform.getRootPane().setStyle("-fx-background-color:lightgray;");
_memoriesform.setResizable(false);
_memoriesform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
// Rebuilt after LoadLayout, which fills the _btnmemN fields. The tags read from buttons index this
// array, so slot i must stay _btnmemi.
main._membuttons = new ButtonWrapper[]{_btnmem0, _btnmem1, _btnmem2, _btnmem3, _btnmem4, _btnmem5, _btnmem6, _btnmem7,
        _btnmem8, _btnmem9, _btnmem10, _btnmem11, _btnmem12, _btnmem13, _btnmem14, _btnmem15};
final int limit = main._membuttons.length-1;
 // label each stored memory with the text before the first comma
for (_i = 0; _i <= limit; _i++) {
if (!main._memories[_i].equals("")) { 
// A non-empty entry must contain a comma, otherwise indexOf gives -1 and substring throws.
// _memories needs at least 16 entries.
main._membuttons[_i].setText(main._memories[_i].substring(0, main._memories[_i].indexOf(",")));
 };
}
_memoriesform.setAlwaysOnTop(true);
_memoriesform.SetFormStyle("TRANSPARENT");
_memoriesform.setBackColor(_jfx.Colors.Transparent);
cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _memoriesform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent));
_memoriesform.SetOwner(_mainform);
// Blocks until the memories form closes.
_memoriesform.ShowAndWait();
return "";
}


public static String  _btnmemsave_action() throws Exception{
 // names starting with "mem" or holding a comma are rejected
if (!_txtmemname.getText().trim().toLowerCase().startsWith("mem") && !_txtmemname.getText().contains(",")) { 
_memeditform.Close();
_rl._savememoryname(_txtmemname.getText().trim(), BA.ObjectToString(_txtmemname.getTag()));
main._membuttons[(int) (BA.ObjectToNumber(_txtmemname.getTag()))].setText(_txtmemname.getText().trim());
return "";
 };
showMessageBoxOnMain("Invalid memory name!", "OK", "");
return "";
}


public static void  _btnmeter_click() throws Exception{
new ResumableSub_btnMeter_Click(null).resume(ba, null);
}

/**
 * Coroutine for the meter-selector click. Each call to resume() continues from the saved state.
 * Any early return leaves the selector window unopened.
 */
public static class ResumableSub_btnMeter_Click extends BA.ResumableSub {
public ResumableSub_btnMeter_Click(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Dark gray button text marks "no radio link". The user gets an error and no window opens.
if (parent._btnmeter.getTextColor().equals(_jfx.Colors.DarkGray)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
ro.lanbelio.jarec_j8.jareccore.showErrorMessage("Please connect to the radio first");
if (true) return;
if (true) break;

case 4:
this.state = 9;
// In CLI mode with no radio connected, the click is ignored without any message.
if (parent._main.operationMode==parent._main._op_cli && anywheresoftware.b4a.keywords.Common.Not(parent._main.linkedToServer)) { 
this.state = 6;
}if (true) break;

case 6:
// not connected yet: nothing to select
this.state = 9;
if (true) return;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// In CTL or SRV mode, nothing opens until control is ready, again without a message.
if ((parent._main.operationMode==parent._main._op_ctl || parent._main.operationMode==parent._main._op_srv) && anywheresoftware.b4a.keywords.Common.Not(parent._main._connected)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
if (true) return;
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
// Close any earlier selector before re-initializing the same Form, so only one window exists.
if (parent._meterselform.IsInitialized()) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent._meterselform.Close();
if (true) break;

case 19:
this.state = 20;
parent._meterselform.Initialize(ba,"frmMeterSel",315,250);
parent._meterselform.getRootPane().LoadLayout(ba,"selectmeter");
parent._meterselform.getRootPane().setStyle("-fx-background-color:lightgray;");
parent._meterselform.setResizable(anywheresoftware.b4a.keywords.Common.False);
parent._meterselform.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
if (true) break;

case 20:
this.state = 25;
// Receive meter 0 selects the S radio and 1 selects the receive-voltage radio. Any other value
// leaves both unselected.
switch (BA.switchObjectToInt(parent._main.rxMeterIndex,0,1)) {
case 0: {
this.state = 22;
break;
}
case 1: {
this.state = 24;
break;
}
}
;
if (true) break;

case 22:
this.state = 25;
parent._rads.setSelected(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 24:
this.state = 25;
parent._radvoltr.setSelected(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 25:
this.state = 36;
// Transmit meter 0 to 4 maps to SWR, PWR, MOD, ALC and transmit voltage. Other values select nothing.
switch (BA.switchObjectToInt(parent._main.txMeterIndex,0,1,2,3,4)) {
case 0: {
this.state = 27;
break;
}
case 1: {
this.state = 29;
break;
}
case 2: {
this.state = 31;
break;
}
case 3: {
this.state = 33;
break;
}
case 4: {
this.state = 35;
break;
}
}
;
if (true) break;

case 27:
this.state = 36;
parent._radswr.setSelected(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 29:
this.state = 36;
parent._radpwr.setSelected(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 31:
this.state = 36;
parent._radmod.setSelected(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 33:
this.state = 36;
parent._radalc.setSelected(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 35:
this.state = 36;
parent._radvoltt.setSelected(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 36:
this.state = 41;
// A missing or empty READ_* preference disables that meter's radio. Selection happens first, so a
// disabled radio can still show as selected.
if (parent._main.prefs.GetDefault("READ_SMETER","").equals("")) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 41;
parent._rads.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 41:
this.state = 42;
if (true) break;

case 42:
this.state = 45;
// A single READ_VLTMETER key covers both voltage radios.
if (parent._main.prefs.GetDefault("READ_VLTMETER","").equals("")) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
parent._radvoltt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._radvoltr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._radvoltt.setTooltipText("Meter not available through CAT");
if (true) break;

case 45:
this.state = 48;
if (parent._main.prefs.GetDefault("READ_SWRMETER","").equals("")) { 
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
parent._radvoltt.setTooltipText("Meter not available through CAT");
parent._radswr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 48:
this.state = 51;
if (parent._main.prefs.GetDefault("READ_PWRMETER","").equals("")) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
parent._radvoltt.setTooltipText("Meter not available through CAT");
parent._radpwr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 51:
this.state = 54;
if (parent._main.prefs.GetDefault("READ_MODMETER","").equals("")) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
parent._radvoltt.setTooltipText("Meter not available through CAT");
parent._radmod.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 54:
this.state = 57;
if (parent._main.prefs.GetDefault("READ_ALCMETER","").equals("")) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
parent._radvoltt.setTooltipText("Meter not available through CAT");
parent._radalc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 57:
this.state = 58;
// Sleep returns control to the caller. After 100 ms resume() is re-entered at state 70, which then
// continues to state 58.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 70;
return;
case 70:
// resumed after the sleep: make the selector window transparent
this.state = 58;
parent._meterselform.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
parent._meterselform.SetFormStyle("TRANSPARENT");
parent._meterselform.setBackColor(_jfx.Colors.Transparent);
cssutils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),parent._meterselform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Transparent));
if (true) break;

case 58:
this.state = 63;
// Owner priority is the visible radio window, then the visible CAT test window, else no owner. The
// centering step at state 64 must test them in the same order.
if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) { 
this.state = 60;
}else if (parent._cattestform.IsInitialized() && parent._cattestform.getVisible()) { 
this.state = 62;
}if (true) break;

case 60:
this.state = 63;
parent._meterselform.SetOwner(parent._radioform);
if (true) break;

case 62:
this.state = 63;
parent._meterselform.SetOwner(parent._cattestform);
if (true) break;

case 63:
this.state = 64;
// Show happens before centering, so the position below is computed from the window sizes read
// after the form is shown.
parent._meterselform.Show();
if (true) break;

case 64:
this.state = 69;
if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) { 
this.state = 66;
}else if (parent._cattestform.IsInitialized() && parent._cattestform.getVisible()) { 
this.state = 68;
}if (true) break;

case 66:
// center over the owner window
this.state = 69;
// Example: owner left 100 and width 800, selector width 315, gives 100 + (800 - 315) / 2 = 342.5.
parent._meterselform.setWindowLeft(parent._radioform.getWindowLeft()+(parent._radioform.getWindowWidth()-parent._meterselform.getWindowWidth())/2);
parent._meterselform.setWindowTop(parent._radioform.getWindowTop()+(parent._radioform.getWindowHeight()-parent._meterselform.getWindowHeight())/2);
if (true) break;

case 68:
this.state = 69;
parent._meterselform.setWindowLeft(parent._cattestform.getWindowLeft()+(parent._cattestform.getWindowWidth()-parent._meterselform.getWindowWidth())/2);
parent._meterselform.setWindowTop(parent._cattestform.getWindowTop()+(parent._cattestform.getWindowHeight()-parent._meterselform.getWindowHeight())/2);
if (true) break;

case 69:
this.state = -1;
if (true) break;

            }
        }
    }
}

/**
 * Sets the slider's parameter to the midpoint of its <LIN> range. The value is saved first, then
 * sent to the radio.
 */
public static String  _btnmid_action() throws Exception{
String parameterName = BA.ObjectToString(_sldbiglabel.getTag());
String setCommand = BA.ObjectToString(_main.prefs.GetDefault("SET_" + parameterName, ""));
// the <LIN...> part of the command holds ";"-separated fields; the third and fourth are min and max
String linSpec = setCommand.substring(setCommand.indexOf("<LIN"));
// The +5 skips "<LIN" and the one character after it. For "<LIN a;b;0;255;x>" this yields
// "a;b;0;255;x", giving min 0, max 255 and mid 127.5.
String linArgs = linSpec.substring(linSpec.indexOf("<LIN") + 5, linSpec.indexOf(">"));
String afterFirst = linArgs.substring(linArgs.indexOf(";") + 1);
String afterSecond = afterFirst.substring(afterFirst.indexOf(";") + 1);
String minValue = afterSecond.substring(0, afterSecond.indexOf(";"));
String afterMin = afterSecond.substring(afterSecond.indexOf(";") + 1);
// The max field must be followed by another ";". A command without "<LIN", or with fewer than five
// fields, makes substring throw.
String maxValue = afterMin.substring(0, afterMin.indexOf(";"));
String midValue = BA.NumberToString(Double.parseDouble(minValue)
        + (Double.parseDouble(maxValue) - Double.parseDouble(minValue)) / 2.0);
_rl.sendCommand("SET_" + parameterName, midValue);
_sendparameter(parameterName, midValue);
return "";
}

public static String  _btnmsgboxcancel_click() throws Exception{
// The OK button's tag carries the dialog result: "" means cancelled and "OK" means confirmed.
_btnmsgboxok.setTag("");
_msgboxform.Close();
return "";
}

public static String  _btnmsgboxok_click() throws Exception{
_btnmsgboxok.setTag("OK");
_msgboxform.Close();
return "";
}

public static String  _btnmute_click() throws Exception{
if ((_btnmute.getTextColor()).equals(_jfx.Colors.DarkGray)) { 
showErrorMessage("Please connect to the radio first");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_main.useHeadsetAudio)) { 
showErrorMessage("No headset used");
if (true) return "";
 }else {
if (_main._muted) { 
_btnmute.setText("MUTE");
_mutebuttonstyle = _btnmute.getStyle();
_main._muted = anywheresoftware.b4a.keywords.Common.False;
 }else {
_btnmute.setText("UNMUTE");
_mutebuttonstyle = _btnmute.getStyle();
_main._muted = anywheresoftware.b4a.keywords.Common.True;
 };
// The muted flag and button text always toggle. The line-out is muted only when the streamer is
// initialized.
if (_headsetstreamer.IsInitialized()) { 
_headsetstreamer.muteLineOut(_main._muted);};
 };
return "";
}

public static String  _btnotherscancel_click() throws Exception{
otherParamsForm.Close();
return "";
}

  
    public static String _btnothersset_click() throws Exception{
String txtinterval = "";
// Checks run in order and stop at the first failure, which leaves the form open and every stored
// setting unchanged. The extension test ignores case.
if (anywheresoftware.b4a.keywords.Common.Not(_txtpic.getText().toLowerCase().endsWith(".jpg") || _txtpic.getText().toLowerCase().endsWith(".png"))) { 
showErrorMessage("Only jpg and png files are supported for radio picture!");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_txtcatprotocol.getText().toLowerCase().startsWith("http"))) { 
showErrorMessage("CAT protocol documentation link is invalid!");
if (true) return "";
 };
// Dashes and commas are stripped first, so a list of ranges such as "7000-7300,14000-14350" passes
// if only digits remain.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_txtfrange.getText().replace("-","").replace(",","")))) { 
showErrorMessage("Invalid FRANGE parameter!");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_txtfstep.getText().replace("=","").replace("-","").replace("/","").replace(".","").replace(",","")))) { 
showErrorMessage("Invalid FSTEP parameter!");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_rl._ishex(_txtprefix.getText().replace(",","")))) { 
// An invalid affix is rejected only when the field holds more than blanks, so an empty prefix or
// suffix is accepted.
if ((_txtprefix.getText().trim().length()>0)) { 
showErrorMessage("Invalid PREFIX parameter!");
if (true) return "";
 }};
if (anywheresoftware.b4a.keywords.Common.Not(_rl._ishex(_txtsuffix.getText().replace(",","")))) { 
if ((_txtsuffix.getText().trim().length()>0)) { 
showErrorMessage("Invalid SUFFIX parameter!");
if (true) return "";
 }};
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_txtlength.getText()))) { 
if ((_txtlength.getText().trim().length()>0)) { 
showErrorMessage("Invalid LENGTH parameter!");
if (true) return "";
 }};
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_txtbands.getText().toLowerCase().replace("m","").replace(",","").replace("c","")))) { 
showErrorMessage("Invalid BANDS parameter!");
if (true) return "";
 };
txtinterval = _txtinterval.getText().trim();
// IsNumber is tested first, so the short-circuit keeps parseDouble from seeing non-numeric text.
// The range 0 to 1000 is inclusive.
if ((anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(txtinterval))) || Double.parseDouble(txtinterval)<0 || Double.parseDouble(txtinterval)>1000) { 
showErrorMessage("Invalid INTERVAL parameter!");
if (true) return "";
 };
// Nothing is stored until every check has passed.
_main._picname = _txtpic.getText().trim();
_main._catprotocol = _txtcatprotocol.getText().trim();
_main._frangevalue = _txtfrange.getText().trim();
_main._fstepvalue = _txtfstep.getText().trim();
_main.prefix = _txtprefix.getText().trim().replace(",","");
_main.suffix = _txtsuffix.getText().trim().replace(",","");
// Text given as <S...> is stored hex-encoded
if (_main.prefix.startsWith("<S")) { 
// This drops the leading "<S" and the last character, so "<SAB>" becomes "AB" and is stored as the
// hex of its UTF-8 bytes, 41 and 42.
_main.prefix = _main.prefix.substring(2,_main.prefix.length()-1);
_main.prefix = byteconverter.HexFromBytes(byteconverter.StringToBytes(_main.prefix,"UTF-8"));
 };
if (_main.suffix.startsWith("<S")) { 
_main.suffix = _main.suffix.substring(2,_main.suffix.length()-1);
_main.suffix = byteconverter.HexFromBytes(byteconverter.StringToBytes(_main.suffix,"UTF-8"));
 };
// A fractional length is truncated toward zero, so "12.7" stores 12.
_main._packetlength = (int) (_txtlength.getText().trim().equals("") ? 0 : Double.parseDouble(_txtlength.getText().trim()));
_main._interval = (int) (Double.parseDouble(txtinterval));
if (_cmbtunepwr.getValue() != null) _main._tunepower = BA.ObjectToString(_cmbtunepwr.getValue());
if (_cmbtunemode.getValue() != null) _main._tunemode = BA.ObjectToString(_cmbtunemode.getValue());
_main.bands = _txtbands.getText().trim();
_main._onconnectcmd = _txtonconnect.getText().trim();
_main._ondisconnectcmd = _txtondisconnect.getText().trim();
_main.labelsList = _txtlstlabels.getText().trim();
_main.cwKeyMode = _cmbcwkeymode.getSelectedIndex();
otherParamsForm.Close();
return "";
}

public static void  _btnptt_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// The parent is null, and the fields reached through it are static, so the access still works.
ResumableSub_btnPTT_MousePressed rsub = new ResumableSub_btnPTT_MousePressed(null,_eventdata);
rsub.resume(ba, null);
}

public static class ResumableSub_btnPTT_MousePressed extends BA.ResumableSub {
public ResumableSub_btnPTT_MousePressed(jareccore parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
long _lf = 0L;
main._bandandpreferredmode _bm = null;
main._bandlimits _bl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state before breaking, and Sleep returns from resume. Execution
    // continues at case 15 when the wait ends.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// PTT is refused only when the radio is neither connected nor linked.
if (anywheresoftware.b4a.keywords.Common.Not(parent._main._connected) && anywheresoftware.b4a.keywords.Common.Not(parent._main.linkedToServer)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.showErrorMessage("Please connect to the radio first");
if (true) return ;

case 4:
this.state = 5;
parent.resetProgress();
// The frequency reply is parsed as a double and truncated to whole units before the band lookup.
_lf = (long) (Double.parseDouble(parent._rl.getValue("FREQ")));
_bm = parent._rl.getBandAndPreferredMode(_lf);
_bl = parent._rl.getBandLimits(_bm.band);
if (true) break;

case 5:
this.state = 8;
// A zero limit means the band has no limits set
if ((_lf<_bl.lo || _lf>_bl.hi) && _bl.lo!=0 && _bl.hi!=0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent.showErrorMessage("Band limits exceeded!");
if (true) return ;

case 8:
this.state = 9;
// The lock button stays disabled while transmitting.
parent._rl.sendCommand("SET_PTT","ON");
parent._btnptt.setId("pttpressed");
if (true) break;

case 9:
this.state = 14;
if (parent._btnpttlock.IsInitialized() && parent._btnpttlock.getVisible()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
parent._btnpttlock.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 14:
this.state = -1;
;
// The PTT state is read back only after a 50 ms wait, and the active flag is set after that.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 15;
return;
case 15:
this.state = -1;
;
parent._rl.sendCommand("READ_PTT","");
parent._main.pttActive = anywheresoftware.b4a.keywords.Common.True;
parent.updateMeterLabel();
if (true) return ;
            }
        }
    }
}

public static void  _btnptt_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnPTT_MouseReleased rsub = new ResumableSub_btnPTT_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}

public static class ResumableSub_btnPTT_MouseReleased extends BA.ResumableSub {
public ResumableSub_btnPTT_MouseReleased(jareccore parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Unlike the press handler, this has no connection check, so SET_PTT OFF is always sent.
parent.resetProgress();
parent._btnptt.setId("ptt");
if (true) break;

case 1:
this.state = 6;
if (parent._btnpttlock.IsInitialized() && parent._btnpttlock.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._btnpttlock.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 6:
this.state = -1;
;
parent._rl.sendCommand("SET_PTT","OFF");
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 7;
return;
case 7:
this.state = -1;
;
parent._rl.sendCommand("READ_PTT","");
parent._main.pttActive = anywheresoftware.b4a.keywords.Common.False;
parent.updateMeterLabel();
if (true) return ;
            }
        }
    }
}

public static String  _btnpttlock_action() throws Exception{
NodeWrapper.MouseEventWrapper _eventdata = null;
_eventdata = new NodeWrapper.MouseEventWrapper();
;
// This does nothing while PTT is active. The empty event is never read by the press handler.
if (anywheresoftware.b4a.keywords.Common.Not(_main.pttActive)) { 
_btnptt_mousepressed(_eventdata);};
return "";
}

public static void  _btnreadall_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnReadAll_MousePressed rsub = new ResumableSub_btnReadAll_MousePressed(null,_eventdata);
rsub.resume(ba, null);
}

	public static boolean pollingActive;

/**
 * This runs while Read All is held. It sleeps 20 ms per pass and stops only when a release clears
 * pollingActive.
 */
public static  class ResumableSub_btnReadAll_MousePressed extends BA.ResumableSub {
public ResumableSub_btnReadAll_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

@SuppressWarnings("unchecked")
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(main._connected /*boolean*/ )) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
showMessageBox(_mainform,"You can read only when\nconnected to the radio","OK","");
if (true) return;

case 4:
this.state = 5;
// Clearing the id removes the long-hold marker left by an earlier press.
_btnreadall.setId("");
main._readallexpired /*boolean*/  = false;
_readpressstart = DateTime.getNow();
// pollingActive is shared by both read buttons, so releasing either one ends whichever hold loop
// is running.
pollingActive = true;
if (true) break;

case 5:
//do while
this.state = 12;
if (pollingActive) {
this.state = 7;
}
if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,20);
this.state = 13;
return;
case 13:
this.state = 8;
if (true) break;

case 8:
//if
this.state = 11;
// The comparison is strictly greater, so a hold of exactly _readlongpresstime still counts as short.
// Past that, the id is set again on every pass.
if (DateTime.getNow()-_readpressstart>_readlongpresstime) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_btnreadall.setId("connect");
 if (true) break;

case 11:
this.state = 5;
if (true) break;

case 12:
this.state = -1;
if (true) break;

default:
if (true) break;
}
        }
    }
}

/**
 * A short hold asks for a full read; a long one only marks it expired and requests nothing.
 */
public static String  _btnreadall_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(main._connected /*boolean*/ )) { 
// The press has shown the box already.
if (true) return "";
 };
// Clearing the flag first lets the hold loop exit on its next 20 ms check.
pollingActive = anywheresoftware.b4a.keywords.Common.False;
if (DateTime.getNow()-_readpressstart>_readlongpresstime) { 
main._readallexpired /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 }else {
main._readallexpired /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
main._readallrequested /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}

public static void  _btnreadone_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnReadOne_MousePressed rsub = new ResumableSub_btnReadOne_MousePressed(null,_eventdata);
rsub.resume(ba, null);
}

public static class ResumableSub_btnReadOne_MousePressed extends BA.ResumableSub {
public ResumableSub_btnReadOne_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

@SuppressWarnings("unchecked")
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(main._connected /*boolean*/ )) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
showMessageBox(_mainform,"You can read only when\nconnected to the radio","OK","");
if (true) return;

case 4:
this.state = 5;
_readpressstart = DateTime.getNow();
pollingActive = true;
_btnreadone.setId("");
if (true) break;

case 5:
//do while
this.state = 12;
if (pollingActive) {
this.state = 7;
}
if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,20);
this.state = 13;
return;
case 13:
this.state = 8;
if (true) break;

case 8:
//if
this.state = 11;
if (DateTime.getNow()-_readpressstart>_readlongpresstime) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_btnreadone.setId("connect");
 if (true) break;

case 11:
this.state = 5;
if (true) break;

case 12:
this.state = -1;
if (true) break;

default:
if (true) break;
}
        }
    }
}

public static void  _btnreadone_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnReadOne_MouseReleased rsub = new ResumableSub_btnReadOne_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}

/**
 * A short hold sends one READ command for the selected entry; a long hold restarts the command
 * loop instead.
 */
public static class ResumableSub_btnReadOne_MouseReleased extends BA.ResumableSub {
public ResumableSub_btnReadOne_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;
String _param = "";

@SuppressWarnings("unchecked")
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(main._connected /*boolean*/ )) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The press has shown the box already.
if (true) return;

case 4:
this.state = 5;
pollingActive = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 5:
//if
this.state = 10;
if (DateTime.getNow()-_readpressstart>_readlongpresstime) {
this.state = 7;
if (true) continue;
}
this.state = 9;
if (true) continue;

case 7:
this.state = 10;
// The pause is longer than the 20 ms check in the hold loop, giving that loop time to see
// pollingActive false and end before the flag is set true again.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 11;
return;
case 11:
this.state = 10;
// timed out: restart polling with the selected command
pollingActive = anywheresoftware.b4a.keywords.Common.True;
startCommandLoop(BA.ObjectToString(_cmbcommand.getValue()));
 if (true) break;

case 9:
this.state = 10;
_param = "";
_param = BA.ObjectToString(_cmbcommand.getValue());
// keep only the part after the first underscore
_param = _param.substring(_param.indexOf("_")+1);
// With no underscore indexOf gives -1, so the whole value is kept; "A_B_C" becomes "B_C" and sends
// "READ_B_C".
_rl.sendCommand("READ_"+_param,"");
_btnreadone.setId("");
 if (true) break;

case 10:
this.state = -1;
if (true) break;

default:
if (true) break;
}
        }
    }
}


    public static String _btnremovecmd_click() throws Exception{
String _cmd = "";
String _entry = "";
int _setcounter = 0;
int _readcounter = 0;
int _patcounter = 0;
// one is added per list, whether the command is found there with an empty value or not found at all
int _matches = 0;
// Declining the first prompt returns before anything is read or removed.
if (Common.Not(showMessageBox(_mainform,"You want to remove command definition?","YES","NO"))) { 
return "";
 };
_cmd = BA.ObjectToString(_cmbcommand.getValue());
if (Common.Not(_cmd.startsWith("SET_")) && Common.Not(_cmd.startsWith("READ_")) && Common.Not(_cmd.startsWith("PAT_")) && !_cmd.substring(_cmd.indexOf("_")+1).trim().equals("") && _rl.countOccurrences(_cmd,"_")<=1 && (!_cmd.startsWith("CAL_") || _cmd.substring(_cmd.indexOf("=")+1).trim().equals("SMETER") && _cmd.substring(_cmd.indexOf("=")+1).trim().equals("SWRMETER") && _cmd.substring(_cmd.indexOf("=")+1).trim().equals("PWRMETER") && _cmd.substring(_cmd.indexOf("=")+1).trim().equals("ALCMETER") && _cmd.substring(_cmd.indexOf("=")+1).trim().equals("MODMETER") && _cmd.substring(_cmd.indexOf("=")+1).trim().equals("VLTMETER"))) { 
if (showMessageBox(_cattestform,"You want to remove selected command?","YES","NO")) { 
// This path removes the full name, prefix included, and CAL definitions return here before the
// scans below.
if ((_cmbcmdformat.getValue()).equals("SET")) { 
main._setlist = _rl._removeentry(main._setlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals("READ")) { 
main._readlist = _rl._removeentry(main._readlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals("PAT")) { 
main._patlist = _rl._removeentry(main._patlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals("CAL")) { 
showMessageBox(_cattestform,"You cannot remove calibration definitions!","OK","");
return "";
 };
 };
 }else  {
// Drops the type prefix, so "SET_FREQ" becomes "FREQ"; with no "_" the whole text is kept, because
// indexOf gives -1 and -1 + 1 = 0.
_cmd = _cmd.substring(_cmd.indexOf("_")+1);
if ((_cmbcmdformat.getValue()).equals("SET")) { 
main._setlist = _rl._removeentry(main._setlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals("READ")) { 
main._readlist = _rl._removeentry(main._readlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals("PAT")) { 
main._patlist = _rl._removeentry(main._patlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals("CAL")) { 
main._lstcalcommands = _rl._removeentry(main._lstcalcommands,_cmd);
 };
_cmbcommand.getItems().RemoveAt(_cmbcommand.getSelectedIndex());
// Reselect only when items remain, so the combobox is not pointed at an empty list.
if (_cmbcommand.getItems().getSize()>0) { 
_cmbcommand.setSelectedIndex(0);
 };
 };
{
final int limit46 = (int) (main._setlist.getSize()-1);
_setcounter = (int) (0) ;
for (;_setcounter <= limit46 ;_setcounter = _setcounter + 1 ) {
// Every entry needs a "_" before an "=" or substring throws; "SET_FREQ=" has name "FREQ" and a
// blank value, while "SET_FREQ=FA" is not blank.
_entry = BA.ObjectToString(main._setlist.Get(_setcounter));
if ((_entry.substring(_entry.indexOf("_")+1,_entry.indexOf("="))).equals(_cmd) && (_entry.substring(_entry.indexOf("=")+1)).trim().equals("")) { 
_matches = _matches+1;
break;
 };
 }
};
// After a break the counter is below the size, and after a full pass it equals the size; an empty
// list skips the loop and leaves 0 >= 0.
if (_setcounter>=main._setlist.getSize() && Common.Not(_containsentry(main._setlist,"SET_"+_cmd))) { 
_matches = _matches+1;};
{
final int limit51 = (int) (main._readlist.getSize()-1);
_readcounter = (int) (0) ;
for (;_readcounter <= limit51 ;_readcounter = _readcounter + 1 ) {
_entry = BA.ObjectToString(main._readlist.Get(_readcounter));
if ((_entry.substring(_entry.indexOf("_")+1,_entry.indexOf("="))).equals(_cmd) && (_entry.substring(_entry.indexOf("=")+1)).trim().equals("")) { 
_matches = _matches+1;
break;
 };
 }
};
if (_readcounter>=main._readlist.getSize() && Common.Not(_containsentry(main._readlist,"READ_"+_cmd))) { 
_matches = _matches+1;};
{
final int limit56 = (int) (main._patlist.getSize()-1);
_patcounter = (int) (0) ;
for (;_patcounter <= limit56 ;_patcounter = _patcounter + 1 ) {
_entry = BA.ObjectToString(main._patlist.Get(_patcounter));
if ((_entry.substring(_entry.indexOf("_")+1,_entry.indexOf("="))).equals(_cmd) && (_entry.substring(_entry.indexOf("=")+1)).trim().equals("")) { 
_matches = _matches+1;
break;
 };
 }
};
if (_patcounter>=main._patlist.getSize() && Common.Not(_containsentry(main._patlist,"PAT_"+_cmd))) { 
_matches = _matches+1;};
// On a match, the command is purged from all five lists.
if ((_matches>=3)) { 
main._setlist = _rl._removeentry(main._setlist,_cmd);
main._readlist = _rl._removeentry(main._readlist,_cmd);
main._patlist = _rl._removeentry(main._patlist,_cmd);
main._lstcalcommands = _rl._removeentry(main._lstcalcommands,_cmd);
main._extralist = _rl._removeentry(main._extralist,_cmd);
 };
return "";
}

	public static class ResumableSub_btnREW_MouseReleased extends BA.ResumableSub {
		public ResumableSub_btnREW_MouseReleased(ro.lanbelio.jarec_j8.jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		ro.lanbelio.jarec_j8.jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_rl.sendKey("s");
// the command is sent a second time after a short pause
Common.Sleep(ba,this,5);
// The state is set before returning so that the resume after Sleep enters case 1.
this.state = 1;
return;
case 1:
this.state = -1;
_rl.sendKey("s");
continue;
default:
continue;
            }
        }
    }
}

public static String  _btnrew_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// What a press sends depends on main._rewactive.
if (main._rewactive) { 
sendFrequency2();
 }else {
_sendradiocommandalt();
 };
return "";
}

public static void  _btnrew_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// A null result on the first resume starts the machine at state 0.
ResumableSub_btnREW_MouseReleased rsub = new ResumableSub_btnREW_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}


    public static String _btnsavecall_click() throws Exception {
        String lcRecord;

        // All five of callsign, frequency, mode, RST sent and RST received must be non-blank;
        // otherwise nothing is stored and the form keeps its contents so the user can complete
        // them.
        if (!_txtcallsign.getText().trim().equals("") && !_txtfrequency.getText().trim().equals("") && !_txtmode.getText().trim().equals("") && !_txtrstsent.getText().trim().equals("") && !_txtrstrec.getText().trim().equals("")) {

            // fill the QSO record
            main.currentTime = DateTime.getNow();
            main.qso = new main._qsodata();

            if (!_txtcallsign.getText().trim().equals("")) {
                main.qso.CALL = _txtcallsign.getText().trim();
            }
            // A blank optional box leaves its field out of the record.
            if (!_txtcallname.getText().trim().equals("")) {
                main.qso.NAME = _txtcallname.getText().trim();
            }
            if (!_txtlocator.getText().trim().equals("")) {
                main.qso.GRIDSQUARE = _txtlocator.getText().trim();
            }
            if (!_txtqth.getText().trim().equals("")) {
                main.qso.QTH = _txtqth.getText().trim();
            }
            if (!_txtcountry.getText().trim().equals("")) {
                main.qso.COUNTRY = _txtcountry.getText().trim();
            }
            if (!_txtfrequency.getText().trim().equals("")) {
                main.qso.FREQ = _txtfrequency.getText().trim();
            }
            if (!_txtmode.getText().trim().equals("")) {
                main.qso.MODE = _txtmode.getText().trim();
            }
            if (!_txtrstsent.getText().trim().equals("")) {
                main.qso.RST_SENT = _txtrstsent.getText().trim();
            }
            if (!_txtrstrec.getText().trim().equals("")) {
                main.qso.RST_RCVD = _txtrstrec.getText().trim();
            }
            
            if (!_txtcomment.getText().trim().equals("")) {
                main.qso.COMMENT = _txtcomment.getText().trim();
            }

            // save the qso to log file
            lcRecord = _rl.formatQso(main.qso);
            // The record goes into the in-memory log before any file write, so it is kept
            // whichever save path runs below.
            main._calllogs.Add(lcRecord);

            // Appending needs both a log file name and an existing file; any other case goes
            // through saveLogFile().
            if (!main._logfilename.equals("") && File.Exists(main._logfolder, main._logfilename)) {
                File.TextWriterWrapper twLogWrite = new File.TextWriterWrapper();
                twLogWrite.Initialize(File.OpenOutput(main._logfolder, main._logfilename, true).getObject());
                // The leading newline puts the record on its own line after the file's last one.
                twLogWrite.Write("\n" + lcRecord);
                twLogWrite.Flush();
                twLogWrite.Close();

                showErrorMessage("The call was saved to the log");
            } else {
                saveLogFile();
            }

            // The form is cleared only after a save, never after the "not enough data" message.
            _btnclearcall_click();
            return "";
        } else {
            showMessageBox(_calllogform, "Not enough data to save record", "OK", "");
        }

        return "";
    }


    public static String _btnsearch_click() throws Exception {
        // search the log records
        String searchMode;
        searchMode = "";

        // Indices follow the label order here, so "Band" gives 2. An unlisted value leaves
        // searchMode empty.
        switch (BA.switchObjectToInt(_cmbsearchparam.getValue(), "Callsign", "Country", "Band", "Continent", "CQ Zone", "DXCC", "ITU Zone", "IOTA")) {
            case 0:
                searchMode = "call";
                break;
            case 1:
                searchMode = "country";
                break;
            case 2:
                searchMode = "band";
                break;
            case 3:
                searchMode = "cont";
                break;
            case 4:
                searchMode = "cqz";
                break;
            case 5:
                searchMode = "dxcc";
                break;
            case 6:
                searchMode = "ituz";
                break;
            case 7:
                searchMode = "iota";
                break;
            default:
                break;
        }

        // get search result
        main.searchResults = (_rl.searchRecords(searchMode, _txtsearchcall.getText().trim().toLowerCase(), false));

        // On a match, the first result is shown with a counter such as "1/5" for five results.
        if (main.searchResults.getSize() > 0) {
            // write search results total
            _txtcallnr.setText("1/" + BA.NumberToString(main.searchResults.getSize()));
            _txtlogcallsign.setText(_rl.getLogField(main.searchResults, 0, "call"));
            _txtlastcalldate.setText(_rl.getLogField(main.searchResults, 0, "qso_date"));
            // The raw qso_date is replaced by its formatted form.
            _txtlastcalldate.setText(_rl.formatDate(_txtlastcalldate.getText()));
            _txtlastcallfreq.setText(_rl.getLogField(main.searchResults, 0, "freq"));
            _txtlastcallmode.setText(_rl.getLogField(main.searchResults, 0, "mode"));
        } else {
            // No match shows "0" and blanks the result labels.
            _txtcallnr.setText("0");
            _txtlogcallsign.setText("");
            _txtlastcalldate.setText("");
            _txtlastcalldate.setText("");
            _txtlastcallfreq.setText("");
            _txtlastcallmode.setText("");
        }
        return "";
    }



    // btnSend action event, runs the btnSend resumable sub
    public static void _btnsend_action() throws Exception {
        new ResumableSub_btnSend_Action(null).resume(ba, null);
    }

public static class ResumableSub_btnSend_Action extends BA.ResumableSub {
public ResumableSub_btnSend_Action(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;
String _cmd = "";
String _name = "";
String _val = "";
long _sendtime = 0L;
String _s = "";
String _checkresult = "";
String _hex = "";
ro.lanbelio.jarec_j8.main._parameterandvalue[] _pav = null;
anywheresoftware.b4a.objects.collections.List _lst = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cmd = "";
_name = "";
_val = "";
if (true) break;

case 1:
this.state = 4;
// Sending while disconnected is allowed only when the current command text starts with "[".
if (Common.Not(parent._main._connected /*boolean*/ ) && Common.Not(parent._txtcurrentcommand.getText().trim().startsWith("["))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.showStatus("You can send only when connected to the radio");
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
_cmd = BA.ObjectToString(parent._cmbcommand.getValue());
// The name is the text after the first "_". With no "_", indexOf gives -1, so the whole command is
// used.
_name = _cmd.substring(_cmd.indexOf("_")+1);
 if (true) break;

case 5:
this.state = 14;
// Choosing a meter command switches the meter type (0 for SMETER, 1 for VLTMETER) and refreshes
// its label before the command is sent.
if (_name.toUpperCase().equals("SMETER") || _name.toUpperCase().equals("VLTMETER")) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
if (_name.toUpperCase().equals("SMETER")) { 
this.state = 10;
}else if(_name.toUpperCase().equals("VLTMETER")) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent._main.rxMeterIndex /*int*/  = 0;
 if (true) break;

case 12:
this.state = 13;
parent._main.rxMeterIndex /*int*/  = 1;
 if (true) break;

case 13:
this.state = 14;
parent.updateMeterLabel();
 if (true) break;

case 14:
this.state = 25;
if (_cmd.startsWith("SET")) { 
this.state = 16;
}else {
this.state = 24;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
// A SET command takes its value from the slider when the slider is visible, otherwise from the
// value combo.
if (parent._sldparameter.getVisible()) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_val = BA.NumberToString(parent._sldparameter.getValue());
// The value gets no decimals and no grouping, with at least one integer digit.
_val = Common.NumberFormat2(Double.parseDouble(_val),1,0,0,false);
 if (true) break;

case 21:
this.state = 22;
_val = BA.ObjectToString(parent._cmbparamvalue.getValue());
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
_val = "";
 if (true) break;

case 25:
this.state = 26;
// The buffer is emptied before sending so bytes left over from an earlier command are not read as
// this answer.
parent._main._responsebuffer._clear();
parent._rl._send(parent._txtsent.getText().replace(",",""));
_sendtime = 0L;
_s = "";
_checkresult = "";
_hex = "";
// This starts as an empty array so the checks after polling fall back to a default answer when
// nothing is parsed.
_pav = new ro.lanbelio.jarec_j8.main._parameterandvalue[0];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new ro.lanbelio.jarec_j8.main._parameterandvalue();
}
}
;
_lst = new anywheresoftware.b4a.objects.collections.List();
_sendtime = DateTime.getNow();
if (true) break;

case 26:
// wait up to 150 ms for the radio's answer
this.state = 59;
// The deadline is fixed at send time. Each pass without a usable answer sleeps 5 ms (state 58), so
// there are about 30 polls at most.
while (DateTime.getNow()<_sendtime+150) {
this.state = 28;
if (true) break;
}
if (true) break;

case 28:
this.state = 29;
_hex = parent.byteconverter.HexFromBytes(parent._main._responsebuffer._getbytes());
_checkresult = parent._rl._checkresponse(_name,parent._main._responseends /*String[]*/ ,_hex);
 if (true) break;

case 29:
this.state = 58;
// "XX" stops polling with an unknown answer. An empty result means the answer is incomplete, so
// polling continues.
if (_checkresult.equals("XX")) { 
this.state = 31;
}else if(!_checkresult.equals("")) { 
this.state = 33;
}if (true) break;

case 31:
this.state = 58;
_pav = new ro.lanbelio.jarec_j8.main._parameterandvalue[1];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new ro.lanbelio.jarec_j8.main._parameterandvalue();
}
}
;
_pav[0].ParamName = "Parameter";
_pav[0].Value = "Unknown";
this.state = 59;
if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 57;
// Only these rig types check the reply length against a byte pattern. Other types parse the reply
// directly.
if (parent._main._radiobrand /*String*/ .toLowerCase().equals("icom") || parent._main._radiobrand /*String*/ .toLowerCase().equals("xiegu")) { 
this.state = 36;
}else {
this.state = 56;
}if (true) break;

case 36:
this.state = 37;
_s = BA.ObjectToString(parent._main.prefs.GetDefault("PAT_"+_name,""));
 if (true) break;

case 37:
this.state = 42;
// a "$" value refers to another settings key
if (_s.startsWith("$")) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 42;
// Only one level of "$" indirection is resolved.
_s = BA.ObjectToString(parent._main.prefs.GetDefault(_s,""));
 if (true) break;

case 42:
this.state = 43;
_lst = parent._rl._split(_s,",");
 if (true) break;

case 43:
this.state = 54;
// The pattern has one comma-separated field per reply byte. For example, 10 hex characters are 5
// bytes and need 5 fields.
if (_lst.getSize()==_hex.length()/(double)2) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 54;
_pav = parent._rl._prepareanswer(_name,_hex,false);
 if (true) break;

case 47:
this.state = 48;
// If the main pattern does not fit, the "*" variant is tried. If neither fits, polling stops with
// the array still empty.
_lst = parent._rl._split(BA.ObjectToString(parent._main.prefs.GetDefault("PAT_"+_name+"*","")),",");
 if (true) break;

case 48:
this.state = 53;
if (_lst.getSize()!=_hex.length()/(double)2) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 53;
this.state = 59;
if (true) continue;

case 53:
this.state = 54;
_pav = parent._rl._prepareanswer(_name,_hex,true);
 if (true) break;

case 54:
this.state = 57;
 if (true) break;

case 56:
this.state = 57;
_pav = parent._rl._prepareanswer(_name,_hex,false);
 if (true) break;

case 57:
this.state = 58;
this.state = 59;
 if (true) break;

case 58:
this.state = 26;
Common.Sleep(ba,this,5);
this.state = 73;
return;
case 73:
this.state = 26;
;
 if (true) break;

case 59:
this.state = 72;
// Nothing arrived within the timeout, so nothing is displayed.
if (_hex.equals("")) { 
this.state = 61;
}else if(_pav.length==0 || (_pav.length==1 && (_pav[0].ParamName==null || _pav[0].Value==null)) || (_pav.length==1 && (_pav[0].ParamName.equals("") || _pav[0].Value.equals("")))) { 
this.state = 63;
}if (true) break;

case 61:
this.state = 72;
parent._main._responsebuffer._clear();
if (true) return ;
 if (true) break;

case 63:
this.state = 64;
_pav = new ro.lanbelio.jarec_j8.main._parameterandvalue[1];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new ro.lanbelio.jarec_j8.main._parameterandvalue();
}
}
;
 if (true) break;

case 64:
this.state = 71;
// With no parsed parameters, the reply suffix alone decides between OK, NOT OK and unknown.
if (_hex.toUpperCase().endsWith("FBFD")) { 
this.state = 66;
}else if(_hex.toUpperCase().endsWith("FAFD")) { 
this.state = 68;
}else {
this.state = 70;
}if (true) break;

case 66:
this.state = 71;
_pav[0].ParamName = "ANSWER";
_pav[0].Value = "OK";
 if (true) break;

case 68:
this.state = 71;
_pav[0].ParamName = "ANSWER";
_pav[0].Value = "NOT OK";
 if (true) break;

case 70:
this.state = 71;
_pav[0].ParamName = "Parameter";
_pav[0].Value = "Unknown";
 if (true) break;

case 71:
this.state = 72;
 if (true) break;

case 72:
this.state = -1;
parent._rl._displayanswer(_hex,_pav);
parent._main._responsebuffer._clear();
 if (true) break;
}
}
}
}

public static String  _btnsendcw_click() throws Exception{
// Empty keyer text does nothing and leaves the buttons unchanged.
if (_txtkeyer.getText().trim().equals("")) { 
return "";
 };
_btnsendcw.setEnabled(false);
_btnstopcw.setEnabled(true);
if (main.operationMode == main._op_cli) { 
_rl.sendCommand("MORSE="+_txtkeyer.getText().trim().toUpperCase());
 }else {
// Without a key pin, the stop handler restores the button states.
if (main._currentptt.equals("NONE")) { 
showMessageBox(_mainform,"KEY pin not set!","OK","");
_btnstopcw_click();
return "";
 };
main._sendingcw = true;
_rl._keymorse(_txtkeyer.getText().trim().toUpperCase());
 };
return "";
}

public static void  _btnstart_action() throws Exception{
// The parent is null, but the state machine only reads static members, which Java resolves without
// dereferencing the parent.
ResumableSub_btnStart_Action rsub = new ResumableSub_btnStart_Action(null);
rsub.resume(ba, null);
return;
}

public static class ResumableSub_btnStart_Action extends BA.ResumableSub {
public ResumableSub_btnStart_Action(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// The button text holds the running state. The label changes to STOP only when start_action
// reports success.
if (parent._btnstart.getText().equals("START")) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, jareccore._start_action());
this.state = 13;
return;
case 13:
this.state = 4;
_res = (Boolean) result[0];
;
if (true) break;

case 4:
this.state = 9;
if (_res) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
parent._btnstart.setText("STOP");
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
parent._btnstart.setText("START");
parent._stop_action();
 if (true) break;

case 12:
this.state = -1;
;
if (true) return ;
}
}

}
}

public static void _complete(boolean success) throws Exception {}


    // Stores the command selected in cmbCommand, with the text of txtCurrentCommand,
    // into the matching command list and the settings map.
    public static void _btnstore_click() throws Exception {
        new ResumableSub_btnStore_Click().resume(ba, null);
    }

    public static class ResumableSub_btnStore_Click extends BA.ResumableSub {
        jareccore parent;

        String _s = "";
        String _t = "";
        String _cmd = "";
        int _i = 0;
        List _lst = null;

        boolean _bresult = false;
        int _j = 0;
        int step19;
        int limit19;
        int step30;
        int limit30;

        /**
         * Runs as a resumable state machine: each call continues from state, the two 200 ms sleeps
         * return here and re-enter at states 94 and 95, and state -1 ends it. Only the first
         * matching list entry is handled, because state 37 returns before the loop can advance.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _s = "";
                        _t = "";
                        _cmd = "";
                        _i = 0;
                        _lst = new List();
                        _cmd = BA.ObjectToString(jareccore._cmbcommand.getValue());
                        _cmd = _cmd.toUpperCase().trim();
                        // Text after the first underscore, so "SET_FREQ" gives "FREQ". With no
                        // underscore, indexOf is -1 and the whole string is kept.
                        _s = _cmd.substring(_cmd.indexOf("_") + 1);
                        if (true) break;

                    case 1:
                        // pick the list that matches the command prefix
                        this.state = 12;
                        // A valid name has exactly one underscore and a non-empty suffix. CAL_
                        // suffixes are further limited to the six meter names listed.
                        if (_cmd.startsWith("SET_") && jareccore._rl.countOccurrences(_cmd, "_") == 1 && Common.Not(_cmd.endsWith("_"))) {
                            this.state = 3;
                        }
                        else if (_cmd.startsWith("READ_") && jareccore._rl.countOccurrences(_cmd, "_") == 1 && Common.Not(_cmd.endsWith("_"))) {
                            this.state = 5;
                        }
                        else if (_cmd.startsWith("PAT_") && jareccore._rl.countOccurrences(_cmd, "_") == 1 && Common.Not(_cmd.endsWith("_"))) {
                            this.state = 7;
                        }
                        else if (_cmd.startsWith("CAL_") && jareccore._rl.countOccurrences(_cmd, "_") == 1 && (_s.equals("SMETER") || _s.equals("SWRMETER") || _s.equals("PWRMETER")
                                || _s.equals("ALCMETER") || _s.equals("MODMETER") || _s.equals("VLTMETER"))) {
                            this.state = 9;
                        }
                        else {
                            this.state = 11;
                        }
                        if (true) break;

                    case 3:
                        this.state = 12;
                        _lst = jareccore._main._setlist;
                        if (true) break;

                    case 5:
                        this.state = 12;
                        _lst = jareccore._main._readlist;
                        if (true) break;

                    case 7:
                        this.state = 12;
                        _lst = jareccore._main._patlist;
                        if (true) break;

                    case 9:
                        this.state = 12;
                        _lst = jareccore._main._lstcalcommands;
                        if (true) break;

                    case 11:
                        this.state = 12;
                        // Ends the routine without changing any list, setting or combo item.
                        jareccore.showMessageBox(jareccore._mainform,"Invalid command!","OK","");
                        if (true) return ;

                    case 12:
                        // loop over the list looking for an existing definition
                        this.state = 39;
                        this.step19 = 1;
                        // An empty list gives a limit of -1, so the body never runs and the
                        // command is treated as new.
                        this.limit19 = (int) (_lst.getSize()-1);
                        _i = (int) (0) ;
                        this.state = 90;
                        if (true) continue;

                    case 14:
                        this.state = 15;
                        _t = BA.ObjectToString(_lst.Get(_i));
                        if (true) break;

                    case 15:
                        this.state = 38;
                        if (_t.startsWith(_cmd + "=")) {
                            this.state = 17;
                        }
                        if (true) break;

                    case 17:
                        this.state = 18;
                        _s = _cmd + "=" + jareccore._txtcurrentcommand.getText().trim();
                        if (true) break;

                    case 18:
                        this.state = 29;
                        // An identical stored line skips the prompt and the list update, but the
                        // settings below are still rewritten.
                        if (!_s.equals(_t)) {
                            this.state = 20;
                        }
                        if (true) break;

                    case 20:
                        this.state = 21;
                        _bresult = jareccore.showMessageBox(jareccore._mainform,"You want to replace currrent command?","YES","NO");
                        if (true) break;

                    case 21:
                        // Declining ends the routine with the stored command unchanged.
                        this.state = 37;
                        if (_bresult) {
                            this.state = 23;
                        }
                        if (true) break;

                    case 23:
                        this.state = 24;
                        // The list holds the full "NAME=value" line, while settings get only the
                        // part after "=".
                        _lst.Set(_i,_s);
                        jareccore._main.prefs.Put(_cmd,_s.substring(_s.indexOf("=")+1));
                        jareccore._cmbcommand.getItems().Clear();
                        _j = 0;
                        if (true) break;

                    case 24:
                        // rebuild the combo box items from the list
                        this.state = 27;
                        this.step30 = 1;
                        this.limit30 = (int) (_lst.getSize()-1);
                        _j = (int) (0) ;
                        this.state = 92;

                        if (true) continue;

                    case 92:
                        this.state = 27;
                        if ((this.step30 > 0 && _j <= this.limit30) || (this.step30 < 0 && _j >= this.limit30)) {
                            this.state = 26;
                        }
                        continue;
                    case 26:
                        this.state = 93;
                        _s = BA.ObjectToString(_lst.Get(_j));
                        // Every list entry must contain "="; without one, indexOf gives -1 and
                        // substring throws.
                        _s = _s.substring(0,_s.indexOf("="));
                        jareccore._cmbcommand.getItems().Add(_s);
                        if (true) break;

                    case 93:
                        this.state = 92;
                        _j = 0 + _j + this.step30;
                        if (true) break;

                    case 27:
                        this.state = 28;
                        jareccore._rl.refresh();
                        // The rebuild copies only names from _lst, so "New" is added back last.
                        // Index _i then still points at the replaced entry, because "New" follows
                        // all list items.
                        jareccore._cmbcommand.getItems().Add("New");
                        jareccore._cmbcommand.setSelectedIndex(_i);
                        if (true) break;

                    case 28:
                        this.state = 29;
                        if (true) break;

                    case 29:
                        this.state = 30;
                        _s = jareccore._txtcurrentcommand.getText().trim();
                        if (true) break;

                    case 30:
                        this.state = 33;
                        // Values starting with "[" keep their case, and all others are stored
                        // uppercase. This overwrites the raw value put in state 23. It runs
                        // whether the user replaced or the text was unchanged.
                        if (Common.Not(_s.startsWith("["))) {
                            this.state = 32;
                        }
                        if (true) break;

                    case 32:
                        this.state = 33;
                        _s = _s.toUpperCase();
                        if (true) break;

                    case 33:
                        this.state = 34;
                        jareccore._main.prefs.Put(_cmd,_s);
                        // Prepends the suffix to LSTPARAMS with no duplicate check. For example,
                        // storing SET_FREQ over "MODE," gives "FREQ,MODE,", and with no stored
                        // value it gives "FREQ,".
                        jareccore._main.prefs.Put("LSTPARAMS",_cmd.substring(_cmd.indexOf("_")+1)+","+BA.ObjectToString(jareccore._main.prefs.GetDefault("LSTPARAMS","")));
                        jareccore._rl.refresh();
                        if (true) break;

                    case 34:
                        this.state = 37;
                        if (jareccore._cmbcommand.getItems().getSize()>0) {
                            this.state = 36;
                        }
                        if (true) break;

                    case 36:
                        this.state = 37;
                        jareccore._cmbcommand.setSelectedIndex(0);
                        // Selecting index 0 first and _cmd after the pause makes the final
                        // selection a real change even when _cmd was already selected. The pause
                        // gives the first selection time to take effect before the second.
                        Common.Sleep(ba,this,200);
                        this.state = 94;
                        return;
                    case 94:
                        this.state = 37;
                        jareccore._cmbcommand.setSelectedIndex(jareccore._cmbcommand.getItems().IndexOf(_cmd));
                        if (true) break;

                    case 37:
                        this.state = 38;
                        if (true) return ;

                    case 38:
                        this.state = 91;
                        if (true) break;

                    case 39:
                        // command not found in the list: add it as a new definition
                        this.state = 40;
                        // paramList gains the suffix at its end for every new command, including
                        // CAL_ ones.
                        jareccore._main.paramsList = jareccore._main.paramsList + "," + _cmd.substring(_cmd.indexOf("_")+1);
                        _s = _cmd.substring(_cmd.indexOf("_")+1);
                        // "New" must already be in the combo box, since IndexOf gives -1 otherwise
                        // and RemoveAt cannot succeed. Removing it before the sort and adding it
                        // back afterwards keeps it as the last item.
                        jareccore._cmbcommand.getItems().RemoveAt(jareccore._cmbcommand.getItems().IndexOf("New"));
                        jareccore._cmbcommand.getItems().Add(_cmd);
                        jareccore._cmbcommand.getItems().Sort(true);
                        jareccore._rl.refresh();
                        jareccore._cmbcommand.getItems().Add("New");
                        jareccore._main.lastCommand = _cmd;
                        if (true) break;

                    case 40:
                        this.state = 85;
                        // SET_, READ_ and PAT_ lists are kept in step. Storing one adds an empty
                        // placeholder such as "READ_FREQ=" to each of the other two that lacks
                        // that suffix. CAL_ entries go only to calList.
                        if (_cmd.startsWith("SET_")) {
                            this.state = 42;
                        }
                        else if (_cmd.startsWith("READ_")) {
                            this.state = 56;
                        }
                        else if (_cmd.startsWith("PAT_")) {
                            this.state = 70;
                        }
                        else if (_cmd.startsWith("CAL_")) {
                            this.state = 84;
                        }
                        if (true) break;

                    case 42:
                        this.state = 43;
                        jareccore._main._setlist.Add(_cmd+"="+jareccore._txtcurrentcommand.getText().trim());
                        if (true) break;

                    case 43:
                        this.state = 48;
                        if (Common.Not(jareccore._containsentry(jareccore._main._readlist,"READ_"+_s))) {
                            this.state = 45;
                        }
                        if (true) break;

                    case 45:
                        this.state = 48;
                        jareccore._main._readlist.Add("READ_"+_s+"=");
                        if (true) break;

                    case 48:
                        this.state = 49;
                        if (true) break;

                    case 49:
                        this.state = 54;
                        if (Common.Not(jareccore._containsentry(jareccore._main._patlist,"PAT_"+_s))) {
                            this.state = 51;
                        }
                        if (true) break;

                    case 51:
                        this.state = 54;
                        jareccore._main._patlist.Add("PAT_"+_s+"=");
                        if (true) break;

                    case 54:
                        this.state = 85;
                        if (true) break;

                    case 56:
                        this.state = 57;
                        if (true) break;

                    case 57:
                        this.state = 62;
                        if (Common.Not(jareccore._containsentry(jareccore._main._setlist,"SET_"+_s))) {
                            this.state = 59;
                        }
                        if (true) break;

                    case 59:
                        this.state = 62;
                        jareccore._main._setlist.Add("SET_"+_s+"=");
                        if (true) break;

                    case 62:
                        this.state = 63;
                        jareccore._main._readlist.Add(_cmd+"="+jareccore._txtcurrentcommand.getText().trim());
                        if (true) break;

                    case 63:
                        this.state = 68;
                        if (Common.Not(jareccore._containsentry(jareccore._main._patlist,"PAT_"+_s))) {
                            this.state = 65;
                        }
                        if (true) break;

                    case 65:
                        this.state = 68;
                        jareccore._main._patlist.Add("PAT_"+_s+"=");
                        if (true) break;

                    case 68:
                        this.state = 85;
                        if (true) break;

                    case 70:
                        this.state = 71;
                        if (true) break;

                    case 71:
                        this.state = 76;
                        if (Common.Not(jareccore._containsentry(jareccore._main._setlist,"SET_"+_s))) {
                            this.state = 73;
                        }
                        if (true) break;

                    case 73:
                        this.state = 76;
                        jareccore._main._setlist.Add("SET_"+_s+"=");
                        if (true) break;

                    case 76:
                        this.state = 77;
                        if (true) break;

                    case 77:
                        this.state = 82;
                        if (Common.Not(jareccore._containsentry(jareccore._main._readlist,"READ_"+_s))) {
                            this.state = 79;
                        }
                        if (true) break;

                    case 79:
                        this.state = 82;
                        jareccore._main._readlist.Add("READ_"+_s+"=");
                        if (true) break;

                    case 82:
                        this.state = 85;
                        jareccore._main._patlist.Add(_cmd+"="+jareccore._txtcurrentcommand.getText().trim());
                        if (true) break;

                    case 84:
                        this.state = 85;
                        jareccore._main._lstcalcommands.Add(_cmd+"="+jareccore._txtcurrentcommand.getText().trim());
                        if (true) break;

                    case 85:
                        this.state = 86;
                        // As in the existing-entry path, a value starting with "[" keeps its case.
                        _s = jareccore._txtcurrentcommand.getText().trim();
                        jareccore._main.prefs.Put(_cmd,_s.startsWith("[") ? _s : _s.toUpperCase());
                        // Same prepend as the existing-entry path, so storing a suffix again adds
                        // it to LSTPARAMS again.
                        jareccore._main.prefs.Put("LSTPARAMS",_cmd.substring(_cmd.indexOf("_")+1)+","+BA.ObjectToString(jareccore._main.prefs.GetDefault("LSTPARAMS","")));
                        jareccore._rl.refresh();
                        if (true) break;

                    case 86:
                        this.state = 89;
                        if (jareccore._cmbcommand.getItems().getSize()>0) {
                            this.state = 88;
                        }
                        if (true) break;

                    case 88:
                        this.state = 89;
                        jareccore._cmbcommand.setSelectedIndex(0);
                        // Same two-step selection as the existing-entry path: index 0 first, then
                        // _cmd after the pause, so the final selection is always a change.
                        Common.Sleep(ba,this,200);
                        this.state = 95;
                        return;
                    case 95:
                        this.state = 89;
                        jareccore._cmbcommand.setSelectedIndex(jareccore._cmbcommand.getItems().IndexOf(_cmd));
                        if (true) break;

                    case 89:
                        this.state = -1;
                        // Lists are sorted only when a definition is added; a replaced entry keeps
                        // its position.
                        jareccore._main._setlist.Sort(true);
                        jareccore._main._readlist.Sort(true);
                        jareccore._main._patlist.Sort(true);
                        jareccore._main._lstcalcommands.Sort(true);
                        jareccore.showMessageBox(jareccore._mainform,"New definition "+_cmd+"\n"+"added to the list","OK","");
                        if (true) break;

                    case 91:
                        this.state = 90;
                        _i = 0 + _i + this.step19;
                        if (true) break;

                    case 90:
                        this.state = 39;
                        if ((this.step19 > 0 && _i <= this.limit19) || (this.step19 < 0 && _i >= this.limit19)) {
                            this.state = 14;
                        }
                        if (true) break;
                }
            }
        }
    }



	public static String  _btntune_mousereleased(NodeWrapper.MouseEventWrapper _event) throws Exception{
		return "";
	}

	public static String  _btntunersetupok_click() throws Exception{
		_btmlcsetupform.Close();
		return "";
	}

	public static String  _btnwaterfall_click() throws Exception{
		// This check comes first, so an unsupported radio never reaches the connection checks or
		// the form setup.
		if (_rl.isWaterfallSupported()==anywheresoftware.b4a.keywords.Common.False) {
			showErrorMessage("Waterfall not supported for this radio!");
			return "";};
		// restore the saved waterfall window geometry and spectrum height
		waterfallLeft = (int)(BA.ObjectToNumber(main.settings.GetDefault("iWFleft",0)));
		waterfallTop = (int)(BA.ObjectToNumber(main.settings.GetDefault("iWFtop",0)));
		waterfallWidth = (int)(BA.ObjectToNumber(main.settings.GetDefault("iWFwidth",0)));
		waterfallHeight = (int)(BA.ObjectToNumber(main.settings.GetDefault("iWFheight",0)));
		waterfallOffset = (int)(BA.ObjectToNumber(main.settings.GetDefault("iSpecHeight",40)));
		// The saved values are read before this check, so reopening an already visible waterfall
		// still reloads them into the fields without moving the window.
		if (_waterfallform.IsInitialized() && _waterfallform.getVisible()) {
			return "";};
		if (main.operationMode==main._op_ctl && main._connected==anywheresoftware.b4a.keywords.Common.False) {
			showErrorMessage("Please connect to the radio first");
			return "";};
		if (main.operationMode==main._op_cli && main.linkedToServer==anywheresoftware.b4a.keywords.Common.False) {
			showErrorMessage("Please connect to the radio first");
			return "";};
		if (main.operationMode==main._op_srv) {
			showErrorMessage("You can start waterfall only from the client!");
			return "";};
		if (main.autoInfoEnabled==anywheresoftware.b4a.keywords.Common.False) {
			showErrorMessage("Waterfall not supported with Auto Info disabled");
			return "";};
		_waterfallform.Initialize(ba,"frmWaterfall",_radioform.getWindowWidth(),300);
		_waterfallform.getRootPane().LoadLayout(ba,"waterfall");
		_waterfallform.setBackColor(anywheresoftware.b4j.objects.JFX.Colors.Transparent);
		cssutils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _pnlwaterfall.getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.RGB(50,50,50)));
		_waterfallform.setResizable(true);
		_updateformtitle(_waterfallform);
		_waterfallform.setAlwaysOnTop(true);
		_waterfallform.SetFormStyle("TRANSPARENT");
		_lblscoperef.setText("0dB");
		_sldscoperef.setValue(20);
		// tune with the mouse wheel
		JavaObject _rootpane = new JavaObject();
		_rootpane = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _waterfallform.getRootPane().getObject());
		Object _scrollhandler = _rootpane.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",anywheresoftware.b4a.keywords.Common.Null);
		_rootpane.RunMethod("setOnScroll",new Object[] {_scrollhandler});
		// The zoom is reset to x1 every time the window is opened, whatever it was before.
		main.zoomLevel = (int) (1d);
		_lblzoom.setText("Zoom(x"+BA.NumberToString(main.zoomLevel)+")");
		// A zero in any of the four saved values is treated as no saved geometry. The form then
		// keeps its initial size: the main form's width by 300.
		if (waterfallLeft==0 || waterfallTop==0 || waterfallWidth==0 || waterfallHeight==0) {
		}else {
			_waterfallform.setWindowLeft(waterfallLeft);
			_waterfallform.setWindowTop(waterfallTop);
			_waterfallform.setWindowWidth(waterfallWidth);
			_waterfallform.setWindowHeight(waterfallHeight);
		};
		_lblwftooltip.setVisible(false);
		_waterfallform.Show();
		NodeWrapper.ConcreteNodeWrapper _node = new NodeWrapper.ConcreteNodeWrapper();
		_node = AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _imgwfresize.getObject());
		_node.setMouseCursor(anywheresoftware.b4j.objects.JFX.Cursors.HAND);
		_node = new NodeWrapper.ConcreteNodeWrapper();
		_node = AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _imgwfexit.getObject());
		_node.setMouseCursor(anywheresoftware.b4j.objects.JFX.Cursors.HAND);
		// sample 161 colors along the vertical middle of the palette image, bottom to top
		paletteImage = anywheresoftware.b4j.objects.JFX.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"palette_color_2.jpg");
		// The palette array must hold at least 161 entries, because the bound is inclusive. For an
		// image 321 pixels high, entry 0 reads row 320 and entry 160 reads row 0, stepping two
		// rows each time.
		for (int _p = 0; _p <= 160; _p++) {
			main.levelTable[_p] = paletteImage.GetPixel((int) (paletteImage.getWidth()/2),(int) (paletteImage.getHeight()-1-_p*(paletteImage.getHeight()-1)/160));
		}
;
		Reflection _r = new Reflection();
		_r.Target = _waterfallform.getRootPane().getObject();
		// Event filters run in the capture phase, so the root pane sees key presses and releases
		// before any child node can consume them.
		_r.AddEventFilter(ba,"KeyDown","javafx.scene.input.KeyEvent.KEY_PRESSED");
		_r.AddEventFilter(ba,"KeyUp","javafx.scene.input.KeyEvent.KEY_RELEASED");
		// This is queued rather than called directly, so set_separator runs only after this click
		// handler has returned and the form has been shown.
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba, jareccore.getObject(), "set_separator");
		return "";
		}

	public static String  _buildericon_doubleclick() throws Exception{
		formutils._setformminimized(_cattestform,anywheresoftware.b4a.keywords.Common.False);
		_systemtray.RemoveTrayIcon(_trayicon);
		return "";
	}

	public static String  _buildericon_menuclick(String _command) throws Exception{
		// Index 0 is "Open" and index 1 is "Exit". Any other command falls through and does
		// nothing.
		switch (BA.switchObjectToInt(_command,"Open","Exit")) {
			case 0: {
				_systemtray.RemoveTrayIcon(_trayicon);
				formutils._setformminimized(_cattestform,anywheresoftware.b4a.keywords.Common.False);
				break; }
			case 1: {
				_confirmexit();
				break; }
		}
;
		return "";
	}

	public static String  _calibrateendstops_action() throws Exception{
		if (main.tunerConnected==anywheresoftware.b4a.keywords.Common.False) {
			showErrorMessage("You are not connected to BTMLC");
			return "";};
		return "";
	}

	public static boolean  _containsentry(List _l,String _token) throws Exception{
		// Only list entries of the form key=value match. The entry is upper-cased before the
		// compare but the token is not, so a token containing lower-case letters never matches.
		// For example, "PORT" matches "port=1234". An empty list returns false.
		_token = _token+"=";
		int step9 = 1;
		int limit9 = _l.getSize()-1;
		for (int i9 = 0; (step9 > 0 && i9 <= limit9) || (step9 < 0 && i9 >= limit9) ; i9 = ((int)(0 + i9 + step9))  ) {
			if (BA.ObjectToString(_l.Get(i9)).toUpperCase().startsWith(_token)) {
				return true;};
		}
;
		return false;
	}

	public static boolean  _isvalidhost(String _host) throws Exception{
		JavaObject _validator = new JavaObject();
		String _address = "";
		_validator = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
		// The address is first validated exactly as typed. Only if that fails is a host name
		// lookup tried.
		if (BA.ObjectToBoolean(_validator.RunMethod("validate",new Object[] {_host}))) {
			return true;};
		// not a valid address as given: try again with the resolved host name
		try {
			_address = main._hostresolver.ResolveHost(_host);
			return BA.ObjectToBoolean(_validator.RunMethod("validate",new Object[] {_address}));
		} catch (Exception e9) {
			// A failed lookup, or any error during the second validation, yields false instead of
			// propagating. The exception is kept as the last exception.
			ba.setLastException(e9);return false;
		}
	}


    
	/**
	 * Recomputes the SWR chart's frequency axis. When checked, the axis spans rig frequency ±20
	 * kHz, clipped to the band edges; otherwise it spans the whole band. The choice is stored and
	 * saved before any check, so it persists even when the method bails out.
	 */
	public static String _chk20khz_checkedchange(boolean Checked) throws Exception{
		double fLabel = 0;
		double fStart = 0;
		double fStop = 0;
		double freqStep = 0;
		int i = 0;
		LabelWrapper[] lblswr = null;
		main._bandlimits b = null;
		lblswr = new LabelWrapper[11];
		
		main._bandlimits l = new main._bandlimits();
		
		lblswr[0]=_lblswr0;
		lblswr[1]=_lblswr1;
		lblswr[2]=_lblswr2;
		lblswr[3]=_lblswr3;
		lblswr[4]=_lblswr4;
		lblswr[5]=_lblswr5;
		lblswr[6]=_lblswr6;
		lblswr[7]=_lblswr7;
		lblswr[8]=_lblswr8;
		lblswr[9]=_lblswr9;
		lblswr[10]=_lblswr10;
		main._bandandpreferredmode b_m = null;
		
		main._rigfreq = _rl.getValue("FREQ");
		// The FREQ setting is parsed as a double and truncated to whole Hz. A non-numeric reading
		// throws here, before anything is changed.
		b_m = _rl.getBandAndPreferredMode((long) (Double.parseDouble(main._rigfreq)));
		_scan20khz = Checked;
		main.settings.Put("bScan20KHz",_scan20khz);
		
		_rl.saveSettings();
		
		if (Checked) {
			// For example, 14200000 Hz gives a window of 14180000 to 14220000.
			l.lo = (long) (Double.parseDouble(main._rigfreq)-20000);
			l.hi = (long) (Double.parseDouble(main._rigfreq)+20000);
			
			// keep the +/-20 kHz window inside the band edges
			b = _rl.getBandLimits(b_m.band);
			if (l.lo < b.lo) {
				l.lo = b.lo;
			}
			if (l.hi > b.hi) {
				l.hi = b.hi;
			}
		} else {
			l = _rl.getBandLimits(b_m.band);
		}
		// Zero band limits mean the frequency is outside a HAM band. Returning here leaves the
		// labels and the canvas as they were.
		if (l.lo == 0 || l.hi == 0) {
			showErrorMessage("This is not a HAM band!");
			return "";
		}
		
		// A black fill over the whole canvas erases the previous plot before the grid is redrawn.
		_cvsswr.DrawRect(0,0, _cvsswr.getWidth(), _cvsswr.getHeight(), _jfx.Colors.Black, true, 2);
		
			fStart = l.lo;
			fStop = l.hi;
			// There are 11 labels and 10 intervals. A 40 kHz window gives a 4 kHz step, but two
			// decimals in MHz only resolve 10 kHz, so neighbouring labels can read the same.
			freqStep = (fStop - fStart)/10.0;
			for (i = 0; i <= 10; i++) {
			fLabel = (fStart + i * freqStep)/1000000.0;
			lblswr[i].setText(Common.NumberFormat2(fLabel, 1, 2, 2, false));
		}
			
		// Eleven horizontal lines are drawn at unevenly spaced heights: y = 295, 275, 255, 235,
		// 215, 195, 135, 100, 75, 45 and 0.
		double y = 295;
		int x = 0;
			
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 20;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 20;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 20;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 20;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 20;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 60;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 35;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 25;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 30;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
			y = y - 45;
			_cvsswr.DrawLine(0, (float) (y), 600, (float) (y), _jfx.Colors.Gray, 1);
						
			// Eleven vertical lines at x = 0, 60, …, 600 line up with the 11 frequency labels.
			_cvsswr.DrawLine(0, 0, 0, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
			x = x + 60;
			_cvsswr.DrawLine(x, 0, x, 295, _jfx.Colors.Gray, 1);
						
			return "";
	}


	public static String _chkautostart_checkedchange(boolean Checked) throws Exception {
		if (Checked) {
			_main.autoStart = true;
		
		} else {
			_main.autoStart = false;
		}
		_main.settings.Put("bAutoStart",_main.autoStart);
		_rl.saveSettings();
		return "";
	}

	// The four audio level sliders: each level is kept in the profile under the slider's tag.
	public static String _sldaudiolevel_valuechange(double _value) throws Exception {
		_main.settings.Put(((Node) Common.Sender(ba)).getUserData(), _value);
		_rl.saveSettings();
		return "";
	}

	
	public static String _chkheadsetaudio_checkedchange(boolean Checked) throws Exception {

		// Headset audio is refused in _op_bri, and in _op_ctl while radio audio is off. The box is
		// unticked and nothing is saved.
		if (_main.operationMode == main._op_bri || (_main.operationMode == main._op_ctl && Common.Not(_main.useRadioAudio))) {
			if (Checked) {
				_chkheadsetaudio.setChecked(false);
			}
			_main.useHeadsetAudio = false;
			return "";
		}

		_main.useHeadsetAudio = Checked;
		
		// The audio timer runs while either audio source is on.
		_audioTimer.setEnabled((_main.useHeadsetAudio || _main.useRadioAudio));

		
		_main.settings.Put("bUseHeadsetAudio",_main.useHeadsetAudio);
		
		_rl.saveSettings();
		
		_audioTimer.setEnabled((_main.useRadioAudio || _main.useHeadsetAudio));
		
		return "";
	}

	
	public static String _chkqsy_checkedchange(boolean Checked) throws Exception {
		_qsyintx = Checked;
		_main.settings.Put("bQSYinTx",_qsyintx);
		
		_rl.saveSettings();		
		return "";
	}

	
		public static String _chkradioaudio_checkedchange(boolean Checked) throws Exception {
	//Radio audio can't be enabled while the operation mode is _op_bri
		if (_main.operationMode == main._op_bri) {
			if (Checked) {
				_chkradioaudio.setChecked(false);
			}
			// useRadioAudio and its stored setting stay unchanged.
			return "";
		}
		// Turning radio audio off does not clear headset audio here. The _op_ctl rule is only
		// applied when the headset box changes.
		_main.useRadioAudio = Checked;
		
		_audioTimer.setEnabled((_main.useRadioAudio || _main.useHeadsetAudio));

		
		_main.settings.Put("bUseRadioAudio",_main.useRadioAudio);
		
		_rl.saveSettings();
		
		_audioTimer.setEnabled((_main.useRadioAudio || _main.useHeadsetAudio));
				
		return "";
	}

	
	public static String _chkreverse_checkedchange(boolean Checked) throws Exception {
		_main.reversePot = Checked;
		_main.settings.Put("bReversePot",_main.reversePot);
		_rl.saveSettings();
		return "";
	}


public static String  _populateiplist() throws Exception{
int _index = 0;
_lblip.setText("Listening on");
_index = 0;
// Clearing first keeps repeated calls from adding the addresses twice.
_cmbip.getItems().Clear();
_cmbip.getItems().AddAll(main.localAddresses);
// select the entry matching the stored address
{
final int step4 = 1;
final int limit4 = (int) (_cmbip.getItems().getSize()-1);
_index = (int) (0) ;
for (;(step4 > 0 && _index <= limit4) || (step4 < 0 && _index >= limit4);_index = ((int)(0 + _index + step4))  ) {
// Matching ignores case and surrounding spaces; the first match is selected, and with no match
// nothing is selected.
if ((BA.ObjectToString(_cmbip.getItems().Get(_index)).toLowerCase().trim()).equals(main._smyip.toLowerCase().trim())) { 
_cmbip.setSelectedIndex(_index);
if (true) return "";
 };
 }
};
return "";
}

public static String  _confirmexit() throws Exception{
// A true result from the box cancels the exit.
if (showMessageBox(_mainform,"Exit Application?","NO","YES")==true) { 
if (true) return "";
 };
_mainform.Close();
Common.ExitApplication2(0);
return "";
}

public static String  _showmainform() throws Exception{
// This acts only while that form is initialized and shown.
if (_radioform.IsInitialized() && _radioform.getVisible()) { 
// Rig link timers are stopped before the form that uses them closes.
_rl.closeConnection();
_radioform.Close();
_mainform.Show();
// Setting the position after Show puts the main form back at the saved anchor.
_mainform.setWindowTop(_anchortop);
_mainform.setWindowLeft(_anchorleft);
 };
return "";
}

public static String  _resettomainform() throws Exception{
if (_keyerform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_keyerform.Close();};
if (_btmlcform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_btmlcform.Close();};
if (_btmlcsetupform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_btmlcsetupform.Close();};
if (_calllogform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_calllogform.Close();};
if (_qrzdetailsform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_qrzdetailsform.Close();};
if (_biglabelform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_biglabelform.Close();};
if (_swrform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_swrform.Close();};
if (_waterfallform.IsInitialized() && _waterfallform.getVisible()) { 
_imgwfexit_mouseclicked(new NodeWrapper.MouseEventWrapper());};
// This form is closed even when it was never initialized, unlike the forms above.
_radioform.Close();
if (_keyerform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && _keyerform.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_keyerform.Close();};
_mainform.Show();
_mainform.setWindowTop(_anchortop);
_mainform.setWindowLeft(_anchorleft);
_stop_action();
_btnstart.setText("START");
return "";
}

public static String  _stylekeylabels() throws Exception{
_lblkeyrts.setStyle(_labelstyle);
_lblkeydtr.setStyle(_labelstyle);
return "";
}

public static String  _stylepttlabels() throws Exception{
_lblpttcat.setStyle(_labelstyle);
_lblpttrts.setStyle(_labelstyle);
_lblpttdtr.setStyle(_labelstyle);
return "";
}

public static String  _cmbanswerformat_selectedindexchanged(int _index,Object _value) throws Exception{
int _i = 0;
String _answer = "";
String _text = "";
byte[] _data = null;
// A null value returns before anything is cleared or saved.
if (_value== null) { 
if (true) return "";};
_i = 0;
_answer = "";
if ((_value).equals("PANEL")) { 
resetVisibility();
 }else {
resetDisplay();
 };
_lvrecdata.getItems().Clear();
// redisplay every stored answer in the chosen format
{
final int step8 = 1;
final int limit8 = (int) (_answers.getSize()-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8);_i = ((int)(0 + _i + step8))  ) {
_answer = BA.ObjectToString(_answers.Get(_i));
_text = "";
if ((_value).equals("HEX")) { 
if ((_cmbanswerformat.getValue()).equals("PANEL")) { 
 }else {
// The count in brackets is the length halved, taken as bytes: "A1B2C3" shows "(3)".
_lvrecdata.getItems().Add("("+BA.NumberToString(_answer.length()/(double) (2))+") "+_rl._formathex(_answer));
 };
 }else if((_value).equals("BIN")) { 
if ((_cmbanswerformat.getValue()).equals("PANEL")) { 
 }else if(_answer.length()>=2) { 
_lvrecdata.getItems().Add("("+BA.NumberToString(_answer.length()/(double) (2))+") "+_rl._formatbin(_answer,999));
 }else {
// Short answers still add an empty row, so rows stay one per stored answer.
_lvrecdata.getItems().Add("");
 };
 }else if((_value).equals("STR")) { 
_data = byteconverter.HexToBytes(_answer.replace(",",""));
if ((_cmbanswerformat.getValue()).equals("PANEL")) { 
 }else {
_lvrecdata.getItems().Add(byteconverter.StringFromBytes(_data,"UTF-8"));
 };
 };
 }
};
// The format is saved only after the list has been rebuilt.
main._sanswerformat = BA.ObjectToString(_value);
main.settings.Put("sAnswerFormat",main._sanswerformat);
_rl.saveSettings();
return "";
}

public static String  _cmbbaudrate_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
// Consuming the click stops any further handling of it.
_event.Consume();
return "";
}

public static String  _cmbbaudrate_selectedindexchanged(int _index,Object _value) throws Exception{
main._sbaudrate = BA.ObjectToString(_value);
main.settings.Put("sBaudrate",main._sbaudrate);
_rl.saveSettings();
if (main.debugMode==anywheresoftware.b4a.keywords.Common.True) { 
logDebug("baudrate changed");};
return "";
}

public static String  _cmbbrand_valuechanged(Object _value) throws Exception{
String _brand = "";
_brand = "";
_brand = BA.ObjectToString(_cmbbrand.getValue());
_cmbmodel.getItems().Clear();
// An unknown brand looks up an empty string, so the model list comes from splitting "".
_cmbmodel.getItems().AddAll(_rl._split(BA.ObjectToString(main.radiosMap.GetDefault(_brand,"")),","));
// The first model is selected only when the brand has at least one.
if (_cmbmodel.getItems().getSize()>0) { 
_cmbmodel.setSelectedIndex(0);
 };
return "";
}

public static String  _cmbcatcom_selectedindexchanged(int _newindex,Object _newvalue) throws Exception{
String _portname = "";
String _friendlyname = "";
String _separator = "";
_separator = ",";
// index -1: a friendly name was typed in for the current CAT port
if (_newindex==-1 && _cmbcatcom.getValue()!= null) { 
_friendlyname = BA.ObjectToString(_cmbcatcom.getValue());
// Names shorter than 4 characters after trimming are rejected and nothing is saved.
if (_friendlyname.trim().length()<4) { 
showErrorMessage("Friendly name must be min. 4 chars");
_cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(readConfigValue(main._scatport)));
if (true) return "";
 };
_cmbcatcom.getItems().Set(_cmbcatcom.getItems().IndexOf(readConfigValue(main._scatport)),_friendlyname);
// Pairs are stored as "port=name" joined by commas; with no pair stored yet the first one gets no
// leading comma.
if (main.comPortNames.contains("=")) { 
_separator = ",";
 }else {
_separator = "";
 };
if (main.comPortNames.contains(main._scatport+"=")) { 
main.comPortNames = main.comPortNames.replace(readConfigValue(main._scatport),_friendlyname);
 }else {
// A name equal to the port itself is not stored, and the boxes stay editable.
if (main._scatport.equals(_friendlyname)) { 
if (true) return "";
 };
main.comPortNames = main.comPortNames+_separator+main._scatport+"="+_friendlyname;
 };
_cmbcatcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
_cmbpttcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
main.settings.Put("sCOMportNames",main.comPortNames);
_rl.saveSettings();
if (true) return "";
 };
// An empty or null value leaves the stored CAT port unchanged.
if (_newvalue!= null && _newvalue.equals("") == false) { 
// a friendly name was picked: map it back to its port name
if (main.comPortNames.contains("="+BA.ObjectToString(_newvalue))) { 
// Cut the list just before "=name", then drop everything up to the last comma to keep the port:
// "COM3=Radio,COM5=Keyer" with "Keyer" gives "COM3=Radio,COM5", then "COM5".
_portname = main.comPortNames.substring(0,main.comPortNames.indexOf("="+BA.ObjectToString(_newvalue)));
while (_portname.contains(",")) {
try { 
_portname = _portname.substring(_portname.indexOf(",")+1);
 } 
       catch (Exception e) {
			ba.setLastException(e);
logDebug("ports: "+main.comPortNames);
 };
 }
;
main._scatport = _portname;
 }else {
main._scatport = BA.ObjectToString(_newvalue);
 };
main.settings.Put("sCATport",main._scatport);
_rl.saveSettings();
 };
if (main.debugMode==anywheresoftware.b4a.keywords.Common.True) { 
logDebug("cat port changed");};
return "";
}


	public static String  _cmbcmdformat_selectedindexchanged(int _index, Object _value) throws Exception{
		String _entry = "";
		int _i = 0;
		String _s = "";
main._currentcmdformat = BA.ObjectToString(_value);
// The settings entry must be updated before applySettings is called, here and in the other
// handlers.
main.settings.Put("sCmdFormat",main._currentcmdformat);
_rl.saveSettings();
_cmbanswerformat.getItems().Clear();
_cmbanswerformat.getItems().AddAll(Common.ArrayToList(new String[]{"HEX","BIN","STR","PANEL"}));
// Keeps the previous answer format if the rebuilt list has it, otherwise falls back to the first
// entry, "HEX".
if (_cmbanswerformat.getItems().IndexOf(main._sanswerformat)>-1) { 
_cmbanswerformat.setSelectedIndex(_cmbanswerformat.getItems().IndexOf(main._sanswerformat));
 }else {
_cmbanswerformat.setSelectedIndex(0);
 };
_cmbcommand.getItems().Clear();
 // fill the command list from the list that matches the selected format; entries are "name=command"
if (_cmbcmdformat.getValue().equals("SET") && main._setlist.IsInitialized() && main._setlist.getSize()>0) { 
for (_i = 0; _i <= main._setlist.getSize()-1; _i++) {
_entry = BA.ObjectToString(main._setlist.Get(_i));
// Every entry must contain "="; IndexOf returns -1 without one, and substring then throws.
_cmbcommand.getItems().Add(_entry.substring(0,_entry.indexOf("=")));
 }
 }else if (_cmbcmdformat.getValue().equals("READ") && main._readlist.IsInitialized() && main._readlist.getSize()>0) { 
for (_i = 0; _i <= main._readlist.getSize()-1; _i++) {
_entry = BA.ObjectToString(main._readlist.Get(_i));
_cmbcommand.getItems().Add(_entry.substring(0,_entry.indexOf("=")));
 }
 }else if (_cmbcmdformat.getValue().equals("PAT") && main._patlist.IsInitialized() && main._patlist.getSize()>0) { 
for (_i = 0; _i <= main._patlist.getSize()-1; _i++) {
_entry = BA.ObjectToString(main._patlist.Get(_i));
_cmbcommand.getItems().Add(_entry.substring(0,_entry.indexOf("=")));
 }
 }else if (_cmbcmdformat.getValue().equals("CAL") && main._lstcalcommands.IsInitialized() && main._lstcalcommands.getSize()>0) { 
for (_i = 0; _i <= main._lstcalcommands.getSize()-1; _i++) {
_entry = BA.ObjectToString(main._lstcalcommands.Get(_i));
_cmbcommand.getItems().Add(_entry.substring(0,_entry.indexOf("=")));
 }
 };
_s = main._currentcmdformat;
// "New" is always appended last, so the list is never empty and index 0 is always valid.
_cmbcommand.getItems().Add("New");
 // select last used command
if (_cmbcommand.getItems().getSize()>-1) { 
if (main._scurrentcommandsparamname.equals("")==false) { 
// A match at index 0 falls to the else branch, which also selects 0, so the outcome is the same.
if (_cmbcommand.getItems().IndexOf(_s+"_"+main._scurrentcommandsparamname)>0) { 
_cmbcommand.setSelectedIndex(_cmbcommand.getItems().IndexOf(_s+"_"+main._scurrentcommandsparamname));
 }else {
_cmbcommand.setSelectedIndex(0);
 };
 }else {
_cmbcommand.setSelectedIndex(0);
 };
 };
// Runs the text-changed handler directly so it sees the command text after the list was rebuilt.
_txtcurrentcommand_textchanged("xxx",_txtcurrentcommand.getText());
_refreshcommandview();
return "";
}


public static String  _cmbcommand_selectedindexchanged(int _index, Object _value) throws Exception{
String _value2 = "";
String _name = "";
int _i = 0;
String _s = "";
String _sparam = "";
// Cleared before the early returns, so it is reset even when nothing is selected.
_btnreadone.setId("");
if (_value== null || _value.equals("")) { 
if (true) return "";
 };
_value2 = BA.ObjectToString(_value);
_name = "";
_i = 0;
_s = "";
_sparam = "";
 // remember the current command
if (_index>0) { 
main.settings.Put("sCurrentCmd",_value2);
_rl.saveSettings();
 };
 // catch new command creation event
if (_value.equals("New")) { 
_cmbcommand.setValue("");
_txtcurrentcommand.setText("");
if (true) return "";
 };
// Keeps the text after the first "_", e.g. "SET_VOL" gives "VOL"; with no "_" the whole value is
// kept, since -1 + 1 = 0.
_name = _value2.substring(_value2.indexOf("_")+1);
main._scurrentcommandsparamname = _name;
String _hint = _getparamhelp(_name);
_cmbcommand.setTooltipText(_hint);
if (_cmbcmdformat.getValue().equals("SET")) { 
{
final int step36 = 1;
final int limit36 = (int) (main._setlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit36 ;_i = _i + step36 ) {
_s = BA.ObjectToString(main._setlist.Get(_i));
// Only the SET loop stops at an entry without "="; the other loops would throw at substring
// instead.
if (_s.indexOf("=")==-1) { 
if (true) return "";};
if (_s.substring(0,_s.indexOf("=")).equals(BA.ObjectToString(_value))) { 
_s = _s.substring(_s.indexOf("=")+1);
_txtcurrentcommand.setText(_s);
if (_rl.hasParam(main._scurrentcommandsparamname)) { 
_sparam = _rl.convertParameter(main._scurrentcommandsparamname);
if (_sparam.equals("")) { 
 // no stored value: put the slider in the middle of its range
_sldparameter.setValue((_sldparameter.getMaxValue()+_sldparameter.getMinValue())/(double)2);
 }else {
// A stored value that is not a number makes parseDouble throw NumberFormatException.
_sldparameter.setValue(Double.parseDouble(_sparam));
 };
 }else {
loadCommandParams();
 };
 };
 }
};
 }else 
{ if (_cmbcmdformat.getValue().equals("READ")) { 
{
final int step44 = 1;
final int limit44 = (int) (main._readlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit44 ;_i = _i + step44 ) {
_s = BA.ObjectToString(main._readlist.Get(_i));
if (_s.substring(0,_s.indexOf("=")).equals(BA.ObjectToString(_value))) { 
_s = _s.substring(_s.indexOf("=")+1);
_txtcurrentcommand.setText(_s);
// READ, PAT and CAL return as soon as a name matches, so the text-changed call at the end runs
// only for SET or when no entry matches.
if (true) return "";
 };
 }
};
 }else 
{ if (_cmbcmdformat.getValue().equals("PAT")) { 
{
final int step51 = 1;
final int limit51 = (int) (main._patlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit51 ;_i = _i + step51 ) {
_s = BA.ObjectToString(main._patlist.Get(_i));
if (_s.substring(0,_s.indexOf("=")).equals(BA.ObjectToString(_value))) { 
_s = _s.substring(_s.indexOf("=")+1);
_txtcurrentcommand.setText(_s);
if (true) return "";
 };
 }
};
 }else 
{ if (_cmbcmdformat.getValue().equals("CAL")) { 
{
final int step58 = 1;
final int limit58 = (int) (main._lstcalcommands.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit58 ;_i = _i + step58 ) {
_s = BA.ObjectToString(main._lstcalcommands.Get(_i));
if (_s.substring(0,_s.indexOf("=")).equals(BA.ObjectToString(_value))) { 
_s = _s.substring(_s.indexOf("=")+1);
_txtcurrentcommand.setText(_s);
if (true) return "";
 };
 }
};
 }}}}
;
// Reached only after the SET loop, or after a READ, PAT or CAL loop that found no match.
_txtcurrentcommand_textchanged("xxx",_txtcurrentcommand.getText());
return "";
}


public static String  _cmbcwkeymode_selectedindexchanged(int _index, Object _value) throws Exception{
return "";
}


public static String  _cmbheadsetaudioin_selectedindexchanged(int _index, Object _value) throws Exception{
// Index -1 means no selection, as set by the reset below; returning here leaves the stored
// interface unchanged.
if (_index==-1) { 
if (true) return "";};
if (_value!= null && _cmbradioaudioout.getValue()!= null && _value.equals(_cmbradioaudioout.getValue())) { 
showMessageBox(_mainform,"You cannot use the same audio interface\nfor both radio and headset","OK","");
_cmbheadsetaudioin.setSelectedIndex(-1);
if (true) return "";
 };
// The flag is False for this input lookup and True for the output lookup in the headset-out
// handler.
main.headsetInputDeviceId = findDeviceId(BA.ObjectToString(_value),Common.False);
main._srecheadsetinterface = BA.ObjectToString(_value);
main.settings.Put("sRecHeadsetInterface",main._srecheadsetinterface);
_rl.saveSettings();
if (main.debugMode) { 
logDebug("audio in headset change reconnect");};
return "";
}


public static String  _cmbheadsetaudioout_selectedindexchanged(int _index, Object _value) throws Exception{
// Index -1 means no selection, as set by the reset below; returning here leaves the stored
// interface unchanged.
if (_index==-1) { 
if (true) return "";};
if (_value!= null && _cmbradioaudioin.getValue()!= null && _value.equals(_cmbradioaudioin.getValue())) { 
showMessageBox(_mainform,"You cannot use the same audio interface\nfor both radio and headset","OK","");
_cmbheadsetaudioout.setSelectedIndex(-1);
if (true) return "";
 };
// Audio is stopped before the output device id is replaced.
stopAudio();
main.headsetOutputDeviceId = findDeviceId(BA.ObjectToString(_value),Common.True);
main._splayheadsetinterface = BA.ObjectToString(_value);
main.settings.Put("sPlayHeadsetInterface",main._splayheadsetinterface);
_rl.saveSettings();
return "";
}


public static String  _cmbip_selectedindexchanged(int _index, Object _value) throws Exception{
String _value2 = "";
if (main._bignoreguievents) { 
if (true) return "";};
_value2 = BA.ObjectToString(_value);
 // only accept entries that look like an IP address
if (_value2.contains(".")) { 
main._smyip = _value2;
main.settings.Put("sMyIP",main._smyip);
_rl.saveSettings();
 };
return "";
}


public static String  _cmbitu_selectedindexchanged(int _index, Object _value) throws Exception{
// The position is stored, not the text, so reordering the items changes what a saved value means.
main._iitu = _index;
main.settings.Put("iITU",main._iitu);
_rl.saveSettings();
return "";
}


public static String  _cmbmodel_valuechanged(Object _value) throws Exception{
return "";
}


public static void  _cmbparamvalue_selectedindexchanged(final int _index,final Object _value) throws Exception{
// Returns right away; the work continues in the resumable sub.
new ResumableSub_CmbParamValue_SelectedIndexChanged(null,_index,_value).resume(ba, null);
}

	
	public static void _cmbprofile_selectedindexchanged(int _index,Object _value) throws Exception{
		// A null parent is fine here because every member reached through it is static, and Java
		// resolves static access without dereferencing the reference.
		new ResumableSub_cmbProfile_SelectedIndexChanged(null,_index,_value).resume(ba, null);
	}

	public static class ResumableSub_cmbProfile_SelectedIndexChanged extends BA.ResumableSub {
		public ResumableSub_cmbProfile_SelectedIndexChanged(jareccore parent,int _index,Object _value) {
			this.parent = parent;
			this._index = _index;
			this._value = _value;
		}
		jareccore parent;
		int _index;
		Object _value;
		String _s = "";
		@Override
		public void resume(BA ba, Object[] result) throws Exception {

		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					break;
				case 1:
					state = 6;
					// With no profiles or no selection, the state machine stops in state 3 and
					// nothing is loaded or saved.
					if (parent._cmbprofile.getItems().getSize()==0 || _index==-1) { 
						this.state = 3;
					}
					break;
				case 3:
					state = 6;
					return;
				case 6:
					state = -1;
					// Entries have the form name=file. For example, "Home=home.cfg" gives
					// "home.cfg". Without "=", indexOf returns -1, so the whole string is used.
					_s = BA.ObjectToString(parent._main.profileList.Get(_index));
					parent._main.profileName = BA.ObjectToString(_value);
					parent._main.profileFileName = _s.substring(_s.indexOf("=")+1);
					parent._main.settings = Common.File.ReadMap(parent._main._configsubpath, parent._main.profileFileName);
					parent._rl._loadconfigvalues();
					parent._setmaingui();
					parent._updatenetaudiolabel();
					parent._main._globals.Put("sProfileFileName", parent._main.profileFileName);
					parent._main._globals.Put("sProfileName", parent._main.profileName);
					parent._rl.saveSettings();
					parent.applyOperatingMode(parent._main.operationMode);
					parent._mainform.getRootPane().setVisible(true);
					// The mode is applied once before the form is shown and again in state 7,
					// after the root pane is visible and a 100 ms pause has passed.
					Common.Sleep(ba, this,100);
					this.state = 7;
					return;
				case 7:
					state = -1;
					parent.applyOperatingMode(parent._main.operationMode);
					return;

			}
		}
		}
	}

public static String _cmbpttcom_selectedindexchanged(int _index,Object _value) throws Exception{
String _friendlyname = "";
String _sep = "";
String _s = "";
_friendlyname = "";
_sep = "";
_s = "";
// Index -1: a friendly name was typed into the editable box
if (_index==-1 && _cmbpttcom.getValue()!= null) { 
_s = BA.ObjectToString(_cmbpttcom.getValue());
_friendlyname = _s;
if (_friendlyname.trim().length()<4) { 
showErrorMessage("Friendly name must be min. 4 chars");
_cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf(readConfigValue(_main.pttPort)));
return "";
 };
_cmbpttcom.getItems().Set(_cmbpttcom.getItems().IndexOf(readConfigValue(_main.pttPort)),_friendlyname);
// A comma is added only when the list already holds a pair. For example, "" becomes "COM3=Radio",
// and that becomes "COM3=Radio,COM4=Keyer".
if (_main.comPortNames.contains("=")) { 
_sep = ",";
 }else {
_sep = "";
 };
if (_main.comPortNames.contains(_main.pttPort+"=")) { 
_main.comPortNames = _main.comPortNames.replace(readConfigValue(_main.pttPort),_friendlyname);
 }else {
// A name typed identical to the port itself is not stored as a mapping.
if (_main.pttPort.equals(_friendlyname)) { 
return "";
 }else {
_main.comPortNames = _main.comPortNames+_sep+_main.pttPort+"="+_friendlyname;
 };
 };
_cmbcatcom.setEditable(false);
_cmbpttcom.setEditable(false);
_main.settings.Put("sCOMportNames",_main.comPortNames);
_rl.saveSettings();
return "";
 }else {
if (_value!= null && _value.equals("") == false) { 
if (_main.comPortNames.contains("="+BA.ObjectToString(_value))) { 
// Text before "=name" ends with the port. For example, "COM3=Radio,COM4=Keyer" with "Keyer" gives
// "COM3=Radio,COM4", which the loop cuts down to "COM4".
_s = _main.comPortNames.substring(0,_main.comPortNames.indexOf("="+BA.ObjectToString(_value)));
if (_s.equals(BA.ObjectToString(_value))) { 
 }else {
// Keep only the port name that precedes the selected friendly name
while (_s.contains(",")) {
try {
_s = _s.substring(_s.indexOf(",")+1);
 } 
       catch (Exception e409) {
			ba.setLastException(e409);
logDebug("ports: "+_main.comPortNames);
 };
 }
;
_main.pttPort = _s;
 };
 }else {
// A value with no friendly-name mapping is taken as the port name itself.
_main.pttPort = BA.ObjectToString(_value);
 };
_main.settings.Put("sPTTport",_main.pttPort);
_rl.saveSettings();
 };
 };
if (_main.debugMode) { 
logDebug("ptt port changed");};
return "";
}

public static class ResumableSub_CmbParamValue_SelectedIndexChanged extends BA.ResumableSub {
	public ResumableSub_CmbParamValue_SelectedIndexChanged(jareccore parent,int _index,Object _value) {
		this.parent = parent;
		this._index = _index;
		this._value = _value;
	}
	jareccore parent;
	int _index;
	Object _value;
	String _s = "";
	String _t = "";
	String _reth = "";
	String _rets = "";
	int _i = 0;
	List _lst = null;
	int step26;
	int limit26;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {

	while (true) {
	try {
		switch (state) {
			case -1:
				return;

			case 0:
				state = 1;
				break;
			case 1:
				state = 6;
				if (_index==-1) { 
					this.state = 3;
				}
				break;
			case 3:
				state = 6;
				return;
			case 6:
				state = 7;
				break;
			case 7:
				state = 43;
				// Any exception thrown from here until state 40 jumps to state 42, which logs the
				// value as invalid instead of failing.
				catchState = 42;
_s = "";
_t = "";
_reth = "";
_rets = "";
_i = 0;
_lst = new List();
_t = BA.ObjectToString(parent._cmbcommand.getValue());
// The text after the first "_" is the command name, so "GET_FREQ" becomes "FREQ" and is sent as
// "SET_FREQ".
_t = _t.substring(_t.indexOf("_")+1);
_s = parent._txtcurrentcommand.getText();
// A zero-length sleep yields to the message loop once, and the work continues in state 44.
Common.Sleep(ba, this,0);
this.state = 44;
return;
case 44:
this.state = 10;
_t = parent._rl._buildcommand("SET_"+_t,BA.ObjectToString(_value),parent._txtcurrentcommand.getText().trim());
_lst.Initialize();
_s = _t;
if (true) break;

case 10:
// Split the command into literal text and <P...> parameter placeholders
this.state = 19;
if (_t.indexOf("<P")>=0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_lst.Add(_t.substring(0,_t.indexOf("<P")));
_lst.Add(_t.substring(_t.indexOf("<P"),_t.indexOf(">")+1));
if (true) break;

case 13:
this.state = 18;
if (_t.indexOf(">")<_t.length()-1) { 
this.state = 15;
}else if(_t.indexOf(">")==_t.length()-1) { 
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_t = _t.substring(_t.indexOf(">")+1);
 if (true) break;

case 17:
this.state = 18;
_t = "";
this.state = 19;
if (true) break;

case 18:
this.state = 10;
;
 if (true) break;

case 19:
this.state = 24;
;
if (_t.length()>0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
_lst.Add(_t);
 if (true) break;

case 24:
this.state = 25;
;
_rets = "";
_reth = "";
if (true) break;

case 25:
this.state = 34;
step26 = 1;
// The limit is inclusive, so the indexes run from 0 to size-1.
limit26 = _lst.getSize()-1;
_i = (int) (0) ;
this.state = 45;
if (true) break;

case 27:
this.state = 28;
_s = BA.ObjectToString(_lst.Get(_i));
if (true) break;

case 28:
this.state = 33;
if (_s.startsWith("<P")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
// Placeholders are copied unchanged into both strings, wrapped in commas.
_rets = _rets+","+_s+",";
_reth = _reth+","+_s+",";
 if (true) break;

case 32:
this.state = 33;
_rets = _rets+parent._rl.hexToText(_s);
_reth = _reth+_rl._formathex(_s);
 if (true) break;

case 33:
this.state = 46;
;
 if (true) break;

case 34:
this.state = 35;
_reth = parent._rl.formatValue(_reth);
_rets = parent._rl.formatValue(_rets);
if (true) break;

case 35:
this.state = 40;
// When the current command contains "<S", the encoded text is shown and the described text goes in
// the tooltip. Otherwise the two are swapped.
if (parent._txtcurrentcommand.getText().contains("<S")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
parent._txtsent.setText(_rets);
parent._txtsent.setTooltipText(_reth);
 if (true) break;

case 39:
this.state = 40;
parent._txtsent.setText(_reth);
parent._txtsent.setTooltipText(_rets);
 if (true) break;

case 40:
this.state = 43;
;
 if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
logDebug(BA.ObjectToString(parent._cmbcommand.getValue())+" : invalid value "+BA.ObjectToString(_value));
 if (true) break;

case 43:
this.state = -1;
this.catchState = 0;
;
if (true) break;

case 45:
this.state = 34;
if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) this.state = 27;
if (true) break;

case 46:
this.state = 45;
_i = _i + step26 ;
 if (true) break;
}
} catch (Exception e) {
	// With no catch state set, the exception propagates to the caller.
	if (catchState == 0)
		throw e;
	state = catchState;
	ba.setLastException(e);
}
}
}
}

	
	public static Map menuItems;


//************ main combo recording device select
	public static String _cmbradioaudioin_selectedindexchanged(int index, Object content) throws Exception{
		// An index of -1 means the selection was cleared, so audio keeps running and nothing is
		// saved.
		if (index == -1) return "";
		// Audio is stopped before the new device id is stored, so the next start uses the new
		// device; false asks for a recording device.
		stopAudio();
		_main.radioInputDeviceId = findDeviceId(BA.ObjectToString(content), false);
		_main.recRadioInterface = BA.ObjectToString(content);
		_main.settings.Put("sRecRadioInterface",_main.recRadioInterface);
		_rl.saveSettings();
		return "";
	}

//*********** main combo playback device select
	public static String _cmbradioaudioout_selectedindexchanged(int index, Object content) throws Exception{
		// As with the recording combo, a cleared selection (-1) changes nothing.
		if (index == -1) return "";
		stopAudio();
		// True asks for a playback device, the counterpart of false in the recording handler.
		_main.radioOutputDeviceId = findDeviceId(BA.ObjectToString(content), true);
		_main.playRadioInterface = BA.ObjectToString(content);
		_main.settings.Put("sPlayRadioInterface",_main.playRadioInterface);
		_rl.saveSettings();
		return "";
	}

//***************** Antenna Tuner - start
	public static String _cmbtunercom_valuechanged(Object value) throws Exception{
		_main.btmlcPort = BA.ObjectToString(value);
		_main.settings.Put("sBTMLCport", _main.btmlcPort);
		_rl.saveSettings();
		if (_main.tunerConnected == false) {
			if (_main.tunerConnected) {
				_btmlcsetupform.getRootPane().setStyle("-fx-background-color:green;");
			}
			else {
				_btmlcsetupform.getRootPane().setStyle("-fx-background-color:lightgray;");
			}
		}
		return "";
	}

	public static String _cmbtunerfast_selectedindexchanged(int index, Object newValue) throws Exception{
		_main.fastSpeed = (int)(BA.ObjectToNumber(newValue));
		_main.settings.Put("iFastSpeed", _main.fastSpeed);
		_rl.saveSettings();
		return "";
	}

	public static String _cmbtunerslow_selectedindexchanged(int index, Object newValue) throws Exception{
		_main.slowSpeed = (int)(BA.ObjectToNumber(newValue));
		_main.settings.Put("iSlowSpeed", _main.slowSpeed);
		_rl.saveSettings();
		return "";
	}

//***************** Antenna Tuner - end



	// Walks the menu tree and stores every tagged item in menuItems under its tag
	public static String collectMenuTags(List mnuItems) throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper wrapper = null;
BA.IterableList group2;
int groupLen2;
int index2;
wrapper = new MenuItemWrapper.ConcreteMenuItemWrapper();
MenuItemWrapper.MenuWrapper submenu = null;
submenu = new MenuItemWrapper.MenuWrapper();
		group2 =  mnuItems;
groupLen2 = group2.getSize();
index2 = 0;
while (index2 < groupLen2){
			// Every entry is wrapped as a plain menu item first; submenus are detected from the
			// wrapped object below.
			wrapper = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(group2.Get(index2)));
			// Items with a null or empty tag are not stored; a repeated tag replaces the earlier
			// item in menuItems.
			if (wrapper.getTag() != null && !wrapper.getTag().equals("")) {
				_menuitems.Put(wrapper.getTag(),wrapper.getObject());
			}
			// Submenus are walked recursively, so tags at any depth end up in the same map, which
			// must already be initialized.
			if (wrapper.getObjectOrNull() instanceof Menu) {
				submenu = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.MenuWrapper(), (Menu)(wrapper.getObject()));
				collectMenuTags(submenu.getMenuItems());
			}
			index2 = index2 + 1;

}
;
		return "";
	}


	public static void openConfig() throws Exception{
// Runs as a resumable state machine: each Sleep returns from resume and the next call continues at
// the saved state.
new ResumableSub_ConfigOpen(null).resume(ba, null);
}

// Lets the user pick a radio config file, loads it and reconnects to the rig
public static class ResumableSub_ConfigOpen extends BA.ResumableSub {
public ResumableSub_ConfigOpen(jareccore parent) {
this.parent = parent;
}
jareccore parent;
String _filename = "";
String _filepath = "";
anywheresoftware.b4j.objects.FileChooserWrapper _openfile = null;
String _ostype = "";
boolean _reconnect = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_filename = "";
_filepath = "";
if (true) break;

case 1:
this.state = 6;
// Any open rig link is closed before a new config is chosen, and stays closed if the user cancels.
if (jareccore._main._connected) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_reconnect = true;
jareccore._rl.closeConnection();
if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 10;
if (jareccore._radioform.IsInitialized() && jareccore._radioform.getVisible()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The main form drops always-on-top while the chooser is open, so the dialog is not covered, and
// the radio menu is locked meanwhile.
jareccore._radioform.setAlwaysOnTop(false);
jareccore._mnuradio.setEnabled(false);
if (true) break;

case 10:
this.state = 11;
_openfile = new anywheresoftware.b4j.objects.FileChooserWrapper();
_openfile.Initialize();
_openfile.setInitialDirectory(jareccore._main.configDir);
_openfile.SetExtensionFilter("Radio configs", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"*.radio4"}));
_openfile.setTitle("Choose radio config file");
_filepath = _openfile.ShowOpen(jareccore._cattestform);
if (true) break;

case 11:
this.state = 18;
// An empty path means the chooser was cancelled: the form state and menu are restored and the sub
// ends without loading or connecting.
if ((_filepath).equals("")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
;
if (true) break;

case 14:
this.state = 17;
if (jareccore._radioform.IsInitialized() && jareccore._radioform.getVisible()) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
jareccore._radioform.setAlwaysOnTop(jareccore._alwaysontop);
jareccore._mnuradio.setEnabled(true);
if (true) break;

case 17:
this.state = 18;
if (true) return ;

case 18:
this.state = 19;
_filename = _filepath;
_ostype = "";
_ostype = anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","");
if (true) break;

case 19:
// split the chosen path into directory and file name
this.state = 32;
// Case-sensitive match, so it catches both "Windows" and "windows".
if (_ostype.contains("indows")) { 
this.state = 21;
}else {
this.state = 27;
}if (true) break;

case 21:
this.state = 22;
;
if (true) break;

case 22:
this.state = 25;
// Strips up to each separator until none remain, e.g. "C:\cfg\rig.radio4" gives "rig.radio4" and
// the path becomes "C:\cfg".
if (_filename.contains("\\")) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 22;
_filename = _filename.substring(_filename.indexOf("\\")+1);
if (true) break;

case 25:
this.state = 32;
_filepath = _filepath.replace("\\"+_filename,"");
if (true) break;

case 27:
this.state = 28;
;
if (true) break;

case 28:
this.state = 31;
if (_filename.contains("/")) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 28;
_filename = _filename.substring(_filename.indexOf("/")+1);
if (true) break;

case 31:
this.state = 32;
_filepath = _filepath.replace("/"+_filename,"");
if (true) break;

case 32:
this.state = 33;
jareccore._main.radioFileName = _filename;
// The chosen file name is saved to settings before the file itself is loaded.
jareccore._main.settings.Put("sRadioFileName",jareccore._main.radioFileName);
jareccore._rl.saveSettings();
jareccore._rl.loadConfig(_filepath,_filename);
// The radio window loads the file from configDir at its next start.
if (Common.Not(new java.io.File(_filepath,_filename).getCanonicalPath().equals(new java.io.File(jareccore._main.configDir,_filename).getCanonicalPath()))) anywheresoftware.b4a.keywords.Common.File.Copy(_filepath,_filename,jareccore._main.configDir,_filename);
// A 10 ms pause lets pending UI events run before connecting; the sub resumes at state 44.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,10);
this.state = 44;
return;
case 44:
this.state = 33;
if (_reconnect) jareccore._rl.openLink();
if (true) break;

case 33:
this.state = 40;
if (jareccore._cattestform.IsInitialized() && jareccore._cattestform.getVisible()) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
jareccore._updateformtitle(jareccore._cattestform);
jareccore._populateradiofields();
if (true) break;

case 36:
this.state = 39;
// Selecting 1 and then 0 after 100 ms raises a selection change for index 0 even when it was
// already selected.
if (jareccore._cmbcmdformat.getItems().getSize()>3) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
jareccore._cmbcmdformat.setSelectedIndex(1);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 45;
return;
case 45:
this.state = 39;
jareccore._cmbcmdformat.setSelectedIndex(0);
if (true) break;

case 39:
this.state = 40;
;
if (true) break;

case 40:
this.state = 43;
if (jareccore._radioform.IsInitialized() == true && jareccore._radioform.getVisible()) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
jareccore._radioform.setAlwaysOnTop(jareccore._alwaysontop);
jareccore._updateformtitle(jareccore._radioform);
jareccore._mnuradio.setEnabled(true);
if (true) break;

case 43:
this.state = -1;
// Mode reapplication and the message run on every completed load, whether or not the forms are
// visible.
jareccore.applyOperatingMode(jareccore._main.operationMode);
jareccore.showMessageBox(jareccore._radioform,"Radio configuration file was loaded","OK","");

            }
        }
    }
}


    // Builds the text of a new profile file from the current settings held in main.
    public static String buildConfigText() throws Exception {
        // These formats are process-wide in B4X, so every later DateTime.Date or DateTime.Time
        // call in the program uses them too. TIMESTAMP comes out as MM/dd/yyyy|HH:mm:ss.
        DateTime.setDateFormat("MM/dd/yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        String s = new StringBuilder().append(_headernote).append("TIMESTAMP=").append(DateTime.Date(DateTime.getNow())).append("|").append(DateTime.Time(DateTime.getNow())).append("\n").toString();
        s = new StringBuilder().append(s).append("VERSION=4").append("\n").toString();
        s = new StringBuilder().append(s).append("; Configuration file status: DRAFT, COMPLETE, TESTED").append("\n").toString();
        // A newly built profile is always marked DRAFT, whatever its state in main.
        s = new StringBuilder().append(s).append("STATUS=DRAFT").append("\n").toString();
        // Brand and model are written upper-cased, so the case entered in main is not kept.
        s = new StringBuilder().append(s).append("BRAND=").append(_main._radiobrand.toUpperCase()).append("\n").toString();
        s = new StringBuilder().append(s).append("MODEL=").append(_main._radiomodel.toUpperCase()).append("\n").toString();
        s = new StringBuilder().append(s).append("PIC=").append(_main._picname).append("\n").toString();
        s = new StringBuilder().append(s).append("SIGRADIOS=$1gG49@A10XsG").append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_catprotocoltip).toString();
        s = new StringBuilder().append(s).append("CATPROTOCOL=").append(_main._catprotocol).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_radioaddressnote).toString();
        s = new StringBuilder().append(s).append("RADIOADDRESS=").append(_main._radioaddress).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_frangetip).toString();
        s = new StringBuilder().append(s).append("FRANGE=").append(_main._frangevalue).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_fsteptip).toString();
        s = new StringBuilder().append(s).append("FSTEP=").append(_main._fstepvalue).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_prefixtip).toString();
        s = new StringBuilder().append(s).append("PREFIX=").append(_main.prefix).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_suffixtip).toString();
        s = new StringBuilder().append(s).append("SUFFIX=").append(_main.suffix).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_lengthtip).toString();
        // The format is at least one integer digit, no decimals and no grouping, so 1500 is
        // written as "1500", not "1,500".
        s = new StringBuilder().append(s).append("LENGTH=").append(Common.NumberFormat2(_main._packetlength,1,0,0,false)).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append("\n").append(_intervaltip).toString();
        s = new StringBuilder().append(s).append("INTERVAL=").append(Common.NumberFormat2(_main._interval,1,0,0,false)).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append("\n").append(_tunepwrtip).toString();
        s = new StringBuilder().append(s).append("TUNEPWR=").append(_main._tunepower).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append("\n").append(_tunemodetip).toString();
        s = new StringBuilder().append(s).append("TUNEMODE=").append(_main._tunemode).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append("\n").append(_cwkeytip).toString();
        s = new StringBuilder().append(s).append("CWKEY=").append(BA.NumberToString(_main.cwKeyMode)).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append("\n").append(_cwcatpttnote).toString();
        // The boolean is written as "true" or "false".
        s = new StringBuilder().append(s).append("CWCATPTT=").append(BA.ObjectToString(Boolean.valueOf(_main.cwCatPtt))).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_bandstip).toString();
        s = new StringBuilder().append(s).append("BANDS=").append(_main.bands).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_onconnecttip).toString();
        s = new StringBuilder().append(s).append("ONCONNECT=").append(_main._onconnectcmd).append("\n").toString();
        s = new StringBuilder().append(s).append("ONDISCONNECT=").append(_main._ondisconnectcmd).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_lstparamsnote).toString();
        // Building the text also rewrites main's paramsList with a sorted, normalized copy, so
        // calling this changes the program's state.
        List paramList = _rl._split(_main.paramsList,",");
        _main.paramsList = "";
        // Sort(true) is ascending and case-sensitive.
        paramList.Sort(true);
        // Rebuild the parameter list in sorted order, comma separated
        int i5 = 0;
        int i6 = paramList.getSize() - 1;
        while (i5 <= i6) {
            // Each entry gets a comma in front, so "mode,freq" becomes ",freq,mode". The value
            // written out is whatever normalizeList returns for that string. An empty list skips
            // the loop, and normalizeList gets "".
            _main.paramsList = new StringBuilder().append(_main.paramsList).append(",").append(BA.ObjectToString(paramList.Get(i5))).toString();
            i5 = i5 + 1;
        }
        _main.paramsList = _rl.normalizeList(_main.paramsList);
        s = new StringBuilder().append(s).append("LSTPARAMS=").append(_main.paramsList).append("\n").append("\n").toString();
        s = new StringBuilder().append(s).append(_setcommandsnote).toString();
        int i7 = 0;
        // Parameter, command, answer and label lines are copied one per line, in list order and
        // unchanged. An empty list leaves only its section text.
        int i8 = _main._setlist.getSize() - 1;
        while (i7 <= i8) {
            s = new StringBuilder().append(s).append(BA.ObjectToString(_main._setlist.Get(i7))).append("\n").toString();
            i7 = i7 + 1;
        }
        s = new StringBuilder().append(s).append("\n").append(_readcommandsnote).toString();
        int i9 = 0;
        int i10 = _main._readlist.getSize() - 1;
        while (i9 <= i10) {
            s = new StringBuilder().append(s).append(BA.ObjectToString(_main._readlist.Get(i9))).append("\n").toString();
            i9 = i9 + 1;
        }
        s = new StringBuilder().append(s).append(_patternsnote).toString();
        int i11 = 0;
        int i12 = _main._patlist.getSize() - 1;
        while (i11 <= i12) {
            s = new StringBuilder().append(s).append(BA.ObjectToString(_main._patlist.Get(i11))).append("\n").toString();
            i11 = i11 + 1;
        }
        s = new StringBuilder().append(s).append("\n").append(_calcommandsnote).toString();
        int i13 = 0;
        int i14 = _main._lstcalcommands.getSize() - 1;
        while (i13 <= i14) {
            s = new StringBuilder().append(s).append(BA.ObjectToString(_main._lstcalcommands.Get(i13))).append("\n").toString();
            i13 = i13 + 1;
        }
        s = new StringBuilder().append(s).append("\n").append(_labelsnote).toString();
        // Labels are normalized and stored back in main but, unlike the parameters, not sorted.
        _main.labelsList = _rl.normalizeList(_main.labelsList);
        s = new StringBuilder().append(s).append("LSTLABELS=").append(_main.labelsList).append("\n").append("\n").toString();
        return new StringBuilder().append(s).append(_configtail).toString();
    }


    /**
     * The work runs as a resumable sub, so this call can return before the profile has been
     * created.
     */
    public static void createNewProfile() throws Exception {
        new ResumableSub_CreateNewProfile(null).resume(ba, null);
    }


    /**
     * State machine behind the CreateNewProfile flow. Each case is one step, and `state` names the
     * next one. Returning from resume without an ending state only stops the current run; a
     * registered wait can call resume again later.
     */
    public static class ResumableSub_CreateNewProfile extends BA.ResumableSub {
        public ResumableSub_CreateNewProfile(ro.lanbelio.jarec_j8.jareccore parent) {
            this.parent = parent;
        }
        ro.lanbelio.jarec_j8.jareccore parent;
        String _s = "";
        String _t = "";
        b4xinputtemplate _input = null;
        int _result = 0;
        String _res = "";
        FileChooserWrapper _openfile = null;
        String _c = "";
        int _i = 0;
        int step70;
        int limit70;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        //BA.debugLine="Dim s, t As String" ;
                        _s = "";
                        _t = "";
                        //BA.debugLine="dialog.Initialize(mainForm.RootPane)" ;
                        parent._dialog._initialize(ba,AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mainform.getRootPane().getObject()));
                        //BA.debugLine="Dim input As b4xinputtemplate" ;
                        _input = new b4xinputtemplate();
                        //BA.debugLine="input.Initialize" ;
                        _input._initialize(ba);
                        //BA.debugLine="input.lblTitle.Text = \"Enter profile name:\"" ;
                        _input._lbltitle.setText("Enter profile name:");
                        //BA.debugLine="input.Text = \"\"" ;
                        _input._text = "";
                        //BA.debugLine="Wait For (dialog.showTemplate(input, \"OK\", \"\", \"Cancel\")) complete (Result As Int)" ;
                        Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(_input,"OK","","Cancel"));
                        // Resume here after the dialog completes. `result[0]` then holds the
                        // dialog response as an Integer.
                        this.state = 57;
                        // Yields control to the UI thread until the "complete" event fires and
                        // resume is called again.
                        return;
                    case 57:
                        this.state = 1;
                        _result = (Integer) result[0];
                        // Breaking out of the switch lets the enclosing while loop dispatch the
                        // state just set.
                        if (true) break;
                    case 1:
                        this.state = 4;
                        //BA.debugLine="If Result <> xui.DialogResponse_Positive And (Not(main.profileList.IsInitialized) Or main.profileList.Size = 0) Then" ;
                        if (_result!=parent._xui.DialogResponse_Positive && (Common.Not(_main.profileList.IsInitialized()) || _main.profileList.getSize()==0)) { 
                            this.state = 3;
                        }if (true) break;
                    case 3:
                        this.state = 4;
                        //BA.debugLine="showMessageBox(mainForm, \"You cannot run the application\\nwithout a profile\", \"OK\", \"\")" ;
                        showMessageBox(_mainform,"You cannot run the application\nwithout a profile","OK","");
                        //BA.debugLine="logDebug(\"app closed\")" ;
                        logDebug("app closed");
                        //BA.debugLine="mainForm.Close" ;
                        _mainform.Close();
                        //BA.debugLine="ExitApplication" ;
                        Common.ExitApplication2(0);
                        if (true) break;
                    case 4:
                        this.state = 5;
                        //BA.debugLine="res = input.Text.Trim           ' profile name" ;
                        _res = _input._text.trim();
                        if (true) break;
                    case 5:
                        this.state = 10;
                        //BA.debugLine="If res = \"\" And (Not(main.profileList.IsInitialized) Or main.profileList.Size = 0) Then" ;
                        if (_res.equals("") && (Common.Not(_main.profileList.IsInitialized()) || _main.profileList.getSize()==0)) { 
                            this.state = 7;
                        }
                        else if (_res.equals("")) {
                            this.state = 9;
                        }if (true) break;
                    case 7:
                        this.state = 10;
                        //BA.debugLine="showMessageBox(mainForm, \"You must give a valid name\\nfor the profile\", \"OK\", \"\")" ;
                        showMessageBox(_mainform,"You must give a valid name\nfor the profile","OK","");
                        //BA.debugLine="confirmExit" ;
                        _confirmexit();
                        if (true) break;
                    case 9:
                        this.state = 10;
                        // No wait is registered here, so the sub stops at this point. This happens
                        // when the name is empty but other profiles already exist.
                        return;
                    case 10:
                        this.state = 11;
                        //BA.debugLine="main.profileName = res" ;
                        _main.profileName = _res;
                        //BA.debugLine="Dim openfile As FileChooser" ;
                        _openfile = new FileChooserWrapper();
                        //BA.debugLine="openfile.Initialize" ;
                        _openfile.Initialize();
                        //BA.debugLine="openfile.InitialDirectory = main.appFolder" ;
                        _openfile.setInitialDirectory(_main._configsubpath);
                        //BA.debugLine="openfile.SetExtensionFilter(\"jAReC Profiles\", ArrayToList(Array(\"*.prf4\")))" ;
                        _openfile.SetExtensionFilter("jAReC Profiles",Common.ArrayToList(new Object[]{"*.prf4"}));
                        //BA.debugLine="openfile.InitialFilename = \"\"" ;
                        _openfile.setInitialFileName("");
                        //BA.debugLine="openfile.Title = \"Select an existing profile or enter a new name\"" ;
                        _openfile.setTitle("Select an existing profile or enter a new name");
                        //BA.debugLine="t = openfile.ShowSave(mainForm)" ;
                        _t = _openfile.ShowSave(_mainform);
                        if (true) break;
                    case 11:
                        this.state = 16;
                        //BA.debugLine="If t = \"\" And (Not(main.profileList.IsInitialized) Or main.profileList.Size = 0) Then" ;
                        if (_t.equals("") && (Common.Not(_main.profileList.IsInitialized()) || _main.profileList.getSize()==0)) { 
                            this.state = 13;
                        }
                        else if (_t.equals("")) {
                            this.state = 15;
                        }if (true) break;
                    case 13:
                        this.state = 16;
                        //BA.debugLine="showMessageBox(mainForm, \"You must select/enter a valid file name\\nto run the application\\nwithout a profile\", \"OK\", \"\")" ;
                        showMessageBox(_mainform,"You must select/enter a valid file name\nto run the application\nwithout a profile","OK","");
                        //BA.debugLine="confirmExit" ;
                        _confirmexit();
                        if (true) break;
                    case 15:
                        this.state = 16;
                        return;
                    case 16:
                        this.state = 17;
                        //BA.debugLine="s = t" ;
                        _s = _t;
                        //BA.debugLine="Dim c As String" ;
                        _c = "";
                        if (true) break;
                    case 17:
                        this.state = 22;
                        //BA.debugLine="If getOsType = \"WINDOWS\" Then c = \"\\\" Else c = \"/\"" ;
                        if (jareccore.getOsType().equals("WINDOWS")) { 
                            this.state = 19;
                        }
                        else {
                            this.state = 21;
                        }if (true) break;
                    case 19:
                        this.state = 22;
                        _c = "\\";
                        if (true) break;
                    case 21:
                        this.state = 22;
                        _c = "/";
                        if (true) break;
                    case 22:
                        this.state = 25;
                        //BA.debugLine="Do While s.Contains(c)  ' keep only the file name" ;
                        if (_s.contains(_c)) {
                            this.state = 24;
                        }
                        if (true) break;
                    case 24:
                        this.state = 22;
                        //BA.debugLine="s = s.SubString(s.IndexOf(c)+1)" ;
                        _s = _s.substring(_s.indexOf(_c)+1);
                        if (true) break;
                    case 25:
                        this.state = 30;
                        //BA.debugLine="If Not(s.EndsWith(\".prf4\")) Then s = s & \".prf4\"" ;
                        if (Common.Not(_s.endsWith(".prf4"))) { 
                            this.state = 27;
                        }if (true) break;
                    case 27:
                        this.state = 30;
                        // Example: "home" becomes "home.prf4". Names already ending in ".prf4" are
                        // left as they are.
                        _s = _s+".prf4";
                        _t = _t+".prf4";
                        if (true) break;
                    case 30:
                        this.state = 31;
                        //BA.debugLine="main.profileFileName = s" ;
                        _main.profileFileName = _s;
                        //BA.debugLine="t = t.Replace(c & s, \"\")   ' get the path" ;
                        _t = _t.replace(_c+_s,"");
                        if (true) break;
                    case 31:
                        this.state = 44;
                        //BA.debugLine="If File.Exists(t, s) Then ' profile file exists!" ;
                        if (Common.File.Exists(_t,_s)) { 
                            this.state = 33;
                        }
                        else {
                            this.state = 39;
                        }if (true) break;
                    case 33:
                        this.state = 34;
                        if (true) break;
                    case 34:
                        this.state = 37;
                        //BA.debugLine="If t <> Main.appFolder Then" ;
                        if (_t.equals(_main._configsubpath) == false) { 
                            this.state = 36;
                        }if (true) break;
                    case 36:
                        this.state = 37;
                        //BA.debugLine="showMessageBox(mainForm, \"The profile file will be copied\" & CRLF & \"in the app folder!\", \"OK\", \"\")" ;
                        showMessageBox(_mainform,"The profile file will be copied"+Common.CRLF+"in the app folder!","OK","");
                        //BA.debugLine="File.Copy(t, s, Main.appFolder, s)" ;
                        Common.File.Copy(_t,_s,_main._configsubpath,_s);
                        if (true) break;
                    case 37:
                        this.state = 44;
                        //BA.debugLine="main.profileData = File.ReadMap(Main.appFolder, main.profileFileName)" ;
                        _main.settings = Common.File.ReadMap(_main._configsubpath,_main.profileFileName);
                        if (true) break;
                    case 39:
                        this.state = 40;
                        if (true) break;
                    case 40:
                        this.state = 43;
                        //BA.debugLine="If t <> Main.appFolder Then" ;
                        if (_t.equals(_main._configsubpath) == false) { 
                            this.state = 42;
                        }if (true) break;
                    case 42:
                        this.state = 43;
                        //BA.debugLine="showMessageBox(mainForm, \"The file will be created\" & CRLF & \"in the default folder!\", \"OK\", \"\")" ;
                        showMessageBox(_mainform,"The file will be created"+Common.CRLF+"in the default folder!","OK","");
                        if (true) break;
                    case 43:
                        this.state = 44;
                        //BA.debugLine="main.profileData.Initialize   'file/profile doesn't exist" ;
                        _main.settings.Initialize();
                        if (true) break;
                    case 44:
                        this.state = 45;
                        //BA.debugLine="main.profileSettings.Put(\"sProfileFileName\", main.profileFileName)" ;
                        _main._globals.Put("sProfileFileName",_main.profileFileName);
                        //BA.debugLine="main.profileSettings.Put(\"sProfileName\", main.profileName)" ;
                        _main._globals.Put("sProfileName",_main.profileName);
                        //BA.debugLine="rigLink.saveProfile" ;
                        parent._rl.saveSettings();
                        //BA.debugLine="rigLink.loadProfile" ;
                        parent._rl._loadconfigvalues();
                        //BA.debugLine="main.profileList.Add(main.profileName & \"=\" & main.profileFileName)   ' store all existing profiles in a list" ;
                        _main.profileList.Add(_main.profileName+"="+_main.profileFileName);
                        //BA.debugLine="main.profileList.Sort(True)" ;
                        _main.profileList.Sort(true);
                        //BA.debugLine="main.profileSettings.Put(\"lstProfiles\", rigLink.joinWithSeparator(main.profileList, \",\"))" ;
                        _main._globals.Put("lstProfiles",parent._rl.join(_main.profileList,","));
                        //BA.debugLine="rigLink.saveProfile" ;
                        parent._rl.saveSettings();
                        if (true) break;
                    case 45:
                        this.state = 56;
                        //BA.debugLine="If main.profileList.IsInitialized And main.profileList.Size > 0 Then   ' update combo box" ;
                        if (_main.profileList.IsInitialized() && _main.profileList.getSize()>0) { 
                            this.state = 47;
                        }if (true) break;
                    case 47:
                        this.state = 48;
                        //BA.debugLine="cmbProfile.Items.Clear" ;
                        parent._cmbprofile.getItems().Clear();
                        if (true) break;
                    case 48:
                        this.state = 55;
                        //BA.debugLine="For i = 0 To main.profileList.Size - 1" ;
                        step70 = 1;
                        // The list is non-empty here, so the loop runs from 0 to size - 1
                        // inclusive. Example: size 3 gives i = 0, 1, 2.
                        limit70 = (int) (_main.profileList.getSize()-1);
                        _i = (int) (0);
                        this.state = 58;
                        if (true) break;
                    case 58:
                        this.state = 55;
                        // Generic For test. With step70 = 1, the loop ends once i passes limit70,
                        // and control goes to state 55.
                        if ((step70 > 0 && _i <= limit70) || (step70 < 0 && _i >= limit70)) {
                            this.state = 50;
                        }
                        if (true) break;
                    case 59:
                        this.state = 58;
                        // Advances i and returns to the test in state 58.
                        _i = 0 + _i + step70 ;
                        if (true) break;
                    case 50:
                        this.state = 51;
                        //BA.debugLine="s = main.profileList.Get(i)" ;
                        _s = BA.ObjectToString(_main.profileList.Get(_i));
                        if (true) break;
                    case 51:
                        this.state = 54;
                        //BA.debugLine="If s.Contains(\"=\") And Not(s.StartsWith(\"=\")) And Not(s.EndsWith(\"=\")) Then" ;
                        if (_s.contains("=") && Common.Not(_s.startsWith("=")) && Common.Not(_s.endsWith("="))) { 
                            this.state = 53;
                        }if (true) break;
                    case 53:
                        this.state = 54;
                        //BA.debugLine="cmbProfile.Items.Add(s.SubString2(0, s.IndexOf(\"=\")))" ;
                        parent._cmbprofile.getItems().Add(_s.substring(0,_s.indexOf("=")));
                        if (true) break;
                    case 54:
                        this.state = 59;
                        if (true) break;

                    case 55:
                        this.state = 56;
                        //BA.debugLine="cmbProfile.SelectedIndex = cmbProfile.Items.IndexOf(main.profileName) ' update the combo box" ;
                        parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf(_main.profileName));
                        if (true) break;
                    case 56:
                        this.state = -1;
                        //BA.debugLine="updateNetAudioLabel" ;
                        jareccore._updatenetaudiolabel();
                        if (true) break;
                }
            }
        }
    }

    public static int _scrollsteps;


    // Builds the help text for a CAT parameter from its "name|values|default|..." definition.
    public static String _getparamhelp(String name) throws Exception {
        // Continues only when the list is initialized; uninitialized or empty definitions give "",
        // and a name with no matching entry gives "Not used".
        if (!Common.Not(main._paramdefs.IsInitialized())) {
            if (main._paramdefs.getSize() != 0) {
                int last = main._paramdefs.getSize() - 1;
                for (int index = 0; index <= last; index++) {
                    String entry = BA.ObjectToString(main._paramdefs.Get(index));
                    // An entry with no "|" makes indexOf return -1, and substring(0, -1) throws,
                    // so every definition needs at least three "|" separators.
                    if (entry.substring(0, entry.indexOf("|")).equals(name)) {
                        // Fields go name|values|valueText|..., so values lies between the first
                        // and second "|" and valueText between the second and third.
                        String rest = entry.substring(entry.indexOf("|") + 1);
                        String tail = rest.substring(rest.indexOf("|") + 1);
                        String valueText = tail.substring(0, tail.indexOf("|"));
                        String values = rest.substring(0, rest.indexOf("|"));
                        if (name.equals("FREQ")) {
                            List ranges = _rl._split(values, ",");
                            values = "";
                            int lastRange = ranges.getSize() - 1;
                            for (int rangeIndex = 0; rangeIndex <= lastRange; rangeIndex++) {
                                String range = BA.ObjectToString(ranges.Get(rangeIndex));
                                // Each FREQ range is "low-high" in Hz; the part before the first
                                // "-" is low and everything after it is high.
                                String low = range.substring(0, range.indexOf("-"));
                                String high = range.substring(range.indexOf("-") + 1);
                                String lowText;
                                // Values under 1,000,000 Hz show as KHz and the rest as MHz, with
                                // no fraction digits: 500000 gives "500KHz" and 7000000 gives
                                // "7MHz".
                                if (Double.parseDouble(low) < 1E06) {
                                    lowText = Common.NumberFormat2(Double.parseDouble(low) / 1000.0, 1, 0, 0, false) + "KHz";
                                } else {
                                    lowText = Common.NumberFormat2(Double.parseDouble(low) / 1E06, 1, 0, 0, false) + "MHz";
                                }
                                String highText;
                                if (Double.parseDouble(high) < 1E06) {
                                    highText = Common.NumberFormat2(Double.parseDouble(high) / 1000.0, 1, 0, 0, false) + "KHz";
                                } else {
                                    highText = Common.NumberFormat2(Double.parseDouble(high) / 1E06, 1, 0, 0, false) + "MHz";
                                }
                                values = values + lowText + "-" + highText + ",";
                            }
                        } else if (Common.Not(values.contains(","))) {
                            values = values + _rl._getparamvalues(name);
                        }
                        // The FREQ loop always leaves one trailing comma, and this strips it.
                        if (values.endsWith(",")) {
                            values = values.substring(0, values.length() - 1);
                        }
                        if (Common.IsNumber(valueText)) {
                            Common.NumberFormat2(Double.parseDouble(valueText), 1, 0, 0, false);
                        }
                        String header = "Parameter name: " + name + "\n";
                        return new StringBuilder().append(header).append("Possible values: ").append(values).append("\n")
                                .append("Click on it and then use mouse scroll wheel to change the value").toString();
                    }
                }
                return "Not used";
            }
        }
        return "";
    }


    public static String _cvsknob_mousemoved(NodeWrapper.MouseEventWrapper event) throws Exception {
        // Consuming the event keeps parent nodes from getting it; moving the pointer also restarts
        // the scroll-step count.
        event.Consume();
        _scrollsteps = 0;
        return "";
    }


    public static void _deactivatelabel(String name) throws Exception {
        new ResumableSub_DeactivateLabel(null, name).resume(ba, null);
    }


    /**
     * This is a state machine; each Sleep saves the next state and returns, and the later resume
     * call continues from that stored state.
     */
    public static class ResumableSub_DeactivateLabel extends BA.ResumableSub {
        jareccore parent;
        String _name;

        public ResumableSub_DeactivateLabel(jareccore parent, String name) {
            this.parent = parent;
            _name = name;
        }

        int _i = 0;
        int step2;
        int limit2;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _i = 0;
                        continue;
                    case 1:
                        state = 8;
                        step2 = 1;
                        limit2 = main.labels.length - 1;
                        // The index starts at 1, so labels[0] is never checked.
                        _i = 1;
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        if (main.labels[_i].getText().equals(_name)) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // Waits 300 ms before the label is dimmed and its meter canvas is cleared.
                        Common.Sleep(ba, this, 300);
                        state = 11;
                        return;
                    case 7:
                        state = 10;
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 8;
                        // The loop test handles either sign of step2, although step2 is always 1
                        // here.
                        if (step2 > 0 && _i <= limit2 || step2 < 0 && _i >= limit2) {
                            state = 3;
                        }
                        continue;
                    case 10:
                        state = 9;
                        _i = 0 + _i + step2;
                        continue;
                    case 11:
                        {
                            state = 7;
                            LabelWrapper label = main.labels[_i];
                            label.setTextColor(JFX.Colors.DarkGray);
                            CanvasWrapper canvas = main.canvases[_i];
                            double width = main.canvases[_i].getWidth();
                            canvas.ClearRect(0.0, 0.0, width, main.canvases[_i].getHeight());
                            Common.Sleep(ba, this, 300);
                            state = 12;
                            return;
                        }
                    case 12:
                        state = 7;
                        return;
                    default:
                        continue;
                }
            }
        }
    }


    public static String _debug_cb(String message) throws Exception {
        logDebug("dbgmsg:" + message);
        return "";
    }


    // Closes the CAT and PTT ports and resets the related UI to the disconnected state.
    public static String _disconnectcat() throws Exception {
        // The connected flag is cleared first, before the streams and ports are closed.
        main._connected = false;
        if (_btnreadone.IsInitialized()) {
            _btnreadone.setId("");
        }
        if (_btnreadall.IsInitialized()) {
            _btnreadall.setId("");
        }
        // The CAT stream is closed before the CAT port under it.
        if (main.catStreams.IsInitialized()) {
            logDebug("close CAT stream");
            main.catStreams.Close();
        }
        // Both ports are closed even when the stream was never initialized.
        main.catSerial.Close();
        logDebug("cat port closed");
        main.pttSerial.Close();
        logDebug("ptt port closed");
        // The meter is dimmed and set to zero only while it is shown.
        if (_imgmeter.IsInitialized() && _imgmeter.getVisible()) {
            _imgmeter.SetImage(JFX.LoadImage(File.getDirAssets(), "meterdark.png").getObject());
            _rl.sendLevel(0.0, 1);
            _lblmeter.setTextColor(JFX.Colors.DarkGray);
        }
        // Only one panel is recolored: the test panel turns black when its form is visible,
        // otherwise the radio panel turns RGB(32,32,32).
        if (_cattestform.IsInitialized() && _cattestform.getVisible()) {
            NodeWrapper.ConcreteNodeWrapper node = AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    _pnlcattest.getObject());
            JFX.PaintWrapper paint = new JFX.PaintWrapper();
            cssutils._setbackgroundcolor(node,
                    AbsObjectWrapper.ConvertToWrapper(paint, JFX.Colors.Black));
        } else if (_radioform.IsInitialized() && _radioform.getVisible()) {
            NodeWrapper.ConcreteNodeWrapper node = AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    _pnlradio.getObject());
            JFX.PaintWrapper paint = new JFX.PaintWrapper();
            cssutils._setbackgroundcolor(node,
                    AbsObjectWrapper.ConvertToWrapper(paint, JFX.Colors.RGB(32, 32, 32)));
        }
        // _portsopen is reset before _updateconnectstate runs, so the update sees the disconnected
        // state.
        main._portsopen = false;
        _updateconnectstate();
        int tunerMode = main.tunerMode;
        // The BT micro link is closed only in the _tuner_btmlc tuner mode.
        if (tunerMode == main._tuner_btmlc) {
            _rl._closebtmicro();
        }
        return "";
    }


    public static String _opendonatepage() throws Exception {
        // Windows opens the page through JavaFX; other systems launch x-www-browser.
        if (getOsType().equals("WINDOWS")) {
            _jfx.ShowExternalDocument("https://www.radio-app.example/v4/donate.html");
        } else {
            Shell shell = new Shell();
            List args = new List();
            args.Initialize();
            args.Add("https://www.radio-app.example/v4/donate.html");
            shell.Initialize("", "x-www-browser", args);
            // Runs the browser with a 5000 ms timeout.
            shell.Run(ba, 5000L);
        }
        return "";
    }


    // A file of the radio definitions server, whose address is the program setting sConfigsHost (jsn4.cfg).
    public static String configsUrl(String _file) throws Exception {
        return BA.ObjectToString(main._globals.GetDefault("sConfigsHost","https://radio-configs.example"))+"/configs/v4/"+_file;
    }

    public static void _downloadradioconfig() throws Exception {
        new ResumableSub_DownloadRadioConfig(null).resume(ba, null);
    }


	// -----------------------------------------------------------------------
	// Sub: DownloadRadioConfig
	// Downloads radios.lst (falling back to the bundled copy), loads it into
	// radiosMap, fills _cmbbrand and shows the download form centred over
	// the main form.
	// -----------------------------------------------------------------------
	public static class ResumableSub_DownloadRadioConfig extends BA.ResumableSub {
		public ResumableSub_DownloadRadioConfig(ro.lanbelio.jarec_j8.jareccore parent) {
			this.parent = parent;
		}
		ro.lanbelio.jarec_j8.jareccore parent;
		httpjob _job = null;
		File.OutputStreamWrapper _out = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						if (true) break;

					case 1:
						this.state = 4;
						// The visible radio form loses always-on-top so the download form, set on
						// top later, can appear above it, and the radio menu is disabled for the
						// duration.
						if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 4;
						parent._radioform.setAlwaysOnTop(false);
						parent._mnuradio .setEnabled(false);
						if (true) break;

					case 4:
						this.state = 9;
						// A visible download form is closed before being initialized again, so
						// only one copy stays on screen.
						if (parent._downloadform.IsInitialized() && parent._downloadform.getVisible()) {
							this.state = 6;
						}
						if (true) break;

					case 6:
						this.state = 9;
						parent._downloadform.Close();
						if (true) break;

					case 9:
						this.state = 10;
						parent._downloadform.Initialize(ba, "", 330, 150);
						parent._downloadform.getRootPane().LoadLayout(ba, "download");
						parent._downloadform.getStylesheets().Add(File.GetUri(File.getDirAssets() ,"jarec.css"));
						_job = new httpjob();
						_job._initialize(ba, "", jareccore.getObject());
						_job._download(configsUrl("radios.lst"));
						// Suspends here; resume is called again on the "jobdone" event with the
						// finished job as result[0], entering state 32.
						Common.WaitFor("jobdone", ba, this, null);
						this.state = 32;
						return;
					case 32:
						this.state = 10;
						_job = (httpjob)result[0];
						if (true) break;

					case 10:
						// Source order is the downloaded list, then the bundled asset, then
						// whatever radios.lst is already in appDir; the error branch copies
						// nothing.
						this.state = 17;
						if (_job._success) {
							this.state = 12;
						}
						else if (File.Exists(File.getDirAssets() ,"radios.lst")) {
							this.state = 14;
						}
						else {
							this.state = 16;
						}
						if (true) break;

					case 12:
						this.state = 17;
						_out = new File.OutputStreamWrapper();
						// Append is false, so a successful download replaces the previous
						// radios.lst.
						_out= File.OpenOutput(parent._main ._configsubpath,"radios.lst",false);
						File.Copy2(_job._getinputstream().getObject(), _out.getObject());
						_out.Close();
						if (true) break;

					case 14:
						this.state = 17;
						jareccore.logDebug("get radios list from local repo");
						File.Copy(File.getDirAssets() ,"radios.lst",parent._main ._configsubpath,"radios.lst");
						if (true) break;

					case 16:
						this.state = 17;
						jareccore.logDebug("error downloading radios list: "+_job._errormessage);
						if (true) break;

					case 17:
						this.state = 18;
						// The job is released on every branch, only after its response stream has
						// been copied.
						_job._release();
						parent._main .radiosMap = File.ReadMap(parent._main ._configsubpath,"radios.lst");
						parent._cmbbrand .getItems().AddAll(jareccore._rl._split(BA.ObjectToString(parent._main .radiosMap.GetDefault("BRANDS","")),","));
						if (true) break;

					case 18:
						this.state = 23;
						// Selecting index 0 is done only when at least one brand was added.
						if (parent._cmbbrand .getItems().getSize()>0) {
							this.state = 20;
						}
						if (true) break;

					case 20:
						this.state = 23;
						parent._cmbbrand .setSelectedIndex(0);
						if (true) break;

					case 23:
						this.state = 24;
						parent._downloadform.SetFormStyle("TRANSPARENT");
						parent._downloadform.setBackColor(parent._jfx.Colors.Transparent);
						cssutils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), parent._downloadform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent._jfx.Colors.Transparent));
						if (true) break;

					case 24:
						// Owner priority is the radio form, then the CAT test form, then the main form.
						this.state = 31;
						if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) {
							this.state = 26;
						}
						else if (parent._cattestform.IsInitialized() && parent._cattestform.getVisible()) {
							this.state = 28;
						}
						else {
							this.state = 30;
						}
						if (true) break;

					case 26:
						this.state = 31;
						parent._downloadform.SetOwner(parent._radioform);
						if (true) break;

					case 28:
						this.state = 31;
						parent._downloadform.SetOwner(parent._cattestform);
						if (true) break;

					case 30:
						this.state = 31;
						parent._downloadform.SetOwner(parent._mainform);
						if (true) break;

					case 31:
						this.state = -1;
						parent._downloadform.setAlwaysOnTop(true);
						parent._downloadform.Show();
						// Positioned after Show so the download form reports its real size; e.g.
						// _anchorleft 100, main width 800, form width 330 gives 100 + 470/2 = 335.
						parent._downloadform.setWindowLeft(parent._anchorleft+(parent._mainform.getWindowWidth()-parent._downloadform.getWindowWidth())/(double)2);
						parent._downloadform.setWindowTop(parent._anchortop+(parent._mainform.getWindowHeight()-parent._downloadform.getWindowHeight())/(double)2);
						if (true) break;
				}
			}
		}
	}

	// -----------------------------------------------------------------------
	// Sub: DrawFrequencyMarker
	// Draws the current span as a translucent vertical band and the tuned
	// frequency as a yellow line on the waterfall; clears the canvas first
	// when clear is true.
	// -----------------------------------------------------------------------
	public static String  drawFrequencyMarker(boolean _clear) throws Exception{
long _bandlow = 0L;
long _bandhigh = 0L;
long _graphspan = 0L;
double _bandcenter = 0;
double _markerx1 = 0;
double _markerw = 0;
double _markerx2 = 0;
try {
double _width = _pnlgraph.getWidth();
_bandlow = _main._currentfreq + _main._spanlow;
_bandhigh = _main._currentfreq + _main._spanhigh;
// Displayed frequency range of the waterfall
_graphspan = (long) (Double.parseDouble(_main._graphendfreq)-Double.parseDouble(_main._graphstartfreq));
_bandcenter = (_bandhigh + _bandlow) / 2.0;
// Maps a frequency to x from the "to" edge, e.g. width 1000 and 7,050,000 give 1000 * 50,000 /
// 200,000 = 250.
_markerx1 = _width*(_bandcenter-Double.parseDouble(_main._graphstartfreq))/_graphspan;
// A span from -1500 to +1500 gives a band 1000 * 3000 / 200,000 = 15 pixels wide, drawn as one
// line of that width centred on markerx1.
_markerw = _width*(_bandhigh-_bandlow)/_graphspan;
_markerx2 = _width*(_main._currentfreq-Double.parseDouble(_main._graphstartfreq))/_graphspan;
if (_clear) { 
_cvswaterfall.ClearRect(0.0, 0.0, _pnlgraph.getWidth(), _pnlgraph.getHeight());
 };
_cvswaterfall.DrawLine(_markerx1, 0.0, _markerx1, _pnlgraph.getHeight(), _jfx.Colors.ARGB(70, 200, 255, 100), _markerw);
_cvswaterfall.DrawLine(_markerx2, 0.0, _markerx2, _pnlgraph.getHeight(), _jfx.Colors.RGB(255, 255, 50), 2.0);
} 
       catch (Exception e66) {
			ba.setLastException(e66);
logDebug("Error drawing frequency marker");
 };
return "";
}


	public static void  promptForPassword() throws Exception{
new ResumableSub_EnterPassword(null).resume(ba, null);
}


  // Asks for a new password in a dialog and stores it when it is long enough.
  public static class ResumableSub_EnterPassword extends BA.ResumableSub {
    public ResumableSub_EnterPassword(ro.lanbelio.jarec_j8.jareccore parent) {
      this.parent = parent;
    }
    ro.lanbelio.jarec_j8.jareccore parent;
    b4xinputtemplate _input = null;
    int _result = 0;
    String _s = "";

    @Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                _input = new b4xinputtemplate();
                _dialog._initialize(ba, AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mainform.getRootPane().getObject()));
                _input._initialize(ba);
                _input._lbltitle.setText(("Enter password"));
                break;

            case 1:
                this.state = 6;
                // An empty stored password gives an empty field; any other value shows the
                // placeholder, so the real value is never put into the dialog.
                if ((main.password).equals("") == false) { 
                    this.state = 3;
                } 
                else {
                    this.state = 5;
                }
                break;

            case 3:
                this.state = 6;
                // a password is already set: show a placeholder instead of it
                _input._text = "********";
                break;

            case 5:
                this.state = 6;
                _input._text = "";
                break;

            case 6:
                this.state = 7;
                // Execution leaves here and comes back at state 19 with the dialog result in
                // result[0].
                Common.WaitFor("complete", ba, this, _dialog._showtemplate(_input,"OK","","Cancel"));
                this.state = 19;
                return;
            case 19:
                this.state = 7;
                _result = (Integer) result[0];
                break;

            case 7:
                this.state = 10;
                // Any response other than OK, including Cancel, leaves the stored password as it
                // was.
                if (_result!=_xui.DialogResponse_Positive) { 
                    this.state = 9;
                }
                break;

            case 9:
                this.state = 10;
                showErrorMessage("Password not changed");
                return;

            case 10:
                this.state = 11;
                _s = _input._text.trim();
                break;

            case 11:
                this.state = 18;
                // Exactly one branch matches. Any text containing "*" counts as the untouched
                // placeholder, so a password with a "*" in it is never saved. Otherwise the
                // trimmed text must be at least 6 chars: "abc12" is refused and "abc123" is saved.
                if (_s.length()>5 && Common.Not(_s.contains("*"))) { 
                    this.state = 13;
                }else if(Common.Not(_s.contains("*")) && _s.length()<=5) { 
                    this.state = 15;
                }else if(_s.contains("*")) { 
                    this.state = 17;
                }
                break;

            case 13:
                this.state = 18;
                // This is the same trimmed value checked above, so leading or trailing spaces are
                // never stored.
                main.password = _input._text.trim();
                _rl.putSetting("sSecret",main.password);
                showMessageBox(_mainform,"Password saved.","OK","");
                break;

            case 15:
                this.state = 18;
                showMessageBox(_mainform,"Use a password longer than 5 chars!","OK","");
                break;

            case 17:
                this.state = 18;
                // the placeholder was left in place
                showMessageBox(_mainform,"Password not changed.","OK","");
                break;

            case 18:
                this.state = -1;
                return;
            }
        }
    }
  }


    /**
     * Each call starts a new run with no parent; the shown code never reads parent.
     */
    public static void startQrzCredentials() throws Exception{
        new ResumableSub_EnterQRZcredentials(null).resume(ba, null);
}

    // Asks for the callsign and the QRZ user and password, then saves them.
    public static class ResumableSub_EnterQRZcredentials extends BA.ResumableSub {
        public ResumableSub_EnterQRZcredentials(ro.lanbelio.jarec_j8.jareccore parent) {
            this.parent = parent;
        }
        ro.lanbelio.jarec_j8.jareccore parent;
        B4XViewWrapper _p = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _p = new B4XViewWrapper();
                        _p = B4XViewWrapper.XUI.CreatePanel(ba,"");
                        _p.SetLayoutAnimated(0,0,0,Common.DipToCurrent(300),Common.DipToCurrent(222));
                        _p.LoadLayout("CustomDialog",ba);
                        _dialog._initialize(ba, AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _calllogform.getRootPane().getObject()));
                        _dialog._putattop = true;
                        _rs = new Common.ResumableSubWrapper();
                        _rs = _dialog._showcustom(_p,"OK","","CANCEL");
                        // The fields are filled after the dialog is shown and before waiting, so
                        // they open with the values saved last time.
                        _fieldqrzmycallsign._settext(main.myCallsign);
                        _fieldqrzuser._settext(main.qrzUser);
                        _fieldqrzpass._settext(main.qrzPass);
                        _fieldqrzmycallsign._gettextfield().RequestFocus();
                        // Execution comes back at state 14 with the dialog result in result[0].
                        Common.WaitFor("complete", ba, this, _rs);
                        this.state = 14;
                        return;
                    case 14:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        this.state = 4;
                        // Cancel or any non-OK response ends without saving anything.
                        if (_result!=_xui.DialogResponse_Positive) { 
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        showErrorMessage("Credentials not saved");
                        return;

                    case 4:
                        this.state = 13;
                        // Only the first empty field is reported. The check has no trim, so a
                        // field of spaces passes.
                        if ((_fieldqrzmycallsign._gettext()).equals("")) { 
                            this.state = 6;
                        }else if((_fieldqrzuser._gettext()).equals("")) { 
                            this.state = 8;
                        }else if((_fieldqrzpass._gettext()).equals("")) { 
                            this.state = 10;
                        }else {
                            this.state = 12;
                        }
                        break;

                    case 6:
                        this.state = 13;
                        showMessageBox(_calllogform,"Invalid callsign","OK","");
                        // A fresh dialog replaces this one, and this one then ends. The fields are
                        // refilled from main, so the text just typed is lost.
                        startQrzCredentials();
                        break;

                    case 8:
                        this.state = 13;
                        showMessageBox(_calllogform,"Invalid Username","OK","");
                        startQrzCredentials();
                        break;

                    case 10:
                        this.state = 13;
                        showMessageBox(_calllogform,"Invalid password","OK","");
                        startQrzCredentials();
                        break;

                    case 12:
                        this.state = 13;
                        // The callsign goes into main.settings; the user and password go through
                        // _rl, which is saved and then loaded again.
                        main.myCallsign = _fieldqrzmycallsign._gettext();
                        main.settings.Put("sMyCallsign",main.myCallsign);
                        main.qrzUser = _fieldqrzuser._gettext();
                        _rl.putSetting("sQRZuser",main.qrzUser);
                        main.qrzPass = _fieldqrzpass._gettext();
                        _rl.putSetting("sQRZpass",main.qrzPass);
                        _rl.saveSettings();
                        _rl._loadconfigvalues();
                        break;

                    case 13:
                        this.state = -1;
                        return;
                }
            }
        }
    }

// Runs the callsign action when Enter arrives in an event other than KEY_PRESSED.
public static String  _et1_filter(NodeWrapper.ConcreteEventWrapper _k) throws Exception{
Object _ekey = null;
String _keycode = "";
String _keytype = "";
JavaObject _jo = null;
_ekey = _k.getObject();
_jo = new JavaObject();
_jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ekey);
// getCode gives a JavaFX KeyCode whose text is its name, such as "ENTER". For KEY_TYPED events it
// is UNDEFINED, so in practice only KEY_RELEASED can match here.
_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) Common.Null));
_keytype = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) Common.Null));
// Skipping KEY_PRESSED means the action runs once per Enter, on release.
if ((_keytype).equals("KEY_PRESSED") == false) { 
if ((_keycode).equals("ENTER")) { 
_txtcallsign_action();
// The event is consumed only for Enter, so all other keys still reach the field.
_k.Consume();};
 };
return "";
}

// Runs the search when Enter arrives in an event other than KEY_PRESSED.
public static String  _et2_filter(NodeWrapper.ConcreteEventWrapper _k) throws Exception{
Object _ekey = null;
String _keycode = "";
String _keytype = "";
JavaObject _jo = null;
_ekey = _k.getObject();
_jo = new JavaObject();
_jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ekey);
// getCode gives a KeyCode name such as "ENTER". For KEY_TYPED events it is UNDEFINED, so only
// KEY_RELEASED can trigger the search.
_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) Common.Null));
_keytype = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) Common.Null));
if ((_keytype).equals("KEY_PRESSED") == false) { 
if ((_keycode).equals("ENTER")) { 
_btnsearch_click();
// The event is consumed only for Enter; other keys pass through unchanged.
_k.Consume();};
 };
return "";
}


/**
 * Starts a new run with no parent, in the same way as startQrzCredentials.
 */
public static void startExitBuilder() throws Exception{
        new ResumableSub_ExitBuilder(null).resume(ba, null);
}

    public static int selectedIndex;


    /**
     * Resumable exit sequence. Each Sleep returns to the caller, and resume() re-enters at the
     * next state about 100 ms later. The order is: close the rig connection, then swap the CAT
     * test form for the main form, then stop the builder.
     */
    public static class ResumableSub_ExitBuilder extends BA.ResumableSub {
        public ResumableSub_ExitBuilder(jareccore parent) {
            this.parent = parent;
        }

        jareccore parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        parent._rl.closeConnection();
                        // The pause lets the connection close finish before the forms change.
                        Common.Sleep(ba, this, 100);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        parent._cattestform.Close();
                        parent._show(parent._mainform);
                        _lblstatus = mainStatusLabel;
                        Common.Sleep(ba, this, 100);
                        state = 2;
                        return;
                    case 2:
                        state = -1;
                        // The active flag is cleared before the channel and output are closed.
                        // Case 2 then loops to state -1 and returns, ending the sub.
                        parent._main.builderActive = false;
                        if (parent._main.configReader.IsInitialized()) parent._main.configReader.Close();
                        if (parent._main.builderOutput.IsInitialized()) parent._main.builderOutput.Close();
                        continue;
                }
            }
        }

    }


    /**
     * Fills the parameter combo for the selected CAT command. It returns true when a matching
     * entry exists, even if that entry lists no parameters. The combo is cleared first, so it
     * stays empty when nothing matches.
     */
    public static boolean loadCommandParams() throws Exception {
        boolean found;
        String cmd;
        String paramStr;
        String paramList;

        found = false;
        cmd = "";
        paramList = "";
        String param = "";

        _cmbparamvalue.getItems().Clear();

        // Znajdujemy komendę CAT na liście
        for (int i = 0; i <= (_main._paramdefs.getSize() - 1); i++) {
            cmd = BA.ObjectToString(_main._paramdefs.Get(i));
            // The key is the combo value after its first "_". With no "_", the whole value is
            // used. Matching is by prefix and the first entry in list order wins.
            if (cmd.startsWith(BA.ObjectToString(_cmbcommand.getValue()).substring(BA.ObjectToString(_cmbcommand.getValue()).indexOf("_") + 1))) {
                paramStr = cmd.substring(cmd.indexOf("|") + 1);
                // The parameter list sits between the first and second "|". An entry without a
                // second "|" makes substring throw.
                paramList = paramStr.substring(0,paramStr.indexOf("|"));

                // Podziel parametry
                List params = new List();
                params = _rl._split(paramList,",");

                if (params.getSize() > 0) {
                    for (int j = 0; j <= (params.getSize() - 1); j++) {
                        param = BA.ObjectToString(params.Get(j));
                        // Keeps only the text after the first "-". For example "0-LSB" becomes
                        // "LSB" and "-5" becomes "5". A value ending in "-" is left unchanged.
                        if (param.contains("-") && Common.Not(param.endsWith("-"))) {
                            params.Set(j,param.substring(param.indexOf("-") + 1));
                        }
                    }

                    _cmbparamvalue.getItems().AddAll(params);
                    // Only reached when there is at least one item, so index 0 exists.
                    _cmbparamvalue.setSelectedIndex(0); // Wybierz pierwszy
                }
                found = true;
                break;
            }
        }
        return found;
    }


    /**
     * Moves the VFO onto a multiple of freq. The division is done in double, so no integer
     * truncation occurs. Example: vfo 7,074,300 and freq 1,000 gives round(7,075.3) = 7,075, so
     * the VFO becomes 7,075,000. freq must be non-zero.
     */
    public static String snapFrequency(long freq) throws Exception {
        _main._currentfreq = freq * Common.Round((double) (_main._currentfreq + freq) / freq);
        return "";
    }


    public static String _frmbiglabel_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        final JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        // Screen coordinates are read through JavaObject from the underlying event. The window
        // moves so the point grabbed at press time stays under the cursor. Example: press at x 40,
        // drag to screen x 500, window left becomes 460.
        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        _biglabelform.setWindowLeft(screenX - _dragoffsetx);
        _biglabelform.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmbiglabel_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        // The offset is the press position inside the window. The matching mousedragged handler
        // subtracts it.
        _dragoffsetx = mouse_event.getX();
        _dragoffsety = mouse_event.getY();
        return "";
    }


    public static String _frmbtmlc_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        _tunerexit_action();
        return "";
    }


    public static String _frmbtmlcsetup_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        _btntunersetupok_click();
        return "";
    }


    public static String _frmcalllog_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        if (_qrzdetailsform.IsInitialized() && _qrzdetailsform.getVisible()) {
            _qrzdetailsform.Close();
        }
        return "";
    }


    public static String _frmcattest_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        // Consuming the request stops the default close. The forms are then closed explicitly,
        // after the rig connection.
        event.Consume();
        _rl.closeConnection();
        if (_cattestform.IsInitialized() && _cattestform.getVisible()) {
            _cattestform.Close();
        }
        if (_calllogform.IsInitialized() && _calllogform.getVisible()) {
            _calllogform.Close();
        }
        _show(_mainform);
        _lblstatus = mainStatusLabel;
        return "";
    }


    public static String _frmcattest_mousedragged(NodeWrapper.MouseEventWrapper mouse_event_wrapper) throws Exception {
        final JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event_wrapper.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        _cattestform.setWindowLeft(screenX - _dragoffsetx);
        _cattestform.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmcattest_mousemoved(NodeWrapper.MouseEventWrapper mouse_event_wrapper) throws Exception {
        return "";
    }


    public static String _frmcattest_mousepressed(NodeWrapper.MouseEventWrapper mouse_event_wrapper) throws Exception {
        _dragoffsetx = mouse_event_wrapper.getX();
        _dragoffsety = mouse_event_wrapper.getY();
        return "";
    }


    public static String _frmcattest_mousereleased(NodeWrapper.MouseEventWrapper mouse_event_wrapper) throws Exception {
        // Stores the position that would centre _mainform over this window. Example: left 100,
        // width 800 and _mainform width 400 give _anchorleft 300. The anchor is saved to settings on
        // every release.
        _anchorleft = (_cattestform.getWindowLeft() + ((_cattestform.getWindowWidth()- _mainform.getWindowWidth()) / 2));
        _anchortop = (_cattestform.getWindowTop() + ((_cattestform.getWindowHeight()- _mainform.getWindowHeight()) / 2));

        _main._globals.Put("mainleft", _anchorleft);
        _main._globals.Put("maintop", _anchortop);
        _rl.saveSettings();
        return "";
    }


    public static String _frmdownload_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        _downloadform.Close();
        if (_radioform.IsInitialized() && _radioform.getVisible()) {
            // The always-on-top setting and the radio menu are restored only while the radio window is
            // showing.
            _radioform.setAlwaysOnTop(_alwaysontop);
            _mnuradio.setEnabled(true);
        }
        return "";
    }


    public static String _frmdownload_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        final JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        _downloadform.setWindowLeft(screenX - _dragoffsetx);
        _downloadform.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmdownload_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        _dragoffsetx = mouse_event.getX();
        _dragoffsety = mouse_event.getY();
        return "";
    }


    public static String _frmfreqinput_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        final JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        freqInputForm.setWindowLeft(screenX - _dragoffsetx);
        freqInputForm.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmfreqinput_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        _dragoffsetx = mouse_event.getX();
        _dragoffsety = mouse_event.getY();
        return "";
    }


    public static String _frmkeyer_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        final JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        _keyerform.setWindowLeft(screenX - _dragoffsetx);
        _keyerform.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmkeyer_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        _dragoffsetx = mouse_event.getX();
        _dragoffsety = mouse_event.getY();
        return "";
    }


    public static String _frmmsgbox_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        _msgboxform.setWindowLeft(screenX - _dragoffsetx);
        _msgboxform.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmmsgbox_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        _dragoffsetx = mouse_event.getX();
        _dragoffsety = mouse_event.getY();
        return "";
    }


    public static String _frmqr_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        final JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        _qrform.setWindowLeft(screenX - _dragoffsetx);
        _qrform.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmqr_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        _dragoffsetx = mouse_event.getX();
        _dragoffsety = mouse_event.getY();
        return "";
    }


    public static String _frmqrzextra_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        final JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        _qrzdetailsform.setWindowLeft(screenX - _dragoffsetx);
        _qrzdetailsform.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmqrzextra_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        _dragoffsetx = mouse_event.getX();
        _dragoffsety = mouse_event.getY();
        return "";
    }


    public static String _frmradio_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        // The request is consumed at the end, so the window is not closed by the default handler.
        // The radio timer is stopped only when the radio window is open.
        _resettomainform();
        if (_radioform.IsInitialized() && _radioform.getVisible()) {
            _utctimer.setEnabled(false);
            _radioform.Close();
        }
        if (_qrzdetailsform.IsInitialized() && _qrzdetailsform.getVisible()) {
            _qrzdetailsform.Close();
        }
        if (_swrform.IsInitialized() && _swrform.getVisible()) {
            _swrform.Close();
        }
        event.Consume();
        return "";
    }


    public static String _frmradio_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        // Set on every drag, including drags over the knob panel that return early below.
        selectedIndex = 999;

        // These are the press-relative coordinates, compared directly against the knob panel
        // bounds.
        double x = mouse_event.getX();
        double y = mouse_event.getY();

        // Dragging over the knob panel (with a 10 px margin) must not move the window
        if (x > (_pnlknobpanel.getLeft() - 10) && x < (_pnlknobpanel.getLeft() + _pnlknobpanel.getWidth() + 10) && y > (_pnlknobpanel.getTop() - 10) && y < _pnlknobpanel.getTop() + _pnlknobpanel.getHeight() + 10) {
                return "";
        }

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        _radioform.setWindowLeft(screenX - _dragoffsetx);
        _radioform.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmradio_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        _dragoffsetx = mouse_event.getX();
        _dragoffsety = mouse_event.getY();

        return "";
    }


    public static String _frmradio_mousereleased(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        // Same centring anchor as the CAT test form: _mainform is placed centred over the radio window.
        _anchorleft = (_radioform.getWindowLeft() + ((_radioform.getWindowWidth()- _mainform.getWindowWidth()) / 2));
        _anchortop = (_radioform.getWindowTop() + ((_radioform.getWindowHeight()- _mainform.getWindowHeight()) / 2));

        _main._globals.Put("mainleft", _anchorleft);
        _main._globals.Put("maintop", _anchortop);
        _rl.saveSettings();
        return "";
    }


    /**
     * The event is not consumed, so the window closes normally.
     */
    public static String _frmswr_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        return "";
    }


    public static String _frmswr_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        final JavaObject javaEvent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        final double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        _swrform.setWindowLeft(screenX - _dragoffsetx);
        _swrform.setWindowTop(screenY - _dragoffsety);
        return "";
    }


    public static String _frmswr_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        _dragoffsetx = mouse_event.getX();
        _dragoffsety = mouse_event.getY();
        return "";
    }


    public static String _frmwaterfall_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        // Reuses the exit-click handler with a wrapper that holds no event, so that handler must
        // not read from its argument.
        final NodeWrapper.MouseEventWrapper emptyEvent = new NodeWrapper.MouseEventWrapper();
        _imgwfexit_mouseclicked(emptyEvent);

        return "";
    }


    public static String sendFrequency() throws Exception {
        // The command is "f" followed by the frequency. Example: 14074000 is sent as "f14074000".
        _rl.sendKey("f" + BA.NumberToString(_main._currentfreq));
        return "";
    }


public static String sendFrequency2() throws Exception{
_rl.sendKey("f" + BA.NumberToString(main._currentfreq));
return "";
}

public static short knobAngle(float x,float y) throws Exception{
float a = 0;
float b = 0;
float c = 0;
short d = 0;
int yMulti = 0;
float midX = 0;
float midY = 0;

midX = (float)(_pnlknob.getWidth()/2);
midY = (float)(_pnlknob.getHeight()/2);

// Screen y grows downward, so points below the centre get a negative sign. This makes the angle
// count counter-clockwise from the right edge.
if (y>midY) {
yMulti = -1;
}else {
yMulti = 1;
}

// Angle at the knob centre between the right edge midpoint and the point, by the law of cosines
a = (float)(Common.Sqrt(Common.Power(x - (_pnlknob.getWidth()),2) + Common.Power(y - (_pnlknob.getHeight()/2),2)));
// The heights cancel, so b is always half the panel width. For a 200 wide panel, b is 100.
b = (float)(Common.Sqrt(Common.Power((_pnlknob.getWidth()) - midX,2) + Common.Power((_pnlknob.getHeight()/2) - midY,2)));
c = (float)(Common.Sqrt(Common.Power(x - midX,2) + Common.Power(y - midY,2)));
// The signed arc cosine lies between -180 and 180, so only negatives need wrapping and the result
// is always 0 to 359. A point straight above the centre gives 90, and one straight below gives
// -90, which becomes 270.
d = (short)(yMulti * Common.ACosD((Common.Power(b,2) + Common.Power(c,2) - Common.Power(a,2)) / (2 * b * c)) % 360.0);
if (d < 0) {
d = (short)(360 + d);
}

return d;
}

public static String loadAudioDevices() throws Exception{
try {
// Each list is fetched separately, so one failure does not stop the other. A list that fails keeps
// its previous value.
_audioindevices = AbsObjectWrapper.ConvertToWrapper(new List(),_headsetstreamer.getRecordingDevices());
} catch (Exception e) {
ba.setLastException(e);
showErrorMessage("Error getting audio in devices");
}
try {
_audiooutdevices = AbsObjectWrapper.ConvertToWrapper(new List(),_headsetstreamer.getPlaybackDevices());
} catch (Exception e) {
ba.setLastException(e);
showErrorMessage("Error getting audio out devices");
}
return "";
}

public static List listSerialPorts() throws Exception{
String port = "";
List jSSCports = new List();

jSSCports = main.serialPort.ListPorts();

// On macOS only the /dev/cu.* ports are kept
if (getOsType().equals("MAC")) {
int last = jSSCports.getSize() - 1;
for (int i = 0;i <= last && i < jSSCports.getSize();i = i + 1) {
if (Common.Not(BA.ObjectToString(jSSCports.Get(i)).toLowerCase().startsWith("/dev/cu."))) {
// Removing an item shifts the next one into slot i, so i is stepped back to recheck that slot. The
// size test in the loop guard keeps i in range, because last was taken before any removal.
jSSCports.RemoveAt(i);
i--;
}
}
}

int limit = jSSCports.getSize() - 1;
for (int i = 0;i <= limit;i = i + 1) {
port = BA.ObjectToString(jSSCports.Get(i));
// Each port name is replaced by its configured value. A name with no config entry is kept as it
// is.
jSSCports.Set(i,readConfigValue(port));
}

return jSSCports;
}

public static int findDeviceId(String deviceName,boolean searchPlayback) throws Exception{
BA.IterableList group20;
int index20;
int step20;
int limit20;
int devID = 0;
aDevice adev = new aDevice();
List devs = new List();

// 999 is returned when no device name matches. Otherwise the first match wins.
devID = 999;

if (searchPlayback) {
devs = _audiooutdevices;
} else {
devs = _audioindevices;
}

group20 = devs;
index20 = 0;
step20 = 1;
limit20 = group20.getSize() - 1;
for (int i = index20;(step20 > 0) ? (i <= limit20) : (i >= limit20);i = i + step20) {
adev = new aDevice();
if (searchPlayback) {
adev = (aDevice)(_audiooutdevices.Get(i));
} else {
adev = (aDevice)(_audioindevices.Get(i));
}
if (adev.devName.equals(deviceName)) {
devID = adev.devID;
return devID;
}
}
return devID;

}

public static String formatBandList() throws Exception{
BA.IterableList group26;
int index26;
int step26;
int limit26;
String band = "";
String lfreq = "";
String hfreq = "";
List fieldsList = new List();
String bandsText = "";
String lowFreqText = "";
String hiFreqText = "";

fieldsList = _rl._split(main._frangevalue,",");
bandsText = "";
group26 = fieldsList;
index26 = 0;
step26 = 1;
limit26 = group26.getSize() - 1;
for (int i = index26;(step26 > 0) ? (i <= limit26) : (i >= limit26);i = i + step26) {
band = BA.ObjectToString(group26.Get(i));
// Each band must be "low-high" in Hz. Without a "-", substring throws.
lfreq = band.substring(0,band.indexOf("-"));
hfreq = band.substring(band.indexOf("-")+1);
lowFreqText = "";
// Values below 1,000,000 are shown in KHz, and others in MHz with up to 3 decimals and no
// grouping. For example, "7000000-7200000" becomes "7MHz-7.2MHz", and 135700 becomes "135.7KHz".
if ((Double.parseDouble(lfreq)<1000000)) {
lowFreqText = Common.NumberFormat2((Double.parseDouble(lfreq)/1000),1,3,0,false) + "KHz";
} else {
lowFreqText = Common.NumberFormat2((Double.parseDouble(lfreq)/1000000),1,3,0,false) + "MHz";
}

hiFreqText = "";
if ((Double.parseDouble(hfreq)<1000000)) {
hiFreqText = Common.NumberFormat2((Double.parseDouble(hfreq)/1000),1,3,0,false) + "KHz";
} else {
hiFreqText = Common.NumberFormat2((Double.parseDouble(hfreq)/1000000),1,3,0,false) + "MHz";
}

bandsText = (bandsText + lowFreqText + "-" + hiFreqText + ",");
}


if (bandsText.endsWith(",")) {
bandsText = bandsText.substring(0,bandsText.length()-1);
}
// The trailing comma is dropped first, so the result has one band per line with no blank last
// line.
bandsText = bandsText.replace(",","\n");
return bandsText;
}

public static String getOsType() throws Exception{
String os = "";
String rVal = "";

os = Common.GetSystemProperty("os.name","");
if (os.toLowerCase().contains("windows")) {
rVal = "WINDOWS";
} else if (os.toLowerCase().contains("mac")) {
rVal = "MAC";
} else {
// Any OS name matching neither "windows" nor "mac" is treated as LINUX.
rVal = "LINUX";
}

return rVal;
}

public static String readConfigValue(String cfgKey) throws Exception{
String val = "";
String tmp = "";

val = cfgKey;
// Only the first "key=" occurrence is used. The value runs to the next comma or the end of the
// text, so "a=1,b=2" gives "2" for key b. A missing key returns the key itself.
if (main.comPortNames.contains(cfgKey + "=")) {
tmp = main.comPortNames.substring(main.comPortNames.indexOf(cfgKey + "="));
val = tmp.substring(tmp.indexOf("=")+1);
if (val.contains(",")) {
val = val.substring(0,val.indexOf(","));
}
}
return val;
}

public static String _headsetplayer_stopped(String level) throws Exception{

logDebug("Headset Player Stopped");
return "";
}

public static String _headsetstreamer_datareceived(byte[] buff) throws Exception{

// The level is shown for every buffer, whatever the mode. Only the control and client modes
// forward the audio.
setModulationLevel(_rl.computeLevel(buff,true));
// In control mode the raw buffer goes to the output streamer. In client mode it is encoded first.
if (main.operationMode==main._op_ctl) {
if (_radiostreamer.IsInitialized()) {
_radiostreamer.writeData(buff);
}
} else if (main.operationMode==main._op_cli) {
if (main.tcpAudio) {
if (main.audioClientStream.IsInitialized()) {
main.audioClientStream.Write(_rl.codec.encode(buff));
}
} else {
_send_udppacket(_rl.codec.encode(buff));
}
}


return "";
}

public static String _headsetstreamer_error(String err) throws Exception{
showErrorMessage("Headset Audio error: " + err);
return "";
}

public static String _headsetstreamer_playavailable(String available) throws Exception{
return "";
}

public static String _headsetstreamer_playbackcomplete(int bytesProcessed) throws Exception{
return "";
}

public static String _headsetstreamer_recavailable(int bytesRecorded) throws Exception{
// Shows the time since the previous callback and the byte count. lastRecTime is updated
// afterwards, so the next call measures from here.
_lblstatus.setText(BA.NumberToString(DateTime.getNow()-main.lastRecTime) + " - " + BA.NumberToString(bytesRecorded));
main.lastRecTime = DateTime.getNow();
return "";
}

public static String hideForm(anywheresoftware.b4j.objects.Form f) throws Exception{
JavaObject jo = new JavaObject();

jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(),f.getRootPane().getObject());

// Hides the JavaFX window that owns the form's scene rather than calling Close on the form.
jo.RunMethodJO("getScene", (Object[])(Common.Null)).RunMethodJO("getWindow", (Object[])(Common.Null)).RunMethod("hide", (Object[])(Common.Null));


return "";
}

public static String resetDisplay() throws Exception{
int limit = main.labels.length-1;
for (int i = 0;i<=limit;i = i + 1) {
// The loop stops at the first label or canvas that is not initialized. Later entries and all the
// steps after the loop are then left unchanged.
if (Common.Not(main.labels[i].IsInitialized())) {
return "";
}
if (Common.Not(main.canvases[i].IsInitialized())) {
return "";
}
main.labels[i].setVisible(false);
main.canvases[i].ClearRect(0,0,main.canvases[i].getWidth(),main.canvases[i].getHeight());
main.canvases[i].setVisible(false);
}

_lblutc.setVisible(false);
_lblfast.setVisible(false);
_lblbandprefmode.setVisible(false);

if (_lbldata.IsInitialized()) {
_lbldata.setVisible(true);
}
if (_lblvalue.IsInitialized()) {
_lblvalue.setVisible(true);
}
if (_lvrecdata.IsInitialized()) {
_lvrecdata.setVisible(true);
}
if (_lvvalue.IsInitialized()) {
_lvvalue.setVisible(true);
}

if (_btnptt.IsInitialized()) {
_btnptt.setVisible(false);
}
if (_lblbandprefmode.IsInitialized()) {
_lblbandprefmode.setVisible(false);
}
if (_lblbackrgound.IsInitialized()) {
_lblbackrgound.setVisible(false);
}

return "";
}

public static String _imageview1_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
otherParamsForm.Close();
return "";
}

public static String _imgbuilderexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
startExitBuilder();
return "";
}

public static String _imgbuilderminimize_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper event) throws Exception{
try {
String[] jlist = null;
formutils._setformminimized(_cattestform,true);

jlist = new String[]{"Open","-","Exit"};
_trayicon.Initialize(ba,"buildericon",_iconimage.getObject(),Common.ArrayToList(jlist));
_trayicon.setToolTip("jAReC4 Config");
_systemtray.AddTrayIcon(_trayicon);
} catch (Exception e) {
ba.setLastException(e);
showErrorMessage(Common.LastException(ba).getMessage());
}
return "";
}

public static String _imgcalllogexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
// The call form is closed only when it is initialized and showing, and always before the call log window.
if (_qrzdetailsform.IsInitialized()) {
if (_qrzdetailsform.getVisible()) {
_qrzdetailsform.Close();
}
}
_calllogform.Close();
return "";
}

public static String _imgexitbandsel_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
_bandselform.Close();
return "";
}

public static String _imgexitmemories_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
_memoriesform.Close();
return "";
}

public static String _imgkeyerexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e) throws Exception{
_btnclosecw_click();
return "";
}


public static String _imgmainexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
_confirmexit();
return "";
}

public static String _imgmainminimize_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
try {
formutils._setformminimized(_mainform, true);
// Failures while minimizing to the tray are logged and swallowed, so the click handler never
// throws.
_trayicon.Initialize(ba,"mainicon",_iconimage.getObject(),Common.ArrayToList(new Object[]{"Open","-","Exit"}));
_trayicon.setToolTip("jAReC4 Config");
_systemtray.AddTrayIcon(_trayicon);
 }
       catch (Exception e33) {
			ba.setLastException(e33);
logDebug(Common.LastException(ba).getMessage());
 };
return "";
}

public static String _imgpocketrxtx_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
_qrform.Close();
return "";
}

public static String _imgqrz_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
_calllogform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}

public static String _imgqrz_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
_calllogform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}

public static String _imgqrz_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
float _sx = 0f;
float _sy = 0f;
float _left = 0f;
float _top = 0f;
float _aspectratiopnl = 0f;
float _aspectratioimg = 0f;
// A null COUNTRY means there is no lookup result to show, so the details window is not opened.
if (_main._qrzinfo.COUNTRY== null) { 
if (true) return "";};
// The window is rebuilt only when it is missing or hidden. An open window is reused and only its
// fields are refreshed below.
if (Common.Not(_qrzdetailsform.IsInitialized()) || Common.Not(_qrzdetailsform.getVisible())) { 
_qrzdetailsform.Initialize(ba,"frmQRZextra",690,620);
_qrzdetailsform.getRootPane().LoadLayout(ba,"qrzdetails");
_qrzdetailsform.setResizable(Common.False);
_qrzdetailsform.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
_qrzdetailsform.setAlwaysOnTop(Common.True);
// A transparent window needs the form style, the form back colour and the root pane background all
// set to transparent.
_qrzdetailsform.SetFormStyle("TRANSPARENT");
_qrzdetailsform.setBackColor(_jfx.Colors.Transparent);
cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),_qrzdetailsform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),_jfx.Colors.Transparent));
_qrzdetailsform.SetOwner(_calllogform);
_qrzdetailsform.Show();
 };
_imgqrzbig.setTag(_main._qrzinfo.WEB);
setTooltip(_imgqrzbig,"Click on the picture to open the QRZ webpage of the user");
_lblqrzaddress.setText(_main._qrzinfo.ADDR);
_lblqrzaddress.setTooltipText(_main._qrzinfo.ADDR);
// This writes "None" back into the shared _qrzinfo, so later readers see "None" instead of an
// empty state.
if ((_main._qrzinfo.STATE).equals("")) { 
_main._qrzinfo.STATE = "None";};
_lblqrzstate.setText(_main._qrzinfo.STATE);
_lblqrzstate.setTooltipText(_main._qrzinfo.STATE);
_lblqrzzip.setText(_main._qrzinfo.ZIP);
_lblqrzzip.setTooltipText(_main._qrzinfo.ZIP);
_lblqrzitu.setText(_main._qrzinfo.ITU);
_lblqrzitu.setTooltipText(_main._qrzinfo.ITU);
_lblqrzcqzone.setText(_main._qrzinfo.CQZ);
_lblqrzcqzone.setTooltipText(_main._qrzinfo.CQZ);
_lblqrzdxcc.setText(_main._qrzinfo.DXCC);
_lblqrzdxcc.setTooltipText(_main._qrzinfo.DXCC);
_lblqrzccode.setText(_main._qrzinfo.CCODE);
_lblqrzccode.setTooltipText(_main._qrzinfo.CCODE);
_lblqrzemail.setText(_main._qrzinfo.EMAIL);
// The tooltip holds the address on its first line, and the next line appends the click hint after
// the CRLF.
_lblqrzemail.setTooltipText(_main._qrzinfo.EMAIL+Common.CRLF);
_lblqrzemail.setTooltipText(_lblqrzemail.getTooltipText()+"Click on the label to send an e-mail");
_lblqrzqmgr.setText(_main._qrzinfo.QSLMGR);
_lblqrzqmgr.setTooltipText(_main._qrzinfo.QSLMGR);
// Only the exact value "1" shows green. Any other value, including an empty one, shows red.
if ((_main._qrzinfo.MQSL).equals("1")) { 
_lblqrzmql.setStyle("-fx-background-color:green;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");}
else {
_lblqrzmql.setStyle("-fx-background-color:red;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");};
if ((_main._qrzinfo.EQSL).equals("1")) { 
_lblqrzeqsl.setStyle("-fx-background-color:green;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");}
else {
_lblqrzeqsl.setStyle("-fx-background-color:red;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");};
if ((_main._qrzinfo.LOTW).equals("1")) { 
_lblqrzlotw.setStyle("-fx-background-color:green;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");}
else {
_lblqrzlotw.setStyle("-fx-background-color:red;-fx-border-color:#00FFFF;-fx-border-radius:10.00;-fx-background-radius:10.00;-fx-border-width:2.00;");};
_imgqrzbig.SetImage(_imageqrz.getObject());
_sx = 0f;
_sy = 0f;
_left = 0f;
_top = 0f;
// Fit the picture into the panel, keeping its aspect ratio
_aspectratiopnl = (float) (_pnlbigpic.getPrefWidth()/_pnlbigpic.getPrefHeight());
// Worked example for a 400x300 panel (ratio 1.33). A wider 800x400 picture (2.0) gets sx=380,
// sy=190, left=10, top=7.5, so it is pinned to the top margin rather than centred vertically. A
// taller 300x600 picture (0.5) gets sy=285, sx=142.5, top=7.5, left=(400-142.5)/2=128.75, so it is
// centred horizontally.
_aspectratioimg = (float) ((double) (float) _imageqrz.getWidth()/(float) _imageqrz.getHeight());
// The image is wider than the panel, so width limits the size. It uses 95% of the panel width with
// a 2.5% margin.
if (_aspectratioimg>_aspectratiopnl) { 
_sx = (float) (0.95*_pnlbigpic.getPrefWidth());
_sy = (float) (_sx/(double)_aspectratioimg);
_left = (float) (0.025*_pnlbigpic.getPrefWidth());
_top = (float) (0.025*_pnlbigpic.getPrefHeight());
 }else {
_sy = (float) (0.95*_pnlbigpic.getPrefHeight());
_sx = (float) (_sy*_aspectratioimg);
_top = (float) (0.025*_pnlbigpic.getPrefHeight());
_left = (float) ((_pnlbigpic.getPrefWidth()-_sx)/2);
 };
// Moves and resizes the picture to the fitted bounds over 500 ms.
_imgqrzbig.SetLayoutAnimated(500,_left,_top,_sx,_sy);
return "";
}

public static String _imgqrzbig_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
_qrzdetailsform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}

public static String _imgqrzbig_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
_qrzdetailsform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}

public static String _imgqrzbig_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
String _qrz = "";
_qrz = _main._qrzinfo.WEB;
// An empty WEB falls back to URL. The link opens only if it contains "http" in any case, otherwise
// the click does nothing.
if (_qrz.equalsIgnoreCase("")) { 
_qrz = _main._qrzinfo.URL;};
if (_qrz.toLowerCase().contains("http")) { 
_jfx.ShowExternalDocument(_qrz);};
return "";
}

public static String _imgqrzextraexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
_qrzdetailsform.Close();
return "";
}

public static String _imgquery_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
// A blank or whitespace-only callsign does not start a query.
if ((_txtcallsign.getText().trim()).equals("") == false) { 
_txtcallsign_action();};
return "";
}

public static String _imgradioexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
_resettomainform();
if (_radioform.IsInitialized() && _radioform.getVisible()) { 
// The timer is stopped together with the radio form.
_utctimer.setEnabled(Common.False);
_radioform.Close();
 };
if (_qrzdetailsform.IsInitialized() && _qrzdetailsform.getVisible()) { 
_qrzdetailsform.Close();
 };
if (_swrform.IsInitialized() && _swrform.getVisible()) { 
_swrform.Close();
 };
if (_waterfallform.IsInitialized() && _waterfallform.getVisible()) { 
// This form is closed through its exit handler with a blank event instead of a direct Close().
_imgwfexit_mouseclicked(new NodeWrapper.MouseEventWrapper());
 };
return "";
}


	public static String  _imgradiominimize_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		try {
			formutils._setformminimized(_radioform,true);
			_trayicon.Initialize(ba,"radioicon",_iconimage.getObject(),Common.ArrayToList(new String[]{"Open","-","Exit"}));
			_trayicon.setToolTip(_main._appname+" "+_main._appversion+" Control");
			_systemtray.AddTrayIcon(_trayicon);
		}
		catch (Exception e7) {
			// A failure while minimizing or adding the tray icon is only recorded and logged. The
			// handler still returns normally, so the form can stay minimized with no tray icon.
			ba.setLastException(e7);
			logDebug(Common.LastException(ba).getMessage());
		}
		return "";
	}


	public static String  _imgrescan_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		_eventdata.Consume();
		scanSwr();
		return "";
	}


	public static String  _imgstopswr_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		_eventdata.Consume();
		// This only clears the running flag. Unlike the exit handler, the SWR form stays open.
		_main._plotready = false;
		return "";
	}


	public static String  _imgswrexit_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		_eventdata.Consume();
		_main._plotready = false;
		_swrform.Close();
		return "";
	}


	public static void  _imgwfexit_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		// parent is passed as null. The sub only reaches static members of jareccore through it,
		// and Java resolves static access through a null reference without throwing.
		ResumableSub_imgWFexit_MouseClicked rsub = new ResumableSub_imgWFexit_MouseClicked(null,_eventdata);
		rsub.resume(ba, null);
	}


	public static class ResumableSub_imgWFexit_MouseClicked extends BA.ResumableSub {
		public ResumableSub_imgWFexit_MouseClicked(ro.lanbelio.jarec_j8.jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		ro.lanbelio.jarec_j8.jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0: {
						// State is set to -1 first, so a resume that does not assign a new state
						// ends the sub.
						this.state = -1;
						// store the waterfall window layout before closing it
						parent._main.settings.Put("iWFleft",parent._waterfallform.getWindowLeft());
						parent._main.settings.Put("iWFtop",parent._waterfallform.getWindowTop());
						parent._main.settings.Put("iWFwidth",parent._waterfallform.getWindowWidth());
						parent._main.settings.Put("iWFheight",parent._waterfallform.getWindowHeight());
						// The waterfall offset is saved under iSpecHeight along with the window
						// bounds.
						parent._main.settings.Put("iSpecHeight",parent.waterfallOffset);
						// Order matters here: rig state is saved before the waterfall form is
						// closed and the link is stopped.
						parent._rl.saveSettings();
						parent._waterfallform.Close();
						parent._rl._stopscope();
						// Sleep hands control back and re-enters at state 1 after 100 ms. This way
						// _waterfalldone is set only after the link stop has had that time.
						Common.Sleep(ba,this,100);
						this.state = 1;
						return;
					}
					case 1: {
						this.state = -1;
						parent._main._waterfalldone = true;
						continue;
					}
					default:
						continue;
				}
			}
		}
	}


	public static void  _initappgui(Form _form1,String[] _args) throws Exception{
		ResumableSub_InitAppGUI rsub = new ResumableSub_InitAppGUI(null,_form1,_args);
		rsub.resume(ba, null);
	}


	public static ToastMessageShowWrapper toast;


	/**
	 * Resumable setup of the main window. Each case is one step, and state picks the next one.
	 * Returning from resume while a Sleep or WaitFor is pending gives control back, and the same
	 * object is resumed later at the state set just before the return. State -1 ends it.
	 */
	public static class ResumableSub_InitAppGUI extends BA.ResumableSub {
		public ResumableSub_InitAppGUI(ro.lanbelio.jarec_j8.jareccore parent,Form _form1,String[] _args) {
			this.parent = parent;
			this._form1 = _form1;
			this._args = _args;
		}
		String[] _args;
		/**
		 * Locals are fields so they keep their values across resumes.
		 */
	

		jareccore parent;
		Form _form1;
		int _i = 0;
		String _s = "";
		List _lsttemp = null;
		boolean _res = false;
		int step43;
		int limit43;
		int step79;
		int limit79;

		@Override
		public void resume(BA ba, Object[] result) throws Exception  {

			while (true) {
			switch (state) {
			case -1:
				return;

			case 0:
				this.state = 1;
				_main._meterbacking.Initialize(ba,"");
				_main._meterledbacking.Initialize(ba,"");
				_main._cvsmeter.Initialize(ba,"");
				_main._timmeter.Initialize(ba,"tmrMeter",100);
				// The meter timer is the only timer started here, ticking every 100 ms. The other
				// timers below are only initialized.
				_main._timmeter.setEnabled(Common.True);
				parent._rl._initialize(ba);
				_i = 0;
				_s = "";
				parent._disconnecttimer.Initialize(ba,"timDisconnect",3000);
				// InitializeStatic lets later calls reach static methods of
				// javax.sound.sampled.AudioSystem through this JavaObject.
				parent._audiosystem.InitializeStatic("javax.sound.sampled.AudioSystem");
				break;

			case 1:
				// the config folders depend on the operating system
				this.state = 38;
				// Windows builds paths with backslashes under the app folder. Mac uses the XUI
				// data folder. Every other system uses forward slashes under the app folder.
				if (getOsType().equals("WINDOWS")) {
					this.state = 3;
				}
				else if (getOsType().equals("MAC")) {
					this.state = 17;
				}
				else {
					this.state = 25;
				}
				break;

			case 3:
				this.state = 4;
				break;

			case 4:
				this.state = 9;
				// Exists with an empty file name tests the folder itself.
				if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"\\config",""))) {
					this.state = 6;
				}
				break;

			case 6:
				this.state = 9;
				Common.File.MakeDir(Common.File.getDirApp(),"config");
				break;

			case 9:
				this.state = 10;
				break;

			case 10:
				this.state = 15;
				if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"\\config\\radio",""))) {
					this.state = 12;
				}
				break;

			case 12:
				this.state = 15;
				Common.File.MakeDir(Common.File.getDirApp(),"config\\radio");
				break;

			case 15:
				this.state = 38;
				// configpath holds radio files. configsubpath is its parent and holds jsn4.cfg and
				// the profile files.
				_main.configDir = Common.File.getDirApp()+"\\config\\radio";
				_main._configsubpath = Common.File.getDirApp()+"\\config";
				break;

			case 17:
				this.state = 18;
				// SetDataFolder has to run before DefaultFolder is read.
				parent._xui.SetDataFolder("jAReC");
				_main._configsubpath = parent._xui.getDefaultFolder();
				break;

			case 18:
				this.state = 23;
				if (Common.Not(Common.File.Exists(_main._configsubpath+"/radio",""))) {
					this.state = 20;
				}
				break;

			case 20:
				this.state = 23;
				Common.File.MakeDir(_main._configsubpath,"radio");
				break;

			case 23:
				this.state = 38;
				_main.configDir = _main._configsubpath+"/radio";
				break;

			case 25:
				this.state = 26;
				break;

			case 26:
				this.state = 31;
				if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"/config",""))) {
					this.state = 28;
				}
				break;

			case 28:
				this.state = 31;
				Common.File.MakeDir(Common.File.getDirApp(),"config");
				break;

			case 31:
				this.state = 32;
				break;

			case 32:
				this.state = 37;
				if (Common.Not(Common.File.Exists(Common.File.getDirApp()+"/config/radio",""))) {
					this.state = 34;
				}
				break;

			case 34:
				this.state = 37;
				Common.File.MakeDir(Common.File.getDirApp(),"config/radio");
				break;

			case 37:
				this.state = 38;
				_main.configDir = Common.File.getDirApp()+"/config/radio";
				_main._configsubpath = Common.File.getDirApp()+"/config";
				break;

			case 38:
				this.state = 43;
				// Without jsn4.cfg the settings start from an empty map.
				if (Common.File.Exists(_main._configsubpath,"jsn4.cfg")) {
					this.state = 40;
				}else {
					this.state = 42;
				}
				break;

			case 40:
				this.state = 43;
				_main._globals = Common.File.ReadMap(_main._configsubpath,"jsn4.cfg");
				break;

			case 42:
				this.state = 43;
				_main._globals.Initialize();
				break;

			case 43:
				this.state = 44;
				parent._rl._initdefaults();
				_initsettings();
				_main._tmrauthtimeout.Initialize(ba,"tmrAuthTimeout",8000);
				_main._tmrheartbeatsrv.Initialize(ba,"tmrHeartbeatSrv",1000);
				_main._tmrheartbeatcli.Initialize(ba,"tmrHeartbeatCli",1000);
				parent._pollTimer.Initialize(ba,"tmrWaitForCom",1000);
				parent._audioTimer.Initialize(ba,"tmrWaitForAudio",1000);
				_main._badr = 0;
				_lsttemp = new List();
				_main.localAddresses.Initialize();
				_lsttemp = AbsObjectWrapper.ConvertToWrapper(new List(), parent._headsetstreamer.getAllLocalIPs());
				break;

			case 44:
				// keep only the local IPv4 addresses that are not loopback
				this.state = 51;
				step43 = 1;
				// With an empty address list the limit is -1, so the loop body never runs and
				// control goes straight to state 51.
				limit43 = (int) (_lsttemp.getSize()-1);
				_i = (int) (0) ;
				this.state = 98;
				break;

			case 46:
				this.state = 47;
				_s = BA.ObjectToString(_lsttemp.Get(_i));
				break;

			case 47:
				this.state = 50;
				// Drops 127.0.0.x addresses, anything with a colon (IPv6) and blank entries.
				if (Common.Not(_s.contains("127.0.0.")) && Common.Not(_s.contains(":")) && _s!=null && Common.Not(_s.trim().equals(""))) {
					this.state = 49;
				}
				break;

			case 49:
				this.state = 50;
				_main.localAddresses.Add(_s.replace("/",""));
				break;

			case 50:
				this.state = 99;
				break;

			case 51:
				this.state = 52;
				// Sort(False) orders the address list descending.
				_main.localAddresses.Sort(Common.False);
				parent._rl.saveSettings();
				_main._rxbuffer.Initialize();
				_main._udp1._initialize(ba);
				_main._udp2._initialize(ba);
				parent._mainform = _form1;
				parent._mainform.Initialize(ba,"MainForm",680.0,420.0);
				parent._mainform.getRootPane().LoadLayout(ba,"main");
				mainStatusLabel = parent._lblstatus;
				parent._mainform.setIcon(parent._jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png").getObject());
				_main._isaudioattached = Common.False;
				parent._mainform.setResizable(Common.False);
				parent._mainform.setTitle("jAReC v4");
				parent._menuitems.Initialize();
				collectMenuTags(parent._mnumain.getMenus());
				parent._debugenabled = Common.False;
				parent._loopbackenabled = Common.False;
				_main.profileName = BA.ObjectToString(_main._globals.GetDefault("sProfileName",""));
				_main.profileFileName = BA.ObjectToString(_main._globals.GetDefault("sProfileFileName",""));
				_main.profileList = parent._rl._split(BA.ObjectToString(_main._globals.GetDefault("lstProfiles","")),",");
				_main.profileList.Sort(Common.True);
				break;

			case 52:
				this.state = 76;
				// A saved profile is used only if its file name is set, the profile list is not
				// empty and the file exists. Otherwise the settings, profile list and current
				// config are reset and a new profile is created.
				if (Common.Not(_main.profileFileName.equals("")) && Common.Not(_main.profileFileName.equals("")) && _main.profileList.getSize()!=0 && Common.File.Exists(_main._configsubpath,_main.profileFileName)) {
					this.state = 56;
				}else {
					this.state = 54;
				}
				break;

			case 54:
				this.state = 76;
				// This also drops maintop and mainleft, so the window position falls back to the
				// form's own position further down.
				_main._globals.Initialize();
				_main.profileList.Initialize();
				_main.settings.Initialize();
				createNewProfile();
				break;

			case 56:
				this.state = 57;
				_main.settings = Common.File.ReadMap(_main._configsubpath,_main.profileFileName);
				parent._rl.saveSettings();
				parent._rl._loadconfigvalues();
				break;

			case 57:
				this.state = 70;
				if (_main.profileList.IsInitialized() && _main.profileList.getSize()>0) {
					this.state = 59;
				}
				break;

			case 59:
				this.state = 60;
				break;

			case 60:
				// profile entries have the form "name=file"
				this.state = 69;
				step79 = 1;
				limit79 = (int) (_main.profileList.getSize()-1);
				_i = (int) (0) ;
				this.state = 100;
				break;

			case 62:
				this.state = 63;
				_s = BA.ObjectToString(_main.profileList.Get(_i));
				break;

			case 63:
				this.state = 68;
				// An entry is rejected if it has no "=" or if its name or file part is empty. For
				// example "Home=" and "=home.cfg" both fail.
				if (Common.Not(_s.contains("=")) || _s.startsWith("=") || _s.endsWith("=")) {
					this.state = 65;
				}
				break;

			case 65:
				// a malformed entry ends the loop
				this.state = 68;
				this.state = 69;
				break;

			case 68:
				this.state = 101;
				// Only the text before the first "=" is shown. "IC7300=ic7300.cfg" adds "IC7300".
				parent._cmbprofile.getItems().Add(_s.substring(0,_s.indexOf("=")));
				break;

			case 69:
				this.state = 70;
				// The selection is matched by profile name, not by file name.
				parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf(_main.profileName));
				break;

			case 70:
				this.state = 75;
				if (Common.Not(_main.radioFileName.equals("")) && Common.File.Exists(_main.configDir,_main.radioFileName)) {
					this.state = 72;
				}
				break;

			case 72:
				this.state = 75;
				parent._rl.loadConfig(_main.configDir,_main.radioFileName);
				break;

			case 75:
				this.state = 76;
				break;

			case 76:
				this.state = 77;
				_updatenetaudiolabel();
				_setmaingui();
				parent._mainform.SetFormStyle("TRANSPARENT");
				parent._mainform.setAlwaysOnTop(parent._alwaysontop);
				parent._panelstyleprefix = "-fx-background-color: #202020; -fx-border-color:#00FFFF; -fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;";
				parent._stylePrefix = "-fx-font-size:15.00; -fx-base:#000000; -fx-border-color:#00FFFF; -fx-border-radius:10.00; -fx-background-radius:10.00; -fx-border-width:2.00; -fx-body-color: black; -fx-control-inner-background: #202020; -fx-text-fill: white;";
				parent._mainform.setBackColor(parent._jfx.Colors.Transparent);
				parent.cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), parent._mainform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent._jfx.Colors.Transparent));
				parent.cssUtils._setborder(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), parent._mainform.getRootPane().getObject()),0.0,AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent._jfx.Colors.Transparent),20.0);
				parent._mainform.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
				parent._mainform.Show();
				// A missing value reads as 0.
				parent._anchortop = BA.ObjectToNumber(_main._globals.GetDefault("maintop",0));
				parent._anchorleft = BA.ObjectToNumber(_main._globals.GetDefault("mainleft",0));
				break;

			case 77:
				this.state = 82;
				// A stored value of 0 or less counts as no saved position. The form's current
				// position is then kept and written to the settings, so a window saved at exactly
				// 0 is treated the same way.
				if (parent._anchortop>0) {
					this.state = 79;
				}else {
					this.state = 81;
				}
				break;

			case 79:
				this.state = 82;
				parent._mainform.setWindowTop(parent._anchortop);
				break;

			case 81:
				this.state = 82;
				parent._anchortop = parent._mainform.getWindowTop();
				_main._globals.Put("maintop",parent._anchortop);
				break;

			case 82:
				this.state = 87;
				if (parent._anchorleft>0) {
					this.state = 84;
				}else {
					this.state = 86;
				}
				break;

			case 84:
				this.state = 87;
				parent._mainform.setWindowLeft(parent._anchorleft);
				break;

			case 86:
				this.state = 87;
				parent._anchorleft = parent._mainform.getWindowLeft();
				_main._globals.Put("mainleft",parent._anchorleft);
				break;

			case 87:
				this.state = 88;
				parent._rl.saveSettings();
				parent.sessionState.Initialize();
				parent._iconimage = parent._jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png");
				parent._utctimer.Initialize(ba,"tmrUTC",500);
				_main._tmrfreq.Initialize(ba,"tmrFreq",1000);
				parent._toastmessageshow1.Initialize(ba,"ToastMessage");
				parent._toastmessageshow1.setToastDuration(5.0);
				break;

			case 88:
				this.state = 97;
				if (_main.autoStart) {
					this.state = 90;
				}
				break;

			case 90:
				this.state = 91;
				// After a 2 s pause the step resumes at 102, which runs the start action.
				Common.Sleep(ba,this,2000);
				this.state = 102;
				return;

			case 91:
				this.state = 96;
				if (_res) {
					this.state = 93;
				}
				break;

			case 93:
				this.state = 96;
				parent._btnstart.setText("STOP");
				break;

			case 96:
				this.state = 97;
				break;

			case 97:
				this.state = -1;
				_updatenetaudiolabel();
				break;

			case 98:
				this.state = 51;
				// Generic for-loop test. step43 is always 1 here, so the index runs from 0 to
				// size-1.
				if (step43 > 0 && _i <= limit43 || step43 < 0 && _i >= limit43) {
					this.state = 46;
				}
				break;

			case 99:
				this.state = 98;
				_i = (int) (0 + _i + step43);
				break;

			case 100:
				this.state = 69;
				if (step79 > 0 && _i <= limit79 || step79 < 0 && _i >= limit79) {
					this.state = 62;
				}
				break;

			case 101:
				this.state = 100;
				_i = (int) (0 + _i + step79);
				break;

			case 102:
				this.state = 91;
				// Waits for the complete event of the resumable sub returned by _start_action. Its
				// Boolean result arrives in result[0] at state 103 and decides whether the button
				// reads "STOP".
				Common.WaitFor("complete", ba, this, _start_action());
				this.state = 103;
				return;

			case 103:
				this.state = 91;
				// _res stays false when no connect was requested, because states 90 to 103 are
				// then skipped.
				_res = (Boolean) result[0];
				break;
			}
			}
		}
	}


    //Starts the QRZ login as a resumable sub
    public static void initCallLog() throws Exception{
	new ResumableSub_InitCallLog(null).resume(ba, null);
    }


/**
 * Each case sets the next state before it runs. After Common.Sleep the sub returns and is resumed
 * at state 9; any other return ends the sub for good.
 */
public static class ResumableSub_InitCallLog extends BA.ResumableSub {
    jareccore parent;

    public ResumableSub_InitCallLog(jareccore parent) {
        this.parent = parent;
    }

    long _waitstart = 0L;

    @Override
    public void resume(BA ba, Object[] os) throws Exception {
    while (true) {
    switch (state) {
    case -1:
        return;
    case 0:
    state = 1;
    _rl.lastStatus = _rl.status;
	_main.qrzUser = _rl.getSetting("sQRZuser");
	_main.qrzPass = _rl.getSetting("sQRZpass");
	//Init QRZ image button
	    _imageqrz.Initialize(Common.File.getDirAssets(),"qrz.png");
	    _imgqrz.SetImage(_imageqrz.getObject());
		setTooltip(_imgqrz,"Click on the image for more details about the station");
		_utctimer.setEnabled(true);
		_txtcallnr.setText("");
		// Cleared here so the wait loop in states 6 to 9 only stops on a ready flag set after this
		// lookup started.
		_main.qrzReady=false;
		continue;
    case 1:
    state = 19;
	     // Both account fields must be non-blank. If a key is already held, the lookup is skipped
	     // and flow goes straight to state 19.
	     if (!_main.qrzUser.trim().equals("") && !_main.qrzPass.trim().equals("")) {
		//Get the QRZ key
		if (_main.qrzKey.equals("")) {
		state = 5;
		}
	     } else {
		state = 3;
	     }
	     continue;
    case 3:
    state = 19;
	// Ends the sub here, so neither qrzReady nor the rig target is set on this path.
	showErrorMessage("Cannot query QRZ database without a valid account");
	return;
    case 5:
    state = 6;
	_rl.requestQrzKey();
        //wait for it, 3 seconds timeout
        _waitstart = DateTime.getNow();
        continue;
    case 6:
    state = 15;
	// Once the timeout passes, flow goes to state 15 even if qrzReady is still false; the key
	// check there decides the outcome.
	if (DateTime.getNow() < _waitstart+3000L) {
	state = 8;
	}
	continue;
    case 8:
    Common.Sleep(ba,this, 50);
    //Continues with the ready check after the sleep
    state = 9;
    return;
    case 9:
    state = 6;
	if (_main.qrzReady) {
	state = 15;
	}
	continue;
    case 15:
	// An empty key after waiting means no usable key arrived. Returning here ends the sub, so
	// state 19 never runs.
	if (_main.qrzKey.equals("")) {
	    state = 18;
	    showErrorMessage("QRZ.com based features disabled because of missing credentials");
	    showMessageBox(_mainform, "Invalid QRZ credentials\nPlease check", "OK", "");
	    return;
	}
	state = 19;
	continue;
    case 19:
    state = -1;
	// Also reached when a key was already held and no lookup ran in this call.
	_main.qrzReady=true;
	_rl.queryCallsign(_main.qrzCall,true);
	continue;
    default:
    continue;
    }
    }
    }
    }


    //Populates the headset AUDIO IN combo
    public static String populateHeadsetAudioIn() throws Exception{
	_cmbheadsetaudioin.getItems().Clear();
	// Devices are enumerated again on every populate call.
	loadAudioDevices();
	// lastIndex is -1 for an empty list, so the loop adds nothing.
	int lastIndex = _audioindevices.getSize()-1;
	for (int idx = 0; idx <= lastIndex; idx++) {
	aDevice device = (aDevice) _audioindevices.Get(idx);
	_cmbheadsetaudioin.getItems().Add(device.devName);
	}
	// IndexOf gives -1 when the saved name is not among the devices, leaving no selection; the
	// check below relies on that.
	_cmbheadsetaudioin.setSelectedIndex(_cmbheadsetaudioin.getItems().IndexOf(_main._srecheadsetinterface));
	// The Ok flags only change when headset audio is enabled; otherwise they keep their previous
	// values.
	if (_main.useHeadsetAudio) {
	    //Highlight the combo if the configured device is missing
	    if (_cmbheadsetaudioin.getSelectedIndex() == -1) {
	_cmbheadsetaudioin.setStyle(_stylePrefix+"-fx-background-color: "+_activecolor);
	if (_main.debugMode) {
	logDebug("reconfig audio in reconnect");
	}
	_headsetaudioin_ok = false;
	} else {
	_cmbheadsetaudioin.setStyle(_stylePrefix+"-fx-background-color: "+_availablecolor);
	_headsetaudioin_ok = true;
	}
	}
    return "";
    }

    
    
    //Populates the headset AUDIO OUT combo
    public static String populateHeadsetAudioOut() throws Exception{
	_cmbheadsetaudioout.getItems().Clear();
	loadAudioDevices();
	// Only this method guards the empty list. With no output devices the selection is not set, and
	// the check below sees whatever index remains after clearing.
	if (_audiooutdevices.getSize()>0) {
	int lastIndex = _audiooutdevices.getSize()-1;
	for (int idx = 0; idx <= lastIndex; idx++) {
	aDevice device = (aDevice) _audiooutdevices.Get(idx);
	_cmbheadsetaudioout.getItems().Add(device.devName);
	}
	_cmbheadsetaudioout.setSelectedIndex(_cmbheadsetaudioout.getItems().IndexOf(_main._splayheadsetinterface));
	}
	if (_main.useHeadsetAudio) {
	    //Highlight the combo if the configured device is missing
	    if (_cmbheadsetaudioout.getSelectedIndex() == -1) {
	_cmbheadsetaudioout.setStyle(_stylePrefix+"-fx-background-color: "+_activecolor);
	if (_main.debugMode) {
	logDebug("reconfig audio out reconnect");
}
	_headsetaudioout_ok = false;
	} else {
	_cmbheadsetaudioout.setStyle(_stylePrefix+"-fx-background-color: "+_availablecolor);
	_headsetaudioout_ok = true;
	}    }
    return "";
    }

    
    
    //Populates the RADIO AUDIO IN combo
    public static String populateRadioAudioIn() throws Exception{
	_cmbradioaudioin.getItems().Clear();
	loadAudioDevices();
	int lastIndex = _audioindevices.getSize()-1;
	for (int idx = 0; idx <= lastIndex; idx++) {
	aDevice device = (aDevice) _audioindevices.Get(idx);
		_cmbradioaudioin.getItems().Add(device.devName);
		}
		_cmbradioaudioin.setSelectedIndex(_cmbradioaudioin.getItems().IndexOf(_main.recRadioInterface));
		if (_main.useRadioAudio) {
		    //Highlight the combo if the configured device is missing
		    if (_cmbradioaudioin.getSelectedIndex() == -1) {
		_cmbradioaudioin.setStyle(_stylePrefix+"-fx-background-color: "+_activecolor);
		_radioaudioin_ok = false;
		} else {
		_cmbradioaudioin.setStyle(_stylePrefix+"-fx-background-color: "+_availablecolor);
		_radioaudioin_ok = true;
		}
		}
    return "";
    }

    
    
    //Populates the RADIO AUDIO OUT combo
    public static String populateRadioAudioOut() throws Exception{
	_cmbradioaudioout.getItems().Clear();
	loadAudioDevices();
	int lastIndex = _audiooutdevices.getSize()-1;
	for (int idx = 0; idx <= lastIndex; idx++) {
	aDevice device = (aDevice) _audiooutdevices.Get(idx);
		_cmbradioaudioout.getItems().Add(device.devName);
		}
		_cmbradioaudioout.setSelectedIndex(_cmbradioaudioout.getItems().IndexOf(_main.playRadioInterface));
		if (_main.useRadioAudio) {
		    //Highlight the combo if the configured device is missing
		    if (_cmbradioaudioout.getSelectedIndex() == -1) {
		_cmbradioaudioout.setStyle(_stylePrefix+"-fx-background-color: "+_activecolor);
		if (_main.debugMode) {
		logDebug("reconfig audio out reconnect");
}
		_radioaudioout_ok = false;
		} else {
		_cmbradioaudioout.setStyle(_stylePrefix+"-fx-background-color: "+_availablecolor);
		_radioaudioout_ok = true;
		}
		}
    return "";
    }


    /**
     * Returns true once CAT, and PTT when configured, are open; false on timeout, open or stream
     * failure. If the CAT port is missing from the listed ports, CAT opening is skipped without
     * failing.
     */
    public static boolean _connectserialports() throws Exception{
long tStart = 0;
int baudRate = 0;
// The streams wrap the CAT port's streams, so they are closed before the ports are reset.
if ((_main.catStreams.IsInitialized())) { 
_main.catStreams.Close();
 };
_main.catSerial.Close();
_main.pttSerial.Close();
_main.catSerial.Initialize("");
baudRate = 0;
if (Common.IsNumber(_main._sbaudrate)) { 
// The text is parsed as a double and truncated, so "9600.7" gives 9600; non-numeric text falls
// back to 9600.
baudRate = (int)(Double.parseDouble(_main._sbaudrate));
 }else {
baudRate = 9600;
 };
if (_lblstatus.getText().toLowerCase().contains("audio")) { 
_lblstatus.setText("Waiting for CAT and audio");
 }else {
_lblstatus.setText("Waiting for CAT ports");
 };
tStart = Common.DateTime.getNow();
// wait up to 5 seconds for the CAT port to become available
while (Common.DateTime.getNow() < tStart+5000 && Common.Not(_catport_available)){
 }
if (_catport_available) { 
logDebug("cat port available");
_comports = listSerialPorts();
if (_comports.IndexOf(readConfigValue(_main._scatport))>=0) { 
try { _main.catSerial.Open(_main._scatport);
logDebug("open CAT port");
// 8 data bits, 1 stop bit, parity code 0.
_main.catSerial.SetParams(baudRate,8,1,0);
_main.catSerial.setRTS(_main.rtsPower);
_main.catSerial.setDTR(_main._dtrpower);
try { _main.catStreams.Initialize(ba,_main.catSerial.GetInputStream(),_main.catSerial.GetOutputStream(),"AStreamCOM");
_main._portsopen = Common.True;
logDebug("CAT stream initialized");
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
logDebug("CAT sttream initialization error");
// _portsopen is left unchanged when stream setup fails.
if (true) return Common.False;
 };
 } 
       catch (Exception e38) {
			ba.setLastException(e38);
showErrorMessage(BA.ObjectToString(_cmbcatcom.getItems().Get(_cmbcatcom.getSelectedIndex()))+" busy! Disconnecting ...");
logDebug("cat port busy");
if (_lblstatus.getText().toLowerCase().contains("audio")) { 
_lblstatus.setText("Waiting for CAT and audio");
 }else {
_lblstatus.setText("Waiting for CAT");
 };
_sendstatus();
if (true) return Common.False;
 };
 };
// a separate PTT port is opened only when it differs from the CAT port
if ((_main._selectedptt.equals("CAT") == false && _main._scatport.equals(_main.pttPort) == false)) { 
tStart = Common.DateTime.getNow();
// A port object of its own: an earlier start that shared the CAT port left pttSerial on catSerial.
_main.pttSerial = new anywheresoftware.b4j.serial.Serial();
_main.pttSerial.Initialize("");
_main.pttSerial.Close();
// wait up to 5 seconds for the PTT port to become available
while (Common.DateTime.getNow() < tStart+5000 && _pttport_available==Common.False){
 }
if (_pttport_available) { 
_comports = listSerialPorts();
if (_comports.IndexOf(readConfigValue(_main.pttPort))>=0) { 
try { _main.pttSerial.Open(_main.pttPort);
logDebug("Open PTT port");
_main.pttSerial.SetParams(baudRate,8,1,0);
// PTT lines start deasserted.
_main.pttSerial.setRTS(Common.False);
_main.pttSerial.setDTR(Common.False);
 } 
       catch (Exception e65) {
			ba.setLastException(e65);
if (Common.LastException(ba).getMessage().toLowerCase().contains("busy")) { 
showErrorMessage("PTT port busy!");
logDebug("PTT port busy!");
if (true) return Common.False;
 };
showErrorMessage("PTT port not available");
if (true) return Common.False;
 };
 };
_lblstatus.setText("");
if (true) return Common.True;
 };
showErrorMessage("PTT port not available");
if (true) return Common.False;
 };
// PTT shares the CAT serial port
if ((_main._selectedptt.equals("CAT") == false && _main._scatport.equals(_main.pttPort))) { 
// Both fields now refer to one port object, so later RTS/DTR changes through pttSerial act on the
// CAT port.
_main.pttSerial = _main.catSerial;
 };
_lblstatus.setText("");
if (true) return Common.True;
 };
return false;
}

public static String  _startpttimer() throws Exception{
if (_main.pttTimeout>0) { 
_main.pttTimer.setEnabled(Common.False);
// Seconds to milliseconds, e.g. 30 gives 30000; disabling first restarts the countdown. A timeout
// of zero or less leaves the timer untouched.
_main.pttTimer.Initialize(ba,"tmrPTT",_main.pttTimeout*1000);
_main.pttTimer.setEnabled(Common.True);
 };
return "";
}

public static boolean  _isbiglabelvisible() throws Exception{
// True only when _biglabelform is initialized and showing.
if (_biglabelform.IsInitialized() && _biglabelform.getVisible()) { 
if (true) return Common.True;
 };
if (true) return Common.False;
return false;
}

public static void  _keydown_filter(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper ev) throws Exception{
ResumableSub_KeyDown_Filter rsub = new ResumableSub_KeyDown_Filter(null,ev);
rsub.resume(ba, null);
}

    // Keyboard shortcuts: the key code is read after a zero-length sleep, then dispatched.
    public static class ResumableSub_KeyDown_Filter extends BA.ResumableSub {
        jareccore parent;
        NodeWrapper.ConcreteEventWrapper _e;

        public ResumableSub_KeyDown_Filter(jareccore parent, NodeWrapper.ConcreteEventWrapper wrapper) {
            this.parent = parent;
            _e = wrapper;
        }

        Reflection _r = null;
        String _keycode = "";
        String _s = "";
        NodeWrapper.MouseEventWrapper _m = null;
        String _value = "";

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Consumed here, while the filter runs: after the sleep it would no longer
                        // keep the key from the focused control.
                        _e.Consume();
                        Common.Sleep(ba, this, 0);
                        // Set after the Sleep call, so the resume that follows the zero-length
                        // sleep reads the key in state 67 before dispatching.
                        state = 67;
                        return;
                    case 1:
                        state = 66;
                        // The index returned selects the branch. A key code not in the list,
                        // including any digit key, goes to the default branch at state 59.
                        switch (BA.switchObjectToInt(_keycode, "CONTROL", "F", "M", "L", "P", "SPACE", "S", "T", "V", "C", "K", "UP", "DOWN", "T", "W")) {
                            case 0:
                                state = 3;
                                continue;
                            case 1:
                                state = 5;
                                continue;
                            case 2:
                                state = 21;
                                continue;
                            case 3:
                                state = 23;
                                continue;
                            case 4:
                                state = 25;
                                continue;
                            case 5:
                                state = 27;
                                continue;
                            case 6:
                                state = 29;
                                continue;
                            case 7:
                                state = 31;
                                continue;
                            case 8:
                                state = 33;
                                continue;
                            case 9:
                                state = 35;
                                continue;
                            case 10:
                                state = 37;
                                continue;
                            case 11:
                                state = 39;
                                continue;
                            case 12:
                                state = 47;
                                continue;
                            case 13:
                                state = 55;
                                continue;
                            case 14:
                                state = 57;
                                continue;
                            default:
                                state = 59;
                                continue;
                        }
                    case 3:
                        state = 66;
                        _coarsestep = true;
                        continue;
                    case 5:
                        state = 6;
                        continue;
                    case 6:
                        state = 9;
                        // With the frequency form already open, the key is consumed and the
                        // routine stops here without rebuilding the form.
                        if (!freqInputForm.IsInitialized() || !freqInputForm.getVisible()) {
                            continue;
                        }
                        state = 8;
                        continue;
                    case 8:
                        state = 9;
                        _e.Consume();
                        return;
                    case 9:
                        state = 10;
                        _s = "  Parameter name: FREQ" + "\n";
                        _s = _s + "  Possible values: " + "\n" + "    " + formatBandList() + "\n";
                        _value = "";
                        _value = _rl.getValue("FREQ");
                        // Breaks the comma-separated band list, and any other comma in the text,
                        // onto separate lines of the info label.
                        _s = _s.replace(",", ",\n");
                        // The form is recreated at 290 x 265 on each open; the centering further
                        // down uses these window sizes.
                        freqInputForm.Initialize(ba, "", 290.0, 265.0);
                        freqInputForm.getRootPane().LoadLayout(ba, "freqinput");
                        freqInputForm.SetOwner(_radioform);
                        List stylesheets = freqInputForm.getStylesheets();
                        stylesheets.Add(File.GetUri(File.getDirAssets(), "jarec.css"));
                        _lblfreqinfo.setText(_s + "\n" + "  Enter desired frequency in MHz" + "\n");
                        _lblfreqinfo.setText(_lblfreqinfo.getText() + "   and mode(optional) ex: 3.705lsb");
                        freqInputForm.setAlwaysOnTop(true);
                        // Transparent form style, transparent back color and a transparent root
                        // pane background are set together, so no window chrome or fill shows
                        // around the loaded layout.
                        freqInputForm.SetFormStyle("TRANSPARENT");
                        freqInputForm.setBackColor(JFX.Colors.Transparent);
                        cssutils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), freqInputForm.getRootPane().getObject()), AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
                        continue;
                    case 10:
                        state = 15;
                        // The CAT test form takes precedence as owner when it is visible.
                        // Otherwise the radio window stays the owner set while building the form.
                        if (_cattestform.IsInitialized() && _cattestform.getVisible()) {
                            state = 12;
                            continue;
                        } else if (_radioform.IsInitialized() && _radioform.getVisible()) {
                            state = 14;
                            continue;
                        } else {
                            continue;
                        }
                    case 12:
                        state = 15;
                        freqInputForm.SetOwner(_cattestform);
                        continue;
                    case 14:
                        state = 15;
                        freqInputForm.SetOwner(_radioform);
                        continue;
                    case 15:
                        state = 16;
                        freqInputForm.Show();
                        continue;
                    case 16:
                        state = 19;
                        if (_radioform.IsInitialized() && _radioform.getVisible()) {
                            state = 18;
                            continue;
                        } else {
                            continue;
                        }
                    case 18:
                        state = 19;
                        // Centers the form over the radio window. For example, a radio window at left 100
                        // and width 800 with a form 290 wide gives 100 + (800 - 290) / 2 = 355.
                        freqInputForm.setWindowLeft(_radioform.getWindowLeft() + ((_radioform.getWindowWidth() - freqInputForm.getWindowWidth()) / 2.0));
                        freqInputForm.setWindowTop(_radioform.getWindowTop() + ((_radioform.getWindowHeight() - freqInputForm.getWindowHeight()) / 2.0));
                        continue;
                    case 19:
                        state = 66;
                        continue;
                    case 21:
                        state = 66;
                        _btnmute_click();
                        continue;
                    case 23:
                        state = 66;
                        _handlelkey();
                        continue;
                    case 25:
                        state = 66;
                        _btnpttlock_action();
                        continue;
                    case 27:
                        state = 66;
                        if (_spaceheld) continue;
                        _spaceheld = true;
                        _btnptt_mousepressed(_m);
                        continue;
                    case 29:
                        state = 66;
                        _main.txMeterIndex = 0;
                        showErrorMessage("Tx meter set to SWR");
                        continue;
                    case 31:
                        state = 66;
                        _main.txMeterIndex = 1;
                        showErrorMessage("Tx meter set to POWER");
                        continue;
                    case 33:
                        state = 66;
                        _main.txMeterIndex = 4;
                        showErrorMessage("Tx meter set to VOLT");
                        continue;
                    case 35:
                        state = 66;
                        _btnconnect_click();
                        continue;
                    case 37:
                        state = 66;
                        _m = new NodeWrapper.MouseEventWrapper();
                        // Simulates a touch-down 30 px in from the bottom-right corner of the knob
                        // panel.
                        _pnlknobpanel_touch(_touch_action_down, (float) (_pnlknobpanel.getWidth() - 30.0), (float) (_pnlknobpanel.getHeight() - 30.0));
                        continue;
                    case 39:
                        state = 40;
                        _s = _rl.getValue("FREQ");
                        // Steps the current rig frequency up by main._stephz. A reading of "7100000"
                        // with a step of 10 gives 7100010. A FREQ value that does not parse as a
                        // number throws here.
                        _s = BA.NumberToString(Double.parseDouble(_s) + main._stephz);
                        continue;
                    case 40:
                        state = 45;
                        // Only a frequency accepted by isFrequencyAllowed is sent. applyPending runs
                        // before SET_FREQ.
                        if (_rl.isFrequencyAllowed(_s)) {
                            state = 42;
                            continue;
                        } else {
                            state = 44;
                            continue;
                        }
                    case 42:
                        state = 45;
                        _rl.applyPending();
                        _rl.sendCommand("SET_FREQ", _s);
                        continue;
                    case 44:
                        state = 45;
                        // Returns before state 66; the key was consumed in state 0.
                        showErrorMessage("Invalid frequency!");
                        return;
                    case 45:
                        state = 66;
                        continue;
                    case 47:
                        state = 48;
                        _s = _rl.getValue("FREQ");
                        // Same as the UP branch, with the step subtracted instead of added.
                        _s = BA.NumberToString(Double.parseDouble(_s) - main._stephz);
                        continue;
                    case 48:
                        state = 53;
                        if (_rl.isFrequencyAllowed(_s)) {
                            state = 50;
                            continue;
                        } else {
                            state = 52;
                            continue;
                        }
                    case 50:
                        state = 53;
                        _rl.applyPending();
                        _rl.sendCommand("SET_FREQ", _s);
                        continue;
                    case 52:
                        state = 53;
                        showErrorMessage("Invalid frequency!");
                        return;
                    case 53:
                        state = 66;
                        continue;
                    case 55:
                        state = 66;
                        _m = new NodeWrapper.MouseEventWrapper();
                        // Simulates a touch-down 30 px in from the bottom-left corner of the knob
                        // panel.
                        _pnlknobpanel_touch(_touch_action_down, 30.0f, (float) (_pnlknobpanel.getHeight() - 30.0));
                        continue;
                    case 57:
                        state = 66;
                        _handlewkey();
                        continue;
                    case 59:
                        state = 60;
                        continue;
                    case 60:
                        state = 65;
                        // Only the last character of the JavaFX key name is tested. "DIGIT3" and
                        // "NUMPAD3" both select band "3", and so does any other unlisted key whose
                        // name ends in a digit, such as "F3".
                        if (Common.IsNumber(_keycode.substring(_keycode.length() - 1))) {
                            state = 62;
                            continue;
                        } else {
                            continue;
                        }
                    case 62:
                        state = 65;
                        _rl.selectBand(_keycode.substring(_keycode.length() - 1));
                        continue;
                    case 65:
                        state = 66;
                        continue;
                    case 66:
                        state = -1;
                        // Every branch that reaches this state consumes the key (already done in
                        // state 0), so it does not propagate further once handled.
                        _e.Consume();
                        continue;
                    case 67:
                        state = 1;
                        _r = new Reflection();
                        _r.Target = _e.getObject();
                        // The key name comes from the event's getCode through reflection. It is
                        // the KeyCode constant name, such as "UP" or "DIGIT5", which is the form
                        // the switch compares against.
                        _keycode = BA.ObjectToString(_r.RunMethod("getCode"));
                        _s = "";
                        _m = new NodeWrapper.MouseEventWrapper();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }


    public static void _keyup_filter(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception {
        new ResumableSub_KeyUp_Filter(null, wrapper).resume(ba, null);
    }


/**
 * Resumable state machine for a click on an option label. Each case is one step, and state -1 ends
 * it.
 */
public static class ResumableSub_lblOpt_MouseClicked extends BA.ResumableSub {
jareccore parent;

LabelWrapper _l = null;
int _idx = 0;
String _t = "";
String _paramname = "";
String _value = "";
List _lst = null;
JavaObject _jo = null;
Object _e = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_l = new LabelWrapper();
// The clicked label is taken from the event sender, and its Tag carries the option index.
_l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (Label) Common.Sender(ba));
_idx = 0;
_t = "";
_paramname = "";
_value = "";
continue;

case 1:
this.state = 6;
// In CLI mode the click is ignored until the client is connected.
if (parent._main.operationMode == parent._main._op_cli) {
if (Common.Not(parent._main.linkedToServer)) {
this.state = 3;
}
}
continue;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
continue;

case 7:
this.state = 12;
// Only control and server modes require the rig link to be connected. Other modes skip this check.
if (parent._main.operationMode != parent._main._op_ctl && parent._main.operationMode != parent._main._op_srv) {
continue;
}
if (Common.Not(parent._main._connected)) {
this.state = 9;
}
continue;

case 9:
this.state = 12;
return;

case 12:
this.state = 13;
continue;

case 13:
this.state = 18;
if (parent._biglabelform.IsInitialized() && parent._biglabelform.getVisible()) {
this.state = 15;
}
continue;

case 15:
this.state = 18;
parent._biglabelform.Close();
continue;

case 18:
this.state = 19;
continue;

case 19:
this.state = 85;
// A non-numeric Tag jumps straight to state 85 and ends without doing anything.
if (Common.IsNumber(BA.ObjectToString(_l.getTag()))) {
this.state = 21;
}
continue;

case 21:
this.state = 22;
_idx = (int) BA.ObjectToNumber(_l.getTag());
parent.selectedIndex = _idx;
continue;

case 22:
//index 0 is the frequency, the others map to the parameter name list
this.state = 29;
if (_idx == 0) {
this.state = 24;
continue;
}
// Indexes 1 to size map to paramnames[idx - 1], so index 3 reads element 2. Any other index ends
// the click.
if (_idx > 0 && _idx <= parent._main._paramnames.getSize()) {
this.state = 26;
continue;
}
this.state = 28;
continue;

case 24:
this.state = 29;
_paramname = "FREQ";
continue;

case 26:
this.state = 29;
_paramname = BA.ObjectToString(parent._main._paramnames.Get(_idx - 1));
continue;

case 28:
this.state = 29;
return;

case 29:
this.state = 34;
if (_paramname.equals("")) {
this.state = 31;
}
continue;

case 31:
this.state = 34;
return;

case 34:
this.state = 35;
_t = "Parameter name: " + _paramname + "\n";
_t = _t + "Possible values: " + "\n" + parent.formatBandList() + "\n";
// An empty value from the rig link ends the click silently.
_value = parent._rl.getValue(_paramname);
continue;

case 35:
this.state = 40;
if (_value.equals("")) {
this.state = 37;
}
continue;

case 37:
this.state = 40;
return;

case 40:
this.state = 41;
continue;

case 41:
this.state = 54;
if (_paramname.equals("FREQ")) {
this.state = 43;
}
continue;

case 43:
this.state = 44;
// This puts each comma-separated possible value on its own line in the info label.
_t = _t.replace(",", ",\n");
parent.freqInputForm.Initialize(ba, "frmFreqInput", 290.0, 265.0);
parent.freqInputForm.getRootPane().LoadLayout(ba, "freqinput");
parent._lblfreqinfo.setText(_t + "\n" + "Enter desired frequency in MHz" + "\n");
parent._lblfreqinfo.setText(parent._lblfreqinfo.getText() + "and mode(optional) ex: 3.705lsb");
parent.freqInputForm.setAlwaysOnTop(true);
parent.freqInputForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(), "jarec.css"));
parent.freqInputForm.SetFormStyle("TRANSPARENT");
parent.freqInputForm.setBackColor(parent._jfx.Colors.Transparent);
parent.cssUtils._setbackgroundcolor(
        AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), parent.freqInputForm.getRootPane().getObject()),
        AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent._jfx.Colors.Transparent));
continue;

case 44:
this.state = 49;
// For the input form, the CAT test form is checked before the radio window when picking the owner.
if (parent._cattestform.IsInitialized() && parent._cattestform.getVisible()) {
this.state = 46;
continue;
}
if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) {
this.state = 48;
}
continue;

case 46:
this.state = 49;
parent.freqInputForm.SetOwner(parent._cattestform);
continue;

case 48:
this.state = 49;
parent.freqInputForm.SetOwner(parent._radioform);
continue;

case 49:
this.state = 50;
parent.freqInputForm.Show();
continue;

case 50:
this.state = 53;
if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) {
this.state = 52;
}
continue;

case 52:
//center the input form over its owner
this.state = 53;
// Example: with the owner at left 100 and width 500, the 290-wide form goes to 100 + (500 - 290) /
// 2 = 205.
parent.freqInputForm.setWindowLeft(parent._radioform.getWindowLeft() + (parent._radioform.getWindowWidth() - parent.freqInputForm.getWindowWidth()) / 2.0);
parent.freqInputForm.setWindowTop(parent._radioform.getWindowTop() + (parent._radioform.getWindowHeight() - parent.freqInputForm.getWindowHeight()) / 2.0);
continue;

case 53:
this.state = 54;
// The frequency path ends here once the input form is shown. Nothing is sent.
return;

case 54:
this.state = 55;
_lst = new List();
_lst = parent._rl._getparamoptions(_paramname);
continue;

case 55:
this.state = 66;
// With a single option, the current value is resent and the click ends. Two options, or ATU,
// toggle. Any other count goes straight to the big label.
if (_lst.getSize() == 1) {
this.state = 57;
continue;
}
if (_lst.getSize() != 2 && !_paramname.equals("ATU")) {
continue;
}
this.state = 59;
continue;

case 57:
this.state = 66;
parent._rl.sendCommand("SET_" + _paramname, _value);
return;

case 59:
this.state = 60;
continue;

case 60:
//two-valued parameter: switch to the other value
this.state = 65;
// If the current value matches neither entry, it is sent unchanged.
if (_lst.Get(0).equals(_value)) {
this.state = 62;
continue;
}
if (_lst.Get(1).equals(_value)) {
this.state = 64;
}
continue;

case 62:
this.state = 65;
_value = BA.ObjectToString(_lst.Get(1));
continue;

case 64:
this.state = 65;
_value = BA.ObjectToString(_lst.Get(0));
continue;

case 65:
this.state = 66;
parent._rl.sendCommand("SET_" + _paramname, _value);
// Sleep suspends the sub, and it resumes in case 86 after 20 ms.
Common.Sleep(ba, this, 20);
this.state = 86;
return;

case 66:
this.state = 67;
parent.selectedIndex = _idx;
parent._main._currentparamvalue = _value;
continue;

case 67:
this.state = 72;
if (parent._biglabelform.IsInitialized() && parent._biglabelform.getVisible()) {
this.state = 69;
}
continue;

case 69:
this.state = 72;
parent._biglabelform.Close();
continue;

case 72:
this.state = 73;
parent._biglabelform.Initialize(ba, "frmBigLabel", 400.0, 150.0);
parent._biglabelform.getRootPane().LoadLayout(ba, "biglabel");
parent._biglabelform.setResizable(false);
parent._biglabelform.setTitle("Use mouse scroll wheel to change value");
parent._biglabelform.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(), "jarec.css"));
_jo = new JavaObject();
_jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent._biglabelform.getRootPane().getObject());
// Scroll events on the root pane are raised through the "scroll" event prefix, so the value can be
// changed with the wheel.
_e = _jo.CreateEventFromUI(ba, "javafx.event.EventHandler", "scroll", Common.Null);
_jo.RunMethod("setOnScroll", new Object[]{_e});
parent._updatebiglabel(_paramname, _value);
parent._biglabelform.setAlwaysOnTop(true);
parent._biglabelform.SetFormStyle("TRANSPARENT");
parent._biglabelform.setBackColor(parent._jfx.Colors.Transparent);
parent.cssUtils._setbackgroundcolor(
        AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), parent._biglabelform.getRootPane().getObject()),
        AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent._jfx.Colors.Transparent));
continue;

case 73:
this.state = 78;
// For the big label the preference is reversed: the radio window is checked first.
if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) {
this.state = 75;
continue;
}
if (parent._cattestform.IsInitialized() && parent._cattestform.getVisible()) {
this.state = 77;
}
continue;

case 75:
this.state = 78;
parent._biglabelform.SetOwner(parent._radioform);
continue;

case 77:
this.state = 78;
parent._biglabelform.SetOwner(parent._cattestform);
continue;

case 78:
this.state = 79;
parent._biglabelform.Show();
// This first centers the label over the radio window using the anchor position. States 81 and 83 may then
// override it.
parent._biglabelform.setWindowLeft(parent._anchorleft + (parent._radioform.getWidth() - parent._biglabelform.getWidth()) / 2.0);
parent._biglabelform.setWindowTop(parent._anchortop + (parent._radioform.getHeight() - parent._biglabelform.getHeight()) / 2.0);
continue;

case 79:
this.state = 84;
if (parent._cattestform.IsInitialized() && parent._cattestform.getVisible()) {
this.state = 81;
continue;
}
if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) {
this.state = 83;
}
continue;

case 81:
//place the big label next to the clicked option label
this.state = 84;
// Example: an option label at left 250 puts the big label 50 px right of the options form's left
// edge.
parent._biglabelform.setWindowLeft(parent._cattestform.getWindowLeft() + parent._main.labels[_idx].getLeft() - 200.0);
parent._biglabelform.setWindowTop(parent._cattestform.getWindowTop() + parent._main.labels[_idx].getTop() - 55.0);
continue;

case 83:
this.state = 84;
parent._biglabelform.setWindowLeft(parent._radioform.getWindowLeft() + parent._main.labels[_idx].getLeft() - 200.0);
parent._biglabelform.setWindowTop(parent._radioform.getWindowTop() + parent._main.labels[_idx].getTop() - 55.0);
continue;

case 84:
this.state = 85;
continue;

case 85:
this.state = -1;
continue;

// After the pause, the big label is refreshed with the newly sent value.
case 86:
this.state = 66;
parent._updatebiglabel(_paramname, _value);
return;

default:
continue;
            }
        }
    }
}

	
	public static String _lblopt_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
anywheresoftware.b4j.objects.LabelWrapper _lbl = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl = anywheresoftware.b4j.objects.LabelWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.LabelWrapper(), (javafx.scene.control.Label)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
 // the label's tag holds the option index
selectedIndex = (int) (BA.ObjectToNumber(_lbl.getTag()));
return "";
}

/**
 * Sets the same 999 sentinel as _lblwpm_mouseexited, so leaving any option label clears the hover
 * index.
 */
public static String _lblopt_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
 // 999 marks that no option is hovered
selectedIndex = 999;
return "";
}

public static String _lblopt_mousemoved(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
return "";
}

public static void _lblopt_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
new ResumableSub_lblOpt_MouseClicked().resume(ba, null);
}

public static String _lblprxtxofflineguide_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
openUrl("https://www.radiodocs.example/pocketrxtx/doc30/pocketrxtx_v3.0.pdf");
return "";
}

public static String _lblprxtxofflineguide_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
// The hand cursor is set on the whole root pane of _qrform, so each link label's mouseexited
// must put back DEFAULT.
_qrform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}

public static String _lblprxtxofflineguide_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_qrform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}

public static String _lblprxtxonlineguide_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
openUrl("https://www.radiodocs.example/pocketrxtx/doc30/i.html");
return "";
}

public static String _lblprxtxonlineguide_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_qrform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}

public static String _lblprxtxonlineguide_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_qrform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}

public static String _lblprxtxpage_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
String _storeurl = "";
 // store page depends on the edition
if ((_edition).equals("3free")) { 
_storeurl = "https://play.google.com/store/apps/details?id=com.example.rxtx";}
else if((_edition).equals("3pro")) { 
_storeurl = "https://play.google.com/store/apps/details?id=com.example.rxtxpro";};
openUrl(_storeurl);
return "";
}

public static String _lblprxtxpage_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_qrform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}

public static String _lblprxtxpage_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_qrform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}

public static String _lblprxtxprovsfree_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
openUrl("https://www.radiodocs.example/pocketrxtx/doc30/i.html#_Pro_vs_Free");
return "";
}

public static String _lblprxtxprovsfree_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_qrform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}

public static String _lblprxtxprovsfree_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_qrform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}

public static String _lblpttcat_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_stylepttlabels();
_lblpttcat.setStyle(_activelabelstyle);
// With no PTT line in use, the COM combo is greyed and disabled. Otherwise the COM wait tick runs
// once at once.
if (main._currentptt.equals("NONE")) { 
_cmbpttcom.setStyle(_stylePrefix+"-fx-background-color: #303030");
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lblpttcom.setTextColor(_jfx.Colors.Gray);
 }else {
_tmrwaitforcom_tick();
 };
// The selection is stored in settings before _applysettings is called, so the rig link is applied
// after PTT is already stored.
main._selectedptt = "CAT";
main.settings.Put("PTT",main._selectedptt);
_rl.saveSettings();
return "";
}

public static String _lblpttdtr_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_stylepttlabels();
_lblpttdtr.setStyle(_activelabelstyle);
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lblpttcom.setTextColor(_jfx.Colors.Cyan);
// When DTR is already the current PTT line, the RTS key handler runs first, before the COM tick.
if (main._currentptt.equals("DTR")) { 
_lblkeyrts_mouseclicked(new anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper());
 };
_tmrwaitforcom_tick();
main._selectedptt = "DTR";
main.settings.Put("PTT",main._selectedptt);
_rl.saveSettings();
return "";
}

public static String _lblpttrts_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_stylepttlabels();
_lblpttrts.setStyle(_activelabelstyle);
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_lblpttcom.setTextColor(_jfx.Colors.Cyan);
// This mirrors the DTR case, with the two lines swapped.
if (main._currentptt.equals("RTS")) { 
_lblkeydtr_mouseclicked(new anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper());
 };
_tmrwaitforcom_tick();
main._selectedptt = "RTS";
main.settings.Put("PTT",main._selectedptt);
_rl.saveSettings();
return "";
}

public static String _lblwpm_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
int _wpmidx = 0;
anywheresoftware.b4j.object.JavaObject _jo = null;
Object _par = null;
// This is the position of CWSPEED in the comma list of received data. If it is absent, IndexOf
// gives -1 and nothing changes.
_wpmidx = _rl._split(main.labelsList,",").IndexOf("CWSPEED");
if (_wpmidx<0) { 
if (true) return "";};
// This is stored one above the list position, e.g. "FREQ,MODE,CWSPEED" gives position 2 and
// selectedIndex 3.
selectedIndex = _wpmidx+1;
main._speed = _rl.getValue("CWSPEED");
// A visible copy is closed before the form is initialized again, so only one speed popup is shown.
if (_biglabelform.IsInitialized() && _biglabelform.getVisible()) { 
_biglabelform.Close();
 };
_biglabelform.Initialize(ba,"frmBigLabel",400,150);
_biglabelform.getRootPane().LoadLayout(ba,"biglabel");
_biglabelform.setResizable(anywheresoftware.b4a.keywords.Common.False);
_biglabelform.setTitle("Use mouse scroll wheel to change value");
_biglabelform.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
_updatebiglabel("CWSPEED", main._speed);
 // route scroll events of the root pane to the "scroll" event
_jo = new anywheresoftware.b4j.object.JavaObject();
// setOnScroll holds a single handler, so repeated clicks replace the scroll hookup rather than
// stacking it.
_jo = anywheresoftware.b4j.object.JavaObject.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _biglabelform.getRootPane().getObject());
_par = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",anywheresoftware.b4a.keywords.Common.Null);
_jo.RunMethod("setOnScroll",new Object[]{_par});
// The current CWSPEED value is saved each time the popup opens.
_rl.sendCommand("CWSPEED",main._speed);
_biglabelform.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
// JavaFX allows the stage style and owner only before the first Show. Both calls must stay above
// Show.
_biglabelform.SetFormStyle("TRANSPARENT");
_biglabelform.setBackColor(_jfx.Colors.Transparent);
// The root pane background is also cleared, so only the layout's content shows on the transparent
// form.
cssUtils._setbackgroundcolor(anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), _biglabelform.getRootPane().getObject()),anywheresoftware.b4j.objects.JFX.PaintWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(), _jfx.Colors.Transparent));
_biglabelform.SetOwner(_radioform);
_biglabelform.Show();
 // place the form near the speed label of the radio window
_biglabelform.setWindowLeft(_radioform.getWindowLeft()+main.labels[_wpmidx+1].getLeft()-200);
_biglabelform.setWindowTop(_radioform.getWindowTop()+main.labels[_wpmidx+1].getTop()-55);
return "";
}

public static String _lblwpm_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
int _wpmidx = 0;
anywheresoftware.b4j.object.JavaObject _jo = null;
Object _par = null;
// Hovering hooks scroll on the keyer form's root pane, replacing any earlier handler, and points
// selectedIndex at CWSPEED.
_wpmidx = _rl._split(main.labelsList,",").IndexOf("CWSPEED");
if (_wpmidx<0) { 
if (true) return "";};
selectedIndex = _wpmidx+1;
main._speed = _rl.getValue("CWSPEED");
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = anywheresoftware.b4j.object.JavaObject.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _keyerform.getRootPane().getObject());
_par = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",anywheresoftware.b4a.keywords.Common.Null);
_jo.RunMethod("setOnScroll",new Object[]{_par});
return "";
}

public static String _lblwpm_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
selectedIndex = 999;
return "";
}

/**
 * Pressing resets zoom to x1 and applies it at once. Green marks the press until release restores
 * cyan.
 */
public static String _lblzoom_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_lblzoom.setTextColor(_jfx.Colors.Green);
main.zoomLevel = 1;
_lblzoom.setText("Zoom(x1)");
_rl.applyZoom();
return "";
}

public static String _lblzoom_mousereleased(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_lblzoom.setTextColor(_jfx.Colors.Cyan);
return "";
}


    public static String _lblzoomdown_mousepressed(NodeWrapper.MouseEventWrapper event) throws Exception {
        // Green marks the pressed state, and the release handler restores cyan.
        _lblzoomdown.setTextColor(_jfx.Colors.Green);
        // Zooming out stops at 1. The label is still refreshed when the level does not change.
        if (main.zoomLevel > 1) {
            main.zoomLevel--;
            _rl.applyZoom();
        }
        _lblzoom.setText("Zoom(x" + BA.NumberToString(main.zoomLevel) + ")");
        return "";
    }

    public static String _lblzoomdown_mousereleased(NodeWrapper.MouseEventWrapper event) throws Exception {
        _lblzoomdown.setTextColor(_jfx.Colors.Cyan);
        return "";
    }

    public static String _lblzoomup_mousepressed(NodeWrapper.MouseEventWrapper event) throws Exception {
        _lblzoomup.setTextColor(_jfx.Colors.Green);
        main.zoomLevel++;
        _rl.applyZoom();
        _lblzoom.setText("Zoom(x" + BA.NumberToString(main.zoomLevel) + ")");
        return "";
    }

    public static String _lblzoomup_mousereleased(NodeWrapper.MouseEventWrapper event) throws Exception {
        _lblzoomup.setTextColor(_jfx.Colors.Cyan);
        return "";
    }


    // Appends a time-stamped line to jarec.log when debugging is enabled
    public static String logDebug(String msg) throws Exception {
        // Runs only when _debugenabled is true. Empty or whitespace-only messages are dropped so
        // the log gets no bare timestamp lines.
        if (!Common.Not(_debugenabled) && !msg.trim().equals("")) {
            DateTime.setTimeFormat("HH:mm:ss");
            String txt = DateTime.Time(DateTime.getNow()) + " : " + msg;
            txt = txt + "\n";
            // The true flag opens jarec.log for appending, so each call adds one line after the
            // existing content instead of replacing the file.
            File.OutputStreamWrapper out = File.OpenOutput(File.getDirApp(), "jarec.log", true);
            byte[] bytes = txt.getBytes("utf8");
            out.WriteBytes(bytes, 0, bytes.length);
            out.Close();
            return "";
        }
        return "";
    }


//----------------------------------------------------------------
// SERIAL COMMUNICATION CMDS
// ------------------------------------------------------------------------

    public static void startCommandLoop(final String _cmd) throws Exception{
        // Starts the loop at state 0 and returns once the first command is sent and the first
        // Sleep begins. If pollingActive is false at that point, nothing is sent.
        new ResumableSub_LoopReadOneParameter(null,_cmd).resume(ba, null);
    }


    // Sends the command every 100 ms for as long as polling is active
    public static class ResumableSub_LoopReadOneParameter extends BA.ResumableSub {
        public ResumableSub_LoopReadOneParameter(ro.lanbelio.jarec_j8.jareccore parent,String _cmd) {
            this.parent = parent;
            this._cmd = _cmd;
        }
        ro.lanbelio.jarec_j8.jareccore parent;
        String _cmd;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 4;
                        if (jareccore.pollingActive) {state = 3;}
                        break;
                    case 3:
                        state = 1;
                        _rl.sendCommand(this._cmd,"");
                        Common.Sleep(ba, this, 100);
                        // This overrides the state 1 set above. It must be set before returning so
                        // that when Sleep resumes this sub it goes through state 5 back to the
                        // polling check.
                        this.state = 5;
                        return;
                    case 5:
                        state = 1;
                        break;
                    case 4:
                        state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static String _lvrecdata_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
        // The two lists are kept row-aligned. Clicking either one selects the same index in the
        // other and scrolls both to it.
        _lvvalue.setSelectedIndex(_lvrecdata.getSelectedIndex());
        _lvrecdata.ScrollTo(_lvvalue.getSelectedIndex());
        _lvvalue.ScrollTo(_lvvalue.getSelectedIndex());
        return "";
    }

    public static String _lvrecdata_mousemoved(NodeWrapper.MouseEventWrapper event) throws Exception {
        selectedIndex = 999;
        return "";
    }

    public static String _lvvalue_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
        _lvrecdata.setSelectedIndex(_lvvalue.getSelectedIndex());
        _lvrecdata.ScrollTo(_lvvalue.getSelectedIndex());
        _lvvalue.ScrollTo(_lvvalue.getSelectedIndex());
        return "";
    }

    public static String _lvvalue_mousemoved(NodeWrapper.MouseEventWrapper event) throws Exception {
        selectedIndex = 999;
        return "";
    }

//----------------------------------------------------------------
// MAIN FORM
//
    public static String _mainform_closed() throws Exception {
        logDebug("main form closed");
        return "";
    }

    public static String _mainform_closerequest(NodeWrapper.ConcreteEventWrapper eventData) throws Exception {
        // Consuming the event stops the window from closing on its own, so confirmExit decides
        // whether the app exits.
        if (eventData.IsInitialized()) {eventData.Consume();}
        _confirmexit();
        return "";
    }

//----------------------------------------------------------------
// MAIN FORM UI HANDLERS
// ------------------------------------------------------------------------

    public static String _mainform_mousedragged(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        JavaObject mevt = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), eventData.getObject());
        double newX = BA.ObjectToNumber(mevt.RunMethod("getScreenX",(Object[]) Common.Null));
        double newY = BA.ObjectToNumber(mevt.RunMethod("getScreenY",(Object[]) Common.Null));
        // Subtracting the grab offset keeps the grabbed point under the cursor. Grabbed at x=40
        // with the cursor at screen x=500, the left edge becomes 460.
        _mainform.setWindowLeft(newX - jareccore._dragoffsetx);
        _mainform.setWindowTop(newY - jareccore._dragoffsety);
        return "";
    }

    public static String _mainform_mousepressed(NodeWrapper.MouseEventWrapper event) throws Exception {
        // These are local coordinates inside the form, taken at press time, for use by the drag
        // handler.
        jareccore._dragoffsetx = event.getX();
        jareccore._dragoffsety = event.getY();
        return "";
    }

    public static String _mainform_mousereleased(NodeWrapper.MouseEventWrapper event) throws Exception {
        // Stores the final position in settings only on release, not on every drag step.
        jareccore._anchortop = jareccore._mainform.getWindowTop();
        jareccore._anchorleft = jareccore._mainform.getWindowLeft();
        main._globals.Put("maintop", jareccore._anchortop);
        main._globals.Put("mainleft", jareccore._anchorleft);
        jareccore._rl.saveSettings();
        return "";
    }

    public static String _mainicon_doubleclick() throws Exception {
        formutils._setformminimized(jareccore._mainform, false);
        jareccore._systemtray.RemoveTrayIcon(jareccore._trayicon);
        return "";
    }

    public static String _mainicon_menuclick(String menu) throws Exception {
        // Maps "Open" to 0 and "Exit" to 1. Any other menu text does nothing.
        switch (BA.switchObjectToInt(menu,"Open","Exit")) {
            case 0: {
                // Removes the tray icon and restores the form, the same as a double click on the
                // tray icon.
                jareccore._systemtray.RemoveTrayIcon(jareccore._trayicon);
                formutils._setformminimized(jareccore._mainform, false);
                break; }
            case 1: {
                _confirmexit();
                break; }
            default:
                break;
        }
        return "";
    }


	
	
	
	public static String showSwrWindow() throws Exception{ 
		// A second call while the SWR window is already open does nothing, so the window and its
		// grid are never rebuilt over a visible one.
		if (_swrform.IsInitialized() && _swrform.getVisible())
                    return "";

		// A band limit of zero means no ITU region has been chosen yet. The chart has nothing to
		// span without it.
		if (_main._iitu == 0) {
			showErrorMessage("Set band limits (ITU region) first!");
			return "";
                }
		// A connection still in progress also counts as connected here.
		if (_main._connected==false && !_main.connecting) {
			showErrorMessage("This command can be used only when connected to the radio!");
			return "";
                }
		_swrform.Initialize(ba, "frmSWR", 710, 410);
		_swrform.getRootPane().LoadLayout(ba, "swr");
		_swrform.setTitle("SWR measurement for the current band");
		_swrform.setAlwaysOnTop(true);
		_swrform.SetFormStyle("TRANSPARENT");
		_swrform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
		_swrform.setBackColor(_jfx.Colors.Transparent);
		cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),_swrform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent));
		_swrform.SetOwner(_radioform);
		// grid of the SWR chart
		_cvsswr.DrawLine(0,295,600,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-20,600,295-20,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-40,600,295-40,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-60,600,295-60,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-80,600,295-80,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-100,600,295-100,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-160,600,295-160,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-195,600,295-195,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-220,600,295-220,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-250,600,295-250,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,0,600,0,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,0,0,295,_jfx.Colors.Gray,1);
		
		// Vertical lines every 60 px across the 600 px width give ten equal columns.
		_cvsswr.DrawLine(60,0,60,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(120,0,120,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(180,0,180,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(240,0,240,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(300,0,300,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(360,0,360,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(420,0,420,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(480,0,480,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(540,0,540,295,_jfx.Colors.Gray,1);
		_cvsswr.DrawLine(600,0,600,295,_jfx.Colors.Gray,1);

		// Items are added each time the window is built. Index 0 selects "AUTO".
		_cmbscansteps.getItems().AddAll(_rl._split("AUTO,10,20,30,50,100", ","));
		_cmbscansteps.setSelectedIndex(0);

		_swrform.Show();
		_chkqsy.setChecked(_qsyintx);
		_chk20khz.setChecked(_scan20khz);

		// Aligns the bottom edge with the bottom of _radioform and centres it horizontally. For
		// example, a left of 100 and a width of 800 with a 710 px window give 100 + 45 = 145.
		_swrform.setWindowTop(_radioform.getWindowTop() + _radioform.getWindowHeight() - _swrform.getWindowHeight());
		_swrform.setWindowLeft(_radioform.getWindowLeft() + (_radioform.getWindowWidth() - _swrform.getWindowWidth())/2);
		_swrform.setAlwaysOnTop(true);
		
		return "";
	}

	
	public static boolean showMessageBox(Form tform, String mboxStr, String txtOK, String txtCANCEL) throws Exception{
		// More than four newline-separated tokens switch to the larger layout so long text fits.
		if (_rl.countOccurrences(mboxStr, "\n")>4) {
			_msgboxform.Initialize(ba, "frmMsgBox", 420,390);
			_msgboxform.getRootPane().LoadLayout(ba, "msgboxbig");
			}
		 else {
			_msgboxform.Initialize(ba, "frmMsgBox", 300,170);
			_msgboxform.getRootPane().LoadLayout(ba, "msgbox");
		}

		_msgboxform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
		_msgboxform.setAlwaysOnTop(true);
		_msgboxform.SetFormStyle("TRANSPARENT");
		_msgboxform.setBackColor(_jfx.Colors.Transparent);
		cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),_msgboxform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent));
		
		_btnmsgboxok.setText(txtOK);
                // The tag is cleared before showing, so an "OK" left from an earlier box cannot
                // make this one return true.
                _btnmsgboxok.setTag("");
                _lblmsgbox.setText(mboxStr);
                _lblmsgbox.setStyle(_lblmsgbox.getStyle()+"-fx-text-alignment: center");
                // An empty cancel text gives a single-button box. Only _btnmsgboxok2 stays
                // visible, and it shows the OK text.
                if (txtCANCEL.equals("")) {
                    _btnmsgboxok2.setVisible(true);
                    _btnmsgboxok2.setText(txtOK);
                    _btnmsgboxcancel.setVisible(false);
                    _btnmsgboxok.setVisible(false);
                    }
                else
                    _btnmsgboxcancel.setText(txtCANCEL);
                _msgboxform.SetOwner(tform);
		// Centred on _mainform at the stored anchor position, whichever form is passed as owner.
		_msgboxform.setWindowLeft(_anchorleft + (_mainform.getWidth()-_msgboxform.getWidth())/2);
		_msgboxform.setWindowTop(_anchortop + (_mainform.getHeight()-_msgboxform.getHeight())/2);
		// Blocks until the box is closed. The result is then read from the OK button's tag.
		_msgboxform.ShowAndWait();
	    if (_btnmsgboxok.getTag().equals("OK")) {
                return true;
                }
            else
                {
                return false;
                }
	}


	public static boolean showMessageBoxOnMain(String mboxStr, String txtOK, String txtCANCEL) throws Exception {
		return showMessageBox(_mainform, mboxStr, txtOK, txtCANCEL);
	}

	public static String _mic_level(int level) throws Exception{
		
		return "";
	}

	
	public static String _mnuaudioloopback_selectedchange(boolean state) throws Exception{
		if (state==true) _loopbackenabled = true;
		else _loopbackenabled = false;
		// Switching loopback either way resets the modulation level and the speaker meter to zero.
		setModulationLevel(0.0F);
		_pgbspklevel.setProgress(0);
		_updatenetaudiolabel();
		return "";
	}


	public static String _mnuautoinfo_selectedchange(boolean state) throws Exception{
		return "";
	}

	
	public static String _mnuautopoff_selectedchange(boolean state) throws Exception{
		if (state==true) _main.autoPoffEnabled = true;
		else _main.autoPoffEnabled = false;
		// The setting is stored under "bAutoPOFF" and written out at once, so it survives a
		// restart.
		_main.settings.Put("bAutoPOFF", _main.autoPoffEnabled);
		_rl.saveSettings();
		return "";
	}

	
	public static String _mnuautopon_selectedchange(boolean state) throws Exception{
		if (state==true) _main.autoPonEnabled = true;
		else _main.autoPonEnabled = false;
		// The setting is persisted immediately under "bAutoPON", the same way as auto power-off.
		_main.settings.Put("bAutoPON", _main.autoPonEnabled);
		_rl.saveSettings();
		return "";
	}


	/**
	 * Handles every call log menu item, choosing the action from the tag of the item that fired
	 * it.
	 */
	public static String _mnucalllog_action() throws Exception {
		MenuItemWrapper.ConcreteMenuItemWrapper mnuSender = null;
		String tmpstr = "";

		try {
			mnuSender = new MenuItemWrapper.ConcreteMenuItemWrapper();
			// The sender must be a MenuItem. If the cast fails, the error is logged and mnuSender
			// stays the empty wrapper from the line above.
			mnuSender = AbsObjectWrapper.ConvertToWrapper(
			new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem)
			(Common.Sender(ba)));
		} catch (Exception e) {
			ba.setLastException(e);
			logDebug("call log error: " + Common.LastException(ba).getMessage());
		}
		_dialog._initialize(ba, AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _calllogform.getRootPane().getObject()));
		b4xinputtemplate inputTemplate = new b4xinputtemplate();
		inputTemplate._initialize(ba);

		// Tags map to cases by their position in this list. A tag that matches none falls through
		// to default and does nothing.
		switch (BA.switchObjectToInt(mnuSender.getTag(),"Exit","Open","SaveAs","New","QRZcredentials","QRZkey")) {
		case 0:
			//close _calllogform
			_calllogform.Close();
			//close _qrzdetailsform
			if (_qrzdetailsform.IsInitialized() && _qrzdetailsform.getVisible()) _qrzdetailsform.Close();
			break;
		case 1:
			FileChooserWrapper fc = new FileChooserWrapper();
			fc.Initialize();
			fc.setInitialDirectory(main._logfolder);
			fc.SetExtensionFilter("ADIF Call Log file", Common.ArrayToList(new Object[]{"*.adi"}));
			fc.setTitle("Choose ADIF file to use");
			tmpstr = fc.ShowOpen(_calllogform);
			//split the chosen path into folder and file name
			String fn = tmpstr, dir2 = "";
			// Windows paths use backslashes, others use slashes.
			if (Common.GetSystemProperty("os.name","").contains("indows")) {
				while (fn.contains("\\")) fn = fn.substring(fn.indexOf("\\") + 1);
				// For example, "C:\logs\a.adi" gives fn "a.adi" and dir2 "C:\logs".
				dir2 = tmpstr.replace("\\" + fn, "");
			} else {
				while(fn.contains("/")) fn = fn.substring(fn.indexOf("/") + 1);
				dir2 = tmpstr.replace("/" + fn, "");
			}
			_rl.loadAdifFile
				(dir2,fn);
			break;
		case 2:
			tmpstr = saveLogFile();
			break;
		// The new log holds only the ADIF header record, and the current file name is cleared
		// before saving.
		case 3:
			showMessageBox(_calllogform, "Initializing a new Call Log", "OK", "");
			main._logfilename = "";
			main._calllogs.Initialize();
			main._calllogs.Add(_rl.adifHeader());
			tmpstr = saveLogFile();
			break;
		case 4:
			startQrzCredentials();
			break;
		case 5:
			_rl.requestQrzKey();
			break;
		default:
			break;
		}

		return "";
	}


	public static void _mnucattest_action() throws Exception{
		new ResumableSub_mnuCATtest_Action(null).resume(ba, null);
	}



	// Builds and shows the CAT test window; runs as a resumable sub so it can wait between steps.
	public static class ResumableSub_mnuCATtest_Action extends BA.ResumableSub {
		public ResumableSub_mnuCATtest_Action(jareccore parent) {
			this.parent = parent;
		}

		ro.lanbelio.jarec_j8.jareccore parent;
		int index = 0;
		JavaObject javaObj = null;
		Object eventHandler = null;
		int left = 0;
		int top = 0;
		int width = 0;
		int height = 0;
		String cmd = "";
		int step12;
		int limit12;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			// Each pass runs the case for the current state. A case sets the next state and breaks
			// back into this loop. A case that returns after Sleep resumes later at the state it
			// set last.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						index = 0;
						if (true) break;
						
					case 1:
						//if
						this.state = 6;
						if (ro.lanbelio.jarec_j8.main.pendingLoad) { 
							this.state = 3;
						}if (true) break;
						
					case 3:
						this.state = 6;
						ro.lanbelio.jarec_j8.main.pendingLoad = false;
						if (true) break;
						
					case 6:
						this.state = 7;
						_cattestform.Initialize(ba, "frmCATtest", 970.0, 700.0);
						_cattestform.getRootPane().LoadLayout(ba, "cattest2");
						_btnptt.setId("ptt");
						_cattestform.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
						javaObj = new JavaObject();
						// Wraps the root pane so a JavaFX scroll handler can be attached. It
						// raises "scroll" events for the whole form.
						javaObj = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _cattestform.getRootPane().getObject());
						eventHandler = javaObj.CreateEventFromUI(ba, "javafx.event.EventHandler", "scroll", Common.Null);
						javaObj.RunMethod("setOnScroll", new Object[]{eventHandler});
						// The array position is the label number. It becomes the label's tag and
						// the index into meterNodes, so the order must match meterNodes.
						main.labels = new anywheresoftware.b4j.objects.LabelWrapper[]{_lbl0,_lbl1,_lbl2,_lbl3,_lbl4,_lbl5,_lbl6,_lbl7,_lbl8,_lbl9,_lbl10,_lbl11,_lbl12,_lbl13,_lbl14,_lbl15,_lbl16,_lbl17,_lbl18,_lbl19,_lbl20,_lbl21,_lbl22,_lbl23,_lbl24,_lbl25,_lbl26,_lbl27,_lbl28,_lbl29,_lbl30,_lbl31,_lbl32,_lbl33,_lbl34,_lbl35,_lbl36,_lbl37,_lbl38};
						main.initLabels(ro.lanbelio.jarec_j8.main.labels.length);
						if (true) break;
						
					case 7:
						//for
						this.state = 10;
						step12 = 1;
						// The loop covers indexes 0 to length-1. An empty labels array adds no
						// meter bars.
						limit12 = ro.lanbelio.jarec_j8.main.labels.length-1;
						index = 0 ;
						this.state = 57;
						if (true) break;

					case 9:
						this.state = 58;
						ro.lanbelio.jarec_j8.main.labels[index].setTag(""+BA.NumberToString(index));
						left = 0;
						top = 0;
						width = 0;
						height = 0;
						left = (int) (ro.lanbelio.jarec_j8.main.labels[index].getLeft());
						top = (int) (ro.lanbelio.jarec_j8.main.labels[index].getTop());
						width = (int) (ro.lanbelio.jarec_j8.main.labels[index].getPrefWidth());
						// Places a bar in the bottom sixth of each label, using 80% of its width
						// and centred. For example, left 100, top 50, width 60, height 24 gives a
						// bar at 106, 70 that is 48 wide and 2 high. The int casts truncate.
						left = (int) (left+0.1*width);
						width = (int) (0.8*width);
						height = (int) (ro.lanbelio.jarec_j8.main.labels[index].getPrefHeight());
						top = (int) (top+5*height/(double)6);
						height = (int) (height/(double)12);
						_cattestform.getRootPane().AddNode(ro.lanbelio.jarec_j8.main.canvases[index].getObject(), left, top, width, height);
						if (true) break;

					case 10:
						//if
						this.state = 13;
						if (ro.lanbelio.jarec_j8.main.pocketConnected) { 
							this.state = 12;
						}if (true) break;

					case 12:
						this.state = 13;
						// The form is initialized but never shown, and the sub ends here.
						jareccore.showErrorMessage("You cannot control the radio when connected from Pocket RxTx");
						return;

					case 13:
						this.state = 14;
						_cattestform.setResizable(false);
						_cmbcmdformat.getItems().Clear();
						// IndexOf on these items gives the position used when the saved command is
						// restored. "SET" is 0.
						_cmbcmdformat.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"SET","READ","PAT","CAL","STR","HEX"}));
						_sldparameter.setVisible(false);
						_lblsldvalue.setVisible(false);
						_answers.Initialize();
						// Nodes stack in the order they are added: panel, overlay, meter canvas,
						// then the two buttons on top.
						_cattestform.getRootPane().AddNode(ro.lanbelio.jarec_j8.main._meterbacking.getObject(), _imgmeter.getLeft(), _imgmeter.getTop(), _imgmeter.getWidth(), _imgmeter.getHeight());
						_cattestform.getRootPane().AddNode(ro.lanbelio.jarec_j8.main._meterledbacking.getObject(), _imgmeter.getLeft(), _imgmeter.getTop(), _imgmeter.getWidth(), _imgmeter.getHeight());
						_imgmeter.SetImage(_jfx.LoadImage(Common.File.getDirAssets(),"meterdark.png").getObject());
						_rl.sendLevel(0.0, 1);
						_lblmeter.setTextColor(JFX.Colors.DarkGray);
						_knobimage.Initialize(Common.File.getDirAssets(),"knob.png");
						_knobangle = (short) (0);
						// The canvas is cleared first so the knob image is not drawn over the
						// previous frame.
						_cvsknob.ClearRect(0,0,_cvsknob.getWidth(),_cvsknob.getHeight());
						_cvsknob.DrawImageRotated(_knobimage.getObject(),0,0,_cvsknob.getWidth(),_cvsknob.getHeight(),_knobangle);
						_imgknobbk.SetImage(_jfx.LoadImage(Common.File.getDirAssets(),"knobkg.png").getObject());
						if (true) break;
						
					case 14:
						//if
						this.state = 19;
						if (ro.lanbelio.jarec_j8.main.pttActive) { 
							this.state = 16;
						}else {
							this.state = 18;
						}if (true) break;

					case 16:
						this.state = 19;
						_lblmeter.setText(ro.lanbelio.jarec_j8.main.txMeterNames[ro.lanbelio.jarec_j8.main.txMeterIndex]);
						if (true) break;

					case 18:
						this.state = 19;
						_lblmeter.setText(ro.lanbelio.jarec_j8.main.rxMeterNames[ro.lanbelio.jarec_j8.main.rxMeterIndex]);
						if (true) break;

					case 19:
						this.state = 20;
						_cattestform.getRootPane().AddNode(ro.lanbelio.jarec_j8.main._cvsmeter.getObject(), _imgmeter.getLeft(), _imgmeter.getTop(), _imgmeter.getWidth(), _imgmeter.getHeight());
						if (true) break;

					case 20:
						//if
						this.state = 25;
						if (_btnmeter.IsInitialized()) { 
							this.state = 22;
						}if (true) break;

					case 22:
						this.state = 25;
						// The button is detached from where it was before being added to this
						// form.
						_btnmeter.RemoveNodeFromParent();
						if (true) break;

					case 25:
						this.state = 26;
						_cattestform.getRootPane().AddNode(_btnmeter.getObject(), _imgmeter.getLeft()+10, _imgmeter.getTop()+10, 110, 30);
						if (true) break;

					case 26:
						//if
						this.state = 31;
						if (_btnconnect.IsInitialized()) { 
							this.state = 28;
						}if (true) break;

					case 28:
						this.state = 31;
						_btnconnect.RemoveNodeFromParent();
						if (true) break;

					case 31:
						this.state = 32;
						_btnconnect.setId("connect");
						// Right-aligned with a 10 px margin. With an image at left 20 and width
						// 400, the button spans 300 to 410.
						_cattestform.getRootPane().AddNode(_btnconnect.getObject(), _imgmeter.getLeft()+_imgmeter.getWidth()-120, _imgmeter.getTop()+10, 110, 30);
						ro.lanbelio.jarec_j8.main.meterLevel = 0;
						_rl.sendLevel(0.0, 1);
						if (true) break;

					case 32:
						//if
						this.state = 37;
						if ((ro.lanbelio.jarec_j8.main._sanswerformat).equals("PANEL")) { 
							this.state = 34;
						}else {
							this.state = 36;
						}if (true) break;

					case 34:
						this.state = 37;
						jareccore.resetVisibility();
						if (true) break;

					case 36:
						this.state = 37;
						jareccore.resetDisplay();
						if (true) break;

					case 37:
						//if
						this.state = 40;
						// A file is opened only when a name is set and the file exists in
						// configDir.
						if (!(ro.lanbelio.jarec_j8.main.radioFileName).equals("") && File.Exists(ro.lanbelio.jarec_j8.main.configDir,ro.lanbelio.jarec_j8.main.radioFileName)) { 
							this.state = 39;
						}if (true) break;

					case 39:
						this.state = 40;
						_rl.loadConfig(ro.lanbelio.jarec_j8.main.configDir,ro.lanbelio.jarec_j8.main.radioFileName);
						if (true) break;

					case 40:
						this.state = 41;
						jareccore._updateformtitle(_cattestform);
						jareccore._populateradiofields();
						cmd = "";
						cmd = BA.ObjectToString(ro.lanbelio.jarec_j8.main.settings.GetDefault("sCurrentCmd",""));
						if (true) break;

					case 41:
						//if
						this.state = 50;
						// Only "SET", "READ" and "PAT" commands containing "_" restore the format.
						// The text before the first "_" is the format name, so "READ_X" gives
						// "READ", index 1.
						if (cmd.contains("_") && (cmd.startsWith("SET") || cmd.startsWith("READ") || cmd.startsWith("PAT"))) { 
							this.state = 43;
						}if (true) break;

					case 43:
						this.state = 44;
						// This reuses the loop counter, which is finished at this point.
						index = _cmbcmdformat.getItems().IndexOf(cmd.substring(0,cmd.indexOf("_")));
						if (true) break;

					case 44:
						//if
						this.state = 49;
						// IndexOf returns -1 when the prefix is absent; any other index is
						// applied.
						if (index>-1) { 
							this.state = 46;
						}if (true) break;

					case 46:
						this.state = 49;
						_cmbcmdformat.setSelectedIndex(index);
						if (true) break;

					case 49:
						this.state = 50;
						;
						if (true) break;

					case 50:
						this.state = 51;
						;
						anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
						// Sets state 59, overriding the state set just above. After 100 ms the
						// saved command is looked up in _cmbcommand, then case 51 applies it.
						this.state = 59;
						return;
					case 51:
						this.state = 56;
						;
						if (index>-1) { 
							this.state = 53;
						}if (true) break;

					case 53:
						this.state = 56;
						_cmbcommand.setSelectedIndex(index);
						if (true) break;

					case 56:
						this.state = -1;
						;
						anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
						// Overrides the -1 above. The final setup in case 60 runs after a further
						// 100 ms.
						this.state = 60;
						return;
					case 57:
						this.state = 10;
						// Shared for-loop test: it enters the body (case 9) while the index is
						// within the limit, otherwise it continues at case 10.
						if (step12 > 0 && index <= limit12 || step12 < 0 && index >= limit12) this.state = 9;
						if (true) break;
					case 58:
						this.state = 57;
						index = index + step12 ;
						if (true) break;
					case 59:
						this.state = 51;
						index = _cmbcommand.getItems().IndexOf(cmd);
						;
						if (true) break;
					case 60:
						this.state = -1;
						;
						jareccore._setbandtooltips();
						jareccore._refreshtunermenu(jareccore._mnuconfigbuilder);
						jareccore.hideForm(jareccore._mainform);
						// Stage style can only be set before the form is first shown.
						_cattestform.SetFormStyle("TRANSPARENT");
						_cattestform.setBackColor(JFX.Colors.Transparent);
						cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _cattestform.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
						_cattestform.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
						_rl.sendLevel(0.0, 1);
						_cattestform.Show();
						// Called after Show so the form's reported size is its shown size. This
						// centres it on the main form's anchor: with anchor 200, width 970 and
						// main width 600, left becomes 15.
						_cattestform.setWindowLeft(_anchorleft-(_cattestform.getWidth()-_mainform.getWidth())/2);
						_cattestform.setWindowTop(_anchortop-(_cattestform.getHeight()-_mainform.getHeight())/2);
						jareccore.setBusy(anywheresoftware.b4a.keywords.Common.False);
						if (true) break;
					
				}
			}
		}
	}


public static String  _mnuclient_action() throws Exception{
showErrorMessage("Client mode not yet functional");
return "";
}

/**
 * Handles every builder menu item, picking the action from the tag of the item that raised the
 * event.
 */
public static String  _mnuconfigbuilder_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
FileChooserWrapper _fs = null;
String _defpath = "";
String _filename = "";
String _sep = "";
String _dir = "";
String _pstr = "";
String _tmpstr = "";
Shell _s = null;
List _args = null;
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
try {
// The sender is cast to a plain menu item first, so _mi is already set if the check-item cast
// below throws.
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
_cmi = new MenuItemWrapper.CheckMenuItemWrapper();
// A plain menu item makes this cast throw; the catch only records the exception, and the switch
// still runs on _mi's tag.
_cmi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(Common.Sender(ba)));
 }
catch (Exception e10) {
			ba.setLastException(e10);
 };
// The case numbers follow the order of the tags in this list, starting at 0. A tag that is not
// listed runs no case.
switch (BA.switchObjectToInt(_mi.getTag(),"cfgOpen","SaveAs","cfgDownload","cfgReDownload","None","Transceiver","External","BTMLC","OtherParams","CATproto","Exit")) {
case 0:
openConfig();
 break;
case 1:
_fs = new FileChooserWrapper();
_fs.Initialize();
_fs.setInitialDirectory(_main.configDir);
_fs.SetExtensionFilter("Radio configs",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"*.radio4"}));
_fs.setTitle("Choose radio config file");
_fs.setInitialFileName(_txtradiobrand.getText().trim().toLowerCase()+"_"+_txtradiomodel.getText().trim().toLowerCase()+".radio4");
_defpath = _fs.ShowSave(_cattestform);
// An empty path or a bare extension means no file name was chosen, so nothing is written.
if (_defpath.equals("") || _defpath.equals(".radio4")) { 
if (true) return "";
 }else {
_filename = _defpath;
if (getOsType().equals("WINDOWS")) { 
_sep = "\\";}
else {
_sep = "/";};
 // keep only the part after the last separator
while (_filename.contains(_sep)) {
// Each pass drops everything up to the first separator, so for "/home/u/icom_x.radio4" the loop
// ends with "icom_x.radio4".
_filename = _filename.substring(_filename.indexOf(_sep)+1);
 }
;
// Removing the separator and the name gives the folder, so "/home/u/icom_x.radio4" gives
// "/home/u".
_dir = _defpath.replace(_sep+_filename,"");
_main._radiobrand = _txtradiobrand.getText().trim().toLowerCase();
_main._radiomodel = _txtradiomodel.getText().trim().toLowerCase();
// The config text is written as UTF-8 bytes, replacing any file with the same name.
anywheresoftware.b4a.keywords.Common.File.WriteBytes(_dir,_filename,byteconverter.StringToBytes(buildConfigText(),"UTF-8"));
showMessageBox(_mainform,"File saved as "+_filename,"OK","");
 };
 break;
case 2:
_downloadradioconfig();
 break;
case 3:
downloadCurrentConfig(_cattestform);
 break;
case 4:
_ontunermenuclick(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("None"))));
 break;
case 5:
_ontunermenuclick(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("Transceiver"))));
 break;
case 6:
_ontunermenuclick(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("External"))));
 break;
case 7:
_ontunermenuclick(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(_menuitems.Get("BTMLC"))));
 break;
case 8:
// The form is rebuilt each time this item is chosen. Loading the layout sets the text fields,
// labels and combo boxes used below.
otherParamsForm.Initialize(ba,"",590.0,505.0);
otherParamsForm.getRootPane().LoadLayout(ba,"otherparams");
otherParamsForm.setResizable(anywheresoftware.b4a.keywords.Common.False);
otherParamsForm.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
_txtpic.setText(_main._picname);
// The lists are cleared before filling so that opening the form again does not repeat the entries.
_cmbtunepwr.getItems().Clear();
_cmbtunemode.getItems().Clear();
_cmbtunepwr.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"0.5","1","5","10"}));
// The stored tune power is matched as a string, so it is only selected when it equals one of the
// four listed values.
_cmbtunepwr.setSelectedIndex(_cmbtunepwr.getItems().IndexOf(_main._tunepower));
_cmbtunemode.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AM","FM","CW"}));
_cmbtunemode.setSelectedIndex(_cmbtunemode.getItems().IndexOf(_main._tunemode));
_txtcatprotocol.setText(_main._catprotocol);
_txtfrange.setText(_main._frangevalue);
_txtfstep.setText(_main._fstepvalue);
_txtinterval.setText(BA.NumberToString(_main._interval));
_pstr = _main.prefix;
_tmpstr = "";
 // show hex strings as comma separated byte pairs
if (_rl._ishex(_pstr)==anywheresoftware.b4a.keywords.Common.True) { 
// The loop splits off pairs while more than two characters remain, and the last one or two are
// added after it. For example, "FEFE94" is shown as "FE,FE,94". A value that is not hex pairs
// leaves the field empty.
while (_pstr.length()>2) {
if (anywheresoftware.b4a.keywords.Common.Not(_tmpstr.equals(""))) { 
_tmpstr = _tmpstr+",";};
_tmpstr = _tmpstr+_pstr.substring(0,2);
_pstr = _pstr.substring(2);
 }
;
if (anywheresoftware.b4a.keywords.Common.Not(_tmpstr.equals(""))) { 
_tmpstr = _tmpstr+",";};
_tmpstr = _tmpstr+_pstr;
 };
_txtprefix.setText(_tmpstr);
_pstr = _main.suffix;
_tmpstr = "";
// The suffix is split the same way as the prefix.
if (_rl._ishex(_pstr)==anywheresoftware.b4a.keywords.Common.True) { 
while (_pstr.length()>2) {
if (anywheresoftware.b4a.keywords.Common.Not(_tmpstr.equals(""))) { 
_tmpstr = _tmpstr+",";};
_tmpstr = _tmpstr+_pstr.substring(0,2);
_pstr = _pstr.substring(2);
 }
;
if (anywheresoftware.b4a.keywords.Common.Not(_tmpstr.equals(""))) { 
_tmpstr = _tmpstr+",";};
_tmpstr = _tmpstr+_pstr;
 };
_txtsuffix.setText(_tmpstr);
_txtlength.setText(BA.NumberToString(_main._packetlength));
_txtbands.setText(_main.bands);
_txtonconnect.setText(_main._onconnectcmd);
_txtondisconnect.setText(_main._ondisconnectcmd);
_txtlstlabels.setText(_main.labelsList);
_txtlstlabels.setTooltipText(_labelsnote);
_lblpic.setTooltipText("Name of the radio picture file (480x320) jpg or png format");
_txtpic.setTooltipText(_lblpic.getTooltipText());
_lblcatprotocol.setTooltipText(_catprotocoltip);
_txtcatprotocol.setTooltipText(_catprotocoltip);
_lblfrange.setTooltipText(_frangetip);
_txtfrange.setTooltipText(_frangetip);
_lblfstep.setTooltipText(_fsteptip);
_txtfstep.setTooltipText(_fsteptip);
_lblprefix.setTooltipText(_prefixtip);
_txtprefix.setTooltipText(_prefixtip);
_lblsuffix.setTooltipText(_suffixtip);
_txtsuffix.setTooltipText(_suffixtip);
_lbllength.setTooltipText(_lengthtip);
_txtlength.setTooltipText(_lengthtip);
_lblbands.setTooltipText(_bandstip);
_lblinterval.setTooltipText(_intervaltip);
_lblcwkey.setTooltipText(_cwkeytip);
_lbltunemode.setTooltipText(_tunemodetip);
_lbltunepwr.setTooltipText(_tunepwrtip);
_txtbands.setTooltipText(_bandstip);
_lblonconnect.setTooltipText(_onconnecttip);
_txtonconnect.setTooltipText(_onconnecttip);
_lblondisconnect.setTooltipText(_onconnecttip);
_txtondisconnect.setTooltipText(_onconnecttip);
_lbllstlabels.setTooltipText(_labelsnote);
_txtlstlabels.setTooltipText(_labelsnote);
_cmbcwkeymode.getItems().Clear();
_cmbcwkeymode.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"CATcom/NOPTT","CATcom/PTT","PTTcom/NOPTT","PTTcom/PTT"}));
// The stored key mode is used as an index, so 0 to 3 map to the four entries in the order listed.
_cmbcwkeymode.setSelectedIndex(_main.cwKeyMode);
// Both the form and its root pane are made transparent, so the form's own background does not
// show.
otherParamsForm.SetFormStyle("TRANSPARENT");
otherParamsForm.setBackColor(JFX.Colors.Transparent);
cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), otherParamsForm.getRootPane().getObject()),AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
// The owner is whichever form is visible, and _radioform is checked first. When neither is visible,
// the form gets no owner.
if (_radioform.IsInitialized() && _radioform.getVisible()) { 
otherParamsForm.SetOwner(_radioform);
 }else if(_cattestform.IsInitialized() && _cattestform.getVisible()) { 
otherParamsForm.SetOwner(_cattestform);
 };
otherParamsForm.Show();
// The size comes from the right edge of the picture field and the bottom of the cancel button.
_sizeform(otherParamsForm,_txtpic.getLeft()+_txtpic.getWidth(),_btnotherscancel.getTop()+_btnotherscancel.getHeight());
 break;
case 9:
if (getOsType().equals("WINDOWS")) { 
_jfx.ShowExternalDocument(_main._catprotocol);
 }else {
_s = new Shell();
_args = new List();
_args.Initialize();
_args.Add(_main._catprotocol);
_s.Initialize("","x-www-browser",_args);
// The browser is started with a 5000 ms timeout.
_s.Run(ba,5000);
 };
 break;
case 10:
startExitBuilder();
 break;
}
;
return "";
}

/**
 * _debugenabled always follows the menu check state.
 */
public static String  _mnudebug_selectedchange(boolean _value) throws Exception{
if (_value) { 
_debugenabled = anywheresoftware.b4a.keywords.Common.True;}
else {
_debugenabled = anywheresoftware.b4a.keywords.Common.False;};
return "";
}

public static String  _mnudtr_selectedchange(boolean _value) throws Exception{
if (_value==anywheresoftware.b4a.keywords.Common.True) { 
_main._dtrpower = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._dtrpower = anywheresoftware.b4a.keywords.Common.False;
 };
// The setting is stored under "bDTRpower" before the rig is refreshed.
_main.settings.Put("bDTRpower",_main._dtrpower);
_rl.saveSettings();
return "";
}


	public static String _mnuhelpabout_action() throws Exception{
		String _info = "";
		// Reports "0.0" when the runtime gives no java.version property.
		String _javaversion = Common.GetSystemProperty("java.version","0.0");
		 _info = ""+_main._appname+" - (j)ava (A)udio and (Re)mote (C)ontrol v" +_main._appversion;
		_info = _info+"(32bit)";
		// compiletime.txt is read from the assets folder and passed through the datetime
		// formatter.
		_info = _info+"\n"+"Compile time: "+Common.SmartStringFormatter("datetime",File.ReadString(File.getDirAssets(),"compiletime.txt"))+"";
		// The config date line is added only when the config map exists and its TIMESTAMP is
		// non-blank.
		if (_main.prefs.IsInitialized()) {
			String _date = BA.ObjectToString(_main.prefs.GetDefault("TIMESTAMP",""));
			if (_date.trim().equals("") == false) {
				_info = _info+"\n"+"Config file date: "+_date+"";
			};
		};
		_info = _info+"\n"+"(C) 2014-2023 Jane Doe (N0CALL)"+"\n"+"https://www.author.example"+"\n"+"Java runtime version: "+_javaversion+"";
		_info = _info+"\n"+"OS name: "+Common.GetSystemProperty("os.name","")+"";
		_info = _info+"\n"+"OS version: "+Common.GetSystemProperty("os.version","")+"";
		_info = _info+"\n"+"OS arch: "+Common.GetSystemProperty("os.arch","")+"";
		_info = _info+"\n"+"-------------------------------------------------------------";
		showMessageBox(_mainform, _info, "OK", "");
		return "";
	}

	public static String _mnukeyer_action() throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper _menuitem = null;
		MenuItemWrapper.CheckMenuItemWrapper _chkitem = null;
		try {
			 _menuitem = new MenuItemWrapper.ConcreteMenuItemWrapper();
			// The plain menu item wrapper is set before the CheckMenuItem cast, so it is still
			// usable for the tag switch when that later cast throws.
			_menuitem = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
			_chkitem = new MenuItemWrapper.CheckMenuItemWrapper();
			_chkitem = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(Common.Sender(ba)));
			
		}
		catch (Exception e5) {
			// A plain menu item is not a CheckMenuItem; the failed cast is only recorded.
			ba.setLastException(e5);
			}
		
;
		// Tag "Save" selects case 0 and "Exit" case 1; any other tag does nothing.
		switch (BA.switchObjectToInt(_menuitem.getTag(),"Save","Exit")) {
		case 0: {
			// Empty macro slots are stored as the placeholder "FOO".
			_main.macroList.Initialize();
			if (_txtmacro0.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add("FOO");
			}
			else {
				_main.macroList.Add(_txtmacro0.getText().trim());
			};
			if (_txtmacro1.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add("FOO");
			}
			else {
				_main.macroList.Add(_txtmacro1.getText().trim());
			};
			if (_txtmacro2.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add("FOO");
			}
			else {
				_main.macroList.Add(_txtmacro2.getText().trim());
			};
			if (_txtmacro3.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add("FOO");
			}
			else {
				_main.macroList.Add(_txtmacro3.getText().trim());
			};
			if (_txtmacro4.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add("FOO");
			}
			else {
				_main.macroList.Add(_txtmacro4.getText().trim());
			};
			if (_txtmacro5.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add("FOO");
			}
			else {
				_main.macroList.Add(_txtmacro5.getText().trim());
			};
			if (_txtmacro6.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add("FOO");
			}
			else {
				_main.macroList.Add(_txtmacro6.getText().trim());
			};
			if (_txtmacro7.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add("FOO");
			}
			else {
				_main.macroList.Add(_txtmacro7.getText().trim());
			};
			// Eight entries give seven separators, e.g. "CQ TEST|FOO|FOO|FOO|FOO|FOO|FOO|5NN".
			_main.settings.Put("lstTxtMacros",_rl.join(_main.macroList,"|"));
			// The settings map is updated first so the save writes the new macro string.
			_rl.saveSettings();
			break; }
		case 1: {
			_keyerform.Close();
			break; }
		default:
			break;
		}
;
		return "";
	}

	public static String _mnukeyer_mousedragged(NodeWrapper.MouseEventWrapper _mouseevnt) throws Exception{
		JavaObject _jo = null;
		_jo = new JavaObject();
		_jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (_mouseevnt.getObject()));
		// Subtracting the press offset keeps the grabbed point under the cursor, e.g. pressed at
		// x=40 with the pointer at screen x=500 gives left=460.
		_keyerform.setWindowLeft(BA.ObjectToNumber(_jo.RunMethod("getScreenX",(Object[])(Common.Null)))-_dragoffsetx);
		_keyerform.setWindowTop(BA.ObjectToNumber(_jo.RunMethod("getScreenY",(Object[])(Common.Null)))-_dragoffsety);
		return "";
	}

	public static String _mnukeyer_mousepressed(NodeWrapper.MouseEventWrapper _mouseevnt) throws Exception{
		// getX/getY are relative to the node, so they are the offsets the drag handler subtracts.
		_dragoffsetx = _mouseevnt.getX();
		_dragoffsety = _mouseevnt.getY();
		return "";
	}

	/* Handles every main menu item, dispatched by the item's tag */
	public static String _mnumain_action() throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper mi = null;
		MenuItemWrapper.CheckMenuItemWrapper cmi = null;
		String _item;
		try {
			mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
			// The sender is also cast to CheckMenuItem below. For a plain MenuItem that cast
			// throws and the exception is caught here, so mi is already set but cmi stays an
			// empty wrapper.
			mi = AbsObjectWrapper.ConvertToWrapper(mi, ((javafx.scene.control.MenuItem)Common.Sender(ba)));
			cmi = new MenuItemWrapper.CheckMenuItemWrapper();
			cmi = AbsObjectWrapper.ConvertToWrapper(cmi, ((javafx.scene.control.CheckMenuItem)Common.Sender(ba)));
		} catch (Exception e) {
			ba.setLastException(e);
			
		}
		
		// The case numbers are positions in this tag list, so inserting or reordering a tag shifts
		// every case after it. A tag not in the list gives no match, and control goes straight to
		// the save at the end.
		switch (BA.switchObjectToInt(mi.getTag(),"mnuContent","mnuHistory" ,"mnuDonate","mnuAbout", "mnuRTS", "mnuDTR", "mnuOnTop", "mnuEditComs", "mnuResetComs", "mnuAutoPON", "mnuAutoPOFF", "mnuAutoInfo", "mnuResetConfig","mnuControl","mnuServer","mnuServerV3","mnuClient", "mnuBridge", "mnuCATtest","mnuPassword","cfgDownload", "cfgOpen", "mnuProfileDelete","mnuProfileNew","None", "Transceiver", "External", "BTMLC","prxtx3free","prxtx3pro", "prxtx4free", "prxtx4pro", "mnuExit","mnuMyApps","mnuHwProj","mnuForum","mnuDebug","mnuAudioLoopback", "mnuTCPaudio"))
		{
			case 0:
				if (getOsType().equals("WINDOWS")) {
					_jfx.ShowExternalDocument("https://www.app-maker.example/jAReC/v4/doc/i.html");
				} else {
					Shell I = new Shell();
					List L = new List();
					L.Initialize(); L.Add("https://www.app-maker.example/jAReC/v4/doc/i.html");
					// On other systems the URL is passed to x-www-browser instead of
					// ShowExternalDocument.
					I.Initialize("", "x-www-browser", L); I.Run(ba, -1L);
				}
				break;
			case 1:
				openWhatsNew();
				break;
			case 2:
				_opendonatepage();
				break;
			case 3:
				_mnuhelpabout_action();
				break;
			case 4:
				// Reads the current check state from the stored item, not from the sender wrapper.
				cmi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("mnuRTS")));
				 _mnurts_selectedchange(cmi.getSelected());
				break;
			case 5:
				cmi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("mnuDTR")));
				 _mnudtr_selectedchange(cmi.getSelected());
				break;
			case 6:
				cmi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("mnuOnTop")));
				 _mnuontop_selectedchange(cmi.getSelected());
				break;
			case 7:
				_cmbcatcom.setEditable(true);
				_cmbpttcom.setEditable(true);
				break;
			case 8:
				_cmbcatcom.setEditable(false);
				 _cmbpttcom.setEditable(false);
				// The edited port names are cleared and stored before rescanning, so the combos
				// fall back to the detected port list.
				_main.comPortNames = "";
				_main.settings.Put("sCOMportNames",_main.comPortNames);
				_comports = listSerialPorts();
				_cmbcatcom.getItems().Clear();
				_cmbpttcom.getItems().Clear();
				 for (int i = 0; i <= _comports.getSize() - 1; i++)
				 {
					 _cmbcatcom.getItems().Add(_comports.Get(i));
					 _cmbpttcom.getItems().Add(_comports.Get(i));
				 }
				 // The saved CAT and PTT ports are reselected by name after the rescan.
				 _cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(_main._scatport));
				 _cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf(_main.pttPort));
				
				_rl.saveSettings();
				break;
			case 9:
				cmi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("mnuAutoPON")));
				 _mnuautopon_selectedchange(cmi.getSelected());
				break;
			case 10:
				cmi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("mnuAutoPOFF")));
				 _mnuautopoff_selectedchange(cmi.getSelected());
				break;
			case 11:
				cmi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("mnuAutoInfo")));
				
		
				/* Auto Info is supported by a limited number of radios */
				if (_main.prefs.IsInitialized() == true && (_main.prefs.GetDefault("SET_AUTOINFO", "").equals("") == true)) {
					showErrorMessage("Auto Info not supported with this radio!");
					_main.autoInfoEnabled = false;
				} else {
					// Toggles the stored flag, then forces the check mark to match it, so the menu
					// never shows a state the radio cannot hold.
					_main.autoInfoEnabled =  !_main.autoInfoEnabled;
					cmi.setSelected(_main.autoInfoEnabled);
				}
				_main.settings.Put("bAutoInfo",_main.autoInfoEnabled);
				
				logDebug("autoinfo=" + BA.ObjectToString(_main.autoInfoEnabled));
				_rl.saveSettings();
		
				_mnuautoinfo_selectedchange(cmi.getSelected());
				break;
			case 12:
				if (showMessageBox(jareccore._mainform, "Reset jAReC configuration file?", "YES", "NO"))
				{
					// Deleting the config file and rebuilding the whole GUI with no arguments
					// restarts the app on default settings.
					Common.File.Delete(_main._configsubpath, "jsn4.cfg");
					jareccore._mainform.getRootPane().RemoveAllNodes();
					_item = "";
					String[] _args = new String[0];
					Arrays.fill(_args,_item);
					javafx.stage.Stage _oldstage = jareccore._mainform.getObject();
					_initappgui(jareccore._mainform, _args);
					_oldstage.close();
				}
				break;
			case 13:
				applyOperatingMode( _main._op_ctl);
				break;
			case 14:
				applyOperatingMode( _main._op_srv);
				break;
			case 15:
				applyOperatingMode( _main._op_srv_v3);
				break;
			case 16:
				applyOperatingMode( _main._op_cli);
				break;
			case 17:
				applyOperatingMode( _main._op_bri);
				break;
			case 18:
				// The CAT test always switches to control mode first.
				applyOperatingMode( _main._op_ctl);
				_mnucattest_action();
				break;
			case 19:
				promptForPassword();
				break;
			case 20:
				_downloadradioconfig();
				break;
			case 21:
				openConfig();
				break;
			case 22:
				// Deletion needs at least two profiles, so that one always remains to fall back
				// to.
				if (_main.profileList.getSize() == 0) {
					showMessageBox(jareccore._mainform, "No profile available!", "OK", "");
					return "";
				}
				if (_main.profileList.getSize() == 1) {
					showMessageBox(jareccore._mainform, "Last profile cannot be removed", "OK", "");
					return "";
				}
				
				 for (int i = 0; i <= _main.profileList.getSize() - 1; i++)
				 {
					 // Profile entries have the form "name=file", so matching on the name plus "="
					 // stops "Home" from matching "Home2".
					 if (BA.ObjectToString(_main.profileList.Get(i)).startsWith(_main.profileName + "="))
					 {
						 // The profile list and the combo box are kept parallel, so the same index
						 // is removed from both.
						 showMessageBox(jareccore._mainform,"Profile " + _main.profileName + " was deleted!" + "\n" + "Associated file is not automatically removed.", "OK", "");
						 _main.profileList.RemoveAt(i);
						 _cmbprofile.getItems().RemoveAt(i);
						 
						 _cmbprofile.setSelectedIndex(0);
						 // Falls back to the first profile, splitting at the first "=". For
						 // example, "Home=home.cfg" gives name "Home" and file "home.cfg".
						 _main.profileName = BA.ObjectToString(_main.profileList.Get(0)).substring(0,BA.ObjectToString(_main.profileList.Get(0)).indexOf("="));
						 _main.profileFileName = BA.ObjectToString(_main.profileList.Get(0)).substring(1+BA.ObjectToString(_main.profileList.Get(0)).indexOf("="));
						 _rl.saveSettings();
						 _main._globals.Put("lstProfiles",_rl.join(_main.profileList, ","));
						 _rl.saveSettings();
						 // This break only leaves the loop, after the first matching profile is
						 // removed.
						 break;}}
				break;
			case 23:
				 createNewProfile();
				break;
			case 24:
				_ontunermenuclick(cmi);
				break;
			case 25:
				_ontunermenuclick(cmi);
				break;
			case 26:
				_ontunermenuclick(cmi);
				break;
			case 27:
				_ontunermenuclick(cmi);
				break;
			case 28:
				showQrDialog("3free");
				break;
			case 29:
				showQrDialog("3pro");
				break;
			case 30:
				showQrDialog("na"); break;
			case 31:
				showQrDialog("na"); break;
			case 32:
				_confirmexit();
				break;
			case 33:
				openUrl("https://www.app-maker.example/soft.html");
				break;
			case 34:
				openUrl("https://www.app-maker.example/hard.html");
				break;
			case 35:
				openUrl("https://forum.app-maker.example/viewforum.php?f=21");
				break;
			case 36:
				cmi = AbsObjectWrapper.ConvertToWrapper(
					new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("mnuDebug")));
				_mnudebug_selectedchange(cmi.getSelected());
				break;
			case 37:
				cmi = AbsObjectWrapper.ConvertToWrapper(
					new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("mnuAudioLoopback")));
				_mnuaudioloopback_selectedchange(cmi.getSelected());
				break;
			case 38:
				cmi = AbsObjectWrapper.ConvertToWrapper(
					new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("mnuTCPaudio")));
				_mnutcpaudio_selectedchange(cmi.getSelected());
				break;
		}
		// Runs after every handled tag and after unknown ones, so the buffer size and config are
		// saved on every menu action. The only exceptions are the early returns in the
		// profile-delete case.
		_main.settings.Put("iBuffer",_main.bufferSize);
		
		_rl.saveSettings();
		return "";
	}


	public static String _mnuontop_selectedchange(boolean onTop) throws Exception {
		if (onTop) {
			_alwaysontop = true;
		} else {
			_alwaysontop = false;
		}
		// The window is changed only when it is initialized and visible. The flag and setting are
		// stored either way.
		if (_radioform.IsInitialized() && _radioform.getVisible()) {
			_radioform.setAlwaysOnTop(_alwaysontop);
		}
		_main.settings.Put("bOnTop",_alwaysontop);
		_rl.saveSettings();
		return "";
	}

	public static String _mnuradio_action() throws Exception {
		MenuItemWrapper.ConcreteMenuItemWrapper mi = null;
		MenuItemWrapper.CheckMenuItemWrapper cmi = null;
		try {
			mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
			// Both casts share one try. A plain MenuItem sender makes the second cast throw after
			// mi is already set, so the switch still dispatches. In that case cmi is only the
			// empty wrapper from the line above.
			mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem)(Common.Sender(ba)));
			cmi = new MenuItemWrapper.CheckMenuItemWrapper();
			cmi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(Common.Sender(ba)));
		} catch (Exception e) {
			ba.setLastException(e);
			logDebug("");
		}
		// Dispatch on the tag of the menu item that raised the event
		switch (BA.switchObjectToInt(mi.getTag(),"cfgOpen","cfgDownload","cfgReDownload","CallLog","Exit","None","Transceiver","External","BTMLC","SWR")) {
		case 0: {
			openConfig();
			break; }
		case 1: {
			_downloadradioconfig();
			break; }
		case 2: {
			downloadCurrentConfig(_radioform);
			break; }
		case 3: {
			_showcalllog();
			break; }
		case 4: {
			_confirmexit();
			break; }
		// Tags None, Transceiver, External and BTMLC all go to the same handler with the check
		// item.
		case 5: {
			_ontunermenuclick(cmi);
			break; }
		case 6: {
			_ontunermenuclick(cmi);
			break; }
		case 7: {
			_ontunermenuclick(cmi);
			break; }
		case 8: {
			_ontunermenuclick(cmi);
			break; }
		case 9: {
			showSwrWindow();
			break; }
		}
;
		return "";
	}

	public static String _mnuradio_mousedragged(NodeWrapper.MouseEventWrapper e) throws Exception {
		Object fxObj = null;
		JavaObject jo = null;
		fxObj = new Object();
		jo = new JavaObject();
		jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), e.getObject());
		// Move the window with the mouse, keeping the offset taken when the drag started
		fxObj = jo.RunMethod("getScreenX",(Object[])(Common.Null));
		_radioform.setWindowLeft(BA.ObjectToNumber(fxObj)-_dragoffsetx);
		fxObj = jo.RunMethod("getScreenY",(Object[])(Common.Null));
		_radioform.setWindowTop(BA.ObjectToNumber(fxObj)-_dragoffsety);
		return "";
	}

	public static String _mnuradio_mousepressed(NodeWrapper.MouseEventWrapper e) throws Exception {
		// These coordinates are relative to the pressed node. The drag handler subtracts them from
		// screen coordinates.
		_dragoffsetx = e.getX();
		_dragoffsety = e.getY();
		return "";
	}

	public static String _mnurts_selectedchange(boolean set) throws Exception {
		if (set) {
			_main.rtsPower = true;
		} else {
			_main.rtsPower = false;
		}
		_main.settings.Put("bRTSpower",_main.rtsPower);
		_rl.saveSettings();
		return "";
	}

	public static String _mnuserver_action() throws Exception {
		// Does nothing unless the start button currently reads STOP.
		if (_btnstart.getText().equals("STOP")) {
			_start_action();
		}
		return "";
	}

	public static String _mnutcpaudio_selectedchange(boolean state) throws Exception {
		if (!(state)) { 
_main.tcpAudio = false;}
		else {
_main.tcpAudio = true;};
		_main.settings.Put("bTCPaudio",_main.tcpAudio);
		_updatenetaudiolabel();
		return "";
	}

	public static String _mycatsrvsocket_error() throws Exception {
		logDebug("cat server socket error");
		// Listening restarts only while the CAT server is marked active.
		if (_main.catServerActive) {
			_re_listen();
		}
		return "";
	}

	public static String _mycatsrvsocket_newconnection(boolean success,SocketWrapper newSocket) throws Exception {
		if (success) {
			_main.catSocket = newSocket;
			// With no password set, the socket is kept but no streams or state are set up before
			// returning.
			if (_main.password.equals("")) {
				promptForPassword();
				if (true) return "";
			}
			_main.busy = false;
			_main.sessionOpen = false;
			_main.catServerActive = true;
			// A transparent bridge passes raw data; other modes use prefixed messages
			if (_main.operationMode==_main._op_bri) {
				_main._streams.Initialize(jareccore.ba,_main.catSocket.getInputStream(),_main.catSocket.getOutputStream(),"AstreamNetSrv");
				showErrorMessage("Transparent bridge started");
			}
			else {
				// The false argument makes AsyncStreams read and write each message's length
				// prefix in little-endian order.
				_main._streams.InitializePrefix(jareccore.ba,_main.catSocket.getInputStream(),false,_main.catSocket.getOutputStream(),"AstreamNetSrv");
				showErrorMessage("Connected over the network");
				// the client has the auth time to send the password
				_main._tmrauthtimeout.setEnabled(true);
			}
			_lblip.setText("Remote IP Address");
			// the remote address is shown, not kept as the address to listen on (sMyIP)
			_main._bignoreguievents = true;
			_cmbip.getItems().Clear();
			_cmbip.getItems().Add(newSocket.getRemoteAddress());
			// The list holds only the remote address, so index 0 selects it.
			_cmbip.setSelectedIndex(0);
			_main._bignoreguievents = false;
			_pnlmain.setStyle(_panelstyleprefix+"-fx-background-color: "+_availablecolor);
			_lblstatus.setText("");
			// Parsing as double accepts text like " 4532.0 " and gives 4532. Text that is not a
			// number throws here, after the streams and display have been set, so the port is not
			// saved.
			_main.serverPort = (int)(Double.parseDouble(_txttcpport.getText().trim()));
			_main.settings.Put("nwPort",_main.serverPort);
			_rl.saveSettings();
		}
		return "";
	}

	public static String _mysocket_connected(boolean success) throws Exception {
		_rl._mysocket_connected(success);
		return "";
	}

	public static String _mysocket_error() throws Exception {
		logDebug("my socket error");
		return "";
	}

	public static String _mysocket_terminated() throws Exception {
		logDebug("my socket terminated");
		return "";
	}

	public static String _mytcpaudiosocketcli_connected(boolean success) throws Exception {
		if (success) {
			// Streams are built only if the socket is still connected when the event arrives.
			if (_main.audioSocket.getConnected()) {
				_main.audioClientStream.InitializePrefix(jareccore.ba,_main.audioSocket.getInputStream(),false,_main.audioSocket.getOutputStream(),"AstreamCliAudio");
			}
		}
		else {
			// A failed connect only shows a message. No streams are set up.
			showErrorMessage("Cannot connect audio over TCP");
		}
		return "";
	}

	public static String _mytcpaudiosocketsrv_newconnection(boolean success,SocketWrapper newSocket) throws Exception {
		// The socket is stored before the success check, so a failed accept also replaces the
		// previous audio socket.
		_main.audioSocket = newSocket;
		if (success) {
			if (_main.audioSocket.getConnected()) {
				_main.audioServerStream.InitializePrefix(jareccore.ba,_main.audioSocket.getInputStream(),false,_main.audioSocket.getOutputStream(),"AstreamSrvAudio");
			};
			logDebug("Audio successfully connected over TCP");
		}
		else {
			showErrorMessage("Cannot start TCP Audio Server");
		}
		return "";
	}

	public static String openWhatsNew() throws Exception{
Shell sh = null;
List paramList = null;
if ((getOsType()).equals("WINDOWS")) { 
jareccore._jfx.ShowExternalDocument("https://www.radio-app.example/jAReC/v4/whatsnew.html");
 }else {
 // Other systems open the page through the default browser command
sh = new Shell();
paramList = new List();
paramList.Initialize();
paramList.Add("https://www.radio-app.example/jAReC/v4/whatsnew.html");
sh.Initialize("","x-www-browser",paramList);
// A timeout of -1 is passed here, where openUrl passes 5000 ms.
sh.Run(ba,-1);
 };
return "";
}

public static String openUrl(String url) throws Exception{
Shell sh = null;
List paramList = null;
if ((getOsType()).equals("WINDOWS")) { 
jareccore._jfx.ShowExternalDocument(url);
 }else if((getOsType()).equals("MAC")) { 
sh = new Shell();
paramList = new List();
paramList.Initialize();
// On macOS the page is forced to open in Safari through the open command.
paramList.Add("-a");
paramList.Add("Safari");
paramList.Add(url);
sh.Initialize("","open",paramList);
sh.Run(ba,5000);
 }else {
sh = new Shell();
paramList = new List();
paramList.Initialize();
paramList.Add(url);
// Any system other than Windows or macOS uses x-www-browser, which must be on the path.
sh.Initialize("","x-www-browser",paramList);
sh.Run(ba,5000);
 };
return "";
}

public static String _pnlgraph_mouseexited(NodeWrapper.MouseEventWrapper e) throws Exception{
jareccore._lblwftooltip.setVisible(anywheresoftware.b4a.keywords.Common.False);
jareccore.selectedIndex = 999;
return "";
}


    // Touch on the frequency graph: tunes to the touched frequency and shows it in a tooltip
    public static String _pnlgraph_touch(int _action, float _x, float _y) throws Exception {
        // Both graph bounds must be set before any touch does anything. Each bound is parsed again
        // on every use, so a non-numeric value throws NumberFormatException.
        if (!main._graphstartfreq.equals("")) {
            if (!main._graphendfreq.equals("")) {
                // The branches are tested in order, so an action value equal to more than one of
                // the four codes always takes the first matching branch.
                if (_action == _touch_action_down) {
                    double startFreq = Double.parseDouble(main._graphstartfreq);
                    double endFreq = Double.parseDouble(main._graphendfreq);
                    // Maps x linearly across the panel and rounds to a whole number with no
                    // grouping. For example, with a start of 7000000, an end of 7200000, a width
                    // of 400 and x = 100, this gives "7050000".
                    String freq = Common.NumberFormat2(startFreq + _x * (endFreq
                            - Double.parseDouble(main._graphstartfreq))
                            / _pnlgraph.getWidth(), 1, 0, 0, false);
                    _rl.sendCommand("SET_FREQ", freq);
                    // The long cast loses nothing here, because freq was already formatted with no
                    // decimals.
                    main._currentfreq = (long) Double.parseDouble(freq);
                    drawFrequencyMarker(true);
                    // The tooltip shows exactly three decimals in MHz, so 7050000 becomes
                    // "7.050MHz".
                    _lblwftooltip.setText(Common.NumberFormat2(Double.parseDouble(freq) / 1E06, 1, 3, 0, false) + "MHz");
                } else if (_action == _touch_action_move) {
                    double startFreq = Double.parseDouble(main._graphstartfreq);
                    double endFreq = Double.parseDouble(main._graphendfreq);
                    String freq = Common.NumberFormat2(startFreq + _x * (endFreq
                            - Double.parseDouble(main._graphstartfreq))
                            / _pnlgraph.getWidth(), 1, 0, 0, false);
                    _rl._refreshdisplay();
                    _rl.sendCommand("SET_FREQ", freq);
                    main._currentfreq = (long) Double.parseDouble(freq);
                    drawFrequencyMarker(true);
                    _lblwftooltip.setText(Common.NumberFormat2(Double.parseDouble(freq) / 1E06, 1, 3, 0, false) + "MHz");
                    // keep the tooltip on the side of the pointer that has room
                    if (_x < _pnlgraph.getWidth() / 2.0) {
                        _lblwftooltip.setLeft(_x + 10.0F);
                        _lblwftooltip.setAlignment("CENTER_LEFT");
                    } else {
                        _lblwftooltip.setLeft(_x - 110.0F);
                        _lblwftooltip.setAlignment("CENTER_RIGHT");
                    }
                    _lblwftooltip.setTop(_y + 10.0F);
                    _lblwftooltip.setVisible(true);
                } else if (_action != _touch_action_up && _action == _touch_action_move_notouch) {
                    // Hovering only moves the tooltip and never sends SET_FREQ to the rig.
                    selectedIndex = 0;
                    double startFreq = Double.parseDouble(main._graphstartfreq);
                    double endFreq = Double.parseDouble(main._graphendfreq);
                    // This is not rounded, unlike the tuning branches, so the tooltip shows the
                    // exact mapped frequency.
                    String freq = BA.NumberToString(startFreq + (endFreq
                            - Double.parseDouble(main._graphstartfreq)) * _x
                            / _pnlgraph.getWidth());
                    _lblwftooltip.setText(Common.NumberFormat2(Double.parseDouble(freq) / 1E06, 1, 3, 0, false) + "MHz");
                    if (_x < _pnlgraph.getWidth() / 2.0) {
                        _lblwftooltip.setLeft(_x + 10.0F);
                        _lblwftooltip.setAlignment("CENTER_LEFT");
                    } else {
                        _lblwftooltip.setLeft(_x - 110.0F);
                        _lblwftooltip.setAlignment("CENTER_RIGHT");
                    }
                    _lblwftooltip.setTop(_y + 10.0F);
                    _lblwftooltip.setVisible(true);
                }
                return "";
            }
        }
        return "";
    }


    public static String _pnlknob_mouseexited(NodeWrapper.MouseEventWrapper wrapper) throws Exception {
        // Leaving the knob sets this to 999, and hovering over the graph sets it back to 0.
        selectedIndex = 999;
        return "";
    }


    public static void _pnlknobpanel_touch(int _action, float _x, float _y) throws Exception {
        // A new resumable sub is created on every call and started at once with the shared static
        // ba.
        new ResumableSub_pnlKnobPanel_Touch(null, _action, _x, _y).resume(ba, null);
    }


 /**
  * Resumable touch handler. Each case sets the next state before doing its work. A Sleep saves a
  * state in 214–222 and returns, and resume continues from that state. A plain return ends the
  * handler.
  */
 public static class ResumableSub_pnlKnobPanel_Touch extends BA.ResumableSub {
        public ResumableSub_pnlKnobPanel_Touch(jareccore parent, int _action, float _x, float _y) {
            this.parent = parent;
            this._action = _action;
            this._x = _x;
            this._y = _y;
        }
    

  jareccore parent;
  int _action;
  float _x;
  float _y;
  float _radius = 0f;
  float _knbrad = 0f;
  float _w = 0f;
  long _tim = 0L;
  String _s = "";
  String _stp = "";
  NodeWrapper.MouseEventWrapper _moe = null;

  @Override
  public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
state = 1;
_radius = 0f;
_knbrad = 0f;
_knbrad = (float) (_pnlknob.getWidth()/2.0);
_w = (float) (_pnlknobpanel.getWidth()/2.0);
_tim = 0L;
// Distance of the touch from the panel centre. The same half-width _w is used on both axes, so
// this assumes a square panel.
_radius = (float) (Common.Sqrt(Common.Power(_x-_w,2)+Common.Power(_y-_w,2)));
_s = "";
_stp = "";
break;

                    case 1:
state = 6;
// A touch outside the knob circle clears the selection, but processing still goes on to the
// quadrant tests.
if (_radius>_knbrad) {
state = 3;
}
break;

                    case 3:
// touch outside the knob: no selection
state = 6;
selectedIndex = 999;
break;

                    case 6:
state = 7;
break;

                    case 7:
state = 12;
// Down and up set and clear _knobheld. The auto-repeat wait loops poll this flag to find out when
// the touch is released.
if (_action==_touch_action_down) {
state = 9;
break;
}
if (_action==_touch_action_up) {
state = 11;
}
break;

                    case 9:
state = 12;
_main._knobheld = true;
break;

                    case 11:
state = 12;
_main._knobheld = false;
break;

                    case 12:
state = 213;
// Quadrants are split at the knob half-width on both axes. A point exactly on a boundary matches
// no branch and does nothing.
if (_radius<_knbrad) {
state = 14;
break;
}
if (_x<_knbrad && _y<_knbrad) {
state = 16;
break;
}
if (_x>_knbrad && _y<_knbrad) {
state = 79;
break;
}
if (_x<_knbrad && _y>_knbrad) {
state = 142;
break;
}
if (_x>_knbrad && _y>_knbrad) {
state = 185;
}
break;

                    case 14:
// inside the knob: rotary
state = 213;
selectedIndex = 0;
// This is forwarded for every action, not only a release.
knobTouch(_action,_x,_y);
break;

                    case 16:
// top-left quadrant: step the frequency down
state = 17;
break;

                    case 17:
state = 77;
if (_action==_touch_action_move_notouch) {
state = 19;
break;
}
if (_action==_touch_action_down) {
state = 21;
break;
}
if (_action==_touch_action_up) {
state = 76;
}
break;

                    case 19:
state = 77;
break;

                    case 21:
state = 22;
break;

                    case 22:
state = 25;
// Black text on this button means not connected. The up quadrant checks _btnup, and tune and FAST
// check for DarkGray.
if (_btndown.getTextColor().equals(JFX.Colors.Black)) {
state = 24;
}
break;

                    case 24:
state = 25;
showErrorMessage("Please connect to the radio first");
return;

                    case 25:
state = 26;
_s = _rl.getValue("FREQ");
break;

                    case 26:
state = 31;
// A non-numeric FREQ reading, such as an empty one, ends the handler without a message.
if (Common.Not(Common.IsNumber(_s))) {
state = 28;
}
break;

                    case 28:
state = 31;
return;

                    case 31:
state = 32;
break;

                    case 32:
state = 35;
if (_btnband.getText().equals("CB")) {
state = 34;
}
break;

                    case 34:
state = 35;
// The CB band steps by whole channels. It keeps the first four digits and forces the tail to 5000.
// For example, 27186300 becomes 27185000, minus 10000 gives 27175000. FREQ must have at least four
// characters.
_s = _s.substring(0,4)+"5000";
_s = BA.NumberToString(Double.parseDouble(_s)-10000);
// No decimals and no grouping, so the rig receives a plain integer string.
_s = Common.NumberFormat2(Double.parseDouble(_s),1,0,0,Common.False);
_rl.sendCommand("SET_FREQ",_s);
handleCommand("FREQ",_s);
Common.Sleep(ba, this, 500);
// State 214 returns after the sleep, so the CB path ends here and never reaches the normal step
// below.
state = 214;
return;

                    case 35:
state = 40;
if (_main._fastmode) {
state = 37;
break;
}
state = 39;
break;

                    case 37:
state = 40;
// Fast mode uses ten times the step. For example, a step of 100 becomes 1000.
_stp = BA.NumberToString(10*_main._tuningstep);
break;

                    case 39:
state = 40;
_stp = BA.NumberToString(_main._tuningstep);
break;

                    case 40:
state = 74;
// The limit check uses the unsnapped frequency minus one step. The frequency actually sent is the
// snapped one.
if (_rl.isFrequencyAllowed(BA.NumberToString(Double.parseDouble(_s)-Double.parseDouble(_stp)))) {
state = 42;
break;
}
state = 73;
break;

                    case 42:
state = 43;
_rl.applyPending();
// Snap to a multiple of the step, then subtract one step. For example, 14074230 with step 100
// becomes 100 × Round(140742.3) = 14074200, and 14074100 is sent.
_s = BA.NumberToString(Double.parseDouble(_stp)*Common.Round(Double.parseDouble(_s)/Double.parseDouble(_stp)));
_s = Common.NumberFormat2(Double.parseDouble(_s)-Double.parseDouble(_stp),1,0,0,Common.False);
_rl.sendCommand("SET_FREQ",_s);
handleCommand("FREQ",_s);
_tim = DateTime.getNow();
break;

                    case 43:
// first step, then wait before auto-repeat
state = 52;
// Initial delay before auto-repeat starts: 700 ms going down, 600 ms going up. Polling with
// Sleep(1) lets the up event clear _knobheld, and the handler then ends.
if (DateTime.getNow()<_tim+700L) {
state = 45;
}
break;

                    case 45:
state = 46;
break;

                    case 46:
state = 51;
if (Common.Not(_main._knobheld)) {
state = 48;
}
break;

                    case 48:
state = 51;
return;

                    case 51:
state = 43;
Common.Sleep(ba, this, 1);
state = 215;
return;

                    case 52:
// auto-repeat while the touch is held
state = 71;
// Repeat one step every 150 ms while held. The value is already a multiple of the step, so no
// snapping is needed.
if (_main._knobheld) {
state = 54;
}
break;

                    case 54:
state = 55;
break;

                    case 55:
state = 70;
if (_rl.isFrequencyAllowed(BA.NumberToString(Double.parseDouble(_s)-Double.parseDouble(_stp)))) {
state = 57;
break;
}
// Reaching a disallowed frequency during repeat stops silently. Only the first step shows an
// error.
state = 69;
break;

                    case 57:
state = 58;
_s = Common.NumberFormat2(Double.parseDouble(_s)-Double.parseDouble(_stp),1,0,0,Common.False);
_rl.sendCommand("SET_FREQ",_s);
handleCommand("FREQ",_s);
_tim = DateTime.getNow();
break;

                    case 58:
state = 67;
if (DateTime.getNow()<_tim+150L) {
state = 60;
}
break;

                    case 60:
state = 61;
break;

                    case 61:
state = 66;
if (Common.Not(_main._knobheld)) {
state = 63;
}
break;

                    case 63:
state = 66;
return;

                    case 66:
state = 58;
Common.Sleep(ba, this, 1);
state = 216;
return;

                    case 67:
state = 70;
break;

                    case 69:
state = 70;
return;

                    case 70:
state = 52;
break;

                    case 71:
state = 74;
break;

                    case 73:
state = 74;
showErrorMessage("Invalid frequency: "+_s);
return;

                    case 74:
state = 77;
break;

                    case 76:
state = 77;
break;

                    case 77:
state = 213;
break;

                    case 79:
// top-right quadrant: step the frequency up
state = 80;
break;

                    case 80:
state = 140;
if (_action==_touch_action_move_notouch) {
state = 82;
break;
}
if (_action==_touch_action_down) {
state = 84;
break;
}
if (_action==_touch_action_up) {
state = 139;
}
break;

                    case 82:
state = 140;
break;

                    case 84:
state = 85;
break;

                    case 85:
state = 88;
if (_btnup.getTextColor().equals(JFX.Colors.Black)) {
state = 87;
}
break;

                    case 87:
state = 88;
showErrorMessage("Please connect to the radio first");
return;

                    case 88:
state = 89;
_s = _rl.getValue("FREQ");
break;

                    case 89:
state = 94;
if (Common.Not(Common.IsNumber(_s))) {
state = 91;
}
break;

                    case 91:
state = 94;
return;

                    case 94:
state = 95;
break;

                    case 95:
state = 98;
if (_btnband.getText().equals("CB")) {
state = 97;
}
break;

                    case 97:
state = 98;
_s = _s.substring(0,4)+"5000";
_s = BA.NumberToString(Double.parseDouble(_s)+10000);
_s = Common.NumberFormat2(Double.parseDouble(_s),1,0,0,Common.False);
_rl.sendCommand("SET_FREQ",_s);
handleCommand("FREQ",_s);
// State 217 returns after the sleep, so the CB up-step also skips the normal step path.
Common.Sleep(ba, this, 2);
state = 217;
return;

                    case 98:
state = 103;
if (_main._fastmode) {
state = 100;
break;
}
state = 102;
break;

                    case 100:
state = 103;
_stp = BA.NumberToString(10*_main._tuningstep);
break;

                    case 102:
state = 103;
_stp = BA.NumberToString(_main._tuningstep);
break;

                    case 103:
state = 137;
if (_rl.isFrequencyAllowed(BA.NumberToString(Double.parseDouble(_s)+Double.parseDouble(_stp)))) {
state = 105;
break;
}
state = 136;
break;

                    case 105:
state = 106;
_s = BA.NumberToString(Double.parseDouble(_stp)*Common.Round(Double.parseDouble(_s)/Double.parseDouble(_stp)));
_s = Common.NumberFormat2(Double.parseDouble(_s)+Double.parseDouble(_stp),1,0,0,Common.False);
_rl.sendCommand("SET_FREQ",_s);
handleCommand("FREQ",_s);
_tim = DateTime.getNow();
break;

                    case 106:
state = 115;
if (DateTime.getNow()<_tim+600L) {
state = 108;
}
break;

                    case 108:
state = 109;
break;

                    case 109:
state = 114;
if (Common.Not(_main._knobheld)) {
state = 111;
}
break;

                    case 111:
state = 114;
return;

                    case 114:
state = 106;
Common.Sleep(ba, this, 1);
state = 218;
return;

                    case 115:
state = 134;
if (_main._knobheld) {
state = 117;
}
break;

                    case 117:
state = 118;
break;

                    case 118:
state = 133;
if (_rl.isFrequencyAllowed(BA.NumberToString(Double.parseDouble(_s)+Double.parseDouble(_stp)))) {
state = 120;
break;
}
state = 132;
break;

                    case 120:
state = 121;
_s = Common.NumberFormat2(Double.parseDouble(_s)+Double.parseDouble(_stp),1,0,0,Common.False);
_rl.sendCommand("SET_FREQ",_s);
handleCommand("FREQ",_s);
_tim = DateTime.getNow();
break;

                    case 121:
state = 130;
if (DateTime.getNow()<_tim+150L) {
state = 123;
}
break;

                    case 123:
state = 124;
break;

                    case 124:
state = 129;
if (Common.Not(_main._knobheld)) {
state = 126;
}
break;

                    case 126:
state = 129;
return;

                    case 129:
state = 121;
Common.Sleep(ba, this, 1);
state = 219;
return;

                    case 130:
state = 133;
break;

                    case 132:
state = 133;
return;

                    case 133:
state = 115;
break;

                    case 134:
state = 137;
break;

                    case 136:
state = 137;
showErrorMessage("Invalid frequency: "+_s);
return;

                    case 137:
state = 140;
break;

                    case 139:
state = 140;
break;

                    case 140:
state = 213;
break;

                    case 142:
// bottom-left quadrant: antenna tuner
state = 143;
break;

                    case 143:
state = 183;
if (_action==_touch_action_move_notouch) {
state = 145;
break;
}
if (_action==_touch_action_down) {
state = 147;
break;
}
if (_action==_touch_action_up) {
state = 174;
}
break;

                    case 145:
state = 183;
break;

                    case 147:
state = 148;
break;

                    case 148:
state = 151;
if (_btntune.getTextColor().equals(JFX.Colors.DarkGray)) {
state = 150;
}
break;

                    case 150:
state = 151;
showErrorMessage("Please connect to the radio first");
return;

                    case 151:
state = 172;
if (_main.tunerMode==_main._tuner_none) {
state = 153;
break;
}
if (_main.tunerMode==_main._tuner_transceiver) {
state = 155;
break;
}
if (_main.tunerMode==_main._tuner_external) {
state = 165;
break;
}
if (_main.tunerMode==_main._tuner_btmlc) {
state = 171;
}
break;

                    case 153:
state = 172;
showErrorMessage("No tuner available");
break;

                    case 155:
state = 156;
break;

                    case 156:
state = 163;
// An empty SET_ATU setting means this transceiver has no command for an internal tuner.
if (_main.prefs.GetDefault("SET_ATU", "").equals("")) {
state = 158;
break;
}
if (_rl.getValue("ATU").equals("OFF")) {
state = 160;
break;
}
state = 162;
break;

                    case 158:
state = 163;
showErrorMessage("No internal tuner available for this transceiver!");
return;

                    case 160:
state = 163;
showErrorMessage("Internal tuner is OFF!");
return;

                    case 162:
state = 163;
_rl.sendCommand("SET_ATU","TUNE");
_btntune.setText("TUNING...");
_btntune.setTextColor(JFX.Colors.Red);
// "TUNING..." stays shown for 3 s and is restored to TUNE in state 220.
Common.Sleep(ba, this, 3000);
state = 220;
return;

                    case 163:
state = 172;
break;

                    case 165:
state = 166;
break;

                    case 166:
state = 169;
// In CLI mode the press is only reported, and the handler returns without keying the transmitter
// or changing power or mode.
if (_main.operationMode==_main._op_cli) {
state = 168;
}
break;

                    case 168:
state = 169;
_rl.sendCommand("TUNER=PRESSED");
return;

                    case 169:
// remember the current power and mode, switch to tuning settings and key the transmitter
state = 172;
// These saved values are restored only by the matching up event in the external-tuner branch. An
// up without a prior down restores whatever values were saved earlier.
_main._savedtxpower = _rl.getValue("TXPWR");
_main._savedmode = _rl.getValue("MODE");
_rl.sendCommand("SET_TXPWR",_main._tunepower);
_rl.sendCommand("SET_MODE",_main._tunemode);
// A new, empty event object is passed only to reuse the PTT handlers.
_moe = new NodeWrapper.MouseEventWrapper();
_btnptt_mousepressed(_moe);
break;

                    case 171:
state = 172;
showErrorMessage("BTMLC control not yet implemented");
break;

                    case 172:
state = 183;
break;

                    case 174:
state = 175;
break;

                    case 175:
state = 182;
if (_main.tunerMode==_main._tuner_external) {
state = 177;
}
break;

                    case 177:
state = 178;
break;

                    case 178:
state = 181;
if (_main.operationMode==_main._op_cli) {
state = 180;
}
break;

                    case 180:
state = 181;
_rl.sendCommand("TUNER=RELEASED");
return;

                    case 181:
// release the transmitter and restore the saved mode and power
state = 182;
// The transmitter is released before mode and power are restored, so the rig is no longer keyed
// when they are changed.
_moe = new NodeWrapper.MouseEventWrapper();
_btnptt_mousereleased(_moe);
_rl.sendCommand("SET_MODE",_main._savedmode);
_rl.sendCommand("SET_TXPWR",_main._savedtxpower);
break;

                    case 182:
state = 183;
break;

                    case 183:
state = 213;
break;

                    case 185:
// bottom-right quadrant: FAST toggle
state = 186;
break;

                    case 186:
// Only down toggles FAST. Up and other actions do nothing here.
state = 212;
if (_action==_touch_action_move_notouch) {
state = 188;
break;
}
if (_action==_touch_action_down) {
state = 190;
}
break;

                    case 188:
state = 212;
break;

                    case 190:
state = 191;
break;

                    case 191:
state = 194;
if (_btnfast.getTextColor().equals(JFX.Colors.DarkGray)) {
state = 193;
}
break;

                    case 193:
state = 194;
showErrorMessage("Please connect to the radio first");
return;

                    case 194:
state = 211;
if (_main._fastmode) {
state = 196;
break;
}
state = 204;
break;

                    case 196:
state = 197;
_main._fastmode = false;
_lblfast.setTextColor(JFX.Colors.DarkGray);
Common.Sleep(ba, this, 200);
state = 221;
return;

                    case 197:
state = 202;
// An empty FAST value means the rig reports no FAST state, so only the local mode changes.
if (_rl.getValue("FAST").equals("") == false) {
state = 199;
}
break;

                    case 199:
state = 202;
_rl.sendCommand("SET_FAST","OFF");
break;

                    case 202:
state = 211;
break;

                    case 204:
state = 205;
_main._fastmode = true;
// Orange marks FAST as active, and DarkGray marks it as inactive.
_lblfast.setTextColor(JFX.Colors.RGB(255,165,0));
Common.Sleep(ba, this, 200);
state = 222;
return;

                    case 205:
state = 210;
if (_rl.getValue("FAST").equals("") == false) {
state = 207;
}
break;

                    case 207:
state = 210;
_rl.sendCommand("SET_FAST","ON");
break;

                    case 210:
state = 211;
break;

                    case 211:
state = 212;
break;

                    case 212:
state = 213;
break;

                    case 213:
state = -1;
break;

                    // Resume points after a Sleep. 214 and 217 return at once, ending the CB
                    // steps. The others loop back to their wait or finish step.
                    case 214:
state = 35;
return;

                    case 215:
state = 43;
break;

                    case 216:
state = 58;
break;

                    case 217:
state = 98;
return;

                    case 218:
state = 106;
break;

                    case 219:
state = 121;
break;

                    case 220:
state = 163;
_btntune.setText("TUNE");
_btntune.setTextColor(JFX.Colors.White);
break;

                    case 221:
state = 197;
break;

                    case 222:
state = 205;
break;

                    default:
break;
}}

}
}

	// rotates the tuning knob and steps the frequency every 10 degrees of rotation
	public static String knobTouch(int action, float x, float y) throws Exception {
		switch (BA.switchObjectToInt(action, _touch_action_down, _touch_action_move, _touch_action_up)) {
			case 0:
				_knobdownangle = knobAngle(x, y);
				_lastangle = _knobdownangle;
				break;
			case 1:
				{
					short angle = knobAngle(x, y);
					// The drawn angle is measured relative to the touch-down point, offset by the
					// angle kept from earlier touches.
					_knobangle = (short) (_knobbaseangle + _knobdownangle - angle);
					_movecnt_knob++;
					_cvsknob.ClearRect(0.0, 0.0, _cvsknob.getWidth(), _cvsknob.getHeight());
					_cvsknob.DrawImageRotated(_knobimage.getObject(),
							0.0, 0.0, _cvsknob.getWidth(), _cvsknob.getHeight(), _knobangle);
					_movecnt_knob = 0;
					// The delta is measured from the last applied step, not from the last event,
					// so small moves add up until they pass 10 degrees.
					short delta = (short) (angle - _lastangle);
					// keep the rotation delta within -180..180 degrees
					if (delta > 180) {
						// For example, _lastangle 5 and angle 355 give 350, which becomes -10.
						delta -= 360;
					}
					if (delta < -180) {
						delta = (short) (360 + delta);
					}
					if (Common.Abs(delta) > 10) {
						// Rounding to tens of degrees gives the step count. For example, a delta
						// of 25 gives -3 steps; the sign is inverted so that it follows the knob
						// direction.
						short steps = (short) -Common.Round(delta / 10.0);
						_lastangle = angle;
						// faster rotation gives bigger steps
						if (Common.Abs(steps) >= 60) {
							steps *= 3;
						} else if (Common.Abs(steps) >= 30) {
							steps *= 2;
						}
						if (main._usecustomstep) {
							// With a custom step, each step is tuningStep/10. Otherwise each step
							// is 10, so 3 steps give 30.
							stepFrequency((long) (steps * main._tuningstep / 10.0));
						} else {
							stepFrequency(steps * 10);
						}
						_rl._refreshdisplay();
						String freq = Common.NumberFormat2(main._currentfreq, 1, 0, 0, false);
						// The display is updated and commands are sent only when applyFrequency
						// accepts the new value.
						if (_rl._applyfreq(freq)) {
							_set_freqdisplay();
							if (main.operationMode == main._op_cli) {
								sendCliCommand("FREQ", freq);
							}
							_rl.sendCommand("SET_FREQ", freq);
						}
						break;
					}
					return "";
				}
			case 2:
				// Storing the final angle lets the next touch continue from where the knob was
				// left.
				_knobbaseangle = (short) (_knobbaseangle + _knobdownangle - knobAngle(x, y));
				break;
			default:
				break;
		}
		return "";
	}


	public static String _pnlwaterfall_mousedragged(NodeWrapper.MouseEventWrapper evt) throws Exception{
		// Handle window resizing if active
		if (main.startWidth > 0 && main.startHeight > 0) {
			_pnlwfseparator.setVisible(false);

			// Resize window width
			if (_waterfallform.getWindowWidth() > _radioform.getWindowWidth()
					|| evt.getX() > _dragoffsetx) {
				_waterfallform.setWindowWidth(
						main.startWidth + evt.getX() - _dragoffsetx
				);
			}

			// Resize window height
			if (_waterfallform.getWindowHeight() > 256
					|| evt.getY() > _dragoffsety) {
				_waterfallform.setWindowHeight(
						main.startHeight + evt.getY() - _dragoffsety
				);
			}

			bitmapcreator tmp = new bitmapcreator(); 		// recreate temp bitmap for proper scaling
			tmp._initialize(ba, 475, (int) _imgwaterfall.getHeight());

			// safety check
			if (waterfallOffset > tmp._mheight - 10) waterfallOffset = tmp._mheight - 10;

			if (waterfallBitmap._mheight > _imgwaterfall.getHeight()){
			   // if WF size decreased - copy only visible part of the previous content
				Bit.ArrayCopy(waterfallBitmap._getbuffer(), 1900 * (waterfallOffset + 10), tmp._getbuffer(), (waterfallOffset + 10) * 1900, 1900 * (tmp._mheight - waterfallOffset - 10));
			} else {
			   // if WF size increased, copy the whole content
				Bit.ArrayCopy(waterfallBitmap._getbuffer(), 1900 * (waterfallOffset + 10), tmp._getbuffer(), (waterfallOffset + 10) * 1900, 1900 * (waterfallBitmap._mheight - waterfallOffset - 10));
				// fill the new rows of the bitmap
				for (int i = waterfallBitmap._mheight; i <= tmp._mheight - 1; i++) {
					// waterfallFillRow must hold at least one 1900-byte row; it is used as the fill
					// pattern for new rows.
					Bit.ArrayCopy(waterfallFillRow, 0, tmp._getbuffer(), 1900 * i, 1900);
				}
			}

			// Resizing the waterfall bitmap to the new height, then restoring the prepared content
			// from tmp.
			waterfallBitmap._initialize(ba, 475, (int) _imgwaterfall.getHeight());
			Bit.ArrayCopy(tmp._getbuffer(), 0, waterfallBitmap._getbuffer(), 0, tmp._getbuffer().length);
			xuiviewsutils._setbitmapandfill(_imgwaterfall, waterfallBitmap._getbitmap());

			drawScale();
		} else {
			// Window move logic
			JavaObject jo = new JavaObject();

			jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), evt.getObject());  // convert the event object into a JavaObject wrapper
			Object scrX = jo.RunMethod("getScreenX", (Object[]) Common.Null);   // get screen X
			Object scrY = jo.RunMethod("getScreenY", (Object[]) Common.Null);   // get screen Y
			_waterfallform.setWindowLeft(BA.ObjectToNumber(scrX) - _dragoffsetx);
			_waterfallform.setWindowTop(BA.ObjectToNumber(scrY) - _dragoffsety);
		}

		// reset the rows above the separator offset
		for (int i = 0; i <= waterfallOffset - 1; i++) {
			Bit.ArrayCopy(waterfallFillRow, 0,
					waterfallBitmap._getbuffer(),
					i * 1900, 1900);
		}

		// The separator is moved only after this event returns, and pnlWFsep_update waits a
		// further 100 ms before moving it.
		Common.CallSubDelayed(ba, getObject(), "pnlWFsep_update");
		return "";
	}

	public static String _pnlwaterfall_mousepressed(NodeWrapper.MouseEventWrapper evt) throws Exception{ 	// offsets in relation to the top left corner where mouse pointer has been pressed
		 _dragoffsetx = evt.getX();
		 _dragoffsety = evt.getY();

		// A press within 38 px of the bottom-right corner starts a resize. A non-zero startWidth
		// and startHeight are what select resize instead of move in the drag handler.
		if (_dragoffsetx > _pnlwaterfall.getWidth() - 38 && _dragoffsety > _pnlwaterfall.getHeight() - 38) { 	// save only if active to avoid useless assignments
			main.startWidth = (float) _waterfallform.getWindowWidth();
			main.startHeight = (float) _waterfallform.getWindowHeight();
		} else {
			main.startWidth = 0;
			main.startHeight = 0;
		}

		return "";
	}

	public static String _pnlwaterfall_mousereleased(NodeWrapper.MouseEventWrapper evt) throws Exception{
		main.startWidth = 0;			// avoid anomalies when the mouse pointer drags outside initial window range
		main.startHeight = 0;
		_pnlwfseparator.setVisible(true); 	// separator panel is hidden when resizing the window so re-enable it
		return "";
	}

	public static void _pnlwfsep_update() throws Exception{
		new ResumableSub_pnlWFsep_update(null).resume(ba, null);
	}

	public static class ResumableSub_pnlWFsep_update extends BA.ResumableSub {
		public ResumableSub_pnlWFsep_update(jareccore parent) {
			this.parent = parent;
		}
		jareccore parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

		    while (true) {
		        switch (state) {
		            case -1:
		                return;

		            case 0:
		                // wait 100 ms before moving the separator
		                state = 1;
		                // The Sleep resumes this object with state 1.
		                Common.Sleep(ba, this, 100);
		                return;

		            case 1:
		                _pnlwfseparator.setTop(30 + waterfallOffset);

		                state = -1;
		                return;
		        }
		    }
		}
	}


	public static String _pnlwfseparator_mousedragged(NodeWrapper.MouseEventWrapper evt) throws Exception{
		int offset ;
		offset = (int)(waterfallOffset + evt.getY() - _dragoffsety);
		if (offset < 0 ) offset = 0;
		// Clamp to 0..height-10. For example, with a 200-row bitmap the offset can be at most 190.
		if (offset > waterfallBitmap._mheight - 10) offset = waterfallBitmap._mheight - 10;

		_cvswaterfall.ClearRect(0,0,_pnlgraph.getWidth(), _pnlgraph.getHeight());
		if (evt.getY() - _dragoffsety < 0) {				// mouse moved up
			// Moving up shifts the content up by (waterfallOffset - offset) rows. For example,
			// going from 50 to 40 copies 140 rows from row 60 to row 50, and rows 190..199 are
			// then refilled.
			Bit.ArrayCopy(waterfallBitmap._getbuffer(), 1900 * (waterfallOffset + 10), waterfallBitmap._getbuffer(), (offset + 10) * 1900, 1900 * (waterfallBitmap._mheight - waterfallOffset - 10));
			// fill the new rows of the bitmap
			for (int i = waterfallBitmap._mheight + offset - waterfallOffset; i <= waterfallBitmap._mheight - 1; i++) {
			   Bit.ArrayCopy(waterfallFillRow, 0, waterfallBitmap._getbuffer(), 1900 * i, 1900);
			}
		} else {
			// Moving down shifts the content down, and rows pushed past the bottom are dropped.
			Bit.ArrayCopy(waterfallBitmap._getbuffer(), 1900 * (waterfallOffset + 10), waterfallBitmap._getbuffer(), (offset + 10) * 1900, 1900 * (waterfallBitmap._mheight - offset - 10));
		}

		waterfallOffset = offset;
		for (int i = 0; i <= waterfallOffset - 1; i++) {
		   Bit.ArrayCopy(waterfallFillRow, 0, waterfallBitmap._getbuffer(), 1900 * i, 1900);
		}

		_pnlwfseparator.setTop(30 + waterfallOffset);
		// refresh the waterfall image while dragging the separator panel
		xuiviewsutils._setbitmapandfill(_imgwaterfall, waterfallBitmap._getbitmap());

		return "";
	}

	public static String _pnlwfseparator_mouseentered(NodeWrapper.MouseEventWrapper evt) throws Exception{
		_waterfallform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
		return "";
	}

	public static String _pnlwfseparator_mouseexited(NodeWrapper.MouseEventWrapper evt) throws Exception{
		_waterfallform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
		return "";
	}

	public static String _pnlwfseparator_mousepressed(NodeWrapper.MouseEventWrapper evt) throws Exception{
		_dragoffsety = evt.getY();
		separatorDragging = true;
		return "";
	}

	public static String _pnlwfseparator_mousereleased(NodeWrapper.MouseEventWrapper evt) throws Exception{
		separatorDragging = false;
		return "";
	}


	public static Map sessionState;

	// Initializes the process-wide globals; texts are decoded at start-up.
	public static String _process_globals() throws Exception {
		_audiosystem = new JavaObject();
		_knobangle = 0;
		_knobdownangle = 0;
		_knobbaseangle = 0;
		_lastangle = 0;
		_movecnt_knob = 0;
		_starttime = DateTime.getNow();
		_touch_action_down = 0;
		_touch_action_move = 2;
		_touch_action_up = 1;
		_touch_action_move_notouch = 100;
		_debugenabled = false;
		_loopbackenabled = false;
		_systemtray = new SystemTrayWrapper();
		_trayicon = new SystemTrayWrapper.TrayIconWrapper();
		_iconimage = new ImageViewWrapper.ImageWrapper();
		_menuitems = new Map();
		_jfx = new JFX();
		_dragoffsetx = 0.0;
		_dragoffsety = 0.0;
		_mainform = new Form();
		_panelstyleprefix = "";
		_anchortop = 0.0;
		_anchorleft = 0.0;
		_lblmain = new LabelWrapper();
		_lblnetaudio = new LabelWrapper();
		_lblloopback = new LabelWrapper();
		_lblcatport = new LabelWrapper();
		_cmbcatcom = new ComboBoxWrapper();
		_cmbitu = new ComboBoxWrapper();
		byteconverter = new ByteConverter();
		_txttcpport = new TextInputControlWrapper.TextFieldWrapper();
		_txtptttimeout = new TextInputControlWrapper.TextFieldWrapper();
		_btnstart = new ButtonWrapper();
		_mutebuttonstyle = "";
		_cmbbaudrate = new ComboBoxWrapper();
		_stylePrefix = "";
		_lblip = new LabelWrapper();
		_msgboxform = new Form();
		_radioform = new Form();
		_memoriesform = new Form();
		_memeditform = new Form();
		_longpresstime = 800;
		_cwform = new Form();
		_bandselform = new Form();
		_meterselform = new Form();
		_downloadform = new Form();
		_swrform = new Form();
		_calllogform = new Form();
		_qrzdetailsform = new Form();
		_biglabelform = new Form();
		_keyerform = new Form();
		_cattestform = new Form();
		freqInputForm = new Form();
		otherParamsForm = new Form();
		_dialog = new b4xdialog();
		_chkqsy = new CheckboxWrapper();
		_chkautostart = new CheckboxWrapper();
		_cmbradioaudioin = new ComboBoxWrapper();
		_cmbradioaudioout = new ComboBoxWrapper();
		_cmbheadsetaudioin = new ComboBoxWrapper();
		_cmbheadsetaudioout = new ComboBoxWrapper();
		_chkradioaudio = new CheckboxWrapper();
		_chkheadsetaudio = new CheckboxWrapper();
		_pgbmiclevel = new ProgressIndicatorWrapper.ProgressBarWrapper();
		_pgbspklevel = new ProgressIndicatorWrapper.ProgressBarWrapper();
		_cvsmodulation = new CanvasWrapper();
		_cmbpttcom = new ComboBoxWrapper();
		_lblptt = new LabelWrapper();
		_lblkey = new LabelWrapper();
		_lblpttcat = new LabelWrapper();
		_lblpttrts = new LabelWrapper();
		_lblpttdtr = new LabelWrapper();
		_lblkeyrts = new LabelWrapper();
		_lblkeydtr = new LabelWrapper();
		_labelstyle = main.decodeString(new byte[]{},
				32028);
		_activelabelstyle = main.decodeString(new byte[]{},
				369531);
		_lblpttcom = new LabelWrapper();
		_lblptttimeout = new LabelWrapper();
		_lblscoperef = new LabelWrapper();
		_sldscoperef = new SliderWrapper();
		_mnumain = new MenuItemWrapper.MenuBarWrapper();
		_mnuconfigbuilder = new MenuItemWrapper.MenuBarWrapper();
		_mnuradio = new MenuItemWrapper.MenuBarWrapper();
		_cmbip = new ComboBoxWrapper();
		_pollTimer = new Timer();
		_audioTimer = new Timer();
		_coarsestep = false;
		_spaceheld = false;
		_headernote = main.decodeString(new byte[]{}, 950625) + "\n";
		_headernote = new StringBuilder().append(_headernote)
				.append(main.decodeString(new byte[]{}, 622617)).append("\n")
				.append("\n").toString();
		_headernote = new StringBuilder().append(_headernote)
				.append(main.decodeString(new byte[]{}, 156025)).append("\n").append("\n").toString();
		_catprotocoltip = main.decodeString(new byte[]{}, 717497) + "\n";
		_radioaddressnote = main.decodeString(new byte[]{}, 373768) + "\n";
		_radioaddressnote = _radioaddressnote + main.decodeString(new byte[]{}, 244626) + "\n";
		_frangetip = main.decodeString(new byte[]{}, 60689) + "\n";
		_frangetip = _frangetip + main.decodeString(new byte[]{},
				802663) + "\n";
		_fsteptip = main.decodeString(new byte[]{}, 716438) + "\n";
		_fsteptip = _fsteptip + main.decodeString(new byte[]{}, 137115) + "\n";
		_fsteptip = _fsteptip + main.decodeString(new byte[]{}, 200614) + "\n";
		_prefixtip = main.decodeString(new byte[]{}, 773506)
				+ "\n";
		_suffixtip = main.decodeString(new byte[]{}, 859778) + "\n";
		_lengthtip = main.decodeString(new byte[]{}, 871903) + "\n";
		_bandstip = main.decodeString(new byte[]{}, 453319) + "\n";
		_intervaltip = main.decodeString(new byte[]{}, 921844) + "\n";
		_tunepwrtip = main.decodeString(new byte[]{}, 651096) + "\n";
		_tunemodetip = main.decodeString(new byte[]{}, 564355) + "\n";
		_cwkeytip = main.decodeString(new byte[]{}, 748441) + "\n";
		_cwkeytip = _cwkeytip + main.decodeString(new byte[]{}, 203822) + "\n";
		_cwkeytip = _cwkeytip
				+ main.decodeString(new byte[]{}, 191425)
				+ "\n";
		_cwkeytip = _cwkeytip
				+ main.decodeString(new byte[]{}, 713036)
				+ "\n";
		_cwkeytip = _cwkeytip
				+ main.decodeString(new byte[]{}, 855886)
				+ "\n";
		_cwcatpttnote = main.decodeString(new byte[]{}, 483874);
		_onconnecttip = main.decodeString(new byte[]{}, 533425) + "\n";
		_onconnecttip = _onconnecttip + main.decodeString(new byte[]{}, 371036) + "\n";
		_onconnecttip = _onconnecttip + main.decodeString(new byte[]{}, 461948) + "\n";
		_onconnecttip = _onconnecttip + main.decodeString(new byte[]{}, 267622) + "\n";
		_onconnecttip = _onconnecttip + main.decodeString(new byte[]{}, 312399) + "\n";
		_onconnecttip = _onconnecttip + main.decodeString(new byte[]{}, 191399) + "\n";
		_onconnecttip = _onconnecttip + main.decodeString(new byte[]{}, 554337) + "\n";
		_lstparamsnote = main.decodeString(new byte[]{}, 652794) + "\n";
		_lstparamsnote = _lstparamsnote + main.decodeString(new byte[]{}, 893278) + "\n";
		_setcommandsnote = main.decodeString(new byte[]{}, 595259) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 686298) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 457194) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 921434) + "\n";
		_setcommandsnote = _setcommandsnote + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 172248) + "\n";
		_setcommandsnote = _setcommandsnote + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 693284) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 277046) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 219207) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 169297) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 641691) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 29175) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 462203) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 898730) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 222762)
				+ "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{},
				680269) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 704096) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 312247) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 598841) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 944941) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 3401) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 281227) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 716738) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 181138) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{},
				240080) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 84114) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 397830) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 408623) + "\n";
		_setcommandsnote = new StringBuilder().append(_setcommandsnote)
				.append(main.decodeString(new byte[]{}, 559504)).append("\n").append("\n")
				.toString();
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 540018) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 898980) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 495531) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 269049) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 362014) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{},
				174871) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 555745) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 878056) + "\n";
		_setcommandsnote = _setcommandsnote
				+ main.decodeString(new byte[]{}, 828747) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 827005)
				+ "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 31573) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 498139) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{},
				435989) + "\n";
		_setcommandsnote = _setcommandsnote + main.decodeString(new byte[]{}, 636679) + "\n";
		_setcommandsnote = new StringBuilder().append(_setcommandsnote)
				.append(main.decodeString(new byte[]{}, 314577)).append("\n").append("\n").toString();
		_readcommandsnote = main.decodeString(new byte[]{}, 504249) + "\n";
		_readcommandsnote = _readcommandsnote + main.decodeString(new byte[]{}, 908832) + "\n";
		_readcommandsnote = _readcommandsnote + main.decodeString(new byte[]{}, 563217) + "\n";
		_readcommandsnote = _readcommandsnote + main.decodeString(new byte[]{}, 44859) + "\n";
		_readcommandsnote = _readcommandsnote + main.decodeString(new byte[]{},
				632128) + "\n";
		_patternsnote = main.decodeString(new byte[]{}, 242090) + "\n";
		_patternsnote = _patternsnote + main.decodeString(new byte[]{}, 419959) + "\n";
		_patternsnote = _patternsnote + main.decodeString(new byte[]{},
				707851) + "\n";
		_patternsnote = _patternsnote + main.decodeString(new byte[]{},
				889876) + "\n";
		_patternsnote = _patternsnote + main.decodeString(new byte[]{}, 194996) + "\n";
		_patternsnote = _patternsnote + main.decodeString(new byte[]{}, 878519) + "\n";
		_patternsnote = _patternsnote + main.decodeString(new byte[]{}, 505159) + "\n";
		_patternsnote = _patternsnote + main.decodeString(new byte[]{}, 217113) + "\n";
		_patternsnote = _patternsnote + main.decodeString(new byte[]{}, 837320) + "\n";
		_calcommandsnote = main.decodeString(new byte[]{}, 284660) + "\n";
		_calcommandsnote = _calcommandsnote + main.decodeString(new byte[]{}, 717541) + "\n";
		_calcommandsnote = _calcommandsnote + main.decodeString(new byte[]{}, 679187) + "\n";
		_labelsnote = main.decodeString(new byte[]{}, 146159) + "\n";
		_labelsnote = _labelsnote + main.decodeString(new byte[]{}, 760124) + "\n";
		_configtail = main.decodeString(new byte[]{}, 100188);
		_btndownloadcancel = new ButtonWrapper();
		_btndownloadok = new ButtonWrapper();
		_cmbbrand = new ComboBoxWrapper();
		_cmbmodel = new ComboBoxWrapper();
		_readpressstart = 0L;
		_readlongpresstime = 1200L;
		_pttoffsource = "";
		_pttoffsource = main.decodeString(new byte[]{}, 723858);
		_pttonsource = "";
		_pttonsource = main.decodeString(new byte[]{}, 667015);
		_lastserialdata = "";
		_remoteudpsocketobject = new _remoteudpsocket();
		_comports = new List();
		_catport_available = false;
		_pttport_available = false;
		_disconnecttimer = new Timer();
		_radioaudioin_ok = false;
		_headsetaudioin_ok = false;
		_radioaudioout_ok = false;
		_headsetaudioout_ok = false;
		_alwaysontop = false;
		_profile_ask = 0;
		_profile_new = 1;
		_profile_existing = 2;
		_profile_save = 3;
		_headsetstreamer = new AudioStreamer();
		_radiostreamer = new AudioStreamer();
		_audioindevices = new List();
		_audiooutdevices = new List();
		_availablecolor = main.decodeString(new byte[]{}, 802211);
		_activecolor = main.decodeString(new byte[]{}, 875348);
		_panelbackgroundcolor = main.decodeString(new byte[]{}, 485240);
		_rl = new prxtxshared();
		_mempressed = false;
		_answers = new List();
		_txtradiomodel = new TextInputControlWrapper.TextFieldWrapper();
		_lblradioaddress = new LabelWrapper();
		_txtradioaddress = new TextInputControlWrapper.TextFieldWrapper();
		_txtradiobrand = new TextInputControlWrapper.TextFieldWrapper();
		_cmbcmdformat = new ComboBoxWrapper();
		_cmbanswerformat = new ComboBoxWrapper();
		_btnclear = new ButtonWrapper();
		_btnmeter = new ButtonWrapper();
		_cmbcommand = new ComboBoxWrapper();
		_btnremovecmd = new ButtonWrapper();
		_btnstore = new ButtonWrapper();
		_btnmid = new ButtonWrapper();
		_btnptt = new ButtonWrapper();
		_txtcurrentcommand = new TextInputControlWrapper.TextFieldWrapper();
		_lblpara = new LabelWrapper();
		_btnsend = new ButtonWrapper();
		_txtsent = new TextInputControlWrapper.TextFieldWrapper();
		_sldparameter = new SliderWrapper();
		_lblstatus = new LabelWrapper();
		_lblcmdformat = new LabelWrapper();
		_lblitu = new LabelWrapper();
		_xui = new B4XViewWrapper.XUI();
		_scan20khz = false;
		_qsyintx = false;
		_txtremoteip = new TextInputControlWrapper.TextFieldWrapper();
		_lbltcpport = new LabelWrapper();
		_lblbandprefmode = new LabelWrapper();
		_lblfast = new LabelWrapper();
		_lbl0 = new LabelWrapper();
		_lbl1 = new LabelWrapper();
		_lbl2 = new LabelWrapper();
		_lbl3 = new LabelWrapper();
		_lbl4 = new LabelWrapper();
		_lbl5 = new LabelWrapper();
		_lbl6 = new LabelWrapper();
		_lbl7 = new LabelWrapper();
		_lbl8 = new LabelWrapper();
		_lbl9 = new LabelWrapper();
		_lbl10 = new LabelWrapper();
		_lbl11 = new LabelWrapper();
		_lbl12 = new LabelWrapper();
		_lbl13 = new LabelWrapper();
		_lbl14 = new LabelWrapper();
		_lbl15 = new LabelWrapper();
		_lbl16 = new LabelWrapper();
		_lbl17 = new LabelWrapper();
		_lbl18 = new LabelWrapper();
		_lbl19 = new LabelWrapper();
		_lbl20 = new LabelWrapper();
		_lbl21 = new LabelWrapper();
		_lbl22 = new LabelWrapper();
		_lbl23 = new LabelWrapper();
		_lbl24 = new LabelWrapper();
		_lbl25 = new LabelWrapper();
		_lbl26 = new LabelWrapper();
		_lbl27 = new LabelWrapper();
		_lbl28 = new LabelWrapper();
		_lbl29 = new LabelWrapper();
		_lbl30 = new LabelWrapper();
		_lbl31 = new LabelWrapper();
		_lbl32 = new LabelWrapper();
		_lbl33 = new LabelWrapper();
		_lbl34 = new LabelWrapper();
		_lbl35 = new LabelWrapper();
		_lbl36 = new LabelWrapper();
		_lbl37 = new LabelWrapper();
		_lbl38 = new LabelWrapper();
		_btnmem0 = new ButtonWrapper();
		_btnmem1 = new ButtonWrapper();
		_btnmem2 = new ButtonWrapper();
		_btnmem3 = new ButtonWrapper();
		_btnmem4 = new ButtonWrapper();
		_btnmem5 = new ButtonWrapper();
		_btnmem6 = new ButtonWrapper();
		_btnmem7 = new ButtonWrapper();
		_btnmem8 = new ButtonWrapper();
		_btnmem9 = new ButtonWrapper();
		_btnmem10 = new ButtonWrapper();
		_btnmem11 = new ButtonWrapper();
		_btnmem12 = new ButtonWrapper();
		_btnmem13 = new ButtonWrapper();
		_btnmem14 = new ButtonWrapper();
		_btnmem15 = new ButtonWrapper();
		_btnreadall = new ButtonWrapper();
		_btnreadone = new ButtonWrapper();
		_rot = false;
		_lblai = new LabelWrapper();
		_lblainame = new LabelWrapper();
		_lblrxd = new LabelWrapper();
		_lbltxd = new LabelWrapper();
		_lblsldvalue = new LabelWrapper();
		_cmbparamvalue = new ComboBoxWrapper();
		_btnotherscancel = new ButtonWrapper();
		_btnothersset = new ButtonWrapper();
		_txtlstlabels = new TextInputControlWrapper.TextFieldWrapper();
		_txtinterval = new TextInputControlWrapper.TextFieldWrapper();
		_txtbands = new TextInputControlWrapper.TextFieldWrapper();
		_txtcatprotocol = new TextInputControlWrapper.TextFieldWrapper();
		_txtfrange = new TextInputControlWrapper.TextFieldWrapper();
		_txtfstep = new TextInputControlWrapper.TextFieldWrapper();
		_txtlength = new TextInputControlWrapper.TextFieldWrapper();
		_txtonconnect = new TextInputControlWrapper.TextFieldWrapper();
		_txtondisconnect = new TextInputControlWrapper.TextFieldWrapper();
		_txtpic = new TextInputControlWrapper.TextFieldWrapper();
		_txtprefix = new TextInputControlWrapper.TextFieldWrapper();
		_txtsuffix = new TextInputControlWrapper.TextFieldWrapper();
		_lvvalue = new ListViewWrapper();
		_lvrecdata = new ListViewWrapper();
		_lblbands = new LabelWrapper();
		_lblcatprotocol = new LabelWrapper();
		_lblfrange = new LabelWrapper();
		_lblfstep = new LabelWrapper();
		_lbllength = new LabelWrapper();
		_lblonconnect = new LabelWrapper();
		_lblondisconnect = new LabelWrapper();
		_lblpic = new LabelWrapper();
		_lblprefix = new LabelWrapper();
		_lblsuffix = new LabelWrapper();
		_lbllstlabels = new LabelWrapper();
		_lblinterval = new LabelWrapper();
		_lblcwkey = new LabelWrapper();
		_lblsent = new LabelWrapper();
		_lblvalue = new LabelWrapper();
		_imgmeter = new ImageViewWrapper();
		_lblmeter = new LabelWrapper();
		_colorgreen = 0;
		_cvsknob = new CanvasWrapper();
		_knobimage = new ImageViewWrapper.ImageWrapper();
		_imgknobbk = new ImageViewWrapper();
		_btndown = new ButtonWrapper();
		_btnmemory = new ButtonWrapper();
		_lblfreqinfo = new LabelWrapper();
		_txtinputfrequency = new TextInputControlWrapper.TextFieldWrapper();
		_imgmic = new ImageViewWrapper();
		_imgspk = new ImageViewWrapper();
		_btntune = new ButtonWrapper();
		_lblbiglabel = new LabelWrapper();
		_sldbiglabel = new SliderWrapper();
		_biglabelsliderarmed = false;
		_lblbackrgound = new LabelWrapper();
		_btnconnect = new ButtonWrapper();
		_btnmute = new ButtonWrapper();
		_btnkeyer = new ButtonWrapper();
		_btnsendcw = new ButtonWrapper();
		_btnstopcw = new ButtonWrapper();
		_btnclosecw = new ButtonWrapper();
		_txtmacro0 = new TextInputControlWrapper.TextFieldWrapper();
		_txtmacro1 = new TextInputControlWrapper.TextFieldWrapper();
		_txtmacro2 = new TextInputControlWrapper.TextFieldWrapper();
		_txtmacro3 = new TextInputControlWrapper.TextFieldWrapper();
		_txtmacro4 = new TextInputControlWrapper.TextFieldWrapper();
		_txtmacro5 = new TextInputControlWrapper.TextFieldWrapper();
		_txtmacro6 = new TextInputControlWrapper.TextFieldWrapper();
		_txtmacro7 = new TextInputControlWrapper.TextFieldWrapper();
		_txtkeyer = new TextInputControlWrapper.TextFieldWrapper();
		_sldheadsetaudioin = new SliderWrapper();
		_sldheadsetaudioout = new SliderWrapper();
		_sldradioaudioin = new SliderWrapper();
		_sldradioaudioout = new SliderWrapper();
		_radalc = new ButtonWrapper.RadioButtonWrapper();
		_radmod = new ButtonWrapper.RadioButtonWrapper();
		_radpwr = new ButtonWrapper.RadioButtonWrapper();
		_rads = new ButtonWrapper.RadioButtonWrapper();
		_radswr = new ButtonWrapper.RadioButtonWrapper();
		_radvoltr = new ButtonWrapper.RadioButtonWrapper();
		_radvoltt = new ButtonWrapper.RadioButtonWrapper();
		_cmbtunercom = new ComboBoxWrapper();
		_cmbtunerfast = new ComboBoxWrapper();
		_cmbtunerslow = new ComboBoxWrapper();
		_btmlcform = new Form();
		_btmlcsetupform = new Form();
		_chkreverse = new CheckboxWrapper();
		_cvsswr = new CanvasWrapper();
		_lblswr0 = new LabelWrapper();
		_lblswr1 = new LabelWrapper();
		_lblswr10 = new LabelWrapper();
		_lblswr2 = new LabelWrapper();
		_lblswr3 = new LabelWrapper();
		_lblswr4 = new LabelWrapper();
		_lblswr5 = new LabelWrapper();
		_lblswr6 = new LabelWrapper();
		_lblswr7 = new LabelWrapper();
		_lblswr8 = new LabelWrapper();
		_lblswr9 = new LabelWrapper();
		_lblbaud = new LabelWrapper();
		_txtmemname = new TextInputControlWrapper.TextFieldWrapper();
		_cmbcwkeymode = new ComboBoxWrapper();
		_lblwpm = new LabelWrapper();
		_lblmeterval = new LabelWrapper();
		_mnucalllog = new MenuItemWrapper.MenuBarWrapper();
		_txtcallname = new TextInputControlWrapper.TextFieldWrapper();
		_txtcallnr = new LabelWrapper();
		_txtcallsign = new TextInputControlWrapper.TextFieldWrapper();
		_txtcountry = new TextInputControlWrapper.TextFieldWrapper();
		_txtfrequency = new TextInputControlWrapper.TextFieldWrapper();
		_txtlastcalldate = new LabelWrapper();
		_txtlastcallfreq = new LabelWrapper();
		_txtlastcallmode = new LabelWrapper();
		_txtlocator = new TextInputControlWrapper.TextFieldWrapper();
		_txtmode = new TextInputControlWrapper.TextFieldWrapper();
		_txtqth = new TextInputControlWrapper.TextFieldWrapper();
		_txtrstrec = new TextInputControlWrapper.TextFieldWrapper();
		_txtrstsent = new TextInputControlWrapper.TextFieldWrapper();
		_txtsearchcall = new TextInputControlWrapper.TextFieldWrapper();
		_txtcomment = new TextInputControlWrapper.TextFieldWrapper();
		_txtdistance = new TextInputControlWrapper.TextFieldWrapper();
		_imageqrz = new ImageViewWrapper.ImageWrapper();
		_imgqrz = new ImageViewWrapper();
		_imgqrzbig = new ImageViewWrapper();
		_pnlmeter = new PaneWrapper.ConcretePaneWrapper();
		_pnlqrz = new PaneWrapper.ConcretePaneWrapper();
		_pnlbigpic = new PaneWrapper.ConcretePaneWrapper();
		_pnlknob = new PaneWrapper.ConcretePaneWrapper();
		_lblqrzaddress = new LabelWrapper();
		_lblqrzstate = new LabelWrapper();
		_lblqrzccode = new LabelWrapper();
		_lblqrzcqzone = new LabelWrapper();
		_lblqrzdxcc = new LabelWrapper();
		_lblqrzemail = new LabelWrapper();
		_lblqrzeqsl = new LabelWrapper();
		_lblqrzitu = new LabelWrapper();
		_lblqrzlotw = new LabelWrapper();
		_lblqrzmql = new LabelWrapper();
		_lblqrzqmgr = new LabelWrapper();
		_lblqrzzip = new LabelWrapper();
		_cmbsearchparam = new ComboBoxWrapper();
		_txtlogcallsign = new LabelWrapper();
		_lblutc = new LabelWrapper();
		_utctimer = new Timer();
		_toastmessageshow1 = new ToastMessageShowWrapper();
		_qrform = new Form();
		_imgqr = new ImageViewWrapper();
		_lblprxtxname = new LabelWrapper();
		_edition = "";
		_lblprxtxofflineguide = new LabelWrapper();
		_lblprxtxonlineguide = new LabelWrapper();
		_lblprxtxpage = new LabelWrapper();
		_lblprxtxprovsfree = new LabelWrapper();
		_lbltunemode = new LabelWrapper();
		_lbltunepwr = new LabelWrapper();
		_cmbtunemode = new ComboBoxWrapper();
		_cmbtunepwr = new ComboBoxWrapper();
		_cmbprofile = new ComboBoxWrapper();
		_fieldqrzmycallsign = new b4xfloattextfield();
		_fieldqrzuser = new b4xfloattextfield();
		_fieldqrzpass = new b4xfloattextfield();
		_lblradiotitle = new LabelWrapper();
		_pnlradio = new PaneWrapper.ConcretePaneWrapper();
		_btnpttlock = new ButtonWrapper();
		_btnfast = new ButtonWrapper();
		_btnup = new ButtonWrapper();
		_btnbigup = new ButtonWrapper();
		_btnbigdown = new ButtonWrapper();
		_lblrxname = new LabelWrapper();
		_lbltxname = new LabelWrapper();
		_lblbuildertitle = new LabelWrapper();
		_lbldata = new LabelWrapper();
		_pnlcattest = new PaneWrapper.ConcretePaneWrapper();
		_imgkeyerexit = new ImageViewWrapper();
		_imgmainexit = new B4XViewWrapper();
		_pnlmain = new PaneWrapper.ConcretePaneWrapper();
		_lblrx = new LabelWrapper();
		_lbltx = new LabelWrapper();
		_btnmsgboxcancel = new ButtonWrapper();
		_btnmsgboxok = new ButtonWrapper();
		_btnmsgboxok2 = new ButtonWrapper();
		_lblmsgbox = new LabelWrapper();
		_pnlmsgbox = new PaneWrapper.ConcretePaneWrapper();
		_btnband = new ButtonWrapper();
		_btnband0 = new ButtonWrapper();
		_btnband1 = new ButtonWrapper();
		_btnband2 = new ButtonWrapper();
		_btnband3 = new ButtonWrapper();
		_btnband4 = new ButtonWrapper();
		_btnband5 = new ButtonWrapper();
		_btnband6 = new ButtonWrapper();
		_btnband7 = new ButtonWrapper();
		_btnband8 = new ButtonWrapper();
		_btnband9 = new ButtonWrapper();
		_btnband10 = new ButtonWrapper();
		_btnband11 = new ButtonWrapper();
		_btnband12 = new ButtonWrapper();
		_btnband13 = new ButtonWrapper();
		_btnband14 = new ButtonWrapper();
		_btnband15 = new ButtonWrapper();
		_chk20khz = new CheckboxWrapper();
		_cmbscansteps = new ComboBoxWrapper();
		_pnlknobpanel = new PaneWrapper.ConcretePaneWrapper();
		monitorOn = false;
		_pnlwaterfall = new PaneWrapper.ConcretePaneWrapper();
		_pnlscale = new PaneWrapper.ConcretePaneWrapper();
		_pnlgraph = new PaneWrapper.ConcretePaneWrapper();
		_pnlwfseparator = new PaneWrapper.ConcretePaneWrapper();
		_imgwfexit = new ImageViewWrapper();
		_btnwaterfall = new ButtonWrapper();
		_imgwaterfall = new B4XViewWrapper();
		_imgwfresize = new ImageViewWrapper();
		_lblwftitle = new LabelWrapper();
		_lblwftooltip = new LabelWrapper();
		_waterfallform = new Form();
		_cvswaterfall = new CanvasWrapper();
		_cvsscale = new CanvasWrapper();
		waterfallBitmap = new bitmapcreator();
		paletteImage = new ImageViewWrapper.ImageWrapper();
		_lblzoomdown = new LabelWrapper();
		_lblzoomup = new LabelWrapper();
		_lblzoom = new LabelWrapper();
		waterfallOffset = 0;
		waterfallAuto = true;
		waterfallTop = 0;
		waterfallWidth = 0;
		waterfallHeight = 0;
		separatorDragging = false;
		waterfallFillRow = new byte[1900];
		// Reset all process globals to their defaults
		__c = null;
		waterfallLeft = 0;
		dateUtils = null;
		cssUtils = null;
		_main = null;
		formUtils = null;
		collections = null;
		httpService = null;
		xuiUtils = null;
		sessionState = new Map();
		return "";
	}


	public static String _radioicon_doubleclick() throws Exception{
 formutils._setformminimized(_radioform,false);
 _systemtray.RemoveTrayIcon(_trayicon);
 return "";
	}


	public static String _radioicon_menuclick(String tag) throws Exception{
// "Open" maps to 0 and "Exit" to 1; any other tag falls to default and does nothing.
switch (BA.switchObjectToInt(tag,"Open","Exit")) {
case 0: {
    //show the radio form
	_systemtray.RemoveTrayIcon(_trayicon);
	formutils._setformminimized(_radioform,false);	
    break; }
case 1: {
	_confirmexit();
	break; }
default:
	break;
}
 return "";
	}


	public static Object _radiomoved_event(String eventname, Object[] args) throws Exception{
Form f;
 f=(Form)Common.Sender(ba);
 // keep the call log window docked to the right of the moved form
 if (_calllogform.IsInitialized() && _calllogform.getVisible()) {
    _calllogform.setWindowTop(f.getWindowTop());
    _calllogform.setWindowLeft(f.getWindowLeft()+f.getWindowWidth());
 }
 return _calllogform;
	}


	public static String _radioplayer_stopped(String eventname) throws Exception{
logDebug("radio audio stopped");
if (_main.sourceActive || _main.relayActive) {
    //only restart listening if source or relay is active
	_re_listen();	
}
 return "";
	}


	public static String _radiostreamer_datareceived(byte[] data) throws Exception{
// In loopback mode incoming data is dropped before the level meter or any output sees it.
if (_loopbackenabled){
 return ""; // return if loopback is enabled
}
// The level meter is only updated in the v3 server state.
if (_main.operationMode==_main._op_srv_v3){
   _pgbspklevel.setProgress(_rl.computeLevel(data, false));
}

if (_main.operationMode==_main._op_ctl && _headsetstreamer.IsInitialized()) {
	_headsetstreamer.writeData(data);
}else if(_main.operationMode==_main._op_srv || _main.operationMode==_main._op_srv_v3) {

  if (_main.tcpAudio){
	  //write to file
	  if (_main.audioServerStream.IsInitialized()) {
		  _main.audioServerStream.Write(_rl.codec.encode(data));
      }
  } else {
	  //send UDP packet
	  _send_udppacket(_rl.codec.encode(data));
  }
	
}
 return "";
	}


	public static String _radiostreamer_error(String report) throws Exception{
logDebug("Radio Audio error: "+report);
 return "";
	}


	public static String _radiostreamer_playbackcomplete(int reason) throws Exception{

 return "";
	}


	public static void _re_listen() throws Exception{
ResumableSub_re_listen rsub = new ResumableSub_re_listen(null);
rsub.resume(ba, null);
	}


/**
 * Each call to resume runs states until a return; state -1 ends the sub, and returns after Sleep
 * or WaitFor suspend it until the runtime resumes it at the state set just before.
 */
public static class ResumableSub_re_listen extends BA.ResumableSub {
public ResumableSub_re_listen(jareccore parent) {
this.parent = parent;
}
jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
// no re-listen in controller or client mode
if (_main.operationMode==_main._op_ctl || _main.operationMode==_main._op_cli) { 
// In controller or client mode state 3 returns at once, so the modulation level and button are
// left untouched.
this.state = 3;}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
setModulationLevel(0);
break;

case 7:
this.state = 12;
// If a session is running, it is stopped and given 500 ms (resuming at state 13) before starting
// again; otherwise the button is switched to STOP and the start follows directly.
if ((_btnstart.getText().equals("STOP"))) { 
this.state = 9;}
else {
this.state = 11;}
break;

case 9:
this.state = 12;
_stop_action();
Common.Sleep(ba,this,500);
this.state = 13;
return;

case 11:
this.state = 12;
_btnstart.setText("STOP");
break;

case 12:
this.state = -1;
logDebug("(re)enter listening mode");
_start_action();
break;

case 13:
this.state = 12;
break;

default:
break;
}
    }
}
}

public static void downloadCurrentConfig(Form _frm) throws Exception{
ResumableSub_ReDownloadCurrentConfig rsub = new ResumableSub_ReDownloadCurrentConfig(null,_frm);
rsub.resume(ba, null);
	}


public static class ResumableSub_ReDownloadCurrentConfig extends BA.ResumableSub {
public ResumableSub_ReDownloadCurrentConfig(jareccore parent,Form _frm) {
this.parent = parent;
this._frm = _frm;
}
jareccore parent;
Form _frm;
String _filename = "";
boolean _bresult = false;
httpjob _job = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_filename = "";
// The file name is built from lower-cased family and model, e.g. "IC" and "7300" give
// "ic_7300.radio4".
_filename = _main._radiobrand.toLowerCase()+"_"+_main._radiomodel.toLowerCase()+".radio4";
_bresult = false;
_bresult = showMessageBox(_frm,"Do you want to replace existing\nlocal config for "+_main._radiobrand+" "+_main._radiomodel+" ?","YES","NO");
break;

case 1:
this.state = 6;
// Declining returns at state 3 before any job exists, so nothing needs releasing.
if (Common.Not(_bresult)) { 
this.state = 3;}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
_job = new httpjob();
_job._initialize(ba,"",jareccore.getObject());
_job._download(configsUrl(_filename));
// wait for the download to finish
Common.WaitFor("jobdone", ba, this, null);
this.state = 13;
return;
case 13:
this.state = 7;
// The jobdone event passes the finished httpjob as its first argument.
_job = (httpjob) result[0];
break;

case 7:
this.state = 12;
if (_job._success) { 
this.state = 9;}
else {
this.state = 11;}
break;

case 9:
this.state = 12;
_out = new File.OutputStreamWrapper();
// Opened with append false, so an existing local config of the same name is overwritten.
_out = File.OpenOutput(_main.configDir,_filename,false);
File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
// A zero sleep lets pending events run before the new config is loaded.
Common.Sleep(ba,this,0);
this.state = 14;
return;
case 14:
this.state = 12;
_rl.loadConfig(_main.configDir,_filename);
showMessageBox(_frm,"Radio configuration file\nwas downloaded and loaded","OK","");
_updateformtitle(_frm);
break;

case 11:
this.state = 12;
showErrorMessage("Error downloading radio configuration file");
break;

case 12:
// Both the success and error paths reach here, so the job is released either way.
this.state = -1;
_job._release();
break;

default:
break;
            }
        }
    }
}

    public static String _resetbtmlcmems_action() throws Exception{
 return "";
	}


	public static void resetLabelText() throws Exception{
ResumableSub_ResetLabelText rsub = new ResumableSub_ResetLabelText(null);
rsub.resume(ba, null);
	}


    public static class ResumableSub_ScaleDraw extends BA.ResumableSub {
        jareccore parent;

        public ResumableSub_ScaleDraw(jareccore mostCurrent)
        {
            this.parent = mostCurrent;
        }

        String _fs = "";
        String _ft = "";
        String _stp = "";
        int _dp = 0;
        int _igridx = 0;
        int _x0 = 0;
        JFX.FontWrapper _pofnt = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception
        {
            // Each pass runs one state; a return suspends the sub and a later resume re-enters at
            // the saved state, while -1 ends it.
            for (; this.state != -1;)
                switch (this.state)
                {
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        // wait until the frequency range is known
                        this.state = 4;
                        // Polls once a second for as long as the stop frequency is empty.
                        if (jareccore._main._graphstartfreq.equals("") || jareccore._main._graphendfreq.equals(""))
                            this.state = 3;
                        else
                            continue;
                        break;
                    case 3:
                        this.state = 1;
                        // Sleep schedules a resume of this sub; state 26 then sends it back to the
                        // check in state 1.
                        Common.Sleep(ba, this, 1000);
                        this.state = 26;
                        return;
                    case 4:
                        this.state = 9;
                        // Returns without drawing if the graph panel is uninitialised or hidden;
                        // only a later resume would continue at the drawing step.
                        if (Common.Not(jareccore._pnlgraph.IsInitialized()) || Common.Not(jareccore._pnlgraph.getVisible()))
                            this.state = 6;
                        break;
                    case 6:
                        this.state = 9;
                        return;
                    case 9:
                        this.state = 10;
                        this._fs = "";
                        this._ft = "";
                        this._stp = "";
                        this._dp = 0;
                        this._igridx = 0;
                        this._x0 = 0;
                        jareccore._cvsscale.ClearRect(0.0D, 0.0D, jareccore._pnlscale.getWidth(), jareccore._pnlscale.getHeight());
                        // One grid interval per 80 px, e.g. a width of 800 gives 10 intervals;
                        // widths under 40 px round to 0.
                        this._igridx = ((int)Common.Round(jareccore._pnlscale.getWidth() / 80.0D));
                        // Step in Hz, e.g. (7200000 - 7000000) / 10 = 20000.
                        this._stp = BA.NumberToString((Double.parseDouble(jareccore._main._graphendfreq) - Double.parseDouble(jareccore._main._graphstartfreq)) / this._igridx);
                        break;
                    case 10:
                        // number of decimals depends on the grid step
                        this.state = 21;
                        // Labels are in MHz, so smaller steps need more decimals, e.g. a step of
                        // 20000 Hz gives 2 decimals (0.02 MHz).
                        if (Double.parseDouble(this._stp) > 1000000.0D)
                        {
                            this.state = 12;
                        }
                        else if (Double.parseDouble(this._stp) > 100000.0D)
                        {
                            this.state = 14;
                        }
                        else if (Double.parseDouble(this._stp) > 10000.0D)
                        {
                            this.state = 16;
                        }
                        else if (Double.parseDouble(this._stp) > 1000.0D)
                        {
                            this.state = 18;
                        }
                        else
                        {
                            this.state = 20;
                        }
                        break;
                    case 12:
                        this.state = 21;
                        this._dp = 0;
                        break;
                    case 14:
                        this.state = 21;
                        this._dp = 1;
                        break;
                    case 16:
                        this.state = 21;
                        this._dp = 2;
                        break;
                    case 18:
                        this.state = 21;
                        this._dp = 3;
                        break;
                    case 20:
                        this.state = 21;
                        this._dp = 4;
                        break;
                    case 21:
                        this.state = 22;
                        // The first label sits half a step above the start, e.g. 7.01 MHz, rounded
                        // to the chosen decimals.
                        this._fs = BA.NumberToString((Double.parseDouble(jareccore._main._graphstartfreq) + Double.parseDouble(this._stp) / 2.0D) / 1000000.0D);
                        this._fs = BA.NumberToString(Common.Round(Double.parseDouble(this._fs) * Common.Power(10.0D, this._dp)) / Common.Power(10.0D, this._dp));
                        // The last label must lie at least a third of a step below the stop, e.g.
                        // 7.2 - 0.00667 = 7.19333, so it is not drawn at the right edge.
                        this._ft = BA.NumberToString((Double.parseDouble(jareccore._main._graphendfreq) - Double.parseDouble(this._stp) / 3.0D) / 1000000.0D);
                        // Step converted to MHz and rounded like the labels, e.g. 0.02.
                        this._stp = BA.NumberToString(Common.Round(Double.parseDouble(this._stp) / 1000000.0D * Common.Power(10.0D, this._dp)) / Common.Power(10.0D, this._dp));
                        this._pofnt = new JFX.FontWrapper();
                        this._pofnt = jareccore._jfx.CreateFont("Verdana", 14.0D, false, false);
                        break;
                    case 22:
                        this.state = 25;
                        if (Double.parseDouble(this._fs) <= Double.parseDouble(this._ft))
                            this.state = 24;
                        break;
                    case 24:
                        // draw one scale tick with its frequency label
                        this.state = 22;
                        // Formatted without grouping so the string can still be parsed as a double
                        // below.
                        this._fs = Common.NumberFormat2(Double.parseDouble(this._fs), 1, this._dp, this._dp, false);
                        // Maps MHz to pixels measured from the right edge, e.g. width 800 and 7.01
                        // MHz gives 800 - 800 * 190000 / 200000 = 40.
                        this._x0 = ((int)(jareccore._pnlscale.getWidth() - jareccore._pnlscale.getWidth() * (Double.parseDouble(jareccore._main._graphendfreq) - Double.parseDouble(this._fs) * 1000000.0D) / (Double.parseDouble(jareccore._main._graphendfreq) - Double.parseDouble(jareccore._main._graphstartfreq))));
                        jareccore._cvsscale.DrawLine(this._x0, 0.0D, this._x0, 4.0D, jareccore._jfx.Colors.Cyan, 2.0D);
                        // The label is centred on the tick, 20 dip below the top.
                        jareccore._cvsscale.DrawText(this._fs, this._x0, Common.DipToCurrent(20), this._pofnt.getObject(), jareccore._jfx.Colors.Cyan, BA.getEnumFromString(TextAlignment.class, "CENTER"));
                        this._fs = BA.NumberToString(Double.parseDouble(this._fs) + Double.parseDouble(this._stp));
                        break;
                    case 25:
                        this.state = -1;
                        break;
                    case 26:
                        this.state = 1;
                        break;
                }
        }
    }


    public static void scanSwr()
            throws Exception
    {
        if (_main._plotready)
            return;
        // Runs until the sub first suspends; later steps continue on resume.
        swrScan = new ResumableSub_ScanSWR(null);
        swrScan.resume(ba, null);
    }

    static ResumableSub_ScanSWR swrScan;

    // The SWR window is gone (any way): a scan still running puts the radio back now, while the link is up.
    public static String _frmswr_closed() throws Exception {
        if (_main._plotready) {
            swrScan.state = 91;
            swrScan.resume(ba, null);
        }
        return "";
    }


	/**
	 * Resumable scan driven by the state field. Each Common.Sleep stores the state to resume at
	 * and returns; resume() re-enters the switch there. State -1 ends the sub.
	 */
	public static class ResumableSub_ScanSWR extends BA.ResumableSub {
        public ResumableSub_ScanSWR(jareccore mostCurrent)
        {
            this.parent = mostCurrent;
        }

		ro.lanbelio.jarec_j8.jareccore parent;
		anywheresoftware.b4j.objects.LabelWrapper[] _lbl = null;
		main._bandlimits _be = null;
		main._bandandpreferredmode _bm = null;
		main._bandlimits _bl = null;
		int _j = 0;
		double _d = 0;
		long _i = 0L;
		int _stp = 0;
		int _dly = 0;
		String _lutx = "";
		String _luty = "";
		String _ds = "";
		int labelStep;
		int labelLimit;
		long freqStep;
		long freqLimit;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// Each "if (true) break" leaves only the switch, not this loop, so control goes
			// straight on to the state just assigned.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						// This marks the scan as running; both scan loops stop as soon as it becomes
						// false.
						parent._main._plotready = true;
						_lbl = new anywheresoftware.b4j.objects.LabelWrapper[]{parent._lblswr0,parent._lblswr1,parent._lblswr2,parent._lblswr3,parent._lblswr4,parent._lblswr5,parent._lblswr6,parent._lblswr7,parent._lblswr8,parent._lblswr9,parent._lblswr10};
						// Saving FREQ here lets the rig be returned to the same frequency after
						// the scan.
						parent._main._swrindex = 0;
						// save the rig settings so they can be restored after the scan
						parent._main._savedtxpower = parent._rl.getValue("TXPWR");
						parent._main._savedmode = parent._rl.getValue("MODE");
						parent._main._rigfreq = parent._rl.getValue("FREQ");
						parent._rl.sendCommand("SET_TXPWR",parent._main._tunepower);
						parent._rl.sendCommand("SET_MODE",parent._main._tunemode.trim().toUpperCase());
						Common.Sleep(ba,this,100);
						this.state = 92;
						return;

					case 92:
						this.state = 1;
						parent._cvsswr.DrawRect(0.0,0.0,parent._cvsswr.getWidth(),parent._cvsswr.getHeight(),parent._jfx.Colors.Black,true,2.0);
						_be = new main._bandlimits();
						// The frequency is kept as a string; the band is looked up from its
						// whole-Hz value.
						_bm = parent._rl.getBandAndPreferredMode((long) Double.parseDouble(parent._main._rigfreq));
						if (true) break;

					case 1:
						this.state = 22;
						if (parent._chk20khz.getChecked()) {
							this.state = 3;
						} else {
							this.state = 17;
						}
						if (true) break;

					case 3:
						// scan +/- 20 kHz around the current frequency, clipped to the band limits
						this.state = 4;
						_be.lo = (long) (Double.parseDouble(parent._main._rigfreq) - 20000.0);
						_be.hi = (long) (Double.parseDouble(parent._main._rigfreq) + 20000.0);
						_bl = parent._rl.getBandLimits(_bm.band);
						if (true) break;

					case 4:
						this.state = 9;
						if (_be.lo < _bl.lo) {
							this.state = 6;
						}
						if (true) break;

					case 6:
						this.state = 9;
						_be.lo = _bl.lo;
						if (true) break;

					case 9:
						this.state = 10;
						if (true) break;

					case 10:
						this.state = 15;
						if (_be.hi > _bl.hi) {
							this.state = 12;
						}
						if (true) break;

					case 12:
						this.state = 15;
						_be.hi = _bl.hi;
						if (true) break;

					case 15:
						this.state = 18;
						if (true) break;

					case 17:
						this.state = 18;
						_be = parent._rl.getBandLimits(_bm.band);
						if (true) break;

					case 18:
						this.state = 21;
						// A zero band limit means the frequency is not in a known band; the scan
						// stops here.
						if (_be.lo == 0L || _be.hi == 0L) {
							this.state = 20;
						}
						if (true) break;

					case 20:
						this.state = 91;
						parent.showErrorMessage("This is not a HAM band!");
						if (true) break;

					case 21:
						this.state = 22;
						if (true) break;

					case 22:
						this.state = 23;
						_j = 0;
						_d = 0;
						if (true) break;

					case 23:
						this.state = 26;
						labelStep = 1;
						labelLimit = 10;
						_j = 0;
						this.state = 93;
						if (true) break;

					case 93:
						this.state = 26;
						if (labelStep > 0 && _j <= labelLimit || labelStep < 0 && _j >= labelLimit) {
							this.state = 25;
						}
						if (true) break;

					case 25:
						// frequency axis labels in MHz
						this.state = 94;
						// Axis labels in MHz with two decimals. For example, lo 14,000,000, hi
						// 14,350,000 and _j 4 give 14,140,000, shown as "14.14".
						_d = (_be.lo + _j * (_be.hi - _be.lo) / 10.0) / 1E06;
						_lbl[_j].setText(Common.NumberFormat2(_d,1,2,2,false));
						if (true) break;

					case 94:
						this.state = 93;
						_j = 0 + _j + labelStep;
						if (true) break;

					case 26:
						this.state = 27;
						_i = 0L;
						_stp = 0;
						_dly = 0;
						if (true) break;

					case 27:
						this.state = 34;
						// The per-step pause around PTT depends on the rig model and on qsy. It is
						// only used when qsy is disabled.
						if (parent._main._radiomodel.toLowerCase().contains("ft81")) {
							this.state = 29;
						} else if (Common.Not(parent._qsyintx)) {
							this.state = 31;
						} else {
							this.state = 33;
						}
						if (true) break;

					case 29:
						this.state = 34;
						_dly = 400;
						if (true) break;

					case 31:
						this.state = 34;
						_dly = 300;
						if (true) break;

					case 33:
						this.state = 34;
						_dly = 100;
						if (true) break;

					case 34:
						this.state = 35;
						parent._rl.sendCommand("SET_FREQ",BA.NumberToString(_be.lo));
						Common.Sleep(ba,this,100);
						this.state = 95;
						return;

					case 95:
						this.state = 35;
						if (true) break;

					case 35:
						this.state = 52;
						if (parent._cmbscansteps.getValue().equals("AUTO")) {
							this.state = 37;
						} else {
							this.state = 45;
						}
						if (true) break;

					case 37:
						this.state = 38;
						if (true) break;

					case 38:
						this.state = 43;
						if (parent._qsyintx) {
							this.state = 40;
						} else {
							this.state = 42;
						}
						if (true) break;

					case 40:
						this.state = 43;
						parent._rl.sendCommand("SET_PTT","ON");
						// AUTO picks a step for 50 points with qsy or 20 without. For example, a
						// 40 kHz window gives steps of 800 Hz or 2000 Hz.
						_stp = (int) Common.Round((_be.hi - _be.lo) / 50.0);
						Common.Sleep(ba,this,200);
						this.state = 96;
						return;

					case 96:
						this.state = 43;
						if (true) break;

					case 42:
						this.state = 43;
						_stp = (int) Common.Round((_be.hi - _be.lo) / 20.0);
						if (true) break;

					case 43:
						this.state = 52;
						if (true) break;

					case 45:
						this.state = 46;
						// A numeric choice is a point count, turned into a step in Hz below. For
						// example, a 350 kHz band with 10 gives 35000 Hz.
						_stp = (int) BA.ObjectToNumber(parent._cmbscansteps.getValue());
						if (true) break;

					case 46:
						this.state = 51;
						if (parent._qsyintx) {
							this.state = 48;
						} else {
							this.state = 50;
						}
						if (true) break;

					case 48:
						this.state = 51;
						parent._rl.sendCommand("SET_PTT","ON");
						_stp = (int) Common.Round((double) (_be.hi - _be.lo) / _stp);
						Common.Sleep(ba,this,500);
						this.state = 97;
						return;

					case 97:
						this.state = 51;
						if (true) break;

					case 50:
						this.state = 51;
						_stp = (int) Common.Round((double) (_be.hi - _be.lo) / _stp);
						if (true) break;

					case 51:
						this.state = 52;
						if (true) break;

					case 52:
						this.state = 53;
						// lookup tables mapping frequency index and SWR to canvas coordinates
						_lutx = "0=0,1=60,2=120,3=180,4=240,5=300,6=360,7=420,8=480,9=540,10=600";
						_luty = "1=0,1.1=20,1.2=40,1.3=60,1.4=80,1.5=100,2=160,3=200,5=220,10=250,100=270,1000=295";
						_d = 0;
						// Horizontal grid lines sit at 295 minus the _luty values. Vertical lines
						// follow _lutx every 60 px.
						parent._cvsswr.DrawLine(0.0,295.0,600.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,275.0,600.0,275.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,255.0,600.0,255.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,235.0,600.0,235.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,215.0,600.0,215.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,195.0,600.0,195.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,135.0,600.0,135.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,100.0,600.0,100.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,75.0,600.0,75.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,45.0,600.0,45.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,0.0,600.0,0.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,0.0,0.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(60.0,0.0,60.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(120.0,0.0,120.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(180.0,0.0,180.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(240.0,0.0,240.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(300.0,0.0,300.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(360.0,0.0,360.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(420.0,0.0,420.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(480.0,0.0,480.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(540.0,0.0,540.0,295.0,parent._jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(600.0,0.0,600.0,295.0,parent._jfx.Colors.Gray,1.0);
						if (true) break;

					case 53:
						this.state = 86;
						// Only a rig model containing "ft450" with qsy enabled is stepped with
						// dial-up commands. Every other case sets the frequency directly.
						if (parent._qsyintx && parent._main._radiomodel.toLowerCase().contains("ft450")) {
							this.state = 55;
						} else {
							this.state = 67;
						}
						if (true) break;

					case 55:
						// step with dial-up commands; the original dial step is restored at the end
						this.state = 56;
						_i = _be.lo;
						_ds = "";
						_ds = parent._rl.getValue("DIALSTEP");
						parent._rl.sendCommand("SET_DIALSTEP","200Hz");
						Common.Sleep(ba,this,200);
						this.state = 98;
						return;

					case 98:
						this.state = 56;
						// Dial-up count per point in 200 Hz units. For example, _stp 800 gives _j
						// 4, so each step moves the rig 800 Hz.
						_j = (int) Common.Round(_stp / 200.0);
						if (true) break;

					case 56:
						this.state = 65;
						if (_i < _be.hi) {
							this.state = 58;
						}
						if (true) break;

					case 58:
						this.state = 59;
						parent._rl.sendCommand("SET_DIALUP",BA.NumberToString(_j));
						// The rig is stepped relative to where it is, so _i keeps a local copy of
						// the frequency for plotting and for the loop test.
						_i += 200 * _j;
						parent.handleCommand("FREQ",BA.NumberToString(_i));
						Common.Sleep(ba,this,100 + parent._main._dwellms);
						this.state = 99;
						return;

					case 99:
						this.state = 59;
						if (true) break;

					case 59:
						this.state = 64;
						// If _plotready has been cleared during the sleep, the scan leaves the
						// loop and goes straight to the settings restore.
						if (Common.Not(parent._main._plotready)) {
							this.state = 61;
						}
						if (true) break;

					case 61:
						this.state = 64;
						this.state = 65;
						if (true) break;

					case 64:
						this.state = 56;
						// Gives the position as 0..10 across the span. For example, lo 14,000,000,
						// hi 14,040,000 and _i 14,020,000 give 10*20000/40000 = 5, which _lutx
						// maps to x=300.
						_d = (double) (10L * (_i - _be.lo)) / (_be.hi - _be.lo);
						// The canvas y axis grows downward, so the SWR mapped through _luty is
						// subtracted from 295. For example, SWR 1.5 maps to 100 and is drawn at
						// y=195.
						parent._cvsswr.DrawCircle(parent._rl.interpolate(_lutx,_d),295.0 - parent._rl.interpolate(_luty,parent._main._calibration),2.0,parent._jfx.Colors.Green,true,1.0);
						if (true) break;

					case 65:
						this.state = 86;
						if (true) break;

					case 67:
						this.state = 68;
						if (true) break;

					case 68:
						this.state = 85;
						freqStep = _stp;
						freqLimit = _be.hi;
						_i = _be.lo;
						this.state = 100;
						if (true) break;

					case 100:
						this.state = 85;
						// The loop is inclusive of freqLimit, so the band's upper edge is measured
						// when the span divides evenly by the step.
						if (freqStep > 0L && _i <= freqLimit || freqStep < 0L && _i >= freqLimit) {
							this.state = 70;
						}
						if (true) break;

					case 70:
						this.state = 71;
						parent._rl.sendCommand("SET_FREQ",BA.NumberToString(_i));
						Common.Sleep(ba,this,10);
						this.state = 102;
						return;

					case 102:
						this.state = 71;
						parent.logDebug("swrfreq=" + BA.NumberToString(_i) + " - " + BA.ObjectToString(parent._main._swrreceived));
						if (true) break;

					case 71:
						this.state = 74;
						if (Common.Not(parent._qsyintx)) {
							this.state = 73;
						}
						if (true) break;

					case 73:
						this.state = 74;
						// Without qsy the rig is keyed separately at each frequency and unkeyed
						// again after the point is drawn.
						parent._rl.sendCommand("SET_PTT","ON");
						parent._rl.sendCommand("SET_PTT","ON");
						Common.Sleep(ba,this,_dly);
						this.state = 103;
						return;

					case 103:
						this.state = 74;
						if (true) break;

					case 74:
						this.state = 75;
						Common.Sleep(ba,this,100 + parent._main._dwellms);
						this.state = 104;
						return;

					case 104:
						this.state = 75;
						if (true) break;

					case 75:
						this.state = 80;
						if (Common.Not(parent._main._plotready)) {
							this.state = 77;
						}
						if (true) break;

					case 77:
						this.state = 80;
						this.state = 85;
						if (true) break;

					case 80:
						this.state = 81;
						_d = (double) (10L * (_i - _be.lo)) / (_be.hi - _be.lo);
						parent._cvsswr.DrawCircle(parent._rl.interpolate(_lutx,_d),295.0 - parent._rl.interpolate(_luty,parent._main._calibration),2.0,parent._jfx.Colors.Green,true,1.0);
						if (true) break;

					case 81:
						this.state = 84;
						if (Common.Not(parent._qsyintx)) {
							this.state = 83;
						}
						if (true) break;

					case 83:
						this.state = 84;
						parent._rl.sendCommand("SET_PTT","OFF");
						parent._rl.sendCommand("SET_PTT","OFF");
						Common.Sleep(ba,this,_dly);
						this.state = 105;
						return;

					case 105:
						this.state = 84;
						if (true) break;

					case 84:
						this.state = 101;
						if (true) break;

					case 101:
						this.state = 100;
						_i = 0L + _i + freqStep;
						if (true) break;

					case 85:
						this.state = 86;
						if (true) break;

					case 86:
						this.state = 91;
						if (parent._qsyintx && parent._main._radiomodel.toLowerCase().contains("ft450")) {
							this.state = 88;
						}
						if (true) break;

					case 88:
						this.state = 91;
						// Runs under the same condition as the read in state 55, so _ds always
						// holds the rig's earlier dial step here.
						parent._rl.sendCommand("SET_DIALSTEP",_ds);
						if (true) break;

					case 91:
						// restore the rig settings saved before the scan
						this.state = -1;
						// PTT is released first, so the rig is unkeyed before its frequency, power
						// and mode are put back.
						parent._rl.sendCommand("SET_PTT","OFF");
						parent._rl.sendCommand("SET_FREQ",parent._main._rigfreq);
						parent._rl.sendCommand("SET_TXPWR",parent._main._savedtxpower);
						parent._rl.sendCommand("SET_MODE",parent._main._savedmode);
						// Cleared so that a later scan must draw the grid again before plotting.
						parent._main._plotready = false;
						if (true) break;

					default:
						if (true) break;
				}
			}
		}
	}


	public static Object _scroll_event(String _eventname,Object[] _args) throws Exception{
		JavaObject _mouseevent = null;
		double _freq = 0;
		String _sKey = "";
		String _sCmd = "";
		double _knobDelta = 0;
		_mouseevent = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[0]);
		_knobDelta = BA.ObjectToNumber(_mouseevent.RunMethod("getDeltaY",(Object[]) (Common.Null)));
		// The wheel tunes the frequency only while the big popup is hidden and index 0 is
		// selected; otherwise it is forwarded for the selected label row.
		if (Common.Not(_isbiglabelvisible()) && selectedIndex==0) {
			_freq = Double.parseDouble(_rl.getValue("FREQ"));
			_rl._applyfreq(BA.NumberToString(_freq));
			if (_knobDelta>0){
				// A notch is applied only if freq+10 is in range, and each applied notch turns the
				// knob by 2.
				if (_rl.isFrequencyAllowed(BA.NumberToString(_freq+10))) {
					if (main._usecustomstep) {
						_freq = _freq + main._tuningstep;
					} else if (_coarsestep) {
						// Snaps to the 100 grid rather than adding exactly 100: 14237 gives
						// round(143.37)*100 = 14300.
						_freq = 100 * Common.Round((_freq + 100) / 100);
					}
					else {
						// Snaps to the 10 grid: 14237 gives round(1424.7)*10 = 14250.
						_freq = 10 * Common.Round((_freq + 10) / 10);
					}
					// The short cast wraps past 32767.
					_knobangle = (short) (_knobangle + 2);
				};
			}
			 else{
				if (_rl.isFrequencyAllowed(BA.NumberToString(_freq-10))) {
					if (main._usecustomstep) {
						_freq = _freq - main._tuningstep;
					} else if (_coarsestep) { 
						_freq = 100 * Common.Round((_freq - 100) / 100);
					} else 
					{
						_freq = 10 * Common.Round((_freq - 10) / 10);
					}
					_knobangle = (short) (_knobangle - 2);
				};
			};
			_cvsknob.ClearRect(0,0,_cvsknob.getWidth(),_cvsknob.getHeight());
			_cvsknob.DrawImageRotated(_knobimage.getObject(),0,0,_cvsknob.getWidth(),_cvsknob.getHeight(),_knobangle);
			// Keeps custom steps on the 10 grid too: 14237 becomes 14240.
			_freq = 10 * Common.Round(_freq/10);
			// Whole number with no grouping, e.g. "14240".
			_sCmd = Common.NumberFormat2(_freq,1,0,0,false);
			_rl._refreshdisplay();
			_rl.sendCommand ("SET_FREQ", _sCmd);     
			if (main.operationMode==main._op_cli) {
				handleCommand("FREQ",_sCmd);		
			};
			if (_cattestform.IsInitialized()&& _cattestform.getVisible()) {
				// The slider follows only while SET_FREQ is the chosen test command.
				if (_cmbcommand.IsInitialized() && _cmbcommand.getValue().equals("SET_FREQ") && _sldparameter.getVisible()) {
					_sldparameter.setValue(Double.parseDouble(_sCmd));
					};
				_rl.sendCommand ("READ_FREQ", "");
			};
		}else{
			if (selectedIndex>0) {
				// selectedIndex is 1-based into paramnames; an index past the end leaves the key
				// empty, so the event is ignored.
				if (selectedIndex<=main._paramnames.getSize())
				 			_sKey = BA.ObjectToString(main._paramnames.Get(selectedIndex-1));
			};
			// No row is hovered while the pointer is over the big popup: the wheel steps the popup's parameter.
			if (_sKey.equals("") && _isbiglabelvisible()) _sKey = BA.ObjectToString(_lblbiglabel.getTag());
			if (_sKey.equals("")) return Common.Null; 
			_rl.stepValue (_knobDelta, _sKey);
		};
		return Common.Null;
	}

public static String  _send_udppacket(byte[] _data) throws Exception{
 byte[] _dataframe = null;
 int[] _u32arr =null;
 SocketWrapper.UDPSocket.UDPPacket _packet;
_packet = new SocketWrapper.UDPSocket.UDPPacket();
// Each frame is a 4-byte little-endian packet counter followed by the payload
_dataframe = new byte[(_data.length+4)];
_u32arr = new int[1];
// The counter is incremented before it is written, so every frame carries a new value.
main._packetcount++;
_u32arr[0] = main._packetcount;
// The converter is shared and set_separator also sets it, so byte order is set again before each
// conversion.
byteconverter.setLittleEndian(true);
byteconverter.ArrayCopy(byteconverter.IntsToBytes(_u32arr),0,_dataframe,0,4);
byteconverter.ArrayCopy(_data,0,_dataframe,4,_data.length);
// Server modes answer the remote peer; client mode sends to the configured server.
if (main.operationMode==main._op_srv || main.operationMode==main._op_srv_v3) { 
// nowhere to send to before the client's first packet
if (_remoteudpsocketobject.remhost == null) return "";
_packet.Initialize(_dataframe,_remoteudpsocketobject.remhost,_remoteudpsocketobject.remport);
 }else if(main.operationMode==main._op_cli) { 
_packet.Initialize(_dataframe,main.remoteHost,main.remotePort);
 };
main.streamSocket.Send(_packet);
return "";
}

public static String  _sendstatus() throws Exception{
// An empty status is sent as prefix+"xxx", any other as prefix+"msg"+text.
if (_lblstatus.getText().trim().equals("")) { 
if (main._streams.IsInitialized()) { 
main._streams.Write(byteconverter.StringToBytes((main._statusprefix+"xxx"),"UTF8"));
 };
 }else {
if (main._streams.IsInitialized()) { 
main._streams.Write(byteconverter.StringToBytes((main._statusprefix+"msg"+_lblstatus.getText()),"UTF8"));
 };
 };
return "";
}

public static String  _set_freqdisplay() throws Exception{
if (_lbl0.IsInitialized()) { 
_lbl0.setText(_rl.formatFrequency(Common.NumberFormat2(main._currentfreq,1,0,0,false)));
 };
return "";
}

public static String  _set_separator() throws Exception{
int[] _u32buffer = null;
_pnlwfseparator.setTop(30+waterfallOffset);
// Waterfall is 475 pixels wide, 4 bytes per pixel (1900 bytes per row)
waterfallBitmap._initialize(ba,475,(int) (_imgwaterfall.getHeight()));
// One row of fill colour, copied into every row below.
_u32buffer = new int[475];
for (int _i = 0; _i <= 474; _i++) {
_u32buffer[_i] = main._fillcolor;
}
byteconverter.setLittleEndian(true);
waterfallFillRow = byteconverter.IntsToBytes(_u32buffer);
final int limit7 = waterfallBitmap._mheight-1;
for (int _i = 0; _i <= limit7; _i++) {
Bit.ArrayCopy(waterfallFillRow,0,waterfallBitmap._getbuffer(),_i*1900,1900);
}
// Keeps at least 10 rows below the spectrum. With height 300, specHeight is capped at 290 and the
// separator at 320, and the new value is saved.
if (waterfallOffset>waterfallBitmap._mheight-10) { 
waterfallOffset = waterfallBitmap._mheight-10;
_pnlwfseparator.setTop(waterfallOffset+30);
main.settings.Put("iSpecHeight",waterfallOffset);
_rl.saveSettings();
 };
xuiviewsutils._setbitmapandfill(_imgwaterfall,waterfallBitmap._getbitmap());
_rl.notifyLayoutChanged();
return "";
}


	public static String  _updatebiglabel(String _command,String _value) throws Exception{
String _limits = "";
String _low = "";
double _power = 0;
// Until the form exists, none of its controls are touched.
if (Common.Not(_biglabelform.IsInitialized())) { 
return "";};
_lblbiglabel.setTag(_command);
if (Common.IsNumber(_value) && _rl.hasParam(_command)) {
 // extract the minimum and maximum from the setting's <LIN ...> definition
_limits = BA.ObjectToString(main.prefs.GetDefault("SET_"+_command,""));
// The stored setting must hold a "<LIN ...>" block with at least four ';'-separated fields.
// Otherwise indexOf returns -1 and substring throws.
_limits = _limits.substring(_limits.indexOf("<LIN"));
_limits = _limits.substring(_limits.indexOf("<LIN")+5,_limits.indexOf(">"));
_limits = _limits.substring(_limits.indexOf(";")+1);
_limits = _limits.substring(_limits.indexOf(";")+1);
// The third field is the low limit and the fourth field is the high limit.
_low = _limits.substring(0,_limits.indexOf(";"));
_limits = _limits.substring(_limits.indexOf(";")+1);
_limits = _limits.substring(0,_limits.indexOf(";"));
_biglabelsliderarmed = anywheresoftware.b4a.keywords.Common.False;
// This maps the value onto a 0-100 slider. For example, low 0, high 200 and value 50 give 25.
_sldbiglabel.setValue(((Double.parseDouble(_value)-Double.parseDouble(_low))*100)/(Double.parseDouble(_limits)-Double.parseDouble(_low)));
_sldbiglabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnmid.setVisible(anywheresoftware.b4a.keywords.Common.True);
_sldbiglabel.setTag(_command);
_btnbigup.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbigdown.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_sldbiglabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnmid.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbigup.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnbigdown.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if ((_command.equals("TXPWR") && Common.IsNumber(_value))) { 
_power = Double.parseDouble(_value);
// Above 2.5 the power is shown as a whole number, so 7.6 becomes 8, while 1.26 becomes 1.3.
if (_power>2.5) { 
_value = BA.NumberToString(Common.Round(_power));
 }else {
 // low power values keep one decimal
_value = BA.NumberToString(Common.Round(_power*10)/(double)10);
 };
 }else if(Common.IsNumber(_value)) { 
// Other numbers are rounded to a whole number, so 12.6 becomes 13.
_value = BA.NumberToString(Common.Round(Double.parseDouble(_value)));
 };
 // keep only the part after an inner '-'
if (_value.contains("-") && Common.Not(_value.startsWith("-")) && Common.Not(_value.endsWith("-"))) { 
_value = _value.substring(_value.indexOf("-")+1);
 };
_lblbiglabel.setText(_command+"="+_value+_rl.describeSetting(_command));
return "";
}

public static String  _setconnectbuttonid(String _id) throws Exception{
_btnconnect.setId(_id);
return "";
}

public static String  _setconnectbuttontext(String _text) throws Exception{
_btnconnect.setText(_text);
return "";
}

public static String  _populateradiofields() throws Exception{
// The fields belong to _cattestform, so nothing runs until that form exists.
if (_cattestform.IsInitialized()) { 
_txtradiobrand.setText(main._radiobrand.toUpperCase());
_txtradiomodel.setText(main._radiomodel.toUpperCase());
_refreshradiosettings();
 };
return "";
}

public static String  _sizeform(Form _f,double _w,double _h) throws Exception{
 // add room for the window decorations
_f.setWindowWidth(_w+16);
_f.setWindowHeight(_h+40);
return "";
}

public static String  _updateformtitle(Form _f) throws Exception{
String _mode = "";
String _title = "";
// An operating mode that matches none of the three leaves the title without a mode suffix.
switch (BA.switchObjectToInt(main.operationMode,main._op_ctl,main._op_srv,main._op_cli)) {
case 0:
_mode = " in Direct Mode";
break;
case 1:
_mode = " in Server Mode";
break;
case 2:
_mode = " in Client Mode";
break;
}
;
_title = main._radiobrand+" "+main._radiomodel+_mode;
if (main.prefs.IsInitialized() && main.prefs.getSize()>1) { 
// A trailing ":00" before the closing bracket is dropped, so "12:30:00)" becomes "12:30)". Each
// '|' becomes a space.
_title = (_title+" (Cfg: "+BA.ObjectToString(main.prefs.GetDefault("TIMESTAMP",""))+")").replace(":00)",")").replace("|"," ");
 };
// Any other form is left unchanged.
if (_f.equals(_radioform)) {
_lblradiotitle.setText(_title);
_radioform.setTitle(_title);
 }else if (_f.equals(_cattestform)) {
_lblbuildertitle.setText(_title);
_cattestform.setTitle(_title);
 }else if (_f.equals(_waterfallform)) {
_lblwftitle.setText("Waterfall - "+_title);
_waterfallform.setTitle("Waterfall - "+_title);
 };
return "";
}

public static String  _refreshradiosettings() throws Exception{
if (main._radiobrand.toLowerCase().equals("icom") || main._radiobrand.toLowerCase().equals("xiegu")) { 
_txtradioaddress.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lblradioaddress.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (main._radiobrand.toLowerCase().equals("icom")) { 
_txtradioaddress.setText(main._radioaddress);
 }else if(main._radiobrand.toLowerCase().equals("xiegu")) { 
_txtradioaddress.setText("70");
 };
 }else {
_txtradioaddress.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lblradioaddress.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The model is read back from the field, so after _populateradiofields it is stored upper-cased.
// It must be stored before refreshLink runs.
main._radiomodel = _txtradiomodel.getText().trim();
main.settings.Put("sRadioModel",main._radiomodel);
_rl.saveSettings();
// A format that is not in the list leaves the current selection.
if (_cmbcmdformat.getItems().IndexOf(main._currentcmdformat)>-1) { 
_cmbcmdformat.setSelectedIndex(_cmbcmdformat.getItems().IndexOf(main._currentcmdformat));
 };
if (main._currentcmdformat.equals("SET")) { 
_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The button text is only reset for formats other than SET. In SET mode it is left as it is.
_btnsend.setText("SEND");
 };
_txtradioaddress.setText(main._radioaddress);
return "";
}

public static String  _setkeyertext(String _s) throws Exception{
_txtkeyer.setText(_s);
return "";
}


    /**
     * This handles one incoming command/value pair and always returns "". A null command or value
     * is ignored, as are ACK, NACK and empty commands.
     */
    public static String handleCommand(String commandIn, String valueIn) throws Exception {
        String this_cmd = "";
        int foundIn = 0;
        String freq = "";
        double val = 0;
        String tmpStr = "";
        List paramOptions;
        int idx = 0;

        paramOptions = new List();

        if ((commandIn != null && valueIn != null) == false) {
            return "";
        }
        //Ignore the ACKs
        if ((commandIn.equals("ACK") || commandIn.equals("NACK") || commandIn.equals(""))) {
            return "";
        }

        // Ignore unchanged values, unless auto info is on or it is a meter reading
        if ((valueIn.equals(_rl.getValue(commandIn)) && (main.autoInfoEnabled == false) &&
                (commandIn.toLowerCase().endsWith("meter") == false))) {
            return  "";
        }

        // A '*' anywhere in the name is removed, so "FREQ*" is dispatched and stored as "FREQ".
        this_cmd = commandIn.replace("*", "");
        // The value is forwarded before any branch runs, so even the branches that return early
        // have already passed it on.
        _rl.sendCommand(this_cmd, valueIn);

        // Echo command=value to the serial link in server mode
        if (main.operationMode == main._op_srv) {
            // The echo looks like "FREQ=14074000", written as UTF-8 bytes with no terminator.
            tmpStr = this_cmd + "=" + valueIn;
            if (main._streams.IsInitialized()) {
                main._streams.Write(byteconverter.StringToBytes(tmpStr, "UTF8"));
            }

        }

        //=========== Find label index which will be updated
        foundIn = main._paramnames.IndexOf(this_cmd);

        //=========== PTT pressed
        if (this_cmd.equals("PTT") && valueIn.equals("ON")) {
            main.pttActive = true;

			//======= update meter on PTT press
            _lblmeter.setText(main.txMeterNames[main.txMeterIndex]);
            // When both forms are visible, the CAT test form is checked first and wins.
            if (_cattestform.IsInitialized() && _cattestform.getVisible()) {
                _pnlcattest.setStyle(_panelstyleprefix + "-fx-background-color: " + _activecolor);
                _btnptt.setId("pttpressed");
            } else if (_radioform.IsInitialized() && _radioform.getVisible()) {
                _pnlradio.setStyle(_panelstyleprefix + "-fx-background-color: " + _activecolor);
                _btnptt.setId("pttpressed");
            }

            main.pttLatched = true;
            return "";
        } else if (this_cmd.equals("FILT") && main._radiobrand.toLowerCase().equals("icom")) {
            _rl.setModeFilter("icom", _rl.getValue("MODE"), valueIn);
        } else if (this_cmd.equals("MODE") && main._radiobrand.toLowerCase().equals("icom")) {
            _rl.setModeFilter("icom", valueIn, _rl.getValue("FILT"));
        } else if (this_cmd.equals("PTT") && valueIn.equals("OFF")) //=========== PTT off
		 {
            main.pttActive = false;
            //--------- update meter on PTT off
            _lblmeter.setText(main.rxMeterNames[main.rxMeterIndex]);
            if (_cattestform.IsInitialized() && _cattestform.getVisible()) {
                _pnlcattest.setStyle(_panelstyleprefix + "-fx-background-color: " + _availablecolor);
                _btnptt.setId("ptt");
            } else if (_radioform.IsInitialized() && _radioform.getVisible()) {
                _pnlradio.setStyle(_panelstyleprefix + "-fx-background-color: " + _availablecolor);
                _btnptt.setId("ptt");
            }

            // Nothing binds the holder yet.
            if (main.pttButtonHolder.IsInitialized()) main.pttButtonHolder.setEnabled(false);
            return "";
        }
        else if (this_cmd.equals("METER")) {
            // A METER value goes to whichever meter is selected for the current PTT state. SMETER
            // is skipped while receiving. A non-numeric value throws from parseDouble.
            if (main.pttActive) {
                _rl.setValue(main.txMeterNames[main.txMeterIndex], Double.parseDouble(valueIn));
            } else if (main.rxMeterNames[main.rxMeterIndex].equals("SMETER") == false) {
                _rl.setValue(main.rxMeterNames[main.rxMeterIndex], Double.parseDouble(valueIn));
            }
        }
		else if (this_cmd.equals("METERSEL")) {
            // An unknown selector matches no case and leaves txMeterIndex unchanged.
            switch (BA.switchObjectToInt(valueIn.toUpperCase(), "MTRSWR", "MTRPWR", "MTRMOD", "MTRALC", "MTRVLT")) {
                case 0:
                    main.txMeterIndex = 0;
                    break;
                case 1:
                    main.txMeterIndex = 1;
                    break;
                case 2:
                    main.txMeterIndex = 2;
                    break;
                case 3:
                    main.txMeterIndex = 3;
                    break;
                case 4:
                    main.txMeterIndex = 4;
                    break;
            }

            return "";
        }
		else if (this_cmd.equals("MONITOR")) {
            if (valueIn.equals("ON")) {
                monitorOn = true;
            } else if (_rl.getValue("MODE").equals("CW")) {
                monitorOn = true;
            } else {
                monitorOn = false;
            }

        }
		else if (main.pttActive && this_cmd.equals(main.txMeterNames[main.txMeterIndex])) {
            tmpStr = main.txMeterNames[main.txMeterIndex];
            val = _rl.readLevel(this_cmd, valueIn);
            _rl.setValue(this_cmd, val);
            if (tmpStr.equals("SWRMETER")) {
                main._calibration = val;
            }
            return "";
        }
		else if (Common.Not(main.pttActive) && this_cmd.equals(main.rxMeterNames[main.rxMeterIndex])) {
            _rl.setValue(this_cmd, _rl.readLevel(this_cmd, valueIn));
            return "";
        }
		//--------------------------- Update Frequency Label
        else if (this_cmd.equals("FREQ") && Common.IsNumber(valueIn) && (Double.parseDouble(valueIn) > 0)) {
            _rl.updateFrequency(valueIn);

            if (main.operationMode != main._op_srv && _pnlwaterfall.IsInitialized() && _pnlwaterfall.getVisible()) {
                // Empty band limits are skipped, so parseDouble never sees "". The waterfall is
                // rebuilt only when freqLow lies outside the band, but the marker is always
                // redrawn.
                if (main._graphstartfreq.equals("") == false && main._graphendfreq.equals("") == false) {
					if ((main._currentfreq < Double.parseDouble(main._graphstartfreq))) {
						_rl.updateWaterfall();
					} else if ((main._currentfreq > Double.parseDouble(main._graphendfreq))) {
						_rl.updateWaterfall();
					}
                    drawFrequencyMarker(true);
                }
            }

            main.labels[0].setText(_rl.formatFrequency(valueIn));

            if (_calllogform.IsInitialized() && _calllogform.getVisible()) {
                // For example, 7100000 Hz becomes 7.1, shown as "7.1MHz". At most four decimals
                // are kept.
                freq = BA.NumberToString(Double.parseDouble(valueIn) / 1000000d);
				_txtfrequency.setText(Common.NumberFormat(Double.parseDouble(freq), 1, 4) + "MHz");
            }

            main.labels[0].setTextColor(_jfx.Colors.RGB(0, 255, 255));
            // Band lookup uses the frequency truncated to whole hertz.
            main._bandandpreferredmode bandMode = _rl.getBandAndPreferredMode((long) Double.parseDouble(valueIn));
            if (_radioform.IsInitialized() && _radioform.getVisible()) {
                // While the band button shows CB, the CB label replaces the preferred mode.
                if (_btnband.getText().equals("CB")) {
                    _lblbandprefmode.setText(main.cbLabel);
                } else {
                    _lblbandprefmode.setText(bandMode.mode);
                }

                _lblbandprefmode.setTextColor(_jfx.Colors.RGB(255, 165, 0));// orange
                _btnband.setText(bandMode.band);
            }

			return "";
		}
		//--------------------------- for ICOM AutoInfo = ON
        else if (this_cmd.equals("VFO") && _rl.getValue("AUTOINFO").equals("ON") && main._radiobrand.toLowerCase().equals("icom"))
		 {
            main.autoInfoEnabled = true;
        }
		else if (this_cmd.equals("AUTOINFO")) {
            if (valueIn.toUpperCase().equals("ON")) {
                _lblai.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
            } else if (valueIn.toUpperCase().equals("OFF")) {
                _lblai.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
            }

        }
		else if ((this_cmd.equals("SQLSTAT") && valueIn.equals("") == false)) {
            // Color the SQUELCH label by the open/close state
            foundIn = main._paramnames.IndexOf("SQUELCH");
            main.squelchState = valueIn;
            if (valueIn.toUpperCase().equals("OPEN")) {
                main.labels[foundIn + 1].setTextColor(_jfx.Colors.Green);
                if (main.muteOnSquelch) {
                    // An open squelch unmutes only when the monitor is not muted. A closed squelch
                    // mutes whenever muteOnSquelch is set.
                    if (main._muted == false && _headsetstreamer.IsInitialized()) _headsetstreamer.muteLineOut(false);
                }
            } else if (valueIn.toUpperCase().equals("CLOSE")) {
                main.labels[foundIn + 1].setTextColor(_jfx.Colors.Red);
                if (main.muteOnSquelch && _headsetstreamer.IsInitialized()) {
                    _headsetstreamer.muteLineOut(true);
                }
			}
            return "";
        }
		//Update ATU state
        else if (this_cmd.equals("ATU")) {
            if (valueIn.equals("TUNE")) {
                // The button shows "TUNING..." until an ATU ON or OFF value arrives. No label row
                // is touched while tuning.
                _rl.sendCommand("ATU", "");
                if (_btntune.IsInitialized() && _btntune.getVisible()) {
                    _btntune.setTextColor(_jfx.Colors.Red);
                    _btntune.setText("TUNING...");
                }

                return "";
            } else if (valueIn.equals("OFF") || valueIn.equals("ON")) {
                if (_btntune.IsInitialized() && _btntune.getVisible()) {
                    _btntune.setText("TUNE");
                    _btntune.setTextColor(_jfx.Colors.White);
                }

            }
        }
		//--------------------------- Update Sql-Rf
        else if (this_cmd.equals("SQLRFGAIN")) {
            // Squelch and RF gain share one control, so selecting one grays out the other's label
            // and requests a fresh reading of the selected one.
            if (valueIn.equals("SQL")) {
                _deactivatelabel("RFGAIN");
                _rl.sendCommand("SQUELCH", "");
                _rl.sendCommand("READ_SQUELCH", "");
            } else if (valueIn.equals("RFG")) {
                _deactivatelabel("SQUELCH");
                _rl.sendCommand("RFGAIN", "");
                _rl.sendCommand("READ_RFGAIN", "");
            }

        }
		else if (_lblfast.IsInitialized() && this_cmd.equals("FAST") && valueIn.equals("") == false) {
            if (valueIn.equals("OFF")) {
                main._fastmode = false;
                if (_lblfast.IsInitialized() && _lblfast.getVisible()) _lblfast.setTextColor(_jfx.Colors.DarkGray);
            } else if (valueIn.equals("ON")) {
                main._fastmode = true;
                if (_lblfast.IsInitialized() && _lblfast.getVisible()) _lblfast.setTextColor(_jfx.Colors.RGB(255, 165, 0));
            }

			return "";
        }
		else if (this_cmd.equals("SQUELCH") && main._radiobrand.toLowerCase().equals("icom") && main.pollSquelchStatus) {
            _rl.sendCommand("READ_SQLSTAT", "");
        }
		else if (this_cmd.equals("CWSPEED")) {
            _setwpmtext(valueIn + "WPM");
        }

        //--------------------------- Update the command's label row
        paramOptions = _rl._getparamoptions(this_cmd);

        // Row labels are shifted by one because labels[0] holds the frequency, so command i in
        // commandList is drawn on labels[i + 1].
        if (foundIn >= 0 && foundIn < main.labels.length) {
            idx = foundIn + 1;
        } else {
            return "";
        }

//----- Empty or unknown value: show the command name grayed out; ON/OFF switches: black/white row
        if (valueIn.equals("") || valueIn.equals("?")) {
			main.labels[idx].setText(this_cmd);
            main.labels[idx].setTextColor(_jfx.Colors.DarkGray);
            return "";
        } else if (valueIn.endsWith("OFF") && (paramOptions.getSize() == 2 || this_cmd.equals("ATU"))) {
            main.labels[idx].setText(this_cmd);
            main.labels[idx].setTextColor(_jfx.Colors.White);
            main.canvases[idx].DrawRect(0, 0, main.canvases[idx].getWidth(), main.canvases[idx].getHeight(), _jfx.Colors.Black, true, 1);
            main.labels[idx].setStyle("-fx-background-color:black; -fx-border-color: #535353; -fx-border-width: 1.00;");
            return "";
        } else if (valueIn.endsWith("ON") && (paramOptions.getSize() == 2 || this_cmd.equals("ATU"))) {
            main.labels[idx].setText(this_cmd);
            main.labels[idx].setStyle("-fx-background-color:white; -fx-border-color: #535353; -fx-border-width: 1.00;");
            main.canvases[idx].DrawRect(0, 0, main.canvases[idx].getWidth(), main.canvases[idx].getHeight(), _jfx.Colors.White, true, 1);
            main.labels[idx].setTextColor(_jfx.Colors.Black);
            return "";
        } else if (Common.IsNumber(valueIn) && _rl.hasParam(this_cmd)) {
			// Numeric level: draw a bar scaled by the range found in the <LIN ...> part of the command's setting
            val = Double.parseDouble(Common.NumberFormat2(Double.parseDouble(valueIn), 1, 0, 0, false));
            main.canvases[idx].ClearRect(0, 0, main.canvases[idx].getWidth(), main.canvases[idx].getHeight());
            tmpStr = BA.ObjectToString(main.prefs.GetDefault("SET_" + this_cmd, ""));
			   //split the string step by step
            tmpStr = tmpStr.substring(tmpStr.indexOf("<LIN"));
            tmpStr = tmpStr.substring(tmpStr.indexOf("<LIN") + 5, tmpStr.indexOf(">"));
            tmpStr = tmpStr.substring(tmpStr.indexOf(";") + 1);
            tmpStr = tmpStr.substring(tmpStr.indexOf(";") + 1);
			   // range start and end values
            double fraction = 0;
            double low = 0;
            double high = 0;
            low = Double.parseDouble(tmpStr.substring(0, tmpStr.indexOf(";")));
            tmpStr = tmpStr.substring(tmpStr.indexOf(";") + 1);
            high = Double.parseDouble(tmpStr.substring(0, tmpStr.indexOf(";")));
            // For a rounded value of 50 with a low of 0 and a high of 100, the fraction is 0.5 and
            // the bar fills half the canvas width.
            fraction = (val - low) / (high - low);
            // A floor of 0.02 keeps a small sliver of the bar visible at or below the low end.
            if (fraction < 0.02) fraction = 0.02;
            main.canvases[idx].DrawRect(0, 0, fraction * main.canvases[idx].getWidth(), main.canvases[idx].getHeight(), _jfx.Colors.Green, true, 1);
			main.labels[idx].setTextColor(_jfx.Colors.RGB(0, 255, 255));
            main.labels[idx].setText(this_cmd);
            // The squelch bar keeps the open/close coloring from squelchState instead of the
            // default cyan.
            if (this_cmd.equals("SQUELCH")) {
                if (main.squelchState.toUpperCase().equals("OPEN")) {
                    main.labels[idx].setTextColor(_jfx.Colors.Green);
                } else if (main.squelchState.toUpperCase().equals("CLOSE")) {
                    main.labels[idx].setTextColor(_jfx.Colors.Red);
                }
            }

        } else {
            // Any other value, such as text or an untracked number, is shown as is.
            main.labels[idx].setText(valueIn);
            main.labels[idx].setTextColor(_jfx.Colors.RGB(0, 255, 255));
        }
     return "";
    }

public static String  _setbandtooltips() throws Exception{
String _def = "";
String _stip = "";
List _pcomment = null;
_pcomment = new List();
_pcomment = _rl._split(main._bandcomments,",");
// at most 38 band buttons get a tooltip
for (int _i = 1; _i <= _pcomment.getSize() && _i < 39; _i++) {
_stip = _bandtooltip(BA.ObjectToString(_pcomment.Get(_i-1)));
// Band buttons are indexed from 1 while the comment list is indexed from 0, so comment i-1 goes to
// button i and slot 0 is never set here.
main._bandbuttons[_i].setTooltipText(_stip);
}
_def = "Preferred mode";
// The CB tooltip applies only while the form is shown; before that the default is used even if the
// button reads CB.
if (_radioform.IsInitialized() && _radioform.getVisible() && (_btnband.getText()).equals("CB")) { 
_lblbandprefmode.setTooltipText("CB channel");
}else {
_lblbandprefmode.setTooltipText(_def);
}
return "";
}

public static String  _updatenetaudiolabel() throws Exception{
String _modeinfo = "";
String _nainfo = "";
JavaObject _jo = null;
// Until the main label exists nothing changes; the other labels are not checked.
if (Common.Not(_lblmain.IsInitialized())) { 
if (true) return "";};
_modeinfo = "";
_modeinfo = BA.ObjectToString((main.tcpAudio?("TCP Audio"):("UDP Audio")));
if (main.operationMode==main._op_srv) { 
_lblnetaudio.setVisible(Common.True);
_lblmain.setVisible(Common.False);
if (_loopbackenabled) { 
_lblloopback.setVisible(Common.True);
_lblloopback.setText("Loopback");
 }else {
_lblloopback.setVisible(Common.False);
 };
_lblnetaudio.setText(_modeinfo);
 }else 
{ 
if (main.operationMode==main._op_cli) { 
_lblnetaudio.setVisible(Common.True);
_lblmain.setVisible(Common.False);
if (_loopbackenabled) { 
_lblloopback.setVisible(Common.True);
_lblloopback.setText("Loopback");
 }else {
_lblloopback.setVisible(Common.False);
 };
_lblnetaudio.setText(_modeinfo);
 }else 
{ 
if (main.operationMode==main._op_srv_v3) { 
_lblmain.setVisible(Common.True);
_lblnetaudio.setVisible(Common.False);
_lblloopback.setVisible(Common.False);
_nainfo = "Pocket RxTx v3\n"+"Compatibility Mode\n"+_modeinfo;
if (_loopbackenabled) { 
_nainfo = _nainfo+"\n"+"Audio Loopback Activated";
 };
_lblmain.setText(_nainfo);
_jo = new JavaObject();
// The native label is reached through JavaObject to center the three- or four-line compatibility
// text.
_jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lblmain.getObject());
_jo.RunMethod("setTextAlignment",new Object[]{"CENTER"});
 }else {
_lblnetaudio.setVisible(Common.False);
_lblloopback.setVisible(Common.False);
_lblmain.setVisible(Common.False);
 }}}
;
return "";
}

public static String  _setwpmtext(String _wpmtext) throws Exception{
// Text sent while the label is hidden or uninitialized is dropped, not kept for later.
if (_lblwpm.IsInitialized() && _lblwpm.getVisible()) { 
_lblwpm.setText(_wpmtext);
 };
return "";
}

public static void  _setmaingui() throws Exception{
// Runs with no parent and returns when the routine first waits.
ResumableSub_SetMainGUI rsub = new ResumableSub_SetMainGUI(null);
rsub.resume(ba, null);
}


	/**
	 * Handles all main GUI initialisation.
	 */
	public static class ResumableSub_SetMainGUI extends BA.ResumableSub {
public ResumableSub_SetMainGUI(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}

		jareccore parent;

		String text = "";

		int index = 0;

		MenuItemWrapper.CheckMenuItemWrapper menuItem = null;

		int loopStep1;

		int loopLimit1;

		int loopStep2;

		int loopLimit2;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// Each break runs the next state in this same call; each return suspends until Sleep
			// resumes this object; state -1 ends the sub.
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					text = "";
					// Populate IP addresses
					parent._cmbip.getItems().Clear();
					parent._cmbip.getItems().AddAll(_main.localAddresses);
					// Sleep(0) hands control back to the message loop between steps so the GUI can
					// update. The next state is assigned after the call, which still takes effect
					// because the resume is queued to run later.
					Common.Sleep(ba, this, 0);
					this.state = 32;
					return;

				case 1:
					// Populate COM ports
					this.state = 4;
					loopStep1 = 1;
					// With an empty port list the limit is -1, so the loop body never runs and
					// both combos stay empty.
					loopLimit1 = _comports.getSize() - 1;
					index = 0;
					this.state = 38;
					break;

				case 3:
					this.state = 39;
					parent._cmbcatcom.getItems().Add(_comports.Get(index));
					parent._cmbpttcom.getItems().Add(_comports.Get(index));
					break;

				case 4:
					// Baud rates
					this.state = 7;
					loopStep2 = 1;
					loopLimit2 = _main.baudRates.length - 1;
					index = 0;
					this.state = 40;
					if (parent._cmbbaudrate.getItems().getSize() > 0) this.state = 7;
					break;

				case 6:
					this.state = 41;
					// With at least one integer digit, no fraction digits and no grouping, 115200
					// becomes "115200" rather than "115,200". This text must match selectedBaud
					// for the lookup in state 19.
					text = Common.NumberFormat2(_main.baudRates[index], 1, 0, 0, false);
					parent._cmbbaudrate.getItems().Add(text);
					break;

				case 7:
					// Set menu options
					this.state = 8;
					menuItem = new MenuItemWrapper.CheckMenuItemWrapper();
					menuItem = AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore._menuitems.Get("mnuRTS")));
					menuItem.setSelected(_main.rtsPower);
					menuItem = AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore._menuitems.Get("mnuDTR")));
					menuItem.setSelected(_main._dtrpower);
					menuItem = AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore._menuitems.Get("mnuDebug")));
					menuItem.setSelected(_debugenabled);
					menuItem = AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							((CheckMenuItem) jareccore._menuitems.Get("mnuAudioLoopback")));
					menuItem.setSelected(_loopbackenabled);
					menuItem = AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore._menuitems.Get("mnuTCPaudio")));
					menuItem.setSelected(_main.tcpAudio);
					menuItem = AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore._menuitems.Get("mnuAutoPON")));
					menuItem.setSelected(_main.autoPonEnabled);
					menuItem = AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							((CheckMenuItem) jareccore._menuitems.Get("mnuAutoPOFF")));
					menuItem.setSelected(_main.autoPoffEnabled);
					// The mnuAutoInfo wrapper stays in menuItem; its enabled and selected state is
					// set in states 8 to 13.
					menuItem = AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore._menuitems.Get("mnuAutoInfo")));
					break;

				case 8:
					// Auto info depends on the SET_AUTOINFO preference
					this.state = 13;
					// If prefs is not initialized, neither branch is taken and the item's enabled
					// state is left as it was.
					if (_main.prefs.IsInitialized() && _main.prefs.GetDefault("SET_AUTOINFO", "").equals(""))
						this.state = 10;
					else if (_main.prefs.IsInitialized() && !_main.prefs.GetDefault("SET_AUTOINFO", "").equals(""))
						this.state = 12;
					break;

				case 10:
					this.state = 13;
					// With no SET_AUTOINFO value, auto info is forced off and saved, and the item
					// is disabled so it cannot be turned back on.
					_main.autoInfoEnabled = false;
					_main.settings.Put("bAutoInfo", _main.autoInfoEnabled);
					_rl.saveSettings();
					menuItem.setEnabled(false);
					break;

				case 12:
					this.state = 13;
					menuItem.setEnabled(true);
					break;

				case 13:
					this.state = 14;
					// This must run before menuItem is reassigned to mnuOnTop below.
					menuItem.setSelected(_main.autoInfoEnabled);
					menuItem = AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							((CheckMenuItem) jareccore._menuitems.Get("mnuOnTop")));
					menuItem.setSelected(jareccore._alwaysontop);
					jareccore._refreshtunermenu(_mnumain);
					break;

				case 14:
					// Set TCP/IP server parameters
					this.state = 19;
					// A port of 0 leaves the text field as it was.
					if (_main.serverPort != 0)
						this.state = 16;
					break;

				case 16:
					this.state = 19;
					_txttcpport.setText(BA.NumberToString(_main.serverPort));
					break;

				case 19:
					// Set baud rate combo box
					this.state = 20;
					// IndexOf gives -1 when the stored baud rate is not among the items.
					_cmbbaudrate.setSelectedIndex(_cmbbaudrate.getItems().IndexOf(_main._sbaudrate));
					break;

				case 20:
					// Set CAT port combo box
					this.state = 25;
					if (!_main._scatport.equals(""))
						this.state = 22;
					break;

				case 22:
					this.state = 25;
					// The stored CAT port is passed through readConfigValue first, so the combo
					// item must match that result, not the raw setting.
					_cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(jareccore.readConfigValue(_main._scatport)));
					break;

				case 25:
					this.state = 26;
					break;

				case 26:
					// Set PTT port combo box
					this.state = 31;
					if (!_main.pttPort.equals(""))
						this.state = 28;
					break;

				case 28:
					this.state = 31;
					_cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf(jareccore.readConfigValue(_main.pttPort)));
					break;

				case 31:
					// Misc settings
					this.state = -1;
					_txtptttimeout.setText(BA.NumberToString(_main.pttTimeout));
					_txtremoteip.setText(_main.remoteHost);
					_cmbitu.setSelectedIndex(_main._iitu);
					_pollTimer.setEnabled(true);
					_chkradioaudio.setChecked(_main.useRadioAudio);
					_chkheadsetaudio.setChecked(_main.useHeadsetAudio);
					// The audio timer runs only while at least one of the radio or headset audio
					// paths is enabled.
					_audioTimer
							.setEnabled(_main.useHeadsetAudio == true || _main.useRadioAudio == true ? true : false);
					_sldradioaudioin.setValue(_main.radioAudioInLevel);
					_sldradioaudioout.setValue(_main.radioAudioOutLevel);
					_sldheadsetaudioin.setValue(_main.headsetAudioInLevel);
					_sldheadsetaudioout.setValue(_main.headsetAudioOutLevel);
					// The modulation and speaker meters start at zero until the timer updates
					// them.
					jareccore.setModulationLevel(0);
					_pgbspklevel.setProgress(0);
					_chkautostart.setChecked(_main.autoStart);
					break;

				case 32:
					this.state = 1;
					_cmbip.setSelectedIndex(_cmbip.getItems().IndexOf(_main._smyip));
					Common.Sleep(ba, this, 0);
					this.state = 33;
					return;

				case 33:
					this.state = 1;
					jareccore.populateRadioAudioIn();
					Common.Sleep(ba, this, 0);
					this.state = 34;
					return;

				case 34:
					this.state = 1;
					jareccore.populateRadioAudioOut();
					Common.Sleep(ba, this, 0);
					this.state = 35;
					return;

				case 35:
					this.state = 1;
					jareccore.populateHeadsetAudioIn();
					Common.Sleep(ba, this, 0);
					this.state = 36;
					return;

				case 36:
					this.state = 1;
					jareccore.populateHeadsetAudioOut();
					Common.Sleep(ba, this, 0);
					this.state = 37;
					return;

				case 37:
					this.state = 1;
					_comports = jareccore.listSerialPorts();
					// The port list is re-read and both combos are emptied first, so re-running
					// this sub does not add the same ports twice.
					parent._cmbcatcom.getItems().Clear();
					parent._cmbpttcom.getItems().Clear();
					break;

				case 38:
					this.state = 4;
					// The step is always 1 here, so only the ascending test can pass. The loop
					// covers indices 0 to size-1.
					if (((loopStep1) > 0 && (index) <= (loopLimit1))
							|| ((loopStep1) < 0 && (index) >= (loopLimit1)))
						this.state = 3;
					break;

				case 39:
					this.state = 38;
					index = 0 + index + loopStep1;
					break;

				case 40:
					this.state = 7;
					if (((loopStep2) > 0 && (index) <= (loopLimit2))
							|| ((loopStep2) < 0 && (index) >= (loopLimit2)))
						this.state = 6;
					break;

				case 41:
					this.state = 40;
					index = 0 + index + loopStep2;
					break;
				}
			}
		}
	}


    public static String updateMeterLabel() throws Exception {
        if (_main.pttActive) {
            // onIndex and offIndex must stay within their arrays.
            _lblmeter.setText(_main.txMeterNames[_main.txMeterIndex]);
        } else {
            _lblmeter.setText(_main.rxMeterNames[_main.rxMeterIndex]);
        }
        return "";
    }


    /**
     * Level is a fraction from 0 to 1. On a 200-pixel-wide canvas, 0.25 draws a 50-pixel bar,
     * after black first clears the longer previous bar.
     */
    public static String setModulationLevel(float level) throws Exception {
        // The progress bar is used only in _op_srv_v3 mode. If it is not initialized there,
        // drawing falls through to the canvas.
        if (_main.operationMode == _main._op_srv_v3 && _pgbmiclevel.IsInitialized()) {
            _pgbmiclevel.setProgress(level);
        } else if (_cvsmodulation.IsInitialized()) {
            // fundal negru
            _cvsmodulation.DrawRect(0, 0, _cvsmodulation.getWidth(), _cvsmodulation.getHeight(), _jfx.Colors.Black, true, 1);
            // bara verde de modulare
            _cvsmodulation.DrawRect(0, 0, _cvsmodulation.getWidth() * level, _cvsmodulation.getHeight(), _jfx.Colors.Green, true, 1);
        }
        return "";
    }


    public static String addMoveListener(JavaObject p) throws Exception {
        JavaObject stage;
        JavaObject xProp;
        JavaObject yProp;
        Object listener;
        stage = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), p.GetField("stage"));
        xProp = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), stage.RunMethod("xProperty", (Object[]) Common.Null));
        yProp = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), stage.RunMethod("yProperty", (Object[]) Common.Null));
        // One listener serves both properties, so RadioMoved fires on either coordinate change,
        // and twice for a diagonal move.
        listener = p.CreateEventFromUI(jareccore.ba, "javafx.beans.value.ChangeListener", "RadioMoved", Common.Null);

        xProp.RunMethod("addListener", new Object[]{listener});
        yProp.RunMethod("addListener", new Object[]{listener});
        return "";
    }


    public static String updateStyles() throws Exception {
        // The tray form is checked first; if neither form is visible, no style or flag changes.
        if (_cattestform.IsInitialized() && _cattestform.getVisible()) {
            _pnlcattest.setStyle(_panelstyleprefix + "-fx-background-color: " + _availablecolor);
            if (_main._sanswerformat.equals("PANEL")) {
                _main.highlightShown = true;
            }
            _main.highlightPending = false;
        }
        else if (_mainform.IsInitialized() && _mainform.getVisible()) {
            _main.highlightShown = true;
            _pnlradio.setStyle(_panelstyleprefix + "-fx-background-color: " + _availablecolor);
            // While highlighting is suppressed, the pending flag is cleared rather than set.
            if (Common.Not(_main.highlightSuppressed)) {
                _main.highlightPending = true;
            }
            else {
                _main.highlightPending = false;
            }
        }

        return "";
    }


    public static String setMainPanelStyle(String suffix) throws Exception {
        _pnlmain.setStyle(_panelstyleprefix + suffix);
        return "";
    }


    public static String setRadioPanelStyle(String suffix) throws Exception {
        _pnlradio.setStyle(_panelstyleprefix + suffix);
        return "";
    }


    /**
     * With loopback enabled this returns before touching any serial line, panel colour or timer.
     */
    public static String handlePttCommand(String commandLine, String source) throws Exception {
        if (_loopbackenabled) {
            return "";
        }
        // A pttMethod other than CAT, RTS or DTR changes no line, but the indicator handling below
        // still runs.
        switch (BA.switchObjectToInt(_main._selectedptt,"CAT","RTS","DTR")) {
            case 0:
                // commandLine is hex text turned into bytes; an empty one sends nothing.
                if (commandLine.length() > 0) {
                    _main.catStreams.Write(byteconverter.HexToBytes(commandLine));
                }
                break;
            case 1:
                // when PTT shares the CAT port, key through the CAT serial connection
                if (_main.pttPort.equals(_main._scatport)) {
                    // DTR is forced low first so only RTS carries the key state on this port.
                    _main.catSerial.setDTR(false);
                    // A source equal to neither _pttoffsource nor _pttonsource leaves RTS as it was.
                    if (source.equals(_pttoffsource)) {
                        _main.catSerial.setRTS(false);
                    }
                    else if (source.equals(_pttonsource)) {
                        _main.catSerial.setRTS(true);
                    }
                }
                else {
                    _main.pttSerial.setDTR(false);
                    if (source.equals(_pttoffsource)) {
                        _main.pttSerial.setRTS(false);
                    }
                    else if (source.equals(_pttonsource)) {
                        _main.pttSerial.setRTS(true);
                    }
                }
                break;
            case 2:
                if (_main.pttPort.equals(_main._scatport)) {
                    // Mirror of the RTS case: RTS is held low and DTR alone carries the key state.
                    _main.catSerial.setRTS(false);
                    if (source.equals(_pttoffsource)) {
                        _main.catSerial.setDTR(false);
                    }
                    else if (source.equals(_pttonsource)) {
                        _main.catSerial.setDTR(true);
                    }
                }
                else {
                    _main.pttSerial.setRTS(false);
                    if (source.equals(_pttoffsource)) {
                        _main.pttSerial.setDTR(false);
                    }
                    else if (source.equals(_pttonsource)) {
                        _main.pttSerial.setDTR(true);
                    }
                }
                break;
        }
        // _pttoffsource releases: the panel regains _availablecolor only if the configured PTT port is
        // still listed, and the timer is stopped.
        if (source.equals(_pttoffsource)) {
            _lastserialdata = commandLine;
            refreshPttIndicators();
            _comports = listSerialPorts();
            if (_comports.IndexOf(readConfigValue(_main.pttPort)) >= 0) {
                _pnlmain.setStyle(_panelstyleprefix + "-fx-background-color: " + _availablecolor);
            }
            _main.pttTimer.setEnabled(false);
            setModulationLevel(0.0f);
        }
        else if (source.equals(_pttonsource)) {
            _pnlmain.setStyle(_panelstyleprefix + "-fx-background-color: " + _activecolor);
            refreshPttIndicators();
            if (_main.pttTimeout > 0) {
                // The timer is rebuilt on every _pttonsource call, so each call restarts the
                // countdown; for example, 30 seconds gives 30000 ms. A value of 0 or less starts
                // no timer.
                _main.pttTimer.Initialize(jareccore.ba,"tmrPTT",_main.pttTimeout * 1000);
                _main.pttTimer.setEnabled(true);
            }
        }
        return "";
    }


    /**
     * All seven PTT and key labels always share one visibility state.
     */
    public static String setPttLabelsVisible(boolean enabled) throws Exception {
        _lblptt.setVisible(enabled);
        _lblpttcat.setVisible(enabled);
        _lblpttrts.setVisible(enabled);
        _lblpttdtr.setVisible(enabled);
        _lblkey.setVisible(enabled);
        _lblkeyrts.setVisible(enabled);
        _lblkeydtr.setVisible(enabled);
        return "";
    }


    public static void runSetQrzfields() throws Exception {
        new ResumableSub_SetQrzfields(null).resume(ba, null);
    }


/**
 * Each resume call runs states until a wait or state -1. The fields keep values across the wait.
 */
public static class ResumableSub_SetQrzfields extends BA.ResumableSub {
    public ResumableSub_SetQrzfields(jareccore parent) {
        this.parent = parent;
    }
    jareccore parent;
    httpjob _job = null;
    float _l = 0f;
    float _t = 0f;
    float _w = 0f;
    float _h = 0f;
    float _panelratio = 0f;
    float _pictureratio = 0f;
    NodeWrapper.MouseEventWrapper _m = null;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

        // Each break re-enters the switch with the state just set. Case 0 falls straight into case
        // 1.
        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;

                case 1:
                    this.state = 30;
                    // Nothing is updated unless the main form is shown and a record has been
                    // loaded. Otherwise the sub ends at state 30.
                    if (parent._calllogform.IsInitialized() && parent._calllogform.getVisible() && main._qrzinfo.IsInitialized==true) { 
                        this.state = 3;
                    }if (true) break;

                case 3:
                    this.state = 4;
                    if (true) break;

                case 4:
                    // remote picture URL or the bundled placeholder
                    this.state = 19;
                    // Any IMAGE containing "http" in any letter case counts as remote.
                    if (main._qrzinfo.IMAGE.toLowerCase().contains("http")) { 
                        this.state = 6;
                    }else {
                        this.state = 18;
                    }if (true) break;

                case 6:
                    this.state = 7;
                    _job = new httpjob();
                    _job._initialize(ba,"",jareccore.getObject());
                    _job._download(main._qrzinfo.IMAGE);
                    // Execution leaves here and comes back through resume with the finished job in
                    // result[0], which is why the next state is 31 rather than 7.
                    Common.WaitFor("jobdone", ba, this, _job);
                    this.state = 31;
                    return;
                case 31:
                    this.state = 7;
                    _job = (httpjob) result[0];
                    if (true) break;

                case 7:
                    this.state = 16;
                    // If the download fails, the image view keeps its previous picture, but the
                    // text fields below are still filled.
                    if (_job._success) { 
                        this.state = 9;
                    }if (true) break;

                case 9:
                    this.state = 10;
                    parent._imageqrz.Initialize2(_job._getbitmap().getObject());
                    // The job is released only after its bitmap has been wrapped.
                    _job._release();
                    parent._imgqrz.SetImage(parent._imageqrz.getObject());
                    _l = 0f;
                    _t = 0f;
                    _w = 0f;
                    _h = 0f;
                    _panelratio = 0f;
                    _pictureratio = 0f;
                    // _panelratio is the panel's width-to-height ratio, _pictureratio the picture's, taken
                    // from the downloaded image size.
                    _panelratio = (float) (parent._pnlqrz.getPrefWidth()/parent._pnlqrz.getPrefHeight());
                    _w = (float) (parent._imageqrz.getWidth());
                    _h = (float) (parent._imageqrz.getHeight());
                    _pictureratio = (float) (_w/(double)_h);
                    if (true) break;

                case 10:
                    // fit the picture into 90% of the panel, keeping its aspect ratio
                    this.state = 15;
                    // A wider picture is bound by width, a taller one by height. Panel 200x100
                    // (ratio 2) with a 400x100 picture (ratio 4) gives w=180, h=45, l=10, t=27.5. A
                    // 100x100 picture (ratio 1) gives h=90, w=90, t=5, l=55.
                    if (_pictureratio>_panelratio) { 
                        this.state = 12;
                    }else {
                        this.state = 14;
                    }if (true) break;

                case 12:
                    this.state = 15;
                    _w = (float) (parent._pnlqrz.getPrefWidth()*0.9);
                    _h = (float) (_w/(double)_pictureratio);
                    _l = (float) (parent._pnlqrz.getPrefWidth()*0.05);
                    _t = (float) ((parent._pnlqrz.getPrefHeight()-_h)/2);
                    if (true) break;

                case 14:
                    this.state = 15;
                    _h = (float) (parent._pnlqrz.getPrefHeight()*0.9);
                    _w = _pictureratio * _h;
                    _t = (float) (parent._pnlqrz.getPrefHeight()*0.05);
                    _l = (float) ((parent._pnlqrz.getPrefWidth()-_w)/2);
                    if (true) break;

                case 15:
                    this.state = 16;
                    // The view moves to the computed box over 500 ms.
                    parent._imgqrz.SetLayoutAnimated(500,_l,_t,_w,_h);
                    // The tag keeps the URL of the picture shown.
                    parent._imgqrz.setTag(main._qrzinfo.IMAGE);
                    parent._imgqrz.setPreserveRatio(anywheresoftware.b4a.keywords.Common.True);
                    if (true) break;

                case 16:
                    this.state = 19;
                    if (true) break;

                case 18:
                    this.state = 19;
                    parent._imageqrz.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"qrz.png");
                    parent._imgqrz.SetImage(parent._imageqrz.getObject());
                    if (true) break;

                case 19:
                    this.state = 20;
                    parent._txtcallname.setText(main._qrzinfo.NAME);
                    parent._txtcallname.setTooltipText(main._qrzinfo.NAME);
                    parent._txtlocator.setText(main._qrzinfo.GRIDSQUARE);
                    parent._txtlocator.setTooltipText(main._qrzinfo.GRIDSQUARE);
                    parent._txtqth.setText(main._qrzinfo.QTH);
                    parent._txtqth.setTooltipText(main._qrzinfo.QTH);
                    parent._txtcountry.setText(main._qrzinfo.COUNTRY);
                    parent._txtcountry.setTooltipText(main._qrzinfo.COUNTRY);
                    if (true) break;

                case 20:
                    this.state = 25;
                    // The comment text is replaced only when a birth date exists. Otherwise the
                    // previous text stays, while its tooltip is always overwritten with COMMENT.
                    if (main._qrzinfo.BORN.equals("") == false) { 
                        this.state = 22;
                    }if (true) break;

                case 22:
                    this.state = 25;
                    parent._txtcomment.setText("Born: "+main._qrzinfo.BORN+" ("+main._qrzinfo.AGE+"Y)");
                    if (true) break;

                case 25:
                    this.state = 26;
                    parent._txtcomment.setTooltipText(main._qrzinfo.COMMENT);
                    parent._txtdistance.setText(main._qrzinfo.DISTANCE);
                    parent._txtdistance.setTooltipText(main._qrzinfo.DISTANCE);
                    if (true) break;

                case 26:
                    this.state = 29;
                    // With the call form open, its picture is refreshed by simulating a press with
                    // an empty mouse event.
                    if (parent._qrzdetailsform.IsInitialized() && parent._qrzdetailsform.getVisible()) { 
                        this.state = 28;
                    }if (true) break;

                case 28:
                    this.state = 29;
                    _m = new NodeWrapper.MouseEventWrapper();
                    _imgqrz_mousepressed(_m);
                    if (true) break;

                case 29:
                    this.state = 30;
                    if (true) break;

                case 30:
                    this.state = -1;
                    if (true) break;

            }
        }
    }
}

public static void setSliderValue(String _param) throws Exception{
new ResumableSub_SetSliderValue(null,_param).resume(ba, null);
}


// -------------------------------------------------------------------------
// Procedure : SetSliderValue(kParam As String)
// this procedure sets the range and value of the parameter slider
// -------------------------------------------------------------------------
public static class ResumableSub_SetSliderValue extends BA.ResumableSub {
/**
 * Runs as a resumable state machine: each resume call continues from state, and state -1 ends it.
 */
public ResumableSub_SetSliderValue(jareccore parent,String _param) {
this.parent = parent;
this._param = _param;
}
jareccore parent;
String _param;
String _s = "";
String _t = "";
int _i = 0;
boolean _minus = false;
int limit29;
int step29;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = "";
_t = "";
if (true) break;

case 1:
//if
this.state = 6;
// A hidden slider is not updated at all.
if (Common.Not(parent._sldparameter.getVisible())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 52;
// Any exception from here on jumps to state 51, which shows "Invalid parameter value!" instead of
// failing the sub. For example, an empty FRANGE makes substring(0, -1) throw.
this.catchState = 51;
this.state = 9;
if (true) break;
case 9:
this.state = 10;
this.catchState = 51;
_t = parent._rl.convertParameter(_param);
 if (true) break;

case 10:
//if
this.state = 49;
if ((_param).equals("FREQ")) { 
this.state = 12;
}else {
this.state = 28;
}if (true) break;

case 12:
this.state = 13;
// FRANGE holds "min-max"; the minimum is the part before the first '-'
_s = BA.ObjectToString(parent._main.prefs.GetDefault("FRANGE",""));
parent._sldparameter.setMinValue(Double.parseDouble(_s.substring(0,_s.indexOf("-"))));
if (true) break;

case 13:
//do while
this.state = 16;
// Strips up to the last '-', so the maximum is the text after the last '-'. For example,
// "1800-30000" gives min 1800 and max 30000.
while (_s.contains("-")) {
this.state = 15;
if (true) break;
}
if (true) break;

case 15:
this.state = 13;
_s = _s.substring(_s.indexOf("-")+1);
 if (true) break;

case 16:
this.state = 17;
parent._sldparameter.setMaxValue(Double.parseDouble(_s));
// Pause for one tick; the sub resumes at state 53, re-reads the parameter into _s and only then
// sets the slider value inside the new range.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,1);
this.state = 53;
return;
case 53:
this.state = 17;
_s = parent._rl.convertParameter(_param);
 if (true) break;

case 17:
//if
this.state = 20;
// An empty conversion ends the sub after the message, leaving the slider value and label
// untouched.
if ((_s).equals("")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
showErrorMessage("Invalid frequency value!");
if (true) return ;
 if (true) break;

case 20:
this.state = 21;
parent._sldparameter.setValue(Double.parseDouble(_s));
parent._lblsldvalue.setText(parent._rl.formatFrequency(_s));
 if (true) break;

case 21:
//if
this.state = 26;
// _t was read before the pause, so validity is judged on the earlier reading while the slider
// shows the later one.
if (parent._rl.isFrequencyAllowed(_t)) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
parent._lblsldvalue.setTextColor(parent._jfx.Colors.Cyan);
if (true) break;

case 25:
this.state = 26;
parent._lblsldvalue.setText("Invalid frequency: "+parent._lblsldvalue.getText());
parent._lblsldvalue.setTextColor(parent._jfx.Colors.RGB(255,0,0));
 if (true) break;

case 26:
this.state = 49;
 if (true) break;

case 28:
this.state = 29;
_i = 0;
_minus = false;
 if (true) break;

case 29:
//for
this.state = 48;
step29 = 1;
// The limit is fixed once. An empty list gives -1, so the body never runs.
limit29 = parent._main._paramdefs.getSize()-1;
_i = 0 ;
this.state = 54;
if (true) break;

case 31:
this.state = 32;
// entries look like "NAME|min-max|..."
_s = BA.ObjectToString(parent._main._paramdefs.Get(_i));
 if (true) break;

case 32:
//if
this.state = 47;
// Prefix match: the first entry whose text starts with the name wins. If none matches, the slider
// range and value stay unchanged.
if (_s.startsWith(_param)) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_s = _s.substring(_s.indexOf("|")+1);
 if (true) break;

case 35:
//if
this.state = 40;
// A leading '-' is a negative minimum, not the range separator. It is stripped and restored
// afterwards, so "-20-20|..." gives min -20 and max 20.
if (_s.startsWith("-")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_s = _s.substring(1);
_minus = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 39:
this.state = 40;
_minus = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 40:
this.state = 41;
_t = _s.substring(0,_s.indexOf("-"));
parent._sldparameter.setMinValue(Double.parseDouble(_t));
_s = _s.substring(_s.indexOf("-")+1);
parent._sldparameter.setMaxValue(Double.parseDouble(_s.substring(0,_s.indexOf("|"))));
 if (true) break;

case 41:
//if
this.state = 46;
if (_minus) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
parent._sldparameter.setMinValue(-parent._sldparameter.getMinValue());
 if (true) break;

case 46:
this.state = 47;
parent._sldparameter.setValue(Double.parseDouble(parent._rl.convertParameter(_param)));
// parameter found, leave the loop
this.state = 48;
 if (true) break;

case 47:
this.state = 55;
 if (true) break;

case 55:
this.state = 54;
_i = _i + step29;
 if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 52;
 if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
showErrorMessage("Invalid parameter value!");
 if (true) break;

case 52:
this.state = -1;
this.catchState = 0;
if (true) break;
case 54:
//for
this.state = 48;
if (step29 > 0 && _i <= limit29 || step29 < 0 && _i >= limit29) {
this.state = 31;
}
if (true) break;

            }
        } catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates. Otherwise
            // resume continues at the handler state with the exception recorded.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}

public static String  _refreshtunermenu(MenuItemWrapper.MenuBarWrapper _kmenubar) throws Exception{
MenuItemWrapper.CheckMenuItemWrapper _mi = null;
collectMenuTags(_kmenubar.getMenus());
_mi = new MenuItemWrapper.CheckMenuItemWrapper();
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("None")));
(_mi).setSelected(anywheresoftware.b4a.keywords.Common.False);
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("Transceiver")));
(_mi).setSelected(anywheresoftware.b4a.keywords.Common.False);
_mi.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_main.prefs.IsInitialized()) { 
// without an ATU setting the transceiver tuner cannot be used
if ((_main.prefs.GetDefault("SET_ATU","")).equals("")) { 
_mi.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_main.tunerMode == _main._tuner_transceiver) { 
_main.tunerMode = _main._tuner_none;
_main.settings.Put("iTunerMode",_main.tunerMode);
_rl.saveSettings();
 };
 };
 };
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("External")));
(_mi).setSelected(anywheresoftware.b4a.keywords.Common.False);
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("BTMLC")));
(_mi).setSelected(anywheresoftware.b4a.keywords.Common.False);
// An unrecognised mode leaves _mi on the BTMLC item, which then gets selected.
switch (BA.switchObjectToInt(_main.tunerMode,_main._tuner_none,_main._tuner_transceiver,_main._tuner_external,_main._tuner_btmlc)) {
case 0:
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("None")));
 break;
case 1:
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("Transceiver")));
 break;
case 2:
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("External")));
 break;
case 3:
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(_menuitems.Get("BTMLC")));
 break;
}
;
(_mi).setSelected(anywheresoftware.b4a.keywords.Common.True);
return "";
}

public static String  _ontunermenuclick(MenuItemWrapper.CheckMenuItemWrapper _mi) throws Exception{
// An unknown tag changes no mode, but the menus are still refreshed and the current mode is saved.
switch (BA.switchObjectToInt(_mi.getTag(),"None","Transceiver","External","BTMLC")) {
case 0:
_main.tunerMode = _main._tuner_none;
// The tuner command goes to the rig only in CLI operation mode. Other modes only record the
// choice.
if (_main.operationMode==_main._op_cli) { 
_rl.sendCommand("TUNER=NONE");};
 break;
case 1:
_main.tunerMode = _main._tuner_transceiver;
if (_main.operationMode==_main._op_cli) { 
_rl.sendCommand("TUNER=TRANSCEIVER");};
 break;
case 2:
_main.tunerMode = _main._tuner_external;
if (_main.operationMode==_main._op_cli) { 
_rl.sendCommand("TUNER=EXTERNAL");};
 break;
case 3:
_main.tunerMode = _main._tuner_btmlc;
if (_main.operationMode==_main._op_cli) { 
_rl.sendCommand("TUNER=BTMLC");};
 break;
}
;
_refreshtunermenu(_mnumain);
// The main bar is always refreshed. The other bars are refreshed only when they exist and are
// shown.
if (_mnuradio.IsInitialized() && _mnuradio.getVisible()) { 
_refreshtunermenu(_mnuradio);};
if (_mnuconfigbuilder.IsInitialized() && _mnuconfigbuilder.getVisible()) { 
_refreshtunermenu(_mnuconfigbuilder);};
_main.settings.Put("iTunerMode",_main.tunerMode);
_rl.saveSettings();
return "";
}


    public static String sendCw(String txt)throws Exception {
		if(_txtkeyer.IsInitialized() && _txtkeyer.getVisible())
		{
			_txtkeyer.setText(txt);

		}
    	if (ro.lanbelio.jarec_j8.main.operationMode == ro.lanbelio.jarec_j8.main._op_srv){ //only in server mode
			_rl.sendCommand("KEYTEXT="+txt);
			showStatus("Send CW: "+txt);
		}
		return "";
    }


    public static String buildCommand()throws Exception {
		String selectedCommand = BA.ObjectToString("");
		// For other formats _txtsent is left unchanged.
		if(_cmbcmdformat.getValue().equals("SET") || _cmbcmdformat.getValue().equals("READ"))
		{
			//"SET_FREQ"
			String param="";
			String cmd="";
			selectedCommand= BA.ObjectToString(_cmbcommand.getValue());
			// The text after the first "_" is taken. With no "_", indexOf + 1 is 0 and the whole
			// value is kept.
			cmd = selectedCommand.substring((selectedCommand.indexOf("_")+1)); //"FREQ"
			//add slider value to the parameter
			if (_sldparameter.getVisible() == true){
				
				param = _rl.formatParameter(cmd,BA.NumberToString(_sldparameter.getValue()));
			}
			else if (_cmbparamvalue.getVisible() == true){
				param = BA.ObjectToString(_cmbparamvalue.getValue());
			}
		
			_txtsent.setText(_rl._buildcommand(BA.ObjectToString(_cmbcommand.getValue()),param,_txtcurrentcommand.getText().trim()));
		}
		return "";
    }


    public static String setWpm(String w)throws Exception {
        _lblwpm.setText(w);
        return "";
    }


	public static String _shellapp_processcompleted(boolean Success, int ExitCode, String StdOut, String StdErr)throws Exception {
		 if (Success == true && ExitCode == 0) {
			 
		 } else {
			logDebug("shell app error: "+StdErr);
		 }
		return "";
	}

    
	public static String _shellcmd_processcompleted(boolean Success, int ExitCode, String StdOut, String StdErr)throws Exception {
		String msg="";
		String result="";
		if (Success == true && ExitCode == 0) {
			result = StdOut + Common.CRLF + StdErr;
			msg = ro.lanbelio.jarec_j8.main.shellCommandName +" returned: " + result;
			showStatus(msg);
		} else {
			logDebug("shell error: "+StdErr);
		}
		return "";
	}

	public static String _show(Form frm)throws Exception {
		JavaObject window = new JavaObject();
		// The form is shown through the window of its root pane's scene.
		window = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), frm.getRootPane().getObject());
		window.RunMethodJO("getScene", (Object[])(Common.Null)).RunMethodJO("getWindow", (Object[])(Common.Null)).RunMethod("show", (Object[])(Common.Null));
		return "";
	}

	
	public static String resetVisibility()throws Exception {

        for (int i = 0; i <= (ro.lanbelio.jarec_j8.main.canvases.length -1); i++) {
			ro.lanbelio.jarec_j8.main.canvases [i].setVisible(true);
			ro.lanbelio.jarec_j8.main.labels [i].setVisible(true);
        }
	    _lblutc.setVisible(true);
        _lblfast.setVisible(true);
        _lblbandprefmode.setVisible(true);
        _lvrecdata.setVisible(false);
        _lvvalue.setVisible(false);
        _lblvalue.setVisible(false);
        _lbldata.setVisible(false);
		_btnptt.setVisible(true); 
		_lblbackrgound.setVisible(true);
return "";
	}

	
    public static String showQrDialog(String edition)throws Exception {
       _edition = edition;
	   // The form and its layout are rebuilt on every call.
	   _qrform.Initialize(ba,"frmQR",630,380);
	   _qrform.getRootPane().LoadLayout(ba,"qr");
	   _qrform.setTitle("Pocket RxTx");
	   _qrform.setResizable(false);
	   _qrform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
		 
	   // "4free", "4pro" and any unknown edition keep the label and image from the loaded layout.
	   // "na" falls back to 3pro and stores that as the edition.
	   if (edition.equals("3free")){
		   _lblprxtxname.setText("Pocket RxTx v3 Free");
		   _lblprxtxprovsfree.setVisible(false);
		   _imgqr.SetImage(_jfx.LoadImage(File.getDirAssets(), "qr3free.png").getObject());
	   }
	   else if(edition.equals("3pro")){
		   _lblprxtxname.setText("Pocket RxTx v3 Pro");
		   _lblprxtxprovsfree.setVisible(true);
		   _imgqr.SetImage(_jfx.LoadImage(File.getDirAssets(), "qr3pro.png").getObject());
	   }
	   else if (edition.equals("4free")){
		   //nothing to change for the v4 editions
	   }
	   else if (edition.equals("4pro")){
		   //nothing to change for the v4 editions
	   }
	   else if (edition.equals("na")){
		   showMessageBox(_mainform,"This version is still work in progress\nCheck Pocket RxTx v3 in Server (v3) mode","OK","");
		   _edition = "3pro";
		   _lblprxtxname.setText("Pocket RxTx v3 Pro");
		   _lblprxtxprovsfree.setVisible(true);
		   _imgqr.SetImage(_jfx.LoadImage(File.getDirAssets(), "qr3pro.png").getObject());
	   }
	   _qrform.SetFormStyle("TRANSPARENT");
	   _qrform.setBackColor(_jfx.Colors.Transparent);
	   cssUtils._setbackgroundcolor(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _qrform.getRootPane().getObject()),
			   AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _jfx.Colors.Transparent));
	   // ShowAndWait blocks until the QR form is closed.
	   _qrform.SetOwner(_mainform); 
	   _qrform.ShowAndWait();
	   return "";
    }


    public static String showStatus(String txt)throws Exception {
		if ((ro.lanbelio.jarec_j8.main.operationMode == ro.lanbelio.jarec_j8.main._op_srv) && 
			(ro.lanbelio.jarec_j8.main.catServerActive == true) & (ro.lanbelio.jarec_j8.main.clientConnected == true) &  
			(ro.lanbelio.jarec_j8.main.validResponse == true)){ //only when connected and valid response
			_rl.sendStatusToClient(txt);
			
		}

		// The client may still get the status while the label is not initialised.
		if (_lblstatus.IsInitialized()){
			_lblstatus.setText(txt);
			// Disabling and reinitialising restarts the 4000 ms countdown, so each new status gets
			// its full display time.
			ro.lanbelio.jarec_j8.main.toastTimer.setEnabled(false);
			ro.lanbelio.jarec_j8.main.toastTimer.Initialize(ba,"tmrToast",4000);
			ro.lanbelio.jarec_j8.main.toastTimer.setEnabled(true);
		}
        return "";
    }


    public static String _sldbiglabel_valuechange(double value)throws Exception {
		String tag="";
		String left="";
		String fields="";
		String range="";
		String min="";
		String max="";
		
		//ignore first event
		if (Common.Not(_biglabelsliderarmed)){
			_biglabelsliderarmed = true;
			return"";
		}
		tag =BA.ObjectToString(_sldbiglabel.getTag());
		
		//read the SET_ definition line of this tag
		range=BA.ObjectToString(ro.lanbelio.jarec_j8.main.prefs.GetDefault("SET_"+tag, ""));
		// The SET_ line must contain "<LIN"; without it indexOf gives -1 and substring throws. The
		// field starts 5 characters after "<LIN", past the tag and one separator, and ends at the
		// first ">".
		left=range.substring(range.indexOf("<LIN")); //look for 'LIN'
		fields=left.substring(left.indexOf("<LIN")+5, left.indexOf(">"));
		//skip the first two fields
		fields= fields.substring(fields.indexOf(";")+1);
		fields= fields.substring(fields.indexOf(";")+1);
		min = fields.substring(0,fields.indexOf(";"));
		fields= fields.substring(fields.indexOf(";")+1); 
		max = fields.substring(0,fields.indexOf(";"));
		//scale the slider percentage to min..max
		String result = BA.NumberToString(Double.parseDouble(min)+value*(Double.parseDouble(max)-Double.parseDouble(min))/100);
		_rl.applyPending();
		_rl.sendCommand("SET_"+tag,result);
		
		_sendparameter(tag,result);
	
		return "";
    }


    public static String _sldparameter_valuechange(double value)throws Exception {
		String result="";
		String cmd="";
		try{
			String param="";
			param = BA.NumberToString(Common.Round(value));
			cmd = BA.ObjectToString(_cmbcommand.getValue());
			cmd=cmd.substring(cmd.indexOf("_")+1);

			if (_cmbcommand.getValue().equals("SET_FREQ") && Common.IsNumber(param)){
				
				if (_rl.isFrequencyAllowed(param) == true){
					_lblsldvalue.setTextColor(_jfx.Colors.Cyan);
				}
				else {
					result="Invalid frequency: ";
					_lblsldvalue.setTextColor(_jfx.Colors.RGB(255,0,0)); //red for an invalid frequency
				}
				String disp;
				// Values below 1,000,000 are shown in KHz, others in MHz, with up to 6 decimals:
				// 455000 gives "455KHz" and 7030000 gives "7.03MHz".
				if(Double.parseDouble(param)<1000000) {
					disp= Common.NumberFormat2(Double.parseDouble(param)/1000,1,6,0,false)+"KHz";
				}
				else {
					
					disp= Common.NumberFormat2(Double.parseDouble(param)/1000000,1,6,0,false)+"MHz";
				}
				_lblsldvalue.setText(result+disp);
				_sldparameter.setTooltipText(result+disp);
				
			}
			else {
				result= BA.ObjectToString(_cmbcommand.getValue());
				_lblsldvalue.setTextColor(_jfx.Colors.Cyan);
				_lblsldvalue.setText(BA.NumberToString(Common.Round(Double.parseDouble(param))));
				_lblsldvalue.setText(_lblsldvalue.getText()+ _rl.getBinaryMessage(cmd));

			}
			// This overwrites result, so the "Invalid frequency" prefix only ever reaches the
			// label and tooltip.
			result=  _rl._buildcommand("SET_"+cmd,BA.NumberToString(Common.Round(value)),_txtcurrentcommand.getText().trim());
			// The built command is treated as hex in both branches. With an "<S" template the
			// field shows the decoded text and the tooltip shows the preview. Otherwise they are
			// swapped, and commas are removed before decoding.
			if (_txtcurrentcommand.getText().contains("<S")){		
				_txtsent.setText(byteconverter.StringFromBytes(byteconverter.HexToBytes(result),"UTF-8"));
				_txtsent.setTooltipText(_rl._formathex(result));
			}
			else {
				_txtsent.setText(_rl._formathex(result));
				_txtsent.setTooltipText(byteconverter.StringFromBytes(byteconverter.HexToBytes(result.replace(",","")),"UTF-8"));
			}
		}
		catch (Exception e){
			ba.setLastException(e);
			logDebug("error building command: SET"+result+" with the value: "+BA.NumberToString(value));
		}
		return"";
    }

	
	public static String _sldscoperef_valuechange(double value)throws Exception {
		// The slider has an offset of 20: a slider value of 25 is saved as "5" and 0 as "-20". No
		// fraction digits are kept, so the value is rounded.
		String scoperef=Common.NumberFormat2(value-20,1,0,0,false);
		_rl.sendCommand("SET_SCOPEREF",scoperef);
		_lblscoperef.setText(scoperef+"dB");
        return "";
    }



    public static String _spectrum_newdata(byte[] bb) throws Exception {
        // Updates are dropped while the separator is being dragged. They are also dropped when the
        // graph panel is hidden or not initialized.
        if(separatorDragging) {
            return "";
        }
        if(_pnlgraph.IsInitialized() == false || _pnlgraph.getVisible() == false)  {
            return "";
        }
        if(waterfallOffset > 0) {
            // draw the spectrum trace in the area above the waterfall
            _cvswaterfall.ClearRect(0, 0, _pnlgraph.getWidth(), _pnlgraph.getHeight());
            int x1 = 0;
            int y1 = 0;
            for(int i = 0;i <= 474; i++)  {
                // Bytes are signed in Java, so masking gives 0..255. Both bb and levelTable must
                // cover this range, and bb needs at least 475 entries.
                int bVal = Common.Bit.And(0xFF, bb[i]);
                main.spectrumLevels[i] = main.levelTable[bVal];

                // Scales 0..160 onto the trace height, with larger values drawn higher. Example:
                // offset 100, bVal 80 gives y = 99 - 50 = 49. Values of 160 or more land at or
                // above 0 and are clamped.
                int y = (int)((waterfallOffset - 1) - waterfallOffset * (double)bVal / 160);
                if(y < 1) {
                    y = 1;
                }

                // Maps index 0..474 across the full panel width, so index 474 reaches the right
                // edge.
                int x = (int)(_pnlgraph.getWidth() * i / 474);
                // The first point has no predecessor, so it only seeds x1/y1.
                if(i > 0) {
                    _cvswaterfall.DrawLine(x1, y1, x, y, _jfx.Colors.Cyan, 1);
                }
                x1 = x;
                y1 = y;
            }
        } else if(waterfallOffset < waterfallBitmap._mheight - 10) {
            // With no trace area, the levels are still refreshed so the waterfall row below has
            // current data.
            for(int i = 0;i <= 474; i++)  {
                main.spectrumLevels[i] = main.levelTable[Common.Bit.And(0xFF, bb[i])];
            }
        }

        // Set before IntsToBytes so each level int is written low byte first into the bitmap
        // buffer.
        byteconverter.setLittleEndian(true);
        // a waterfall row is 475 ints (1900 bytes): shift the rows down by one and put the new row on top
        if(waterfallOffset < waterfallBitmap._mheight - 10 && waterfallAuto) {
            // The shift moves rows (offset+10) through (height-2) down one row, dropping the
            // bottom row. Example: height 200, offset 0 gives 189 rows of 1900 bytes copied from
            // row 10 to row 11.
            Common.Bit.ArrayCopy(waterfallBitmap._getbuffer(), (waterfallOffset + 10) * 1900, waterfallBitmap._getbuffer(), (waterfallOffset + 11) * 1900, 1900 * (waterfallBitmap._mheight - waterfallOffset - 11));
            // The new row always lands just under the 10-row gap that follows the trace area.
            Common.Bit.ArrayCopy(byteconverter.IntsToBytes(main.spectrumLevels), 0, waterfallBitmap._getbuffer(), (waterfallOffset + 10) * 1900, 1900);
        }
        xuiviewsutils._setbitmapandfill(_imgwaterfall, waterfallBitmap._getbitmap());

        // With a trace area the marker is drawn without the flag. With no trace area it is drawn
        // with it.
        if(waterfallOffset > 0) {
            drawFrequencyMarker(false);
        } else {
            drawFrequencyMarker(true);
        }
        return "";
    }


    public static String _spk_level(int level) throws Exception {
        return "";
    }


    public static Common.ResumableSubWrapper _start_action() throws Exception{
        // The parent is null, but every parent.x access targets a static field, so Java resolves
        // it without dereferencing the null.
        ResumableSub_Start_Action rsub = new ResumableSub_Start_Action(null);
        // Runs synchronously until the first Sleep or return. The returned wrapper lets the caller
        // wait for the Boolean result.
        rsub.resume(ba, null);
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }


    // Checks the port and audio device selections for the current operating mode, waiting up to
    // 5 seconds for each missing one, then starts the selected mode.
    public static class ResumableSub_Start_Action extends BA.ResumableSub {
        public ResumableSub_Start_Action(jareccore parent) {
            this.parent = parent;
        }
        jareccore parent;
        long _waitstart = 0L;
        boolean _validhost = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this,null);
                        return;
                    case 0:
                        this.state = 1;
                        // Clears the modulation level and speaker meter before any checks, so
                        // stale values are not shown while waiting.
                        jareccore.setModulationLevel(0);
                        parent._pgbspklevel.setProgress(0);
                        jareccore.logDebug("start action");
                        _waitstart = 0;
                        break;
                    case 1:
                        this.state = 25;
                        // The CAT port is checked in every mode except client.
                        if (parent._main.operationMode != parent._main._op_cli) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 14;
                        if (parent._cmbcatcom.getSelectedIndex() == -1) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        parent._lblstatus.setText("Waiting for the CAT port to be available ...");
                        _waitstart = Common.DateTime.getNow();
                        break;
                    case 7:
                        this.state = 10;
                        if (parent._cmbcatcom.getSelectedIndex() == -1 && Common.DateTime.getNow() < _waitstart + 5000) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 7;
                        Common.Sleep(ba, this, 100);
                        // Sleep registers this sub for resumption. State 71 leads back to the
                        // polling check at 7, so the CAT port is polled every 100 ms for up to 5
                        // s.
                        this.state = 71;
                        return;
                    case 10:
                        this.state = 13;
                        // Both ways out of the loop arrive here, and only elapsed time decides the
                        // error. A selection made before 5 s passes the check.
                        if (Common.DateTime.getNow() >= _waitstart + 5000) {
                            this.state = 12;
                        }
                        break;
                    case 12:
                        this.state = 13;
                        jareccore.showMessageBox(parent._mainform,"Cannot start with an invalid\nCAT serial port selection","OK","");
                        Common.ReturnFromResumableSub(this,false);
                        return;
                    case 13:
                        this.state = 14;
                        break;
                    case 14:
                        this.state = 24;
                        // A separate PTT port is required only when PTT does not go over CAT.
                        if (parent._main._selectedptt.equals("CAT") == false && parent._cmbpttcom.getSelectedIndex() == -1) {
                            this.state = 16;
                        }
                        break;
                    case 16:
                        this.state = 17;
                        jareccore.showErrorMessage("Waiting for the PTT port to be available ...");
                        _waitstart = Common.DateTime.getNow();
                        break;
                    case 17:
                        this.state = 20;
                        if (parent._cmbpttcom.getSelectedIndex() == -1 && Common.DateTime.getNow() < _waitstart + 5000) {
                            this.state = 19;
                        }
                        break;
                    case 19:
                        this.state = 17;
                        Common.Sleep(ba, this, 100);
                        this.state = 72;
                        return;
                    case 20:
                        this.state = 23;
                        if (Common.DateTime.getNow() >= _waitstart + 5000) {
                            this.state = 22;
                        }
                        break;
                    case 22:
                        this.state = 23;
                        jareccore.showMessageBox(parent._mainform,"Cannot start with an invalid\nPTT serial port selection","OK","");
                        Common.ReturnFromResumableSub(this,false);
                        return;
                    case 23:
                        this.state = 24;
                        break;
                    case 24:
                        this.state = 25;
                        break;
                    case 25:
                        this.state = 39;
                        // Radio audio devices are checked only outside client and bridge modes,
                        // and only if radio audio is in use.
                        if (parent._main.operationMode != parent._main._op_cli && parent._main.operationMode != parent._main._op_bri) {
                            this.state = 27;
                        }
                        break;
                    case 27:
                        this.state = 28;
                        break;
                    case 28:
                        this.state = 38;
                        if (parent._main.useRadioAudio && (parent._cmbradioaudioin.getSelectedIndex() == -1 || parent._cmbradioaudioout.getSelectedIndex() == -1)) {
                            this.state = 30;
                        }
                        break;
                    case 30:
                        this.state = 31;
                        parent._lblstatus.setText("Waiting for the radio audio interface to be available ...");
                        _waitstart = Common.DateTime.getNow();
                        break;
                    case 31:
                        this.state = 34;
                        // The wait ends once both devices are chosen or 5 s elapse.
                        if ((parent._cmbradioaudioin.getSelectedIndex() == -1 || parent._cmbradioaudioout.getSelectedIndex() == -1) && Common.DateTime.getNow() < _waitstart + 5000) {
                            this.state = 33;
                        }
                        break;
                    case 33:
                        this.state = 31;
                        Common.Sleep(ba, this, 100);
                        this.state = 73;
                        return;
                    case 34:
                        this.state = 37;
                        if (Common.DateTime.getNow() >= _waitstart + 5000) {
                            this.state = 36;
                        }
                        break;
                    case 36:
                        this.state = 37;
                        jareccore.showMessageBox(parent._mainform,"Cannot start with an invalid\nradio audio device selection","OK","");
                        Common.ReturnFromResumableSub(this,false);
                        return;
                    case 37:
                        this.state = 38;
                        break;
                    case 38:
                        this.state = 39;
                        break;
                    case 39:
                        this.state = 49;
                        // Headset audio is checked in all modes except the two server modes, and
                        // only if headset audio is in use.
                        if (parent._main.operationMode != parent._main._op_srv && parent._main.operationMode != parent._main._op_srv_v3 && parent._main.useHeadsetAudio && (parent._cmbheadsetaudioin.getSelectedIndex() == -1 || parent._cmbheadsetaudioout.getSelectedIndex() == -1)) {
                            this.state = 41;
                        }
                        break;
                    case 41:
                        this.state = 42;
                        parent._lblstatus.setText("Waiting for the radio audio interface to be available ...");
                        _waitstart = Common.DateTime.getNow();
                        break;
                    case 42:
                        this.state = 45;
                        if ((parent._cmbheadsetaudioin.getSelectedIndex() == -1 || parent._cmbheadsetaudioout.getSelectedIndex() == -1) && Common.DateTime.getNow() < _waitstart + 5000) {
                            this.state = 44;
                        }
                        break;
                    case 44:
                        this.state = 42;
                        Common.Sleep(ba, this, 100);
                        this.state = 74;
                        return;
                    case 45:
                        this.state = 48;
                        if (Common.DateTime.getNow() >= _waitstart + 5000) {
                            this.state = 47;
                        }
                        break;
                    case 47:
                        this.state = 48;
                        jareccore.showMessageBox(parent._mainform,"Cannot start with an invalid\nheadset audio device selection","OK","");
                        Common.ReturnFromResumableSub(this,false);
                        return;
                    case 48:
                        this.state = 49;
                        break;
                    case 49:
                        this.state = 52;
                        // Without a password, these modes go to promptForPassword and report false
                        // instead of starting.
                        if ((parent._main.operationMode == parent._main._op_cli || parent._main.operationMode == parent._main._op_srv || parent._main.operationMode == parent._main._op_srv_v3) && parent._main.password.equals("")) {
                            this.state = 51;
                        }
                        break;
                    case 51:
                        this.state = 52;
                        jareccore.promptForPassword();
                        Common.ReturnFromResumableSub(this,false);
                        return;
                    case 52:
                        this.state = 59;
                        if (parent._main.operationMode == parent._main._op_cli) {
                            this.state = 54;
                        }
                        break;
                    case 54:
                        this.state = 55;
                        // Only client mode needs a remote host, and surrounding spaces are
                        // ignored.
                        _validhost = jareccore._isvalidhost(parent._txtremoteip.getText().trim());
                        break;
                    case 55:
                        this.state = 58;
                        if (Common.Not(_validhost)) {
                            this.state = 57;
                        }
                        break;
                    case 57:
                        this.state = 58;
                        jareccore.showMessageBox(parent._mainform,"Invalid IP Address/Hostname","OK","");
                        Common.ReturnFromResumableSub(this,false);
                        return;
                    case 58:
                        this.state = 59;
                        break;
                    case 59:
                        this.state = 70;
                        // The index follows the argument order: ctl 0, srv 1, cli 2, bri 3, srv_v3
                        // 4. An unmatched mode falls through to state 70 and reports true.
                        switch (BA.switchObjectToInt(parent._main.operationMode,parent._main._op_ctl,parent._main._op_srv,parent._main._op_cli,parent._main._op_bri,parent._main._op_srv_v3)) {
                            case 0:
                                this.state = 61;
                                break;
                            case 1:
                                this.state = 63;
                                break;
                            case 2:
                                this.state = 65;
                                break;
                            case 3:
                                this.state = 67;
                                break;
                            case 4:
                                this.state = 69;
                                break;
                        }
                        break;
                    case 61:
                        this.state = 70;
                        // Control and client modes start radio control and then report false.
                        jareccore._startradiocontrol();
                        Common.ReturnFromResumableSub(this,false);
                        return;
                    case 63:
                        this.state = 70;
                        jareccore._startradiocontrol();
                        // Server mode starts radio control, then waits 2 s before starting the
                        // server. State 75 returns the server result.
                        Common.Sleep(ba, this, 2000);
                        this.state = 75;
                        return;
                    case 65:
                        this.state = 70;
                        jareccore._startradiocontrol();
                        Common.ReturnFromResumableSub(this,false);
                        return;
                    case 67:
                        // Bridge mode opens the serial port and listens, as the v3 server does.
                        this.state = 70;
                        Common.ReturnFromResumableSub(this,jareccore.startServer());
                        return;
                    case 69:
                        this.state = 70;
                        // The v3 server starts without radio control, and its result becomes the
                        // sub's result.
                        Common.ReturnFromResumableSub(this,jareccore.startServer());
                        return;
                    case 70:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this,true);
                        return;
                    // States 71-74 are resume targets after each 100 ms Sleep and send control
                    // back to the matching polling check.
                    case 71:
                        this.state = 7;
                        break;
                    case 72:
                        this.state = 17;
                        break;
                    case 73:
                        this.state = 31;
                        break;
                    case 74:
                        this.state = 42;
                        break;
                    case 75:
                        this.state = 70;
                        Common.ReturnFromResumableSub(this,jareccore.startServer());
                        return;
                    default:
                        break;
                }
            }
        }
    }


    public static void startAudio() throws Exception{
        ResumableSub_StartAudio rsub = new ResumableSub_StartAudio(null);
        rsub.resume(ba, null);
    }


	// Audio start-up sequence: waits for the radio and headset audio interfaces, initialises the
	// streamers and opens the network sockets.
	public static class ResumableSub_StartAudio extends BA.ResumableSub {
        public ResumableSub_StartAudio(jareccore parent) {
            this.parent = parent;
        }

		long startTime = 0L;
		ro.lanbelio.jarec_j8.jareccore parent;
		byte[] silence = null;
		int index = 0;
		byte[] packet = null;
		int step;
		int limit;
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			try {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					break;

				case 1:
					// These early exits return before stopAudio, so any audio already running is
					// left as is.
					this.state = 6;
					if (main.operationMode==main._op_ctl  || main.operationMode==main._op_srv  || main.operationMode==main._op_srv_v3) { 
						if (Common.Not(main.useRadioAudio)) {
							this.state = 3;
						}
					}
					break;

				case 3:
					this.state = 6;
					return;
				case 6:
					this.state = 7;
					break;

				case 7:
					this.state = 12;
					if (main.operationMode==main._op_cli) { 
						if (Common.Not(main.useHeadsetAudio)) {
							this.state = 9;
						}}
					break;

				case 9:
					this.state = 12;
					return;
				case 12:
					this.state = 13;
					break;

				case 13:
					this.state = 18;
					// Bridge mode never starts audio here.
					if (main.operationMode==main._op_bri) { 
						this.state = 15;
					}
					break;

				case 15:
					this.state = 18;
					return;
				case 18:
					this.state = 19;
					// stopAudio runs before re-initialising, and startTime is taken after it, so
					// the 10s limit counts from here.
					stopAudio();
					startTime = DateTime.getNow();
					break;

				case 19:
					this.state = 47;
					// Until state 47 resets catchState, any exception in device loading or
					// streamer initialisation jumps to state 46.
					this.catchState = 46;
					this.state = 21;
					break;

				case 21:
					this.state = 22;
					this.catchState = 46;
					loadAudioDevices();
					break;

				case 22:
					this.state = 34;
					if (main.useRadioAudio) { 
						this.state = 24;
					}
					break;

				case 24:
					this.state = 25;
					break;

				case 25:
					// keep waiting (up to 10s) until both radio devices are found
					this.state = 28;
					if ((main.radioInputDeviceId!=findDeviceId(main.recRadioInterface,false) || main.radioOutputDeviceId!=findDeviceId(main.playRadioInterface,true)) && DateTime.getNow()-startTime<10000L) { 
						this.state = 27;
					}
					break;

				case 27:
					this.state = 25;
					showErrorMessage("Waiting for radio audio interface to be ready ...");
					Common.Sleep(ba, this, 1000);
					// The sleep resumes at state 74, which reloads the device list before the
					// match is checked again.
					this.state = 74;
					return;
				case 74:
					this.state = 25;
					loadAudioDevices();
					break;

				case 28:
					this.state = 33;
					// The outcome depends on elapsed time alone, so devices that match only after
					// the 10s mark still take the error path.
					if (DateTime.getNow()-startTime>10000L) { 
						this.state = 30;
					}else {
						this.state = 32;
					}
					break;

				case 30:
					this.state = 33;
					showErrorMessage("Radio audio interface not available for more than 10s");
					stopAudio();
					return;

				case 32:
					this.state = 33;
					_lblstatus.setText("");
					break;

				case 33:
					this.state = 34;
					logDebug("initialize radio audio line");
					_radiostreamer.Initialize(ba,"RadioStreamer",main.radioInputDeviceId,main.radioOutputDeviceId,8000,16,1);
					logDebug("radio audio initialized");
					break;

				case 34:
					this.state = 44;
					if (main.useHeadsetAudio) { 
						this.state = 36;
					}
					break;

				case 36:
					this.state = 37;
					break;

				case 37:
					// keep waiting (up to 10s) until both headset devices are found
					this.state = 40;
					// This shares startTime with the radio wait, so both waits together get one
					// 10s budget, not 10s each.
					if ((main.headsetInputDeviceId!=findDeviceId(main._srecheadsetinterface,false) || main.headsetOutputDeviceId!=findDeviceId(main._splayheadsetinterface,true)) && DateTime.getNow()-startTime<10000L) { 
						this.state = 39;
					}
					break;

				case 39:
					this.state = 37;
					Common.Sleep(ba, this, 1000);
					this.state = 75;
					return;
				case 75:
					this.state = 37;
					loadAudioDevices();
					break;

				case 40:
					this.state = 43;
					if (DateTime.getNow()-startTime>10000L) { 
						this.state = 42;
					}
					break;

				case 42:
					this.state = 43;
					showErrorMessage("Headset audio interface not available for more than 10s");
					stopAudio();
					return;

				case 43:
					this.state = 44;
					logDebug("initialize headset audio line");
					_headsetstreamer.Initialize(ba,"HeadsetStreamer",main.headsetInputDeviceId,main.headsetOutputDeviceId,8000,16,1);
					logDebug("headset audio initialized");
					break;

				case 44:
					this.state = 47;
					break;

				case 46:
					this.state = 47;
					this.catchState = 0;
					// After this log the sub carries on to open sockets and start the enabled
					// streamers.
					Common.LogImpl("48192042","Error initializing audio",0);
					break;

				case 47:
					this.state = 67;
					this.catchState = 0;
					if (main.tcpAudio) { 
						this.state = 49;
					}else {
						this.state = 57;
					}
					break;

				case 49:
					this.state = 50;
					break;

				case 50:
					this.state = 55;
					if (main.operationMode==main._op_srv || main.operationMode==main._op_srv_v3) { 
						this.state = 52;
					}else if(main.operationMode==main._op_cli) { 
						this.state = 54;
					}
					break;

				case 52:
					this.state = 55;
					// The audio socket listens one port above serverPort, and the client connects
					// to remotePort+1 with a 3000 ms timeout.
					main.audioServerSocket.Initialize(ba,main.serverPort+1,"myTCPaudioSocketSrv");
					main.audioServerSocket.Listen();
					break;

				case 54:
					this.state = 55;
					main.audioSocket.Initialize( "myTCPaudioSocketCli");
					main.audioSocket.Connect(ba,main.remoteHost,main.remotePort+1,3000);
					break;

				case 55:
					this.state = 67;
					break;

				case 57:
					this.state = 58;
					main.frameQueue.Initialize();
					silence = new byte[128];
					index = 0;
					break;

				case 58:
					// queue silence packets for indexes 0 to 8
					this.state = 61;
					step = 1;
					// The loop runs with the limit included, giving 9 packets of 128 bytes, 1152
					// bytes of silence in all.
					limit = 8;
					index = 0;
					this.state = 76;
					break;

				case 60:
					this.state = 77;
					main.frameQueue.Add(silence);
					break;

				case 61:
					this.state = 66;
					if (main.operationMode==main._op_srv || main.operationMode==main._op_srv_v3) { 
						this.state = 63;
					}else if(main.operationMode==main._op_cli) { 
						this.state = 65;
					}
					break;

				case 63:
					this.state = 66;
					main.streamSocket.Initialize( ba,"UDPdata",main.serverPort,132);
					main._packetcount=0;
					break;

				case 65:
					this.state = 66;
					// Port 0 lets the system pick a free local port for the client.
					main.streamSocket.Initialize( ba,"UDPdata",0,132);
					packet = new byte[128];
					_send_udppacket(packet);
					main._packetcount=0;
					break;

				case 66:
					this.state = 67;
					break;

				case 67:
					this.state = 70;
					if (main.useRadioAudio) { 
						this.state = 69;
					}
					break;

				case 69:
					this.state = 70;
					_radiostreamer.startPlayer();
					_radiostreamer.startRecorder();
					break;

				case 70:
					this.state = 73;
					if (main.useHeadsetAudio) { 
						this.state = 72;
					}
					break;

				case 72:
					this.state = 73;
					_headsetstreamer.startPlayer();
					_headsetstreamer.startRecorder();
					break;

				case 73:
					this.state = -1;
					logDebug("audio subsystem started");
					break;

				case 76:
					this.state = 61;
					// This test handles either step sign; with step 1 and limit 8 it runs index
					// from 0 through 8.
					if (step > 0 && index <= limit || step < 0 && index >= limit) this.state = 60;
					break;

				case 77:
					this.state = 76;
					index = index + step;
					break;
			}
			} catch (Exception e) {
				// With catchState 0 the error is outside a guarded region and is rethrown to the
				// caller.
				if (this.catchState == 0) {
					throw e;
				}
				this.state = this.catchState;
				ba.setLastException(e);
			}
			}
		}
	}


	public static String _showcalllog() throws Exception {
		// Returning early while the window is open keeps the form from being rebuilt and the
		// search list from getting duplicate entries.
		if (_calllogform.IsInitialized() && _calllogform.getVisible()) {
			return "";
		}
		_calllogform.Initialize(ba, "frmCallLog", 480.0, 580.0);
		_calllogform.getRootPane().LoadLayout(ba, "qrz");
		_calllogform.setResizable(false);
		_calllogform.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));
		// place the call log window right next to the main window
		_calllogform.setWindowTop(_radioform.getWindowTop());
		_calllogform.setWindowLeft(_radioform.getWindowLeft() + _radioform.getWindowWidth());
		_txtcallsign.RequestFocus();
		_cmbsearchparam.getItems().AddAll(Common.ArrayToList(new String[]{"Callsign", "Country", "Band", "Continent",
				"CQ Zone", "DXCC", "ITU Zone", "IOTA"}));
		_cmbsearchparam.setSelectedIndex(0);
		if (main._logfilename.equals("")) {
			main._logfolder = BA.ObjectToString(main._globals.GetDefault("sLogFolder", ""));
			main._logfilename = BA.ObjectToString(main._globals.GetDefault("sLogFile", ""));
		}
		// Only an existing file whose name ends in ".adi" (any letter case) is loaded; otherwise a
		// new log starts with the current rig status as its first entry and is saved at once.
		if (main._logfilename.toLowerCase().endsWith(".adi") && File.Exists(main._logfolder, main._logfilename)) {
			_rl.loadAdifFile(main._logfolder, main._logfilename);
		} else {
			showMessageBox(_calllogform, "Starting with an empty log file", "OK", "");
			main._calllogs.Initialize();
			main._calllogs.Add(_rl.adifHeader());
			saveLogFile();
		}
		initCallLog();
		// show the current radio frequency and mode when a radio link is active
		if ((main.operationMode == main._op_ctl && main._connected)
				|| (main.operationMode == main._op_cli && main.linkedToServer)) {
			// FREQ is read as Hz and converted to MHz, e.g. "14074000" gives 14.074 and shows
			// "14.074MHz". A non-numeric value throws here.
			String _s = BA.NumberToString(Double.parseDouble(_rl.getValue("FREQ")) / 1E06);
			_txtfrequency.setText(Common.NumberFormat(Double.parseDouble(_s), 1, 4) + "MHz");
			_txtmode.setText(_rl.getValue("MODE"));
		}
		_calllogform.SetFormStyle("TRANSPARENT");
		_calllogform.setBackColor(JFX.Colors.Transparent);
		cssutils._setbackgroundcolor(
				(NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
						(Node) _calllogform.getRootPane().getObject()),
				(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
		// The owner is set before Show because JavaFX rejects setting a window's owner once it is
		// visible.
		_calllogform.SetOwner(_radioform);
		_calllogform.Show();
		_calllogform.setAlwaysOnTop(_alwaysontop);
		// center both windows together on the primary screen
		_radioform.setWindowLeft((JFX.getPrimaryScreen().getMaxX() - JFX.getPrimaryScreen().getMinX()
				- _calllogform.getWindowWidth() - _radioform.getWindowWidth()) / 2.0);
		main._contactlist.Initialize();
		main.searchResults.Initialize();
		// A single empty credential is enough to disable the QRZ.com features (a key that fails: initCallLog).
		if (main.qrzUser.equals("") || main.qrzPass.equals("")) {
			showErrorMessage("QRZ.com based features disabled because of missing credentials");
		}
		return "";
	}


	public static void _startradiocontrol() throws Exception {
		ResumableSub_StartRadioControl rsub = new ResumableSub_StartRadioControl(null);
		rsub.resume(ba, null);
	}


	/**
	 * Resumable state machine that builds and shows the radio form; each case sets the next state,
	 * some cases fall through into the next, and state -1 ends it.
	 */
	public static class ResumableSub_StartRadioControl extends BA.ResumableSub {
		public ResumableSub_StartRadioControl(ro.lanbelio.jarec_j8.jareccore parent) {
			this.parent = parent;
		}

		ro.lanbelio.jarec_j8.jareccore parent;
		int index = 0;
		String suffix = "";
		JavaObject rootPane = null;
		Object scrollHandler = null;
		int left = 0;
		int top = 0;
		int width = 0;
		int height = 0;
		MenuItemWrapper.CheckMenuItemWrapper tunerItem = null;
		Reflection rootReflect = null;
		int step;
		int limit;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					return;
				case 0:
					state = 1;
					index = 0;
				// Returns early when the radio form is already initialized and visible, so it is
				// never rebuilt on top of itself.
				case 1:
					// C
					state = 6;
					if (parent._radioform.IsInitialized() && parent._radioform.getVisible()) {
						state = 3;
					}
					;
					break;
				case 3:
					// C
					state = 6;
					return;
				case 6:
					// C
					state = 7;
					;

					suffix = "";
					parent._radioform.Initialize(ba, "frmRadio", 740, 610);
					parent._radioform.getRootPane().LoadLayout(ba, "radio");
					parent._btnptt.setId("ptt");
					// The transparent window style has to be in place before the form is first
					// shown.
					parent._radioform.SetFormStyle("TRANSPARENT");
					;

					rootPane = new JavaObject();
					rootPane = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
							parent._radioform.getRootPane().getObject());
					// Scroll events on the root pane are raised under the "scroll" event name.
					scrollHandler = rootPane.CreateEventFromUI(ba, "javafx.event.EventHandler", "scroll", Common.Null);
					rootPane.RunMethod("setOnScroll", new Object[] { scrollHandler });
					parent._radioform.getStylesheets().Add(
							File.GetUri(File.getDirAssets(), "jarec.css"));
					parent._radioform.setResizable(false);
					addMoveListener((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent._radioform));

					// Stacking order matters: the backing goes first, the meter canvas over it,
					// the LED backing on top; the first two are 2 px shorter than the meter image.
					parent._pnlmeter.AddNode(main._meterbacking.getObject(), parent._imgmeter.getLeft(),
							parent._imgmeter.getTop(), parent._imgmeter.getWidth(),
							parent._imgmeter.getHeight() - 2);
					parent._pnlmeter.AddNode(main._cvsmeter.getObject(), parent._imgmeter.getLeft(),
							parent._imgmeter.getTop(), parent._imgmeter.getWidth(),
							parent._imgmeter.getHeight() - 2);
					parent._pnlmeter.AddNode(main._meterledbacking.getObject(), parent._imgmeter.getLeft(),
							parent._imgmeter.getTop(), parent._imgmeter.getWidth(),
							parent._imgmeter.getHeight());
					parent._imgmeter.SetImage(JFX.LoadImage(File.getDirAssets(), "meterdark.png").getObject());
					parent._lblmeter.setTextColor(JFX.Colors.DarkGray);
					parent._knobimage.Initialize(File.getDirAssets(), "knob.png");
					parent._knobangle = 0;
					parent._cvsknob.ClearRect(0, 0, parent._cvsknob.getWidth(), parent._cvsknob.getHeight());
					parent._cvsknob.DrawImageRotated(parent._knobimage.getObject(), 0, 0,
							parent._cvsknob.getWidth(), parent._cvsknob.getHeight(), parent._knobangle);
					parent._imgknobbk.SetImage(JFX.LoadImage(File.getDirAssets(), "knobkg.png").getObject());
					;

				case 7:
					// C
					state = 10;
					;

					// Continues only when radioFileName is non-empty and the file exists in configDir;
					// otherwise the user is told and the form is closed.
					if (Common.Not(!main.radioFileName.equals("") && File.Exists(main.configDir, main.radioFileName))) {
						state = 9;

					}
					break;
				case 9:
					// C
					state = 10;
					;

					showMessageBox(parent._mainform, "You need to load a radio config first!", "OK", "");

					parent._radioform.Close();
					_lblstatus = mainStatusLabel;
					return;
				case 10:
					// C
					state = 15;
					;

					if (main.pttActive) {
						state = 12;
					} else {
						state = 14;
					}
					;
					break;
				case 12:
					// C
					state = 15;
					;

					// txMeterIndex must be a valid index into txMeterNames, as rxMeterIndex must
					// be for rxMeterNames below.
					parent._lblmeter.setText(main.txMeterNames[main.txMeterIndex]);
					break;
				case 14:
					// C
					state = 15;
					;

					parent._lblmeter.setText(main.rxMeterNames[main.rxMeterIndex]);
					;
					break;
				case 15:
					// C
					state = 16;
					;

					// The order of this array fixes which scale mark belongs to which label:
					// initLabels makes one mark canvas in main.canvases per label (39).
					main.labels = new LabelWrapper[] { parent._lbl0, parent._lbl1,
							parent._lbl2, parent._lbl3,
							parent._lbl4, parent._lbl5,
							parent._lbl6, parent._lbl7,
							parent._lbl8, parent._lbl9,
							parent._lbl10, parent._lbl11,
							parent._lbl12, parent._lbl13,
							parent._lbl14, parent._lbl15,
							parent._lbl16, parent._lbl17,
							parent._lbl18, parent._lbl19,
							parent._lbl20, parent._lbl21,
							parent._lbl22, parent._lbl23,
							parent._lbl24, parent._lbl25,
							parent._lbl26, parent._lbl27,
							parent._lbl28, parent._lbl29,
							parent._lbl30, parent._lbl31,
							parent._lbl32, parent._lbl33,
							parent._lbl34, parent._lbl35,
							parent._lbl36, parent._lbl37,
							parent._lbl38 };
					main.initLabels(main.labels.length);
					;
					break;
				case 16:
					// for
					state = 19;
					step = 1;
					// Visits indices 0 through labels.length - 1; state 50 tests the bound, state
					// 18 places one mark and falls into 51, which steps the index.
					limit = main.labels.length - 1;
					index = 0;
					state = 50;
					;
					if (true)
						break;
				case 18:
					// C
					state = 51;
					left = 0;
					top = 0;
					width = 0;
					height = 0;
					;

					// Worked example: a label at left 100, top 50, pref width 60, pref height 24
					// gives the mark left 106, width 48, top 50 + 20 = 70, height 2.
					left = (int) (main.labels[index].getLeft());
					left = (int) (left + .1 * width);
					top = (int) (main.labels[index].getTop());
					width = (int) (main.labels[index].getPrefWidth());
					left = (int) (left + .1 * width);
					width = (int) (width * .8);
					height = (int) (main.labels[index].getPrefHeight());
					top = (int) (top + 5 * height / 6.0);
					height = (int) (height / 12.0);
					// each scale mark sits in the lower part of its label, 80% of its width
					parent._radioform.getRootPane().AddNode(main.canvases[index].getObject(), left, top, width, height);
					;
				case 51:
					// C
					state = 50;
					index = index + step;
					;
					break;
				case 19:
					// C
					state = 20;
					;

					parent._radioform.setResizable(false);
					tunerItem = new MenuItemWrapper.CheckMenuItemWrapper();
					;
				case 20:
					// Select
					state = 27;
					// Maps operationMode to 0, 1 or 2 for client, server or CAT control; any other
					// value leaves suffix empty and changes no buttons.
					switch (BA.switchObjectToInt(main.operationMode, parent._main._op_cli, parent._main._op_srv,
							parent._main._op_ctl)) {
					case 0:
						state = 22;
						break;
					case 1:
						state = 24;
						break;
					case 2:
						state = 26;
						break;
					}
					;
					;
					break;
				case 22:
					// C
					state = 27;
					suffix = " - Client - ";
					break;
				case 24:
					// C
					state = 27;
					suffix = " - Server - ";
					parent._btnmemory.setEnabled(false);
					parent._btnmute.setEnabled(false);
					parent._btnkeyer.setEnabled(false);
					parent._btntune.setEnabled(false);
					break;
				case 26:
					// C
					state = 27;
					suffix = " - CAT control - ";
					break;
				case 27:
					// C
					state = 32;
					// Detached from any current parent before being added to the meter panel, so a
					// repeated start does not leave it in two places.
					if (parent._btnmeter.IsInitialized()) {
						state = 29;

					}
					;
					break;
				case 29:
					// C
					state = 32;
					parent._btnmeter.RemoveNodeFromParent();
					;
					break;
				case 32:
					// C
					state = 33;
					;

					parent._pnlmeter.AddNode(parent._btnmeter.getObject(), parent._imgmeter.getLeft() + 10,
							parent._imgmeter.getTop() + 10, 110, 30);
					;
					break;
				case 33:
					// C
					state = 38;
					if (parent._btnconnect.IsInitialized()) {
						state = 35;
					}
					;
					break;
				case 35:
					// C
					state = 38;
					parent._btnconnect.RemoveNodeFromParent();
					;
					break;
				case 38:
					// C
					state = 39;
					;

					parent._btnconnect.setId("connect");
					parent._pnlmeter.AddNode(parent._btnconnect.getObject(),
							parent._imgmeter.getLeft() + parent._imgmeter.getWidth() - 120,
							parent._imgmeter.getTop() + 10, 110, 30);
					main.meterLevel = 0.0;
					// Connects, then sleeps 1000 ms; the resume continues at state 52, which runs
					// the menu and tooltip setup before moving on to 39.
					parent._rl.loadConfig(main.configDir, main.radioFileName);
					Common.Sleep(ba, this, 1000);
					state = 52;
					return;
				case 39:
					// C
					state = 44;
					// Server mode disables the four tuner menu items and client or CAT control
					// enables them; any other mode leaves them untouched. Each key must map to a
					// CheckMenuItem, or the cast fails.
					if (main.operationMode == main._op_srv) {
						state = 41;
					} else if (main.operationMode == main._op_cli || main.operationMode == main._op_ctl) {
						state = 43;
					}
					;
					break;
				case 41:
					// C
					state = 44;

					tunerItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) _menuitems.Get("None"));
					tunerItem.setEnabled(false);
					;

					tunerItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) _menuitems.Get("Transceiver"));
					tunerItem.setEnabled(false);
					;

					tunerItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) _menuitems.Get("External"));
					tunerItem.setEnabled(false);
					;

					tunerItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) _menuitems.Get("BTMLC"));
					tunerItem.setEnabled(false);
					break;
				case 43:
					// C
					state = 44;

					tunerItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) _menuitems.Get("None"));
					tunerItem.setEnabled(true);
					;

					tunerItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) _menuitems.Get("Transceiver"));
					tunerItem.setEnabled(true);
					;

					tunerItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) _menuitems.Get("External"));
					tunerItem.setEnabled(true);
					;

					tunerItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) _menuitems.Get("BTMLC"));
					tunerItem.setEnabled(true);
					_refreshtunermenu(_mnuradio);
					break;
				case 44:
					// C
					state = 49;
					if (main.operationMode == main._op_srv) {
						state = 46;
					} else {
						state = 48;
					}
					;
					break;
				case 46:
					// C
					state = 49;
					// In server mode the radio is not operated from this form: the connect and
					// meter buttons and the radio menu are hidden and the UTC timer is switched on.
					parent._btnconnect.setVisible(false);
					parent._btnmeter.setVisible(false);
					parent._mnuradio.setVisible(false);
					parent._utctimer.setEnabled(true);
					;
					break;
				case 48:
					// C
					state = 49;
					parent._btnconnect.setVisible(true);
					parent._btnmeter.setVisible(true);
					;
					break;
				case 49:
					// C
					state = -1;
					hideForm(parent._mainform);

					rootReflect = new Reflection();
					rootReflect.Target = parent._radioform.getRootPane().getObject();
					// Event filters run before the children's handlers, so key presses reach
					// KeyDown and KeyUp wherever the focus is.
					rootReflect.AddEventFilter(ba, "KeyDown", "javafx.scene.input.KeyEvent.KEY_PRESSED");
					rootReflect.AddEventFilter(ba, "KeyUp", "javafx.scene.input.KeyEvent.KEY_RELEASED");

					makeWindowTransparent((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent._radioform));
					parent._radioform.setBackColor(JFX.Colors.Transparent);
					parent.cssUtils._setbackgroundcolor(
							(NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
									(Node) parent._radioform.getRootPane().getObject()),
							(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
					parent.cssUtils._setbackgroundcolor(
							(NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
									(Node) parent._pnlradio.getObject()),
							(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.RGB(32, 32, 32)));
					parent._radioform.setAlwaysOnTop(parent._alwaysontop);
					parent._lblstatus.setText("");
					parent._rl.sendLevel(0.00, 1);
					parent._radioform.Show();
					// Centres the radio form on the main form's saved anchor: a 740 px form over a
					// 400 px form anchored at 500 lands at 500 - 170 = 330.
					parent._radioform.setWindowLeft(parent._anchorleft - (parent._radioform.getWindowWidth() - parent._mainform.getWindowWidth()) / 2);
					parent._radioform.setWindowTop(parent._anchortop - (parent._radioform.getWindowHeight() - parent._mainform. getWindowHeight()) / 2);
					setRadioControlsEnabled(false);
					_updateformtitle(parent._radioform);
					break;
				case 50:
					// for
					state = 19;
					if ((step > 0 && index <= limit) || (step < 0 && index >= limit)) {
						state = 18;
					}
					;
					break;
				case 52:
					// C
					state = 39;
					;

					_setbandtooltips();
					resetLabelText();
					parent._refreshtunermenu(parent._mnuradio);
					parent.collectMenuTags(parent._mnuradio.getMenus());
					;
					break;
				}
			}
		}
	}

	public static boolean startServer() throws Exception{
		int timeout = 0;
		String addr = "";
		// Closing any previous listener first lets a restart bind to a new port.
		if (_main.serverSocket.IsInitialized()) {
			_main.serverSocket.Close();
		}
		//validate hardware info
		// The port check runs first, as openLink does: _connectserialports waits for what it finds.
		if ((_main.operationMode==_main._op_srv_v3 || _main.operationMode==_main._op_bri) && _tmrwaitforcom_tick() != null && Common.Not(_connectserialports())) {
			logDebug("Init serial port(s) failed!");
			return false;
		}
		//PTT timeout
		timeout = 0;
		// Fractional input is truncated by the int cast, so "90.7" becomes 90.
		if (Common.IsNumber(_txtptttimeout.getText().trim())) {
			timeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());
			// A value above 60 needs confirmation only when it differs from the stored one.
			// Resubmitting the current value saves it without asking.
			if (timeout>60 && timeout!=_main.pttTimeout) {
				//ask for confirmation
				if (showMessageBox(jareccore._mainform, "Are you sure?", "YES", "NO") == false) {_txtptttimeout.setText(BA.NumberToString(_main.pttTimeout)); return false;
				} else {_main.pttTimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());}
			}
			else {_main.pttTimeout = timeout;}
			_main.settings.Put("iPTTtimeout", _main.pttTimeout);
		}
		else {showErrorMessage("Invalid PTT timeout value!"); return false;}
		if (Common.IsNumber(_txttcpport.getText())) {
			// Abs makes "-8080" valid as 8080. The range check runs on the double, so "0.5" is
			// rejected, while "80.9" passes and is stored as 80.
			double port = Common.Abs(Double.parseDouble(_txttcpport.getText()));
			if (port<1 || port>65535) {
				showErrorMessage("Invalid TCP port!"); return false;
			}
			_main.serverPort = (int) Common.Abs(Double.parseDouble(_txttcpport.getText()));
			_main.settings.Put("nwPort", _main.serverPort);
			// The link is reset before the new socket starts listening.
			_rl.saveSettings();
			try {
				_main.serverSocket.Initialize(jareccore.ba, _main.serverPort, "myCATSrvSocket");
				_main.serverSocket.Listen();
				_pnlmain.setStyle(_panelstyleprefix+"-fx-background-color: "+_panelbackgroundcolor);
				addr ="";
				
				// Loopback and IPv6 entries (those containing ':') are blanked in the shared list,
				// not removed, so it keeps its length and indexes. Blank entries still reach the
				// combo box.
				for (int i = 0; i<=_main.localAddresses.getSize()-1; i++) {
					addr = BA.ObjectToString(_main.localAddresses.Get(i));
					if (addr.contains("127.0.0.") || addr.contains(":") || addr==null) { _main.localAddresses.Set(i, "");}
				}
				_cmbip.getItems().Clear();
				_cmbip.getItems().AddAll(_main.localAddresses);
				// Blanked entries still count here, so this branch fails only when localAddresses
				// is empty.
				if (_cmbip.getItems().getSize()>0){
					// If several entries match, the last one wins. If none match, the selection is
					// left unchanged.
					for (int i=0;i<=_cmbip.getItems().getSize()-1; i++) {
						if (_main._smyip.equals(BA.ObjectToString(_cmbip.getItems().Get(i)))) {
							_cmbip.setSelectedIndex(i);
						}
					}
					
				} else {
					showErrorMessage("No local network interface availabe!");
					return false;
				}
				_lblip.setText("Listening on");
			} catch (Exception e) {
				jareccore.ba.setLastException(e);
				showErrorMessage("This port is in use.");
				_main.serverSocket.Close();
				_mainform.setBackColor(jareccore._jfx.Colors.Black);
				_pnlmain.setStyle(_panelstyleprefix+"-fx-background-color: #202020;");
				_txttcpport.setText("");
				_btnstart.setEnabled(true);
				return false;
			}
		}
		else {
			showErrorMessage("Invalid TCP port!"); return false;
		}
		// This is set only when every check and the listen succeed.
		_main.catServerActive = true;
		return true;
	}

	public static String _stop_action() throws Exception{
		logDebug("stop action");
		// Audio is stopped before the radio and the link are shut down.
		stopAudio();
		shutdownRadio();
		if (_main.operationMode==_main._op_srv) {
			_rl.stopServerLink();
		} else if (_main.operationMode==_main._op_srv_v3 || _main.operationMode==_main._op_bri) {
			_rl.stopServerLink();
		} else if (_main.operationMode==_main._op_cli) {
			_rl.stopClientLink();
			// Only client mode resets the connect button, and only while it shows a "DISC" label.
			if (_btnconnect.getText().contains("DISC")) {_btnconnect.setText("CONNECT");_btnconnect.setId("connect"); }
		}
		setModulationLevel(0);
		if (_pgbspklevel.IsInitialized()) {_pgbspklevel.setProgress(0);}
		return "";
	}

	public static String stopAudio() throws Exception{
		// If neither streamer is initialized, this returns early and skips the level resets at the
		// end.
		if (Common.Not(_headsetstreamer.IsInitialized()) && Common.Not(_radiostreamer.IsInitialized())) {return "";}
		try {
			resetProgress();
			if (_headsetstreamer.IsInitialized()) {
				_headsetstreamer.stopPlayer();
				_headsetstreamer.stopRecorder();			}
			if (_radiostreamer.IsInitialized()) {
				_radiostreamer.stopPlayer();
				_radiostreamer.stopRecorder();			}
			if (_main.operationMode==_main._op_cli && _headsetstreamer.IsInitialized()) {
				if (_main.tcpAudio) {
					if (_main.audioClientStream.IsInitialized()) {_main.audioClientStream.Close(); }
					if (_main.audioSocket.IsInitialized()) {_main.audioSocket.Close(); }
				} else {
					if (_main.streamSocket.IsInitialized()) {_main.streamSocket.Close(); }
				}
			} else if (_main.operationMode==_main._op_srv || (_main.operationMode==_main._op_srv_v3 && _radiostreamer.IsInitialized())) {
				if (_main.tcpAudio) {
					if (_main.audioServerStream.IsInitialized()) {_main.audioServerStream.Close(); }
					if (_main.audioServerSocket.IsInitialized()) {_main.audioServerSocket .Close(); }
					if (_main.audioSocket.IsInitialized()) {_main.audioSocket.Close(); }
				} else {
					if (_main.streamSocket.IsInitialized()) {_main.streamSocket.Close(); }
				}
			}
			logDebug("audio stopped");
		} catch (Exception e) {
			jareccore.ba.setLastException(e);
			logDebug("error stopping audio: " + Common.LastException(jareccore.ba).getMessage());
		}
		setModulationLevel(0);
		_pgbspklevel.setProgress(0);
		return "";
	}

	public static String _btnstopcw_click() throws Exception{
		_main._sendingcw = false;
		if (_main.operationMode==_main._op_ctl || _main.operationMode==_main._op_cli) {
			_btnsendcw.setEnabled(true);
			_btnstopcw.setEnabled(false);
		} else if (_main.operationMode==_main._op_srv) {
			_rl.sendCommand("CW=STOP");
		}
		// In _op_srv and _op_ctl modes, PTT is released when cwKeyMode is 1 or 3.
		if (_main.operationMode==_main._op_srv || _main.operationMode==_main._op_ctl) {	if (_main.cwKeyMode==1 ||_main.cwKeyMode==3 ) {	_rl.sendCommand("SET_PTT", "OFF");}
		}
		return "";
	}

	public static String scrollListsToEnd() throws Exception{
		if (Common.Not(_cattestform.IsInitialized()) || Common.Not(_cattestform.getVisible())) {return "";}
		// With an empty list this passes -1.
		_lvrecdata.setSelectedIndex(_lvrecdata.getItems().getSize()-1);
		_lvvalue.setSelectedIndex(_lvvalue.getItems().getSize()-1);
		_lvrecdata.ScrollTo(_lvrecdata.getItems().getSize()-1);
		_lvvalue.ScrollTo(_lvvalue.getItems().getSize()-1);
		return "";
	}

	public static String _timdisconnect_tick() throws Exception{
		logDebug("disconnect client because of session timeout");
		// The timeout reuses the Start button handler to end the session.
		_btnstart_action();
		return "";
	}

	public static String _tmrauthtimeout_tick() throws Exception{
		_rl._tmrauthtimeout_tick();
		return "";
	}

	public static String _tmrfreq_tick() throws Exception{
		// The timer disables itself, so it fires once per enable.
		_main._tmrfreq.setEnabled(false);
		_main.freqActive = false;
		return "";
	}

	public static String _tmrheartbeatcli_tick() throws Exception{
		_rl._tmrheartbeatcli_tick();
		return "";
	}

	public static String _tmrheartbeatsrv_tick() throws Exception{
		_rl._tmrheartbeatsrv_tick();
		return "";
	}


	public static String  _tmrmeter_tick() throws Exception{
		// Smooth the meter reading
		_main.meterLevel = _main.meterLevel*_main.meterSmoothing+(1.0-_main.meterSmoothing)*_main.meterSample;
		// The meter is live only in ctl or srv mode while _connected, or in cli mode while
		// transmitting. Otherwise it sends a zeroed meter and level and returns before the tick
		// counter advances.
		if (!(_main.operationMode==_main._op_ctl && _main._connected) && !(_main.operationMode==_main._op_srv && _main._connected) && !(_main.operationMode==_main._op_cli && _main.linkedToServer)) {
			_rl.sendLevel(0,1);
			_rl.sendLevel(0);
			return "";};
		_rl.sendLevel(_main.meterLevel,_main.meterScale);
		// Peak hold: the bar rises at once to any higher reading and restarts the hold count.
		if (_main.meterLevel>_main.meterBarLevel) {
			_rl.sendLevel(_main.meterLevel);
			// The cast truncates, so 12.7 holds at 12 and a later 12.5 counts as a new peak.
			_main.meterBarLevel=(int)(_main.meterLevel);
			_main.meterTicks=0;
		}
		else if (_main.meterTicks>=40) {
			// Release the held peak after 40 ticks
			_main.meterBarLevel=(int)(_main.meterLevel);
			_rl.sendLevel(0);
			_main.meterTicks=0;};
		// This also runs after a reset, so the count restarts at 1.
		_main.meterTicks=_main.meterTicks+1;
		return "";
	}

	public static void  _tmrptt_tick() throws Exception{
ResumableSub_tmrPTT_Tick rsub = new ResumableSub_tmrPTT_Tick(null);
rsub.resume(ba, null);
	}

// Switches PTT off when the PTT timer runs out.
public static class ResumableSub_tmrPTT_Tick extends BA.ResumableSub {
public ResumableSub_tmrPTT_Tick(jareccore parent) {
this.parent = parent;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// Disabled first, so the timeout fires once for each time the timer is armed.
_main.pttTimer.setEnabled(false);
if (true) break;

case 1:
this.state = 21;
// If PTT was already released, the tick ends without any message.
if (_main.pttActive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
showErrorMessage("PTT switched off by timeout ("+BA.NumberToString(_main.pttTimeout)+"s)");
if (true) break;

case 4:
this.state = 15;
// ctl and srv release through the same path as the PTT button, using an empty mouse event.
if (_main.operationMode==_main._op_ctl || _main.operationMode==_main._op_srv) { 
this.state = 6;
}else if(_main.operationMode==_main._op_srv_v3) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
_m = new NodeWrapper.MouseEventWrapper();
_btnptt_mousereleased(_m);
 if (true) break;

case 8:
this.state = 9;
handlePttCommand(_lastserialdata,_pttoffsource);
if (true) break;

case 9:
this.state = 14;
// The 500 ms pause still runs when the serial stream is not open.
if (_main._streams.IsInitialized()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
_main._streams.Write(new byte[]{(byte)(1)});
 if (true) break;

case 14:
this.state = 15;
// Sleep returns control here, and the sub resumes at state 22.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,500);
this.state = 22;
return;
case 22:
this.state = 15;
handlePttCommand(_lastserialdata,_pttoffsource);
 if (true) break;

case 15:
this.state = 20;
// Only plain srv mode also reports "PTT=OFF" over serial. srv_v3 does not.
if (_main.operationMode==_main._op_srv && _main._streams.IsInitialized()) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
_main._streams.Write(byteconverter.StringToBytes("PTT=OFF","UTF8"));
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = -1;
if (true) break;

            }
        }
    }
}

public static String  _tmrtoast_tick() throws Exception{
_main.toastTimer.setEnabled(false);
_lblstatus.setText("");
return "";
}

public static String  _tmrutc_tick() throws Exception{
main._utctime _t = null;
// The timer stays off while the clock is updated and is switched on again at the end.
_utctimer.setEnabled(false);
_t = new main._utctime();
_t = _rl.toUtcTime(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The time is computed even when the label is hidden. Fields are not zero-padded, so 9:05:03 shows
// as 9:5:3.
if (_lblutc.IsInitialized() && _lblutc.getVisible()) { 
_lblutc.setText(BA.ObjectToString(_t.Hour)+":"+BA.ObjectToString(_t.Minute)+":"+BA.ObjectToString(_t.Second));
 };
_utctimer.setEnabled(true);
return "";
}

public static void  _tmrwaitforaudio_tick() throws Exception{
ResumableSub_tmrWaitForAudio_Tick rsub = new ResumableSub_tmrWaitForAudio_Tick(null);
rsub.resume(ba, null);
	}

// Refreshes the audio device lists, hiding the mic and speaker icons meanwhile.
public static class ResumableSub_tmrWaitForAudio_Tick extends BA.ResumableSub {
public ResumableSub_tmrWaitForAudio_Tick(jareccore parent) {
this.parent = parent;
}
jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Device lists are not refreshed during an active session. This tick just returns and does nothing
// else.
if (_main._connected || _main.linkedToServer || _main.catServerActive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.Not(_main.useHeadsetAudio) && anywheresoftware.b4a.keywords.Common.Not(_main.useRadioAudio)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
if (true) return ;
 if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
// The icons are hidden while the lists refresh and are shown again after the 100 ms pause,
// whatever their visibility was before.
if (_imgmic.IsInitialized()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_imgmic.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
if (_imgspk.IsInitialized()) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
_imgspk.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 28;
if (_main.useRadioAudio) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
populateRadioAudioIn();
populateRadioAudioOut();
 if (true) break;

case 28:
this.state = 31;
if (_main.useHeadsetAudio) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
populateHeadsetAudioIn();
populateHeadsetAudioOut();
 if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 44;
return;
case 44:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if (_imgmic.IsInitialized()) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
_imgmic.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
if (_imgspk.IsInitialized()) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 43;
_imgspk.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 43:
this.state = -1;
if (true) break;

            }
        }
    }
}


    public static String _tmrwaitforcom_tick() throws Exception {
        String _cpName = "";
        String _pName = "";
        String _entry = "";
        // While the serial link is busy or already ready, the tick does nothing, so the port lists
        // are only rebuilt while waiting for a connection.
        if (main.connecting || main._portsopen) {
            return "";
        }
        jareccore._comports = jareccore.listSerialPorts();
        // A "name=value," entry in comPortNames maps the configured port to the actual port name
        if (main.comPortNames.contains(main._scatport + "=")) {
            // Takes the text after the first "_scatport=" match, up to the next comma or the end.
            // For example, "COM3=/dev/ttyUSB0,COM4=x" with _scatport "COM3" yields "/dev/ttyUSB0".
            _entry = main.comPortNames.substring(main.comPortNames.indexOf(main._scatport + "="));
            _cpName = _entry.substring(_entry.indexOf("=") + 1);
            if (_cpName.contains(",")) {
                _cpName = _cpName.substring(0, _cpName.indexOf(","));
            }
        } else {
            _cpName = main._scatport;
        }
        // A missing port refreshes the choices with whatever ports exist now and clears the flag,
        // so the next tick can detect its return.
        if (jareccore._comports.IndexOf(_cpName) == -1) {
            _cmbcatcom.getItems().Clear();
            int _i = 0;
            int _limit = jareccore._comports.getSize() - 1;
            while (_i <= _limit) {
                _cmbcatcom.getItems().Add(jareccore._comports.Get(_i));
                _i += 1;
            }
            _cmbcatcom.setStyle(jareccore._stylePrefix + "-fx-background-color: " + jareccore._activecolor);
            jareccore._catport_available = false;
            logDebug("cat port unavailable");
        } else if (jareccore._comports.IndexOf(_cpName) >= 0 && Common.Not(jareccore._catport_available)) {
            // Refills only when the configured name is absent from the list, which keeps the
            // existing items otherwise.
            if (_cmbcatcom.getItems().IndexOf(main._scatport) == -1) {
                _cmbcatcom.getItems().Clear();
                int _i = 0;
                int _limit = jareccore._comports.getSize() - 1;
                while (_i <= _limit) {
                    _cmbcatcom.getItems().Add(jareccore._comports.Get(_i));
                    _i += 1;
                }
            }
            if (!main._scatport.equals("")) {
                _cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(_cpName));
            }
            _cmbcatcom.setEditable(false);
            _cmbcatcom.setStyle(jareccore._stylePrefix + "-fx-background-color: " + jareccore._availablecolor);
            jareccore._catport_available = true;
            logDebug("cat port available");
        }
        if (main.comPortNames.contains(main.pttPort + "=")) {
            _entry = main.comPortNames.substring(main.comPortNames.indexOf(main.pttPort + "="));
            _pName = _entry.substring(_entry.indexOf("=") + 1);
            if (_pName.contains(",")) {
                _pName = _pName.substring(0, _pName.indexOf(","));
            }
        } else {
            _pName = main.pttPort;
        }
        // In CAT PTT mode, PTT goes over the CAT link, so no separate port check applies.
        if (!main._selectedptt.equals("CAT") && jareccore._comports.IndexOf(_pName) == -1) {
            _cmbpttcom.getItems().Clear();
            int _i = 0;
            int _limit = jareccore._comports.getSize() - 1;
            while (_i <= _limit) {
                _cmbpttcom.getItems().Add(jareccore._comports.Get(_i));
                _i += 1;
            }
            _cmbpttcom.setStyle(jareccore._stylePrefix + "-fx-background-color: " + jareccore._activecolor);
            jareccore._pttport_available = false;
            _lblstatus.setText("Waiting for CAT port");
            refreshPortStatus();
        } else if (main._selectedptt.equals("CAT") && main._currentptt.equals("NONE")) {
            return "";
        } else {
            // This branch never refills the list; it marks PTT available only if the name is
            // already among the items.
            if (_cmbpttcom.getItems().IndexOf(_pName) >= 0) {
                _cmbpttcom.setStyle(jareccore._stylePrefix + "-fx-background-color: " + jareccore._availablecolor);
                jareccore._pttport_available = true;
                _lblstatus.setText("");
            }
        }
        return "";
    }


    public static String setTooltip(ImageViewWrapper _iv, String _text) throws Exception {
        JavaObject _tt = new JavaObject();
        JavaObject _tooltip = _tt.InitializeNewInstance("javafx.scene.control.Tooltip", new Object[]{_text});
        _tt.RunMethod("install", new Object[]{_iv.getObject(), _tooltip.getObject()});
        return "";
    }


    public static String _tunerexit_action() throws Exception {
        jareccore._rl.sendKey("c0");
        jareccore._btmlcform.Close();
        return "";
    }


    /**
     * Only the btmlc tuner type has a setup dialog; for other types this does nothing.
     */
    public static String _tunersetup_action() throws Exception {
        if (main.tunerMode == main._tuner_btmlc) {
            jareccore._btmlcsetupform.Initialize(ba, "frmBTMLCsetup", 260.0d, 240.0d);
            jareccore._btmlcsetupform.getRootPane().LoadLayout(ba, "tunsetup");
            jareccore._btmlcsetupform.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));
            int _speed = 0;
            // Items 0 to 9 are added in order, so a stored value equals its index. A value outside
            // 0 to 9 leaves nothing selected.
            while (_speed <= 9) {
                _cmbtunerslow.getItems().Add(Integer.valueOf(_speed));
                if (main.slowSpeed == _speed) {
                    _cmbtunerslow.setSelectedIndex(_speed);
                }
                _cmbtunerfast.getItems().Add(Integer.valueOf(_speed));
                if (main.fastSpeed == _speed) {
                    _cmbtunerfast.setSelectedIndex(_speed);
                }
                _speed += 1;
            }
            List _serList = main.serialPort.ListPorts();
            int _i = 0;
            int _limit = _serList.getSize() - 1;
            // Selecting by loop index matches the item position only because the freshly loaded
            // combo starts empty.
            while (_i <= _limit) {
                _cmbtunercom.getItems().Add(_serList.Get(_i));
                if (_serList.Get(_i).equals(main.btmlcPort)) {
                    _cmbtunercom.setSelectedIndex(_i);
                }
                _i += 1;
            }
            if (main.tunerConnected) {
                jareccore._btmlcsetupform.getRootPane().setStyle("-fx-background-color:green;");
            } else {
                jareccore._btmlcsetupform.getRootPane().setStyle("-fx-background-color:lightgray;");
            }
            _chkreverse.setChecked(main.reversePot);
            // Blocks until the setup form is closed.
            jareccore._btmlcsetupform.ShowAndWait();
        }
        return "";
    }


    public static String _txmeterselect_selectedchange(boolean _selected) throws Exception {
        ButtonWrapper.RadioButtonWrapper _rb = null;
        String _rigsel = "";
        _rb = (ButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper.RadioButtonWrapper(), (RadioButton) Common.Sender(ba));
        // Meter changes are applied only when this flag is true. The form is still closed either
        // way.
        if (_selected) {
            if (main.operationMode == main._op_cli) {
                // In client mode the raw tag goes to the link, and no mapping to meter names is
                // done.
                jareccore._rl.sendCommand("TXMETER=" + BA.ObjectToString(_rb.getTag()));
            } else if (main.operationMode == main._op_ctl || main.operationMode == main._op_srv) {
                _rigsel = BA.ObjectToString(main.prefs.GetDefault("SET_METERSEL", ""));
                // A value starting with "$" refers to another preference key
                if (_rigsel.startsWith("$")) {
                    _rigsel = BA.ObjectToString(main.prefs.GetDefault(_rigsel, ""));
                }
                // Without a stored meter selection (after "$" lookup), no parameter is written,
                // but txMeterIndex is still updated.
                if (!_rigsel.equals("")) {
                    // Tags "0" to "4" map to meter names. Any other tag writes nothing.
                    switch (BA.switchObjectToInt(_rb.getTag(), "0", "1", "2", "3", "4")) {
                        case 0:
                            jareccore._rl.sendCommand("SET_METERSEL", "SWRMTR");
                            break;
                        case 1:
                            jareccore._rl.sendCommand("SET_METERSEL", "PWRMTR");
                            break;
                        case 2:
                            jareccore._rl.sendCommand("SET_METERSEL", "MODMTR");
                            break;
                        case 3:
                            jareccore._rl.sendCommand("SET_METERSEL", "ALCMTR");
                            break;
                        case 4:
                            jareccore._rl.sendCommand("SET_METERSEL", "VLTMTR");
                            break;
                        default:
                            break;
                    }
                }
            }
            main.txMeterIndex = (int) BA.ObjectToNumber(_rb.getTag());
            updateMeterLabel();
        }
        if (jareccore._meterselform.getVisible()) {
            jareccore._meterselform.Close();
        }
        return "";
    }


    /**
     * Flashes the TX label green for about 10 ms and then returns it to dark gray, without
     * blocking the caller.
     */
    public static void startTxPulse() throws Exception {
        new ResumableSub_TxPulse(null).resume(ba, null);
    }


    public static class ResumableSub_TxPulse extends BA.ResumableSub {
        jareccore parent;

        public ResumableSub_TxPulse(jareccore parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 4;
                        // If the label is not initialized, the pulse ends without touching it.
                        if (jareccore._lbltxd.IsInitialized()) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        jareccore._lbltxd.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
                        // Sleep schedules a later resume. State 5 must be set before returning so
                        // that the resume restores the colour.
                        Common.Sleep(ba, this, 10);
                        state = 5;
                        return;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 4;
                        jareccore._lbltxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
                        break;
                    default:
                        break;
                }
            }
        }
    }


    public static String _txtcallsign_action() throws Exception {
        // The trimmed, upper-cased callsign is written back first, so the query uses the
        // normalized text.
        _txtcallsign.setText(_txtcallsign.getText().trim().toUpperCase());
        if (main.qrzReady) {
            jareccore._rl.queryCallsign(_txtcallsign.getText(), false);
            return "";
        }
        // Without QRZ enabled, the user gets a message instead of a query.
        showMessageBox(jareccore._calllogform, "Cannot query QRZ database\nwithout a valid QRZ.com account", "OK", "");
        return "";
    }


    /**
     * Starts the resumable handler and returns at once. The handler may finish later.
     */
    public static void _txtcurrentcommand_textchanged(String oldText, String newText) throws Exception {
        new ResumableSub_txtCurrentCommand_TextChanged(null, oldText, newText).resume(ba, null);
    }


/**
 * Enter in the frequency field acts like the OK button.
 */
public static String  _txtinputfrequency_action() throws Exception{
_btnfreqok_click();
return "";
}

public static String  _txtlogcallsign_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
if ((_txtlogcallsign.getText().trim()).equals("") == false) { 
// This branch runs only when call search is enabled.
if (_main.qrzReady) { 
 // Look up the call sign shown in the log label
_btnclearcall_click();
_txtcallsign.setText(_txtlogcallsign.getText());
_txtcallsign_action();
 };
 };
return "";
}

public static String  _txtlogcallsign_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
// The hand cursor marks the call sign as clickable; mouse exit restores the default.
_calllogform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}

public static String  _txtlogcallsign_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_calllogform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}

public static String  _txtlstlabels_textchanged(String _old,String _new) throws Exception{
return "";
}

public static String  _txtmacro_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt = null;
StringBuilderWrapper _sb = null;
int _i = 0;
_txt = (anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper(), (javafx.scene.control.TextField)(Common.Sender(ba)));
_sb = new StringBuilderWrapper();
_sb.Initialize();
 // Keep only letters, digits and spaces, in upper case
{
final int step4 = 1;
final int limit4 = (int) (_new.length()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4)) ) {
// Other characters are dropped, not replaced; "ab-1 x" becomes "AB1 X".
if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 abcdefghijklmnopqrstuvwxyz".indexOf(BA.ObjectToString(Character.valueOf(_new.charAt(_i))))>-1) { 
_sb.Append(BA.ObjectToString(_new.toUpperCase().charAt(_i)));
 };
 }
};
_txt.setText(_sb.ToString());
// Replacing the text moves the caret, so it is put back at the end for continued typing.
_txt.SetSelection(_txt.getText().length(),_txt.getText().length());
return "";
}

public static String  _txtparameter_action() throws Exception{
_btnsend_action();
return "";
}

public static String  _txtptttimeout_textchanged(String _old,String _new) throws Exception{
return "";
}

public static String  _txtradioaddress_textchanged(String _old,String _new) throws Exception{
// Only a hex value replaces the stored address; anything else keeps the previous one.
if (_rl._ishex(_new.trim())) { 
_main._radioaddress = _new.trim();
 };
return "";
}

public static String  _txtsearchcall_action() throws Exception{
_btnsearch_click();
return "";
}

public static String  _txttcpport_focuschanged(boolean _hasFocus) throws Exception{
String _port = "";
 // Apply the port once the field loses focus
if (Common.Not(_hasFocus)) { 
_port = _txttcpport.getText().trim();
if (Common.IsNumber(_port)) { 
// Valid TCP ports are 1 to 65535; out-of-range or non-numeric text is ignored without feedback.
if (Double.parseDouble(_port)>0 && Double.parseDouble(_port)<65536) { 
_main.serverPort = (int)(Double.parseDouble(_port));
// The setting keeps the trimmed text as typed, not the converted integer.
_main.settings.Put("nwPort",_port);
// Reconnect only after the port and setting are updated, so the new port is used.
_rl.saveSettings();
 };
 };
 };
return "";
}

public static String  _txttcpport_textchanged(String _old,String _new) throws Exception{
return "";
}

/**
 * Resumable state machine for command-text changes; state -1 ends it, and the Sleep in state 42
 * resumes it in state 43.
 */
public static class ResumableSub_txtCurrentCommand_TextChanged extends BA.ResumableSub {
public ResumableSub_txtCurrentCommand_TextChanged(ro.lanbelio.jarec_j8.jareccore parent,String _old,String _new) {
this.parent = parent;
this._old = _old;
this._new = _new;
}
ro.lanbelio.jarec_j8.jareccore parent;
String _old;
String _new;
String _s = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = "";
if (true) break;

case 1:
 // Nothing to do when the text did not change
this.state = 6;
// Identical old and new text goes through state 3 and returns, leaving every widget as it was.
if (_old.equals(_new)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
// "?" stays shown whenever the built command is not hex, because only hex results overwrite it
// below.
parent._txtsent.setText("?");
_s = BA.ObjectToString(parent._cmbcommand.getValue());
 // Drop everything up to and including the first underscore
_s = _s.substring(_s.indexOf("_")+1);
_main._currentcmdformat = BA.ObjectToString(parent._cmbcmdformat.getValue());
if (true) break;

case 7:
 // Pick the widgets that fit the command format
this.state = 42;
// An unrecognised format skips straight to state 42, with visibility unchanged.
if (_main._currentcmdformat.equals("SET")) { 
this.state = 9;
}else if (_main._currentcmdformat.equals("READ")) { 
this.state = 27;
}else if (_main._currentcmdformat.equals("PAT")) { 
this.state = 39;
}else if (_main._currentcmdformat.equals("CAL")) { 
this.state = 41;
}if (true) break;

case 9:
this.state = 10;
parent._lblpara.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._btnsend.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._txtsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._lblsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
this.state = 15;
// FREQ, or a template holding "<LIN|", takes a slider value rather than a value list.
if (_s.equals("FREQ") || _new.contains("<LIN|")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
setSliderValue(_s);
// This path returns after setting the slider, so it builds no command preview and skips the final
// Sleep.
if (true) return ;
 if (true) break;

case 14:
this.state = 15;
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 15:
this.state = 16;
// The format prefix goes back on, so "SET" and "FREQ" become "SET_FREQ".
_s = parent._rl._buildcommand((BA.ObjectToString(parent._cmbcmdformat.getValue()))+"_"+_s,"",parent._txtcurrentcommand.getText().trim());
if (true) break;

case 16:
this.state = 25;
if (parent._rl._ishex(_s)) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
// A "<S" template shows the decoded UTF-8 text with hex in the tooltip; otherwise the two are
// swapped.
if (parent._txtcurrentcommand.getText().contains("<S")) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
parent._txtsent.setText(parent.byteconverter.StringFromBytes(parent.byteconverter.HexToBytes(_s),"UTF-8"));
parent._txtsent.setTooltipText(parent._rl._formathex(_s));
 if (true) break;

case 23:
this.state = 24;
parent._txtsent.setText(parent._rl._formathex(_s));
parent._txtsent.setTooltipText(parent.byteconverter.StringFromBytes(parent.byteconverter.HexToBytes(_s),"UTF-8"));
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 42;
if (true) break;

case 27:
this.state = 28;
parent._lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._btnsend.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._txtsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._lblsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
// READ builds the same preview as SET but hides every parameter control.
_s = parent._rl._buildcommand((BA.ObjectToString(parent._cmbcmdformat.getValue()))+"_"+_s,"",parent._txtcurrentcommand.getText().trim());
if (true) break;

case 28:
this.state = 37;
if (parent._rl._ishex(_s)) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if (parent._txtcurrentcommand.getText().contains("<S")) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
parent._txtsent.setText(parent.byteconverter.StringFromBytes(parent.byteconverter.HexToBytes(_s),"UTF-8"));
parent._txtsent.setTooltipText(parent._rl._formathex(_s));
 if (true) break;

case 35:
this.state = 36;
parent._txtsent.setText(parent._rl._formathex(_s));
parent._txtsent.setTooltipText(parent.byteconverter.StringFromBytes(parent.byteconverter.HexToBytes(_s),"UTF-8"));
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 42;
if (true) break;

// PAT hides the send controls as well, so nothing can be sent from this view.
case 39:
this.state = 42;
parent._lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._btnsend.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._txtsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 41:
this.state = 42;
parent._lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._btnsend.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._txtsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 42:
this.state = -1;
;
// Short 30 ms pause before the routine finishes in state 43.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,30);
this.state = 43;
return;
case 43:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
	
	
	
	public static String _udpdata_packetarrived(SocketWrapper.UDPSocket.UDPPacket up) throws Exception
	{		
		float modLevel=0;

		byte[] decBuffer = new byte[128];		
		
		_remoteudpsocketobject.remhost = up.getHostAddress();
		_remoteudpsocketobject.remport = up.getPort();
		
		b4xbytesbuilder bb = new b4xbytesbuilder();
		bb._initialize(ba);		
		bb._putbytes(0,up.getData());		
		byteconverter.setLittleEndian(true);
		

		// the first 4 bytes hold the frame counter, the rest is the encoded audio
		int[] counter = byteconverter.IntsFromBytes(bb._subbytes(0, 4));		
		byte[]  encoded = bb._subbytes(4+up.getOffset(), up.getOffset()+up.getLength());
		
				
		if ((main.operationMode==main._op_srv || main.operationMode==main._op_srv_v3) && _loopbackenabled)
		{
			byte[] loopBuffer = _rl.codec.decode(encoded);

			//pseudo-loopback mode
			modLevel=_rl.computeLevel(loopBuffer,true);
			if (main.operationMode==main._op_srv_v3)
			{
				_pgbspklevel.setProgress(modLevel);
			}	
			else
			setModulationLevel(modLevel);

			SocketWrapper.UDPSocket.UDPPacket sendPkt=new SocketWrapper.UDPSocket.UDPPacket();
			sendPkt.Initialize(up.getData(),up.getHostAddress(),up.getPort());			
			main.streamSocket.Send(sendPkt);
			
			return "";
		}

		// store the frame in its slot of the reorder queue, relative to the expected counter
    	if (counter[0]==main.frameCounter-4)
    	{
    	   main.frameQueue.Set(0, encoded);
    	}
    	else if (counter[0]==main.frameCounter-3)
    	{
    	   main.frameQueue.Set(1,encoded);
    	}
    	else if (counter[0]==main.frameCounter-2)
    	{
    	  main.frameQueue.Set(2, encoded);
    	}
    	else if (counter[0]==main.frameCounter-1)
    	{
    	  main.frameQueue.Set(3,encoded);
    	}
    	else if (counter[0]==main.frameCounter)
    	{
    	  main.frameQueue.Set(4,encoded);
    	}
    	else if (counter[0]==main.frameCounter+1)
    	{
    	  main.frameQueue.Set(5,encoded);
    	}
    	else if (counter[0]==main.frameCounter+2)
    	{
    	  main.frameQueue.Set(6,encoded);
    	}
    	else if (counter[0]==main.frameCounter+3)
    	{
    	 main.frameQueue.Set(7,encoded);
    	}
    	else if (counter[0]==main.frameCounter+4)
    	{
    	 main.frameQueue.Set(8,encoded);
    	}
    	else
    	{
    	 if (counter[0]<main.frameCounter-1)
    	 {    	   
    	   main.frameCounter = counter[0];
    	   return "";
    	 }
    	 else if (counter[0]>main.frameCounter+4)
    	 {    		 
    		 //if the count of missed frames is above 4 then this is a new frame train
    	   main.frameCounter = counter[0];
           return "";
    	 }
    	}
    	
    	main.frameCounter++;
    	
    	//Decode the packet before playing
    	decBuffer=_rl.codec.decode((byte[]) main.frameQueue.Get(0));
    	main.frameQueue.RemoveAt(0);
    	main.frameQueue.Add(main.frameQueue.Get(7));			
		
		if (main.operationMode==main._op_srv)
		{
			modLevel=_rl.computeLevel(decBuffer,true);
			setModulationLevel(modLevel);	
							
		} 	
		else if(main.operationMode==main._op_srv_v3)
		{
			_pgbmiclevel.setProgress(_rl.computeLevel(decBuffer,true));
		} 		

		if (main.operationMode==main._op_cli && main.linkedToServer)
		{
			_headsetstreamer.writeData(decBuffer);
			return "";
		}

		if (main.operationMode==main._op_srv || main.operationMode==main._op_srv_v3)
			if (main.relayActive)
				_radiostreamer.writeData(decBuffer);

		return "";		
	}

		
	public static boolean validate(String s) {
		return s.matches("^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){3}(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$");
	}


	/** A short notice that closes by itself: errors and information alike. */
	public static String showErrorMessage(String _msg) throws Exception {
		_toastmessageshow1.Show(_msg);
		logDebug(_msg);
		return "";
	}

	/** Makes sure the settings maps and lists exist before the GUI reads them. */
	public static String _initsettings() throws Exception {
		if (Common.Not(_main.settings.IsInitialized())) _main.settings.Initialize();
		if (Common.Not(_main.prefs.IsInitialized())) _main.prefs.Initialize();
		if (Common.Not(_main.profileList.IsInitialized())) _main.profileList.Initialize();
		if (Common.Not(_main.macroList.IsInitialized())) _main.macroList.Initialize();
		if (Common.Not(_main._setlist.IsInitialized())) _main._setlist.Initialize();
		if (Common.Not(_main._readlist.IsInitialized())) _main._readlist.Initialize();
		if (Common.Not(_main._patlist.IsInitialized())) _main._patlist.Initialize();
		if (Common.Not(_main._lstcalcommands.IsInitialized())) _main._lstcalcommands.Initialize();
		return "";
	}

	/** Sets the operating mode, ticks its menu item and shows it in the labels and titles. */
	public static String applyOperatingMode(int _mode) throws Exception {
		String[] _tags = new String[] {"mnuControl", "mnuServer", "mnuServerV3", "mnuClient", "mnuBridge"};
		int[] _modes = new int[] {main._op_ctl, main._op_srv, main._op_srv_v3, main._op_cli, main._op_bri};
		main.operationMode = _mode;
		for (int _i = 0; _i < _tags.length; _i++) {
			if (_menuitems.IsInitialized() && _menuitems.Get(_tags[_i]) instanceof CheckMenuItem) {
				((CheckMenuItem) _menuitems.Get(_tags[_i])).setSelected(_modes[_i] == _mode);
			}
		}
		_updatenetaudiolabel();
		if (_radioform.IsInitialized()) _updateformtitle(_radioform);
		if (_cattestform.IsInitialized()) _updateformtitle(_cattestform);
		return "";
	}

	/** Puts the level bars and the modulation display back to zero. */
	public static String resetProgress() throws Exception {
		_pgbmiclevel.setProgress(0);
		_pgbspklevel.setProgress(0);
		setModulationLevel(0);
		return "";
	}

	public static void drawScale() throws Exception {
		new ResumableSub_ScaleDraw(null).resume(ba, null);
	}

	// Writes the whole call log to an ADIF file that the user chooses, which becomes the log file; its path, "" when cancelled.
	public static String saveLogFile() throws Exception {
		FileChooserWrapper fc = new FileChooserWrapper();
		fc.Initialize();
		fc.setInitialDirectory(main._logfolder);
		fc.setInitialFileName(main._logfilename);
		fc.SetExtensionFilter("ADIF Call Log file", Common.ArrayToList(new Object[]{"*.adi"}));
		fc.setTitle("Save the call log");
		String path = fc.ShowSave(_calllogform);
		if (path.equals("")) {
			return "";
		}
		if (!path.toLowerCase().endsWith(".adi")) {
			path = path + ".adi";
		}
		java.io.File f = new java.io.File(path);
		File.TextWriterWrapper tw = new File.TextWriterWrapper();
		tw.Initialize(File.OpenOutput(f.getParent(), f.getName(), false).getObject());
		tw.Write(_rl.join(main._calllogs, "\n"));
		tw.Close();
		_rl.loadAdifFile(f.getParent(), f.getName());
		return path;
	}

	public static String _sendradiocommand() throws Exception {
		throw new IllegalStateException("unfinished");
	}

	public static String _sendradiocommandalt() throws Exception {
		throw new IllegalStateException("unfinished");
	}

	// A client whose link is down shows CONNECT again; the other modes have no client link.
	public static String resetLinkUi() throws Exception {
		if (main.operationMode == main._op_cli && Common.Not(main.socket.IsInitialized() && main.socket.getConnected())) {
			main.linkedToServer = false;
			_btnconnect.setText("CONNECT");
			_btnconnect.setId("connect");
		}
		return "";
	}

	// CONNECT without a password asks for one.
	public static String handleEmptyPendingCommand() throws Exception {
		promptForPassword();
		return "";
	}

	/** A value set from the big popup: to the server in client mode, and shown in the popup (its slider moves without sending again). */
	public static String _sendparameter(String _name, String _value) throws Exception {
		if (main.operationMode == main._op_cli)
			sendCliCommand(_name, _value);
		_updatebiglabel(_name, _value);
		_biglabelsliderarmed = true;
		return "";
	}

	// The tooltip of a band button: its comment.
	public static String _bandtooltip(String _comment) throws Exception {
		return _comment;
	}

	/** Key L: the call log. */
	public static String _handlelkey() throws Exception {
		_showcalllog();
		return "";
	}

	/** Key W: the waterfall. */
	public static String _handlewkey() throws Exception {
		_btnwaterfall_click();
		return "";
	}

	public static String _lblkeyrts_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		if (setKeyLine(_lblkeyrts, "RTS") && _main._selectedptt.equals("RTS")) _lblpttdtr_mouseclicked(_eventdata);
		return "";
	}

	public static String _lblkeydtr_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		if (setKeyLine(_lblkeydtr, "DTR") && _main._selectedptt.equals("DTR")) _lblpttrts_mouseclicked(_eventdata);
		return "";
	}

	/** The CW KEY line: the line clicked, or NONE when it was already the one; kept in the profile. True when set. */
	public static boolean setKeyLine(LabelWrapper _label, String _line) throws Exception {
		_stylekeylabels();
		_main._currentptt = _main._currentptt.equals(_line) ? "NONE" : _line;
		if (!_main._currentptt.equals("NONE")) {
			_label.setStyle(_activelabelstyle);
			_cmbpttcom.setEnabled(true);
		}
		_main.settings.Put("KEY", _main._currentptt);
		_rl.saveSettings();
		return !_main._currentptt.equals("NONE");
	}

	// STR and HEX send what is typed in txtSent: the send views show, the value views hide.
	public static String _refreshcommandview() throws Exception {
		if (main._currentcmdformat.equals("STR") || main._currentcmdformat.equals("HEX")) {
			_lblpara.setVisible(false);
			_cmbparamvalue.setVisible(false);
			_sldparameter.setVisible(false);
			_lblsldvalue.setVisible(false);
			_btnsend.setVisible(true);
			_txtsent.setVisible(true);
			_lblsent.setVisible(true);
			_txtsent.setText("");
		}
		return "";
	}

	public static String _updateconnectstate() throws Exception {
		if (_btnconnect.IsInitialized()) {
			_btnconnect.setText(main._portsopen ? "DISCONN" : "CONNECT");
			_btnconnect.setId(main._portsopen ? "connectgreen" : "connect");
		}
		return "";
	}

	public static String makeWindowTransparent(JavaObject _form) throws Exception {
		((Form) _form.getObject()).getObject().getScene().setFill(javafx.scene.paint.Color.TRANSPARENT);
		return "";
	}

	/** The PTT port went away: the waiting status goes to the network peer too. */
	public static String refreshPortStatus() throws Exception {
		_sendstatus();
		return "";
	}

	public static String refreshPttIndicators() throws Exception {
		_stylepttlabels();
		(_main._selectedptt.equals("RTS") ? _lblpttrts : _main._selectedptt.equals("DTR") ? _lblpttdtr : _lblpttcat).setStyle(_activelabelstyle);
		return "";
	}

	// The client tells the server a value of its window (the knob's frequency) as cmd=value.
	public static String sendCliCommand(String _cmd, String _value) throws Exception {
		if (main.operationMode == main._op_cli) _rl.sendCommand(_cmd + "=" + _value);
		return "";
	}

	public static String setBusy(boolean _busy) throws Exception {
		main.busy = _busy;
		return "";
	}

	/** Ends radio control: PTT off and the rig link closed when connected, the radio window closed; harmless when nothing runs. */
	public static String shutdownRadio() throws Exception {
		if (_main._connected) {
			_rl.sendCommand("SET_PTT", "OFF");
			_rl.closeConnection();
		}
		_utctimer.setEnabled(false);
		if (_btnconnect.IsInitialized()) {
			_btnconnect.setId("connect");
			_btnconnect.setText("CONNECT");
		}
		if (_radioform.IsInitialized() && _radioform.getVisible()) {
			_radioform.Close();
			_mainform.Show();
		}
		_lblstatus = mainStatusLabel;
		return "";
	}

	/** The main window's status line; the radio window's own lblStatus takes _lblstatus while it is open. */
	public static LabelWrapper mainStatusLabel;

	public static String stepFrequency(long _delta) throws Exception {
		main._currentfreq = main._currentfreq + _delta;
		return "";
	}

	public static class ResumableSub_KeyUp_Filter extends BA.ResumableSub {
		public ResumableSub_KeyUp_Filter(jareccore parent, NodeWrapper.ConcreteEventWrapper _e) {
			this.parent = parent;
			this._e = _e;
		}
		jareccore parent;
		NodeWrapper.ConcreteEventWrapper _e;
		Reflection _r = null;

		// Read like KeyDown's key code, after the same zero-length sleep, so that the key downs before it (a held
		// key's last repeat) are handled first. SPACE releases the PTT, and is consumed at once so that it does not
		// also press a focused button.
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			if (state == 0) {
				_r = new Reflection();
				_r.Target = _e.getObject();
				if (BA.ObjectToString(_r.RunMethod("getCode")).equals("SPACE"))
					_e.Consume();
				state = 1;
				Common.Sleep(ba, this, 0);
				return;
			}
			switch (BA.switchObjectToInt(BA.ObjectToString(_r.RunMethod("getCode")), "CONTROL", "SPACE")) {
			case 0:
				_coarsestep = false;
				break;
			case 1:
				_spaceheld = false;
				_btnptt_mousereleased(new NodeWrapper.MouseEventWrapper());
				break;
			}
		}
	}

	public static class ResumableSub_ResetLabelText extends BA.ResumableSub {
		public ResumableSub_ResetLabelText(jareccore parent) {
			this.parent = parent;
		}
		jareccore parent;

		// The rows of LSTPARAMS show their names grey until a value comes; the rows beyond them are hidden.
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			for (int i = 1; i < main.labels.length; i++) {
				boolean used = i <= main._paramnames.getSize();
				main.labels[i].setText(used ? BA.ObjectToString(main._paramnames.Get(i - 1)) : "");
				main.labels[i].setTextColor(JFX.Colors.DarkGray);
				main.labels[i].setVisible(used);
				main.canvases[i].ClearRect(0, 0, main.canvases[i].getWidth(), main.canvases[i].getHeight());
				main.canvases[i].setVisible(used);
			}
		}
	}
}
