package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static main _main;
	
	public static Form mainForm;
	public static Form mainForm3;
	public static Form catTestForm;
	public static Form freqInputForm;
	
	public static ComboBoxWrapper _cmbbrand;
	public static ComboBoxWrapper _cmbmodel;
	public static ComboBoxWrapper _cmbcmdformat;
	public static TextInputControlWrapper.TextFieldWrapper _txtinputfrequency;
	public static prxtxshared rigLink;
	
	
	public static String _btndownloadcancel_click() throws Exception{
		// The message is shown first, then the download form is closed through its own
		// close-request handler.
		_showmessagebox(mainForm3,"Radio configuration file\nwas not downloaded","OK","");
		_frmdownload_closerequest(new NodeWrapper.ConcreteEventWrapper());
		return "";
	}
	public static void  _btndownloadok_click() throws Exception{
ResumableSub_btnDownloadOk_Click rsub = new ResumableSub_btnDownloadOk_Click(null);
rsub.resume(ba, null);
}
/**
 * Downloads, or copies from the bundled assets, the config named after the selected brand and
 * model, saves and applies it, then refreshes any open forms. Each case is one step, and returning
 * without state -1 pauses the sub until a timer or event resumes it.
 */
public static class ResumableSub_btnDownloadOk_Click extends BA.ResumableSub {
public ResumableSub_btnDownloadOk_Click(jareccore parent) {
this.parent = parent;
}
jareccore parent;
String _s = "";
String _t = "";
httpjob _job = null;
boolean _bresult = false;
NodeWrapper.ConcreteEventWrapper _ev = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = "";
_t = "";
// _t stays lowercased but untrimmed, and it also names the image file written in state 14.
_s = BA.ObjectToString(jareccore._cmbbrand.getValue());
_s = _s.toLowerCase();
_t = BA.ObjectToString(jareccore._cmbmodel.getValue());
_t = _t.toLowerCase();
// config file name is "<brand>_<model>.radio4"
_s = _s.trim().toLowerCase()+"_"+_t.trim().toLowerCase()+".radio4";
_job = new httpjob();
_job._initialize(ba,"",jareccore.getObject());
_job.download("https://configs.radio.example/configs/v4/"+_s);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
// Resumes here once jobdone fires. result[0] is the finished job.
this.state = 41;
return;
case 41:
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
this.state = 22;
if (_job.success) { 
this.state = 3;
}else {
this.state = 21;
// download failed: fall back to a bundled config, if any
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_s)) { 
this.state = 19;
}}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
// Only the downloaded copy asks before replacing an existing file. The asset fallback in state 19
// copies without asking.
if (anywheresoftware.b4a.keywords.Common.File.Exists(main.configDir,_s)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_bresult = _showmessagebox(jareccore.mainForm,"File "+_s+" exist."+"\n"+"You want to replace it?","YES","NO");
if (true) break;

case 7:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.Not(_bresult)) { 
this.state = 9;
}if (true) break;

// Declining releases the job and closes the form, ending the sub before the config is saved or
// applied.
case 9:
this.state = 10;
_job.release();
_ev = new NodeWrapper.ConcreteEventWrapper();
_frmdownload_closerequest(_ev);
return;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 12;
_out = new File.OutputStreamWrapper();
// Append is False, so an existing file is replaced rather than extended.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(main.configDir,_s,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2(_job.getResult().getObject(),_out.getObject());
_out.Close();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 42;
return;
case 42:
this.state = 12;
jareccore.rigLink.loadConfig(main.configDir,_s);
if (true) break;

// A failure in state 14 jumps to state 16. A missing image is reported but does not stop the
// config from being applied.
case 12:
this.state = 17;
this.catchState = 16;
this.state = 14;
if (true) break;

case 14:
this.state = 17;
this.catchState = 16;
_out = new File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(main.configDir,_t+".jpg",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2(_job.getResult().getObject(),_out.getObject());
if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
_out.Close();
_showerrormessage("Radio image file not available on the server");
if (true) break;

case 17:
this.state = 22;
this.catchState = 0;
if (true) break;

case 19:
this.state = 22;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_s,main.configDir,_s);
_logdebug("Download radio config from local repo");
if (true) break;

// There is neither a download nor a bundled copy. Returning here skips saving and applying, and
// the download form stays open.
case 21:
this.state = 22;
_showmessagebox(jareccore.mainForm,"Config v4 not yet available for this radio.\nIf you want to contribute\nsend an e-mail to configs@radio.example","OK","");
return;

case 22:
this.state = 23;
_job.release();
main.radioFileName = _s;
// Persisted under "sRadioFileName" so the chosen radio is stored in the settings map.
main.settings.Put("sRadioFileName",main.radioFileName);
jareccore.rigLink.applyConfig();
if (true) break;

