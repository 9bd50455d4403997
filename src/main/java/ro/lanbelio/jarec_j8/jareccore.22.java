package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

public class jareccore {

	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	
	public static Map menuItems;
	public static Form mainForm3;
	public static Form catTestForm;
	public static MenuItemWrapper.MenuBarWrapper _mnuradio;
	public static boolean alwaysOnTop;
	public static prxtxshared rigLink;
	public static ComboBoxWrapper _cmbcmdformat;
	public static Form catTunerForm;
	public static main _main;

//************ main combo recording device select
	public static String _cmbradioaudioin_selectedindexchanged(int index, Object content) throws Exception{
		// An index of -1 means the selection was cleared, so audio keeps running and nothing is
		// saved.
		if (index == -1) return "";
		// Audio is stopped before the new device id is stored, so the next start uses the new
		// device; false asks for a recording device.
		stopAudio();
		_main.audioInId = findDeviceId(BA.ObjectToString(content), false);
		_main.recRadioInterface = BA.ObjectToString(content);
		_main.settings.Put("sRecRadioInterface",_main.recRadioInterface);
		rigLink.saveConfig();
		return "";
	}
//*********** main combo playback device select
	public static String _cmbradioaudioout_selectedindexchanged(int index, Object content) throws Exception{
		// As with the recording combo, a cleared selection (-1) changes nothing.
		if (index == -1) return "";
		stopAudio();
		// True asks for a playback device, the counterpart of false in the recording handler.
		_main.audioOutId = findDeviceId(BA.ObjectToString(content), true);
		_main.playRadioInterface = BA.ObjectToString(content);
		_main.settings.Put("sPlayRadioInterface",_main.playRadioInterface);
		rigLink.saveConfig();
		return "";
	}
//***************** Antenna Tuner - start
	public static String _cmbtunercom_valuechanged(Object value) throws Exception{
		_main.btmlcPort = BA.ObjectToString(value);
		_main.settings.Put("sBTMLCport", _main.btmlcPort);
		rigLink.saveConfig();
		if (_main.tunerConnected == false) {
			if (_main.tunerConnected) {
				catTunerForm.getRootPane().setStyle("-fx-background-color:green;");
				catTunerForm.getRootPane().setStyle("-fx-background-color:green;");
			}
			else {
				catTunerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
				catTunerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
			}
		}
		return "";
	}
	public static String _cmbtunerfast_selectedindexchanged(int index, Object newValue) throws Exception{
		_main.fastSpeed = (int)(BA.ObjectToNumber(newValue));
		_main.settings.Put("iFastSpeed", _main.fastSpeed);
		rigLink.saveConfig();
		return "";
	}
	public static String _cmbtunerslow_selectedindexchanged(int index, Object newValue) throws Exception{
		_main.slowSpeed = (int)(BA.ObjectToNumber(newValue));
		_main.settings.Put("iSlowSpeed", _main.slowSpeed);
		rigLink.saveConfig();
		return "";
	}
//***************** Antenna Tuner - end



	// Walks the menu tree and stores every tagged item in menuItems under its tag
	public static String collectMenuTags(List mnuItems) throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper wrapper = null;
BA.IterableList group2;
int groupLen2;
int index2;
wrapper = new MenuItemWrapper.ConcreteMenuItemWrapper();
MenuItemWrapper.MenuWrapper wrapper2 = null;
wrapper2 = new MenuItemWrapper.MenuWrapper();
		group2 =  mnuItems;
groupLen2 = group2.getSize();
index2 = 0;
while (index2 < groupLen2){
			// Every entry is wrapped as a plain menu item first; submenus are detected from the
			// wrapped object below.
			wrapper = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(group2.Get(index2)));
			// Items with a null or empty tag are not stored; a repeated tag replaces the earlier
			// item in menuItems.
			if (wrapper.getTag() != null && !wrapper.getTag().equals("")) {
				menuItems.Put(wrapper.getTag(),wrapper.getObject());
			}
			// Submenus are walked recursively, so tags at any depth end up in the same map, which
			// must already be initialized.
			if (wrapper.getObjectOrNull() instanceof Menu) {
				wrapper2 = (MenuItemWrapper.MenuWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.MenuWrapper(), (Menu)(wrapper.getObject()));
				collectMenuTags(wrapper2.getMenuItems());
			}
			index2 = index2 + 1;

}
;
		return "";
	}

	public static void openConfig() throws Exception{
// Runs as a resumable state machine: each Sleep returns from resume and the next call continues at
// the saved state.
new ResumableSub_ConfigOpen(null).resume(ba, null);
}
// Lets the user pick a radio config file, loads it and reconnects to the rig
public static class ResumableSub_ConfigOpen extends BA.ResumableSub {
public ResumableSub_ConfigOpen(jareccore parent) {
this.parent = parent;
}
jareccore parent;
String _filename = "";
String _filepath = "";
anywheresoftware.b4j.objects.FileChooserWrapper _openfile = null;
String _ostype = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_filename = "";
_filepath = "";
if (true) break;

case 1:
this.state = 6;
// Any open rig link is closed before a new config is chosen, and stays closed if the user cancels.
if (jareccore._main.rigConnected) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
jareccore.rigLink.disconnect();
if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 10;
if (jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The main form drops always-on-top while the chooser is open, so the dialog is not covered, and
// the radio menu is locked meanwhile.
jareccore.mainForm3.setAlwaysOnTop(false);
jareccore._mnuradio.setEnabled(false);
if (true) break;

case 10:
this.state = 11;
_openfile = new anywheresoftware.b4j.objects.FileChooserWrapper();
_openfile.Initialize();
_openfile.setInitialDirectory(jareccore._main.configDirectory);
_openfile.SetExtensionFilter("Radio configs", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("*.radio4")}));
_openfile.setTitle("Choose radio config file");
_filepath = _openfile.ShowOpen(jareccore.catTestForm);
if (true) break;

