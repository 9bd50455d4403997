package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	public static Form mainForm3;
	public static Form bigLabelForm;
	public static Form catTestForm;
	public static prxtxshared rigLink;
	public static TextInputControlWrapper.TextFieldWrapper _txtradiomodel;
	public static LabelWrapper _lblradioaddress;
	public static TextInputControlWrapper.TextFieldWrapper _txtradioaddress;
	public static TextInputControlWrapper.TextFieldWrapper _txtradiobrand;
	public static ComboBoxWrapper _cmbcmdformat;
	public static ButtonWrapper _btnmid;
	public static LabelWrapper _lblpara;
	public static ButtonWrapper _btnsend;
	public static ComboBoxWrapper _cmbparamvalue;
	public static LabelWrapper _lblbiglabel;
	public static SliderWrapper _sldbiglabel;
	public static boolean bigLabelLocked;
	public static ButtonWrapper _btnconnect;
	public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
	public static LabelWrapper _lblradiotitle;
	public static ButtonWrapper _btnbigup;
	public static ButtonWrapper _btnbigdown;
	public static LabelWrapper _lblbuildertitle;
	public static LabelWrapper _lblwftitle;
	public static Form waterfallForm;
	public static main _main;

	public static String  _updatebiglabel(String _command,String _value) throws Exception{
String _limits = "";
String _unit = "";
String _sid = "";
double _tmp = 0;
// Until the form exists, none of its controls are touched.
if (Common.Not(bigLabelForm.IsInitialized())) { 
return "";};
_lblbiglabel.setTag((Object)(_command));
if (Common.IsNumber(_value) && rigLink.isSettingKey(_command)) {
 // extract the minimum and maximum from the setting's <LIN ...> definition
_limits = BA.ObjectToString(main._settingsmap.GetDefault((Object)("SET_"+_command),(Object)("")));
// The stored setting must hold a "<LIN ...>" block with at least four ';'-separated fields.
// Otherwise indexOf returns -1 and substring throws.
_limits = _limits.substring(_limits.indexOf("<LIN"));
_limits = _limits.substring(_limits.indexOf("<LIN")+5,_limits.indexOf(">"));
_limits = _limits.substring(_limits.indexOf(";")+1);
_limits = _limits.substring(_limits.indexOf(";")+1);
// The third field is the low limit and the fourth field is the high limit.
_sid = _limits.substring((int) (0),_limits.indexOf(";"));
_limits = _limits.substring(_limits.indexOf(";")+1);
_limits = _limits.substring((int) (0),_limits.indexOf(";"));
bigLabelLocked = anywheresoftware.b4a.keywords.Common.False;
// This maps the value onto a 0-100 slider. For example, low 0, high 200 and value 50 give 25.
_sldbiglabel.setValue(((Double.parseDouble(_value)-Double.parseDouble(_sid))*100)/(Double.parseDouble(_limits)-Double.parseDouble(_sid)));
_sldbiglabel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnmid.setVisible(anywheresoftware.b4a.keywords.Common.True);
_sldbiglabel.setTag((Object)(_command));
_btnbigup.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbigdown.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_sldbiglabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnmid.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btnbigup.setVisible(anywheresoftware.b4a.keywords.Common.True);
_btnbigdown.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if ((_command.equals("TXPWR") && Common.IsNumber(_value))) { 
_tmp = (double)(Double.parseDouble(_value));
// Above 2.5 the power is shown as a whole number, so 7.6 becomes 8, while 1.26 becomes 1.3.
if (_tmp>2.5) { 
_value = BA.NumberToString(Common.Round(_tmp));
 }else {
 // low power values keep one decimal
_value = BA.NumberToString(Common.Round(_tmp*10)/(double)10);
 };
 }else if(Common.IsNumber(_value)) { 
// Other numbers are rounded to a whole number, so 12.6 becomes 13.
_value = BA.NumberToString(Common.Round((double)(Double.parseDouble(_value))));
 };
 // keep only the part after an inner '-'
if (_value.contains("-") && Common.Not(_value.startsWith("-")) && Common.Not(_value.endsWith("-"))) { 
_value = _value.substring(_value.indexOf("-")+1);
 };
_lblbiglabel.setText(_command+"="+_value+rigLink.describeSetting(_command));
return "";
}
public static String  _setconnectbuttonid(String _id) throws Exception{
_btnconnect.setId(_id);
return "";
}
public static String  _setconnectbuttontext(String _text) throws Exception{
_btnconnect.setText(_text);
return "";
}
public static String  _populateradiofields() throws Exception{
// The fields belong to catTestForm, so nothing runs until that form exists.
if (catTestForm.IsInitialized()) { 
_txtradiobrand.setText(main._radiobrand.toUpperCase());
_txtradiomodel.setText(main._radiomodel.toUpperCase());
_refreshradiosettings();
 };
return "";
}
public static String  _sizeform(Form _f,double _w,double _h) throws Exception{
 // add room for the window decorations
_f.setWindowWidth(_w+16);
_f.setWindowHeight(_h+40);
return "";
}
public static String  _updateformtitle(Form _f) throws Exception{
String _mode = "";
String _title = "";
// An operating mode that matches none of the three leaves the title without a mode suffix.
switch (BA.switchObjectToInt(main._operatingmode,main._op_ctl,main._op_srv,main._op_cli)) {
case 0:
_mode = " in Direct Mode";
break;
case 1:
_mode = " in Server Mode";
break;
case 2:
_mode = " in Client Mode";
break;
}
;
_title = main._radiobrand+" "+main._radiomodel+_mode;
if (main._settingsmap.IsInitialized() && main._settingsmap.getSize()>1) { 
// A trailing ":00" before the closing bracket is dropped, so "12:30:00)" becomes "12:30)". Each
// '|' becomes a space.
_title = (_title+" (Cfg: "+BA.ObjectToString(main._settingsmap.GetDefault((Object)("TIMESTAMP"),(Object)("")))+")").replace(":00)",")").replace("|"," ");
 };
// Any other form is left unchanged.
if (_f.equals(mainForm3)) {
_lblradiotitle.setText(_title);
mainForm3.setTitle(_title);
 }else if (_f.equals(catTestForm)) {
_lblbuildertitle.setText(_title);
catTestForm.setTitle(_title);
 }else if (_f.equals(waterfallForm)) {
_lblwftitle.setText("Waterfall - "+_title);
waterfallForm.setTitle("Waterfall - "+_title);
 };
return "";
}
public static String  _refreshradiosettings() throws Exception{
if (main._radiobrand.toLowerCase().equals("icom") || main._radiobrand.toLowerCase().equals("xiegu")) { 
_txtradioaddress.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lblradioaddress.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (main._radiobrand.toLowerCase().equals("icom")) { 
_txtradioaddress.setText(main._radioaddress);
 }else if(main._radiobrand.toLowerCase().equals("xiegu")) { 
_txtradioaddress.setText("70");
 };
 }else {
_txtradioaddress.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lblradioaddress.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The model is read back from the field, so after _populateradiofields it is stored upper-cased.
// It must be stored before refreshLink runs.
main._radiomodel = _txtradiomodel.getText().trim();
main._radiosettings.Put((Object)("sRadioModel"),(Object)(main._radiomodel));
rigLink.refreshLink();
// A format that is not in the list leaves the current selection.
if (_cmbcmdformat.getItems().IndexOf((Object)(main._cmdformat))>-1) { 
_cmbcmdformat.setSelectedIndex(_cmbcmdformat.getItems().IndexOf((Object)(main._cmdformat)));
 };
if (main._cmdformat.equals("SET")) { 
_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_cmbparamvalue.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lblpara.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The button text is only reset for formats other than SET. In SET mode it is left as it is.
_btnsend.setText("SEND");
 };
_txtradioaddress.setText(main._radioaddress);
return "";
}
public static String  _setkeyertext(String _s) throws Exception{
_txtkeyer.setText(_s);
return "";
}
}
