package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;

public class jareccore
{

	public static JFX jfx;
	public static prxtxshared rigLink;
	public static boolean qsyEnabled;
	public static CanvasWrapper _cvsswr;
	public static LabelWrapper _lblswr0;
	public static LabelWrapper _lblswr1;
	public static LabelWrapper _lblswr10;
	public static LabelWrapper _lblswr2;
	public static LabelWrapper _lblswr3;
	public static LabelWrapper _lblswr4;
	public static LabelWrapper _lblswr5;
	public static LabelWrapper _lblswr6;
	public static LabelWrapper _lblswr7;
	public static LabelWrapper _lblswr8;
	public static LabelWrapper _lblswr9;
	public static CheckboxWrapper _chk20khz;
	public static ComboBoxWrapper _cmbscansteps;
	public static main _main;

	/**
	 * Resumable scan driven by the state field. Each Common.Sleep stores the state to resume at
	 * and returns; resume() re-enters the switch there. State -1 ends the sub.
	 */
	public static class ResumableSub_ScanSWR extends BA.ResumableSub {
		ro.lanbelio.jarec_j8.jareccore parent;
		anywheresoftware.b4j.objects.LabelWrapper[] _lbl = null;
		main._bandlimits _be = null;
		main._bandandpreferredmode _bm = null;
		main._bandlimits _bl = null;
		int _j = 0;
		double _d = 0;
		long _i = 0L;
		int _stp = 0;
		int _dly = 0;
		String _lutx = "";
		String _luty = "";
		String _ds = "";
		int labelStep;
		int labelLimit;
		long freqStep;
		long freqLimit;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// Each "if (true) break" leaves only the switch, not this loop, so control goes
			// straight on to the state just assigned.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_lbl = new anywheresoftware.b4j.objects.LabelWrapper[]{parent._lblswr0,parent._lblswr1,parent._lblswr2,parent._lblswr3,parent._lblswr4,parent._lblswr5,parent._lblswr6,parent._lblswr7,parent._lblswr8,parent._lblswr9,parent._lblswr10};
						// Saving FREQ here lets the rig be returned to the same frequency after
						// the scan.
						parent._main._swrindex = 0;
						// save the rig settings so they can be restored after the scan
						parent._main._savedtxpower = parent.rigLink.getSetting("TXPWR");
						parent._main._savedmode = parent.rigLink.getSetting("MODE");
						parent._main._rigfreq = parent.rigLink.getSetting("FREQ");
						parent.rigLink.sendCommand("SET_TXPWR",parent._main._txpowerconfig);
						parent.rigLink.sendCommand("SET_MODE",parent._main._scanmode.trim().toUpperCase());
						Common.Sleep(ba,this,100);
						this.state = 92;
						return;

					case 92:
						this.state = 1;
						parent._cvsswr.DrawRect(0.0,0.0,parent._cvsswr.getWidth(),parent._cvsswr.getHeight(),parent.jfx.Colors.Black,true,2.0);
						_be = new main._bandlimits();
						// The frequency is kept as a string; the band is looked up from its
						// whole-Hz value.
						_bm = parent.rigLink.getBandMode((long) Double.parseDouble(parent._main._rigfreq));
						if (true) break;

					case 1:
						this.state = 22;
						if (parent._chk20khz.getChecked()) {
							this.state = 3;
						} else {
							this.state = 17;
						}
						if (true) break;

					case 3:
						// scan +/- 20 kHz around the current frequency, clipped to the band limits
						this.state = 4;
						_be.lo = (long) (Double.parseDouble(parent._main._rigfreq) - 20000.0);
						_be.hi = (long) (Double.parseDouble(parent._main._rigfreq) + 20000.0);
						_bl = parent.rigLink.getBandLimits(_bm.band);
						if (true) break;

					case 4:
						this.state = 9;
						if (_be.lo < _bl.lo) {
							this.state = 6;
						}
						if (true) break;

					case 6:
						this.state = 9;
						_be.lo = _bl.lo;
						if (true) break;

					case 9:
						this.state = 10;
						if (true) break;

					case 10:
						this.state = 15;
						if (_be.hi > _bl.hi) {
							this.state = 12;
						}
						if (true) break;

					case 12:
						this.state = 15;
						_be.hi = _bl.hi;
						if (true) break;

					case 15:
						this.state = 22;
						if (true) break;

