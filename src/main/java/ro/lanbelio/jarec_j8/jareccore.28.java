package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

/**
 * Window event handlers for the app's forms, plus CAT command helpers, all sharing static state.
 * The drag offsets are shared by every form, so only one window drag can be tracked at a time.
 */
public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static double dragOffsetX;
    public static double dragOffsetY;
    public static Form mainForm;
    public static double anchorTop;
    public static double anchorLeft;
    public static Form msgBoxForm;
    public static Form mainForm2;
    public static Form downloadForm;
    public static Form swrForm;
    public static Form mainForm3;
    public static Form callForm;
    public static Form bigLabelForm;
    public static Form keyerForm;
    public static Form catTestForm;
    public static Form freqInputForm;
    public static MenuItemWrapper.MenuBarWrapper _mnuradio;
    public static boolean alwaysOnTop;
    public static prxtxshared rigLink;
    public static ComboBoxWrapper _cmbcommand;
    public static ComboBoxWrapper _cmbparamvalue;
    public static int selectedIndex;
    public static Timer radioTimer;
    public static Form linkForm;
    public static PaneWrapper.ConcretePaneWrapper _pnlknobpanel;
    public static main _main;

    /**
     * Resumable exit sequence. Each Sleep returns to the caller, and resume() re-enters at the
     * next state about 100 ms later. The order is: close the rig connection, then swap the CAT
     * test form for the main form, then stop the builder.
     */
    public static class ResumableSub_ExitBuilder extends BA.ResumableSub {
        public ResumableSub_ExitBuilder(jareccore parent) {
            this.parent = parent;
        }

        jareccore parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        parent.rigLink.closeConnection();
                        // The pause lets the connection close finish before the forms change.
                        Common.Sleep(ba, this, 100);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        parent.catTestForm.Close();
                        parent._show(parent.mainForm);
                        Common.Sleep(ba, this, 100);
                        state = 2;
                        return;
                    case 2:
                        state = -1;
                        // The active flag is cleared before the channel and output are closed.
                        // Case 2 then loops to state -1 and returns, ending the sub.
                        parent._main.builderActive = false;
                        parent._main.builderChannel.Close();
                        parent._main.builderOutput.Close();
                        continue;
                }
            }
        }

    }

    /**
     * Fills the parameter combo for the selected CAT command. It returns true when a matching
     * entry exists, even if that entry lists no parameters. The combo is cleared first, so it
     * stays empty when nothing matches.
     */
    public static boolean loadCommandParams() throws Exception {
        boolean found;
        String cmd;
        String paramStr;
        String paramList;

        found = false;
        cmd = "";
        paramList = "";
        Object entry = null;
        int count = 0;
        String prefix = "";
        String param = "";

        _cmbparamvalue.getItems().Clear();

        // Znajdujemy komendę CAT na liście
        for (int i = 0; i <= (_main.catCommands.getSize() - 1); i++) {
            cmd = BA.ObjectToString(_main.catCommands.Get(i));
            // The key is the combo value after its first "_". With no "_", the whole value is
            // used. Matching is by prefix and the first entry in list order wins.
            if (cmd.startsWith(BA.ObjectToString(_cmbcommand.getValue()).substring(BA.ObjectToString(_cmbcommand.getValue()).indexOf("_") + 1))) {
                paramStr = cmd.substring(cmd.indexOf("|") + 1);
                // The parameter list sits between the first and second "|". An entry without a
                // second "|" makes substring throw.
                paramList = paramStr.substring(0,paramStr.indexOf("|"));

                // Podziel parametry
                List params = new List();
                params = rigLink.split(paramList,",");

                if (params.getSize() > 0) {
                    for (int j = 0; j <= (params.getSize() - 1); j++) {
                        param = BA.ObjectToString(params.Get(j));
                        // Keeps only the text after the first "-". For example "0-LSB" becomes
                        // "LSB" and "-5" becomes "5". A value ending in "-" is left unchanged.
                        if (param.contains("-") && Common.Not(param.endsWith("-"))) {
                            params.Set(j,param.substring(param.indexOf("-") + 1));
                        }
                    }

                    _cmbparamvalue.getItems().AddAll(params);
                    // Only reached when there is at least one item, so index 0 exists.
                    _cmbparamvalue.setSelectedIndex(0); // Wybierz pierwszy
                }
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Moves the VFO onto a multiple of freq. The division is done in double, so no integer
     * truncation occurs. Example: vfo 7,074,300 and freq 1,000 gives round(7,075.3) = 7,075, so
     * the VFO becomes 7,075,000. freq must be non-zero.
     */
    public static String snapFrequency(long freq) throws Exception {
        _main.vfoFrequency = freq * Common.Round((double) (_main.vfoFrequency + freq) / freq);
        return "";
    }

    public static String _frmbiglabel_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        new JavaObject();
        final JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        // Screen coordinates are read through JavaObject from the underlying event. The window
        // moves so the point grabbed at press time stays under the cursor. Example: press at x 40,
        // drag to screen x 500, window left becomes 460.
        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        bigLabelForm.setWindowLeft(screenX - dragOffsetX);
        bigLabelForm.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmbiglabel_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        // The offset is the press position inside the window. The matching mousedragged handler
        // subtracts it.
        dragOffsetX = mouse_event.getX();
        dragOffsetY = mouse_event.getY();
        return "";
    }

    public static String _frmbtmlc_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        _tunerexit_action();
        return "";
    }

    public static String _frmbtmlcsetup_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        _btntunersetupok_click();
        return "";
    }

    public static String _frmcalllog_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        if (callForm.IsInitialized() && callForm.getVisible()) {
            callForm.Close();
        }
        return "";
    }

    public static String _frmcattest_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        // Consuming the request stops the default close. The forms are then closed explicitly,
        // after the rig connection.
        event.Consume();
        rigLink.closeConnection();
        if (catTestForm.IsInitialized() && catTestForm.getVisible()) {
            catTestForm.Close();
        }
        if (mainForm2.IsInitialized() && mainForm2.getVisible()) {
            mainForm2.Close();
        }
        _show(mainForm);
        return "";
    }

    public static String _frmcattest_mousedragged(NodeWrapper.MouseEventWrapper mouse_event_wrapper) throws Exception {
        new JavaObject();
        final JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event_wrapper.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        catTestForm.setWindowLeft(screenX - dragOffsetX);
        catTestForm.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmcattest_mousemoved(NodeWrapper.MouseEventWrapper mouse_event_wrapper) throws Exception {
        return "";
    }

    public static String _frmcattest_mousepressed(NodeWrapper.MouseEventWrapper mouse_event_wrapper) throws Exception {
        dragOffsetX = mouse_event_wrapper.getX();
        dragOffsetY = mouse_event_wrapper.getY();
        return "";
    }

    public static String _frmcattest_mousereleased(NodeWrapper.MouseEventWrapper mouse_event_wrapper) throws Exception {
        // Stores the position that would centre mainForm over this window. Example: left 100,
        // width 800 and mainForm width 400 give anchorLeft 300. The anchor is saved to settings on
        // every release.
        anchorLeft = (catTestForm.getWindowLeft() + ((catTestForm.getWindowWidth()- mainForm.getWindowWidth()) / 2));
        anchorTop = (catTestForm.getWindowTop() + ((catTestForm.getWindowHeight()- mainForm.getWindowHeight()) / 2));

        _main.settings.Put("mainleft", anchorLeft);
        _main.settings.Put("maintop", anchorTop);
        rigLink.saveSettings();
        return "";
    }

    public static String _frmdownload_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        downloadForm.Close();
        if (mainForm2.IsInitialized() && mainForm2.getVisible()) {
            // The always-on-top setting and the radio menu are restored only while mainForm2 is
            // showing.
            mainForm2.setAlwaysOnTop(alwaysOnTop);
            _mnuradio.setEnabled(true);
        }
        return "";
    }

    public static String _frmdownload_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        new JavaObject();
        final JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        downloadForm.setWindowLeft(screenX - dragOffsetX);
        downloadForm.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmdownload_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        dragOffsetX = mouse_event.getX();
        dragOffsetY = mouse_event.getY();
        return "";
    }

    public static String _frmfreqinput_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        new JavaObject();
        final JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        freqInputForm.setWindowLeft(screenX - dragOffsetX);
        freqInputForm.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmfreqinput_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        dragOffsetX = mouse_event.getX();
        dragOffsetY = mouse_event.getY();
        return "";
    }

    public static String _frmkeyer_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        new JavaObject();
        final JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        keyerForm.setWindowLeft(screenX - dragOffsetX);
        keyerForm.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmkeyer_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        dragOffsetX = mouse_event.getX();
        dragOffsetY = mouse_event.getY();
        return "";
    }

    public static String _frmmsgbox_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        new JavaObject();
        JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double offsetX = 0;
        double offsetY = 0;

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        msgBoxForm.setWindowLeft(screenX - dragOffsetX);
        msgBoxForm.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmmsgbox_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        dragOffsetX = mouse_event.getX();
        dragOffsetY = mouse_event.getY();
        return "";
    }

    public static String _frmqr_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        new JavaObject();
        final JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        linkForm.setWindowLeft(screenX - dragOffsetX);
        linkForm.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmqr_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        dragOffsetX = mouse_event.getX();
        dragOffsetY = mouse_event.getY();
        return "";
    }

    public static String _frmqrzextra_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        new JavaObject();
        final JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        callForm.setWindowLeft(screenX - dragOffsetX);
        callForm.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmqrzextra_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        dragOffsetX = mouse_event.getX();
        dragOffsetY = mouse_event.getY();
        return "";
    }

    public static String _frmradio_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        // The request is consumed at the end, so the window is not closed by the default handler.
        // The radio timer is stopped only when mainForm3 is open.
        resetToMainForm();
        if (mainForm3.IsInitialized() && mainForm3.getVisible()) {
            radioTimer.setEnabled(false);
            mainForm3.Close();
        }
        if (callForm.IsInitialized() && callForm.getVisible()) {
            callForm.Close();
        }
        if (swrForm.IsInitialized() && swrForm.getVisible()) {
            swrForm.Close();
        }
        event.Consume();
        return "";
    }

    public static String _frmradio_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        new JavaObject();
        JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double offsetX = 0;
        double offsetY = 0;

        // Set on every drag, including drags over the knob panel that return early below.
        selectedIndex = 999;

        // These are the press-relative coordinates, compared directly against the knob panel
        // bounds.
        double x = mouse_event.getX();
        double y = mouse_event.getY();

        // Dragging over the knob panel (with a 10 px margin) must not move the window
        if (x > (_pnlknobpanel.getLeft() - 10) && x < (_pnlknobpanel.getLeft() + _pnlknobpanel.getWidth() + 10) && y > (_pnlknobpanel.getTop() - 10) && y < _pnlknobpanel.getTop() + _pnlknobpanel.getHeight() + 10) {
                return "";
        }

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        mainForm2.setWindowLeft(screenX - dragOffsetX);
        mainForm2.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmradio_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        dragOffsetX = mouse_event.getX();
        dragOffsetY = mouse_event.getY();

        return "";
    }

    public static String _frmradio_mousereleased(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        // Same centring anchor as the CAT test form: mainForm is placed centred over mainForm2.
        anchorLeft = (mainForm2.getWindowLeft() + ((mainForm2.getWindowWidth()- mainForm.getWindowWidth()) / 2));
        anchorTop = (mainForm2.getWindowTop() + ((mainForm2.getWindowHeight()- mainForm.getWindowHeight()) / 2));

        _main.settings.Put("mainleft", anchorLeft);
        _main.settings.Put("maintop", anchorTop);
        rigLink.saveSettings();
        return "";
    }

    /**
     * The event is not consumed, so the window closes normally.
     */
    public static String _frmswr_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        return "";
    }

    public static String _frmswr_mousedragged(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        new JavaObject();
        final JavaObject javaEvent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mouse_event.getObject());

        double screenX = BA.ObjectToNumber(javaEvent.RunMethod("getScreenX", (Object[]) Common.Null));
        final double screenY = BA.ObjectToNumber(javaEvent.RunMethod("getScreenY", (Object[]) Common.Null));

        swrForm.setWindowLeft(screenX - dragOffsetX);
        swrForm.setWindowTop(screenY - dragOffsetY);
        return "";
    }

    public static String _frmswr_mousepressed(NodeWrapper.MouseEventWrapper mouse_event) throws Exception {
        dragOffsetX = mouse_event.getX();
        dragOffsetY = mouse_event.getY();
        return "";
    }

    public static String _frmwaterfall_closerequest(NodeWrapper.ConcreteEventWrapper event) throws Exception {
        // Reuses the exit-click handler with a wrapper that holds no event, so that handler must
        // not read from its argument.
        final NodeWrapper.MouseEventWrapper emptyEvent = new NodeWrapper.MouseEventWrapper();
        _imgwfexit_mouseclicked(emptyEvent);

        return "";
    }

    public static String sendFrequency() throws Exception {
        // The command is "f" followed by the frequency. Example: 14074000 is sent as "f14074000".
        rigLink.sendCommand("f" + BA.NumberToString(_main.currentFrequency));
        return "";
    }
}
