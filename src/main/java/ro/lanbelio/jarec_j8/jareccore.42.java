package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static boolean debugEnabled;
    public static Map menuItems;
    public static JFX jfx;
    public static Form mainForm;
    public static ByteConverter byteConverter;
    public static Form mainForm3;
    public static Form catTestForm;
    public static Form aboutForm;
    public static String catProtocolTip;
    public static String frangeTip;
    public static String frangeNote;
    public static String fstepNote;
    public static String helpTextG;
    public static String helpTextH;
    public static String bandsTip;
    public static String helpTextJ;
    public static String helpTextK;
    public static String helpTextL;
    public static String cwKeyTip;
    public static String bandsNote;
    public static String labelsNote;
    public static prxtxshared rigLink;
    public static TextInputControlWrapper.TextFieldWrapper _txtradiomodel;
    public static TextInputControlWrapper.TextFieldWrapper _txtradiobrand;
    public static ButtonWrapper _btnotherscancel;
    public static TextInputControlWrapper.TextFieldWrapper _txtlstlabels;
    public static TextInputControlWrapper.TextFieldWrapper _txtinterval;
    public static TextInputControlWrapper.TextFieldWrapper _txtbands;
    public static TextInputControlWrapper.TextFieldWrapper _txtcatprotocol;
    public static TextInputControlWrapper.TextFieldWrapper _txtfrange;
    public static TextInputControlWrapper.TextFieldWrapper _txtfstep;
    public static TextInputControlWrapper.TextFieldWrapper _txtlength;
    public static TextInputControlWrapper.TextFieldWrapper _txtonconnect;
    public static TextInputControlWrapper.TextFieldWrapper _txtondisconnect;
    public static TextInputControlWrapper.TextFieldWrapper _txtpic;
    public static TextInputControlWrapper.TextFieldWrapper _txtprefix;
    public static TextInputControlWrapper.TextFieldWrapper _txtsuffix;
    public static LabelWrapper _lblbands;
    public static LabelWrapper _lblcatprotocol;
    public static LabelWrapper _lblfrange;
    public static LabelWrapper _lblfstep;
    public static LabelWrapper _lbllength;
    public static LabelWrapper _lblonconnect;
    public static LabelWrapper _lblondisconnect;
    public static LabelWrapper _lblpic;
    public static LabelWrapper _lblprefix;
    public static LabelWrapper _lblsuffix;
    public static LabelWrapper _lbllstlabels;
    public static LabelWrapper _lblinterval;
    public static LabelWrapper _lblcwkey;
    public static ComboBoxWrapper _cmbcwkeymode;
    public static LabelWrapper _lbltunemode;
    public static LabelWrapper _lbltunepwr;
    public static ComboBoxWrapper _cmbtunemode;
    public static ComboBoxWrapper _cmbtunepwr;
    public static cssutils cssHelper;
    public static main _main;

public static String  _mnuclient_action() throws Exception{
_showerrormessage("Client mode not yet functional");
return "";
}
/**
 * Handles every builder menu item, picking the action from the tag of the item that raised the
 * event.
 */
public static String  _mnuconfigbuilder_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
MenuItemWrapper.CheckMenuItemWrapper _cmi = null;
FileChooserWrapper _fs = null;
String _defpath = "";
String _filename = "";
String _sep = "";
String _dir = "";
String _pstr = "";
String _tmpstr = "";
Shell _s = null;
List _args = null;
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
try {
// The sender is cast to a plain menu item first, so _mi is already set if the check-item cast
// below throws.
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
_cmi = new MenuItemWrapper.CheckMenuItemWrapper();
// A plain menu item makes this cast throw; the catch only records the exception, and the switch
// still runs on _mi's tag.
_cmi = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(Common.Sender(ba)));
 }
catch (Exception e10) {
			ba.setLastException(e10);
 };
