package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.Shell;
import java.util.Arrays;
import javafx.scene.control.CheckMenuItem;

public class jareccore {
	
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static main _main;
	public static prxtxshared rigLink;
	public static JFX jfx;
	public static Form mainForm;
	public static ComboBoxWrapper _cmbcatcom, _cmbpttcom, _cmbprofile;
	public static Map menuItems;
	public static List comPorts;
	/* Handles every main menu item, dispatched by the item's tag */
	public static String _mnumain_action() throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper mFile = null;
		String btn;
		MenuItemWrapper.CheckMenuItemWrapper mTrx = null;
		int idxSel;
		Object icom;
		Object ilstPtt;
		int idxPtt;
		Object ilstCat;
		String _item;
		try {
			mFile = new MenuItemWrapper.ConcreteMenuItemWrapper();
			// The sender is also cast to CheckMenuItem below. For a plain MenuItem that cast
			// throws and the exception is caught here, so mFile is already set but mTrx stays an
			// empty wrapper.
			mFile = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(mFile, ((javafx.scene.control.MenuItem)Common.Sender(ba)));
			mTrx = new MenuItemWrapper.CheckMenuItemWrapper();
			mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(mTrx, ((javafx.scene.control.CheckMenuItem)Common.Sender(ba)));
		} catch (Exception e) {
			ba.setLastException(e);btn = "";
			
		}
		
