package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	
	public static Form mainForm;
	public static ComboBoxWrapper _cmbcatcom;
	public static ComboBoxWrapper _cmbpttcom;
	
	public static prxtxshared rigLink;
	public static ComboBoxWrapper _cmbcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtcurrentcommand;
	public static TextInputControlWrapper.TextFieldWrapper _txtsent;
	public static ComboBoxWrapper _cmbprofile;
	public static main _main;
	
	public static void _cmbprofile_selectedindexchanged(int _index,Object _value) throws Exception{
		// A null parent is fine here because every member reached through it is static, and Java
		// resolves static access without dereferencing the reference.
		new ResumableSub_cmbProfile_SelectedIndexChanged(null,_index,_value).resume(ba, null);
	}
	public static class ResumableSub_cmbProfile_SelectedIndexChanged extends BA.ResumableSub {
		public ResumableSub_cmbProfile_SelectedIndexChanged(jareccore parent,int _index,Object _value) {
			this.parent = parent;
			this._index = _index;
			this._value = _value;
		}
		jareccore parent;
		int _index;
		Object _value;
		String _s = "";
		@Override
		public void resume(BA ba, Object[] result) throws Exception {

		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					break;
				case 1:
					state = 6;
					// With no profiles or no selection, the state machine stops in state 3 and
					// nothing is loaded or saved.
					if (parent._cmbprofile.getItems().getSize()==0 || _index==-1) { 
						this.state = 3;
					}
					break;
				case 3:
					state = 6;
					return;
				case 6:
					state = -1;
					// Entries have the form name=file. For example, "Home=home.cfg" gives
					// "home.cfg". Without "=", indexOf returns -1, so the whole string is used.
					_s = BA.ObjectToString(parent._main.profileEntries.Get(_index));
					parent._main.selectedProfile = BA.ObjectToString(_value);
					parent._main.profileFileName = _s.substring(_s.indexOf("=")+1);
					parent._main.configMap = Common.File.ReadMap(parent._main.profilePath, parent._main.profileFileName);
					parent.rigLink.reloadSettings();
					parent.updateNetAudioLabel();
					parent._main.settingsMap.Put("sProfileFileName", parent._main.profileFileName);
					parent._main.settingsMap.Put("sProfileName", parent._main.selectedProfile);
					parent.rigLink.saveAppSettings();
					parent.applyOperatingMode(parent._main.operatingMode);
					parent.mainForm.getRootPane().setVisible(true);
					// The mode is applied once before the form is shown and again in state 7,
					// after the root pane is visible and a 100 ms pause has passed.
					Common.Sleep(ba, this,100);
					this.state = 7;
					return;
				case 7:
					state = -1;
					parent.applyOperatingMode(parent._main.operatingMode);
					return;

			}
		}
		}
	}
public static String _cmbpttcom_selectedindexchanged(int _index,Object _value) throws Exception{
String _friendlyname = "";
String _sep = "";
String _s = "";
String _temps = "";
_friendlyname = "";
_sep = "";
_s = "";
_temps = "";
// Index -1: a friendly name was typed into the editable box
if (_index==-1 && _cmbpttcom.getValue()!= null) { 
_s = BA.ObjectToString(_cmbpttcom.getValue());
_friendlyname = _s;
if (_friendlyname.trim().length()<4) { 
_showerrormessage("Friendly name must be min. 4 chars");
return "";
 };
_cmbpttcom.getItems().Set(_cmbpttcom.getItems().IndexOf(_readconfigvalue(_main.pttPort)),(Object)(_friendlyname));
// A comma is added only when the list already holds a pair. For example, "" becomes "COM3=Radio",
// and that becomes "COM3=Radio,COM4=Keyer".
if (_main.comPortNames.contains("=")) { 
_sep = ",";
 }else {
_sep = "";
 };
if (_main.comPortNames.contains(_main.pttPort)) { 
_main.comPortNames = _main.comPortNames.replace(_readconfigvalue(_main.pttPort),_friendlyname);
 }else {
// A name typed identical to the port itself is not stored as a mapping.
if (_main.pttPort.equals(_friendlyname)) { 
return "";
 }else {
_main.comPortNames = _main.comPortNames+_sep+_main.pttPort+"="+_friendlyname;
 };
 };
_cmbcatcom.setEditable(false);
_cmbpttcom.setEditable(false);
_main.configMap.Put((Object)("sCOMportNames"),(Object)(_main.comPortNames));
rigLink.saveSettings();
return "";
 }else {
if (_value!= null && _value.equals("") == false) { 
if (_main.comPortNames.contains("="+BA.ObjectToString(_value))) { 
// Text before "=name" ends with the port. For example, "COM3=Radio,COM4=Keyer" with "Keyer" gives
// "COM3=Radio,COM4", which the loop cuts down to "COM4".
_s = _main.comPortNames.substring((int) (0),_main.comPortNames.indexOf("="+BA.ObjectToString(_value)));
if (_s.equals(BA.ObjectToString(_value))) { 
 }else {
// Keep only the port name that precedes the selected friendly name
while (_s.contains(",")) {
try {
_s = _s.substring((int) (_s.indexOf(",")+1));
 } 
       catch (Exception e409) {
			ba.setLastException(e409);
_logdebug("ports: "+_main.comPortNames);
 };
 }
;
_main.pttPort = _s;
 };
 }else {
// A value with no friendly-name mapping is taken as the port name itself.
_main.pttPort = BA.ObjectToString(_value);
 };
_main.configMap.Put((Object)("sPTTport"),(Object)(_main.pttPort));
rigLink.saveSettings();
 };
 };
if (_main.logEnabled) { 
_logdebug("ptt port changed");};
return "";
}
public static class ResumableSub_CmbParamValue_SelectedIndexChanged extends BA.ResumableSub {
	public ResumableSub_CmbParamValue_SelectedIndexChanged(jareccore parent,int _index,Object _value) {
		this.parent = parent;
		this._index = _index;
		this._value = _value;
	}
	jareccore parent;
	int _index;
	Object _value;
	String _s = "";
	String _t = "";
	String _reth = "";
	String _rets = "";
	int _i = 0;
	List _lst = null;
	int step26;
	int limit26;

