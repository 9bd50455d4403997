package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import javafx.scene.control.CheckMenuItem;

public class jareccore {
public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
public static JFX jfx;
public static prxtxshared rigLink;
public static Map menuItems;
public static MenuItemWrapper.MenuBarWrapper _mnumain = null;
public static MenuItemWrapper.MenuBarWrapper _mnuradio = null;
public static MenuItemWrapper.MenuBarWrapper _mnuconfigbuilder = null;
public static SliderWrapper _sldparameter = null;
public static LabelWrapper _lblsldvalue = null;
public static main _main = null;

// -------------------------------------------------------------------------
// Procedure : SetSliderValue(kParam As String)
// this procedure sets the range and value of the parameter slider
// -------------------------------------------------------------------------
public static class ResumableSub_SetSliderValue extends BA.ResumableSub {
/**
 * Runs as a resumable state machine: each resume call continues from state, and state -1 ends it.
 */
public ResumableSub_SetSliderValue(jareccore parent,String _param) {
this.parent = parent;
this._param = _param;
}
jareccore parent;
String _param;
String _s = "";
String _t = "";
int _i = 0;
boolean _minus = false;
int limit29;
int step29;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = "";
_t = "";
if (true) break;

case 1:
//if
this.state = 6;
// A hidden slider is not updated at all.
if (Common.Not(parent._sldparameter.getVisible())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 52;
// Any exception from here on jumps to state 51, which shows "Invalid parameter value!" instead of
// failing the sub. For example, an empty FRANGE makes substring(0, -1) throw.
this.catchState = 51;
this.state = 9;
if (true) break;
case 9:
this.state = 10;
this.catchState = 51;
_t = parent.rigLink.convertParameter(_param);
 if (true) break;

case 10:
//if
this.state = 49;
if ((_param).equals("FREQ")) { 
this.state = 12;
}else {
this.state = 28;
}if (true) break;

case 12:
this.state = 13;
// FRANGE holds "min-max"; the minimum is the part before the first '-'
_s = BA.ObjectToString(parent._main.settings.GetDefault("FRANGE",(Object)("")));
parent._sldparameter.setMinValue((double)(Double.parseDouble(_s.substring((int) (0),_s.indexOf("-")))));
if (true) break;

case 13:
//do while
this.state = 16;
// Strips up to the last '-', so the maximum is the text after the last '-'. For example,
// "1800-30000" gives min 1800 and max 30000.
while (_s.contains("-")) {
this.state = 15;
if (true) break;
}
if (true) break;

case 15:
this.state = 13;
_s = _s.substring(_s.indexOf("-")+1);
 if (true) break;

case 16:
this.state = 17;
parent._sldparameter.setMaxValue((double)(Double.parseDouble(_s)));
// Pause for one tick; the sub resumes at state 53, re-reads the parameter into _s and only then
// sets the slider value inside the new range.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,1);
this.state = 53;
return;
case 53:
this.state = 17;
_s = parent.rigLink.convertParameter(_param);
 if (true) break;

case 17:
//if
this.state = 20;
// An empty conversion ends the sub after the message, leaving the slider value and label
// untouched.
if ((_s).equals("")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_showerrormessage("Invalid frequency value!");
if (true) return ;
 if (true) break;

case 20:
this.state = 21;
parent._sldparameter.setValue((double)(Double.parseDouble(_s)));
parent._lblsldvalue.setText(parent.rigLink.formatFrequency(_s));
 if (true) break;

case 21:
//if
this.state = 26;
// _t was read before the pause, so validity is judged on the earlier reading while the slider
// shows the later one.
if (parent.rigLink.isValid(_t)) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
parent._lblsldvalue.setTextColor(parent.jfx.Colors.Cyan);
if (true) break;

case 25:
this.state = 26;
parent._lblsldvalue.setText("Invalid frequency: "+parent._lblsldvalue.getText());
parent._lblsldvalue.setTextColor(parent.jfx.Colors.RGB((int) (255),(int) (0),(int) (0)));
 if (true) break;

case 26:
this.state = 49;
 if (true) break;

case 28:
this.state = 29;
_i = 0;
_minus = false;
 if (true) break;

case 29:
//for
this.state = 48;
step29 = 1;
// The limit is fixed once. An empty list gives -1, so the body never runs.
limit29 = (int) (parent._main.parameterList.getSize()-1);
_i = (int) (0) ;
this.state = 54;
if (true) break;

case 31:
this.state = 32;
// entries look like "NAME|min-max|..."
_s = BA.ObjectToString(parent._main.parameterList.Get(_i));
 if (true) break;

case 32:
//if
this.state = 47;
// Prefix match: the first entry whose text starts with the name wins. If none matches, the slider
// range and value stay unchanged.
if (_s.startsWith(_param)) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_s = _s.substring(_s.indexOf("|")+1);
 if (true) break;

case 35:
//if
this.state = 40;
// A leading '-' is a negative minimum, not the range separator. It is stripped and restored
// afterwards, so "-20-20|..." gives min -20 and max 20.
if (_s.startsWith("-")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_s = _s.substring((int) (1));
_minus = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 39:
this.state = 40;
_minus = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 40:
this.state = 41;
_t = _s.substring((int) (0),_s.indexOf("-"));
parent._sldparameter.setMinValue((double)(Double.parseDouble(_t)));
_s = _s.substring(_s.indexOf("-")+1);
parent._sldparameter.setMaxValue((double)(Double.parseDouble(_s.substring((int) (0),_s.indexOf("|")))));
 if (true) break;

case 41:
//if
this.state = 46;
if (_minus) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
parent._sldparameter.setMinValue(-parent._sldparameter.getMinValue());
 if (true) break;

case 46:
this.state = 47;
parent._sldparameter.setValue((double)(Double.parseDouble(parent.rigLink.convertParameter(_param))));
// parameter found, leave the loop
this.state = 48;
 if (true) break;

case 47:
this.state = 55;
 if (true) break;

case 55:
this.state = 54;
_i = _i + step29;
 if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 52;
 if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
_showerrormessage("Invalid parameter value!");
 if (true) break;

case 52:
this.state = -1;
this.catchState = 0;
if (true) break;
case 54:
//for
this.state = 48;
if (step29 > 0 && _i <= limit29 || step29 < 0 && _i >= limit29) {
this.state = 31;
}
if (true) break;

            }
        } catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates. Otherwise
            // resume continues at the handler state with the exception recorded.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public static String  _refreshtunermenu(MenuItemWrapper.MenuBarWrapper _kmenubar) throws Exception{
MenuItemWrapper.CheckMenuItemWrapper _mi = null;
_collectmenutags(_kmenubar.getMenus());
_mi = new MenuItemWrapper.CheckMenuItemWrapper();
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("None"))));
(_mi).setSelected(anywheresoftware.b4a.keywords.Common.False);
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("Transceiver"))));
if (_main.settings.IsInitialized()) { 
// without an ATU setting the transceiver tuner cannot be used
if ((_main.settings.GetDefault("SET_ATU","")).equals("")) { 
_mi.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_main.tunerMode = _main._tuner_none;
_main.settingsMap.Put((Object)("iTunerMode"),(Object)(_main.tunerMode));
rigLink.commitSettings();
 };
 };
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("External"))));
(_mi).setSelected(anywheresoftware.b4a.keywords.Common.False);
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("BTMLC"))));
(_mi).setSelected(anywheresoftware.b4a.keywords.Common.False);
// An unrecognised mode leaves _mi on the BTMLC item, which then gets selected.
switch (BA.switchObjectToInt(_main.tunerMode,_main._tuner_none,_main._tuner_transceiver,_main._tuner_external,_main._tuner_btmlc)) {
case 0:
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("None"))));
 break;
