package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);

	public static JFX jfx;

	public static Form mainForm3;
	public static Form catTestForm;
	public static LabelWrapper _lblscoperef;
	public static SliderWrapper _sldscoperef;
	public static prxtxshared rigLink;
	public static Form monitorForm;
	public static PaneWrapper.ConcretePaneWrapper _pnlwaterfall;
	public static ImageViewWrapper _imgwfexit;
	public static ImageViewWrapper _imgwfresize;
	public static LabelWrapper _lblwftooltip;
	public static Form waterfallForm;
	public static ImageViewWrapper.ImageWrapper waterfallImage;
	public static LabelWrapper _lblzoom;
	public static int waterfallOffset;
	public static int zoomIndex;
	public static int scaleIndex;
	public static int scaleOffset;
	public static int scaleStep;
	public static cssutils cssUtils;
	public static main _main;
	public static formutils formUtils;


	public static String  _btntune_mousereleased(NodeWrapper.MouseEventWrapper _event) throws Exception{
		return "";
	}
	public static String  _btntunersetupok_click() throws Exception{
		monitorForm.Close();
		return "";
	}
	public static String  _btnwaterfall_click() throws Exception{
		// This check comes first, so an unsupported radio never reaches the connection checks or
		// the form setup.
		if (rigLink.isWaterfallSupported()==anywheresoftware.b4a.keywords.Common.False) {
			_showerrormessage("Waterfall not supported for this radio!");
			return "";};
		// restore the saved waterfall window geometry and spectrum height
		scaleIndex = (int)(BA.ObjectToNumber(main._settings.GetDefault((Object)("iWFleft"),(Object)(0))));
		zoomIndex = (int)(BA.ObjectToNumber(main._settings.GetDefault((Object)("iWFtop"),(Object)(0))));
		scaleOffset = (int)(BA.ObjectToNumber(main._settings.GetDefault((Object)("iWFwidth"),(Object)(0))));
		scaleStep = (int)(BA.ObjectToNumber(main._settings.GetDefault((Object)("iWFheight"),(Object)(0))));
		waterfallOffset = (int)(BA.ObjectToNumber(main._settings.GetDefault((Object)("iSpecHeight"),(Object)(40))));
		// The saved values are read before this check, so reopening an already visible waterfall
		// still reloads them into the fields without moving the window.
		if (waterfallForm.IsInitialized() && waterfallForm.getVisible()) {
			return "";};
		if (main._mode==main._op_ctl && main._connectedctl==anywheresoftware.b4a.keywords.Common.False) {
			_showerrormessage("Please connect to the radio first");
			return "";};
		if (main._mode==main._op_cli && main._connectedcli==anywheresoftware.b4a.keywords.Common.False) {
			_showerrormessage("Please connect to the radio first");
			return "";};
		if (main._mode==main._op_srv) {
			_showerrormessage("You can start waterfall only from the client!");
			return "";};
		if (main._autoinfo==anywheresoftware.b4a.keywords.Common.False) {
			_showerrormessage("Waterfall not supported with Auto Info disabled");
			return "";};
		waterfallForm.Initialize(ba,"frmWaterfall",mainForm3.getWindowWidth(),300);
		waterfallForm.getRootPane().LoadLayout(ba,"waterfall");
		waterfallForm.setBackColor(anywheresoftware.b4j.objects.JFX.Colors.Transparent);
		cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _pnlwaterfall.getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.RGB((int) (50),(int) (50),(int) (50))));
		waterfallForm.setResizable(true);
		updateFormTitle(waterfallForm);
		waterfallForm.setAlwaysOnTop(true);
		waterfallForm.SetFormStyle("TRANSPARENT");
		_lblscoperef.setText("0dB");
		_sldscoperef.setValue(20);
		// zoom the waterfall with the mouse wheel
		JavaObject _bw = new JavaObject();
		_bw = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), waterfallForm.getRootPane().getObject());
		Object _ff = _bw.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",anywheresoftware.b4a.keywords.Common.Null);
		_bw.RunMethod("setOnScroll",new Object[] {_ff});
		// The zoom is reset to x1 every time the window is opened, whatever it was before.
		main._zoomfactor = (int) (1d);
		_lblzoom.setText("Zoom(x"+BA.NumberToString(main._zoomfactor)+")");
		// A zero in any of the four saved values is treated as no saved geometry. The form then
		// keeps its initial size: the main form's width by 300.
		if (scaleIndex==0 || zoomIndex==0 || scaleOffset==0 || scaleStep==0) {
		}else {
			waterfallForm.setWindowLeft(scaleIndex);
			waterfallForm.setWindowTop(zoomIndex);
			waterfallForm.setWindowWidth(scaleOffset);
			waterfallForm.setWindowHeight(scaleStep);
		};
		_lblwftooltip.setVisible(false);
		waterfallForm.Show();
		NodeWrapper.ConcreteNodeWrapper _node = new NodeWrapper.ConcreteNodeWrapper();
		_node = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _imgwfresize.getObject());
		_node.setMouseCursor(anywheresoftware.b4j.objects.JFX.Cursors.HAND);
		_node = new NodeWrapper.ConcreteNodeWrapper();
		_node = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _imgwfexit.getObject());
		_node.setMouseCursor(anywheresoftware.b4j.objects.JFX.Cursors.HAND);
		int _pos = 0;
		// sample 161 colors along the vertical middle of the palette image, bottom to top
		waterfallImage = anywheresoftware.b4j.objects.JFX.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"palette_color_2.jpg");
		// The palette array must hold at least 161 entries, because the bound is inclusive. For an
		// image 321 pixels high, entry 0 reads row 320 and entry 160 reads row 0, stepping two
		// rows each time.
		for (int _p = 0; _p <= 160; _p++) {
			main._palettecolors[_p] = waterfallImage.GetPixel((int) (waterfallImage.getWidth()/(double)2),(int) (waterfallImage.getHeight()-1-_p*(waterfallImage.getHeight()-1)/(double)160));
		}
