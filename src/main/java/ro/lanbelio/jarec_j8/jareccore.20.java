package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

@SuppressWarnings("rawtypes")
public class jareccore extends Object{

 
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);

	public static Form mainForm;
	public static ComboBoxWrapper _cmbradioaudioin;
	public static ComboBoxWrapper _cmbradioaudioout;
	public static ComboBoxWrapper _cmbheadsetaudioin;
	public static ComboBoxWrapper _cmbheadsetaudioout;
	public static prxtxshared rigLink;
	public static ComboBoxWrapper _cmbcmdformat;
	public static ComboBoxWrapper _cmbanswerformat;
	public static ComboBoxWrapper _cmbcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
	public static SliderWrapper _sldparameter;
	public static ButtonWrapper _btnreadone;
	public static main _main;

	public static String  _cmbcmdformat_selectedindexchanged(int _index, Object _value) throws Exception{
		String _slowcurrentcommands = "";
		int _i = 0;
		String _s = "";
main._scommandformat = BA.ObjectToString(_value);
// The settings entry must be updated before applySettings is called, here and in the other
// handlers.
main._settings.Put((Object)("sCmdFormat"),(Object)(main._scommandformat));
rigLink.applySettings();
_cmbanswerformat.getItems().Clear();
_cmbanswerformat.getItems().AddAll(Common.ArrayToList(new String[]{"HEX","BIN","STR","PANEL"}));
// Keeps the previous answer format if the rebuilt list has it, otherwise falls back to the first
// entry, "HEX".
if (_cmbanswerformat.getItems().IndexOf(main._sanswerformat)>-1) { 
_cmbanswerformat.setSelectedIndex(_cmbanswerformat.getItems().IndexOf(main._sanswerformat));
 }else {
_cmbanswerformat.setSelectedIndex((int) (0));
 };
_cmbcommand.getItems().Clear();
 // fill the command list from the list that matches the selected format; entries are "name=command"
if (_cmbcmdformat.getValue().equals((Object)("SET")) && main._lstsetcommands.IsInitialized() && main._lstsetcommands.getSize()>0) { 
for (_i = 0; _i <= main._lstsetcommands.getSize()-1; _i++) {
_slowcurrentcommands = BA.ObjectToString(main._lstsetcommands.Get(_i));
// Every entry must contain "="; IndexOf returns -1 without one, and substring then throws.
_cmbcommand.getItems().Add((Object)(_slowcurrentcommands.substring((int) (0),_slowcurrentcommands.indexOf("="))));
 }
 }else if (_cmbcmdformat.getValue().equals((Object)("READ")) && main._lstreadcommands.IsInitialized() && main._lstreadcommands.getSize()>0) { 
for (_i = 0; _i <= main._lstreadcommands.getSize()-1; _i++) {
_slowcurrentcommands = BA.ObjectToString(main._lstreadcommands.Get(_i));
_cmbcommand.getItems().Add((Object)(_slowcurrentcommands.substring((int) (0),_slowcurrentcommands.indexOf("="))));
 }
 }else if (_cmbcmdformat.getValue().equals((Object)("PAT")) && main._lstpatcommands.IsInitialized() && main._lstpatcommands.getSize()>0) { 
for (_i = 0; _i <= main._lstpatcommands.getSize()-1; _i++) {
_slowcurrentcommands = BA.ObjectToString(main._lstpatcommands.Get(_i));
_cmbcommand.getItems().Add((Object)(_slowcurrentcommands.substring((int) (0),_slowcurrentcommands.indexOf("="))));
 }
 }else if (_cmbcmdformat.getValue().equals((Object)("CAL")) && main._lstcalcommands.IsInitialized() && main._lstcalcommands.getSize()>0) { 
for (_i = 0; _i <= main._lstcalcommands.getSize()-1; _i++) {
_slowcurrentcommands = BA.ObjectToString(main._lstcalcommands.Get(_i));
_cmbcommand.getItems().Add((Object)(_slowcurrentcommands.substring((int) (0),_slowcurrentcommands.indexOf("="))));
 }
 };
_s = main._scommandformat;
// "New" is always appended last, so the list is never empty and index 0 is always valid.
_cmbcommand.getItems().Add((Object)("New"));
 // select last used command
if (_cmbcommand.getItems().getSize()>-1) { 
if (main._scurrentcommandsparamname.equals((Object)(""))==false) { 
// A match at index 0 falls to the else branch, which also selects 0, so the outcome is the same.
if (_cmbcommand.getItems().IndexOf((Object)(_s+"_"+main._scurrentcommandsparamname))>0) { 
_cmbcommand.setSelectedIndex(_cmbcommand.getItems().IndexOf((Object)(_s+"_"+main._scurrentcommandsparamname)));
 }else {
_cmbcommand.setSelectedIndex((int) (0));
 };
 }else {
_cmbcommand.setSelectedIndex((int) (0));
 };
 };
// Runs the text-changed handler directly so it sees the command text after the list was rebuilt.
_txtcurrentcommand_textchanged("xxx",_txtcurrentcommand.getText());
_refreshcommandview();
return "";
}

