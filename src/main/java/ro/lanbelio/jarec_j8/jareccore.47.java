package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

/**
 * Shared state for the knob panel. The touch handler below reads and writes these statics, and the
 * main module's fields, directly.
 */
public class jareccore {
 public static prxtxshared rigLink;
 public static main _main;
 public static JFX jfx;
 public static PaneWrapper.ConcretePaneWrapper _pnlknob;
 public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel;
 public static ButtonWrapper _btnmeter;
 public static ButtonWrapper _btntune;
 public static ButtonWrapper _btndown;
 public static ButtonWrapper _btnfast;
 public static ButtonWrapper _btnband;
 public static LabelWrapper _lblfast;
 public static int _touch_action_down;
 public static int _touch_action_move_notouch;
 public static int _touch_action_up;
 public static int selectedIndex;

 /**
  * Resumable touch handler. Each case sets the next state before doing its work. A Sleep saves a
  * state in 214–222 and returns, and resume continues from that state. A plain return ends the
  * handler.
  */
 public static class ResumableSub_pnlKnobPanel_Touch extends BA.ResumableSub {
  jareccore parent;
  int _action;
  float _x;
  float _y;
  float _radius = 0f;
  float _knbrad = 0f;
  float _w = 0f;
  long _tim = 0L;
  String _s = "";
  String _stp = "";
  NodeWrapper.MouseEventWrapper _moe = null;

  @Override
  public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
state = 1;
_radius = 0f;
_knbrad = 0f;
_knbrad = (float) (_pnlknob.getWidth()/2.0);
_w = (float) (_pnlknobpanel.getWidth()/2.0);
_tim = 0L;
// Distance of the touch from the panel centre. The same half-width _w is used on both axes, so
// this assumes a square panel.
_radius = (float) (Common.Sqrt(Common.Power(_x-_w,2)+Common.Power(_y-_w,2)));
_s = "";
_stp = "";
break;

                    case 1:
state = 6;
// A touch outside the knob circle clears the selection, but processing still goes on to the
// quadrant tests.
if (_radius>_knbrad) {
state = 3;
}
break;

                    case 3:
// touch outside the knob: no selection
state = 6;
selectedIndex = (int) (999);
break;

                    case 6:
state = 7;
break;

                    case 7:
state = 12;
// Down and up set and clear _knobheld. The auto-repeat wait loops poll this flag to find out when
// the touch is released.
if (_action==_touch_action_down) {
state = 9;
break;
}
if (_action==_touch_action_up) {
state = 11;
}
break;

                    case 9:
state = 12;
_main._knobheld = true;
break;

                    case 11:
state = 12;
_main._knobheld = false;
break;

                    case 12:
state = 213;
// Quadrants are split at the knob half-width on both axes. A point exactly on a boundary matches
// no branch and does nothing.
if (_radius<_knbrad) {
state = 14;
break;
}
if (_x<_knbrad && _y<_knbrad) {
state = 16;
break;
}
if (_x>_knbrad && _y<_knbrad) {
state = 79;
break;
}
if (_x<_knbrad && _y>_knbrad) {
state = 142;
break;
}
if (_x>_knbrad && _y>_knbrad) {
state = 185;
}
break;

                    case 14:
// inside the knob: rotary
state = 213;
selectedIndex = (int) (0);
// This is forwarded for every action, not only a release.
_pnlknob_mousereleased(_action,_x,_y);
break;

                    case 16:
// top-left quadrant: step the frequency down
state = 17;
break;

                    case 17:
state = 77;
if (_action==_touch_action_move_notouch) {
state = 19;
break;
}
if (_action==_touch_action_down) {
state = 21;
break;
}
if (_action==_touch_action_up) {
state = 76;
}
break;

                    case 19:
state = 77;
break;

                    case 21:
state = 22;
break;

                    case 22:
state = 25;
// Black text on this button means not connected. The up quadrant checks _btnmeter instead, and
// tune and FAST check for DarkGray.
if (_btndown.getTextColor().equals(JFX.Colors.Black)) {
state = 24;
}
break;