case 1:
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("Transceiver"))));
 break;
case 2:
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("External"))));
 break;
case 3:
_mi = AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("BTMLC"))));
 break;
}
;
(_mi).setSelected(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _ontunermenuclick(MenuItemWrapper.CheckMenuItemWrapper _mi) throws Exception{
// An unknown tag changes no mode, but the menus are still refreshed and the current mode is saved.
switch (BA.switchObjectToInt(_mi.getTag(),"None","Transceiver","External","BTMLC")) {
case 0:
_main.tunerMode = _main._tuner_none;
// The tuner command goes to the rig only in CLI operation mode. Other modes only record the
// choice.
if (_main.operationMode==_main._op_cli) { 
rigLink.sendCommand("TUNER=NONE");};
 break;
case 1:
_main.tunerMode = _main._tuner_transceiver;
if (_main.operationMode==_main._op_cli) { 
rigLink.sendCommand("TUNER=TRANSCEIVER");};
 break;
case 2:
_main.tunerMode = _main._tuner_external;
if (_main.operationMode==_main._op_cli) { 
rigLink.sendCommand("TUNER=EXTERNAL");};
 break;
case 3:
_main.tunerMode = _main._tuner_btmlc;
if (_main.operationMode==_main._op_cli) { 
rigLink.sendCommand("TUNER=BTMLC");};
 break;
}
;
_refreshtunermenu(_mnumain);
// The main bar is always refreshed. The other bars are refreshed only when they exist and are
// shown.
if (_mnuradio.IsInitialized() && _mnuradio.getVisible()) { 
_refreshtunermenu(_mnuradio);};
if (_mnuconfigbuilder.IsInitialized() && _mnuconfigbuilder.getVisible()) { 
_refreshtunermenu(_mnuconfigbuilder);};
_main.settingsMap.Put((Object)("iTunerMode"),(Object)(_main.tunerMode));
rigLink.commitSettings();
return "";
}
}
