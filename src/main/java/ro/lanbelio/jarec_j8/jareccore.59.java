package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

public class jareccore {

    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static boolean loopbackEnabled;
    public static String panelStylePrefix;
    public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter byteConverter;
    public static Form mainForm;
    public static Form trayForm;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblptt;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblkey;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblpttcat;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblpttrts;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblpttdtr;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblkeyrts;
    public static anywheresoftware.b4j.objects.LabelWrapper _lblkeydtr;
    public static String brandText;
    public static String modelText;
    public static String lastSerialData;
    public static anywheresoftware.b4a.objects.collections.List comPorts;
    public static String availableColor;
    public static String activeColor;
    public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pnlradio;
    public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pnlcattest;
    public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pnlmain;
    public static ro.lanbelio.jarec_j8.main _main;

    public static String updateStyles() throws Exception {
        // The tray form is checked first; if neither form is visible, no style or flag changes.
        if (trayForm.IsInitialized() && trayForm.getVisible()) {
            _pnlcattest.setStyle(panelStylePrefix + "-fx-background-color: " + availableColor);
            if (_main.displayMode.equals("PANEL")) {
                _main.highlightShown = true;
            }
            _main.highlightPending = false;
        }
        else if (mainForm.IsInitialized() && mainForm.getVisible()) {
            _main.highlightShown = true;
            _pnlradio.setStyle(panelStylePrefix + "-fx-background-color: " + availableColor);
            // While highlighting is suppressed, the pending flag is cleared rather than set.
            if (Common.Not(_main.highlightSuppressed)) {
                _main.highlightPending = true;
            }
            else {
                _main.highlightPending = false;
            }
        }

        return "";
    }

    public static String setMainPanelStyle(String suffix) throws Exception {
        _pnlmain.setStyle(panelStylePrefix + suffix);
        return "";
    }

    public static String setRadioPanelStyle(String suffix) throws Exception {
        _pnlradio.setStyle(panelStylePrefix + suffix);
        return "";
    }

    /**
     * With loopback enabled this returns before touching any serial line, panel colour or timer.
     */
    public static String handlePttCommand(String commandLine, String source) throws Exception {
        if (loopbackEnabled) {
            return "";
        }
        // A pttMethod other than CAT, RTS or DTR changes no line, but the indicator handling below
        // still runs.
        switch (BA.switchObjectToInt(_main.pttMethod,"CAT","RTS","DTR")) {
            case 0:
                // commandLine is hex text turned into bytes; an empty one sends nothing.
                if (commandLine.length() > 0) {
                    _main.catStream.Write(byteConverter.HexToBytes(commandLine));
                }
                break;
            case 1:
                // when PTT shares the CAT port, key through the CAT serial connection
                if (_main.pttPortName.equals(_main.catPortName)) {
                    // DTR is forced low first so only RTS carries the key state on this port.
                    _main.catSerial.setDTR(false);
                    // A source equal to neither brandText nor modelText leaves RTS as it was.
                    if (source.equals(brandText)) {
                        _main.catSerial.setRTS(false);
                    }
                    else if (source.equals(modelText)) {
                        _main.catSerial.setRTS(true);
                    }
                }
                else {
                    _main.pttSerial.setDTR(false);
                    if (source.equals(brandText)) {
                        _main.pttSerial.setRTS(false);
                    }
                    else if (source.equals(modelText)) {
                        _main.pttSerial.setRTS(true);
                    }
                }
                break;
            case 2:
                if (_main.pttPortName.equals(_main.catPortName)) {
                    // Mirror of the RTS case: RTS is held low and DTR alone carries the key state.
                    _main.catSerial.setRTS(false);
                    if (source.equals(brandText)) {
                        _main.catSerial.setDTR(false);
                    }
                    else if (source.equals(modelText)) {
                        _main.catSerial.setDTR(true);
                    }
                }
                else {
                    _main.pttSerial.setRTS(false);
                    if (source.equals(brandText)) {
                        _main.pttSerial.setDTR(false);
                    }
                    else if (source.equals(modelText)) {
                        _main.pttSerial.setDTR(true);
                    }
                }
                break;
        }
        // brandText releases: the panel regains availableColor only if the configured PTT port is
        // still listed, and the timer is stopped.
        if (source.equals(brandText)) {
            lastSerialData = commandLine;
            refreshPttIndicators();
            comPorts = listSerialPorts();
            if (comPorts.IndexOf(readConfigValue(_main.pttPortName)) >= 0) {
                _pnlmain.setStyle(panelStylePrefix + "-fx-background-color: " + availableColor);
            }
            _main.pttTimer.setEnabled(false);
            setModulationLevel(0.0f);
        }
        else if (source.equals(modelText)) {
            _pnlmain.setStyle(panelStylePrefix + "-fx-background-color: " + activeColor);
            refreshPttIndicators();
            if (_main.pttTimeoutSeconds > 0) {
                // The timer is rebuilt on every modelText call, so each call restarts the
                // countdown; for example, 30 seconds gives 30000 ms. A value of 0 or less starts
                // no timer.
                _main.pttTimer.Initialize(jareccore.ba,"tmrPTT",_main.pttTimeoutSeconds * 1000);
                _main.pttTimer.setEnabled(true);
            }
        }
        return "";
    }

    /**
     * All seven PTT and key labels always share one visibility state.
     */
    public static String setPttLabelsVisible(boolean enabled) throws Exception {
        _lblptt.setVisible(enabled);
        _lblpttcat.setVisible(enabled);
        _lblpttrts.setVisible(enabled);
        _lblpttdtr.setVisible(enabled);
        _lblkey.setVisible(enabled);
        _lblkeyrts.setVisible(enabled);
        _lblkeydtr.setVisible(enabled);
        return "";
    }

    public static void runSetQrzfields() throws Exception {
        new ResumableSub_SetQrzfields(null).resume(ba, null);
    }
}
