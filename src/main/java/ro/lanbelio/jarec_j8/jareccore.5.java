package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.control.Button;

public class jareccore {
public static BA ba = new FxBA("ro.radiodev.jarec_j8", "ro.radiodev.jarec_j8.jareccore", null);
	 public static JFX jfx;
public static double anchorTop;
public static double anchorLeft;
public static Form mainForm3;
public static Form bandSelForm;

	public static cssutils cssStyles;
public static prxtxshared rigLink;
public static List answerList;
public static ListViewWrapper _lvvalue;
public static ListViewWrapper _lvrecdata;
public static LabelWrapper _lblbiglabel;
public static LabelWrapper _lblbandprefmode;
public static ButtonWrapper _btnmute;
public static ButtonWrapper _btnband;
public static ButtonWrapper _btnband0;
public static ButtonWrapper _btnband1;
public static ButtonWrapper _btnband2;
public static ButtonWrapper _btnband3;
public static ButtonWrapper _btnband4;
public static ButtonWrapper _btnband5;
public static ButtonWrapper _btnband6;
public static ButtonWrapper _btnband7;
public static ButtonWrapper _btnband8;
public static ButtonWrapper _btnband9;
public static ButtonWrapper _btnband10;
public static ButtonWrapper _btnband11;
public static ButtonWrapper _btnband12;
public static ButtonWrapper _btnband13;
public static ButtonWrapper _btnband14;
public static ButtonWrapper _btnband15;
public static LabelWrapper _txtcallnr;
public static LabelWrapper _txtlastcallfreq;
public static LabelWrapper _txtlastcallmode;
public static LabelWrapper _txtlastcalldate;
public static LabelWrapper _txtlogcallsign;

	public static main _main;

public static String _btnbackcall_click  () throws Exception{
int _i = 0;
int _lineno = 0;
int _total = 0;
if (main.logEntries.IsInitialized()==false || main.logEntries.getSize()==0 || _txtcallnr.getText().equals("")) { 
if (true) return "";
 };
// A value without "/" and at least 3 characters long does not hold a position counter, so there is
// nothing to step back from.
if (Common.Not(_txtcallnr.getText().contains("/")) && _txtcallnr.getText().length()>=3) { 
if (true) return "";
 };
// txtCallNr shows "current/total"; step back to the previous log entry
_i = (int)(Double.parseDouble(_txtcallnr.getText().substring(0,_txtcallnr.getText().indexOf("/")))-1.0);
_total = main.logEntries.getSize();
// At "5/12" i is 4, so entry index 3 is shown as "4/12". At "1/12" i is 0, so nothing changes
// because the first entry is the lower limit.
if (_i>0) { 
_lineno = _i-1;
_txtcallnr.setText(BA.NumberToString(_lineno+1)+"/"+BA.NumberToString(_total));
_txtlogcallsign.setText(rigLink.getLogField(main.logEntries,_lineno,"call"));
_txtlastcalldate.setText(rigLink.getLogField(main.logEntries,_lineno,"qso_date"));
_txtlastcalldate.setText(rigLink.formatDate(_txtlastcalldate.getText()));
_txtlastcallfreq.setText(rigLink.getLogField(main.logEntries,_lineno,"freq"));
_txtlastcallmode.setText(rigLink.getLogField(main.logEntries,_lineno,"mode"));
 };
return "";
}

public static String _btnband_click  () throws Exception{
List _bandlist = null;
// Close any open copy before Initialize builds the form again.
if (bandSelForm.IsInitialized() && bandSelForm.getVisible()) { 
bandSelForm.Close();
 };
// Black text on the mute button is read as "not connected to the radio".
if ((_btnmute.getTextColor()).equals(jfx.Colors.Black)) { 
showErrorMessage("Please connect to the radio first");
if (true) return "";
 };
bandSelForm.Initialize(ba,"frmBands",530.0,290.0);
bandSelForm.getRootPane().LoadLayout(ba,"bands");
bandSelForm.setResizable(false);
bandSelForm.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
// The band names fill these buttons in order, so bandNames must list no more than 16 entries.
main.extraButtons = new ButtonWrapper[]{_btnband0,_btnband1,_btnband2,_btnband3,_btnband4,_btnband5,_btnband6,_btnband7,_btnband8,_btnband9,_btnband10,_btnband11,_btnband12,_btnband13,_btnband14,_btnband15};
_bandlist = rigLink.splitToList(main.bandNames,",");
if (_bandlist.getSize()>0) { 
{
final int limit15 = _bandlist.getSize()-1;
for (int _i = 0 ; _i <= limit15 ; _i++ ) {
// The 11m band is labelled "CB".
if (_bandlist.Get(_i).equals("11m")) { 
main.extraButtons[_i].setText("CB");
 }else {
main.extraButtons[_i].setText(BA.ObjectToString(_bandlist.Get(_i)));
 };
// highlight the currently selected band
if (main.extraButtons[_i].getText().equals(_btnband.getText())) { 
main.extraButtons[_i].setTextColor(jfx.Colors.RGB(0,255,0));
 };
 }
};
 };
bandSelForm.setAlwaysOnTop(true);
bandSelForm.SetFormStyle("TRANSPARENT");
bandSelForm.setBackColor(jfx.Colors.Transparent);
cssStyles._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) bandSelForm.getRootPane().getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),jfx.Colors.Transparent));
bandSelForm.SetOwner(mainForm3);
bandSelForm.Show();
// center the band selection form over the main form
bandSelForm.setWindowLeft(anchorLeft+(mainForm3.getWindowWidth()-bandSelForm.getWindowWidth())/2.0);
bandSelForm.setWindowTop(anchorTop+(mainForm3.getWindowHeight()-bandSelForm.getWindowHeight())/2.0);
return "";
}

