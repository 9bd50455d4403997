package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static Form mainForm;
	public static Form catTestForm;
	public static prxtxshared rigLink;
	public static ComboBoxWrapper _cmbcmdformat;
	public static ComboBoxWrapper _cmbcommand;
	public static main _main;

    public static String _btnremovecmd_click() throws Exception{
String _cmd = "";
String _prefix = "";
String _response = "";
int _acounter = 0;
int _ccounter = 0;
int _rcounter = 0;
String _atmp = "";
String _itmp = "";
int _tesla = 0;
int _codex = 0;
// one is added per list, whether the command is found there with an empty value or not found at all
int _matches = 0;
// Declining the first prompt returns before anything is read or removed.
if (Common.Not(_showmessagebox(mainForm,"You want to remove command definition?","YES","NO"))) { 
return "";
 };
_cmd = BA.ObjectToString(_cmbcommand.getValue());
if (!Common.Not(_cmd.startsWith("SET_")) && !Common.Not(_cmd.startsWith("READ_")) && !Common.Not(_cmd.startsWith("PAT_")) && !_cmd.substring((int) (_cmd.indexOf("_")+1)).trim().equals("") && rigLink._countparts(_cmd,"_")<=1 && (!_cmd.startsWith("CAL_") || _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("SMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("SWRMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("PWRMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("ALCMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("MODMETER") && _cmd.substring((int) (_cmd.indexOf("=")+1)).trim().equals("VLTMETER"))) { 
if (_showmessagebox(catTestForm,"You want to remove selected command?","YES","NO")) { 
// This path removes the full name, prefix included, and CAL definitions return here before the
// scans below.
if ((_cmbcmdformat.getValue()).equals((Object)("SET"))) { 
main._setlist = rigLink._removeexactentry(main._setlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals((Object)("READ"))) { 
main._readlist = rigLink._removeexactentry(main._readlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals((Object)("PAT"))) { 
main._patlist = rigLink._removeexactentry(main._patlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals((Object)("CAL"))) { 
_showmessagebox(catTestForm,"You cannot remove calibration definitions!","OK","");
return "";
 };
 };
 }else  {
// Drops the type prefix, so "SET_FREQ" becomes "FREQ"; with no "_" the whole text is kept, because
// indexOf gives -1 and -1 + 1 = 0.
_cmd = _cmd.substring((int) (_cmd.indexOf("_")+1));
if ((_cmbcmdformat.getValue()).equals((Object)("SET"))) { 
main._setlist = rigLink._removeentry(main._setlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals((Object)("READ"))) { 
main._readlist = rigLink._removeentry(main._readlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals((Object)("PAT"))) { 
main._patlist = rigLink._removeentry(main._patlist,_cmd);
 }else if((_cmbcmdformat.getValue()).equals((Object)("CAL"))) { 
main._callist = rigLink._removeentry(main._callist,_cmd);
 };
_cmbcommand.getItems().RemoveAt(_cmbcommand.getSelectedIndex());
// Reselect only when items remain, so the combobox is not pointed at an empty list.
if (_cmbcommand.getItems().getSize()>0) { 
_cmbcommand.setSelectedIndex((int) (0));
 };
 };
{
final int limit46 = (int) (main._setlist.getSize()-1);
_acounter = (int) (0) ;
for (;_acounter <= limit46 ;_acounter = _acounter + 1 ) {
// Every entry needs a "_" before an "=" or substring throws; "SET_FREQ=" has name "FREQ" and a
// blank value, while "SET_FREQ=FA" is not blank.
_response = BA.ObjectToString(main._setlist.Get(_acounter));
if ((_response.substring((int) (_response.indexOf("_")+1),_response.indexOf("="))).equals(_cmd) && (_response.substring((int) (_response.indexOf("=")+1))).trim().equals("")) { 
_matches = (int) (_matches+1);
break;
 };
 }
};
// After a break the counter is below the size, and after a full pass it equals the size; an empty
// list skips the loop and leaves 0 >= 0.
if (_acounter>=main._setlist.getSize()) { 
_matches = (int) (_matches+1);};
{
final int limit51 = (int) (main._readlist.getSize()-1);
_ccounter = (int) (0) ;
for (;_ccounter <= limit51 ;_ccounter = _ccounter + 1 ) {
_response = BA.ObjectToString(main._readlist.Get(_ccounter));
if ((_response.substring((int) (_response.indexOf("_")+1),_response.indexOf("="))).equals(_cmd) && (_response.substring((int) (_response.indexOf("=")+1))).trim().equals("")) { 
_matches = (int) (_matches+1);
break;
 };
 }
};
if (_ccounter>=main._readlist.getSize()) { 
_matches = (int) (_matches+1);};
{
final int limit56 = (int) (main._patlist.getSize()-1);
_rcounter = (int) (0) ;
for (;_rcounter <= limit56 ;_rcounter = _rcounter + 1 ) {
_response = BA.ObjectToString(main._patlist.Get(_rcounter));
if ((_response.substring((int) (_response.indexOf("_")+1),_response.indexOf("="))).equals(_cmd) && (_response.substring((int) (_response.indexOf("=")+1))).trim().equals("")) { 
_matches = (int) (_matches+1);
break;
 };
 }
};
if (_rcounter>=main._patlist.getSize()) { 
_matches = (int) (_matches+1);};
// On a match, the command is purged from all five lists, the last two through _removeentryalt.
if ((_matches>=3)) { 
main._setlist = rigLink._removeentry(main._setlist,_cmd);
main._readlist = rigLink._removeentry(main._readlist,_cmd);
main._patlist = rigLink._removeentry(main._patlist,_cmd);
main._calibrationlist = rigLink._removeentryalt(main._calibrationlist,_cmd);
main._extralist = rigLink._removeentryalt(main._extralist,_cmd);
 };
return "";
}
	public static class ResumableSub_btnREW_MouseReleased extends BA.ResumableSub {
		public ResumableSub_btnREW_MouseReleased(ro.lanbelio.jarec_j8.jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		ro.lanbelio.jarec_j8.jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
rigLink.sendCommand("s");
// the command is sent a second time after a short pause
Common.Sleep(ba,this,5);
// The state is set before returning so that the resume after Sleep enters case 1.
this.state = 1;
return;
case 1:
this.state = -1;
rigLink.sendCommand("s");
continue;
default:
continue;
            }
        }
    }
}
public static String  _btnrew_mousepressed(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// What a press sends depends on main._rewactive.
if (main._rewactive) { 
_sendfrequency2();
 }else {
_sendradiocommandalt();
 };
return "";
}
public static void  _btnrew_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// A null result on the first resume starts the machine at state 0.
ResumableSub_btnREW_MouseReleased rsub = new ResumableSub_btnREW_MouseReleased(null,_eventdata);
rsub.resume(ba, null);
}
}
