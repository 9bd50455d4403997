package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {

	public static BA ba;
	static {
		ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
		
	}
	public static JFX jfx;
	public static Form mainForm;
	public static String panelStylePrefix;
	public static TextInputControlWrapper.TextFieldWrapper _txttcpport;
	public static TextInputControlWrapper.TextFieldWrapper _txtptttimeout;
	public static ButtonWrapper _btnstart;
	public static LabelWrapper _lblip;
	public static Form catTestForm;
	public static PaneWrapper.ConcretePaneWrapper _pnlmain;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
	public static ComboBoxWrapper _cmbip;
	public static AudioStreamer audioStreamer;
	public static AudioStreamer audioStreamerOut;
	public static String panelBackgroundColor;
	public static prxtxshared rigLink;
	public static ListViewWrapper _lvvalue;
	public static ListViewWrapper _lvrecdata;
	public static ButtonWrapper _btnconnect;
	public static ButtonWrapper _btnsendcw;
	public static ButtonWrapper _btnstopcw;
	public static main _main;
	public static boolean startServer() throws Exception{
		int rgg = 0;
		int paddedVal = 0;
		String addr = "";
		// Closing any previous listener first lets a restart bind to a new port.
		if (_main.serverSocket.IsInitialized()) {
			_main.serverSocket.Close();
		}
		//validate hardware info
		if (_main.connectionMode==_main._op_srv_v3 && Common.Not(connectSerialPorts())) {
			logDebug("Init serial port(s) failed!");
			return false;
		}
		//PTT timeout
		rgg = 0;
		// Fractional input is truncated by the int cast, so "90.7" becomes 90.
		if (Common.IsNumber(_txtptttimeout.getText().trim())) {
			rgg = (int) Double.parseDouble(_txtptttimeout.getText().trim());
			// A value above 60 needs confirmation only when it differs from the stored one.
			// Resubmitting the current value saves it without asking.
			if (rgg>60 && rgg!=_main.pttTimeout) {
				//ask for confirmation
				if (showMessageBox(jareccore.mainForm, "Are you sure?", "YES", "NO") == false) {_txtptttimeout.setText(BA.NumberToString(_main.pttTimeout)); return false;
				} else {_main.pttTimeout = (int) Double.parseDouble(_txtptttimeout.getText().trim());}
			}
			else {_main.pttTimeout = (int) rgg;}
			_main.settings.Put("iPTTtimeout", _main.pttTimeout);
		}
		else {showErrorMessage("Invalid PTT timeout value!"); return false;}
		if (Common.IsNumber(_txttcpport.getText())) {
			// Abs makes "-8080" valid as 8080. The range check runs on the double, so "0.5" is
			// rejected, while "80.9" passes and is stored as 80.
			double port = Common.Abs(Double.parseDouble(_txttcpport.getText()));
			if (port<1 || port>65535) {
				showErrorMessage("Invalid TCP port!"); return false;
			}
			_main.serverPort = (int) Common.Abs(Double.parseDouble(_txttcpport.getText()));
			_main.settings.Put("nwPort", _main.serverPort);
			// The link is reset before the new socket starts listening.
			rigLink.resetLink();
			try {
				_main.serverSocket.Initialize(jareccore.ba, _main.serverPort, "myCATSrvSocket");
				_main.serverSocket.Listen();
				_pnlmain.setStyle(panelStylePrefix+"-fx-background-color: "+panelBackgroundColor);
				addr ="";
				
				// Loopback and IPv6 entries (those containing ':') are blanked in the shared list,
				// not removed, so it keeps its length and indexes. Blank entries still reach the
				// combo box.
				for (int i = 0; i<=_main.localAddresses.getSize()-1; i++) {
					addr = BA.ObjectToString(_main.localAddresses.Get(i));
					if (addr.contains("127.0.0.") || addr.contains(":") || addr==null) { _main.localAddresses.Set(i, "");}
				}
				_cmbip.getItems().Clear();
				_cmbip.getItems().AddAll(_main.localAddresses);
				// Blanked entries still count here, so this branch fails only when localAddresses
				// is empty.
				if (_cmbip.getItems().getSize()>0){
					// If several entries match, the last one wins. If none match, the selection is
					// left unchanged.
					for (int i=0;i<=_cmbip.getItems().getSize()-1; i++) {
						if (_main.selectedLocalIp.equals(BA.ObjectToString(_cmbip.getItems().Get(i)))) {
							_cmbip.setSelectedIndex(i);;
						}
					}
					
				} else {
					showErrorMessage("No local network interface availabe!");
					return false;
				}
				_lblip.setText("Listening on");
			} catch (Exception e) {
				jareccore.ba.setLastException(e);
				showErrorMessage("This port is in use.");
				_main.serverSocket.Close();
				mainForm.setBackColor(jareccore.jfx.Colors.Black);
				_pnlmain.setStyle(panelStylePrefix+"-fx-background-color: #202020;");
				_txttcpport.setText("");
				_btnstart.setEnabled(true);
				return false;
			}
		}
		else {
			showErrorMessage("Invalid TCP port!"); return false;
		}
		// This is set only when every check and the listen succeed.
		_main.serverActive = true;
		return true;
	}
	public static String _stop_action() throws Exception{
		logDebug("stop action");
		// Audio is stopped before the radio and the link are shut down.
		stopAudio();
		shutdownRadio();
		if (_main.connectionMode==_main._op_srv) {
			rigLink.stopServerLink();
		} else if (_main.connectionMode==_main._op_srv_v3) {
			rigLink.stopServerLink();;
		} else if (_main.connectionMode==_main._op_cli) {
			rigLink.stopClientLink();
			// Only client mode resets the connect button, and only while it shows a "DISC" label.
			if (_btnconnect.getText().contains("DISC")) {_btnconnect.setText("CONNECT");_btnconnect.setId("connect"); }
		}
		setModulationLevel(0);
		if (_pgbspklevel.IsInitialized()) {_pgbspklevel.setProgress(0);}
		return "";
	}
	public static String stopAudio() throws Exception{
		// If neither streamer is initialized, this returns early and skips the level resets at the
		// end.
		if (Common.Not(audioStreamer.IsInitialized()) && Common.Not(audioStreamerOut.IsInitialized())) {return "";}
		try {
			resetProgress();
			if (audioStreamer.IsInitialized()) {
				audioStreamer.stopPlayer();
				audioStreamer.stopRecorder();			}
			if (audioStreamerOut.IsInitialized()) {
				audioStreamerOut.stopPlayer();
				audioStreamerOut.stopRecorder();			}
			if (_main.connectionMode==_main._op_cli && audioStreamer.IsInitialized()) {
				if (_main.separateAudioSockets) {
					_main.connectSocket.Close();
					if (_main.clientSocket.IsInitialized()) {_main.clientSocket.Close(); }
				} else {
					if (_main.streamSocket.IsInitialized()) {_main.streamSocket.Close(); }
				}
			} else if (_main.connectionMode==_main._op_srv || (_main.connectionMode==_main._op_srv_v3 && audioStreamerOut.IsInitialized())) {
				if (_main.separateAudioSockets) {
					_main.serverConnection.Close();
					if (_main.serverDataSocket.IsInitialized()) {_main.serverDataSocket .Close(); }
					if (_main.clientSocket.IsInitialized()) {_main.clientSocket.Close(); }
				} else {
					if (_main.streamSocket.IsInitialized()) {_main.streamSocket.Close(); }
				}
			}
			logDebug("audio stopped");
		} catch (Exception e) {
			jareccore.ba.setLastException(e);
			logDebug("error stopping audio: " + Common.LastException(jareccore.ba).getMessage());
		}
		setModulationLevel(0);
		_pgbspklevel.setProgress(0);
		return "";
	}
	public static String updateCwButtons() throws Exception{
		if (_main.connectionMode==_main._op_ctl || _main.connectionMode==_main._op_cli) {
			_btnsendcw.setEnabled(true);
			_btnstopcw.setEnabled(false);
		} else if (_main.connectionMode==_main._op_srv) {
			rigLink.sendCommand("CW=STOP");
		}
		// In _op_srv and _op_ctl modes, PTT is released when cwState is 1 or 3.
		if (_main.connectionMode==_main._op_srv || _main.connectionMode==_main._op_ctl) {	if (_main.cwState==1 ||_main.cwState==3 ) {	rigLink.sendParam("SET_PTT", "OFF");}
		}
		return "";
	}
	public static String scrollListsToEnd() throws Exception{
		if (Common.Not(catTestForm.IsInitialized()) || Common.Not(catTestForm.getVisible())) {return "";}
		// With an empty list this passes -1.
		_lvrecdata.setSelectedIndex(_lvrecdata.getItems().getSize()-1);
		_lvvalue.setSelectedIndex(_lvvalue.getItems().getSize()-1);
		_lvrecdata.ScrollTo(_lvrecdata.getItems().getSize()-1);
		_lvvalue.ScrollTo(_lvvalue.getItems().getSize()-1);
		return "";
	}
	public static String _timdisconnect_tick() throws Exception{
		logDebug("disconnect client because of session timeout");
		// The timeout reuses the Start button handler to end the session.
		_btnstart_action();
		return "";
	}
	public static String _tmrauthtimeout_tick() throws Exception{
		rigLink._tmrauthtimeout_tick();
		return "";
	}
	public static String _tmrfreq_tick() throws Exception{
		// The timer disables itself, so it fires once per enable.
		_main._tmrfreq.setEnabled(false);
		_main.freqActive = false;
		return "";
	}
	public static String _tmrheartbeatcli_tick() throws Exception{
		rigLink._tmrheartbeatcli_tick();
		return "";
	}
	public static String _tmrheartbeatsrv_tick() throws Exception{
		rigLink._tmrheartbeatsrv_tick();
		return "";
	}
}