                    case 24:
state = 25;
_showerrormessage("Please connect to the radio first");
return;

                    case 25:
state = 26;
_s = rigLink.getValue("FREQ");
break;

                    case 26:
state = 31;
// A non-numeric FREQ reading, such as an empty one, ends the handler without a message.
if (Common.Not(Common.IsNumber(_s))) {
state = 28;
}
break;

                    case 28:
state = 31;
return;

                    case 31:
state = 32;
break;

                    case 32:
state = 35;
if (_btnband.getText().equals("CB")) {
state = 34;
}
break;

                    case 34:
state = 35;
// The CB band steps by whole channels. It keeps the first four digits and forces the tail to 5000.
// For example, 27186300 becomes 27185000, minus 10000 gives 27175000. FREQ must have at least four
// characters.
_s = _s.substring((int) (0),(int) (4))+"5000";
_s = BA.NumberToString(Double.parseDouble(_s)-10000);
// No decimals and no grouping, so the rig receives a plain integer string.
_s = Common.NumberFormat2(Double.parseDouble(_s),(int) (1),(int) (0),(int) (0),Common.False);
rigLink.sendCommand("SET_FREQ",_s);
_handlecommand("FREQ",_s);
Common.Sleep(ba, this, (int) (500));
// State 214 returns after the sleep, so the CB path ends here and never reaches the normal step
// below.
state = 214;
return;

                    case 35:
state = 40;
if (_main._fastmode) {
state = 37;
break;
}
state = 39;
break;

                    case 37:
state = 40;
// Fast mode uses ten times the step. For example, a step of 100 becomes 1000.
_stp = BA.NumberToString(10*_main._tuningstep);
break;

                    case 39:
state = 40;
_stp = BA.NumberToString(_main._tuningstep);
break;

                    case 40:
state = 74;
// The limit check uses the unsnapped frequency minus one step. The frequency actually sent is the
// snapped one.
if (rigLink.isFrequencyAllowed(BA.NumberToString(Double.parseDouble(_s)-Double.parseDouble(_stp)))) {
state = 42;
break;
}
state = 73;
break;

                    case 42:
state = 43;
rigLink.clearPending();
// Snap to a multiple of the step, then subtract one step. For example, 14074230 with step 100
// becomes 100 × Round(140742.3) = 14074200, and 14074100 is sent.
_s = BA.NumberToString(Double.parseDouble(_stp)*Common.Round(Double.parseDouble(_s)/Double.parseDouble(_stp)));
_s = Common.NumberFormat2(Double.parseDouble(_s)-Double.parseDouble(_stp),(int) (1),(int) (0),(int) (0),Common.False);
rigLink.sendCommand("SET_FREQ",_s);
_handlecommand("FREQ",_s);
_tim = DateTime.getNow();
break;

                    case 43:
// first step, then wait before auto-repeat
state = 52;
// Initial delay before auto-repeat starts: 700 ms going down, 600 ms going up. Polling with
// Sleep(1) lets the up event clear _knobheld, and the handler then ends.
if (DateTime.getNow()<_tim+700L) {
state = 45;
}
break;

                    case 45:
state = 46;
break;

                    case 46:
state = 51;
if (Common.Not(_main._knobheld)) {
state = 48;
}
break;

                    case 48:
state = 51;
return;

                    case 51:
state = 43;
Common.Sleep(ba, this, (int) (1));
state = 215;
return;

                    case 52:
// auto-repeat while the touch is held
state = 71;
// Repeat one step every 150 ms while held. The value is already a multiple of the step, so no
// snapping is needed.
if (_main._knobheld) {
state = 54;
}
break;

                    case 54:
state = 55;
break;

                    case 55:
state = 70;
if (rigLink.isFrequencyAllowed(BA.NumberToString(Double.parseDouble(_s)-Double.parseDouble(_stp)))) {
state = 57;
break;
}
// Reaching a disallowed frequency during repeat stops silently. Only the first step shows an
// error.
state = 69;
break;