case 23:
this.state = 30;
if (jareccore.catTestForm.IsInitialized() && jareccore.catTestForm.getVisible()) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_updateform(jareccore.catTestForm);
if (true) break;

case 26:
this.state = 29;
if (jareccore._cmbcmdformat.getItems().getSize()>3) { 
this.state = 28;
}if (true) break;

// Selecting index 1 first makes the return to index 0 a real selection change, even when 0 was
// already selected.
case 28:
this.state = 29;
jareccore._cmbcmdformat.setSelectedIndex(1);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 43;
return;
case 43:
this.state = 29;
jareccore._cmbcmdformat.setSelectedIndex(0);
if (true) break;

case 29:
this.state = 30;
jareccore.rigLink.resetRig();
if (true) break;

case 30:
this.state = 31;
// Cleared whether or not the test form was open.
main.configLoading = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 31:
this.state = 36;
if (main.configReader.IsInitialized()) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
main.configReader.Close();
if (true) break;

case 36:
this.state = 37;
main.logStream.Close();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 44;
return;
case 44:
this.state = 37;
if (true) break;

case 37:
this.state = 40;
if (jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
_updateform(jareccore.mainForm3);
if (true) break;

case 40:
this.state = -1;
_showmessagebox(jareccore.mainForm3,"Radio configuration file\nwas downloaded and loaded","OK","");
_ev = new NodeWrapper.ConcreteEventWrapper();
_frmdownload_closerequest(_ev);
if (true) break;

default:
if (true) break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
// Target of the "jobdone" Wait For; the resumable subs receive the job directly.
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * The seekHeld flag picks which action a press triggers. The rewind button uses the opposite
 * mapping.
 */
public static String  _btnffwd_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (main.seekHeld) { 
_sendradiocommand();
 }else {
_sendfrequency();
 };
return "";
}
public static void  _btnffwd_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnFFWD_MouseReleased rsub = new ResumableSub_btnFFWD_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_btnFFWD_MouseReleased extends BA.ResumableSub {
public ResumableSub_btnFFWD_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// "s" is sent twice, 5 ms apart
jareccore.rigLink.sendCommand("s");
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,5);
this.state = 1;
return;
case 1:
this.state = -1;
jareccore.rigLink.sendCommand("s");
if (true) break;

default:
if (true) break;
            }
        }
    }
}
public static String  _btnfreqcancel_click() throws Exception{
freqInputForm.Close();
return "";
}
public static String  _btnfreqok_click() throws Exception{
double _d = 0.0;
String _s = "";
String _m = "";
String _v1 = "";
// Empty input closes the dialog without sending anything.
_s = _txtinputfrequency.getText().trim().toUpperCase();
if (_s.equalsIgnoreCase("")) { 
freqInputForm.Close();
return "";
 };
// an optional mode suffix (full name or first letter) follows the frequency in MHz
if (_s.endsWith("LSB") || _s.endsWith("L")) { 
_m = "LSB";
 }else if(_s.endsWith("USB") || _s.endsWith("U")) { 
_m = "USB";
 }else if(_s.endsWith("CW") || _s.endsWith("C")) { 
_m = "CW";
 }else if(_s.endsWith("AM") || _s.endsWith("A")) { 
_m = "AM";
 }else if(_s.endsWith("FM") || _s.endsWith("F")) { 
_m = "FM";
 }else {
// Without a mode suffix the last character must be a digit.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_s.substring(_s.length()-1)))) { 
_showerrormessage("Invalid mode!");
return "";
 };
_m = "";
 };
// Example: "14.074U" gives mode "USB". Stripping the mode name (not present here) and then the
// single letters leaves "14.074".
_v1 = _s.replace(_m,"").replace("L","").replace("U","").replace("C","").replace("A","").replace("F","");
// Short-circuit evaluation means parseDouble only runs once IsNumber has passed, so non-numeric
// input cannot throw here.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_v1)) || anywheresoftware.b4a.keywords.Common.Not(rigLink.isValidFrequency(BA.NumberToString(Double.parseDouble(_v1)*1E06)))) { 
_showerrormessage("Invalid frequencyy!");
return "";
 }else {
_d = Double.parseDouble(_v1)*1E06;
// Example: 14.074 MHz gives 14074000 Hz, formatted with no decimals and no grouping as "14074000".
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2(_d,1,0,0,anywheresoftware.b4a.keywords.Common.False);
rigLink.sendCommandValue("SET_FREQ",_s);
// The mode is sent only when a suffix was given, and always after the frequency.
if (_m.length()>0) { 
rigLink.sendCommandValue("SET_MODE",_m);};
freqInputForm.Close();
return "";
 }
}
public static String  _btnfrew_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (main.seekHeld) { 
_sendfrequency();
 }else {
_sendradiocommand();
 };
return "";
}
public static void  _btnfrew_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnFREW_MouseReleased rsub = new ResumableSub_btnFREW_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}
}