					case 17:
						this.state = 18;
						_be = parent.rigLink.getBandLimits(_bm.band);
						if (true) break;

					case 18:
						this.state = 21;
						// A zero band limit means the frequency is not in a known band; the scan
						// stops here.
						if (_be.lo == 0L || _be.hi == 0L) {
							this.state = 20;
						}
						if (true) break;

					case 20:
						this.state = 21;
						parent.showErrorMessage("This is not a HAM band!");
						return;

					case 21:
						this.state = 22;
						if (true) break;

					case 22:
						this.state = 23;
						_j = 0;
						_d = 0;
						if (true) break;

					case 23:
						this.state = 26;
						labelStep = 1;
						labelLimit = 10;
						_j = 0;
						this.state = 93;
						if (true) break;

					case 93:
						this.state = 26;
						if (labelStep > 0 && _j <= labelLimit || labelStep < 0 && _j >= labelLimit) {
							this.state = 25;
						}
						if (true) break;

					case 25:
						// frequency axis labels in MHz
						this.state = 94;
						// Axis labels in MHz with two decimals. For example, lo 14,000,000, hi
						// 14,350,000 and _j 4 give 14,140,000, shown as "14.14".
						_d = (_be.lo + _j * (_be.hi - _be.lo) / 10.0) / 1E06;
						_lbl[_j].setText(Common.NumberFormat2(_d,1,2,2,false));
						if (true) break;

					case 94:
						this.state = 93;
						_j = 0 + _j + labelStep;
						if (true) break;

					case 26:
						this.state = 27;
						_i = 0L;
						_stp = 0;
						_dly = 0;
						if (true) break;

					case 27:
						this.state = 34;
						// The per-step pause around PTT depends on the rig model and on qsy. It is
						// only used when qsy is disabled.
						if (parent._main._rigmodel.toLowerCase().contains("ft81")) {
							this.state = 29;
						} else if (Common.Not(parent.qsyEnabled)) {
							this.state = 31;
						} else {
							this.state = 33;
						}
						if (true) break;

					case 29:
						this.state = 34;
						_dly = 400;
						if (true) break;

					case 31:
						this.state = 34;
						_dly = 300;
						if (true) break;

					case 33:
						this.state = 34;
						_dly = 100;
						if (true) break;

					case 34:
						this.state = 35;
						parent.rigLink.sendCommand("SET_FREQ",BA.NumberToString(_be.lo));
						Common.Sleep(ba,this,100);
						this.state = 95;
						return;

					case 95:
						this.state = 35;
						if (true) break;

					case 35:
						this.state = 52;
						if (parent._cmbscansteps.getValue().equals("AUTO")) {
							this.state = 37;
						} else {
							this.state = 45;
						}
						if (true) break;

					case 37:
						this.state = 38;
						if (true) break;

					case 38:
						this.state = 43;
						if (parent.qsyEnabled) {
							this.state = 40;
						} else {
							this.state = 42;
						}
						if (true) break;

					case 40:
						this.state = 43;
						parent.rigLink.sendCommand("SET_PTT","ON");
						// AUTO picks a step for 50 points with qsy or 20 without. For example, a
						// 40 kHz window gives steps of 800 Hz or 2000 Hz.
						_stp = (int) Common.Round((_be.hi - _be.lo) / 50.0);
						Common.Sleep(ba,this,200);
						this.state = 96;
						return;

					case 96:
						this.state = 43;
						if (true) break;

					case 42:
						this.state = 43;
						_stp = (int) Common.Round((_be.hi - _be.lo) / 20.0);
						if (true) break;

					case 43:
						this.state = 52;
						if (true) break;

					case 45:
						this.state = 46;
						// A numeric choice is a point count, turned into a step in Hz below. For
						// example, a 350 kHz band with 10 gives 35000 Hz.
						_stp = (int) BA.ObjectToNumber(parent._cmbscansteps.getValue());
						if (true) break;

					case 46:
						this.state = 51;
						if (parent.qsyEnabled) {
							this.state = 48;
						} else {
							this.state = 50;
						}
						if (true) break;

					case 48:
						this.state = 51;
						parent.rigLink.sendCommand("SET_PTT","ON");
						_stp = (int) Common.Round((double) (_be.hi - _be.lo) / _stp);
						Common.Sleep(ba,this,500);
						this.state = 97;
						return;

