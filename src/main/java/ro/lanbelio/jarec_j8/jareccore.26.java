package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {

	// -----------------------------------------------------------------------
	// Static state
	// -----------------------------------------------------------------------

	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore",  null);
	public static JFX jfx;

	public static Form mainForm;
	// Screen position of the main form, used to centre the download form over it.
	public static double anchorTop;
	public static double anchorLeft;
	public static Form mainForm3;
	public static Form downloadForm;
	// Owner of the download form when mainForm3 is not shown but this form is.
	public static Form catTestForm;
	public static MenuItemWrapper.MenuBarWrapper _mnuradio;
	public static ComboBoxWrapper _cmbbrand;
	public static prxtxshared rigLink;
	public static PaneWrapper.ConcretePaneWrapper _pnlgraph;
	public static CanvasWrapper _cvswaterfall;
	public static cssutils cssHelper;
	public static main _main;

	// -----------------------------------------------------------------------
	// Sub: DownloadRadioConfig
	// Downloads radios.lst (falling back to the bundled copy), loads it into
	// radiosMap, fills _cmbbrand and shows the download form centred over
	// the main form.
	// -----------------------------------------------------------------------
	public static class ResumableSub_DownloadRadioConfig extends BA.ResumableSub {
		public ResumableSub_DownloadRadioConfig(ro.lanbelio.jarec_j8.jareccore parent) {
			this.parent = parent;
		}
		ro.lanbelio.jarec_j8.jareccore parent;
		httpjob _job = null;
		File.OutputStreamWrapper _out = null;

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
						this.state = 4;
						// The visible mainForm3 loses always-on-top so the download form, set on
						// top later, can appear above it, and the radio menu is disabled for the
						// duration.
						if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 4;
						parent.mainForm3.setAlwaysOnTop(false);
						parent._mnuradio .setEnabled(false);
						if (true) break;

					case 4:
						this.state = 9;
						// A visible download form is closed before being initialized again, so
						// only one copy stays on screen.
						if (parent.downloadForm.IsInitialized() && parent.downloadForm.getVisible()) {
							this.state = 6;
						}
						if (true) break;

					case 6:
						this.state = 9;
						parent.downloadForm.Close();
						if (true) break;

					case 9:
						this.state = 10;
						parent.downloadForm.Initialize(ba, "", 330, 150);
						parent.downloadForm.getRootPane().LoadLayout(ba, "download");
						parent.downloadForm.getStylesheets().Add(File.GetUri(File.getDirAssets() ,"jarec.css"));
						_job = new httpjob();
						_job._initialize(ba, "", jareccore.getObject());
						_job.download("https://radio-configs.example/configs/v4/radios.lst");
						// Suspends here; resume is called again on the "jobdone" event with the
						// finished job as result[0], entering state 32.
						Common.WaitFor("jobdone", ba, this, null);
						this.state = 32;
						return;
					case 32:
						this.state = 10;
						_job = (httpjob)result[0];
						if (true) break;

					case 10:
						// Source order is the downloaded list, then the bundled asset, then
						// whatever radios.lst is already in appDir; the error branch copies
						// nothing.
						this.state = 17;
						if (_job.jobSucceeded) {
							this.state = 12;
						}
						else if (File.Exists(File.getDirAssets() ,"radios.lst")) {
							this.state = 14;
						}
						else {
							this.state = 16;
						}
						if (true) break;

					case 12:
						this.state = 17;
						_out = new File.OutputStreamWrapper();
						// Append is false, so a successful download replaces the previous
						// radios.lst.
						_out= File.OpenOutput(parent._main .appDir,"radios.lst",false);
						File.Copy2(_job.getResponseStream().getObject(), _out.getObject());
						_out.Close();
						if (true) break;

					case 14:
						this.state = 17;
						jareccore.logDebug("get radios list from local repo");
						File.Copy(File.getDirAssets() ,"radios.lst",parent._main .appDir,"radios.lst");
						if (true) break;

					case 16:
						this.state = 17;
						jareccore.logDebug("error downloading radios list: "+_job.errorMessage);
						if (true) break;

					case 17:
						this.state = 18;
						// The job is released on every branch, only after its response stream has
						// been copied.
						_job.release();
						parent._main .radiosMap = File.ReadMap(parent._main .appDir,"radios.lst");
						parent._cmbbrand .getItems().AddAll(jareccore.rigLink.splitList(BA.ObjectToString(parent._main .radiosMap.GetDefault("BRANDS","")),","));
						if (true) break;

					case 18:
						this.state = 23;
						// Selecting index 0 is done only when at least one brand was added.
						if (parent._cmbbrand .getItems().getSize()>0) {
							this.state = 20;
						}
						if (true) break;

					case 20:
						this.state = 23;
						parent._cmbbrand .setSelectedIndex((int) (0));
						if (true) break;

					case 23:
						this.state = 24;
						parent.downloadForm.SetFormStyle("TRANSPARENT");
						parent.downloadForm.setBackColor(parent.jfx.Colors.Transparent);
						cssutils._setbackgroundcolor(((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent.downloadForm.getRootPane().getObject())))),((JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), (javafx.scene.paint.Paint)(parent.jfx.Colors.Transparent)))));
						if (true) break;

					case 24:
						// Owner priority is mainForm3, then catTestForm, then mainForm.
						this.state = 31;
						if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) {
							this.state = 26;
						}
						else if (parent.catTestForm.IsInitialized() && parent.catTestForm.getVisible()) {
							this.state = 28;
						}
						else {
							this.state = 30;
						}
						if (true) break;

					case 26:
						this.state = 31;
						parent.downloadForm.SetOwner(parent.mainForm3);
						if (true) break;

					case 28:
						this.state = 31;
						parent.downloadForm.SetOwner(parent.catTestForm);
						if (true) break;

					case 30:
						this.state = 31;
						parent.downloadForm.SetOwner(parent.mainForm);
						if (true) break;

					case 31:
						this.state = -1;
						parent.downloadForm.setAlwaysOnTop(true);
						parent.downloadForm.Show();
						// Positioned after Show so the download form reports its real size; e.g.
						// anchorLeft 100, main width 800, form width 330 gives 100 + 470/2 = 335.
						parent.downloadForm.setWindowLeft((double) (parent.anchorLeft+(parent.mainForm.getWindowWidth()-parent.downloadForm.getWindowWidth())/(double)2));
						parent.downloadForm.setWindowTop((double) (parent.anchorTop+(parent.mainForm.getWindowHeight()-parent.downloadForm.getWindowHeight())/(double)2));
						if (true) break;
				}
			}
		}
	}
	// -----------------------------------------------------------------------
	// Sub: DrawFrequencyMarker
	// Draws the current span as a translucent vertical band and the tuned
	// frequency as a yellow line on the waterfall; clears the canvas first
	// when clear is true.
	// -----------------------------------------------------------------------
	public static String  drawFrequencyMarker(boolean _clear) throws Exception{
long _bandlow = 0L;
long _bandhigh = 0L;
long _pr1 = 0L;
double _bandcenter = 0;
double _markerx1 = 0;
double _markerw = 0;
double _markerx2 = 0;
try {
double _width = _pnlgraph.getWidth();
_bandlow = _main._basefreq + _main._spanlow;
_bandhigh = _main._basefreq + _main._spanhigh;
// Displayed frequency range of the waterfall
_pr1 = (long) (Double.parseDouble(_main._fromfreqtext)-Double.parseDouble(_main._tofreqtext));
_bandcenter = (_bandhigh + _bandlow) / 2.0;
// Maps a frequency to x from the "to" edge, e.g. width 1000 and 7,050,000 give 1000 * 50,000 /
// 200,000 = 250.
_markerx1 = _width*(_bandcenter-Double.parseDouble(_main._tofreqtext))/_pr1;
// A span from -1500 to +1500 gives a band 1000 * 3000 / 200,000 = 15 pixels wide, drawn as one
// line of that width centred on markerx1.
_markerw = _width*(_bandhigh-_bandlow)/_pr1;
_markerx2 = _width*(_main._basefreq-Double.parseDouble(_main._tofreqtext))/_pr1;
_pnlgraph.getHeight();
if (_clear) { 
_cvswaterfall.ClearRect(0.0, 0.0, _pnlgraph.getWidth(), _pnlgraph.getHeight());
 };
_cvswaterfall.DrawLine(_markerx1, 0.0, _markerx1, _pnlgraph.getHeight(), jfx.Colors.ARGB(70, 200, 255, 100), _markerw);
_cvswaterfall.DrawLine(_markerx2, 0.0, _markerx2, _pnlgraph.getHeight(), jfx.Colors.RGB(255, 255, 50), 2.0);
} 
       catch (Exception e66) {
			ba.setLastException(e66);
logDebug("Error drawing frequency marker");
 };
return "";
}

	public static void  promptForMode() throws Exception{
new ResumableSub_EnterPassword(null).resume(ba, null);
}
}