case 11:
this.state = 18;
// An empty path means the chooser was cancelled: the form state and menu are restored and the sub
// ends without loading or connecting.
if ((_filepath).equals("")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
;
if (true) break;

case 14:
this.state = 17;
if (jareccore.mainForm3.IsInitialized() && jareccore.mainForm3.getVisible()) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
jareccore.mainForm3.setAlwaysOnTop(jareccore.alwaysOnTop);
jareccore._mnuradio.setEnabled(true);
if (true) break;

case 17:
this.state = 18;
if (true) return ;

case 18:
this.state = 19;
_filename = _filepath;
_ostype = "";
_ostype = anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","");
if (true) break;

case 19:
// split the chosen path into directory and file name
this.state = 32;
// Case-sensitive match, so it catches both "Windows" and "windows".
if (_ostype.contains("indows")) { 
this.state = 21;
}else {
this.state = 27;
}if (true) break;

case 21:
this.state = 22;
;
if (true) break;

case 22:
this.state = 25;
// Strips up to each separator until none remain, e.g. "C:\cfg\rig.radio4" gives "rig.radio4" and
// the path becomes "C:\cfg".
if (_filename.contains("\\")) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 22;
_filename = _filename.substring(_filename.indexOf("\\")+1);
if (true) break;

case 25:
this.state = 32;
_filepath = _filepath.replace("\\"+_filename,"");
if (true) break;

case 27:
this.state = 28;
;
if (true) break;

case 28:
this.state = 31;
if (_filename.contains("/")) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 28;
_filename = _filename.substring(_filename.indexOf("/")+1);
if (true) break;

case 31:
this.state = 32;
_filepath = _filepath.replace("/"+_filename,"");
if (true) break;

case 32:
this.state = 33;
jareccore._main.radioFileName = _filename;
// The chosen file name is saved to settings before the file itself is loaded.
jareccore._main.settings.Put("sRadioFileName",jareccore._main.radioFileName);
jareccore.rigLink.saveConfig();
jareccore.rigLink.loadConfig(_filepath,_filename);
// A 10 ms pause lets pending UI events run before connecting; the sub resumes at state 44.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,10);
this.state = 44;
return;
case 44:
this.state = 33;
jareccore.rigLink.connect();
if (true) break;

case 33:
this.state = 40;
if (jareccore.catTestForm.IsInitialized() && jareccore.catTestForm.getVisible()) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
jareccore.updateFormTitle(jareccore.catTestForm);
if (true) break;

case 36:
this.state = 39;
// Selecting 1 and then 0 after 100 ms raises a selection change for index 0 even when it was
// already selected.
if (jareccore._cmbcmdformat.getItems().getSize()>3) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
jareccore._cmbcmdformat.setSelectedIndex((int) (1));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 45;
return;
case 45:
this.state = 39;
jareccore._cmbcmdformat.setSelectedIndex((int) (0));
if (true) break;

case 39:
this.state = 40;
;
if (true) break;

case 40:
this.state = 43;
if (jareccore.mainForm3.IsInitialized() == true && jareccore.mainForm3.getVisible()) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
jareccore.mainForm3.setAlwaysOnTop(jareccore.alwaysOnTop);
jareccore.updateFormTitle(jareccore.mainForm3);
jareccore._mnuradio.setEnabled(true);
if (true) break;

case 43:
this.state = -1;
// Mode reapplication and the message run on every completed load, whether or not the forms are
// visible.
jareccore.applyOperatingMode(jareccore._main.operatingMode);
jareccore.showMessageBox(jareccore.mainForm3,"Radio configuration file was loaded","OK","");

            }
        }
    }
}
}