;
		Reflection _r = new Reflection();
		_r.Target = (Object)(waterfallForm.getRootPane().getObject());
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
		formutils._setformvisible(catTestForm,anywheresoftware.b4a.keywords.Common.False);
		_trayicon.RemoveTrayIcon(_trayiconimage);
		return "";
	}
	public static String  _buildericon_menuclick(String _command) throws Exception{
		// Index 0 is "Open" and index 1 is "Exit". Any other command falls through and does
		// nothing.
		switch (BA.switchObjectToInt(_command,"Open","Exit")) {
			case 0: {
				_trayicon.RemoveTrayIcon(_trayiconimage);
				formutils._setformvisible(catTestForm,anywheresoftware.b4a.keywords.Common.False);
				break; }
			case 1: {
				_confirmexit();
				break; }
		}
;
		return "";
	}
	public static String  _calibrateendstops_action() throws Exception{
		if (main._connectedbtmlc==anywheresoftware.b4a.keywords.Common.False) {
			_showerrormessage("You are not connected to BTMLC");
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
		_validator = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
		// The address is first validated exactly as typed. Only if that fails is a host name
		// lookup tried.
		if (BA.ObjectToBoolean(_validator.RunMethod("validate",new Object[] {(Object)(_host)}))) {
			return true;};
		// not a valid address as given: try again with the resolved host name
		try {
			_address = main._hostresolver.ResolveHost(_host);
			return BA.ObjectToBoolean(_validator.RunMethod("validate",new Object[] {(Object)(_address)}));
		} catch (Exception e9) {
			// A failed lookup, or any error during the second validation, yields false instead of
			// propagating. The exception is kept as the last exception.
			ba.setLastException(e9);return false;
		}
	}
}
