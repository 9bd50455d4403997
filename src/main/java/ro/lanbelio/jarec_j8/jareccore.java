package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper.MenuBarWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper.ProgressBarWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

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
	 * applies to the four angle, speed and index fields here.
	 */
	public static short _knobangle = 0;
	public static short _cwspeed = 0;
	public static short _bandindex = 0;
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
	public static String _hostaddress;
	public static ComboBoxWrapper _cmbbaudrate = null;
	public static String _stylePrefix;
	public static LabelWrapper _lblip = null;
	public static Form _msgboxform = null;
	public static Form _mainform2 = null;
	public static Form _mainform3 = null;
	public static Form _memoriesform = null;
	public static Form _cwform = null;
	public static Form _bandselform = null;
	public static Form _mainform4 = null;
	public static Form _loaderform = null;
	public static Form _swrform = null;
	public static Form _mainform5 = null;
	public static Form _labelform = null;
	public static Form _callform = null;
	public static Form _biglabelform = null;
	public static Form _keyerform = null;
	public static Form _catknockform = null;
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
	public static String _headernote;
	public static String _catprotocoltip;
	public static String _catprotocolnote;
	public static String _frangetip;
	public static String _helptextl;
	public static String _frangenote;
	public static String _fstepnote;
	public static String _helptextg;
	public static String _helptexth;
	public static String _bandstip;
	public static String _helptextj;
	public static String _helptextk;
	public static String _manualtexth;
	public static String _cwkeytip;
	public static String _cwkeynote;
	public static String _bandsnote;
	public static String _manualtextd;
	public static String _manualtexte;
	public static String _manualtextf;
	public static String _manualtextg;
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
	public static long _downloadstart = 0L;
	public static long _downloadtimeout = 0L;
	public static String _brandtext;
	public static String _modeltext;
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
	public static AudioStreamer _audiostreamer = null;
	public static AudioStreamer _audiostreamerOut = null;
	public static anywheresoftware.b4a.objects.collections.List _audioindevices = null;
	public static anywheresoftware.b4a.objects.collections.List _audiooutdevices = null;
	public static String _availablecolor;
	public static String _activecolor;
	public static prxtxshared _rl = null;
	public static boolean _biglabelenabled = false;
	public static anywheresoftware.b4a.objects.collections.List _modes = null;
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
	public static B4XViewWrapper.XUI _xui2 = null;
	public static boolean _isdebug = false;
	/**
	 * Starts false, so nothing reads as being edited until code sets it.
	 */
	public static boolean _editing = false;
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
	public static boolean _dbgenabled = false;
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
	public static Form _calllogform = null;
	public static Form _qrzform = null;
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
	public static Timer _updatetimer = null;
	public static ToastMessageShowWrapper _toastmessageshow1 = null;
	public static Form _aboutform2 = null;
	public static ImageViewWrapper _imgqr = null;
	public static LabelWrapper _lblprxtxname = null;
	public static String _eq;
	public static LabelWrapper _lblprxtxofflineguide = null;
	public static LabelWrapper _lblprxtxonlineguide = null;
	public static LabelWrapper _lblprxtxpage = null;
	public static LabelWrapper _lblprxtxprovsfree = null;
}
