package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	
    public static boolean loopbackEnabled;
	public static ButtonWrapper _btnstart;
	public static Form mainForm;
	public static Form mainForm2;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
	public static AudioStreamer audioStreamer; 
	public static prxtxshared rigLink;
	public static main _main;
	public static formutils formUtils;

	public static String _radioicon_doubleclick() throws Exception{
 formutils.setFormVisible(mainForm,false);
 trayIcon.RemoveTrayIcon(trayForm);
 return "";
	}

	public static String _radioicon_menuclick(String tag) throws Exception{
// "Open" maps to 0 and "Exit" to 1; any other tag falls to default and does nothing.
switch (BA.switchObjectToInt(tag,"Open","Exit")) {
case 0: {
    //show main form
	trayIcon.RemoveTrayIcon(trayForm);
	formutils.setFormVisible(mainForm,false);	
    break; }
case 1: {
	confirmExit();
	break; }
default:
	break;
}
 return "";
	}

	public static Object _radiomoved_event(String eventname, Object[] args) throws Exception{
Form f;
 f=(Form)Common.Sender(ba);
 // keep the second form docked to the right of the moved form
 if (mainForm2.IsInitialized() && mainForm2.getVisible()) {
    mainForm2.setWindowTop(f.getWindowTop());
    mainForm2.setWindowLeft(f.getWindowLeft()+f.getWindowWidth());
 }
 return mainForm2;
	}

	public static String _radioplayer_stopped(String eventname) throws Exception{
logDebug("radio audio stopped");
if (_main.sourceActive || _main.relayActive) {
    //only restart listening if source or relay is active
	_re_listen();	
}
 return "";
	}

	public static String _radiostreamer_datareceived(byte[] data) throws Exception{
// In loopback mode incoming data is dropped before the level meter or any output sees it.
if (loopbackEnabled){
 return ""; // return if loopback is enabled
}
// The level meter is only updated in the v3 server state.
if (_main.opState==_main._op_srv_v3){
   _pgbspklevel.setProgress(rigLink.computeLevel(data, false));
}

if (_main.opState==_main._op_ctl && audioStreamer.IsInitialized()) {
	audioStreamer.writeData(data);
}else if(_main.opState==_main._op_srv || _main.opState==_main._op_srv_v3) {

  if (_main.streamToFile){
	  //write to file
	  if (_main.outputStream.IsInitialized()) {
		  _main.outputStream.Write(rigLink.packetCodec.encodePacket(data));
      }
  } else {
	  //send UDP packet
	  _send_udppacket(rigLink.packetCodec.encodePacket(data));
  }
	
}
 return "";
	}

	public static String _radiostreamer_error(String report) throws Exception{
logDebug("Radio Audio error: "+report);
 return "";
	}

	public static String _radiostreamer_playbackcomplete(int reason) throws Exception{

 return "";
	}

	public static void _re_listen() throws Exception{
ResumableSub_re_listen rsub = new ResumableSub_re_listen(null);
rsub.resume(ba, null);
	}

/**
 * Each call to resume runs states until a return; state -1 ends the sub, and returns after Sleep
 * or WaitFor suspend it until the runtime resumes it at the state set just before.
 */
public static class ResumableSub_re_listen extends BA.ResumableSub {
public ResumableSub_re_listen(jareccore parent) {
this.parent = parent;
}
jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
// no re-listen in controller or client mode
if (_main.opState==_main._op_ctl || _main.opState==_main._op_cli) { 
// In controller or client mode state 3 returns at once, so the modulation level and button are
// left untouched.
this.state = 3;}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
setModulationLevel((float) (0));
break;

case 7:
this.state = 12;
// If a session is running, it is stopped and given 500 ms (resuming at state 13) before starting
// again; otherwise the button is switched to STOP and the start follows directly.
if ((_btnstart.getText().equals("STOP"))) { 
this.state = 9;}
else {
this.state = 11;}
break;

case 9:
this.state = 12;
_stop_action();
Common.Sleep(ba,this,500);
this.state = 13;
return;

case 11:
this.state = 12;
_btnstart.setText("STOP");
break;

case 12:
this.state = -1;
logDebug("(re)enter listening mode");
_start_action();
break;

case 13:
this.state = 12;
break;

default:
break;
}
    }
}
}
public static void downloadCurrentConfig(Form _frm) throws Exception{
ResumableSub_ReDownloadCurrentConfig rsub = new ResumableSub_ReDownloadCurrentConfig(null,_frm);
rsub.resume(ba, null);
	}

public static class ResumableSub_ReDownloadCurrentConfig extends BA.ResumableSub {
public ResumableSub_ReDownloadCurrentConfig(jareccore parent,Form _frm) {
this.parent = parent;
this._frm = _frm;
}
jareccore parent;
Form _frm;
String _s = "";
boolean _bresult = false;
httpjob _job = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_s = "";
// The file name is built from lower-cased family and model, e.g. "IC" and "7300" give
// "ic_7300.radio4".
_s = _main.radioFamily.toLowerCase()+"_"+_main.radioModel.toLowerCase()+".radio4";
_bresult = false;
_bresult = _showmessagebox(_frm,"Do you want to replace existing\nlocal config for "+_main.radioFamily+" "+_main.radioModel+" ?","YES","NO");
break;

case 1:
this.state = 6;
// Declining returns at state 3 before any job exists, so nothing needs releasing.
if (Common.Not(_bresult)) { 
this.state = 3;}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
_job = new httpjob();
_job._initialize(ba,"",jareccore.getObject());
_job._download("https://radio-configs.example/configs/v4/"+_s);
// wait for the download to finish
Common.WaitFor("jobdone", ba, this, null);
this.state = 13;
return;
case 13:
this.state = 7;
// The jobdone event passes the finished httpjob as its first argument.
_job = (httpjob) result[0];
break;

case 7:
this.state = 12;
if (_job._jobsucceeded) { 
this.state = 9;}
else {
this.state = 11;}
break;

case 9:
this.state = 12;
_out = new File.OutputStreamWrapper();
// Opened with append false, so an existing local config of the same name is overwritten.
_out = File.OpenOutput(_main.configDir,_s,false);
File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
// A zero sleep lets pending events run before the new config is loaded.
Common.Sleep(ba,this,0);
this.state = 14;
return;
case 14:
this.state = 12;
rigLink.saveConfig(_main.configDir,_s);
_showmessagebox(_frm,"Radio configuration file\nwas downloaded and loaded","OK","");
_updateformtitle(_frm);
break;

case 11:
this.state = 12;
_showerrormessage("Error downloading radio configuration file");
break;

case 12:
// Both the success and error paths reach here, so the job is released either way.
this.state = -1;
_job._release();
break;

default:
break;
            }
        }
    }
}
    public static String _resetbtmlcmems_action() throws Exception{
 return "";
	}

	public static void resetLabelText() throws Exception{
ResumableSub_ResetLabelText rsub = new ResumableSub_ResetLabelText(null);
rsub.resume(ba, null);
	}
}
