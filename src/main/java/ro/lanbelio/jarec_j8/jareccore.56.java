package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static boolean loopbackEnabled;
	public static LabelWrapper _lblmain;
	public static Form mainForm;
	public static LabelWrapper _lblnetaudio;
	public static LabelWrapper _lblloopback;
	public static prxtxshared _prxtxshared;
	public static LabelWrapper _lblbandprefmode;
	public static LabelWrapper _lblwpm;
	public static ButtonWrapper _btnband;
	public static main _main;
public static String  _setbandtooltips() throws Exception{
String _def = "";
String _stip = "";
List _pcomment = null;
_pcomment = new List();
_pcomment = _prxtxshared._split(main._bandcomments,",");
// at most 38 band buttons get a tooltip
for (int _i = 1; _i <= _pcomment.getSize() && _i < 39; _i++) {
_stip = _bandtooltip(BA.ObjectToString(_pcomment.Get((int) (_i-1))));
// Band buttons are indexed from 1 while the comment list is indexed from 0, so comment i-1 goes to
// button i and slot 0 is never set here.
main._bandbuttons[_i].setTooltipText(_stip);
}
_def = "Preferred mode";
// The CB tooltip applies only while the form is shown; before that the default is used even if the
// button reads CB.
if (mainForm.IsInitialized() && mainForm.getVisible() && (_btnband.getText()).equals("CB")) { 
_lblbandprefmode.setTooltipText("CB channel");
}else {
_lblbandprefmode.setTooltipText(_def);
}
return "";
}
public static String  _updatenetaudiolabel() throws Exception{
String _modeinfo = "";
String _nainfo = "";
JavaObject _jo = null;
// Until the main label exists nothing changes; the other labels are not checked.
if (Common.Not(_lblmain.IsInitialized())) { 
if (true) return "";};
_modeinfo = "";
_modeinfo = BA.ObjectToString((main._tcpaudiomode?((Object)("TCP Audio")):((Object)("UDP Audio"))));
if (main._opmode==main._op_srv) { 
_lblnetaudio.setVisible(Common.True);
_lblmain.setVisible(Common.False);
if (loopbackEnabled) { 
_lblloopback.setVisible(Common.True);
_lblloopback.setText("Loopback");
 }else {
_lblloopback.setVisible(Common.False);
 };
_lblnetaudio.setText(_modeinfo);
 }else 
{ 
if (main._opmode==main._op_cli) { 
_lblnetaudio.setVisible(Common.True);
_lblmain.setVisible(Common.False);
if (loopbackEnabled) { 
_lblloopback.setVisible(Common.True);
_lblloopback.setText("Loopback");
 }else {
_lblloopback.setVisible(Common.False);
 };
_lblnetaudio.setText(_modeinfo);
 }else 
{ 
if (main._opmode==main._op_srv_v3) { 
_lblmain.setVisible(Common.True);
_lblnetaudio.setVisible(Common.False);
_lblloopback.setVisible(Common.False);
_nainfo = "Pocket RxTx v3\n"+"Compatibility Mode\n"+_modeinfo;
if (loopbackEnabled) { 
_nainfo = _nainfo+"\n"+"Audio Loopback Activated";
 };
_lblmain.setText(_nainfo);
_jo = new JavaObject();
// The native label is reached through JavaObject to center the three- or four-line compatibility
// text.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lblmain.getObject());
_jo.RunMethod("setTextAlignment",new Object[]{(Object)("CENTER")});
 }else {
_lblnetaudio.setVisible(Common.False);
_lblloopback.setVisible(Common.False);
_lblmain.setVisible(Common.False);
 }}}
;
return "";
}
public static String  _setwpmtext(String _wpmtext) throws Exception{
// Text sent while the label is hidden or uninitialized is dropped, not kept for later.
if (_lblwpm.IsInitialized() && _lblwpm.getVisible()) { 
_lblwpm.setText(_wpmtext);
 };
return "";
}
public static void  _setmaingui() throws Exception{
// Runs with no parent and returns when the routine first waits.
ResumableSub_SetMainGUI rsub = new ResumableSub_SetMainGUI(null);
rsub.resume(ba, null);
}
public static class ResumableSub_SetMainGUI extends BA.ResumableSub {
public ResumableSub_SetMainGUI(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;
String _s = "";
int _i = 0;
MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
int step17;
int limit17;
int step21;
int limit21;
}

}
