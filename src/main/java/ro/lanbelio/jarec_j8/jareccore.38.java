package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {

    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);

    public static boolean debugEnabled = false;   // switch for logDebug

    public static Form mainForm;
    public static JFX jfx;
    public static double dragOffsetX = 0;   // offset inside the form where the user grabbed, for keeping correct cursor position during drag
    public static double dragOffsetY = 0;   // offset inside the form where the user grabbed, for keeping correct cursor position during drag
    public static double anchorTop = 0;
    public static double anchorLeft = 0;

    public static prxtxshared rigLink;

    public static boolean pollingActive = false;

    public static ListViewWrapper _lvvalue;
    public static ListViewWrapper _lvrecdata;
    public static int selectedIndex = 0;

    public static LabelWrapper _lblzoomdown;
    public static LabelWrapper _lblzoomup;
    public static LabelWrapper _lblzoom;
    public static main _main;
    public static formutils formUtils;

    public static String _lblzoomdown_mousepressed(NodeWrapper.MouseEventWrapper event) throws Exception {
        // Green marks the pressed state, and the release handler restores cyan.
        _lblzoomdown.setTextColor(jfx.Colors.Green);
        // Zooming out stops at 1. The label is still refreshed when the level does not change.
        if (main.zoomLevel > 1) {
            main.zoomLevel--;
            rigLink.applyZoom();
        }
        _lblzoom.setText("Zoom(x" + BA.NumberToString(main.zoomLevel) + ")");
        return "";
    }
    public static String _lblzoomdown_mousereleased(NodeWrapper.MouseEventWrapper event) throws Exception {
        _lblzoomdown.setTextColor(jfx.Colors.Cyan);
        return "";
    }
    public static String _lblzoomup_mousepressed(NodeWrapper.MouseEventWrapper event) throws Exception {
        _lblzoomup.setTextColor(jfx.Colors.Green);
        main.zoomLevel++;
        rigLink.applyZoom();
        _lblzoom.setText("Zoom(x" + BA.NumberToString(main.zoomLevel) + ")");
        return "";
    }
    public static String _lblzoomup_mousereleased(NodeWrapper.MouseEventWrapper event) throws Exception {
        _lblzoomup.setTextColor(jfx.Colors.Cyan);
        return "";
    }

    // Appends a time-stamped line to jarec.log when debugging is enabled
    public static String logDebug(String msg) throws Exception {
        // Runs only when debugEnabled is true. Empty or whitespace-only messages are dropped so
        // the log gets no bare timestamp lines.
        if (!Common.Not(debugEnabled) && !msg.trim().equals("")) {
            DateTime.setTimeFormat("HH:mm:ss");
            String txt = DateTime.Time(DateTime.getNow()) + " : " + msg;
            txt = txt + "\n";
            // The true flag opens jarec.log for appending, so each call adds one line after the
            // existing content instead of replacing the file.
            File.OutputStreamWrapper out = File.OpenOutput(File.getDirApp(), "jarec.log", true);
            byte[] bytes = txt.getBytes("utf8");
            out.WriteBytes(bytes, 0, bytes.length);
            out.Close();
            return "";
        }
        return "";
    }

