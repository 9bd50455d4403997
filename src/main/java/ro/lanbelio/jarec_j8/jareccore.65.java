package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static JFX jfx;
	public static Form mainForm3, mainForm2;
	public static boolean alwaysOnTop;
	public static prxtxshared rigLink;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallsign,
			_txtfrequency, _txtmode;
	public static ComboBoxWrapper _cmbsearchparam;
	public static cssutils cssUtils;
	public static main _main;

	public static String _showcalllog() throws Exception {
		// Returning early while the window is open keeps the form from being rebuilt and the
		// search list from getting duplicate entries.
		if (mainForm2.IsInitialized() && mainForm2.getVisible()) {
			return "";
		}
		mainForm2.Initialize(ba, "frmCallLog", 480.0, 580.0);
		mainForm2.getRootPane().LoadLayout(ba, "qrz");
		mainForm2.setResizable(false);
		mainForm2.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));
		// place the call log window right next to the main window
		mainForm2.setWindowTop(mainForm3.getWindowTop());
		mainForm2.setWindowLeft(mainForm3.getWindowLeft() + mainForm3.getWindowWidth());
		_txtcallsign.RequestFocus();
		_cmbsearchparam.getItems().AddAll(Common.ArrayToList(new String[]{"Callsign", "Country", "Band", "Continent",
				"CQ Zone", "DXCC", "ITU Zone", "IOTA"}));
		_cmbsearchparam.setSelectedIndex(0);
		// Only an existing file whose name ends in ".adi" (any letter case) is loaded; otherwise a
		// new log starts with the current rig status as its first entry and is saved at once.
		if (main._logfilename.toLowerCase().endsWith(".adi") && File.Exists(main._logfolder, main._logfilename)) {
			rigLink.loadLog(main._logfolder, main._logfilename);
		} else {
			_showmessagebox(mainForm2, "Starting with an empty log file", "OK", "");
			main._calllogs.Initialize();
			main._calllogs.Add(rigLink.getRigStatus());
			_savelogfile();
		}
		_initcalllog();
		// show the current radio frequency and mode when a radio link is active
		if ((main._operationmode == main._op_ctl && main._controlactive)
				|| (main._operationmode == main._op_cli && main._cliactive)) {
			// FREQ is read as Hz and converted to MHz, e.g. "14074000" gives 14.074 and shows
			// "14.074MHz". A non-numeric value throws here.
			String _s = BA.NumberToString(Double.parseDouble(rigLink.getRigValue("FREQ")) / 1E06);
			_txtfrequency.setText(Common.NumberFormat(Double.parseDouble(_s), 1, 4) + "MHz");
			_txtmode.setText(rigLink.getRigValue("MODE"));
		}
		mainForm2.SetFormStyle("TRANSPARENT");
		mainForm2.setBackColor(JFX.Colors.Transparent);
		cssutils._setbackgroundcolor(
				(NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
						(Node) mainForm2.getRootPane().getObject()),
				(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
		// The owner is set before Show because JavaFX rejects setting a window's owner once it is
		// visible.
		mainForm2.SetOwner(mainForm3);
		mainForm2.Show();
		mainForm2.setAlwaysOnTop(alwaysOnTop);
		// center both windows together on the primary screen
		mainForm3.setWindowLeft((JFX.getPrimaryScreen().getMaxX() - JFX.getPrimaryScreen().getMinX()
				- mainForm2.getWindowWidth() - mainForm3.getWindowWidth()) / 2.0);
		main._contactlist.Initialize();
		main._searchresults.Initialize();
		// A single empty credential is enough to disable the QRZ.com features.
		if (main._qrzusername.equals("") || main._qrzpassword.equals("") || main._qrzapikey.equals("")) {
			_showerrormessage("QRZ.com based features disabled because of missing credentials");
		}
		return "";
	}

	public static void _startradiocontrol() throws Exception {
		ResumableSub_StartRadioControl rsub = new ResumableSub_StartRadioControl(null);
		rsub.resume(ba, null);
	}

	/**
	 * Fields hold the routine's locals so their values survive between resume points.
	 */
	public static class ResumableSub_StartRadioControl extends BA.ResumableSub {
		public ResumableSub_StartRadioControl(ro.lanbelio.jarec_j8.jareccore parent) {
			this.parent = parent;
		}

		ro.lanbelio.jarec_j8.jareccore parent;
		int _i = 0;
		String _s = "";
		JavaObject _jo = null;
		Object _e = null;
		int _l = 0;
		int _top = 0;
		int _w = 0;
		int _h = 0;
		MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
		Reflection _r = null;
		int step35;
		int limit35;
	}
}
