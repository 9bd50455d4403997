package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
	
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);

        public static boolean loopbackEnabled;
        public static JFX jfx;

        // Main form related
	public static Form _mainform;
        public static double ancLeftMenu;
        public static double ancTopMenu;

	// Message box related
	public static Form frmMsgBox;
	
	// SWR window related
	public static Form frmSWR;
	public static Form _mainform2;
	public static CheckboxWrapper _chkqsy;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
	public static prxtxshared helper;
	public static boolean enable20kHz;
	public static boolean qsyEnabled;
	public static CanvasWrapper _cvsswr;
	public static ButtonWrapper _btnmsgboxcancel;
	public static ButtonWrapper _btnmsgboxok, _btnmsgboxok2;
	public static LabelWrapper _lblmsgbox;
	public static CheckboxWrapper _chk20khz;
	public static ComboBoxWrapper _cmbscansteps;
	
	public static cssutils cssu;
	public static main _main;
	
	public static String showSwrWindow() throws Exception{ 
		// A second call while the SWR window is already open does nothing, so the window and its
		// grid are never rebuilt over a visible one.
		if (frmSWR.IsInitialized() && frmSWR.getVisible())
                    return "";

		// A band limit of zero means no ITU region has been chosen yet. The chart has nothing to
		// span without it.
		if (_main.bandLimit == 0) {
			showErrorMessage("Set band limits (ITU region) first!");
			return "";
                }
		// A connection still in progress also counts as connected here.
		if (_main.connected==false && !_main.connecting) {
			showErrorMessage("This command can be used only when connected to the radio!");
			return "";
                }
		frmSWR.Initialize(ba, "frmSWR", 710, 410);
		frmSWR.getRootPane().LoadLayout(ba, "swr");
		frmSWR.setTitle("SWR measurement for the current band");
		frmSWR.setAlwaysOnTop(true);
		frmSWR.SetFormStyle("TRANSPARENT");
		frmSWR.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
		frmSWR.setBackColor(jfx.Colors.Transparent);
		cssu._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node)(frmSWR.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent)));
		frmSWR.SetOwner(_mainform2);
		// grid of the SWR chart
		_cvsswr.DrawLine(0,295,600,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-20,600,295-20,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-40,600,295-40,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-60,600,295-60,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-80,600,295-80,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-100,600,295-100,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-160,600,295-160,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-195,600,295-195,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-220,600,295-220,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,295-250,600,295-250,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,0,600,0,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(0,0,0,295,jfx.Colors.Gray,1);
		
		// Vertical lines every 60 px across the 600 px width give ten equal columns.
		_cvsswr.DrawLine(60,0,60,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(120,0,120,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(180,0,180,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(240,0,240,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(300,0,300,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(360,0,360,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(420,0,420,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(480,0,480,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(540,0,540,295,jfx.Colors.Gray,1);
		_cvsswr.DrawLine(600,0,600,295,jfx.Colors.Gray,1);

		// Items are added each time the window is built. Index 0 selects "AUTO".
		_cmbscansteps.getItems().AddAll(helper.splitToList("AUTO,10,20,30,50,100", ","));
		_cmbscansteps.setSelectedIndex(0);

		frmSWR.Show();
		_chkqsy.setChecked(qsyEnabled);
		_chk20khz.setChecked(enable20kHz);

		// Aligns the bottom edge with the bottom of _mainform2 and centres it horizontally. For
		// example, a left of 100 and a width of 800 with a 710 px window give 100 + 45 = 145.
		frmSWR.setWindowTop(_mainform2.getWindowTop() + _mainform2.getWindowHeight() - frmSWR.getWindowHeight());
		frmSWR.setWindowLeft(_mainform2.getWindowLeft() + (_mainform2.getWindowWidth() - frmSWR.getWindowWidth())/2);
		frmSWR.setAlwaysOnTop(true);
		
		return "";
	}
	
	public static boolean showMessageBox(Form tform, String mboxStr, String txtOK, String txtCANCEL) throws Exception{
		// More than four newline-separated tokens switch to the larger layout so long text fits.
		if (helper.countTokens(mboxStr, "\n")>4) {
			frmMsgBox.Initialize(ba, "frmMsgBox", 420,390);
			frmMsgBox.getRootPane().LoadLayout(ba, "msgboxbig");
			}
		 else {
			frmMsgBox.Initialize(ba, "frmMsgBox", 300,170);
			frmMsgBox.getRootPane().LoadLayout(ba, "msgbox");
		}

		frmMsgBox.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
		frmMsgBox.setAlwaysOnTop(true);
		frmMsgBox.SetFormStyle("TRANSPARENT");
		frmMsgBox.setBackColor(jfx.Colors.Transparent);
		cssu._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node)(frmMsgBox.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent)));
		
		_btnmsgboxok.setText(txtOK);
                // The tag is cleared before showing, so an "OK" left from an earlier box cannot
                // make this one return true.
                _btnmsgboxok.setTag("");
                _lblmsgbox.setText(mboxStr);
                _lblmsgbox.setStyle(_lblmsgbox.getStyle()+"-fx-text-alignment: center");
                // An empty cancel text gives a single-button box. Only _btnmsgboxok2 stays
                // visible, and it shows the OK text.
                if (txtCANCEL.equals("")) {
                    _btnmsgboxok2.setVisible(true);
                    _btnmsgboxok2.setText(txtOK);
                    _btnmsgboxcancel.setVisible(false);
                    _btnmsgboxok.setVisible(false);
                    }
                else
                    _btnmsgboxcancel.setText(txtCANCEL);
                frmMsgBox.SetOwner(tform);
		// Centred on _mainform at the stored anchor position, whichever form is passed as owner.
		frmMsgBox.setWindowLeft(ancLeftMenu + (_mainform.getWidth()-frmMsgBox.getWidth())/2);
		frmMsgBox.setWindowTop(ancTopMenu + (_mainform.getHeight()-frmMsgBox.getHeight())/2);
		// Blocks until the box is closed. The result is then read from the OK button's tag.
		frmMsgBox.ShowAndWait();
	    if (_btnmsgboxok.getTag().equals("OK")) {
                return true;
                }
            else
                {
                return false;
                }
	}

	public static boolean showMessageBoxOnMain(String s, String t, String u) throws Exception {
		return showMessageBox(_mainform, s, t, u);
	}
	public static String _mic_level(int level) throws Exception{
		
		return "";
	}
	
	public static String _mnuaudioloopback_selectedchange(boolean state) throws Exception{
		if (state==true) loopbackEnabled = true;
		else loopbackEnabled = false;
		// Switching loopback either way resets the modulation level and the speaker meter to zero.
		setModulationLevel(0.0F);
		_pgbspklevel.setProgress(0);
		updateNetAudioLabel();
		return "";
	}

	public static String _mnuautoinfo_selectedchange(boolean state) throws Exception{
		return "";
	}
	
	public static String _mnuautopoff_selectedchange(boolean state) throws Exception{
		if (state==true) _main.autoPoffEnabled = true;
		else _main.autoPoffEnabled = false;
		// The setting is stored under "bAutoPOFF" and written out at once, so it survives a
		// restart.
		_main.settings.Put("bAutoPOFF", _main.autoPoffEnabled);
		helper.saveSettings();
		return "";
	}
	
	public static String _mnuautopon_selectedchange(boolean state) throws Exception{
		if (state==true) _main.autoPonEnabled = true;
		else _main.autoPonEnabled = false;
		// The setting is persisted immediately under "bAutoPON", the same way as auto power-off.
		_main.settings.Put("bAutoPON", _main.autoPonEnabled);
		helper.saveSettings();
		return "";
	}

}
