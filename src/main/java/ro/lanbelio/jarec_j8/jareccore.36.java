package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.control.Label;

public class jareccore {
public static JFX jfx;
public static Form frmmain3;
public static double anchorTop;
public static double anchorLeft;
public static Form frmoptions1;
public static Form frmbiglabel;
public static Form frmoptions2;
public static Form frmfreqinput;
public static prxtxshared _riglink;
public static int selectedIndex;
public static LabelWrapper _lblfreqinfo;
public static cssutils _styleutils;
public static main _main;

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
JavaObject _jo2 = null;
Object _e2 = null;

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
if (parent._main._opmode == parent._main._op_cli) {
if (Common.Not(parent._main._cliconnected)) {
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
if (parent._main._opmode != parent._main._op_ctl && parent._main._opmode != parent._main._op_srv) {
continue;
}
if (Common.Not(parent._main._linkconnected)) {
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
if (parent.frmbiglabel.IsInitialized() && parent.frmbiglabel.getVisible()) {
this.state = 15;
}
continue;

case 15:
this.state = 18;
parent.frmbiglabel.Close();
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
_t = _t + "Possible values: " + "\n" + parent._getpossiblevalues() + "\n";
// An empty value from the rig link ends the click silently.
_value = parent._riglink._getparamvalue(_paramname);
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
parent.frmfreqinput.Initialize(ba, "frmFreqInput", 290.0, 265.0);
parent.frmfreqinput.getRootPane().LoadLayout(ba, "freqinput");
parent._lblfreqinfo.setText(_t + "\n" + "Enter desired frequency in MHz" + "\n");
parent._lblfreqinfo.setText(parent._lblfreqinfo.getText() + "and mode(optional) ex: 3.705lsb");
parent.frmfreqinput.setAlwaysOnTop(true);
parent.frmfreqinput.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(), "jarec.css"));
parent.frmfreqinput.SetFormStyle("TRANSPARENT");
parent.frmfreqinput.setBackColor(parent.jfx.Colors.Transparent);
parent._styleutils._setbackgroundcolor(
        (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent.frmfreqinput.getRootPane().getObject()),
        (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent.jfx.Colors.Transparent));
continue;

case 44:
this.state = 49;
// For the input form, frmoptions2 is checked before frmoptions1 when picking the owner.
if (parent.frmoptions2.IsInitialized() && parent.frmoptions2.getVisible()) {
this.state = 46;
continue;
}
if (parent.frmoptions1.IsInitialized() && parent.frmoptions1.getVisible()) {
this.state = 48;
}
continue;

case 46:
this.state = 49;
parent.frmfreqinput.SetOwner(parent.frmoptions2);
continue;

case 48:
this.state = 49;
parent.frmfreqinput.SetOwner(parent.frmoptions1);
continue;

case 49:
this.state = 50;
parent.frmfreqinput.Show();
continue;

case 50:
this.state = 53;
if (parent.frmoptions1.IsInitialized() && parent.frmoptions1.getVisible()) {
this.state = 52;
}
continue;

case 52:
//center the input form over its owner
this.state = 53;
// Example: with the owner at left 100 and width 500, the 290-wide form goes to 100 + (500 - 290) /
// 2 = 205.
parent.frmfreqinput.setWindowLeft(parent.frmoptions1.getWindowLeft() + (parent.frmoptions1.getWindowWidth() - parent.frmfreqinput.getWindowWidth()) / 2.0);
parent.frmfreqinput.setWindowTop(parent.frmoptions1.getWindowTop() + (parent.frmoptions1.getWindowHeight() - parent.frmfreqinput.getWindowHeight()) / 2.0);
continue;

case 53:
this.state = 54;
// The frequency path ends here once the input form is shown. Nothing is sent.
return;

case 54:
this.state = 55;
_lst = new List();
_lst = parent._riglink._getparamoptions(_paramname);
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
parent._riglink._sendcommand("SET_" + _paramname, _value);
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
parent._riglink._sendcommand("SET_" + _paramname, _value);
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
if (parent.frmbiglabel.IsInitialized() && parent.frmbiglabel.getVisible()) {
this.state = 69;
}
continue;

case 69:
this.state = 72;
parent.frmbiglabel.Close();
continue;

case 72:
this.state = 73;
parent.frmbiglabel.Initialize(ba, "frmBigLabel", 400.0, 150.0);
parent.frmbiglabel.getRootPane().LoadLayout(ba, "biglabel");
parent.frmbiglabel.setResizable(false);
parent.frmbiglabel.setTitle("Use mouse scroll wheel to change value");
parent.frmbiglabel.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(), "jarec.css"));
_jo2 = new JavaObject();
_jo2 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent.frmbiglabel.getRootPane().getObject());
// Scroll events on the root pane are raised through the "scroll" event prefix, so the value can be
// changed with the wheel.
_e2 = _jo2.CreateEventFromUI(ba, "javafx.event.EventHandler", "scroll", Common.Null);
_jo2.RunMethod("setOnScroll", new Object[]{_e2});
parent._showbiglabelvalue(_paramname, _value);
parent.frmbiglabel.setAlwaysOnTop(true);
parent.frmbiglabel.SetFormStyle("TRANSPARENT");
parent.frmbiglabel.setBackColor(parent.jfx.Colors.Transparent);
parent._styleutils._setbackgroundcolor(
        (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent.frmbiglabel.getRootPane().getObject()),
        (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), parent.jfx.Colors.Transparent));
