package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static Form _mainform;
    public static double _anchortop;
    public static double _anchorleft;
    public static ComboBoxWrapper _cmbcatcom;
    public static ByteConverter _byteconverter;
    public static ButtonWrapper _btnstart;
    public static LabelWrapper _lblip;
    public static Form _mainform3;
    public static Form _swrform;
    public static Form _mainform2;
    public static Form _callform;
    public static Form _biglabelform;
    public static Form _keyerform;
    public static ComboBoxWrapper _cmbpttcom;
    public static LabelWrapper _lblpttcat;
    public static LabelWrapper _lblpttrts;
    public static LabelWrapper _lblpttdtr;
    public static LabelWrapper _lblkeyrts;
    public static LabelWrapper _lblkeydtr;
    public static String _labelstyle;
    public static ComboBoxWrapper _cmbip;
    public static ComboBoxWrapper _cmbbrand;
    public static ComboBoxWrapper _cmbmodel;
    public static prxtxshared _riglink;
    public static List _answerlist;
    public static ComboBoxWrapper _cmbanswerformat;
    public static ListViewWrapper _lvrecdata;
    public static Form _cattunerform;
    public static Form _monitorform;
    public static main _main;

public static String  _populateipllist() throws Exception{
String _ipaddress = "";
int _index = 0;
_ipaddress = "";
_lblip.setText("Listening on");
_index = 0;
// Clearing first keeps repeated calls from adding the addresses twice.
_cmbip.getItems().Clear();
_cmbip.getItems().AddAll(main._iplist);
// select the entry matching the stored address
{
final int step4 = 1;
final int limit4 = (int) (_cmbip.getItems().getSize()-1);
_index = (int) (0) ;
for (;(step4 > 0 && _index <= limit4) || (step4 < 0 && _index >= limit4);_index = ((int)(0 + _index + step4))  ) {
// Matching ignores case and surrounding spaces; the first match is selected, and with no match
// nothing is selected.
if ((BA.ObjectToString(_cmbip.getItems().Get(_index)).toLowerCase().trim()).equals(main._sselectedip.toLowerCase().trim())) { 
_cmbip.setSelectedIndex(_index);
if (true) return "";
 };
 }
};
return "";
}
public static String  _confirmexit() throws Exception{
int _result = 0;
_result = 0;
// A true result from the box cancels the exit.
if (_showmessagebox(_mainform,"Exit Application?","NO","YES")==true) { 
if (true) return "";
 };
_mainform.Close();
Common.ExitApplication2(0);
return "";
}
public static String  _showmainform() throws Exception{
// This acts only while that form is initialized and shown.
if (_mainform3.IsInitialized() && _mainform3.getVisible()) { 
// Rig link timers are stopped before the form that uses them closes.
_riglink._stopriglinktimers();
_mainform3.Close();
_mainform.Show();
// Setting the position after Show puts the main form back at the saved anchor.
_mainform.setWindowTop(_anchortop);
_mainform.setWindowLeft(_anchorleft);
 };
return "";
}
public static String  _resettomainform() throws Exception{
if (_keyerform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_keyerform.Close();};
if (_cattunerform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_cattunerform.Close();};
if (_monitorform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_monitorform.Close();};
if (_mainform2.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_mainform2.Close();};
if (_callform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_callform.Close();};
if (_biglabelform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_biglabelform.Close();};
if (_swrform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_swrform.Close();};
// This form is closed even when it was never initialized, unlike the forms above.
_mainform3.Close();
if (_keyerform.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && _keyerform.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_keyerform.Close();};
_mainform.Show();
_mainform.setWindowTop(_anchortop);
_mainform.setWindowLeft(_anchorleft);
_stop_action();
_btnstart.setText("START");
return "";
}
public static String  _stylekeylabels() throws Exception{
_lblkeyrts.setStyle(_labelstyle);
_lblkeydtr.setStyle(_labelstyle);
return "";
}
public static String  _stylepttlabels() throws Exception{
_lblpttcat.setStyle(_labelstyle);
_lblpttrts.setStyle(_labelstyle);
_lblpttdtr.setStyle(_labelstyle);
return "";
}
public static String  _cmbanswerformat_selectedindexchanged(int _index,Object _value) throws Exception{
byte[] _buffer = null;
int _i = 0;
String _answer = "";
String _text = "";
byte[] _data = null;
// A null value returns before anything is cleared or saved.
if (_value== null) { 
if (true) return "";};
_i = 0;
_answer = "";
if ((_value).equals((Object)("PANEL"))) { 
_resetpaneldisplay();
 }else {
_resetdisplay();
 };
_lvrecdata.getItems().Clear();
// redisplay every stored answer in the chosen format
{
final int step8 = 1;
final int limit8 = (int) (_answerlist.getSize()-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8);_i = ((int)(0 + _i + step8))  ) {
_answer = BA.ObjectToString(_answerlist.Get(_i));
_text = "";
if ((_value).equals((Object)("HEX"))) { 
if ((_cmbanswerformat.getValue()).equals("PANEL")) { 
 }else {
// The count in brackets is the length halved, taken as bytes: "A1B2C3" shows "(3)".
_lvrecdata.getItems().Add("("+BA.NumberToString(_answer.length()/(double)(double) (2))+") "+_riglink._formathex(_answer));
 };
 }else if((_value).equals((Object)("BIN"))) { 
if ((_cmbanswerformat.getValue()).equals("PANEL")) { 
 }else if(_answer.length()>=2) { 
_lvrecdata.getItems().Add("("+BA.NumberToString(_answer.length()/(double)(double) (2))+") "+_riglink._formatbin(_answer,999));
 }else {
// Short answers still add an empty row, so rows stay one per stored answer.
_lvrecdata.getItems().Add("");
 };
 }else if((_value).equals((Object)("STR"))) { 
_buffer = new byte[(int) (0)];
_data = _byteconverter.HexToBytes(_answer.replace(",",""));
if ((_cmbanswerformat.getValue()).equals("PANEL")) { 
 }else {
_lvrecdata.getItems().Add(_byteconverter.StringFromBytes(_data,"UTF-8"));
 };
 };
 }
};
// The format is saved only after the list has been rebuilt.
main._sanswerformat = BA.ObjectToString(_value);
main._settingsmap.Put((Object)("sAnswerFormat"),(Object)(main._sanswerformat));
_riglink._savesettings();
return "";
}
public static String  _cmbbaudrate_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
// Consuming the click stops any further handling of it.
_event.Consume();
return "";
}
public static String  _cmbbaudrate_selectedindexchanged(int _index,Object _value) throws Exception{
main._sbaudrate = BA.ObjectToString(_value);
main._settingsmap.Put((Object)("sBaudrate"),(Object)(main._sbaudrate));
_riglink._savesettings();
if (main._bdebug==anywheresoftware.b4a.keywords.Common.True) { 
_logdebug("baudrate changed");};
return "";
}
public static String  _cmbbrand_valuechanged(Object _value) throws Exception{
String _brand = "";
String _model = "";
_brand = "";
_model = "";
_brand = BA.ObjectToString(_cmbbrand.getValue());
_cmbmodel.getItems().Clear();
// An unknown brand looks up an empty string, so the model list comes from splitting "".
_cmbmodel.getItems().AddAll(_riglink._splittolist(BA.ObjectToString(main._rigmodels.GetDefault(_brand,(Object)(""))),","));
// The first model is selected only when the brand has at least one.
if (_cmbmodel.getItems().getSize()>0) { 
_cmbmodel.setSelectedIndex((int) (0));
 };
return "";
}
public static String  _cmbcatcom_selectedindexchanged(int _newindex,Object _newvalue) throws Exception{
String _portname = "";
String _friendlyname = "";
String _entry = "";
String _separator = "";
_entry = "";
_separator = ",";
// index -1: a friendly name was typed in for the current CAT port
if (_newindex==-1 && _cmbcatcom.getValue()!= null) { 
_friendlyname = BA.ObjectToString(_cmbcatcom.getValue());
// Names shorter than 4 characters after trimming are rejected and nothing is saved.
if (_friendlyname.trim().length()<4) { 
_showerrormessage("Friendly name must be min. 4 chars");
if (true) return "";
 };
_cmbcatcom.getItems().Set(_cmbcatcom.getItems().IndexOf(_readconfigvalue(main._scatport)),(Object)(_friendlyname));
// Pairs are stored as "port=name" joined by commas; with no pair stored yet the first one gets no
// leading comma.
if (main._scomportnames.contains("=")) { 
_separator = ",";
 }else {
_separator = "";
 };
if (main._scomportnames.contains(main._scatport)) { 
main._scomportnames = main._scomportnames.replace(_readconfigvalue(main._scatport),_friendlyname);
 }else {
// A name equal to the port itself is not stored, and the boxes stay editable.
if (main._scatport.equals(_friendlyname)) { 
if (true) return "";
 };
main._scomportnames = main._scomportnames+_separator+main._scatport+"="+_friendlyname;
 };
_cmbcatcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
_cmbpttcom.setEditable(anywheresoftware.b4a.keywords.Common.False);
main._settingsmap.Put((Object)("sCOMportNames"),(Object)(main._scomportnames));
_riglink._savesettings();
if (true) return "";
 };
// An empty or null value leaves the stored CAT port unchanged.
if (_newvalue!= null && _newvalue.equals((Object)("")) == false) { 
// a friendly name was picked: map it back to its port name
if (main._scomportnames.contains("="+BA.ObjectToString(_newvalue))) { 
// Cut the list just before "=name", then drop everything up to the last comma to keep the port:
// "COM3=Radio,COM5=Keyer" with "Keyer" gives "COM3=Radio,COM5", then "COM5".
_portname = main._scomportnames.substring((int) (0),main._scomportnames.indexOf("="+BA.ObjectToString(_newvalue)));
while (_portname.contains(",")) {
try { 
_portname = _portname.substring((int) (_portname.indexOf(",")+1));
 } 
       catch (Exception e) {
			ba.setLastException(e);
_logdebug("ports: "+main._scomportnames);
 };
 }
;
main._scatport = _portname;
 }else {
main._scatport = BA.ObjectToString(_newvalue);
 };
main._settingsmap.Put((Object)("sCATport"),(Object)(main._scatport));
_riglink._savesettings();
 };
if (main._bdebug==anywheresoftware.b4a.keywords.Common.True) { 
_logdebug("cat port changed");};
return "";
}
}
