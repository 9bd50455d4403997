package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.giuseppe.salvi.toast.ToastMessageShowWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {

	// *********************************************************
	//
	// 				Global static variables
	//
	// *********************************************************

	public static cssutils cssUtils;

	// JavaFX Main Form
	public static Form mainForm;

	public static boolean alwaysOnTop;
	public static JavaObject audioSystem;
	public static ButtonWrapper _btnstart;
	public static ComboBoxWrapper _cmbprofile;
	public static MenuItemWrapper.MenuBarWrapper _mnumain;

	// JavaFX
	public static JFX jfx;
	public static B4XViewWrapper.XUI xui;

	public static ToastMessageShowWrapper toast;
	public static Timer radioTimer;

	public static double anchorTop;
	public static double anchorLeft;
	public static Map menuItems;
	public static String stylePrefix;
	public static String panelStylePrefix;
	public static boolean loopbackEnabled;
	public static boolean debugEnabled;
	public static Timer pollTimer;
	public static Timer audioTimer;
	public static Timer disconnectTimer;
	public static main _main;
	public static prxtxshared rigLink;
	public static AudioStreamer audioStreamer;

	/**
	 * Resumable setup of the main window. Each case is one step, and state picks the next one.
	 * Returning from resume while a Sleep or WaitFor is pending gives control back, and the same
	 * object is resumed later at the state set just before the return. State -1 ends it.
	 */
	public static class ResumableSub_InitAppGUI extends BA.ResumableSub {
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
				_main._frmmain.Initialize(ba,"");
				_main._frmread.Initialize(ba,"");
				_main._cvsmeter.Initialize(ba,"");
				_main._timmeter.Initialize(ba,"tmrMeter",(long) (100));
				// The meter timer is the only timer started here, ticking every 100 ms. The other
				// timers below are only initialized.
				_main._timmeter.setEnabled(Common.True);
				parent.rigLink._initialize(ba);
				_i = 0;
				_s = "";
				parent.disconnectTimer.Initialize(ba,"timDisconnect",(long) (3000));
				// InitializeStatic lets later calls reach static methods of
				// javax.sound.sampled.AudioSystem through this JavaObject.
				parent.audioSystem.InitializeStatic("javax.sound.sampled.AudioSystem");
				break;

			case 1:
				// the config folders depend on the operating system
				this.state = 38;
				// Windows builds paths with backslashes under the app folder. Mac uses the XUI
				// data folder. Every other system uses forward slashes under the app folder.
				if (_getostype().equals("WINDOWS")) {
					this.state = 3;
				}
				else if (_getostype().equals("MAC")) {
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
				_main._configpath = Common.File.getDirApp()+"\\config\\radio";
				_main._configsubpath = Common.File.getDirApp()+"\\config";
				break;

			case 17:
				this.state = 18;
				// SetDataFolder has to run before DefaultFolder is read.
				parent.xui.SetDataFolder("jAReC");
				_main._configsubpath = parent.xui.getDefaultFolder();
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
				_main._configpath = _main._configsubpath+"/radio";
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
				_main._configpath = Common.File.getDirApp()+"/config/radio";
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
				parent.rigLink._initdefaults();
				_initsettings();
				_main._tmrauthtimeout.Initialize(ba,"tmrAuthTimeout",(long) (8000));
				_main._tmrheartbeatsrv.Initialize(ba,"tmrHeartbeatSrv",(long) (1000));
				_main._tmrheartbeatcli.Initialize(ba,"tmrHeartbeatCli",(long) (1000));
				parent.pollTimer.Initialize(ba,"tmrWaitForCom",(long) (1000));
				parent.audioTimer.Initialize(ba,"tmrWaitForAudio",(long) (1000));
				_main._badr = 0;
				_lsttemp = new List();
				_main._devicelist.Initialize();
				_lsttemp = (List) AbsObjectWrapper.ConvertToWrapper(new List(), parent.audioStreamer.getAllLocalIPs());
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
				_main._devicelist.Add((Object)(_s.replace("/","")));
				break;

			case 50:
				this.state = 99;
				break;

			case 51:
				this.state = 52;
				// Sort(False) orders the address list descending.
				_main._devicelist.Sort(Common.False);
				parent.rigLink._refreshstate();
				_main._rxbuffer.Initialize();
				_main._udp1._initialize(ba);
				_main._udp2._initialize(ba);
				parent.mainForm = _form1;
				parent.mainForm.Initialize(ba,"MainForm",680.0,420.0);
				parent.mainForm.getRootPane().LoadLayout(ba,"main");
				parent.mainForm.setIcon(parent.jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png").getObject());
				_main._isaudioattached = Common.False;
				parent.mainForm.setResizable(Common.False);
				parent.mainForm.setTitle("jAReC v4");
				parent.menuItems.Initialize();
				_collectmenutags(parent._mnumain.getMenus());
				parent.debugEnabled = Common.False;
				parent.loopbackEnabled = Common.False;
				_main._currentconfigname = BA.ObjectToString(_main._globals.GetDefault((Object)("sProfileName"),(Object)("")));
				_main._currentconfigfilename = BA.ObjectToString(_main._globals.GetDefault((Object)("sProfileFileName"),(Object)("")));
				_main._profilelist = parent.rigLink._splittolist(BA.ObjectToString(_main._globals.GetDefault((Object)("lstProfiles"),(Object)(""))),",");
				_main._profilelist.Sort(Common.True);
				break;

			case 52:
				this.state = 76;
				// A saved profile is used only if its file name is set, the profile list is not
				// empty and the file exists. Otherwise the settings, profile list and current
				// config are reset and a new profile is created.
				if (Common.Not(_main._currentconfigfilename.equals("")) && Common.Not(_main._currentconfigfilename.equals("")) && _main._profilelist.getSize()!=0 && Common.File.Exists(_main._configsubpath,_main._currentconfigfilename)) {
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
				_main._profilelist.Initialize();
				_main._currentconfig.Initialize();
				_createnewprofile();
				break;

			case 56:
				this.state = 57;
				_main._currentconfig = Common.File.ReadMap(_main._configsubpath,_main._currentconfigfilename);
				parent.rigLink._applyconfig();
				parent.rigLink._loadconfigvalues();
				break;

			case 57:
				this.state = 70;
				if (_main._profilelist.IsInitialized() && _main._profilelist.getSize()>0) {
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
				limit79 = (int) (_main._profilelist.getSize()-1);
				_i = (int) (0) ;
				this.state = 100;
				break;

			case 62:
				this.state = 63;
				_s = BA.ObjectToString(_main._profilelist.Get(_i));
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
				parent._cmbprofile.getItems().Add((Object)(_s.substring((int) (0),_s.indexOf("="))));
				break;

			case 69:
				this.state = 70;
				// The selection is matched by profile name, not by file name.
				parent._cmbprofile.setSelectedIndex(parent._cmbprofile.getItems().IndexOf((Object)(_main._currentconfigname)));
				break;

			case 70:
				this.state = 75;
				if (Common.Not(_main._radiofilename.equals("")) && Common.File.Exists(_main._configpath,_main._radiofilename)) {
					this.state = 72;
				}
				break;

			case 72:
				this.state = 75;
				parent.rigLink._loadradiofile(_main._configpath,_main._radiofilename);
				break;

			case 75:
				this.state = 76;
				_setmaingui();
				break;

			case 76:
				this.state = 77;
				_updatenetaudiolabel();
				_setmaingui();
				parent.mainForm.SetFormStyle("TRANSPARENT");
				parent.mainForm.setAlwaysOnTop(parent.alwaysOnTop);
				parent.panelStylePrefix = "-fx-background-color: #202020; -fx-border-color:#00FFFF; -fx-border-radius:20.00;-fx-background-radius:20.00;-fx-border-width:2.00;";
				parent.stylePrefix = "-fx-font-size:15.00; -fx-base:#000000; -fx-border-color:#00FFFF; -fx-border-radius:10.00; -fx-background-radius:10.00; -fx-border-width:2.00; -fx-body-color: black; -fx-control-inner-background: #202020; -fx-text-fill: white;";
				parent.mainForm.setBackColor(parent.jfx.Colors.Transparent);
				parent.cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent.mainForm.getRootPane().getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent.jfx.Colors.Transparent));
				parent.cssUtils._setborder((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent.mainForm.getRootPane().getObject()),0.0,(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent.jfx.Colors.Transparent),20.0);
				parent.mainForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
				parent.mainForm.Show();
				// A missing value reads as 0.
				parent.anchorTop = BA.ObjectToNumber(_main._globals.GetDefault((Object)("maintop"),(Object)(0)));
				parent.anchorLeft = BA.ObjectToNumber(_main._globals.GetDefault((Object)("mainleft"),(Object)(0)));
				break;

			case 77:
				this.state = 82;
				// A stored value of 0 or less counts as no saved position. The form's current
				// position is then kept and written to the settings, so a window saved at exactly
				// 0 is treated the same way.
				if (parent.anchorTop>0) {
					this.state = 79;
				}else {
					this.state = 81;
				}
				break;

			case 79:
				this.state = 82;
				parent.mainForm.setWindowTop(parent.anchorTop);
				break;

			case 81:
				this.state = 82;
				parent.anchorTop = parent.mainForm.getWindowTop();
				_main._globals.Put((Object)("maintop"),(Object)(parent.anchorTop));
				break;

			case 82:
				this.state = 87;
				if (parent.anchorLeft>0) {
					this.state = 84;
				}else {
					this.state = 86;
				}
				break;

			case 84:
				this.state = 87;
				parent.mainForm.setWindowLeft(parent.anchorLeft);
				break;

			case 86:
				this.state = 87;
				parent.anchorLeft = parent.mainForm.getWindowLeft();
				_main._globals.Put((Object)("mainleft"),(Object)(parent.anchorLeft));
				break;

			case 87:
				this.state = 88;
				parent.rigLink._refreshstate();
				parent.sessionState.Initialize();
				parent.iconImage = parent.jfx.LoadImage(Common.File.getDirAssets(),"jarecicon.png");
				parent.radioTimer.Initialize(ba,"tmrUTC",(long) (500));
				_main._timfreq.Initialize(ba,"tmrFreq",(long) (1000));
				parent.toast.Initialize(ba,"ToastMessage");
				parent.toast.setToastDuration(5.0);
				break;

			case 88:
				this.state = 97;
				if (_main._btconnect) {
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
}
