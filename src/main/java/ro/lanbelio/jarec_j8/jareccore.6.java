package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore 
{

	public static BA ba = new FxBA("ro.example.jarec_j8","ro.example.jarec_j8.jareccore",null);
	public static JFX jfx = null;

	public static TextInputControlWrapper.TextFieldWrapper _txttcpport = null;
	public static Form mainForm3 = null;
	public static Form callForm = null;
	public static Form keyerForm = null;
	public static Form catTestForm = null;
	public static prxtxshared rigLink = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtremoteip = null;
	public static LabelWrapper _lblmeter = null;
	public static ButtonWrapper _btnconnect = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtkeyer = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallname = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallsign = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtcountry = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtlocator = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtqth = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtrstrec = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtrstsent = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtcomment = null;
	public static TextInputControlWrapper.TextFieldWrapper _txtdistance = null;
	public static ImageViewWrapper.ImageWrapper qrzImage = null;
	public static ImageViewWrapper _imgqrz = null;
	public static Timer radioTimer = null;
	public static Form waterfallForm = null;
public static main _main = null;
public static class ResumableSub_btnClearCall_Click extends BA.ResumableSub {
public ResumableSub_btnClearCall_Click(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case stores the next state before any Sleep returns, so the following resume call
    // re-enters the loop at that saved state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The fields are cleared only after a 200 ms pause; the call form is closed afterwards, and only
// if it exists and is showing.
Common.Sleep(ba,this,200);
this.state = 7;
return;
case 7:
this.state = 1;
// Clear the call form fields and restore the default QRZ image
parent._txtcallsign.setText("");
parent._txtcallname.setText("");
parent._txtlocator.setText("");
parent._txtqth.setText("");
parent._txtcountry.setText("");
parent._txtdistance.setText("");
parent._txtrstsent.setText("");
parent._txtrstrec.setText("");
parent._txtcomment.setText("");
parent.qrzImage.Initialize(File.getDirAssets(),"qrz.png");
parent._imgqrz.SetImage(parent.qrzImage.getObject());
if (true) break;

case 1:
this.state = 6;
if (parent.callForm.IsInitialized() && parent.callForm.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent.callForm.Close();
if (true) break;

case 6:
this.state = -1;
if (true) break;

			}
		}
	}
}
public static String  _btnclearcw_click() throws Exception{
_txtkeyer.setText("");
 return "";
}
public static String  _btnclosecw_click() throws Exception{
// CW is stopped before the rig mode is restored from modeSetting, and the keyer form closes last.
_btnstopcw_click();
jareccore.rigLink.sendCommand("SET_MODE",jareccore._main.modeSetting);
jareccore.keyerForm.Close();
return "";
}
public static void  _btnconnect_click() throws Exception{
// parent is null here; every member the sub reaches through parent is static, so Java resolves
// those accesses without dereferencing it.
ResumableSub_btnConnect_Click rsub = new ResumableSub_btnConnect_Click(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnConnect_Click extends BA.ResumableSub {
public ResumableSub_btnConnect_Click(ro.lanbelio.jarec_j8.jareccore parent) {
this.parent = parent;
}
ro.lanbelio.jarec_j8.jareccore parent;
int _tcpport = 0;
NodeWrapper.MouseEventWrapper _mp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// A missing host, port or uninitialized linkReady resets the link UI, but the click handling still
// continues below.
if (parent._main.remoteHostText.trim().equals("") || parent._main.remotePortText.trim().equals("") || Common.Not(parent._main.linkReady.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
resetLinkUi();
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 53;
// CTL mode, or a showing CAT test window, takes the direct rig link path and CLI mode takes the
// socket path; any other mode only reaches the waterfall check, which then does nothing.
if (parent._main.opCode==parent._main._op_ctl || (parent.catTestForm.IsInitialized() && parent.catTestForm.getVisible())) { 
this.state = 9;
}else if(parent._main.opCode==parent._main._op_cli) { 
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// The button caption doubles as the link state: "DISCONN" means connected, so this click
// disconnects.
if ((parent._btnconnect.getText()).equals("DISCONN")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._btnconnect.setId("connect");
parent._btnconnect.setText("CONNECT");
// PTT is dropped and given 100 ms before polling stops and the rig controls are disabled.
parent.rigLink.sendCommand("SET_PTT","OFF");
Common.Sleep(ba,this,100);
this.state = 57;
return;
case 57:
this.state = 15;
setRigUiEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.rigLink.stopPoll();
parent.radioTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 14:
this.state = 15;
parent.rigLink.openLink();
parent._btnconnect.setId("connectgreen");
setRigUiEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.radioTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._btnconnect.setText("DISCONN");
 if (true) break;

case 15:
this.state = 53;
 if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 52;
if ((parent._btnconnect.getText()).equals("DISCONN")) { 
this.state = 20;
}else {
this.state = 32;
}if (true) break;

case 20:
this.state = 21;
parent._btnconnect.setText("CONNECT");
parent._btnconnect.setId("connect");
if (true) break;

case 21:
this.state = 26;
if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 26;
setMainFormEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 30;
// CONNECT=OFF is sent only when CLI, PTT and rig access are all allowed, and it gets 100 ms before
// the link closes.
if (parent._main.cliAllowed && parent._main.pttAllowed && parent._main.rigAllowed) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
parent.rigLink.sendConnect("CONNECT=OFF");
Common.Sleep(ba,this,100);
this.state = 58;
return;
case 58:
this.state = 30;
 if (true) break;

case 30:
this.state = 52;
parent.rigLink.closeLink();
parent.radioTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._lblmeter.setTextColor(jfx.Colors.DarkGray);
 if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 36;
if (parent._main.pendingCmd.equals("")) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
// With no pending command the click handling ends here without connecting.
handleEmptyPendingCommand();
return;

case 36:
this.state = 37;
_tcpport = (int) (0);
if (true) break;

case 37:
this.state = 42;
if (anywheresoftware.b4a.keywords.Common.IsNumber(parent._txttcpport.getText())==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 42;
// The int cast truncates a fractional entry, e.g. "4532.7" becomes 4532; values outside 1 to 65535
// are rejected next.
_tcpport = (int) (Double.parseDouble(parent._txttcpport.getText()));
 if (true) break;

case 41:
this.state = 42;
showMessage("TCP port is not a number!");
// Returning ends the click handling, so nothing is saved or connected.
return;

case 42:
this.state = 45;
if (_tcpport<1 || _tcpport>65535) { 
this.state = 44;
}if (true) break;

case 45:
this.state = 46;
parent._main.remoteHost = parent._txtremoteip.getText().trim();
parent._main.remotePortNum = (int) (Common.Abs(Double.parseDouble(parent._txttcpport.getText())));
parent._main.prefs.Put((Object)("nwRemoteHost"),(Object)(parent._main.remoteHost));
parent._main.prefs.Put((Object)("nwRemotePort"),(Object)(parent._main.remotePort));
parent.rigLink.applySettings();
 if (true) break;

case 44:
this.state = 45;
showMessage("Invalid TCP port value!");
// Returning ends the click handling, so nothing is saved or connected.
return;

case 46:
this.state = 51;
if (parent._main.socket.getConnected()) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 51;
// An open socket is closed before it is initialized again.
parent._main.socket.Close();
 if (true) break;

case 51:
this.state = 52;
parent._main.socket.Initialize("mysocket");
// The connect attempt is given 2000 ms, and the radio timer starts without waiting for it to
// finish.
parent._main.socket.Connect(ba,parent._main.remoteHost,parent._main.remotePortNum,2000);
parent.radioTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 52:
this.state = 53;
 if (true) break;

case 53:
this.state = 56;
// Close the waterfall window once the link is down
if ((parent._main.opCode==parent._main._op_ctl || parent._main.opCode==parent._main._op_cli) && (parent._btnconnect.getText()).equals("CONNECT") && parent.waterfallForm.IsInitialized() && parent.waterfallForm.getVisible()) { 
this.state = 55;
}if (true) break;

case 56:
this.state = -1;
if (true) break;

case 55:
this.state = 56;
// The waterfall exit handler is reused with an empty mouse event, so this close follows the same
// path as clicking the exit image.
_mp = new NodeWrapper.MouseEventWrapper();
_imgwfexit_mouseclicked(_mp);
if (true) break;

			}
		}
	}
}
}
