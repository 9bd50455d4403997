package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.Shell;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static JFX _fx;
    public static Form _radioform;
    public static Form _cattestform;
    public static prxtxshared _shared;
    public static ButtonWrapper _btnreadall;
    public static ButtonWrapper _btnreadone;
    public static ImageViewWrapper _imgmeter;
    public static LabelWrapper _lblmeter;
    public static int _scrollsteps;
    public static PaneWrapper.ConcretePaneWrapper _pnlradio;
    public static PaneWrapper.ConcretePaneWrapper _pnlcattest;
    public static cssutils _css;
    public static main _main;

    // Builds the help text for a CAT parameter from its "name|values|default|..." definition.
    public static String _getparamhelp(String name) throws Exception {
        // Continues only when the list is initialized; uninitialized or empty definitions give "",
        // and a name with no matching entry gives "Not used".
        if (!Common.Not(main._paramdefs.IsInitialized())) {
            if (main._paramdefs.getSize() != 0) {
                int last = main._paramdefs.getSize() - 1;
                for (int index = 0; index <= last; index++) {
                    String entry = BA.ObjectToString(main._paramdefs.Get(index));
                    // An entry with no "|" makes indexOf return -1, and substring(0, -1) throws,
                    // so every definition needs at least three "|" separators.
                    if (entry.substring(0, entry.indexOf("|")).equals(name)) {
                        // Fields go name|values|valueText|..., so values lies between the first
                        // and second "|" and valueText between the second and third.
                        String rest = entry.substring(entry.indexOf("|") + 1);
                        String tail = rest.substring(rest.indexOf("|") + 1);
                        String valueText = tail.substring(0, tail.indexOf("|"));
                        String values = rest.substring(0, rest.indexOf("|"));
                        if (name.equals("FREQ")) {
                            List ranges = _shared._split(values, ",");
                            values = "";
                            int lastRange = ranges.getSize() - 1;
                            for (int rangeIndex = 0; rangeIndex <= lastRange; rangeIndex++) {
                                String range = BA.ObjectToString(ranges.Get(rangeIndex));
                                // Each FREQ range is "low-high" in Hz; the part before the first
                                // "-" is low and everything after it is high.
                                String low = range.substring(0, range.indexOf("-"));
                                String high = range.substring(range.indexOf("-") + 1);
                                String lowText;
                                // Values under 1,000,000 Hz show as KHz and the rest as MHz, with
                                // no fraction digits: 500000 gives "500KHz" and 7000000 gives
                                // "7MHz".
                                if (Double.parseDouble(low) < 1E06) {
                                    lowText = Common.NumberFormat2(Double.parseDouble(low) / 1000.0, 1, 0, 0, false) + "KHz";
                                } else {
                                    lowText = Common.NumberFormat2(Double.parseDouble(low) / 1E06, 1, 0, 0, false) + "MHz";
                                }
                                String highText;
                                if (Double.parseDouble(high) < 1E06) {
                                    highText = Common.NumberFormat2(Double.parseDouble(high) / 1000.0, 1, 0, 0, false) + "KHz";
                                } else {
                                    highText = Common.NumberFormat2(Double.parseDouble(high) / 1E06, 1, 0, 0, false) + "MHz";
                                }
                                values = values + lowText + "-" + highText + ",";
                            }
                        } else if (Common.Not(values.contains(","))) {
                            values = values + _shared._getparamvalues(name);
                        }
                        // The FREQ loop always leaves one trailing comma, and this strips it.
                        if (values.endsWith(",")) {
                            values = values.substring(0, values.length() - 1);
                        }
                        if (Common.IsNumber(valueText)) {
                            Common.NumberFormat2(Double.parseDouble(valueText), 1, 0, 0, false);
                        }
                        String header = "Parameter name: " + name + "\n";
                        return new StringBuilder().append(header).append("Possible values: ").append(values).append("\n")
                                .append("Click on it and then use mouse scroll wheel to change the value").toString();
                    }
                }
                return "Not used";
            }
        }
        return "";
    }

    public static String _cvsknob_mousemoved(NodeWrapper.MouseEventWrapper event) throws Exception {
        // Consuming the event keeps parent nodes from getting it; moving the pointer also restarts
        // the scroll-step count.
        event.Consume();
        _scrollsteps = 0;
        return "";
    }

    public static void _deactivatelabel(String name) throws Exception {
        new ResumableSub_DeactivateLabel(null, name).resume(ba, null);
    }

    /**
     * This is a state machine; each Sleep saves the next state and returns, and the later resume
     * call continues from that stored state.
     */
    public static class ResumableSub_DeactivateLabel extends BA.ResumableSub {
        jareccore parent;
        String _name;

        public ResumableSub_DeactivateLabel(jareccore parent, String name) {
            this.parent = parent;
            _name = name;
        }

        int _i = 0;
        int step2;
        int limit2;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _i = 0;
                        continue;
                    case 1:
                        state = 8;
                        step2 = 1;
                        limit2 = main._labels.length - 1;
                        // The index starts at 1, so labels[0] is never checked.
                        _i = 1;
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        if (main._labels[_i].getText().equals(_name)) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // Waits 300 ms before the label is dimmed and its meter canvas is cleared.
                        Common.Sleep(ba, this, 300);
                        state = 11;
                        return;
                    case 7:
                        state = 10;
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 8;
                        // The loop test handles either sign of step2, although step2 is always 1
                        // here.
                        if (step2 > 0 && _i <= limit2 || step2 < 0 && _i >= limit2) {
                            state = 3;
                        }
                        continue;
                    case 10:
                        state = 9;
                        _i = 0 + _i + step2;
                        continue;
                    case 11:
                        {
                            state = 7;
                            LabelWrapper label = main._labels[_i];
                            label.setTextColor(JFX.Colors.DarkGray);
                            CanvasWrapper canvas = main._metercanvases[_i];
                            double width = main._metercanvases[_i].getWidth();
                            canvas.ClearRect(0.0, 0.0, width, main._metercanvases[_i].getHeight());
                            Common.Sleep(ba, this, 300);
                            state = 12;
                            return;
                        }
                    case 12:
                        state = 7;
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    public static String _debug_cb(String message) throws Exception {
        _writelog("dbgmsg:" + message);
        return "";
    }

    // Closes the CAT and PTT ports and resets the related UI to the disconnected state.
    public static String _disconnectcat() throws Exception {
        // The connected flag is cleared first, before the streams and ports are closed.
        main._catconnected = false;
        if (_btnreadone.IsInitialized()) {
            _btnreadone.setId("");
        }
        if (_btnreadall.IsInitialized()) {
            _btnreadall.setId("");
        }
        // The CAT stream is closed before the CAT port under it.
        if (main._catstream.IsInitialized()) {
            _writelog("close CAT stream");
            main._catstream.Close();
        }
        // Both ports are closed even when the stream was never initialized.
        main._catport.Close();
        _writelog("cat port closed");
        main._pttport.Close();
        _writelog("ptt port closed");
        // The meter is dimmed and set to zero only while it is shown.
        if (_imgmeter.IsInitialized() && _imgmeter.getVisible()) {
            _imgmeter.SetImage(JFX.LoadImage(File.getDirAssets(), "meterdark.png").getObject());
            _shared._setmeter(0.0, 1);
            _lblmeter.setTextColor(JFX.Colors.DarkGray);
        }
        // Only one panel is recolored: the test panel turns black when its form is visible,
        // otherwise the radio panel turns RGB(32,32,32).
        if (_cattestform.IsInitialized() && _cattestform.getVisible()) {
            NodeWrapper.ConcreteNodeWrapper node = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _pnlcattest.getObject());
            JFX.PaintWrapper paint = new JFX.PaintWrapper();
            cssutils._setbackgroundcolor(node,
                    (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(paint, JFX.Colors.Black));
        } else if (_radioform.IsInitialized() && _radioform.getVisible()) {
            NodeWrapper.ConcreteNodeWrapper node = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _pnlradio.getObject());
            JFX.PaintWrapper paint = new JFX.PaintWrapper();
            cssutils._setbackgroundcolor(node,
                    (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(paint, JFX.Colors.RGB(32, 32, 32)));
        }
        // _portsopen is reset before _updateconnectstate runs, so the update sees the disconnected
        // state.
        main._portsopen = false;
        _updateconnectstate();
        int tunerMode = main._tuner_mode;
        // The BT micro link is closed only in the _tuner_btmlc tuner mode.
        if (tunerMode == main._tuner_btmlc) {
            _shared._closebtmicro();
        }
        return "";
    }

    public static String _opendonatepage() throws Exception {
        // Windows opens the page through JavaFX; other systems launch x-www-browser.
        if (_getosname().equals("WINDOWS")) {
            _fx.ShowExternalDocument("https://www.radio-app.example/v4/donate.html");
        } else {
            Shell shell = new Shell();
            List args = new List();
            args.Initialize();
            args.Add("https://www.radio-app.example/v4/donate.html");
            shell.Initialize("", "x-www-browser", args);
            // Runs the browser with a 5000 ms timeout.
            shell.Run(ba, 5000L);
        }
        return "";
    }

    public static void _downloadradioconfig() throws Exception {
        new ResumableSub_DownloadRadioConfig(null).resume(ba, null);
    }
}