public static String _btnbandselection_click  () throws Exception{
ButtonWrapper _ldbtn = null;
String _setband = "";
String _band = "";
String _freq = "";
main._bandandpreferredmode _bpr = null;
_ldbtn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),(Button) Common.Sender(ba));
_setband = BA.ObjectToString(main.settings.GetDefault("SET_BAND",""));
_band = _ldbtn.getText();
// A button with empty text has no band assigned.
if ((_band).equals("")) { 
if (true) return "";
 };
// With SET_BAND empty the band is changed on the radio right away; otherwise the choice is only
// stored as SET_BAND.
if (_setband.trim().equals("")) { 
rigLink.updateBand("",_btnband.getText());
if (BA.ObjectToString(main.bandFreqMap.GetDefault(_band,"")).equals("")==false) { 
rigLink.selectBand(_band);
 }else {
_freq = rigLink.lookupBand(_band).freq;
rigLink.saveSetting("SET_FREQ",_freq);
_bpr = rigLink.bandPrefsFor((long) Double.parseDouble(_freq));
_lblbandprefmode.setText(_bpr.mode);
main._currentfreq = (long) Double.parseDouble(_freq);
_handlecommand("FREQ",_freq);
 };
_ldbtn.setTextColor(jfx.Colors.RGB(0,255,0));
 }else {
rigLink.saveSetting("SET_BAND",_band);
 };
bandSelForm.Close();
return "";
}

public static String _btnbigdown_click  () throws Exception{
// Steps the value named by the label's tag down by one.
rigLink.stepValue(-1.0,BA.ObjectToString(_lblbiglabel.getTag()));
return "";
}

public static String _btnbigup_click  () throws Exception{
rigLink.stepValue(1.0,BA.ObjectToString(_lblbiglabel.getTag()));
return "";
}

public static String _btnclear_click  () throws Exception{
// Initialize empties the answer list.
answerList.Initialize();
_lvvalue.getItems().Clear();
_lvrecdata.getItems().Clear();
return "";
}

public static void  _btnclearcall_click() throws Exception{
ResumableSub_btnClearCall_Click rsub = new ResumableSub_btnClearCall_Click(null);
rsub.resume(ba, null);
}
}