					case 97:
						this.state = 51;
						if (true) break;

					case 50:
						this.state = 51;
						_stp = (int) Common.Round((double) (_be.hi - _be.lo) / _stp);
						if (true) break;

					case 51:
						this.state = 52;
						if (true) break;

					case 52:
						this.state = 53;
						// lookup tables mapping frequency index and SWR to canvas coordinates
						_lutx = "0=0,1=60,2=120,3=180,4=240,5=300,6=360,7=420,8=480,9=540,10=600";
						_luty = "1=0,1.1=20,1.2=40,1.3=60,1.4=80,1.5=100,2=160,3=200,5=220,10=250,100=270,1000=295";
						_d = 0;
						// Horizontal grid lines sit at 295 minus the _luty values. Vertical lines
						// follow _lutx every 60 px.
						parent._cvsswr.DrawLine(0.0,295.0,600.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,275.0,600.0,275.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,255.0,600.0,255.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,235.0,600.0,235.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,215.0,600.0,215.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,195.0,600.0,195.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,135.0,600.0,135.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,100.0,600.0,100.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,75.0,600.0,75.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,45.0,600.0,45.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,0.0,600.0,0.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(0.0,0.0,0.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(60.0,0.0,60.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(120.0,0.0,120.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(180.0,0.0,180.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(240.0,0.0,240.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(300.0,0.0,300.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(360.0,0.0,360.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(420.0,0.0,420.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(480.0,0.0,480.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(540.0,0.0,540.0,295.0,parent.jfx.Colors.Gray,1.0);
						parent._cvsswr.DrawLine(600.0,0.0,600.0,295.0,parent.jfx.Colors.Gray,1.0);
						// This marks the grid as drawn; both scan loops stop as soon as it becomes
						// false.
						parent._main._plotready = true;
						if (true) break;

					case 53:
						this.state = 86;
						// Only a rig model containing "ft450" with qsy enabled is stepped with
						// dial-up commands. Every other case sets the frequency directly.
						if (parent.qsyEnabled && parent._main._rigmodel.toLowerCase().contains("ft450")) {
							this.state = 55;
						} else {
							this.state = 67;
						}
						if (true) break;

					case 55:
						// step with dial-up commands; the original dial step is restored at the end
						this.state = 56;
						_i = _be.lo;
						_ds = "";
						_ds = parent.rigLink.getSetting("DIALSTEP");
						parent.rigLink.sendCommand("SET_DIALSTEP","200Hz");
						Common.Sleep(ba,this,200);
						this.state = 98;
						return;

					case 98:
						this.state = 56;
						// Dial-up count per point in 200 Hz units. For example, _stp 800 gives _j
						// 4, so each step moves the rig 800 Hz.
						_j = (int) Common.Round(_stp / 200.0);
						if (true) break;

					case 56:
						this.state = 65;
						if (_i < _be.hi) {
							this.state = 58;
						}
						if (true) break;

					case 58:
						this.state = 59;
						parent.rigLink.sendCommand("SET_DIALUP",BA.NumberToString(_j));
						// The rig is stepped relative to where it is, so _i keeps a local copy of
						// the frequency for plotting and for the loop test.
						_i += (long) (200 * _j);
						parent.handleCommand("FREQ",BA.NumberToString(_i));
						Common.Sleep(ba,this,100 + parent._main._dwellms);
						this.state = 99;
						return;

					case 99:
						this.state = 59;
						if (true) break;

					case 59:
						this.state = 64;
						// If _plotready has been cleared during the sleep, the scan leaves the
						// loop and goes straight to the settings restore.
						if (Common.Not(parent._main._plotready)) {
							this.state = 61;
						}
						if (true) break;

					case 61:
						this.state = 64;
						this.state = 65;
						if (true) break;

					case 64:
						this.state = 56;
						// Gives the position as 0..10 across the span. For example, lo 14,000,000,
						// hi 14,040,000 and _i 14,020,000 give 10*20000/40000 = 5, which _lutx
						// maps to x=300.
						_d = (double) (10L * (_i - _be.lo)) / (_be.hi - _be.lo);
						// The canvas y axis grows downward, so the SWR mapped through _luty is
						// subtracted from 295. For example, SWR 1.5 maps to 100 and is drawn at
						// y=195.
						parent._cvsswr.DrawCircle(parent.rigLink.interpolate(_lutx,_d),295.0 - parent.rigLink.interpolate(_luty,parent._main._calibration),2.0,parent.jfx.Colors.Green,true,1.0);
						if (true) break;

					case 65:
						this.state = 86;
						if (true) break;

					case 67:
						this.state = 68;
						if (true) break;

					case 68:
						this.state = 85;
						freqStep = _stp;
						freqLimit = _be.hi;
						_i = _be.lo;
						this.state = 100;
						if (true) break;

					case 100:
						this.state = 85;
						// The loop is inclusive of freqLimit, so the band's upper edge is measured
						// when the span divides evenly by the step.
						if (freqStep > 0L && _i <= freqLimit || freqStep < 0L && _i >= freqLimit) {
							this.state = 70;
						}
						if (true) break;

					case 70:
						this.state = 71;
						parent.rigLink.sendCommand("SET_FREQ",BA.NumberToString(_i));
						Common.Sleep(ba,this,10);
						this.state = 102;
						return;

					case 102:
						this.state = 71;
						parent.logDebug("swrfreq=" + BA.NumberToString(_i) + " - " + BA.ObjectToString(Boolean.valueOf(parent._main._swrreceived)));
						if (true) break;

					case 71:
						this.state = 74;
						if (Common.Not(parent.qsyEnabled)) {
							this.state = 73;
						}
						if (true) break;

					case 73:
						this.state = 74;
						// Without qsy the rig is keyed separately at each frequency and unkeyed
						// again after the point is drawn.
						parent.rigLink.sendCommand("SET_PTT","ON");
						parent.rigLink.sendCommand("SET_PTT","ON");
						Common.Sleep(ba,this,_dly);
						this.state = 103;
						return;

					case 103:
						this.state = 74;
						if (true) break;

					case 74:
						this.state = 75;
						Common.Sleep(ba,this,100 + parent._main._dwellms);
						this.state = 104;
						return;

					case 104:
						this.state = 75;
						if (true) break;

					case 75:
						this.state = 80;
						if (Common.Not(parent._main._plotready)) {
							this.state = 77;
						}
						if (true) break;

					case 77:
						this.state = 80;
						this.state = 85;
						if (true) break;

					case 80:
						this.state = 81;
						_d = (double) (10L * (_i - _be.lo)) / (_be.hi - _be.lo);
						parent._cvsswr.DrawCircle(parent.rigLink.interpolate(_lutx,_d),295.0 - parent.rigLink.interpolate(_luty,parent._main._calibration),2.0,parent.jfx.Colors.Green,true,1.0);
						if (true) break;

					case 81:
						this.state = 84;
						if (Common.Not(parent.qsyEnabled)) {
							this.state = 83;
						}
						if (true) break;

					case 83:
						this.state = 84;
						parent.rigLink.sendCommand("SET_PTT","OFF");
						parent.rigLink.sendCommand("SET_PTT","OFF");
						Common.Sleep(ba,this,_dly);
						this.state = 105;
						return;

					case 105:
						this.state = 84;
						if (true) break;

					case 84:
						this.state = 101;
						if (true) break;

					case 101:
						this.state = 100;
						_i = 0L + _i + freqStep;
						if (true) break;

					case 85:
						this.state = 86;
						if (true) break;

					case 86:
						this.state = 91;
						if (parent.qsyEnabled && parent._main._rigmodel.toLowerCase().contains("ft450")) {
							this.state = 88;
						}
						if (true) break;

					case 88:
						this.state = 91;
						// Runs under the same condition as the read in state 55, so _ds always
						// holds the rig's earlier dial step here.
						parent.rigLink.sendCommand("SET_DIALSTEP",_ds);
						if (true) break;

					case 91:
						// restore the rig settings saved before the scan
						this.state = -1;
						// PTT is released first, so the rig is unkeyed before its frequency, power
						// and mode are put back.
						parent.rigLink.sendCommand("SET_PTT","OFF");
						parent.rigLink.sendCommand("SET_FREQ",parent._main._rigfreq);
						parent.rigLink.sendCommand("SET_TXPWR",parent._main._savedtxpower);
						parent.rigLink.sendCommand("SET_MODE",parent._main._savedmode);
						// Cleared so that a later scan must draw the grid again before plotting.
						parent._main._plotready = false;
						if (true) break;

					default:
						if (true) break;
				}
			}
		}
	}
}