//----------------------------------------------------------------
// SERIAL COMMUNICATION CMDS
// ------------------------------------------------------------------------

    public static void startCommandLoop(final String _cmd) throws Exception{
        // Starts the loop at state 0 and returns once the first command is sent and the first
        // Sleep begins. If pollingActive is false at that point, nothing is sent.
        new ResumableSub_LoopReadOneParameter(null,_cmd).resume(ba, null);
    }

    // Sends the command every 100 ms for as long as polling is active
    public static class ResumableSub_LoopReadOneParameter extends BA.ResumableSub {
        public ResumableSub_LoopReadOneParameter(ro.lanbelio.jarec_j8.jareccore parent,String _cmd) {
            this.parent = parent;
            this._cmd = _cmd;
        }
        ro.lanbelio.jarec_j8.jareccore parent;
        String _cmd;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 4;
                        if (jareccore.pollingActive) {state = 3;}
                        break;
                    case 3:
                        state = 1;
                        rigLink.sendCommand(this._cmd,"");
                        Common.Sleep(ba, this, 100);
                        // This overrides the state 1 set above. It must be set before returning so
                        // that when Sleep resumes this sub it goes through state 5 back to the
                        // polling check.
                        this.state = 5;
                        return;
                    case 5:
                        state = 1;
                        break;
                    case 4:
                        state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }
    public static String _lvrecdata_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
        // The two lists are kept row-aligned. Clicking either one selects the same index in the
        // other and scrolls both to it.
        _lvvalue.setSelectedIndex(_lvrecdata.getSelectedIndex());
        _lvrecdata.ScrollTo(_lvvalue.getSelectedIndex());
        _lvvalue.ScrollTo(_lvvalue.getSelectedIndex());
        return "";
    }
    public static String _lvrecdata_mousemoved(NodeWrapper.MouseEventWrapper event) throws Exception {
        selectedIndex = 999;
        return "";
    }
    public static String _lvvalue_mouseclicked(NodeWrapper.MouseEventWrapper event) throws Exception {
        _lvrecdata.setSelectedIndex(_lvvalue.getSelectedIndex());
        _lvrecdata.ScrollTo(_lvvalue.getSelectedIndex());
        _lvvalue.ScrollTo(_lvvalue.getSelectedIndex());
        return "";
    }
    public static String _lvvalue_mousemoved(NodeWrapper.MouseEventWrapper event) throws Exception {
        selectedIndex = 999;
        return "";
    }
//----------------------------------------------------------------
// MAIN FORM
//
    public static String _mainform_closed() throws Exception {
        logDebug("main form closed");
        return "";
    }
    public static String _mainform_closerequest(NodeWrapper.ConcreteEventWrapper eventData) throws Exception {
        // Consuming the event stops the window from closing on its own, so confirmExit decides
        // whether the app exits.
        if (eventData.IsInitialized()) {eventData.Consume();}
        confirmExit();
        return "";
    }
//----------------------------------------------------------------
// MAIN FORM UI HANDLERS
// ------------------------------------------------------------------------

    public static String _mainform_mousedragged(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        JavaObject mevt = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), eventData.getObject());
        double newX = BA.ObjectToNumber(mevt.RunMethod("getScreenX",(Object[]) Common.Null));
        double newY = BA.ObjectToNumber(mevt.RunMethod("getScreenY",(Object[]) Common.Null));
        // Subtracting the grab offset keeps the grabbed point under the cursor. Grabbed at x=40
        // with the cursor at screen x=500, the left edge becomes 460.
        mainForm.setWindowLeft(newX - jareccore.dragOffsetX);
        mainForm.setWindowTop(newY - jareccore.dragOffsetY);
        return "";
    }
    public static String _mainform_mousepressed(NodeWrapper.MouseEventWrapper event) throws Exception {
        // These are local coordinates inside the form, taken at press time, for use by the drag
        // handler.
        jareccore.dragOffsetX = event.getX();
        jareccore.dragOffsetY = event.getY();
        return "";
    }
    public static String _mainform_mousereleased(NodeWrapper.MouseEventWrapper event) throws Exception {
        // Stores the final position in settings only on release, not on every drag step.
        jareccore.anchorTop = jareccore.mainForm.getWindowTop();
        jareccore.anchorLeft = jareccore.mainForm.getWindowLeft();
        main.settings.Put("maintop", jareccore.anchorTop);
        main.settings.Put("mainleft", jareccore.anchorLeft);
        jareccore.rigLink.saveBounds();
        return "";
    }
    public static String _mainicon_doubleclick() throws Exception {
        formutils.setMinimized(jareccore.mainForm, false);
        jareccore.trayIcon.RemoveTrayIcon(jareccore.trayIconKey);
        return "";
    }
    public static String _mainicon_menuclick(String menu) throws Exception {
        // Maps "Open" to 0 and "Exit" to 1. Any other menu text does nothing.
        switch (BA.switchObjectToInt(menu,"Open","Exit")) {
            case 0: {
                // Removes the tray icon and restores the form, the same as a double click on the
                // tray icon.
                jareccore.trayIcon.RemoveTrayIcon(jareccore.trayIconKey);
                formutils.setMinimized(jareccore.mainForm, false);
                break; }
            case 1: {
                confirmExit();
                break; }
            default:
                break;
        }
        return "";
    }
}
