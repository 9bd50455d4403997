package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static JFX jfx;
	public static double dragOffsetX;
	public static double dragOffsetY;
	public static String panelStylePrefix;
	public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
	public static ButtonWrapper _btnstart;
	public static LabelWrapper _lblip;
	public static Form mainForm3;
	public static ComboBoxWrapper _cmbip;
	public static boolean alwaysOnTop;
	public static String availableColor;
	public static prxtxshared rigLink;
	public static LabelWrapper _lblstatus;
	public static int selectedIndex;
	public static PaneWrapper.ConcretePaneWrapper _pnlmain;
	public static LabelWrapper _lblwftooltip;
	public static main _main;

	public static String _mnuontop_selectedchange(boolean onTop) throws Exception {
		if (onTop) {
			alwaysOnTop = true;
		} else {
			alwaysOnTop = false;
		}
		// The window is changed only when it is initialized and visible. The flag and setting are
		// stored either way.
		if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
			mainForm3.setAlwaysOnTop(alwaysOnTop);
		}
		_main.settings.Put((Object)("bOnTop"),(Object)(alwaysOnTop));
		rigLink.refreshState();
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
			mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem)(Common.Sender(ba)));
			cmi = new MenuItemWrapper.CheckMenuItemWrapper();
			cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(Common.Sender(ba)));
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
			downloadRadioConfig();
			break; }
		case 2: {
			downloadCurrentConfig(mainForm3);
			break; }
		case 3: {
			resetToMainForm();
			break; }
		case 4: {
			exitApplication();
			break; }
		// Tags None, Transceiver, External and BTMLC all go to the same handler with the check
		// item.
		case 5: {
			onTunerMenuClick(cmi);
			break; }
		case 6: {
			onTunerMenuClick(cmi);
			break; }
		case 7: {
			onTunerMenuClick(cmi);
			break; }
		case 8: {
			onTunerMenuClick(cmi);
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
		jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), e.getObject());
		// Move the window with the mouse, keeping the offset taken when the drag started
		fxObj = (Object)(jo.RunMethod("getScreenX",(Object[])(Common.Null)));
		mainForm3.setWindowLeft(BA.ObjectToNumber(fxObj)-dragOffsetX);
		fxObj = (Object)(jo.RunMethod("getScreenY",(Object[])(Common.Null)));
		mainForm3.setWindowTop(BA.ObjectToNumber(fxObj)-dragOffsetY);
		return "";
	}
	public static String _mnuradio_mousepressed(NodeWrapper.MouseEventWrapper e) throws Exception {
		// These coordinates are relative to the pressed node. The drag handler subtracts them from
		// screen coordinates.
		dragOffsetX = e.getX();
		dragOffsetY = e.getY();
		return "";
	}
	public static String _mnurts_selectedchange(boolean set) throws Exception {
		if (set) {
			_main.rtsPower = true;
		} else {
			_main.rtsPower = false;
		}
		_main.settings.Put((Object)("bRTSpower"),(Object)(_main.rtsPower));
		rigLink.refreshState();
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
		_main.settings.Put((Object)("bTCPaudio"),(Object)(_main.tcpAudio));
		updateNetAudioLabel();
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
			// With no host name set, the socket is kept but no streams or state are set up before
			// returning.
			if (_main.hostName.equals("")) {
				promptForMode();
				if (true) return "";
			}
			_main.busy = false;
			_main.sessionOpen = false;
			_main.catServerActive = true;
			// A transparent bridge passes raw data; other modes use prefixed messages
			if (_main.mode==_main.op_bri) {
				_main.catStreams.Initialize(jareccore.ba,_main.catSocket.getInputStream(),_main.catSocket.getOutputStream(),"AstreamNetSrv");
				showErrorMessage("Transparent bridge started");
			}
			else {
				// The false argument makes AsyncStreams read and write each message's length
				// prefix in little-endian order.
				_main.catStreams.InitializePrefix(jareccore.ba,_main.catSocket.getInputStream(),false,_main.catSocket.getOutputStream(),"AstreamNetSrv");
				showErrorMessage("Connected over the network");
			}
			_lblip.setText("Remote IP Address");
			_cmbip.getItems().Clear();
			_cmbip.getItems().Add((Object)(newSocket.getRemoteAddress()));
			// The list holds only the remote address, so index 0 selects it.
			_cmbip.setSelectedIndex((int) (0));
			_pnlmain.setStyle(panelStylePrefix+"-fx-background-color: "+availableColor);
			_lblstatus.setText("");
			// Parsing as double accepts text like " 4532.0 " and gives 4532. Text that is not a
			// number throws here, after the streams and display have been set, so the port is not
			// saved.
			_main.netPort = (int)(Double.parseDouble(_txttcpport.getText().trim()));
			_main.settings.Put((Object)("nwPort"),(Object)(_main.netPort));
			rigLink.refreshState();
		}
		return "";
	}
	public static String _mysocket_connected(boolean success) throws Exception {
		rigLink._mysocket_connected(success);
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
				_main.audioCliStreams.InitializePrefix(jareccore.ba,_main.audioSocket.getInputStream(),false,_main.audioSocket.getOutputStream(),"AstreamCliAudio");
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
				_main.audioSrvStreams.InitializePrefix(jareccore.ba,_main.audioSocket.getInputStream(),false,_main.audioSocket.getOutputStream(),"AstreamSrvAudio");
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
jareccore.jfx.ShowExternalDocument("https://www.radio-app.example/jAReC/v4/whatsnew.html");
 }else {
 // Other systems open the page through the default browser command
sh = new Shell();
paramList = new List();
paramList.Initialize();
paramList.Add((Object)("https://www.radio-app.example/jAReC/v4/whatsnew.html"));
sh.Initialize("","x-www-browser",paramList);
// A timeout of -1 is passed here, where openUrl passes 5000 ms.
sh.Run(ba,(long) (-1));
 };
return "";
}
public static String openUrl(String url) throws Exception{
Shell sh = null;
List paramList = null;
if ((getOsType()).equals("WINDOWS")) { 
jareccore.jfx.ShowExternalDocument(url);
 }else if((getOsType()).equals("MAC")) { 
sh = new Shell();
paramList = new List();
paramList.Initialize();
// On macOS the page is forced to open in Safari through the open command.
paramList.Add((Object)("-a"));
paramList.Add((Object)("Safari"));
paramList.Add((Object)(url));
sh.Initialize("","open",paramList);
sh.Run(ba,(long) (5000));
 }else {
sh = new Shell();
paramList = new List();
paramList.Initialize();
paramList.Add((Object)(url));
// Any system other than Windows or macOS uses x-www-browser, which must be on the path.
sh.Initialize("","x-www-browser",paramList);
sh.Run(ba,(long) (5000));
 };
return "";
}
public static String _pnlgraph_mouseexited(NodeWrapper.MouseEventWrapper e) throws Exception{
jareccore._lblwftooltip.setVisible(anywheresoftware.b4a.keywords.Common.False);
jareccore.selectedIndex = (int) (999);
return "";
}
}