public static String  _cmbcommand_selectedindexchanged(int _index, Object _value) throws Exception{
String _value2 = "";
String _name = "";
int _i = 0;
String _s = "";
String _sparam = "";
// Cleared before the early returns, so it is reset even when nothing is selected.
_btnreadone.setId("");
if (_value== null || _value.equals((Object)(""))) { 
if (true) return "";
 };
_value2 = BA.ObjectToString(_value);
_name = "";
_i = 0;
_s = "";
_sparam = "";
 // remember the current command
if (_index>0) { 
main._settings.Put((Object)("sCurrentCmd"),(Object)(_value2));
rigLink.applySettings();
 };
 // catch new command creation event
if (_value.equals((Object)("New"))) { 
_cmbcommand.setValue((Object)(""));
_txtcurrentcommand.setText("");
if (true) return "";
 };
// Keeps the text after the first "_", e.g. "SET_VOL" gives "VOL"; with no "_" the whole value is
// kept, since -1 + 1 = 0.
_name = _value2.substring((int) (_value2.indexOf("_")+1));
main._scurrentcommandsparamname = _name;
String _hint = _getparameterhelp(_name);
_cmbcommand.setTooltipText(_hint);
if (_cmbcmdformat.getValue().equals((Object)("SET"))) { 
{
final int step36 = 1;
final int limit36 = (int) (main._lstsetcommands.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit36 ;_i = _i + step36 ) {
_s = BA.ObjectToString(main._lstsetcommands.Get(_i));
// Only the SET loop stops at an entry without "="; the other loops would throw at substring
// instead.
if (_s.indexOf("=")==-1) { 
if (true) return "";};
if (_s.substring((int) (0),_s.indexOf("=")).equals(BA.ObjectToString(_value))) { 
_s = _s.substring((int) (_s.indexOf("=")+1));
_txtcurrentcommand.setText(_s);
if (rigLink.hasParam(main._scurrentcommandsparamname)) { 
_sparam = rigLink.getParam(main._scurrentcommandsparamname);
if (_sparam.equals((Object)(""))) { 
 // no stored value: put the slider in the middle of its range
_sldparameter.setValue((_sldparameter.getMaxValue()+_sldparameter.getMinValue())/(double)2);
 }else {
// A stored value that is not a number makes parseDouble throw NumberFormatException.
_sldparameter.setValue((double)(Double.parseDouble(_sparam)));
 };
 }else {
_loadcommandparams();
 };
 };
 }
};
 }else 
{ if (_cmbcmdformat.getValue().equals((Object)("READ"))) { 
{
final int step44 = 1;
final int limit44 = (int) (main._lstreadcommands.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit44 ;_i = _i + step44 ) {
_s = BA.ObjectToString(main._lstreadcommands.Get(_i));
if (_s.substring((int) (0),_s.indexOf("=")).equals(BA.ObjectToString(_value))) { 
_s = _s.substring((int) (_s.indexOf("=")+1));
_txtcurrentcommand.setText(_s);
// READ, PAT and CAL return as soon as a name matches, so the text-changed call at the end runs
// only for SET or when no entry matches.
if (true) return "";
 };
 }
};
 }else 
{ if (_cmbcmdformat.getValue().equals((Object)("PAT"))) { 
{
final int step51 = 1;
final int limit51 = (int) (main._lstpatcommands.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit51 ;_i = _i + step51 ) {
_s = BA.ObjectToString(main._lstpatcommands.Get(_i));
if (_s.substring((int) (0),_s.indexOf("=")).equals(BA.ObjectToString(_value))) { 
_s = _s.substring((int) (_s.indexOf("=")+1));
_txtcurrentcommand.setText(_s);
if (true) return "";
 };
 }
};
 }else 
{ if (_cmbcmdformat.getValue().equals((Object)("CAL"))) { 
{
final int step58 = 1;
final int limit58 = (int) (main._lstcalcommands.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit58 ;_i = _i + step58 ) {
_s = BA.ObjectToString(main._lstcalcommands.Get(_i));
if (_s.substring((int) (0),_s.indexOf("=")).equals(BA.ObjectToString(_value))) { 
_s = _s.substring((int) (_s.indexOf("=")+1));
_txtcurrentcommand.setText(_s);
if (true) return "";
 };
 }
};
 }}}}
;
// Reached only after the SET loop, or after a READ, PAT or CAL loop that found no match.
_txtcurrentcommand_textchanged("xxx",_txtcurrentcommand.getText());
return "";
}

