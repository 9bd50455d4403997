package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class jareccore {
	public static anywheresoftware.b4j.objects.LabelWrapper _txtlogcallsign = null;
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static JFX jfx;
	public static ByteConverter byteConverter;
	public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txttcpport = null;
	public static anywheresoftware.b4j.objects.Form mainForm2 = null;
public static prxtxshared rigLink;
public static anywheresoftware.b4j.objects.ComboBoxWrapper _cmbcmdformat = null;
public static anywheresoftware.b4j.objects.ComboBoxWrapper _cmbcommand = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblpara = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _btnsend = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtsent = null;
public static anywheresoftware.b4j.objects.SliderWrapper _sldparameter = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblsldvalue = null;
public static anywheresoftware.b4j.objects.ComboBoxWrapper _cmbparamvalue = null;
public static anywheresoftware.b4j.objects.LabelWrapper _lblsent = null;
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtcallsign = null;
public static main _main;

/**
 * Enter in the frequency field acts like the OK button.
 */
public static String  _txtinputfrequency_action() throws Exception{
_btnfreqok_click();
return "";
}
public static String  _txtlogcallsign_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
if ((_txtlogcallsign.getText().trim()).equals("") == false) { 
// Double negation: this branch runs only when call search is enabled.
if (!Common.Not(_main._callsearchenabled)) { 
 // Look up the call sign shown in the log label
_btnclearcall_click();
_txtcallsign.setText(_txtlogcallsign.getText());
_txtcallsign_action();
 };
 };
return "";
}
public static String  _txtlogcallsign_mouseentered(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
// The hand cursor marks the call sign as clickable; mouse exit restores the default.
mainForm2.getRootPane().setMouseCursor(jfx.Cursors.HAND);
return "";
}
public static String  _txtlogcallsign_mouseexited(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
mainForm2.getRootPane().setMouseCursor(jfx.Cursors.DEFAULT);
return "";
}
public static String  _txtlstlabels_textchanged(String _old,String _new) throws Exception{
return "";
}
public static String  _txtmacro_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txt = null;
anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _txtsta = null;
StringBuilderWrapper _sb = null;
int _i = 0;
_txtsta = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_txt = (anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper(), (javafx.scene.control.TextField)(Common.Sender(ba)));
_sb = new StringBuilderWrapper();
_sb.Initialize();
 // Keep only letters, digits and spaces, in upper case
{
final int step4 = 1;
final int limit4 = (int) (_new.length()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4)) ) {
// Other characters are dropped, not replaced; "ab-1 x" becomes "AB1 X".
if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 abcdefghijklmnopqrstuvwxyz".indexOf(BA.ObjectToString(Character.valueOf(_new.charAt(_i))))>-1) { 
_sb.Append(BA.ObjectToString(_new.toUpperCase().charAt(_i)));
 };
 }
};
_txt.setText(_sb.ToString());
// Replacing the text moves the caret, so it is put back at the end for continued typing.
_txt.SetSelection(_txt.getText().length(),_txt.getText().length());
return "";
}
public static String  _txtparameter_action() throws Exception{
_btnsend_action();
return "";
}
public static String  _txtptttimeout_textchanged(String _old,String _new) throws Exception{
return "";
}
public static String  _txtradioaddress_textchanged(String _old,String _new) throws Exception{
// Only a hex value replaces the stored address; anything else keeps the previous one.
if (rigLink._ishex(_new.trim())) { 
_main._radioaddress = _new.trim();
 };
return "";
}
public static String  _txtsearchcall_action() throws Exception{
_btnsearch_click();
return "";
}
public static String  _txttcpport_focuschanged(boolean _hasFocus) throws Exception{
String _port = "";
 // Apply the port once the field loses focus
if (Common.Not(_hasFocus)) { 
_port = _txttcpport.getText().trim();
if (Common.IsNumber(_port)) { 
// Valid TCP ports are 1 to 65535; out-of-range or non-numeric text is ignored without feedback.
if ((double)(Double.parseDouble(_port))>0 && (double)(Double.parseDouble(_port))<65536) { 
_main._tcpport = (int)(Double.parseDouble(_port));
// The setting keeps the trimmed text as typed, not the converted integer.
_main._settings.Put((Object)("nwPort"),(Object)(_port));
// Reconnect only after the port and setting are updated, so the new port is used.
rigLink._reconnect();
 };
 };
 };
return "";
}
public static String  _txttcpport_textchanged(String _old,String _new) throws Exception{
return "";
}
/**
 * Resumable state machine for command-text changes; state -1 ends it, and the Sleep in state 42
 * resumes it in state 43.
 */