		// The case numbers are positions in this tag list, so inserting or reordering a tag shifts
		// every case after it. A tag not in the list gives no match, and control goes straight to
		// the save at the end.
		switch (BA.switchObjectToInt(mFile.getTag(),"mnuContent","mnuHistory" ,"mnuDonate","mnuAbout", "mnuRTS", "mnuDTR", "mnuOnTop", "mnuEditComs", "mnuResetComs", "mnuAutoPON", "mnuAutoPOFF", "mnuAutoInfo", "mnuResetConfig","mnuControl","mnuServer","mnuServerV3","mnuClient", "mnuBridge", "mnuCATtest","mnuPassword","cfgDownload", "cfgOpen", "mnuProfileDelete","mnuProfileNew","None", "Transceiver", "External", "BTMLC","prxtx3free","prxtx3pro", "prxtx4free", "prxtx4pro", "mnuExit","mnuMyApps","mnuHwProj","mnuForum","mnuDebug","mnuAudioLoopback", "mnuTCPaudio"))
		{
			case 0:
				if (getOsType().equals("WINDOWS")) {
					jfx.ShowExternalDocument("https://www.app-maker.example/jAReC/v4/doc/i.html");
				} else {
					Shell I = new Shell();
					List L = new List();
					L.Initialize(); L.Add("https://www.app-maker.example/jAReC/v4/doc/i.html");
					// On other systems the URL is passed to x-www-browser instead of
					// ShowExternalDocument.
					I.Initialize("", "x-www-browser", L); I.Run(ba, -1L);
				}
				break;
			case 1:
				openWhatsNew();
				break;
			case 2:
				openDonatePage();
				break;
			case 3:
				_mnuhelpabout_action();
				break;
			case 4:
				// Reads the current check state from the stored item, not from the sender wrapper.
				mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuRTS"))));
				 _mnurts_selectedchange(mTrx.getSelected());
				break;
			case 5:
				mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuDTR"))));
				 _mnudtr_selectedchange(mTrx.getSelected());
				break;
			case 6:
				mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuOnTop"))));
				 _mnuontop_selectedchange(mTrx.getSelected());
				break;
			case 7:
				_cmbcatcom.setEditable(true);
				_cmbpttcom.setEditable(true);
				break;
			case 8:
				_cmbcatcom.setEditable(false);
				 _cmbpttcom.setEditable(false);
				// The edited port names are cleared and stored before rescanning, so the combos
				// fall back to the detected port list.
				_main.comPortNames = "";
				_main.config.Put("sCOMportNames",_main.comPortNames);
				idxSel = 0;
				comPorts = listSerialPorts();
				
				 for (int i = 0; i <= comPorts.getSize() - 1; i++)
				 {
					 _cmbcatcom.getItems().Add((Object)(comPorts.Get(i)));
					 _cmbpttcom.getItems().Add((Object)(comPorts.Get(i)));
				 }
				 // The saved CAT and PTT ports are reselected by name after the rescan.
				 _cmbcatcom.setSelectedIndex((int)(_cmbcatcom.getItems().IndexOf(_main.catComPort)));
				 _cmbpttcom.setSelectedIndex((int)(_cmbpttcom.getItems().IndexOf(_main.pttComPort)));
				
				rigLink.save();
				break;
			case 9:
				mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuAutoPON"))));
				 _mnuautopon_selectedchange(mTrx.getSelected());
				break;
			case 10:
				mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuAutoPOFF"))));
				 _mnuautopoff_selectedchange(mTrx.getSelected());
				break;
			case 11:
				mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuAutoInfo"))));
				
		
				/* Auto Info is supported by a limited number of radios */
				if (_main.radioCommands.IsInitialized() == true && (_main.radioCommands.GetDefault("SET_AUTOINFO", "").equals("") == true)) {
					showErrorMessage("Auto Info not supported with this radio!");
					_main.autoInfoEnabled = false;
				} else {
					// Toggles the stored flag, then forces the check mark to match it, so the menu
					// never shows a state the radio cannot hold.
					_main.autoInfoEnabled =  !_main.autoInfoEnabled;
					mTrx.setSelected(_main.autoInfoEnabled);
				}
				_main.config.Put("bAutoInfo",_main.autoInfoEnabled);
				
				logDebug("autoinfo=" + BA.ObjectToString(_main.autoInfoEnabled));
				rigLink.save();
		
				_mnuautoinfo_selectedchange(mTrx.getSelected());
				break;
			case 12:
				if (showMessageBox(jareccore.mainForm, "Reset jAReC configuration file?", "YES", "NO"))
				{
					// Deleting the config file and rebuilding the whole GUI with no arguments
					// restarts the app on default settings.
					Common.File.Delete(_main.configDir, "jsn4.cfg");
					jareccore.mainForm.getRootPane().RemoveAllNodes();
					_item = "";
					String[] _args = new String[(int) (0)];
					Arrays.fill(_args,_item);
					initAppGUI(jareccore.mainForm, _args);
				}
				break;
			case 13:
				applyOperatingMode( _main._op_ctl);
				break;
			case 14:
				applyOperatingMode( _main._op_srv);
				break;
			case 15:
				applyOperatingMode( _main._op_srv_v3);
				break;
			case 16:
				applyOperatingMode( _main._op_cli);
				break;
			case 17:
				applyOperatingMode( _main._op_bri);
				break;
			case 18:
				// The CAT test always switches to control mode first.
				applyOperatingMode( _main._op_ctl);
				_mnucattest_action();
				break;
			case 19:
				promptForMode();
				break;
			case 20:
				downloadRadioConfig();
				break;
			case 21:
				openConfig();
				break;
			case 22:
				// Deletion needs at least two profiles, so that one always remains to fall back
				// to.
				if (_main.profiles.getSize() == 0) {
					showMessageBox(jareccore.mainForm, "No profile available!", "OK", "");
					return "";
				}
				if (_main.profiles.getSize() == 1) {
					showMessageBox(jareccore.mainForm, "Last profile cannot be removed", "OK", "");
					return "";
				}
				
				 for (int i = 0; i <= _main.profiles.getSize() - 1; i++)
				 {
					 // Profile entries have the form "name=file", so matching on the name plus "="
					 // stops "Home" from matching "Home2".
					 if (BA.ObjectToString(_main.profiles.Get(i)).startsWith(_main.profileName + "="))
					 {
						 // The profile list and the combo box are kept parallel, so the same index
						 // is removed from both.
						 _main.profiles.RemoveAt(i);
						 _cmbprofile.getItems().RemoveAt(i);
						 
						 showMessageBox(jareccore.mainForm,"Profile " + _main.profileName + " was deleted!" + "\n" + "Associated file is not automatically removed.", "OK", "");
						 _cmbprofile.setSelectedIndex((int)(0));
						 // Falls back to the first profile, splitting at the first "=". For
						 // example, "Home=home.cfg" gives name "Home" and file "home.cfg".
						 _main.profileName = BA.ObjectToString(_main.profiles.Get(0)).substring((int)(0),BA.ObjectToString(_main.profiles.Get(0)).indexOf("="));
						 _main.profileFile = BA.ObjectToString(_main.profiles.Get(0)).substring((int)(1+BA.ObjectToString(_main.profiles.Get(0)).indexOf("=")));
						 rigLink.save();
						 _main.globalConfig.Put("lstProfiles",rigLink.join((List)(_main.profiles), ","));
						 rigLink.saveSettings();
						 // This break only leaves the loop, after the first matching profile is
						 // removed.
						 break;}}
				break;
			case 23:
				 createNewProfile();
				break;
			case 24:
				onTunerMenuClick(mTrx);
				break;
			case 25:
				onTunerMenuClick(mTrx);
				break;
			case 26:
				onTunerMenuClick(mTrx);
				break;
			case 27:
				onTunerMenuClick(mTrx);
				break;
			case 28:
				selectRigModel("3free");
				break;
			case 29:
				selectRigModel("3pro");
				break;
			case 30:
				selectRigModel("na"); break;
			case 31:
				selectRigModel("na"); break;
			case 32:
				readSettingsText();
				break;
			case 33:
				openUrl("https://www.app-maker.example/soft.html");
				break;
			case 34:
				openUrl("https://www.app-maker.example/hard.html");
				break;
			case 35:
				openUrl("https://forum.app-maker.example/viewforum.php?f=21");
				break;
			case 36:
				mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
					new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuDebug"))));
				_mnudebug_selectedchange(mTrx.getSelected());
				break;
			case 37:
				mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
					new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuAudioLoopback"))));
				_mnuaudioloopback_selectedchange(mTrx.getSelected());
				break;
			case 38:
				mTrx = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
					new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(menuItems.Get((Object)("mnuTCPaudio"))));
				_mnutcpaudio_selectedchange(mTrx.getSelected());
				break;
		}
		// Runs after every handled tag and after unknown ones, so the buffer size and config are
		// saved on every menu action. The only exceptions are the early returns in the
		// profile-delete case.
		_main.config.Put("iBuffer",_main.bufferSize);
		
		rigLink.save();
		return "";
	}
}