public static String  _cmbcwkeymode_selectedindexchanged(int _index, Object _value) throws Exception{
return "";
}

public static String  _cmbheadsetaudioin_selectedindexchanged(int _index, Object _value) throws Exception{
// Index -1 means no selection, as set by the reset below; returning here leaves the stored
// interface unchanged.
if (_index==-1) { 
if (true) return "";};
if (_value!= null && _cmbradioaudioout.getValue()!= null && _value.equals(_cmbradioaudioout.getValue())) { 
_showmessagebox(mainForm,"You cannot use the same audio interface\nfor both radio and headset","OK","");
_cmbheadsetaudioin.setSelectedIndex((int) (-1));
if (true) return "";
 };
// The flag is False for this input lookup and True for the output lookup in the headset-out
// handler.
main._audiorecheadsetsourcedeviceid = _finddeviceid(BA.ObjectToString(_value),Common.False);
main._srecheadsetinterface = BA.ObjectToString(_value);
main._settings.Put((Object)("sRecHeadsetInterface"),(Object)(main._srecheadsetinterface));
rigLink.applySettings();
if (main._bdebugmode) { 
_logdebug("audio in headset change reconnect");};
return "";
}

public static String  _cmbheadsetaudioout_selectedindexchanged(int _index, Object _value) throws Exception{
// Index -1 means no selection, as set by the reset below; returning here leaves the stored
// interface unchanged.
if (_index==-1) { 
if (true) return "";};
if (_value!= null && _cmbradioaudioin.getValue()!= null && _value.equals(_cmbradioaudioin.getValue())) { 
_showmessagebox(mainForm,"You cannot use the same audio interface\nfor both radio and headset","OK","");
_cmbheadsetaudioout.setSelectedIndex((int) (-1));
if (true) return "";
 };
// Audio is stopped before the output device id is replaced.
_stopaudio();
main._audioplayheadsetdestinationdeviceid = _finddeviceid(BA.ObjectToString(_value),Common.True);
main._splayheadsetinterface = BA.ObjectToString(_value);
main._settings.Put((Object)("sPlayHeadsetInterface"),(Object)(main._splayheadsetinterface));
rigLink.applySettings();
return "";
}

public static String  _cmbip_selectedindexchanged(int _index, Object _value) throws Exception{
String _value2 = "";
if (main._bignoreguievents) { 
if (true) return "";};
_value2 = BA.ObjectToString(_value);
 // only accept entries that look like an IP address
if (_value2.contains(".")) { 
main._smyip = _value2;
main._settings.Put((Object)("sMyIP"),(Object)(main._smyip));
rigLink.applySettings();
 };
return "";
}

public static String  _cmbitu_selectedindexchanged(int _index, Object _value) throws Exception{
// The position is stored, not the text, so reordering the items changes what a saved value means.
main._iitu = _index;
main._settings.Put((Object)("iITU"),(Object)(main._iitu));
rigLink.applySettings();
return "";
}

public static String  _cmbmodel_valuechanged(Object _value) throws Exception{
return "";
}

public static void  _cmbparamvalue_selectedindexchanged(final int _index,final Object _value) throws Exception{
// Returns right away; the work continues in the resumable sub.
new ResumableSub_CmbParamValue_SelectedIndexChanged(null,_index,_value).resume(ba, null);
}
}
