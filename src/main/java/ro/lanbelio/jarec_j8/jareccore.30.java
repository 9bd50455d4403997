package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static JFX jfx;
	public static Form mainForm;
	public static Form swrForm;
	public static Form mainForm2;
	public static Form callForm;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallsign;
	public static ImageViewWrapper.ImageWrapper qrzImage;
	public static ImageViewWrapper _imgqrzbig;
	public static PaneWrapper.ConcretePaneWrapper _pnlbigpic;
	public static LabelWrapper _lblqrzaddress;
	public static LabelWrapper _lblqrzstate;
	public static LabelWrapper _lblqrzccode;
	public static LabelWrapper _lblqrzcqzone;
	public static LabelWrapper _lblqrzdxcc;
	public static LabelWrapper _lblqrzemail;
	public static LabelWrapper _lblqrzeqsl;
	public static LabelWrapper _lblqrzitu;
	public static LabelWrapper _lblqrzlotw;
	public static LabelWrapper _lblqrzmql;
	public static LabelWrapper _lblqrzqmgr;
	public static LabelWrapper _lblqrzzip;
	public static Timer radioTimer;
	public static Form linkForm;
	public static Form wfForm;
	public static cssutils cssUtils;
	public static main _main;
	public static formutils formUtils;

public static String _imgmainexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
_confirmexit();
return "";
}
public static String _imgmainminimize_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
try {
formUtils._minimizetotray(mainForm, true);
// Failures while minimizing to the tray are logged and swallowed, so the click handler never
// throws.
_mainicon.Initialize(ba,"mainicon",_iconimage.getObject(),Common.ArrayToList(new Object[]{(Object)("Open"),(Object)("-"),(Object)("Exit")}));
_mainicon.setToolTip("jAReC4 Config");
_trayicon.AddTrayIcon(_mainicon);
 }
       catch (Exception e33) {
			ba.setLastException(e33);
_logdebug(Common.LastException(ba).getMessage());
 };
return "";
}
public static String _imgpocketrxtx_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
linkForm.Close();
return "";
}
public static String _imgqrz_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
mainForm2.getRootPane().setMouseCursor(jfx.Cursors.HAND);
return "";
}
public static String _imgqrz_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
mainForm2.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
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
if (Common.Not(callForm.IsInitialized()) || Common.Not(callForm.getVisible())) { 
callForm.Initialize(ba,"frmQRZextras",(double) (690),(double) (620));
callForm.getRootPane().LoadLayout(ba,"qrzdetails");
callForm.setResizable(Common.False);
callForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
callForm.setAlwaysOnTop(Common.True);
// A transparent window needs the form style, the form back colour and the root pane background all
// set to transparent.
callForm.SetFormStyle("TRANSPARENT");
callForm.setBackColor(jfx.Colors.Transparent);
cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) callForm.getRootPane().getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),jfx.Colors.Transparent));
callForm.SetOwner(mainForm2);
callForm.Show();
 };
_imgqrzbig.setTag((Object)(_main._qrzinfo.WEB));
_settooltip(_imgqrzbig,"Click on the picture to open the QRZ webpage of the user");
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
_imgqrzbig.SetImage(qrzImage.getObject());
_sx = 0f;
_sy = 0f;
_left = 0f;
_top = 0f;
// Fit the picture into the panel, keeping its aspect ratio
_aspectratiopnl = (float) (_pnlbigpic.getPrefWidth()/(double)_pnlbigpic.getPrefHeight());
// Worked example for a 400x300 panel (ratio 1.33). A wider 800x400 picture (2.0) gets sx=380,
// sy=190, left=10, top=7.5, so it is pinned to the top margin rather than centred vertically. A
// taller 300x600 picture (0.5) gets sy=285, sx=142.5, top=7.5, left=(400-142.5)/2=128.75, so it is
// centred horizontally.
_aspectratioimg = (float) ((double) (float) qrzImage.getWidth()/(float) qrzImage.getHeight());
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
_left = (float) ((_pnlbigpic.getPrefWidth()-_sx)/(double)2);
 };
// Moves and resizes the picture to the fitted bounds over 500 ms.
_imgqrzbig.SetLayoutAnimated((int) (500),_left,_top,_sx,_sy);
return "";
}
public static String _imgqrzbig_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
callForm.getRootPane().setMouseCursor(jfx.Cursors.HAND);
return "";
}
public static String _imgqrzbig_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
callForm.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
return "";
}
public static String _imgqrzbig_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
String _qrz = "";
String _info = "";
_qrz = _main._qrzinfo.WEB;
// An empty WEB falls back to URL. The link opens only if it contains "http" in any case, otherwise
// the click does nothing.
if (_qrz.equalsIgnoreCase("")) { 
_qrz = _main._qrzinfo.URL;};
if (_qrz.toLowerCase().contains("http")) { 
jfx.ShowExternalDocument(_qrz);};
return "";
}
public static String _imgqrzextraexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
callForm.Close();
return "";
}
public static String _imgquery_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
// A blank or whitespace-only callsign does not start a query.
if ((_txtcallsign.getText().trim()).equals("") == false) { 
_txtcallsign_action();};
return "";
}
public static String _imgradioexit_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper e1) throws Exception{
boolean _bl = false;
_f2a();
if (mainForm2.IsInitialized() && mainForm2.getVisible()) { 
// The timer is stopped together with the radio form.
radioTimer.setEnabled(Common.False);
mainForm2.Close();
 };
if (callForm.IsInitialized() && callForm.getVisible()) { 
callForm.Close();
 };
if (swrForm.IsInitialized() && swrForm.getVisible()) { 
swrForm.Close();
 };
if (wfForm.IsInitialized() && wfForm.getVisible()) { 
// This form is closed through its exit handler with a blank event instead of a direct Close().
_imgwfexit_mouseclicked(new NodeWrapper.MouseEventWrapper());
 };
return "";
}
}