                    case 57:
state = 58;
_s = Common.NumberFormat2(Double.parseDouble(_s)-Double.parseDouble(_stp),(int) (1),(int) (0),(int) (0),Common.False);
rigLink.sendCommand("SET_FREQ",_s);
_handlecommand("FREQ",_s);
_tim = DateTime.getNow();
break;

                    case 58:
state = 67;
if (DateTime.getNow()<_tim+150L) {
state = 60;
}
break;

                    case 60:
state = 61;
break;

                    case 61:
state = 66;
if (Common.Not(_main._knobheld)) {
state = 63;
}
break;

                    case 63:
state = 66;
return;

                    case 66:
state = 58;
Common.Sleep(ba, this, (int) (1));
state = 216;
return;

                    case 67:
state = 70;
break;

                    case 69:
state = 70;
return;

                    case 70:
state = 52;
break;

                    case 71:
state = 74;
break;

                    case 73:
state = 74;
_showerrormessage("Invalid frequency: "+_s);
return;

                    case 74:
state = 77;
break;

                    case 76:
state = 77;
break;

                    case 77:
state = 213;
break;

                    case 79:
// top-right quadrant: step the frequency up
state = 80;
break;

                    case 80:
state = 140;
if (_action==_touch_action_move_notouch) {
state = 82;
break;
}
if (_action==_touch_action_down) {
state = 84;
break;
}
if (_action==_touch_action_up) {
state = 139;
}
break;

                    case 82:
state = 140;
break;

                    case 84:
state = 85;
break;

                    case 85:
state = 88;
if (_btnmeter.getTextColor().equals(JFX.Colors.Black)) {
state = 87;
}
break;

                    case 87:
state = 88;
_showerrormessage("Please connect to the radio first");
return;

                    case 88:
state = 89;
_s = rigLink.getValue("FREQ");
break;

                    case 89:
state = 94;
if (Common.Not(Common.IsNumber(_s))) {
state = 91;
}
break;

                    case 91:
state = 94;
return;

                    case 94:
state = 95;
break;

                    case 95:
state = 98;
if (_btnband.getText().equals("CB")) {
state = 97;
}
break;

                    case 97:
state = 98;
_s = _s.substring((int) (0),(int) (4))+"5000";
_s = BA.NumberToString(Double.parseDouble(_s)+10000);
_s = Common.NumberFormat2(Double.parseDouble(_s),(int) (1),(int) (0),(int) (0),Common.False);
rigLink.sendCommand("SET_FREQ",_s);
_handlecommand("FREQ",_s);
// State 217 returns after the sleep, so the CB up-step also skips the normal step path.
Common.Sleep(ba, this, (int) (2));
state = 217;
return;

                    case 98:
state = 103;
if (_main._fastmode) {
state = 100;
break;
}
state = 102;
break;

                    case 100:
state = 103;
_stp = BA.NumberToString(10*_main._tuningstep);
break;

                    case 102:
state = 103;
_stp = BA.NumberToString(_main._tuningstep);
break;

                    case 103:
state = 137;
if (rigLink.isFrequencyAllowed(BA.NumberToString(Double.parseDouble(_s)+Double.parseDouble(_stp)))) {
state = 105;
break;
}
state = 136;
break;

                    case 105:
state = 106;
_s = BA.NumberToString(Double.parseDouble(_stp)*Common.Round(Double.parseDouble(_s)/Double.parseDouble(_stp)));
_s = Common.NumberFormat2(Double.parseDouble(_s)+Double.parseDouble(_stp),(int) (1),(int) (0),(int) (0),Common.False);
rigLink.sendCommand("SET_FREQ",_s);
_handlecommand("FREQ",_s);
_tim = DateTime.getNow();
break;

                    case 106:
state = 115;
if (DateTime.getNow()<_tim+600L) {
state = 108;
}
break;

                    case 108:
state = 109;
break;

                    case 109:
state = 114;
if (Common.Not(_main._knobheld)) {
state = 111;
}
break;

                    case 111:
state = 114;
return;

                    case 114:
state = 106;
Common.Sleep(ba, this, (int) (1));
state = 218;
return;

