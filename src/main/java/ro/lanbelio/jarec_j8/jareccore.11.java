package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    
    public static ByteConverter byteConverter;
    public static Form aboutForm;
    
    public static prxtxshared rigLink;
    
    public static ButtonWrapper _btnptt;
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
    public static ComboBoxWrapper _cmbcwkeymode;
    public static ButtonWrapper _btnpttlock;
    public static main _main;
  
    public static String _btnothersset_click() throws Exception{
String txtpicval = "";
String txtinterval = "";
// Checks run in order and stop at the first failure, which leaves the form open and every stored
// setting unchanged. The extension test ignores case.
if (anywheresoftware.b4a.keywords.Common.Not(_txtpic.getText().toLowerCase().endsWith(".jpg") || _txtpic.getText().toLowerCase().endsWith(".png"))) { 
showErrorMessage("Only jpg and png files are supported for radio picture!");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_txtcatprotocol.getText().toLowerCase().startsWith("http"))) { 
showErrorMessage("CAT protocol documentation link is invalid!");
if (true) return "";
 };
// Dashes and commas are stripped first, so a list of ranges such as "7000-7300,14000-14350" passes
// if only digits remain.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_txtfrange.getText().replace("-","").replace(",","")))) { 
showErrorMessage("Invalid FRANGE parameter!");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_txtfstep.getText().replace("=","").replace("-","").replace("/","").replace(".","").replace(",","")))) { 
showErrorMessage("Invalid FSTEP parameter!");
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(rigLink.isValidAffix(_txtprefix.getText().replace(",","")))) { 
// An invalid affix is rejected only when the field holds more than blanks, so an empty prefix or
// suffix is accepted.
if ((_txtprefix.getText().trim().length()>0)) { 
showErrorMessage("Invalid PREFIX parameter!");
if (true) return "";
 }};
if (anywheresoftware.b4a.keywords.Common.Not(rigLink.isValidAffix(_txtsuffix.getText().replace(",","")))) { 
if ((_txtsuffix.getText().trim().length()>0)) { 
showErrorMessage("Invalid SUFFIX parameter!");
if (true) return "";
 }};
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_txtlength.getText()))) { 
if ((_txtlength.getText().trim().length()>0)) { 
showErrorMessage("Invalid LENGTH parameter!");
if (true) return "";
 }};
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_txtbands.getText().toLowerCase().replace("m","").replace(",","").replace("c","")))) { 
showErrorMessage("Invalid BANDS parameter!");
if (true) return "";
 };
txtinterval = _txtinterval.getText().trim();
// IsNumber is tested first, so the short-circuit keeps parseDouble from seeing non-numeric text.
// The range 0 to 1000 is inclusive.
if ((anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(txtinterval))) || Double.parseDouble(txtinterval)<0 || Double.parseDouble(txtinterval)>1000) { 
showErrorMessage("Invalid INTERVAL parameter!");
if (true) return "";
 };
// Nothing is stored until every check has passed.
_main.picPath = _txtpic.getText().trim();
_main.catProtocolUrl = _txtcatprotocol.getText().trim();
_main.freqRange = _txtfrange.getText().trim();
_main.freqStep = _txtfstep.getText().trim();
_main.prefix = _txtprefix.getText().trim().replace(",","");
_main.suffix = _txtsuffix.getText().trim().replace(",","");
// Text given as <S...> is stored hex-encoded
if (_main.prefix.startsWith("<S")) { 
// This drops the leading "<S" and the last character, so "<SAB>" becomes "AB" and is stored as the
// hex of its UTF-8 bytes, 41 and 42.
_main.prefix = _main.prefix.substring((int) (2),_main.prefix.length()-1);
_main.prefix = byteConverter.HexFromBytes(byteConverter.StringToBytes(_main.prefix,"UTF-8"));
 };
if (_main.suffix.startsWith("<S")) { 
_main.suffix = _main.suffix.substring((int) (2),_main.suffix.length()-1);
_main.suffix = byteConverter.HexFromBytes(byteConverter.StringToBytes(_main.suffix,"UTF-8"));
 };
