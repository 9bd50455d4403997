package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {
	public static boolean loopbackEnabled;

	// JFX components
	public static JFX jfx;

	public static Form mainForm;
	public static Form catTestForm;
	public static Form othersForm;

	// Speaker level progress bar
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;

	public static AudioStreamer audioStreamer;
	public static AudioStreamer audioStreamerOut;
	public static prxtxshared rigLink;

	// Button references
	public static ButtonWrapper _btnclear;
	public static ButtonWrapper _btnmeter;
	public static ButtonWrapper _btnremovecmd;
	public static ButtonWrapper _btnstore;
	public static ButtonWrapper _btnptt;
	public static ButtonWrapper _btnsend;
	public static ButtonWrapper _btnreadall;
	public static ButtonWrapper _btnreadone;
	// Label and UI references
	public static LabelWrapper _lblai;
	public static LabelWrapper _lblainame;
	public static LabelWrapper _lblrxd;
	public static LabelWrapper _lbltxd;
	public static ImageViewWrapper _imgmeter;
	public static LabelWrapper _lblmeter;
	public static ButtonWrapper _btndown;
	public static ButtonWrapper _btnmemory;
	public static ButtonWrapper _btntune;
	public static ButtonWrapper _btnmute;
	public static ButtonWrapper _btnkeyer;
	// Text input fields for macros
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro0;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro1;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro2;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro3;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro4;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro5;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro6;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro7;
	public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
	public static LabelWrapper _lblutc;
	public static ButtonWrapper _btnpttlock;
	public static ButtonWrapper _btnfast;
	public static ButtonWrapper _btnup;
	public static LabelWrapper _lblrxname;
	public static LabelWrapper _lbltxname;
	public static ButtonWrapper _btnband;
	public static ButtonWrapper _btnwaterfall;
	public static main _main;

	public static Class<?> getObject() { return jareccore.class; }

	public static class _remoteudpsocket {
		public boolean IsInitialized;
		public String remhost;
		public int remport;
		/**
		 * A freshly initialized socket has an empty host and port 0 until filled in.
		 */
		public void Initialize() {
			IsInitialized = true;
			remhost = "";
			remport = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _pattern {
		public boolean IsInitialized;
		public String paramname;
		public List bytes;
		/**
		 * Each call replaces the byte list with a new empty List, dropping any earlier entries.
		 */
		public void Initialize() {
			IsInitialized = true;
			paramname = "";
			bytes = new List();
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	// Enable or disable the command test controls
	public static String setControlsEnabled(boolean enabled) throws Exception {
		_btnmeter.setEnabled(enabled);
		_btnsend.setEnabled(enabled);
		_btnclear.setEnabled(enabled);
		_btnremovecmd.setEnabled(enabled);
		_btnstore.setEnabled(enabled);
		_btnreadone.setEnabled(enabled);
		_btnreadall.setEnabled(enabled);
		_btnptt.setEnabled(enabled);
		// Only disabling greys the AI label. Enabling leaves its style unchanged.
		if (Common.Not(enabled)) {
			_lblai.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
		}
		return "";
	}

	// Enable or disable the controls of whichever form is visible
	public static String setLinkActive(boolean enabled) throws Exception {
		// The main form is checked first, so if both forms are visible only the main controls
		// change. If neither is visible, nothing happens.
		if (mainForm.IsInitialized() && mainForm.getVisible()) {
			setHelpVisible(enabled);
		} else if (catTestForm.IsInitialized() && catTestForm.getVisible()) {
			setControlsEnabled(enabled);
		}
		return "";
	}

	public static String resetMeter() throws Exception {
		// reset the meter
		_imgmeter.SetImage(jfx.LoadImage(File.getDirAssets(), "meter.png").getObject());
		setLinkActive(true);
		_lblmeter.setTextColor(jfx.Colors.White);
		return "";
	}

	// Enable or disable main radio controls and update labels
	public static String setHelpVisible(boolean enabled) throws Exception {
		_btnmemory.setEnabled(enabled);
		_btnband.setEnabled(enabled);
		_btnkeyer.setEnabled(enabled);
		_btnmute.setEnabled(enabled);
		
		
		// An empty SET_PTT setting means no PTT method is configured, so the PTT buttons stay
		// disabled whatever the link state. Only visible buttons are touched here.
		if (main.settings.GetDefault("SET_PTT", "").equals("")) {
			if (_btnptt.IsInitialized() && _btnptt.getVisible()) {
				_btnptt.setEnabled(false);
			}
			if (_btnpttlock.IsInitialized() && _btnpttlock.getVisible()) {
				_btnpttlock.setEnabled(false);
			}
		} else {
			if (_btnptt.IsInitialized() && _btnptt.getVisible()) {
				_btnptt.setEnabled(enabled);
			}
			if (_btnpttlock.IsInitialized() && _btnpttlock.getVisible()) {
				_btnpttlock.setEnabled(enabled);
			}
		}
		_btnptt.setEnabled(enabled);
		_btnpttlock.setEnabled(enabled);
		_btntune.setEnabled(enabled);
		_btnfast.setEnabled(enabled);
		_btndown.setEnabled(enabled);
		_btnup.setEnabled(enabled);
		_btnmeter.setEnabled(enabled);
		// An unsupported waterfall stays disabled even when the link is active, and the tooltip
		// tells the user why.
		if (Common.Not(rigLink.isWaterfallSupported())) {
			_btnwaterfall.setEnabled(false);
			_btnwaterfall.setTooltipText("Waterfall not supported for the selected radio");
		} else {
			_btnwaterfall.setEnabled(enabled);
			_btnwaterfall.setTooltipText("Toggle Waterfall display");
		}

		if (enabled) {
			_lblrxname.setTextColor(jfx.Colors.White);
			_lbltxname.setTextColor(jfx.Colors.White);
			_lblainame.setTextColor(jfx.Colors.White);
			// Enabling resets the meter level to zero so a stale reading is not shown after
			// reconnecting.
			rigLink.setMeterLevel(0.0, 1);
			_lblmeter.setTextColor(jfx.Colors.White);
			_lblutc.setTextColor(jfx.Colors.RGB(255, 165, 0));
		} else {
			_lblai.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
			_lblrxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
			_lbltxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
			_lblutc.setTextColor(jfx.Colors.DarkGray);
			_lblrxname.setTextColor(jfx.Colors.DarkGray);
			_lbltxname.setTextColor(jfx.Colors.DarkGray);
			_lblainame.setTextColor(jfx.Colors.DarkGray);
			_lblmeter.setTextColor(jfx.Colors.DarkGray);
			_btnband.setText("BAND");
			// Disabling also clears the band shown for the currently selected radio, with 0.0 as
			// the frequency.
			rigLink.setRadioBand(main.radioNames[main.radioIndex], 0.0);
		}
		return "";
	}

	// Split a hex string into comma-separated byte pairs and send it; odd lengths are ignored
	public static String setDisplayText(String items) throws Exception {
		String rx, cmd = "";
		// Hex text must have an even length. An odd length returns "" without sending, while an
		// empty string passes the check and sends an empty command.
		if (items.length() / 2.0 != Common.Round(items.length() / 2.0)) {
			return cmd;
		}
		rx = "";
		// Each pass takes two characters and prefixes them with a comma, so "0A1B2C" becomes
		// ",0A,1B,2C", leading comma included, before it goes to sendCommand.
		for (int i = 0; i <= items.length() - 1; i = i + 2) {
			rx = rx + "," + items.substring(i, i + 2);
		}
		return rigLink.sendCommand(rx);
	}

	// Application runtime error handler
	public static boolean _application_error(B4AException e, String Message) throws Exception {
		return true;
	}

	// Handle incoming audio
	public static String _astreamcliaudio_newdata(byte[] buffer) throws Exception {
		// Incoming client audio is decoded before playback. The streamer receives frames, not raw
		// network bytes.
		byte[] frame = rigLink.audioCodec.decodeFrame(buffer);
		audioStreamer.writeData(frame);
		return "";
	}

	// Handle incoming data
	public static String _astreamcom_newdata(byte[] buffer) throws Exception {
		rigLink._astreamcom_newdata(buffer);
		return "";
	}

	// Handle server error
	public static String _astreamnetsrv_error() throws Exception {
		rigLink._astreamnetsrv_error();
		return "";
	}

	//Handle server data
	public static String _astreamnetsrv_newdata(byte[] buffer) throws Exception {
		rigLink._astreamnetsrv_newdata(buffer);
		return "";
	}

	//Server terminated
	public static String _astreamnetsrv_terminated() throws Exception {
		rigLink._astreamnetsrv_terminated();
		return "";
	}


	// Handle audio stream inside the server
	public static String _astreamsrvaudio_newdata(byte[] buffer) throws Exception {
		// The incoming buffer is decoded once, and the decoded frame drives the modulation level
		// whichever output path follows.
		byte[] frame = rigLink.audioCodec.decodeFrame(buffer);
		setModulationLevel(rigLink.convertSamples(frame, true));
		if (loopbackEnabled) {
			// The speaker level bar is only updated in the _op_srv_v3 server mode. Other modes
			// skip it even with loopback on.
			if (main.serverMode == main._op_srv_v3) {
				_pgbspklevel.setProgress(rigLink.convertSamples(frame,false));
			}
			// Loopback echoes the raw buffer as received, not the decoded frame, so the peer gets
			// back exactly what it sent.
			main.outStream.Write(buffer);
		} else {
			// Without loopback, the decoded frame is played locally instead of being echoed.
			audioStreamerOut.writeData(frame);
		}
		return "";
	}

	public static String _bntotherscancel_click() throws Exception {
		othersForm.Close();
		return "";
	}

	// Append a macro to the keyer text
	public static String _btnaddmacro0_click() throws Exception {
		// A space is always inserted first, so an empty keyer text ends up starting with a space.
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro0.getText());
		return "";
	}

	public static String _btnaddmacro1_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro1.getText());
		return "";
	}

	public static String _btnaddmacro2_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro2.getText());
		return "";
	}

	public static String _btnaddmacro3_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro3.getText());
		return "";
	}

	public static String _btnaddmacro4_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro4.getText());
		return "";
	}

	public static String _btnaddmacro5_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro5.getText());
		return "";
	}

	public static String _btnaddmacro6_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro6.getText());
		return "";
	}

	public static String _btnaddmacro7_click() throws Exception {
		_txtkeyer.setText(_txtkeyer.getText() + " " + _txtmacro7.getText());
		return "";
	}

	public static String _btnautotune_action() throws Exception {
		if (Common.Not(main.connected)) {
			showErrorMessage("You are not connected to BTMLC");
			return "";
		}
		return "";
	}
}
