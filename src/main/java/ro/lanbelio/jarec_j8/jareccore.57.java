package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.control.CheckMenuItem;

public class jareccore {
	public static ComboBoxWrapper _cmbcatcom;
	public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
	public static TextInputControlWrapper.TextFieldWrapper _txtptttimeout;
	public static ComboBoxWrapper _cmbbaudrate;
	public static CheckboxWrapper _chkautostart;
	public static CheckboxWrapper _chkradioaudio;
	public static CheckboxWrapper _chkheadsetaudio;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
	public static ComboBoxWrapper _cmbpttcom;
	public static MenuItemWrapper.MenuBarWrapper _mnumain;
	public static ComboBoxWrapper _cmbip;
	public static boolean alwaysOnTop;
	public static Timer audioTimer;
	public static SliderWrapper _sldheadsetaudioin;
	public static SliderWrapper _sldheadsetaudioout;
	public static SliderWrapper _sldradioaudioin;
	public static SliderWrapper _sldradioaudioout;
	public static boolean debugEnabled;
	public static boolean loopbackEnabled;
	public static Map menuItems;
	public static prxtxshared rigLink;
	public static List comPorts;
	public static main _main;

	/**
	 * Handles all main GUI initialisation.
	 */
	public static class ResumableSub_SetMainGUI extends BA.ResumableSub {
		jareccore parent;

		String text = "";

		int index = 0;

		MenuItemWrapper.CheckMenuItemWrapper menuItem = null;

		int loopStep1;

		int loopLimit1;

		int loopStep2;

		int loopLimit2;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// Each break runs the next state in this same call; each return suspends until Sleep
			// resumes this object; state -1 ends the sub.
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					text = "";
					// Populate IP addresses
					parent._cmbip.getItems().AddAll(_main.ipAddresses);
					// Sleep(0) hands control back to the message loop between steps so the GUI can
					// update. The next state is assigned after the call, which still takes effect
					// because the resume is queued to run later.
					Common.Sleep(ba, this, 0);
					this.state = 32;
					return;

				case 1:
					// Populate COM ports
					this.state = 4;
					loopStep1 = 1;
					// With an empty port list the limit is -1, so the loop body never runs and
					// both combos stay empty.
					loopLimit1 = comPorts.getSize() - 1;
					index = 0;
					this.state = 38;
					break;

				case 3:
					this.state = 39;
					parent._cmbcatcom.getItems().Add(comPorts.Get(index));
					parent._cmbpttcom.getItems().Add(comPorts.Get(index));
					break;

				case 4:
					// Baud rates
					this.state = 7;
					loopStep2 = 1;
					loopLimit2 = _main.baudRates.length - 1;
					index = 0;
					this.state = 40;
					break;

				case 6:
					this.state = 41;
					// With at least one integer digit, no fraction digits and no grouping, 115200
					// becomes "115200" rather than "115,200". This text must match selectedBaud
					// for the lookup in state 19.
					text = Common.NumberFormat2(_main.baudRates[index], 1, 0, 0, false);
					parent._cmbbaudrate.getItems().Add(text);
					break;