	@Override
	public void resume(BA ba, Object[] result) throws Exception {

	while (true) {
	try {
		switch (state) {
			case -1:
				return;

			case 0:
				state = 1;
				break;
			case 1:
				state = 6;
				if (_index==-1) { 
					this.state = 3;
				}
				break;
			case 3:
				state = 6;
				return;
			case 6:
				state = 7;
				break;
			case 7:
				state = 43;
				// Any exception thrown from here until state 40 jumps to state 42, which logs the
				// value as invalid instead of failing.
				catchState = 42;
_s = "";
_t = "";
_reth = "";
_rets = "";
_i = 0;
_lst = new List();
_t = BA.ObjectToString(parent._cmbcommand.getValue());
// The text after the first "_" is the command name, so "GET_FREQ" becomes "FREQ" and is sent as
// "SET_FREQ".
_t = _t.substring(_t.indexOf("_")+1);
_s = parent._txtcurrentcommand.getText();
// A zero-length sleep yields to the message loop once, and the work continues in state 44.
Common.Sleep(ba, this,0);
this.state = 44;
return;
case 44:
this.state = 10;
_t = parent.rigLink.buildCommand("SET_"+_t,BA.ObjectToString(_value),parent._txtcurrentcommand.getText().trim());
_lst.Initialize();
_s = _t;
if (true) break;

case 10:
// Split the command into literal text and <P...> parameter placeholders
this.state = 19;
if (_t.indexOf("<P")>=0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_lst.Add((Object)(_t.substring((int) (0),_t.indexOf("<P"))));
_lst.Add((Object)(_t.substring(_t.indexOf("<P"),_t.indexOf(">")+1)));
if (true) break;

case 13:
this.state = 18;
if (_t.indexOf(">")<_t.length()-1) { 
this.state = 15;
}else if(_t.indexOf(">")==_t.length()-1) { 
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_t = _t.substring(_t.indexOf(">")+1);
 if (true) break;

case 17:
this.state = 18;
_t = "";
this.state = 19;
if (true) break;

case 18:
this.state = 10;
;
 if (true) break;

case 19:
this.state = 24;
;
if (_t.length()>0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
_lst.Add((Object)(_t));
 if (true) break;

case 24:
this.state = 25;
;
_rets = "";
_reth = "";
if (true) break;

case 25:
this.state = 34;
step26 = 1;
// The limit is inclusive, so the indexes run from 0 to size-1.
limit26 = _lst.getSize()-1;
_i = (int) (0) ;
this.state = 45;
if (true) break;

case 27:
this.state = 28;
_s = BA.ObjectToString(_lst.Get(_i));
if (true) break;

case 28:
this.state = 33;
if (_s.startsWith("<P")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
// Placeholders are copied unchanged into both strings, wrapped in commas.
_rets = _rets+","+_s+",";
_reth = _reth+","+_s+",";
 if (true) break;

case 32:
this.state = 33;
_rets = _rets+parent.rigLink.encodeParam(_s);
_reth = _reth+_describeparam(_s);
 if (true) break;

case 33:
this.state = 46;
;
 if (true) break;

case 34:
this.state = 35;
_reth = parent.rigLink.formatValue(_reth);
_rets = parent.rigLink.formatValue(_rets);
if (true) break;

case 35:
this.state = 40;
// When the current command contains "<S", the encoded text is shown and the described text goes in
// the tooltip. Otherwise the two are swapped.
if (parent._txtcurrentcommand.getText().contains("<S")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
parent._txtsent.setText(_rets);
parent._txtsent.setTooltipText(_reth);
 if (true) break;

case 39:
this.state = 40;
parent._txtsent.setText(_reth);
parent._txtsent.setTooltipText(_rets);
 if (true) break;

case 40:
this.state = 43;
;
 if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
_logdebug(BA.ObjectToString(parent._cmbcommand.getValue())+" : invalid value "+BA.ObjectToString(_value));
 if (true) break;

case 43:
this.state = -1;
this.catchState = 0;
;
if (true) break;

case 45:
this.state = 34;
if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) this.state = 27;
if (true) break;

case 46:
this.state = 45;
_i = _i + step26 ;
 if (true) break;
}
} catch (Exception e) {
	// With no catch state set, the exception propagates to the caller.
	if (catchState == 0)
		throw e;
	state = catchState;
	ba.setLastException(e);
}
}
}
}

   
}
