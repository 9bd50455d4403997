package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.bitmapcreator;
import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Holds only static fields and no methods, so one copy of each is shared by all code in the
 * process. References start as null, flags as false and numbers as 0 until something assigns them.
 */
public class jareccore {
	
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
	public static Form form = null;
	public static CanvasWrapper _cvswaterfall = null;
	public static CanvasWrapper _cvsscale = null;
	public static bitmapcreator waterfallBitmap = null;
	public static ImageViewWrapper.ImageWrapper waterfallImage = null;
	public static LabelWrapper _lblzoomdown = null;
	public static LabelWrapper _lblzoomup = null;
	public static LabelWrapper _lblzoom = null;
	/**
	 * These ints start at 0, and nothing here bounds them, so any range they must keep is up to
	 * the code that writes them.
	 */
	public static int waterfallOffset = 0;
	public static boolean waterfallAuto = false;
	public static int zoomIndex = 0;
	public static int scaleIndex = 0;
	public static int scaleOffset = 0;
	public static int scaleStep = 0;
	public static boolean separatorDragging = false;
	/**
	 * Starts as null, not as an empty array, so reading its length before it is assigned throws a
	 * NullPointerException.
	 */
	public static byte[] audioBuffer = null;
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
}