				case 7:
					// Set menu options
					this.state = 8;
					menuItem = new MenuItemWrapper.CheckMenuItemWrapper();
					menuItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore.menuItems.Get("mnuRTS")));
					menuItem.setSelected(_main.rtsEnabled);
					menuItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore.menuItems.Get("mnuDTR")));
					menuItem.setSelected(_main.dtrEnabled);
					menuItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore.menuItems.Get("mnuDebug")));
					menuItem.setSelected(debugEnabled);
					menuItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							((CheckMenuItem) jareccore.menuItems.Get("mnuAudioLoopback")));
					menuItem.setSelected(loopbackEnabled);
					menuItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore.menuItems.Get("mnuTCPaudio")));
					menuItem.setSelected(_main.tcpAudioEnabled);
					menuItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore.menuItems.Get("mnuAutoPON")));
					menuItem.setSelected(_main.autoPowerOn);
					menuItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							((CheckMenuItem) jareccore.menuItems.Get("mnuAutoPOFF")));
					menuItem.setSelected(_main.autoPowerOff);
					// The mnuAutoInfo wrapper stays in menuItem; its enabled and selected state is
					// set in states 8 to 13.
					menuItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(), ((CheckMenuItem) jareccore.menuItems.Get("mnuAutoInfo")));
					break;

				case 8:
					// Auto info depends on the SET_AUTOINFO preference
					this.state = 13;
					// If prefs is not initialized, neither branch is taken and the item's enabled
					// state is left as it was.
					if (_main.prefs.IsInitialized() && _main.prefs.GetDefault("SET_AUTOINFO", "").equals(""))
						this.state = 10;
					else if (_main.prefs.IsInitialized() && !_main.prefs.GetDefault("SET_AUTOINFO", "").equals(""))
						this.state = 12;
					break;

				case 10:
					this.state = 13;
					// With no SET_AUTOINFO value, auto info is forced off and saved, and the item
					// is disabled so it cannot be turned back on.
					_main.autoInfo = false;
					_main.prefs.Put("bAutoInfo", _main.autoInfo);
					rigLink.persistSettings();
					menuItem.setEnabled(false);
					break;

				case 12:
					this.state = 13;
					menuItem.setEnabled(true);
					break;

				case 13:
					this.state = 14;
					// This must run before menuItem is reassigned to mnuOnTop below.
					menuItem.setSelected(_main.autoInfo);
					menuItem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							((CheckMenuItem) jareccore.menuItems.Get("mnuOnTop")));
					menuItem.setSelected(jareccore.alwaysOnTop);
					jareccore.refreshTunerMenu(_mnumain);
					break;

				case 14:
					// Set TCP/IP server parameters
					this.state = 19;
					// A port of 0 leaves the text field as it was.
					if (_main.tcpPort != 0)
						this.state = 16;
					break;

				case 16:
					this.state = 19;
					_txttcpport.setText(BA.NumberToString(_main.tcpPort));
					break;

				case 19:
					// Set baud rate combo box
					this.state = 20;
					// IndexOf gives -1 when the stored baud rate is not among the items.
					_cmbbaudrate.setSelectedIndex(_cmbbaudrate.getItems().IndexOf(_main.selectedBaud));
					break;

				case 20:
					// Set CAT port combo box
					this.state = 25;
					if (!_main.catCom.equals(""))
						this.state = 22;
					break;

				case 22:
					this.state = 25;
					// The stored CAT port is passed through readConfigValue first, so the combo
					// item must match that result, not the raw setting.
					_cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(jareccore.readConfigValue(_main.catCom)));
					break;

				case 25:
					this.state = 26;
					break;

				case 26:
					// Set PTT port combo box
					this.state = 31;
					if (!_main.pttCom.equals(""))
						this.state = 28;
					break;

				case 28:
					this.state = 31;
					_cmbpttcom.setSelectedIndex(_cmbpttcom.getItems().IndexOf(jareccore.readConfigValue(_main.pttCom)));
					break;

				case 31:
					// Misc settings
					this.state = -1;
					_txtptttimeout.setText(BA.NumberToString(_main.pttTimeout));
					_chkradioaudio.setChecked(_main.radioAudio);
					_chkheadsetaudio.setChecked(_main.headsetAudio);
					// The audio timer runs only while at least one of the radio or headset audio
					// paths is enabled.
					audioTimer
							.setEnabled(_main.headsetAudio == true || _main.radioAudio == true ? true : false);
					_sldradioaudioin.setValue(_main.radioAudioInLevel);
					_sldradioaudioout.setValue(_main.radioAudioOutLevel);
					_sldheadsetaudioin.setValue(_main.headsetAudioInLevel);
					_sldheadsetaudioout.setValue(_main.headsetAudioOutLevel);
					// The modulation and speaker meters start at zero until the timer updates
					// them.
					jareccore.setModulationLevel((float) (0));
					_pgbspklevel.setProgress(0);
					_chkautostart.setChecked(_main.autoStart);
					break;

				case 32:
					this.state = 1;
					_cmbip.setSelectedIndex(_cmbip.getItems().IndexOf(_main.selectedIp));
					Common.Sleep(ba, this, 0);
					this.state = 33;
					return;

				case 33:
					this.state = 1;
					jareccore.populateRadioAudioIn();
					Common.Sleep(ba, this, 0);
					this.state = 34;
					return;

				case 34:
					this.state = 1;
					jareccore.populateRadioAudioOut();
					Common.Sleep(ba, this, 0);
					this.state = 35;
					return;

				case 35:
					this.state = 1;
					jareccore.populateHeadsetAudioIn();
					Common.Sleep(ba, this, 0);
					this.state = 36;
					return;

				case 36:
					this.state = 1;
					jareccore.populateHeadsetAudioOut();
					Common.Sleep(ba, this, 0);
					this.state = 37;
					return;

				case 37:
					this.state = 1;
					comPorts = jareccore.listSerialPorts();
					// The port list is re-read and both combos are emptied first, so re-running
					// this sub does not add the same ports twice.
					parent._cmbcatcom.getItems().Clear();
					parent._cmbpttcom.getItems().Clear();
					break;

				case 38:
					this.state = 4;
					// The step is always 1 here, so only the ascending test can pass. The loop
					// covers indices 0 to size-1.
					if (((loopStep1) > 0 && (index) <= (loopLimit1))
							|| ((loopStep1) < 0 && (index) >= (loopLimit1)))
						this.state = 3;
					break;

				case 39:
					this.state = 38;
					index = 0 + index + loopStep1;
					break;

				case 40:
					this.state = 7;
					if (((loopStep2) > 0 && (index) <= (loopLimit2))
							|| ((loopStep2) < 0 && (index) >= (loopLimit2)))
						this.state = 6;
					break;

				case 41:
					this.state = 40;
					index = 0 + index + loopStep2;
					break;
				}
			}
		}
	}
}
