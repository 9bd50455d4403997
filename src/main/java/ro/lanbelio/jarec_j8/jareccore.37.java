package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import b4j.example.cssutils;

/**
 * Static event handlers for the labels and forms below. They share state through these fields,
 * mainly _selectedindex and the forms.
 */
public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static JFX _jfx;
	public static String _styleprefix;
	public static Form _mainform;
	public static Form _biglabelform;
	public static Form _keyerform;
	public static ComboBoxWrapper _cmbpttcom;
	public static LabelWrapper _lblpttcat;
	public static LabelWrapper _lblpttrts;
	public static LabelWrapper _lblpttdtr;
	public static String _activelabelstyle;
	public static LabelWrapper _lblpttcom;
	public static prxtxshared _riglink;
	public static int _selectedindex;
	public static Form _linkform;
	public static String _edition;
	public static LabelWrapper _lblzoom;
	public static cssutils _cssutils;
	public static main _main;
	
	public static String _lblopt_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
anywheresoftware.b4j.objects.LabelWrapper _lbl = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl = (anywheresoftware.b4j.objects.LabelWrapper)(anywheresoftware.b4j.objects.LabelWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.LabelWrapper(), (javafx.scene.control.Label)(anywheresoftware.b4a.keywords.Common.Sender(ba))));
 // the label's tag holds the option index
_selectedindex = (int) (BA.ObjectToNumber(_lbl.getTag()));
return "";
}
/**
 * Sets the same 999 sentinel as _lblwpm_mouseexited, so leaving any option label clears the hover
 * index.
 */
public static String _lblopt_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
 // 999 marks that no option is hovered
_selectedindex = (int) (999);
return "";
}
public static String _lblopt_mousemoved(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
return "";
}
public static String _lblprxtxofflineguide_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_openurl("https://www.radiodocs.example/pocketrxtx/doc30/pocketrxtx_v3.0.pdf");
return "";
}
public static String _lblprxtxofflineguide_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
// The hand cursor is set on the whole root pane of _linkform, so each link label's mouseexited
// must put back DEFAULT.
_linkform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}
public static String _lblprxtxofflineguide_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_linkform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}
public static String _lblprxtxonlineguide_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_openurl("https://www.radiodocs.example/pocketrxtx/doc30/i.html");
return "";
}
public static String _lblprxtxonlineguide_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_linkform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}
public static String _lblprxtxonlineguide_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_linkform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}
public static String _lblprxtxpage_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
String _storeid = "";
 // store page depends on the edition
if ((_edition).equals("3free")) { 
_storeid = "https://play.google.com/store/apps/details?id=com.example.rxtx";}
else if((_edition).equals("3pro")) { 
_storeid = "https://play.google.com/store/apps/details?id=com.example.rxtxpro";};
_openurl(_storeid);
return "";
}
public static String _lblprxtxpage_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_linkform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}
public static String _lblprxtxpage_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_linkform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}
public static String _lblprxtxprovsfree_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_openurl("https://www.radiodocs.example/pocketrxtx/doc30/i.html#_Pro_vs_Free");
return "";
}
public static String _lblprxtxprovsfree_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_linkform.getRootPane().setMouseCursor(_jfx.Cursors.HAND);
return "";
}
public static String _lblprxtxprovsfree_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_linkform.getRootPane().setMouseCursor(_jfx.Cursors.DEFAULT);
return "";
}
public static String _lblpttcat_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_stylepttlabels();
_lblpttcat.setStyle(_activelabelstyle);
// With no PTT line in use, the COM combo is greyed and disabled. Otherwise the COM wait tick runs
// once at once.
if (main._currentptt.equals("NONE")) { 
_cmbpttcom.setStyle(_styleprefix+"-fx-background-color: #303030");
_cmbpttcom.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lblpttcom.setTextColor(_jfx.Colors.Gray);
 }else {
_tmrwaitforcom_tick();
 };