                    case 115:
state = 134;
if (_main._knobheld) {
state = 117;
}
break;

                    case 117:
state = 118;
break;

                    case 118:
state = 133;
if (rigLink.isFrequencyAllowed(BA.NumberToString(Double.parseDouble(_s)+Double.parseDouble(_stp)))) {
state = 120;
break;
}
state = 132;
break;

                    case 120:
state = 121;
_s = Common.NumberFormat2(Double.parseDouble(_s)+Double.parseDouble(_stp),(int) (1),(int) (0),(int) (0),Common.False);
rigLink.sendCommand("SET_FREQ",_s);
_handlecommand("FREQ",_s);
_tim = DateTime.getNow();
break;

                    case 121:
state = 130;
if (DateTime.getNow()<_tim+150L) {
state = 123;
}
break;

                    case 123:
state = 124;
break;

                    case 124:
state = 129;
if (Common.Not(_main._knobheld)) {
state = 126;
}
break;

                    case 126:
state = 129;
return;

                    case 129:
state = 121;
Common.Sleep(ba, this, (int) (1));
state = 219;
return;

                    case 130:
state = 133;
break;

                    case 132:
state = 133;
return;

                    case 133:
state = 115;
break;

                    case 134:
state = 137;
break;

                    case 136:
state = 137;
_showerrormessage("Invalid frequency: "+_s);
return;

                    case 137:
state = 140;
break;

                    case 139:
state = 140;
break;

                    case 140:
state = 213;
break;

                    case 142:
// bottom-left quadrant: antenna tuner
state = 143;
break;

                    case 143:
state = 183;
if (_action==_touch_action_move_notouch) {
state = 145;
break;
}
if (_action==_touch_action_down) {
state = 147;
break;
}
if (_action==_touch_action_up) {
state = 174;
}
break;

                    case 145:
state = 183;
break;

                    case 147:
state = 148;
break;

                    case 148:
state = 151;
if (_btntune.getTextColor().equals(JFX.Colors.DarkGray)) {
state = 150;
}
break;

                    case 150:
state = 151;
_showerrormessage("Please connect to the radio first");
return;

                    case 151:
state = 172;
if (_main._tunertype==_main._tuner_none) {
state = 153;
break;
}
if (_main._tunertype==_main._tuner_transceiver) {
state = 155;
break;
}
if (_main._tunertype==_main._tuner_external) {
state = 165;
break;
}
if (_main._tunertype==_main._tuner_btmlc) {
state = 171;
}
break;

                    case 153:
state = 172;
_showerrormessage("No tuner available");
break;

                    case 155:
state = 156;
break;

                    case 156:
state = 163;
// An empty SET_ATU setting means this transceiver has no command for an internal tuner.
if (_main._settings.GetDefault("SET_ATU", "").equals("")) {
state = 158;
break;
}
if (rigLink.getValue("ATU").equals("OFF")) {
state = 160;
break;
}
state = 162;
break;

                    case 158:
state = 163;
_showerrormessage("No internal tuner available for this transceiver!");
return;

                    case 160:
state = 163;
_showerrormessage("Internal tuner is OFF!");
return;

                    case 162:
state = 163;
rigLink.sendCommand("SET_ATU","TUNE");
_btntune.setText("TUNING...");
_btntune.setTextColor(JFX.Colors.Red);
// "TUNING..." stays shown for 3 s and is restored to TUNE in state 220.
Common.Sleep(ba, this, (int) (3000));
state = 220;
return;

                    case 163:
state = 172;
break;

                    case 165:
state = 166;
break;

                    case 166:
state = 169;
// In CLI mode the press is only reported, and the handler returns without keying the transmitter
// or changing power or mode.
if (_main._opmode==_main._op_cli) {
state = 168;
}
break;

                    case 168:
state = 169;
rigLink.sendCliCommand("TUNER=PRESSED");
return;