public static class ResumableSub_txtCurrentCommand_TextChanged extends BA.ResumableSub {
public ResumableSub_txtCurrentCommand_TextChanged(ro.lanbelio.jarec_j8.jareccore parent,String _old,String _new) {
this.parent = parent;
this._old = _old;
this._new = _new;
}
ro.lanbelio.jarec_j8.jareccore parent;
String _old;
String _new;
String _s = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = "";
if (true) break;

case 1:
 // Nothing to do when the text did not change
this.state = 6;
// Identical old and new text goes through state 3 and returns, leaving every widget as it was.
if (_old.equals(_new)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
// "?" stays shown whenever the built command is not hex, because only hex results overwrite it
// below.
parent._txtsent.setText("?");
_s = BA.ObjectToString(parent._cmbcommand.getValue());
 // Drop everything up to and including the first underscore
_s = _s.substring((int) (_s.indexOf("_")+1));
_main._currentcmdformat = BA.ObjectToString(parent._cmbcmdformat.getValue());
if (true) break;

case 7:
 // Pick the widgets that fit the command format
this.state = 42;
// An unrecognised format skips straight to state 42, with visibility unchanged.
if (_main._currentcmdformat.equals("SET")) { 
this.state = 9;
}else if (_main._currentcmdformat.equals("READ")) { 
this.state = 27;
}else if (_main._currentcmdformat.equals("PAT")) { 
this.state = 39;
}else if (_main._currentcmdformat.equals("CAL")) { 
this.state = 41;
}if (true) break;

case 9:
this.state = 10;
parent._lblpara.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._btnsend.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._txtsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._lblsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
this.state = 15;
// FREQ, or a template holding "<LIN|", takes a slider value rather than a value list.
if (_s.equals("FREQ") || _new.contains("<LIN|")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
_setslidervalue(_s);
// This path returns after setting the slider, so it builds no command preview and skips the final
// Sleep.
if (true) return ;
 if (true) break;

case 14:
this.state = 15;
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 15:
this.state = 16;
// The format prefix goes back on, so "SET" and "FREQ" become "SET_FREQ".
_s = parent.rigLink._buildcommand((BA.ObjectToString(parent._cmbcmdformat.getValue()))+"_"+_s,"",parent._txtcurrentcommand.getText().trim());
if (true) break;

case 16:
this.state = 25;
if (parent.rigLink._ishex(_s)) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
// A "<S" template shows the decoded UTF-8 text with hex in the tooltip; otherwise the two are
// swapped.
if (parent._txtcurrentcommand.getText().contains("<S")) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
parent._txtsent.setText(parent.byteConverter.StringFromBytes(parent.byteConverter.HexToBytes(_s),"UTF-8"));
parent._txtsent.setTooltipText(parent._formathex(_s));
 if (true) break;

case 23:
this.state = 24;
parent._txtsent.setText(parent._formathex(_s));
parent._txtsent.setTooltipText(parent.byteConverter.StringFromBytes(parent.byteConverter.HexToBytes(_s),"UTF-8"));
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 42;
if (true) break;

case 27:
this.state = 28;
parent._lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._btnsend.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._txtsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._lblsent.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
// READ builds the same preview as SET but hides every parameter control.
_s = parent.rigLink._buildcommand((BA.ObjectToString(parent._cmbcmdformat.getValue()))+"_"+_s,"",parent._txtcurrentcommand.getText().trim());
if (true) break;

case 28:
this.state = 37;
if (parent.rigLink._ishex(_s)) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if (parent._txtcurrentcommand.getText().contains("<S")) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
parent._txtsent.setText(parent.byteConverter.StringFromBytes(parent.byteConverter.HexToBytes(_s),"UTF-8"));
parent._txtsent.setTooltipText(parent._formathex(_s));
 if (true) break;

case 35:
this.state = 36;
parent._txtsent.setText(parent._formathex(_s));
parent._txtsent.setTooltipText(parent.byteConverter.StringFromBytes(parent.byteConverter.HexToBytes(_s),"UTF-8"));
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 42;
if (true) break;

// PAT hides the send controls as well, so nothing can be sent from this view.
case 39:
this.state = 42;
parent._lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._btnsend.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._txtsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 41:
this.state = 42;
parent._lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._btnsend.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._txtsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsent.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sldparameter.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._lblsldvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 42:
this.state = -1;
;
// Short 30 ms pause before the routine finishes in state 43.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,30);
this.state = 43;
return;
case 43:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
}