// The selection is stored in settings before _applysettings is called, so the rig link is applied
// after PTT is already stored.
main._selectedptt = "CAT";
main._settings.Put((Object)("PTT"),(Object)(main._selectedptt));
_riglink._applysettings();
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
main._settings.Put((Object)("PTT"),(Object)(main._selectedptt));
_riglink._applysettings();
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
main._settings.Put((Object)("PTT"),(Object)(main._selectedptt));
_riglink._applysettings();
return "";
}
public static String _lblwpm_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
int _wpmidx = 0;
anywheresoftware.b4j.object.JavaObject _jo = null;
Object _par = null;
// This is the position of CWSPEED in the comma list of received data. If it is absent, IndexOf
// gives -1 and nothing changes.
_wpmidx = (int) (_riglink._split(main._receiveddata,",").IndexOf((Object)("CWSPEED")));
if (_wpmidx<0) { 
if (true) return "";};
// This is stored one above the list position, e.g. "FREQ,MODE,CWSPEED" gives position 2 and
// _selectedindex 3.
_selectedindex = (int) (_wpmidx+1);
main._speed = _riglink._getsetting("CWSPEED");
// A visible copy is closed before the form is initialized again, so only one speed popup is shown.
if (_biglabelform.IsInitialized() && _biglabelform.getVisible()) { 
_biglabelform.Close();
 };
_biglabelform.Initialize(ba,"frmBigLabel",400,150);
_biglabelform.getRootPane().LoadLayout(ba,"biglabel");
_biglabelform.setResizable(anywheresoftware.b4a.keywords.Common.False);
_biglabelform.setTitle("Use mouse scroll wheel to change value");
_biglabelform.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
 // route scroll events of the root pane to the "scroll" event
_jo = new anywheresoftware.b4j.object.JavaObject();
// setOnScroll holds a single handler, so repeated clicks replace the scroll hookup rather than
// stacking it.
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4j.object.JavaObject.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _biglabelform.getRootPane().getObject()));
_par = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",anywheresoftware.b4a.keywords.Common.Null);
_jo.RunMethod("setOnScroll",new Object[]{_par});
// The current CWSPEED value is saved each time the popup opens.
_savesetting("CWSPEED",main._speed);
_biglabelform.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
// JavaFX allows the stage style and owner only before the first Show. Both calls must stay above
// Show.
_biglabelform.SetFormStyle("TRANSPARENT");
_biglabelform.setBackColor(_jfx.Colors.Transparent);
// The root pane background is also cleared, so only the layout's content shows on the transparent
// form.
_cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_biglabelform.getRootPane().getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper)(anywheresoftware.b4j.objects.JFX.PaintWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(), _jfx.Colors.Transparent)));
_biglabelform.SetOwner(_mainform);
_biglabelform.Show();
 // place the form near the speed label of the main form
_biglabelform.setWindowLeft(_mainform.getWindowLeft()+main._labels[_wpmidx].getLeft()-200);
_biglabelform.setWindowTop(_mainform.getWindowTop()+main._labels[_wpmidx].getTop()-55);
return "";
}
public static String _lblwpm_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
int _wpmidx = 0;
anywheresoftware.b4j.object.JavaObject _jo = null;
Object _par = null;
// Hovering hooks scroll on the keyer form's root pane, replacing any earlier handler, and points
// _selectedindex at CWSPEED.
_wpmidx = (int) (_riglink._split(main._receiveddata,",").IndexOf((Object)("CWSPEED")));
if (_wpmidx<0) { 
if (true) return "";};
_selectedindex = (int) (_wpmidx+1);
main._speed = _riglink._getsetting("CWSPEED");
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4j.object.JavaObject.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _keyerform.getRootPane().getObject()));
_par = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",anywheresoftware.b4a.keywords.Common.Null);
_jo.RunMethod("setOnScroll",new Object[]{_par});
return "";
}
public static String _lblwpm_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_selectedindex = (int) (999);
return "";
}
/**
 * Pressing resets zoom to x1 and applies it at once. Green marks the press until release restores
 * cyan.
 */
public static String _lblzoom_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_lblzoom.setTextColor(_jfx.Colors.Green);
main._zoomlevel = 1;
_lblzoom.setText("Zoom(x1)");
_riglink._applyzoom();
return "";
}
public static String _lblzoom_mousereleased(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_lblzoom.setTextColor(_jfx.Colors.Cyan);
return "";
}
}
