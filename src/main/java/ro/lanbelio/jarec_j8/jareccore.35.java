package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import b4j.example.cssutils;

public class jareccore {
    // Keyboard shortcuts: the key code is read after a zero-length sleep, then dispatched.
    public static class ResumableSub_KeyDown_Filter extends BA.ResumableSub {
        jareccore parent;
        NodeWrapper.ConcreteEventWrapper _e;

        public ResumableSub_KeyDown_Filter(jareccore parent, NodeWrapper.ConcreteEventWrapper wrapper) {
            this.parent = parent;
            _e = wrapper;
        }

        Reflection _r = null;
        String _keycode = "";
        String _s = "";
        NodeWrapper.MouseEventWrapper _m = null;
        String _value = "";

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.Sleep(ba, this, 0);
                        // Set after the Sleep call, so the resume that follows the zero-length
                        // sleep reads the key in state 67 before dispatching.
                        state = 67;
                        return;
                    case 1:
                        state = 66;
                        // The index returned selects the branch. A key code not in the list,
                        // including any digit key, goes to the default branch at state 59.
                        switch (BA.switchObjectToInt(_keycode, "CONTROL", "F", "M", "L", "P", "SPACE", "S", "T", "V", "C", "K", "UP", "DOWN", "T", "W")) {
                            case 0:
                                state = 3;
                                continue;
                            case 1:
                                state = 5;
                                continue;
                            case 2:
                                state = 21;
                                continue;
                            case 3:
                                state = 23;
                                continue;
                            case 4:
                                state = 25;
                                continue;
                            case 5:
                                state = 27;
                                continue;
                            case 6:
                                state = 29;
                                continue;
                            case 7:
                                state = 31;
                                continue;
                            case 8:
                                state = 33;
                                continue;
                            case 9:
                                state = 35;
                                continue;
                            case 10:
                                state = 37;
                                continue;
                            case 11:
                                state = 39;
                                continue;
                            case 12:
                                state = 47;
                                continue;
                            case 13:
                                state = 55;
                                continue;
                            case 14:
                                state = 57;
                                continue;
                            default:
                                state = 59;
                                continue;
                        }
                    case 3:
                        state = 66;
                        coarseStep = true;
                        continue;
                    case 5:
                        state = 6;
                        continue;
                    case 6:
                        state = 9;
                        // With the frequency form already open, the key is consumed and the
                        // routine stops here without rebuilding the form.
                        if (!freqInputForm.IsInitialized() || !freqInputForm.getVisible()) {
                            continue;
                        }
                        state = 8;
                        continue;
                    case 8:
                        state = 9;
                        _e.Consume();
                        return;
                    case 9:
                        state = 10;
                        _s = "  Parameter name: FREQ" + "\n";
                        _s = _s + "  Possible values: " + "\n" + "    " + _formatbandlist() + "\n";
                        _value = "";
                        _value = rigLink.getRigValue("FREQ");
                        // Breaks the comma-separated band list, and any other comma in the text,
                        // onto separate lines of the info label.
                        _s = _s.replace(",", ",\n");
                        // The form is recreated at 290 x 265 on each open; the centering further
                        // down uses these window sizes.
                        freqInputForm.Initialize(ba, "", 290.0, 265.0);
                        freqInputForm.getRootPane().LoadLayout(ba, "freqinput");
                        freqInputForm.SetOwner(mainForm3);
                        List stylesheets = freqInputForm.getStylesheets();
                        stylesheets.Add(File.GetUri(File.getDirAssets(), "jarec.css"));
                        _lblfreqinfo.setText(_s + "\n" + "  Enter desired frequency in MHz" + "\n");
                        _lblfreqinfo.setText(_lblfreqinfo.getText() + "   and mode(optional) ex: 3.705lsb");
                        freqInputForm.setAlwaysOnTop(true);
                        // Transparent form style, transparent back color and a transparent root
                        // pane background are set together, so no window chrome or fill shows
                        // around the loaded layout.
                        freqInputForm.SetFormStyle("TRANSPARENT");
                        freqInputForm.setBackColor(JFX.Colors.Transparent);
                        cssutils cssutils = cssHelper;
                        cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), freqInputForm.getRootPane().getObject()), (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
                        continue;
                    case 10:
                        state = 15;
                        // The CAT test form takes precedence as owner when it is visible.
                        // Otherwise mainForm3 stays the owner set while building the form.
                        if (catTestForm.IsInitialized() && catTestForm.getVisible()) {
                            state = 12;
                            continue;
                        } else if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
                            state = 14;
                            continue;
                        } else {
                            continue;
                        }
                    case 12:
                        state = 15;
                        freqInputForm.SetOwner(catTestForm);
                        continue;
                    case 14:
                        state = 15;
                        freqInputForm.SetOwner(mainForm3);
                        continue;
                    case 15:
                        state = 16;
                        freqInputForm.Show();
                        continue;
                    case 16:
                        state = 19;
                        if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
                            state = 18;
                            continue;
                        } else {
                            continue;
                        }
                    case 18:
                        state = 19;
                        // Centers the form over mainForm3. For example, a main window at left 100
                        // and width 800 with a form 290 wide gives 100 + (800 - 290) / 2 = 355.
                        freqInputForm.setWindowLeft(mainForm3.getWindowLeft() + ((mainForm3.getWindowWidth() - freqInputForm.getWindowWidth()) / 2.0));
                        freqInputForm.setWindowTop(mainForm3.getWindowTop() + ((mainForm3.getWindowHeight() - freqInputForm.getWindowHeight()) / 2.0));
                        continue;
                    case 19:
                        state = 66;
                        continue;
                    case 21:
                        state = 66;
                        _btnmute_click();
                        continue;
                    case 23:
                        state = 66;
                        _handlelkey();
                        continue;
                    case 25:
                        state = 66;
                        _btnpttlock_action();
                        continue;
                    case 27:
                        state = 66;
                        _btnptt_mousepressed(_m);
                        continue;
                    case 29:
                        state = 66;
                        _main._txmetermode = 0;
                        _showerrormessage("Tx meter set to SWR");
                        continue;
                    case 31:
                        state = 66;
                        _main._txmetermode = 1;
                        _showerrormessage("Tx meter set to POWER");
                        continue;
                    case 33:
                        state = 66;
                        _main._txmetermode = 1;
                        _showerrormessage("Tx meter set to VOLT");
                        continue;
                    case 35:
                        state = 66;
                        _btnconnect_click();
                        continue;
                    case 37:
                        state = 66;
                        _m = new NodeWrapper.MouseEventWrapper();
                        // Simulates a touch-down 30 px in from the bottom-right corner of the knob
                        // panel.
                        _pnlknobpanel_touch(_touch_action_down, (float) (_pnlknobpanel.getWidth() - 30.0), (float) (_pnlknobpanel.getHeight() - 30.0));
                        continue;
                    case 39:
                        state = 40;
                        _s = rigLink.getRigValue("FREQ");
                        // Steps the current rig frequency up by main._stepmhz. A reading of "7.1"
                        // with a step of 0.001 gives 7.101. A FREQ value that does not parse as a
                        // number throws here.
                        _s = BA.NumberToString(Double.parseDouble(_s) + main._stepmhz);
                        continue;
                    case 40:
                        state = 45;
                        // Only a frequency accepted by isValidFreq is sent. applyPending runs
                        // before SET_FREQ.
                        if (rigLink.isValidFreq(_s)) {
                            state = 42;
                            continue;
                        } else {
                            state = 44;
                            continue;
                        }
                    case 42:
                        state = 45;
                        rigLink.applyPending();
                        rigLink.sendCommand("SET_FREQ", _s);
                        continue;
                    case 44:
                        state = 45;
                        // Returns before state 66, so after an invalid frequency the key event is
                        // left unconsumed.
                        _showerrormessage("Invalid frequency!");
                        return;
                    case 45:
                        state = 66;
                        continue;
                    case 47:
                        state = 48;
                        _s = rigLink.getRigValue("FREQ");
                        // Same as the UP branch, with the step subtracted instead of added.
                        _s = BA.NumberToString(Double.parseDouble(_s) - main._stepmhz);
                        continue;
                    case 48:
                        state = 53;
                        if (rigLink.isValidFreq(_s)) {
                            state = 50;
                            continue;
                        } else {
                            state = 52;
                            continue;
                        }
                    case 50:
                        state = 53;
                        rigLink.applyPending();
                        rigLink.sendCommand("SET_FREQ", _s);
                        continue;
                    case 52:
                        state = 53;
                        _showerrormessage("Invalid frequency!");
                        return;
                    case 53:
                        state = 66;
                        continue;
                    case 55:
                        state = 66;
                        _m = new NodeWrapper.MouseEventWrapper();
                        // Simulates a touch-down 30 px in from the bottom-left corner of the knob
                        // panel.
                        _pnlknobpanel_touch(_touch_action_down, 30.0f, (float) (_pnlknobpanel.getHeight() - 30.0));
                        continue;
                    case 57:
                        state = 66;
                        _handlewkey();
                        continue;
                    case 59:
                        state = 60;
                        continue;
                    case 60:
                        state = 65;
                        // Only the last character of the JavaFX key name is tested. "DIGIT3" and
                        // "NUMPAD3" both select band "3", and so does any other unlisted key whose
                        // name ends in a digit, such as "F3".
                        if (Common.IsNumber(_keycode.substring(_keycode.length() - 1))) {
                            state = 62;
                            continue;
                        } else {
                            continue;
                        }
                    case 62:
                        state = 65;
                        rigLink.selectBand(_keycode.substring(_keycode.length() - 1));
                        continue;
                    case 65:
                        state = 66;
                        continue;
                    case 66:
                        state = -1;
                        // Every branch that reaches this state consumes the key, so it does not
                        // propagate further once handled.
                        _e.Consume();
                        continue;
                    case 67:
                        state = 1;
                        _r = new Reflection();
                        _r.Target = _e.getObject();
                        // The key name comes from the event's getCode through reflection. It is
                        // the KeyCode constant name, such as "UP" or "DIGIT5", which is the form
                        // the switch compares against.
                        _keycode = BA.ObjectToString(_r.RunMethod("getCode"));
                        _s = "";
                        _m = new NodeWrapper.MouseEventWrapper();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static JFX _jfx;
    public static Form catTestForm;
    public static Form mainForm3;
    public static Form freqInputForm;
    public static prxtxshared rigLink;
    public static cssutils cssHelper;
    public static LabelWrapper _lblfreqinfo;
    public static boolean coarseStep;
    public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel;
    public static int _touch_action_down;
    public static main _main;

    public static void _keyup_filter(NodeWrapper.ConcreteEventWrapper wrapper) throws Exception {
        new ResumableSub_KeyUp_Filter(null, wrapper).resume(ba, null);
    }
}
