package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static Form mainForm;
public static ByteConverter _byteconverter;
public static ButtonWrapper _btnstart;
public static prxtxshared rigLink;
public static ComboBoxWrapper _cmbcommand;
public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
public static TextInputControlWrapper.TextFieldWrapper _txtsent;
public static SliderWrapper _sldparameter;
public static ComboBoxWrapper _cmbparamvalue;
public static ButtonWrapper _btnsendcw;
public static ButtonWrapper _btnstopcw;
public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
public static main _main;
public static class ResumableSub_btnSend_Action extends BA.ResumableSub {
public ResumableSub_btnSend_Action(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;
String _cmd = "";
String _name = "";
String _val = "";
long _itimeout = 0L;
String _s = "";
String _x = "";
String _hex = "";
ro.lanbelio.jarec_j8.main._parameterandvalue[] _pav = null;
anywheresoftware.b4a.objects.collections.List _lst = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cmd = "";
_name = "";
_val = "";
if (true) break;

case 1:
this.state = 4;
// Sending while disconnected is allowed only when the current command text starts with "[".
if (Common.Not(parent._main._connected /*boolean*/ ) && Common.Not(parent._txtcurrentcommand.getText().trim().startsWith("["))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._showstatus("You can send only when connected to the radio");
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
_cmd = BA.ObjectToString(parent._cmbcommand.getValue());
// The name is the text after the first "_". With no "_", indexOf gives -1, so the whole command is
// used.
_name = _cmd.substring((int) (_cmd.indexOf("_")+1));
 if (true) break;

case 5:
this.state = 14;
// Choosing a meter command switches the meter type (0 for SMETER, 1 for VLTMETER) and refreshes
// its label before the command is sent.
if (_name.toUpperCase().equals("SMETER") || _name.toUpperCase().equals("VLTMETER")) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
if (_name.toUpperCase().equals("SMETER")) { 
this.state = 10;
}else if(_name.toUpperCase().equals("VLTMETER")) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent._main._metertype /*int*/  = 0;
 if (true) break;

case 12:
this.state = 13;
parent._main._metertype /*int*/  = 1;
 if (true) break;

case 13:
this.state = 14;
parent._updatemeterlabel();
 if (true) break;

case 14:
this.state = 25;
if (_cmd.startsWith("SET")) { 
this.state = 16;
}else {
this.state = 24;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
// A SET command takes its value from the slider when the slider is visible, otherwise from the
// value combo.
if (parent._sldparameter.getVisible()) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_val = BA.NumberToString(parent._sldparameter.getValue());
// The value gets no decimals and no grouping, with at least one integer digit.
_val = Common.NumberFormat2(Double.parseDouble(_val),1,(int) (0),(int) (0),false);
 if (true) break;

case 21:
this.state = 22;
_val = BA.ObjectToString(parent._cmbparamvalue.getValue());
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
_val = "";
 if (true) break;

case 25:
this.state = 26;
// The buffer is emptied before sending so bytes left over from an earlier command are not read as
// this answer.
parent._main._responsebuffer._clear();
parent.rigLink._send(parent._txtsent.getText().replace(",",""));
_itimeout = 0L;
_s = "";
_x = "";
_hex = "";
// This starts as an empty array so the checks after polling fall back to a default answer when
// nothing is parsed.
_pav = new ro.lanbelio.jarec_j8.main._parameterandvalue[(int) (0)];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new ro.lanbelio.jarec_j8.main._parameterandvalue();
}
}
;
_lst = new anywheresoftware.b4a.objects.collections.List();
_itimeout = DateTime.getNow();
if (true) break;

case 26:
// wait up to 150 ms for the radio's answer
this.state = 59;
// The deadline is fixed at send time. Each pass without a usable answer sleeps 5 ms (state 58), so
// there are about 30 polls at most.
while (DateTime.getNow()<_itimeout+150) {
this.state = 28;
if (true) break;
}
if (true) break;

case 28:
this.state = 29;
_hex = parent._byteconverter.HexFromBytes(parent._main._responsebuffer._getbytes());
_x = parent.rigLink._checkresponse(_name,parent._main._responseends /*String[]*/ ,_hex);
 if (true) break;

case 29:
this.state = 58;
// "XX" stops polling with an unknown answer. An empty result means the answer is incomplete, so
// polling continues.
if (_x.equals("XX")) { 
this.state = 31;
}else if(!_x.equals("")) { 
this.state = 33;
}if (true) break;

case 31:
this.state = 58;
_pav = new ro.lanbelio.jarec_j8.main._parameterandvalue[(int) (1)];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new ro.lanbelio.jarec_j8.main._parameterandvalue();
}
}
;
_pav[(int) (0)].ParamName = "Parameter";
_pav[(int) (0)].Value = "Unknown";
this.state = 59;
if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 57;
// Only these rig types check the reply length against a byte pattern. Other types parse the reply
// directly.
if (parent._main._rigtype /*String*/ .toLowerCase().equals("icom") || parent._main._rigtype /*String*/ .toLowerCase().equals("xiegu")) { 
this.state = 36;
}else {
this.state = 56;
}if (true) break;

case 36:
this.state = 37;
_s = BA.ObjectToString(parent._main._settings.GetDefault("PAT_"+_name,""));
 if (true) break;

