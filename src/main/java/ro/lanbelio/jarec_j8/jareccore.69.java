package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.control.RadioButton;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static ComboBoxWrapper _cmbcatcom;
    public static String stylePrefix;
    public static Form meterSelectForm;
    public static Form mainForm2;
    public static ComboBoxWrapper _cmbpttcom;
    public static List comPorts;
    public static boolean catPortAvailable;
    public static boolean pttPortAvailable;
    public static String availableColor;
    public static String activeColor;
    public static prxtxshared rigLink;
    public static LabelWrapper _lblstatus;
    public static LabelWrapper _lbltxd;
    public static ComboBoxWrapper _cmbtunercom;
    public static ComboBoxWrapper _cmbtunerfast;
    public static ComboBoxWrapper _cmbtunerslow;
    public static Form catTunerForm;
    public static Form tunerSetupForm;
    public static CheckboxWrapper _chkreverse;
    public static TextInputControlWrapper.TextFieldWrapper _txtcallsign;
    public static main _main;

    public static String _tmrwaitforcom_tick() throws Exception {
        String _cpName = "";
        String _pName = "";
        String _entry = "";
        // While the serial link is busy or already ready, the tick does nothing, so the port lists
        // are only rebuilt while waiting for a connection.
        if (main.serialBusy || main.serialReady) {
            return "";
        }
        jareccore.comPorts = jareccore.listSerialPorts();
        // A "name=value," entry in configText maps the configured port to the actual port name
        if (main.configText.contains(main.catPort + "=")) {
            // Takes the text after the first "catPort=" match, up to the next comma or the end.
            // For example, "COM3=/dev/ttyUSB0,COM4=x" with catPort "COM3" yields "/dev/ttyUSB0".
            _entry = main.configText.substring(main.configText.indexOf(main.catPort + "="));
            _cpName = _entry.substring(_entry.indexOf("=") + 1);
            if (_cpName.contains(",")) {
                _cpName = _cpName.substring(0, _cpName.indexOf(","));
            }
        } else {
            _cpName = main.catPort;
        }
        // A missing port refreshes the choices with whatever ports exist now and clears the flag,
        // so the next tick can detect its return.
        if (jareccore.comPorts.IndexOf(_cpName) == -1) {
            _cmbcatcom.getItems().Clear();
            int step3 = 0;
            int limit3 = jareccore.comPorts.getSize() - 1;
            while (step3 <= limit3) {
                _cmbcatcom.getItems().Add(jareccore.comPorts.Get(step3));
                step3 += 1;
            }
            _cmbcatcom.setStyle(jareccore.stylePrefix + "-fx-background-color: " + jareccore.activeColor);
            jareccore.catPortAvailable = false;
            logDebug("cat port unavailable");
        } else if (jareccore.comPorts.IndexOf(_cpName) >= 0 && Common.Not(jareccore.catPortAvailable)) {
            // Refills only when the configured name is absent from the list, which keeps the
            // existing items otherwise.
            if (_cmbcatcom.getItems().IndexOf(main.catPort) == -1) {
                _cmbcatcom.getItems().Clear();
                int step16 = 0;
                int limit16 = jareccore.comPorts.getSize() - 1;
                while (step16 <= limit16) {
                    _cmbcatcom.getItems().Add(jareccore.comPorts.Get(step16));
                    step16 += 1;
                }
            }
            if (!main.catPort.equals("")) {
                _cmbcatcom.setSelectedIndex(_cmbcatcom.getItems().IndexOf(_cpName));
            }
            _cmbcatcom.setEditable(false);
            _cmbcatcom.setStyle(jareccore.stylePrefix + "-fx-background-color: " + jareccore.availableColor);
            jareccore.catPortAvailable = true;
            logDebug("cat port available");
        }
        if (main.configText.contains(main.pttPort + "=")) {
            _entry = main.configText.substring(main.configText.indexOf(main.pttPort + "="));
            _pName = _entry.substring(_entry.indexOf("=") + 1);
            if (_pName.contains(",")) {
                _pName = _pName.substring(0, _pName.indexOf(","));
            }
        } else {
            _pName = main.pttPort;
        }
        // In CAT PTT mode, PTT goes over the CAT link, so no separate port check applies.
        if (!main.pttMode.equals("CAT") && jareccore.comPorts.IndexOf(_pName) == -1) {
            _cmbpttcom.getItems().Clear();
            int step33 = 0;
            int limit33 = jareccore.comPorts.getSize() - 1;
            while (step33 <= limit33) {
                _cmbpttcom.getItems().Add(jareccore.comPorts.Get(step33));
                step33 += 1;
            }
            _cmbpttcom.setStyle(jareccore.stylePrefix + "-fx-background-color: " + jareccore.activeColor);
            jareccore.pttPortAvailable = false;
            _lblstatus.setText("Waiting for CAT port");
            refreshPortStatus();
        } else if (main.pttMode.equals("CAT") && main.pttDevice.equals("NONE")) {
            return "";
        } else {
            // This branch never refills the list; it marks PTT available only if the name is
            // already among the items.
            if (_cmbpttcom.getItems().IndexOf(_pName) >= 0) {
                _cmbpttcom.setStyle(jareccore.stylePrefix + "-fx-background-color: " + jareccore.availableColor);
                jareccore.pttPortAvailable = true;
                _lblstatus.setText("");
            }
        }
        return "";
    }

    public static String setTooltip(ImageViewWrapper _iv, String _text) throws Exception {
        JavaObject _tt = new JavaObject();
        JavaObject _wrapper2 = _tt.InitializeNewInstance("javafx.scene.control.Tooltip", new Object[]{_text});
        _tt.RunMethod("install", new Object[]{_iv.getObject(), _wrapper2.getObject()});
        return "";
    }

    public static String _tunerexit_action() throws Exception {
        jareccore.rigLink.sendTunerCommand("c0");
        jareccore.catTunerForm.Close();
        return "";
    }

    /**
     * Only the btmlc tuner type has a setup dialog; for other types this does nothing.
     */
    public static String _tunersetup_action() throws Exception {
        if (main.tunerType == main._tuner_btmlc) {
            jareccore.tunerSetupForm.Initialize(ba, "frmCATtest", 260.0d, 240.0d);
            jareccore.tunerSetupForm.getRootPane().LoadLayout(ba, "tunsetup");
            jareccore.catTunerForm.getStylesheets().Add(File.GetUri(File.getDirAssets(), "jarec.css"));
            int step6 = 0;
            // Items 0 to 9 are added in order, so a stored value equals its index. A value outside
            // 0 to 9 leaves nothing selected.
            while (step6 <= 9) {
                _cmbtunerslow.getItems().Add(Integer.valueOf(step6));
                if (main.tunerSlow == step6) {
                    _cmbtunerslow.setSelectedIndex(step6);
                }
                _cmbtunerfast.getItems().Add(Integer.valueOf(step6));
                if (main.tunerFast == step6) {
                    _cmbtunerfast.setSelectedIndex(step6);
                }
                step6 += 1;
            }
            List _serList = main.serial.ListPorts();
            int step14 = 0;
            int limit14 = _serList.getSize() - 1;
            // Selecting by loop index matches the item position only because the freshly loaded
            // combo starts empty.
            while (step14 <= limit14) {
                _cmbtunercom.getItems().Add(_serList.Get(step14));
                if (_serList.Get(step14).equals(main.tunerPort)) {
                    _cmbtunercom.setSelectedIndex(step14);
                }
                step14 += 1;
            }
            if (main.rigOnline) {
                jareccore.tunerSetupForm.getRootPane().setStyle("-fx-background-color:green;");
                jareccore.tunerSetupForm.getRootPane().setStyle("-fx-background-color:green;");
            } else {
                jareccore.tunerSetupForm.getRootPane().setStyle("-fx-background-color:lightgray;");
                jareccore.tunerSetupForm.getRootPane().setStyle("-fx-background-color:lightgray;");
            }
            _chkreverse.setChecked(main.reverseKey);
            // Blocks until the setup form is closed.
            jareccore.tunerSetupForm.ShowAndWait();
        }
        return "";
    }

    public static String _txmeterselect_selectedchange(boolean _oldval) throws Exception {
        ButtonWrapper.RadioButtonWrapper _rb = null;
        String _rigsel = "";
        _rb = (ButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper.RadioButtonWrapper(), (RadioButton) Common.Sender(ba));
        // Meter changes are applied only when this flag is true. The form is still closed either
        // way.
        if (_oldval) {
            if (main.opMode == main._op_cli) {
                // In client mode the raw tag goes to the link, and no mapping to meter names is
                // done.
                jareccore.rigLink.sendCommand("TXMETER=" + BA.ObjectToString(_rb.getTag()));
            } else if (main.opMode == main._op_ctl || main.opMode == main._op_srv) {
                _rigsel = BA.ObjectToString(main.prefs.GetDefault("SET_METERSEL", ""));
                // A value starting with "$" refers to another preference key
                if (_rigsel.startsWith("$")) {
                    _rigsel = BA.ObjectToString(main.prefs.GetDefault(_rigsel, ""));
                }
                // Without a stored meter selection (after "$" lookup), no parameter is written,
                // but meterSel is still updated.
                if (!_rigsel.equals("")) {
                    // Tags "0" to "4" map to meter names. Any other tag writes nothing.
                    switch (BA.switchObjectToInt(_rb.getTag(), "0", "1", "2", "3", "4")) {
                        case 0:
                            jareccore.rigLink.setParameter("SET_METERSEL", "SWRMTR");
                            break;
                        case 1:
                            jareccore.rigLink.setParameter("SET_METERSEL", "PWRMTR");
                            break;
                        case 2:
                            jareccore.rigLink.setParameter("SET_METERSEL", "MODMTR");
                            break;
                        case 3:
                            jareccore.rigLink.setParameter("SET_METERSEL", "ALCMTR");
                            break;
                        case 4:
                            jareccore.rigLink.setParameter("SET_METERSEL", "VLTMTR");
                            break;
                        default:
                            break;
                    }
                }
            }
            main.meterSel = (int) BA.ObjectToNumber(_rb.getTag());
            updateMeterLabel();
        }
        if (jareccore.meterSelectForm.getVisible()) {
            jareccore.meterSelectForm.Close();
        }
        return "";
    }

    /**
     * Flashes the TX label green for about 10 ms and then returns it to dark gray, without
     * blocking the caller.
     */
    public static void startTxPulse() throws Exception {
        new ResumableSub_TxPulse(null).resume(ba, null);
    }

    public static class ResumableSub_TxPulse extends BA.ResumableSub {
        jareccore parent;

        public ResumableSub_TxPulse(jareccore parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 4;
                        // If the label is not initialized, the pulse ends without touching it.
                        if (jareccore._lbltxd.IsInitialized()) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        jareccore._lbltxd.setStyle("-fx-background-color: #00FF00; -fx-background-radius: 7;");
                        // Sleep schedules a later resume. State 5 must be set before returning so
                        // that the resume restores the colour.
                        Common.Sleep(ba, this, 10);
                        state = 5;
                        return;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 4;
                        jareccore._lbltxd.setStyle("-fx-background-color: #404040; -fx-background-radius: 7;");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static String _txtcallsign_action() throws Exception {
        // The trimmed, upper-cased callsign is written back first, so the query uses the
        // normalized text.
        _txtcallsign.setText(_txtcallsign.getText().trim().toUpperCase());
        if (main.qrzEnabled) {
            jareccore.rigLink.queryCallsign(_txtcallsign.getText(), false);
            return "";
        }
        // Without QRZ enabled, the user gets a message instead of a query.
        showMessageBox(jareccore.mainForm2, "Cannot query QRZ database\nwithout a valid QRZ.com account", "OK", "");
        return "";
    }

    /**
     * Starts the resumable handler and returns at once. The handler may finish later.
     */
    public static void _txtcurrentcommand_textchanged(String oldText, String newText) throws Exception {
        new ResumableSub_txtCurrentCommand_TextChanged(null, oldText, newText).resume(ba, null);
    }
}