continue;

case 73:
this.state = 78;
// For the big label the preference is reversed: frmoptions1 is checked first.
if (parent.frmoptions1.IsInitialized() && parent.frmoptions1.getVisible()) {
this.state = 75;
continue;
}
if (parent.frmoptions2.IsInitialized() && parent.frmoptions2.getVisible()) {
this.state = 77;
}
continue;

case 75:
this.state = 78;
parent.frmbiglabel.SetOwner(parent.frmoptions1);
continue;

case 77:
this.state = 78;
parent.frmbiglabel.SetOwner(parent.frmoptions2);
continue;

case 78:
this.state = 79;
parent.frmbiglabel.Show();
// This first centers the label over frmmain3 using the anchor position. States 81 and 83 may then
// override it.
parent.frmbiglabel.setWindowLeft(parent.anchorLeft + (parent.frmmain3.getWidth() - parent.frmbiglabel.getWidth()) / 2.0);
parent.frmbiglabel.setWindowTop(parent.anchorTop + (parent.frmmain3.getHeight() - parent.frmbiglabel.getHeight()) / 2.0);
continue;

case 79:
this.state = 84;
if (parent.frmoptions2.IsInitialized() && parent.frmoptions2.getVisible()) {
this.state = 81;
continue;
}
if (parent.frmoptions1.IsInitialized() && parent.frmoptions1.getVisible()) {
this.state = 83;
}
continue;

case 81:
//place the big label next to the clicked option label
this.state = 84;
// Example: an option label at left 250 puts the big label 50 px right of the options form's left
// edge.
parent.frmbiglabel.setWindowLeft(parent.frmoptions2.getWindowLeft() + parent._main._optlabels[_idx].getLeft() - 200.0);
parent.frmbiglabel.setWindowTop(parent.frmoptions2.getWindowTop() + parent._main._optlabels[_idx].getTop() - 55.0);
continue;

case 83:
this.state = 84;
parent.frmbiglabel.setWindowLeft(parent.frmoptions1.getWindowLeft() + parent._main._optlabels[_idx].getLeft() - 200.0);
parent.frmbiglabel.setWindowTop(parent.frmoptions1.getWindowTop() + parent._main._optlabels[_idx].getTop() - 55.0);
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
parent._refreshbiglabelvalue(_paramname, _value);
return;

default:
continue;
            }
        }
    }
}
}
