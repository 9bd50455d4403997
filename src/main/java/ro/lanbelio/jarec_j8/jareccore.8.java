package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static JFX jfx;
    public static Form mainForm;
    public static double anchorTop;
    public static double anchorLeft;
    public static Form mainForm3;
    public static Form keyerForm;
    public static prxtxshared rigLink;
    public static ButtonWrapper _btnstopcw;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro0;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro1;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro2;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro3;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro4;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro5;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro6;
    public static TextInputControlWrapper.TextFieldWrapper _txtmacro7;
    public static TextInputControlWrapper.TextFieldWrapper _txtkeyer;
    public static LabelWrapper _lblwpm;
    public static LabelWrapper _txtcallnr;
    public static LabelWrapper _txtlastcalldate;
    public static LabelWrapper _txtlastcallfreq;
    public static LabelWrapper _txtlastcallmode;
    public static LabelWrapper _txtlogcallsign;
    public static cssutils cssUtils;
    public static main _main;

    public static String _btnfwd_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        
        if (main.useAltSend) {
            sendRadioCommandAlt();
        } else {
            sendFrequency2();
        }
        return "";
    }

    public static void _btnmem_mousepressed(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
new ResumableSub_btnMem_MousePressed(null,_eventdata).resume(ba, null);
}

    public static class ResumableSub_btnFREW_MouseReleased extends BA.ResumableSub
    {
        public ResumableSub_btnFREW_MouseReleased(jareccore parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
            this.parent = parent;
            this._eventdata = _eventdata;
        }
        jareccore parent;
        anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // send the key, then send it again after a 5 ms pause
                        state = -1;
                        rigLink.sendKey("s");
                        Common.Sleep(ba, this, 5);
                        // State must be set to 1 before returning, so that when Sleep resumes this
                        // object after 5 ms it sends the second "s" and does not start over.
                        state = 1;
                        return;
                    case 1:
                        // Setting -1 before continuing makes the next pass of the loop return,
                        // which ends the sub after the second key.
                        state = -1;
                        rigLink.sendKey("s");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
    public static class ResumableSub_btnFWD_MouseReleased extends BA.ResumableSub {
        public ResumableSub_btnFWD_MouseReleased(jareccore parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
            this.parent = parent;
            this._eventdata = _eventdata;
        }
        jareccore parent;
        anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // send the key, then send it again after a 5 ms pause
                        state = -1;
                        rigLink.sendKey("s");
                        Common.Sleep(ba, this, 5);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        rigLink.sendKey("s");
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
    public static void _btnfwd_mousereleased(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper eventData) throws Exception{
        // Runs state 0 at once, up to the Sleep; the rest runs when the sleep resumes it. The
        // parent is null, and resume never reads it.
        new ResumableSub_btnFWD_MouseReleased(null,eventData).resume(ba, null);

    }
    public static String _btnfwdcall_click() throws Exception {
        
        int callNr = 0, callCnt = 0;
        String tmpCall = "";
        //no log entries loaded yet
        if (Common.Not(main.callLog.IsInitialized()) || main.callLog.getSize() == 0) {
            return "";
        }

        if (_txtcallnr.getText().equals("")) {
            return "";
        }
        if (Common.Not(_txtcallnr.getText().contains("/")))
        {
            if (_txtcallnr.getText().length() >= 3) {
                return "";
            }
        }


        callNr = 0;
        callCnt = 0;
        tmpCall = _txtcallnr.getText();
        // The label holds "current/total" with a 1-based current. For example, "3/10" gives
        // tmpCall "3".
        tmpCall = tmpCall.substring(0, tmpCall.indexOf("/")); //callnr
        // This converts to a 0-based index. "3" becomes callNr 2. With callCnt 10, 2 < 9, so
        // callNr becomes 3 and the label shows "4/10".
        callNr = (int) (Double.parseDouble(tmpCall) - 1);
        callCnt = main.callLog.getSize();
        // On the last entry the click changes nothing, so forward never wraps around.
        if (callNr < callCnt - 1) {
            callNr++;
            _txtcallnr.setText(BA.NumberToString(callNr + 1) + "/" + BA.NumberToString(callCnt));
            _txtlogcallsign.setText(rigLink.getLogField(main.callLog, callNr, "call"));
            _txtlastcalldate.setText(rigLink.getLogField(main.callLog, callNr, "qso_date"));
            _txtlastcalldate.setText(rigLink.convertDate(_txtlastcalldate.getText()));
            _txtlastcallfreq.setText(rigLink.getLogField(main.callLog, callNr, "freq"));
            _txtlastcallmode.setText(rigLink.getLogField(main.callLog, callNr, "mode"));
        }

        return "";
    }
    public static String _btnkeyer_click() throws Exception {
        
        // An open keyer window is never opened a second time.
        if (keyerForm.IsInitialized() && keyerForm.getVisible()) {
            return "";
        }
        // CLI mode is gated by cliConnected; every other mode is gated by radioConnected.
        if (main.connectionMode != main._op_cli && Common.Not(main.radioConnected)) {
            showErrorMessage("Please connect to the radio first");
            return "";

        }
        if (main.connectionMode == main._op_cli) {
            if (Common.Not(main.cliConnected)) {
                showErrorMessage("Please connect to the radio first");
                return "";
            }
        }
        //read the current mode and switch to CW if needed
        main.currentMode = rigLink.readValue("MODE");
        // A non-CW mode only warns and requests CW. The keyer still opens whatever the radio
        // answers.
        if (!rigLink.readValue("MODE").equals("CW")) {
            showErrorMessage("Set mode to CW");
            rigLink.sendCommand("SET_MODE" , "CW");

        }
        // The form is initialized again on every open. The views used below come from the "keyer"
        // layout, so those calls must follow LoadLayout.
        keyerForm.Initialize(ba, "frmKeyer", 492, 354);
        keyerForm.getRootPane().LoadLayout(ba, "keyer");
        keyerForm.getRootPane().setStyle("-fx-background-color:lightgray;");
        
        keyerForm.setResizable(false);
        keyerForm.getStylesheets().Add(File.GetUri(File.getDirAssets() , "jarec.css"));
        _txtkeyer.RequestFocus();
        keyerForm.setAlwaysOnTop(true);
        // Macros fill the fields only when the list holds exactly 8 entries, one per field.
        // Entries equal to "FOO" leave their field as the layout set it.
        if (main.macroList.getSize() == 8) {
            if (!main.macroList.Get(0).equals("FOO")) {
                _txtmacro0.setText(BA.ObjectToString(main.macroList.Get(0)));
            }
            if (!main.macroList.Get(1).equals("FOO")) {
                _txtmacro1.setText(BA.ObjectToString(main.macroList.Get(1)));
            }
            if (!main.macroList.Get(2).equals("FOO")) {
                _txtmacro2.setText(BA.ObjectToString(main.macroList.Get(2)));
            }
            if (!main.macroList.Get(3).equals("FOO")) {
                _txtmacro3.setText(BA.ObjectToString(main.macroList.Get(3)));
            }
            if (!main.macroList.Get(4).equals("FOO")) {
                _txtmacro4.setText(BA.ObjectToString(main.macroList.Get(4)));
            }
            if (!main.macroList.Get(5).equals("FOO")) {
                _txtmacro5.setText(BA.ObjectToString(main.macroList.Get(5)));
            }
            if (!main.macroList.Get(6).equals("FOO")) {
                _txtmacro6.setText(BA.ObjectToString(main.macroList.Get(6)));
            }
            if (!main.macroList.Get(7).equals("FOO")) {
                _txtmacro7.setText(BA.ObjectToString(main.macroList.Get(7)));
            }
        }

        // Form style, form back color and root-pane background are all made transparent here,
        // after the lightgray style set above.
        keyerForm.SetFormStyle("TRANSPARENT");
        keyerForm.setBackColor(jfx.Colors.Transparent);
        cssUtils._setbackgroundcolor(
                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        (Node) keyerForm.getRootPane().getObject()),
                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), jfx.Colors.Transparent));

        // The owner is mainForm3, while the position below is worked out from mainForm and the
        // stored anchors.
        keyerForm.SetOwner(mainForm3);
        _lblwpm.setText(rigLink.readValue("CWSPEED") + "WPM");
        keyerForm.Show();
        // Show comes first so the keyer's window size is known. For example, anchorLeft 100, main
        // width 800 and keyer width 492 give 100 + (800 - 492) / 2 = 254.
        keyerForm.setWindowLeft(anchorLeft + (mainForm.getWindowWidth() - keyerForm.getWindowWidth()) / 2);
        keyerForm.setWindowTop(anchorTop + (mainForm.getWindowHeight() - keyerForm.getWindowHeight()) / 2);
        // Stop CW starts disabled each time the keyer opens.
        _btnstopcw.setEnabled(false);

        return "";
    }
}
