package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static JFX jfx;
    public static String hostAddress;
    public static Form msgBoxForm;
    public static Form mainForm3;
    public static Form mainForm4;
    public static Form catTestForm;
    public static Form aboutForm;
    public static AudioStreamer audioStreamer;
    public static prxtxshared rigLink;
    public static ButtonWrapper _btnmeter;
    public static SliderWrapper _sldbiglabel;
    public static ButtonWrapper _btnmute;
    public static ButtonWrapper.RadioButtonWrapper _radalc;
    public static ButtonWrapper.RadioButtonWrapper _radmod;
    public static ButtonWrapper.RadioButtonWrapper _radpwr;
    public static ButtonWrapper.RadioButtonWrapper _rads;
    public static ButtonWrapper.RadioButtonWrapper _radswr;
    public static ButtonWrapper.RadioButtonWrapper _radvoltr;
    public static ButtonWrapper.RadioButtonWrapper _radvoltt;
    public static ButtonWrapper _btnmsgboxok;
    public static cssutils cssUtils;
    public static main _main;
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
if (parent._btnmeter.getTextColor().equals(jfx.Colors.DarkGray)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
ro.lanbelio.jarec_j8.jareccore._showerrormessage("Please connect to the radio first");
if (true) return;
if (true) break;

case 4:
this.state = 9;
// In CLI mode with no radio connected, the click is ignored without any message.
if (parent._main.operationMode==parent._main._op_cli && anywheresoftware.b4a.keywords.Common.Not(parent._main.radioConnected)) { 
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
if ((parent._main.operationMode==parent._main._op_ctl || parent._main.operationMode==parent._main._op_srv) && anywheresoftware.b4a.keywords.Common.Not(parent._main.controlReady)) { 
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
if (parent.mainForm4.IsInitialized()) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent.mainForm4.Close();
if (true) break;

case 19:
this.state = 20;
parent.mainForm4.Initialize(ba,"frmMeterSel",(double) (315),(double) (250));
parent.mainForm4.getRootPane().LoadLayout(ba,"selectmeter");
parent.mainForm4.getRootPane().setStyle("-fx-background-color:lightgray;");
parent.mainForm4.setResizable(anywheresoftware.b4a.keywords.Common.False);
parent.mainForm4.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
if (true) break;

case 20:
this.state = 25;
// meterSelect 0 selects the S radio and 1 selects the receive-voltage radio. Any other value
// leaves both unselected.
switch (BA.switchObjectToInt(parent._main.meterSelect,0,1)) {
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
// meterType 0 to 4 maps to SWR, PWR, MOD, ALC and transmit voltage. Other values select nothing.
switch (BA.switchObjectToInt(parent._main.meterType,0,1,2,3,4)) {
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
parent.mainForm4.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
parent.mainForm4.SetFormStyle("TRANSPARENT");
parent.mainForm4.setBackColor(jfx.Colors.Transparent);
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent.mainForm4.getRootPane().getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),jfx.Colors.Transparent));
if (true) break;

case 58:
this.state = 63;
// Owner priority is the visible mainForm3, then the visible catTestForm, otherwise no owner. The
// centering step at state 64 must test them in the same order.
if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) { 
this.state = 60;
}else if (parent.catTestForm.IsInitialized() && parent.catTestForm.getVisible()) { 
this.state = 62;
}if (true) break;

case 60:
this.state = 63;
parent.mainForm4.SetOwner(parent.mainForm3);
if (true) break;

case 62:
this.state = 63;
parent.mainForm4.SetOwner(parent.catTestForm);
if (true) break;

case 63:
this.state = 64;
// Show happens before centering, so the position below is computed from the window sizes read
// after the form is shown.
parent.mainForm4.Show();
if (true) break;

case 64:
this.state = 69;
if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) { 
this.state = 66;
}else if (parent.catTestForm.IsInitialized() && parent.catTestForm.getVisible()) { 
this.state = 68;
}if (true) break;

case 66:
// center over the owner window
this.state = 69;
// Example: owner left 100 and width 800, selector width 315, gives 100 + (800 - 315) / 2 = 342.5.
parent.mainForm4.setWindowLeft(parent.mainForm3.getWindowLeft()+(parent.mainForm3.getWindowWidth()-parent.mainForm4.getWindowWidth())/(double)2);
parent.mainForm4.setWindowTop(parent.mainForm3.getWindowTop()+(parent.mainForm3.getWindowHeight()-parent.mainForm4.getWindowHeight())/(double)2);
if (true) break;

case 68:
this.state = 69;
parent.mainForm4.setWindowLeft(parent.catTestForm.getWindowLeft()+(parent.catTestForm.getWindowWidth()-parent.mainForm4.getWindowWidth())/(double)2);
parent.mainForm4.setWindowTop(parent.catTestForm.getWindowTop()+(parent.catTestForm.getWindowHeight()-parent.mainForm4.getWindowHeight())/(double)2);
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
rigLink._savesetting("SET_" + parameterName, midValue);
_sendparameter(parameterName, midValue);
return "";
}
public static String  _btnmsgboxcancel_click() throws Exception{
// The OK button's tag carries the dialog result: "" means cancelled and "OK" means confirmed.
_btnmsgboxok.setTag((Object)(""));
msgBoxForm.Close();
return "";
}
public static String  _btnmsgboxok_click() throws Exception{
_btnmsgboxok.setTag((Object)("OK"));
msgBoxForm.Close();
return "";
}
public static String  _btnmute_click() throws Exception{
if ((_btnmute.getTextColor()).equals(jfx.Colors.DarkGray)) { 
_showerrormessage("Please connect to the radio first");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_main._headsetused)) { 
_showerrormessage("No headset used");
if (true) return "";
 }else {
if (_main._muted) { 
_btnmute.setText("MUTE");
hostAddress = _btnmute.getStyle();
_main._muted = anywheresoftware.b4a.keywords.Common.False;
 }else {
_btnmute.setText("UNMUTE");
hostAddress = _btnmute.getStyle();
_main._muted = anywheresoftware.b4a.keywords.Common.True;
 };
// The muted flag and button text always toggle. The line-out is muted only when the streamer is
// initialized.
if (audioStreamer.IsInitialized()) { 
audioStreamer.muteLineOut(_main._muted);};
 };
return "";
}
public static String  _btnotherscancel_click() throws Exception{
aboutForm.Close();
return "";
}
}