// The case numbers follow the order of the tags in this list, starting at 0. A tag that is not
// listed runs no case.
switch (BA.switchObjectToInt(_mi.getTag(),(Object)("cfgOpen"),(Object)("SaveAs"),(Object)("cfgDownload"),(Object)("cfgReDownload"),(Object)("None"),(Object)("Transceiver"),(Object)("External"),(Object)("BTMLC"),(Object)("OtherParams"),(Object)("CATproto"),(Object)("Exit"))) {
case 0:
_openconfig();
 break;
case 1:
_fs = new FileChooserWrapper();
_fs.Initialize();
_fs.setInitialDirectory(_main._configdirectory);
_fs.SetExtensionFilter("Radio configs",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("*.radio4")}));
_fs.setTitle("Choose radio config file");
_fs.setInitialFileName(_txtradiobrand.getText().trim().toLowerCase()+"_"+_txtradiomodel.getText().trim().toLowerCase()+".radio4");
_defpath = _fs.ShowSave(catTestForm);
// An empty path or a bare extension means no file name was chosen, so nothing is written.
if (_defpath.equals("") || _defpath.equals(".radio4")) { 
if (true) return "";
 }else {
_filename = _defpath;
if (_getostype().equals("WINDOWS")) { 
_sep = "\\";}
else {
_sep = "/";};
 // keep only the part after the last separator
while (_filename.contains(_sep)) {
// Each pass drops everything up to the first separator, so for "/home/u/icom_x.radio4" the loop
// ends with "icom_x.radio4".
_filename = _filename.substring(_filename.indexOf(_sep)+1);
 }
;
// Removing the separator and the name gives the folder, so "/home/u/icom_x.radio4" gives
// "/home/u".
_dir = _defpath.replace(_sep+_filename,"");
_main._radiobrand = _txtradiobrand.getText().trim().toLowerCase();
_main._radiomodel = _txtradiomodel.getText().trim().toLowerCase();
// The config text is written as UTF-8 bytes, replacing any file with the same name.
anywheresoftware.b4a.keywords.Common.File.WriteBytes(_dir,_filename,byteConverter.StringToBytes(_buildconfigtext(),"UTF-8"));
_showmessagebox(mainForm,"File saved as "+_filename,"OK","");
 };
 break;
case 2:
_downloadradioconfig();
 break;
case 3:
_downloadcurrentconfig(catTestForm);
 break;
case 4:
_ontunermenuclick((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("None")))));
 break;
case 5:
_ontunermenuclick((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("Transceiver")))));
 break;
case 6:
_ontunermenuclick((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("External")))));
 break;
case 7:
_ontunermenuclick((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (javafx.scene.control.CheckMenuItem)(menuItems.Get((Object)("BTMLC")))));
 break;
case 8:
// The form is rebuilt each time this item is chosen. Loading the layout sets the text fields,
// labels and combo boxes used below.
aboutForm.Initialize(ba,"",590.0,505.0);
aboutForm.getRootPane().LoadLayout(ba,"otherparams");
aboutForm.setResizable(anywheresoftware.b4a.keywords.Common.False);
aboutForm.getStylesheets().Add(anywheresoftware.b4a.keywords.Common.File.GetUri(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jarec.css"));
_txtpic.setText(_main._picname);
// The lists are cleared before filling so that opening the form again does not repeat the entries.
_cmbtunepwr.getItems().Clear();
_cmbtunemode.getItems().Clear();
_cmbtunepwr.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"0.5","1","5","10"}));
// The stored tune power is matched as a string, so it is only selected when it equals one of the
// four listed values.
_cmbtunepwr.setSelectedIndex(_cmbtunepwr.getItems().IndexOf((Object)(_main._tunepower)));
_cmbtunemode.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AM","FM","CW"}));
_cmbtunemode.setSelectedIndex(_cmbtunemode.getItems().IndexOf((Object)(_main._tunemode)));
_txtcatprotocol.setText(_main._catprotocol);
_txtfrange.setText(_main._frangevalue);
_txtfstep.setText(_main._fstepvalue);
_txtinterval.setText(BA.NumberToString(_main._interval));
_pstr = _main._prefixlist;
_tmpstr = "";
 // show hex strings as comma separated byte pairs
if (rigLink.isHexPairs(_pstr)==anywheresoftware.b4a.keywords.Common.True) { 
// The loop splits off pairs while more than two characters remain, and the last one or two are
// added after it. For example, "FEFE94" is shown as "FE,FE,94". A value that is not hex pairs
// leaves the field empty.
while (_pstr.length()>2) {
if (anywheresoftware.b4a.keywords.Common.Not(_tmpstr.equals(""))) { 
_tmpstr = _tmpstr+",";};
_tmpstr = _tmpstr+_pstr.substring((int) (0),(int) (2));
_pstr = _pstr.substring((int) (2));
 }
;
if (anywheresoftware.b4a.keywords.Common.Not(_tmpstr.equals(""))) { 
_tmpstr = _tmpstr+",";};
_tmpstr = _tmpstr+_pstr;
 };
_txtprefix.setText(_tmpstr);
_pstr = _main._suffixlist;
_tmpstr = "";
// The suffix is split the same way as the prefix.
if (rigLink.isHexPairs(_pstr)==anywheresoftware.b4a.keywords.Common.True) { 
while (_pstr.length()>2) {
if (anywheresoftware.b4a.keywords.Common.Not(_tmpstr.equals(""))) { 
_tmpstr = _tmpstr+",";};
_tmpstr = _tmpstr+_pstr.substring((int) (0),(int) (2));
_pstr = _pstr.substring((int) (2));
 }
;
if (anywheresoftware.b4a.keywords.Common.Not(_tmpstr.equals(""))) { 
_tmpstr = _tmpstr+",";};
_tmpstr = _tmpstr+_pstr;
 };