                    case 169:
// remember the current power and mode, switch to tuning settings and key the transmitter
state = 172;
// These saved values are restored only by the matching up event in the external-tuner branch. An
// up without a prior down restores whatever values were saved earlier.
_main._savedtxpower = rigLink.getValue("TXPWR");
_main._savedmode = rigLink.getValue("MODE");
rigLink.sendCommand("SET_TXPWR",_main._tunetxpower);
rigLink.sendCommand("SET_MODE",_main._tunemode);
// A new, empty event object is passed only to reuse the PTT handlers.
_moe = new NodeWrapper.MouseEventWrapper();
_btnptt_mousepressed(_moe);
break;

                    case 171:
state = 172;
_showerrormessage("BTMLC control not yet implemented");
break;

                    case 172:
state = 183;
break;

                    case 174:
state = 175;
break;

                    case 175:
state = 182;
if (_main._tunertype==_main._tuner_external) {
state = 177;
}
break;

                    case 177:
state = 178;
break;

                    case 178:
state = 181;
if (_main._opmode==_main._op_cli) {
state = 180;
}
break;

                    case 180:
state = 181;
rigLink.sendCliCommand("TUNER=RELEASED");
return;

                    case 181:
// release the transmitter and restore the saved mode and power
state = 182;
// The transmitter is released before mode and power are restored, so the rig is no longer keyed
// when they are changed.
_moe = new NodeWrapper.MouseEventWrapper();
_btnptt_mousereleased(_moe);
rigLink.sendCommand("SET_MODE",_main._savedmode);
rigLink.sendCommand("SET_TXPWR",_main._savedtxpower);
break;

                    case 182:
state = 183;
break;

                    case 183:
state = 213;
break;

                    case 185:
// bottom-right quadrant: FAST toggle
state = 186;
break;

                    case 186:
// Only down toggles FAST. Up and other actions do nothing here.
state = 212;
if (_action==_touch_action_move_notouch) {
state = 188;
break;
}
if (_action==_touch_action_down) {
state = 190;
}
break;

                    case 188:
state = 212;
break;

                    case 190:
state = 191;
break;

                    case 191:
state = 194;
if (_btnfast.getTextColor().equals(JFX.Colors.DarkGray)) {
state = 193;
}
break;

                    case 193:
state = 194;
_showerrormessage("Please connect to the radio first");
return;

                    case 194:
state = 211;
if (_main._fastmode) {
state = 196;
break;
}
state = 204;
break;

                    case 196:
state = 197;
_main._fastmode = false;
_lblfast.setTextColor(JFX.Colors.DarkGray);
Common.Sleep(ba, this, (int) (200));
state = 221;
return;

                    case 197:
state = 202;
// An empty FAST value means the rig reports no FAST state, so only the local mode changes.
if (rigLink.getValue("FAST").equals("") == false) {
state = 199;
}
break;

                    case 199:
state = 202;
rigLink.sendCommand("SET_FAST","OFF");
break;

                    case 202:
state = 211;
break;

                    case 204:
state = 205;
_main._fastmode = true;
// Orange marks FAST as active, and DarkGray marks it as inactive.
_lblfast.setTextColor(JFX.Colors.RGB((int) (255),(int) (165),(int) (0)));
Common.Sleep(ba, this, (int) (200));
state = 222;
return;

                    case 205:
state = 210;
if (rigLink.getValue("FAST").equals("") == false) {
state = 207;
}
break;

                    case 207:
state = 210;
rigLink.sendCommand("SET_FAST","ON");
break;

                    case 210:
state = 211;
break;

                    case 211:
state = 212;
break;

                    case 212:
state = 213;
break;

                    case 213:
state = -1;
break;

                    // Resume points after a Sleep. 214 and 217 return at once, ending the CB
                    // steps. The others loop back to their wait or finish step.
                    case 214:
state = 35;
return;

                    case 215:
state = 43;
break;

                    case 216:
state = 58;
break;

                    case 217:
state = 98;
return;

                    case 218:
state = 106;
break;

                    case 219:
state = 121;
break;

                    case 220:
state = 163;
_btntune.setText("TUNE");
_btntune.setTextColor(JFX.Colors.White);
break;

                    case 221:
state = 197;
break;

                    case 222:
state = 205;
break;

                    default:
break;
}}

}
}
}
