package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;

/**
 * These are press-and-hold handlers for the read buttons. A press counts as long once it lasts
 * longer than downloadTimeout, in DateTime.getNow milliseconds.
 */
public class jareccore {
public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static Form mainForm;
	public static long downloadStart;
	public static long downloadTimeout;
	public static prxtxshared rigLink;
	public static ComboBoxWrapper _cmbcommand;
	public static ButtonWrapper _btnreadall;
	public static ButtonWrapper _btnreadone;
	public static boolean pollingActive;
	public static main _main;
/**
 * This runs while Read All is held. It sleeps 20 ms per pass and stops only when a release clears
 * pollingActive.
 */
public static  class ResumableSub_btnReadAll_MousePressed extends BA.ResumableSub {
public ResumableSub_btnReadAll_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

@SuppressWarnings("unchecked")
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
//if
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(main._connected /*boolean*/ )) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_showmessagebox(mainForm,"You can read only when\nconnected to the radio","OK","");
if (true) return;

case 4:
this.state = 5;
// Clearing the id removes the long-hold marker left by an earlier press.
_btnreadall.setId("");
main._readallexpired /*boolean*/  = false;
downloadStart = DateTime.getNow();
// pollingActive is shared by both read buttons, so releasing either one ends whichever hold loop
// is running.
pollingActive = true;
if (true) break;

case 5:
//do while
this.state = 12;
if (pollingActive) {
this.state = 7;
}
if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,20);
this.state = 13;
return;
case 13:
this.state = 8;
if (true) break;

case 8:
//if
this.state = 11;
// The comparison is strictly greater, so a hold of exactly downloadTimeout still counts as short.
// Past that, the id is set again on every pass.
if (DateTime.getNow()-downloadStart>downloadTimeout) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_btnreadall.setId("connect");
 if (true) break;

case 11:
this.state = 5;
if (true) break;

case 12:
this.state = -1;
if (true) break;

default:
if (true) break;
}
        }
    }
}
/**
 * A short hold asks for a full read; a long one only marks it expired and requests nothing.
 */
public static String  _btnreadall_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(main._connected /*boolean*/ )) { 
_showmessagebox(mainForm,"You can read only when\nconnected to the radio","OK","");
if (true) return "";
 };
// Clearing the flag first lets the hold loop exit on its next 20 ms check.
pollingActive = anywheresoftware.b4a.keywords.Common.False;
if (DateTime.getNow()-downloadStart>downloadTimeout) { 
main._readallexpired /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 }else {
main._readallexpired /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
main._readallrequested /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static void  _btnreadone_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnReadOne_MousePressed rsub = new ResumableSub_btnReadOne_MousePressed(null,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_btnReadOne_MousePressed extends BA.ResumableSub {
public ResumableSub_btnReadOne_MousePressed(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;

@SuppressWarnings("unchecked")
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
//if
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(main._connected /*boolean*/ )) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_showmessagebox(mainForm,"You can read only when\nconnected to the radio","OK","");
if (true) return;

case 4:
this.state = 5;
downloadStart = DateTime.getNow();
pollingActive = true;
_btnreadone.setId("");
if (true) break;

case 5:
//do while
this.state = 12;
if (pollingActive) {
this.state = 7;
}
if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,20);
this.state = 13;
return;
case 13:
this.state = 8;
if (true) break;

case 8:
//if
this.state = 11;
if (DateTime.getNow()-downloadStart>downloadTimeout) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_btnreadone.setId("connect");
 if (true) break;

case 11:
this.state = 5;
if (true) break;

case 12:
this.state = -1;
if (true) break;

default:
if (true) break;
}
        }
    }
}
public static void  _btnreadone_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_btnReadOne_MouseReleased rsub = new ResumableSub_btnReadOne_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}
/**
 * A short hold sends one READ command for the selected entry; a long hold restarts the command
 * loop instead.
 */
public static class ResumableSub_btnReadOne_MouseReleased extends BA.ResumableSub {
public ResumableSub_btnReadOne_MouseReleased(jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;
String _param = "";

@SuppressWarnings("unchecked")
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
//if
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(main._connected /*boolean*/ )) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_showmessagebox(mainForm,"You can read only when\nconnected to the radio","OK","");
if (true) return;

case 4:
this.state = 5;
pollingActive = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 5:
//if
this.state = 10;
if (DateTime.getNow()-downloadStart>downloadTimeout) {
this.state = 7;
if (true) continue;
}
this.state = 9;
if (true) continue;

case 7:
this.state = 10;
// The pause is longer than the 20 ms check in the hold loop, giving that loop time to see
// pollingActive false and end before the flag is set true again.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 11;
return;
case 11:
this.state = 10;
// timed out: restart polling with the selected command
pollingActive = anywheresoftware.b4a.keywords.Common.True;
_startcommandloop(BA.ObjectToString(_cmbcommand.getValue()));
 if (true) break;

case 9:
this.state = 10;
_param = "";
_param = BA.ObjectToString(_cmbcommand.getValue());
// keep only the part after the first underscore
_param = _param.substring(_param.indexOf("_")+1);
// With no underscore indexOf gives -1, so the whole value is kept; "A_B_C" becomes "B_C" and sends
// "READ_B_C".
rigLink._sendcommand("READ_"+_param,"");
_btnreadone.setId("");
 if (true) break;

case 10:
this.state = -1;
if (true) break;

default:
if (true) break;
}
        }
    }
}
}