case 37:
this.state = 42;
// a "$" value refers to another settings key
if (_s.startsWith("$")) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 42;
// Only one level of "$" indirection is resolved.
_s = BA.ObjectToString(parent._main._settings.GetDefault(_s,""));
 if (true) break;

case 42:
this.state = 43;
_lst = parent.rigLink._split(_s,",");
 if (true) break;

case 43:
this.state = 54;
// The pattern has one comma-separated field per reply byte. For example, 10 hex characters are 5
// bytes and need 5 fields.
if (_lst.getSize()==_hex.length()/(double)2) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 54;
_pav = parent.rigLink._prepareanswer(_name,_hex,false);
 if (true) break;

case 47:
this.state = 48;
// If the main pattern does not fit, the "*" variant is tried. If neither fits, polling stops with
// the array still empty.
_lst = parent.rigLink._split(BA.ObjectToString(parent._main._settings.GetDefault("PAT_"+_name+"*","")),",");
 if (true) break;

case 48:
this.state = 53;
if (_lst.getSize()!=_hex.length()/(double)2) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 53;
this.state = 59;
if (true) continue;

case 53:
this.state = 54;
_pav = parent.rigLink._prepareanswer(_name,_hex,true);
 if (true) break;

case 54:
this.state = 57;
 if (true) break;

case 56:
this.state = 57;
_pav = parent.rigLink._prepareanswer(_name,_hex,false);
 if (true) break;

case 57:
this.state = 58;
this.state = 59;
 if (true) break;

case 58:
this.state = 26;
Common.Sleep(ba,this,(int) (5));
this.state = 73;
return;
case 73:
this.state = 26;
;
 if (true) break;

case 59:
this.state = 72;
// Nothing arrived within the timeout, so nothing is displayed.
if (_hex.equals("")) { 
this.state = 61;
}else if(_pav.length==0 || (_pav.length==1 && (_pav[(int) (0)].ParamName==null || _pav[(int) (0)].Value==null)) || (_pav.length==1 && (_pav[(int) (0)].ParamName.equals("") || _pav[(int) (0)].Value.equals("")))) { 
this.state = 63;
}if (true) break;

case 61:
this.state = 72;
parent._main._responsebuffer._clear();
if (true) return ;
 if (true) break;

case 63:
this.state = 64;
_pav = new ro.lanbelio.jarec_j8.main._parameterandvalue[(int) (1)];
{
int d0 = _pav.length;
for (int i0 = 0;i0 < d0;i0++) {
_pav[i0] = new ro.lanbelio.jarec_j8.main._parameterandvalue();
}
}
;
 if (true) break;

case 64:
this.state = 71;
// With no parsed parameters, the reply suffix alone decides between OK, NOT OK and unknown.
if (_hex.toUpperCase().endsWith("FBFD")) { 
this.state = 66;
}else if(_hex.toUpperCase().endsWith("FAFD")) { 
this.state = 68;
}else {
this.state = 70;
}if (true) break;

case 66:
this.state = 71;
_pav[(int) (0)].ParamName = "ANSWER";
_pav[(int) (0)].Value = "OK";
 if (true) break;

case 68:
this.state = 71;
_pav[(int) (0)].ParamName = "ANSWER";
_pav[(int) (0)].Value = "NOT OK";
 if (true) break;

case 70:
this.state = 71;
_pav[(int) (0)].ParamName = "Parameter";
_pav[(int) (0)].Value = "Unknown";
 if (true) break;

case 71:
this.state = 72;
 if (true) break;

case 72:
this.state = -1;
parent.rigLink._displayanswer(_hex,_pav);
parent._main._responsebuffer._clear();
 if (true) break;
}
}
}
}
public static String  _btnsendcw_click() throws Exception{
// Empty keyer text does nothing and leaves the buttons unchanged.
if (_txtkeyer.getText().trim().equals("")) { 
return "";
 };
_btnsendcw.setEnabled(false);
_btnstopcw.setEnabled(true);
if (main._opmode == main._op_cli) { 
rigLink._sendmorse("MORSE="+_txtkeyer.getText().trim().toUpperCase());
 }else {
// Without a key pin, the stop handler restores the button states.
if (main._keypin.equals("NONE")) { 
_showmessage(mainForm,"KEY pin not set!","OK","");
_btnstopcw_click();
return "";
 };
main._sendingcw = true;
rigLink._keymorse(_txtkeyer.getText().trim().toUpperCase());
 };
return "";
}
public static void  _btnstart_action() throws Exception{
// The parent is null, but the state machine only reads static members, which Java resolves without
// dereferencing the parent.
ResumableSub_btnStart_Action rsub = new ResumableSub_btnStart_Action(null);
rsub.resume(ba, null);
return;
}
public static class ResumableSub_btnStart_Action extends BA.ResumableSub {
public ResumableSub_btnStart_Action(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;
boolean _res = false;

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
this.state = 12;
// The button text holds the running state. The label changes to STOP only when start_action
// reports success.
if (parent._btnstart.getText().equals("START")) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, jareccore._start_action());
this.state = 13;
return;
case 13:
this.state = 4;
_res = (Boolean) result[0];
;
if (true) break;

case 4:
this.state = 9;
if (_res) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
parent._btnstart.setText("STOP");
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
parent._btnstart.setText("START");
parent._stop_action();
 if (true) break;

case 12:
this.state = -1;
;
if (true) return ;
}
}

}
}
public static void _complete(boolean success) throws Exception {}
}
