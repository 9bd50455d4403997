package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;

public class jareccore {

	public static boolean enable20kHz;
	public static boolean qsyEnabled;
	//variables declarations
	public static JFX jfx;
    //components
	public static anywheresoftware.b4j.objects.CheckboxWrapper _chkradioaudio;
	public static anywheresoftware.b4j.objects.CheckboxWrapper _chkheadsetaudio;
	public static Timer audioTimer;
	public static prxtxshared rigLink;
	public static anywheresoftware.b4j.objects.CanvasWrapper _cvsswr;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr0;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr1;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr10;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr2;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr3;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr4;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr5;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr6;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr7;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr8;
	public static anywheresoftware.b4j.objects.LabelWrapper _lblswr9;
	public static main _main;
    
	/**
	 * Recomputes the SWR chart's frequency axis. When checked, the axis spans rig frequency ±20
	 * kHz, clipped to the band edges; otherwise it spans the whole band. The choice is stored and
	 * saved before any check, so it persists even when the method bails out.
	 */
	public static String _chk20khz_checkedchange(boolean Checked) throws Exception{
		double fRig = 0;
		double fStart = 0;
		double fStop = 0;
		double freqStep = 0;
		int i = 0;
		LabelWrapper[] lblswr = null;
		main._bandlimits b = null;
		lblswr = new LabelWrapper[11];
		
		main._bandlimits l = new main._bandlimits();
		
		lblswr[0]=_lblswr0;
		lblswr[1]=_lblswr1;
		lblswr[2]=_lblswr2;
		lblswr[3]=_lblswr3;
		lblswr[4]=_lblswr4;
		lblswr[5]=_lblswr5;
		lblswr[6]=_lblswr6;
		lblswr[7]=_lblswr7;
		lblswr[8]=_lblswr8;
		lblswr[9]=_lblswr9;
		lblswr[10]=_lblswr10;
		main._bandandpreferredmode b_m = null;
		
		main.frequency = rigLink.readSetting("FREQ");
		// The FREQ setting is parsed as a double and truncated to whole Hz. A non-numeric reading
		// throws here, before anything is changed.
		b_m = rigLink.getBandAndPreferredMode((long) (Double.parseDouble(main.frequency)));
		enable20kHz = Checked;
		main.settings.Put((Object)("bScan20KHz"),(Object)(enable20kHz));
		
		rigLink.saveSettings();
		
		if (Checked) {
			// For example, 14200000 Hz gives a window of 14180000 to 14220000.
			l.lo = (long) (Double.parseDouble(main.frequency)-20000);
			l.hi = (long) (Double.parseDouble(main.frequency)+20000);
			
			// keep the +/-20 kHz window inside the band edges
			b = rigLink.getBandLimits(b_m.band);
			if (l.lo < b.lo) {
				l.lo = b.lo;
			}
			if (l.hi > b.hi) {
				l.hi = b.hi;
			}
		} else {
			l = rigLink.getBandLimits(b_m.band);
			// Zero band limits mean the frequency is outside a HAM band. Returning here leaves the
			// labels and the canvas as they were.
			if (l.lo == 0 || l.hi == 0) {
				_showerrormessage("This is not a HAM band!");
				return "";
			}
		}
		
		// A black fill over the whole canvas erases the previous plot before the grid is redrawn.
		_cvsswr.DrawRect((int) (0),(int) (0), _cvsswr.getWidth(), _cvsswr.getHeight(), jfx.Colors.Black, true, (float) (2));
		
			fStart = l.lo;
			fStop = l.hi;
			// There are 11 labels and 10 intervals. A 40 kHz window gives a 4 kHz step, but two
			// decimals in MHz only resolve 10 kHz, so neighbouring labels can read the same.
			freqStep = (fStop - fStart)/10.0;
			for (i = 0; i <= 10; i++) {
			fRig = (fStart + i * freqStep)/1000000.0;
			lblswr[i].setText(Common.NumberFormat2(fRig, 1, 2, 2, false));
		}
			
		// Eleven horizontal lines are drawn at unevenly spaced heights: y = 295, 275, 255, 235,
		// 215, 195, 135, 100, 75, 45 and 0.
		double i1 = 295;
		int x1 = 0;
			
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 20;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 20;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 20;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 20;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 20;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 60;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 35;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 25;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 30;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
			i1 = i1 - 45;
			_cvsswr.DrawLine((float) (0), (float) (i1), (float) (600), (float) (i1), jfx.Colors.Gray, (float) (1));
						
			// Eleven vertical lines at x = 0, 60, …, 600 line up with the 11 frequency labels.
			_cvsswr.DrawLine((float) (0), (float) (0), (float) (0), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
			x1 = x1 + 60;
			_cvsswr.DrawLine((float) (x1), (float) (0), (float) (x1), (float) (295), jfx.Colors.Gray, (float) (1));
						
			return "";
	}

	public static String _chkautostart_checkedchange(boolean Checked) throws Exception {
		if (Checked) {
			_main.autoStart = true;
		
		} else {
			_main.autoStart = false;
		}
		_main.settings.Put((Object)("bAutoStart"),(Object)(_main.autoStart));
		rigLink.saveSettings();
		return "";
	}
	
	public static String _chkheadsetaudio_checkedchange(boolean Checked) throws Exception {

		// Headset audio is refused in _op_bri, and in _op_ctl while radio audio is off. The box is
		// unticked and nothing is saved.
		if (_main.operationMode == main._op_bri || (_main.operationMode == main._op_ctl && Common.Not(_main.useRadioAudio))) {
			if (Checked) {
				_chkheadsetaudio.setChecked(false);
			}
			_main.useHeadsetAudio = false;
			return "";
		}

		_main.useHeadsetAudio = Checked;
		
		// The audio timer runs while either audio source is on.
		audioTimer.setEnabled((_main.useHeadsetAudio || _main.useRadioAudio));

		
		_main.settings.Put((Object)("bUseHeadsetAudio"),(Object)(_main.useHeadsetAudio));
		
		rigLink.saveSettings();
		
		audioTimer.setEnabled((_main.useRadioAudio || _main.useHeadsetAudio));
		
		return "";
	}
	
	public static String _chkqsy_checkedchange(boolean Checked) throws Exception {
		qsyEnabled = Checked;
		_main.settings.Put((Object)("bQSYinTx"),(Object)(qsyEnabled));
		
		rigLink.saveSettings();		
		return "";
	}
	
		public static String _chkradioaudio_checkedchange(boolean Checked) throws Exception {
	//Radio audio can't be enabled while the operation mode is _op_bri
		if (_main.operationMode == main._op_bri) {
			if (Checked) {
				_chkradioaudio.setChecked(false);
			}
			// useRadioAudio and its stored setting stay unchanged.
			return "";
		}
		// Turning radio audio off does not clear headset audio here. The _op_ctl rule is only
		// applied when the headset box changes.
		_main.useRadioAudio = Checked;
		
		audioTimer.setEnabled((_main.useRadioAudio || _main.useHeadsetAudio));

		
		_main.settings.Put((Object)("bUseRadioAudio"),(Object)(_main.useRadioAudio));
		
		rigLink.saveSettings();
		
		audioTimer.setEnabled((_main.useRadioAudio || _main.useHeadsetAudio));
				
		return "";
	}
	
	public static String _chkreverse_checkedchange(boolean Checked) throws Exception {
		_main.reversePot = Checked;
		_main.settings.Put((Object)("bReversePot"),(Object)(_main.reversePot));
		rigLink.saveSettings();
		return "";
	}



	//End of Class
}