_txtsuffix.setText(_tmpstr);
_txtlength.setText(BA.NumberToString(_main._packetlength));
_txtbands.setText(_main._bandsvalue);
_txtonconnect.setText(_main._onconnectcmd);
_txtondisconnect.setText(_main._ondisconnectcmd);
_txtlstlabels.setText(_main._labellist);
_txtlstlabels.setTooltipText(labelsNote);
_lblpic.setTooltipText("Name of the radio picture file (480x320) jpg or png format");
_txtpic.setTooltipText(_lblpic.getTooltipText());
_lblcatprotocol.setTooltipText(catProtocolTip);
_txtcatprotocol.setTooltipText(catProtocolTip);
_lblfrange.setTooltipText(frangeTip);
_txtfrange.setTooltipText(frangeTip);
_lblfstep.setTooltipText(frangeNote);
_txtfstep.setTooltipText(frangeNote);
_lblprefix.setTooltipText(fstepNote);
_txtprefix.setTooltipText(fstepNote);
_lblsuffix.setTooltipText(helpTextG);
_txtsuffix.setTooltipText(helpTextG);
_lbllength.setTooltipText(helpTextH);
_txtlength.setTooltipText(helpTextH);
_lblbands.setTooltipText(bandsTip);
_lblinterval.setTooltipText(helpTextJ);
_lblcwkey.setTooltipText(cwKeyTip);
_lbltunemode.setTooltipText(helpTextL);
_lbltunepwr.setTooltipText(helpTextK);
_txtbands.setTooltipText(bandsTip);
_lblonconnect.setTooltipText(bandsNote);
_txtonconnect.setTooltipText(bandsNote);
_lblondisconnect.setTooltipText(bandsNote);
_txtondisconnect.setTooltipText(bandsNote);
_lbllstlabels.setTooltipText(labelsNote);
_txtlstlabels.setTooltipText(labelsNote);
_cmbcwkeymode.getItems().Clear();
_cmbcwkeymode.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"CATcom/NOPTT","CATcom/PTT","PTTcom/NOPTT","PTTcom/PTT"}));
// The stored key mode is used as an index, so 0 to 3 map to the four entries in the order listed.
_cmbcwkeymode.setSelectedIndex(_main._cwkeymode);
// Both the form and its root pane are made transparent, so the form's own background does not
// show.
aboutForm.SetFormStyle("TRANSPARENT");
aboutForm.setBackColor(JFX.Colors.Transparent);
cssHelper._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(aboutForm.getRootPane().getObject())),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
// The owner is whichever form is visible, and mainForm3 is checked first. When neither is visible,
// the form gets no owner.
if (mainForm3.IsInitialized() && mainForm3.getVisible()) { 
aboutForm.SetOwner(mainForm3);
 }else if(catTestForm.IsInitialized() && catTestForm.getVisible()) { 
aboutForm.SetOwner(catTestForm);
 };
aboutForm.Show();
// The size comes from the right edge of the picture field and the bottom of the cancel button.
_sizeform(aboutForm,_txtpic.getLeft()+_txtpic.getWidth(),_btnotherscancel.getTop()+_btnotherscancel.getHeight());
 break;
case 9:
if (_getostype().equals("WINDOWS")) { 
jfx.ShowExternalDocument(_main._catprotocol);
 }else {
_s = new Shell();
_args = new List();
_args.Initialize();
_args.Add((Object)("sCATPROTOCOL"));
_s.Initialize("","x-www-browser",_args);
// The browser is started with a 5000 ms timeout.
_s.Run(ba,(long) (5000));
 };
 break;
case 10:
_startexitbuilder();
 break;
}
;
return "";
}
/**
 * debugEnabled always follows the menu check state.
 */
public static String  _mnudebug_selectedchange(boolean _value) throws Exception{
if (_value) { 
debugEnabled = anywheresoftware.b4a.keywords.Common.True;}
else {
debugEnabled = anywheresoftware.b4a.keywords.Common.False;};
return "";
}
public static String  _mnudtr_selectedchange(boolean _value) throws Exception{
if (_value==anywheresoftware.b4a.keywords.Common.True) { 
_main._dtrpower = anywheresoftware.b4a.keywords.Common.True;
 }else {
_main._dtrpower = anywheresoftware.b4a.keywords.Common.False;
 };
// The setting is stored under "bDTRpower" before the rig is refreshed.
_main._settings.Put((Object)("bDTRpower"),(Object)(_main._dtrpower));
rigLink.refreshRig();
return "";
}
}