// A fractional length is truncated toward zero, so "12.7" stores 12.
_main.lengthValue = (int) (Double.parseDouble(_txtlength.getText().trim()));
_main.bands = _txtbands.getText().trim();
_main.onConnectCmd = _txtonconnect.getText().trim();
_main.onDisconnectCmd = _txtondisconnect.getText().trim();
_main.lstLabels = _txtlstlabels.getText().trim();
_main.cwKeyMode = _cmbcwkeymode.getSelectedIndex();
aboutForm.Close();
return "";
}
public static void  _btnptt_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// The parent is null, and the fields reached through it are static, so the access still works.
ResumableSub_btnPTT_MousePressed rsub = new ResumableSub_btnPTT_MousePressed(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_btnPTT_MousePressed extends BA.ResumableSub {
public ResumableSub_btnPTT_MousePressed(jareccore parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;
long _lf = 0L;
main._bandandpreferredmode _bm = null;
main._bandlimits _bl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state before breaking, and Sleep returns from resume. Execution
    // continues at case 15 when the wait ends.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// PTT is refused only when the radio is neither connected nor linked.
if (anywheresoftware.b4a.keywords.Common.Not(parent._main._radioconnected) && anywheresoftware.b4a.keywords.Common.Not(parent._main._radiolinked)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.showErrorMessage("Please connect to the radio first");
if (true) return ;

case 4:
this.state = 5;
parent.resetProgress();
// The frequency reply is parsed as a double and truncated to whole units before the band lookup.
_lf = (long) (Double.parseDouble(parent.rigLink.readCommand("FREQ")));
_bm = parent.rigLink.bandForFrequency(_lf);
_bl = parent.rigLink.limitsForBand(_bm.band);
if (true) break;

case 5:
this.state = 8;
// A zero limit means the band has no limits set
if ((_lf<_bl.lo || _lf>_bl.hi) && _bl.lo!=0 && _bl.hi!=0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent.showErrorMessage("Band limits exceeded!");
if (true) return ;

case 8:
this.state = 9;
// The lock button stays disabled while transmitting.
parent.rigLink.sendCommand("SET_PTT","ON");
parent._btnptt.setId("pttpressed");
if (true) break;

case 9:
this.state = 14;
if (parent._btnpttlock.IsInitialized() && parent._btnpttlock.getVisible()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
parent._btnpttlock.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 14:
this.state = -1;
;
// The PTT state is read back only after a 50 ms wait, and the active flag is set after that.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 15;
return;
case 15:
this.state = -1;
;
parent.rigLink.sendCommand("READ_PTT","");
parent._main._pttactive = anywheresoftware.b4a.keywords.Common.True;
parent.updateMeterLabel();
if (true) return ;
            }
        }
    }
}
public static void  _btnptt_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnPTT_MouseReleased rsub = new ResumableSub_btnPTT_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_btnPTT_MouseReleased extends BA.ResumableSub {
public ResumableSub_btnPTT_MouseReleased(jareccore parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Unlike the press handler, this has no connection check, so SET_PTT OFF is always sent.
parent.resetProgress();
parent._btnptt.setId("ptt");
if (true) break;

case 1:
this.state = 6;
if (parent._btnpttlock.IsInitialized() && parent._btnpttlock.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._btnpttlock.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 6:
this.state = -1;
;
parent.rigLink.sendCommand("SET_PTT","OFF");
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,50);
this.state = 7;
return;
case 7:
this.state = -1;
;
parent.rigLink.sendCommand("READ_PTT","");
parent._main._pttactive = anywheresoftware.b4a.keywords.Common.False;
parent.updateMeterLabel();
if (true) return ;
            }
        }
    }
}
public static String  _btnpttlock_action() throws Exception{
NodeWrapper.MouseEventWrapper _eventdata = null;
_eventdata = new NodeWrapper.MouseEventWrapper();
;
// This does nothing while PTT is active. The empty event is never read by the press handler.
if (anywheresoftware.b4a.keywords.Common.Not(_main._pttactive)) { 
_btnptt_mousepressed(_eventdata);};
return "";
}
public static void  _btnreadall_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnReadAll_MousePressed rsub = new ResumableSub_btnReadAll_MousePressed(null,_eventdata);
rsub.resume(ba, null);
}
}
