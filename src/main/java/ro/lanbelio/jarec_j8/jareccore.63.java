package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.bitmapcreator;

public class jareccore {

    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);

    public static JFX fx;
    public static Form mainForm;

    public static ComboBoxWrapper _cmbcatcom;

    public static ByteConverter byteConverter;

    public static ComboBoxWrapper _cmbradioaudioin;
    public static ComboBoxWrapper _cmbradioaudioout;
    public static ComboBoxWrapper _cmbheadsetaudioin;
    public static ComboBoxWrapper _cmbheadsetaudioout;

    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;

    public static ComboBoxWrapper _cmbpttcom;

    public static LabelWrapper _lblstatus;

    public static TextInputControlWrapper.TextFieldWrapper _txtremoteip;

    public static PaneWrapper.ConcretePaneWrapper _pnlgraph;

    public static B4XViewWrapper _imgwaterfall;
    public static CanvasWrapper _cvswaterfall;
    public static bitmapcreator waterfallBitmap;
    /**
     * Height of the spectrum trace area. Waterfall rows start 10 rows below it, and 0 means no
     * trace is drawn.
     */
    public static int waterfallOffset;
    public static boolean waterfallAuto;

    public static boolean separatorDragging;

    public static main _main;

    public static xuiviewsutils xuiViewsUtils;

    public static String _spectrum_newdata(byte[] bb) throws Exception {
        // Updates are dropped while the separator is being dragged. They are also dropped when the
        // graph panel is hidden or not initialized.
        if(separatorDragging) {
            return "";
        }
        if(_pnlgraph.IsInitialized() == false || _pnlgraph.getVisible() == false)  {
            return "";
        }
        if(waterfallOffset > 0) {
            // draw the spectrum trace in the area above the waterfall
            _cvswaterfall.ClearRect(0, 0, _pnlgraph.getWidth(), _pnlgraph.getHeight());
            int x1 = 0;
            int y1 = 0;
            for(int i = 0;i <= 474; i++)  {
                // Bytes are signed in Java, so masking gives 0..255. Both bb and levelTable must
                // cover this range, and bb needs at least 475 entries.
                int bVal = Common.Bit.And(0xFF, bb[i]);
                main.spectrumLevels[i] = main.levelTable[bVal];

                // Scales 0..160 onto the trace height, with larger values drawn higher. Example:
                // offset 100, bVal 80 gives y = 99 - 50 = 49. Values of 160 or more land at or
                // above 0 and are clamped.
                int y = (int)((waterfallOffset - 1) - waterfallOffset * (double)bVal / 160);
                if(y < 1) {
                    y = 1;
                }

                // Maps index 0..474 across the full panel width, so index 474 reaches the right
                // edge.
                int xx = (int)(_pnlgraph.getWidth() * (double)i / 474);
                // The first point has no predecessor, so it only seeds x1/y1.
                if(i > 0) {
                    _cvswaterfall.DrawLine(x1, y1, xx, y, fx.Colors.Cyan, 1);
                }
                x1 = xx;
                y1 = y;
            }
        } else if(waterfallOffset < waterfallBitmap._mheight - 10) {
            // With no trace area, the levels are still refreshed so the waterfall row below has
            // current data.
            for(int bVal = 0;bVal <= 474; bVal++)  {
                main.spectrumLevels[bVal] = main.levelTable[Common.Bit.And(0xFF, bb[bVal])];
            }
        }

        // Set before IntsToBytes so each level int is written low byte first into the bitmap
        // buffer.
        byteConverter.setLittleEndian(true);
        // a waterfall row is 475 ints (1900 bytes): shift the rows down by one and put the new row on top
        if(waterfallOffset < waterfallBitmap._mheight - 10 && waterfallAuto) {
            // The shift moves rows (offset+10) through (height-2) down one row, dropping the
            // bottom row. Example: height 200, offset 0 gives 189 rows of 1900 bytes copied from
            // row 10 to row 11.
            Common.Bit.ArrayCopy(waterfallBitmap._getbuffer(), (waterfallOffset + 10) * 1900, waterfallBitmap._getbuffer(), (waterfallOffset + 11) * 1900, 1900 * (waterfallBitmap._mheight - waterfallOffset - 11));
            // The new row always lands just under the 10-row gap that follows the trace area.
            Common.Bit.ArrayCopy(byteConverter.IntsToBytes(main.spectrumLevels), 0, waterfallBitmap._getbuffer(), (waterfallOffset + 10) * 1900, 1900);
        }
        xuiViewsUtils._setbitmapandfill(_imgwaterfall, waterfallBitmap._getbitmap());

        // With a trace area the marker is drawn without the flag. With no trace area it is drawn
        // with it.
        if(waterfallOffset > 0) {
            drawFrequencyMarker(false);
        } else {
            drawFrequencyMarker(true);
        }
        return "";
    }

    public static String _spk_level(int level) throws Exception {
        return "";
    }

    public static Common.ResumableSubWrapper _start_action() throws Exception{
        // The parent is null, but every parent.x access targets a static field, so Java resolves
        // it without dereferencing the null.
        ResumableSub_Start_Action rsub = new ResumableSub_Start_Action(null);
        // Runs synchronously until the first Sleep or return. The returned wrapper lets the caller
        // wait for the Boolean result.
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Checks the port and audio device selections for the current operating mode, waiting up to
    // 5 seconds for each missing one, then starts the selected mode.
    public static class ResumableSub_Start_Action extends BA.ResumableSub {
        public ResumableSub_Start_Action(jareccore parent) {
            this.parent = parent;
        }
        jareccore parent;
        long _tm = 0L;
        boolean _b = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this,null);
                        return;
                    case 0:
                        this.state = 1;
                        // Clears the modulation level and speaker meter before any checks, so
                        // stale values are not shown while waiting.
                        jareccore.setModulationLevel((float) (0));
                        parent._pgbspklevel.setProgress(0);
                        jareccore.logDebug("start action");
                        _tm = (long) (0);
                        break;
                    case 1:
                        this.state = 25;
                        // The CAT port is checked in every mode except client.
                        if (parent._main.opMode != parent._main._op_cli) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 14;
                        if (parent._cmbcatcom.getSelectedIndex() == -1) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        parent._lblstatus.setText("Waiting for the CAT port to be available ...");
                        _tm = Common.DateTime.getNow();
                        break;
                    case 7:
                        this.state = 10;
                        if (parent._cmbcatcom.getSelectedIndex() == -1 && Common.DateTime.getNow() < _tm + (long) (5000)) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 7;
                        Common.Sleep(ba, this, (int) (100));
                        // Sleep registers this sub for resumption. State 71 leads back to the
                        // polling check at 7, so the CAT port is polled every 100 ms for up to 5
                        // s.
                        this.state = 71;
                        return;
                    case 10:
                        this.state = 13;
                        // Both ways out of the loop arrive here, and only elapsed time decides the
                        // error. A selection made before 5 s passes the check.
                        if (Common.DateTime.getNow() >= _tm + (long) (5000)) {
                            this.state = 12;
                        }
                        break;
                    case 12:
                        this.state = 13;
                        jareccore.showMessageBox(parent.mainForm,"Cannot start with an invalid\nCAT serial port selection","OK","");
                        Common.ReturnFromResumableSub(this,(Boolean) (false));
                        return;
                    case 13:
                        this.state = 14;
                        break;
                    case 14:
                        this.state = 24;
                        // A separate PTT port is required only when PTT does not go over CAT.
                        if (parent._main.pttMode.equals("CAT") == false && parent._cmbpttcom.getSelectedIndex() == -1) {
                            this.state = 16;
                        }
                        break;
                    case 16:
                        this.state = 17;
                        jareccore.showErrorMessage("Waiting for the PTT port to be available ...");
                        _tm = Common.DateTime.getNow();
                        break;
                    case 17:
                        this.state = 20;
                        if (parent._cmbpttcom.getSelectedIndex() == -1 && Common.DateTime.getNow() < _tm + (long) (5000)) {
                            this.state = 19;
                        }
                        break;
                    case 19:
                        this.state = 17;
                        Common.Sleep(ba, this, (int) (100));
                        this.state = 72;
                        return;
                    case 20:
                        this.state = 23;
                        if (Common.DateTime.getNow() >= _tm + (long) (5000)) {
                            this.state = 22;
                        }
                        break;
                    case 22:
                        this.state = 23;
                        jareccore.showMessageBox(parent.mainForm,"Cannot start with an invalid\nPTT serial port selection","OK","");
                        Common.ReturnFromResumableSub(this,(Boolean) (false));
                        return;
                    case 23:
                        this.state = 24;
                        break;
                    case 24:
                        this.state = 25;
                        break;
                    case 25:
                        this.state = 39;
                        // Radio audio devices are checked only outside client and bridge modes,
                        // and only if radio audio is in use.
                        if (parent._main.opMode != parent._main._op_cli && parent._main.opMode != parent._main._op_bri) {
                            this.state = 27;
                        }
                        break;
                    case 27:
                        this.state = 28;
                        break;
                    case 28:
                        this.state = 38;
                        if (parent._main.radioAudioUsed && (parent._cmbradioaudioin.getSelectedIndex() == -1 || parent._cmbradioaudioout.getSelectedIndex() == -1)) {
                            this.state = 30;
                        }
                        break;
                    case 30:
                        this.state = 31;
                        parent._lblstatus.setText("Waiting for the radio audio interface to be available ...");
                        _tm = Common.DateTime.getNow();
                        break;
                    case 31:
                        this.state = 34;
                        // The wait ends once an input device is chosen or 5 s elapse.
                        if (parent._cmbradioaudioin.getSelectedIndex() == -1 && Common.DateTime.getNow() < _tm + (long) (5000)) {
                            this.state = 33;
                        }
                        break;
                    case 33:
                        this.state = 31;
                        Common.Sleep(ba, this, (int) (100));
                        this.state = 73;
                        return;
                    case 34:
                        this.state = 37;
                        if (Common.DateTime.getNow() >= _tm + (long) (5000)) {
                            this.state = 36;
                        }
                        break;
                    case 36:
                        this.state = 37;
                        jareccore.showMessageBox(parent.mainForm,"Cannot start with an invalid\nradio audio device selection","OK","");
                        Common.ReturnFromResumableSub(this,(Boolean) (false));
                        return;
                    case 37:
                        this.state = 38;
                        break;
                    case 38:
                        this.state = 39;
                        break;
                    case 39:
                        this.state = 49;
                        // Headset audio is checked in all modes except the two server modes, and
                        // only if headset audio is in use.
                        if (parent._main.opMode != parent._main._op_srv && parent._main.opMode != parent._main._op_srv_v3 && parent._main.headsetAudioUsed && (parent._cmbheadsetaudioin.getSelectedIndex() == -1 || parent._cmbheadsetaudioout.getSelectedIndex() == -1)) {
                            this.state = 41;
                        }
                        break;
                    case 41:
                        this.state = 42;
                        parent._lblstatus.setText("Waiting for the radio audio interface to be available ...");
                        _tm = Common.DateTime.getNow();
                        break;
                    case 42:
                        this.state = 45;
                        if (parent._cmbheadsetaudioin.getSelectedIndex() == -1 && Common.DateTime.getNow() < _tm + (long) (5000)) {
                            this.state = 44;
                        }
                        break;
                    case 44:
                        this.state = 42;
                        Common.Sleep(ba, this, (int) (100));
                        this.state = 74;
                        return;
                    case 45:
                        this.state = 48;
                        if (Common.DateTime.getNow() >= _tm + (long) (5000)) {
                            this.state = 47;
                        }
                        break;
                    case 47:
                        this.state = 48;
                        jareccore.showMessageBox(parent.mainForm,"Cannot start with an invalid\nheadset audio device selection","OK","");
                        Common.ReturnFromResumableSub(this,(Boolean) (false));
                        return;
                    case 48:
                        this.state = 49;
                        break;
                    case 49:
                        this.state = 52;
                        // With no start error recorded, these modes go to promptForMode and report
                        // false instead of starting.
                        if ((parent._main.opMode == parent._main._op_cli || parent._main.opMode == parent._main._op_srv || parent._main.opMode == parent._main._op_srv_v3) && parent._main.startError.equals("")) {
                            this.state = 51;
                        }
                        break;
                    case 51:
                        this.state = 52;
                        jareccore.promptForMode();
                        Common.ReturnFromResumableSub(this,(Boolean) (false));
                        return;
                    case 52:
                        this.state = 59;
                        if (parent._main.opMode == parent._main._op_cli) {
                            this.state = 54;
                        }
                        break;
                    case 54:
                        this.state = 55;
                        // Only client mode needs a remote host, and surrounding spaces are
                        // ignored.
                        _b = jareccore.isValidHost(parent._txtremoteip.getText().trim());
                        break;
                    case 55:
                        this.state = 58;
                        if (Common.Not(_b)) {
                            this.state = 57;
                        }
                        break;
                    case 57:
                        this.state = 58;
                        jareccore.showMessageBox(parent.mainForm,"Invalid IP Address/Hostname","OK","");
                        Common.ReturnFromResumableSub(this,(Boolean) (false));
                        return;
                    case 58:
                        this.state = 59;
                        break;
                    case 59:
                        this.state = 70;
                        // The index follows the argument order: ctl 0, srv 1, cli 2, bri 3, srv_v3
                        // 4. An unmatched mode falls through to state 70 and reports true.
                        switch (BA.switchObjectToInt(parent._main.opMode,parent._main._op_ctl,parent._main._op_srv,parent._main._op_cli,parent._main._op_bri,parent._main._op_srv_v3)) {
                            case 0:
                                this.state = 61;
                                break;
                            case 1:
                                this.state = 63;
                                break;
                            case 2:
                                this.state = 65;
                                break;
                            case 3:
                                this.state = 67;
                                break;
                            case 4:
                                this.state = 69;
                                break;
                        }
                        break;
                    case 61:
                        this.state = 70;
                        // Control and client modes start radio control and then report false.
                        jareccore.startRadioControl();
                        Common.ReturnFromResumableSub(this,(Boolean) (false));
                        return;
                    case 63:
                        this.state = 70;
                        jareccore.startRadioControl();
                        // Server mode starts radio control, then waits 2 s before starting the
                        // server. State 75 returns the server result.
                        Common.Sleep(ba, this, (int) (2000));
                        this.state = 75;
                        return;
                    case 65:
                        this.state = 70;
                        jareccore.startRadioControl();
                        Common.ReturnFromResumableSub(this,(Boolean) (false));
                        return;
                    case 67:
                        // Bridge mode starts nothing here and reports true.
                        this.state = 70;
                        break;
                    case 69:
                        this.state = 70;
                        // The v3 server starts without radio control, and its result becomes the
                        // sub's result.
                        Common.ReturnFromResumableSub(this,(Boolean) (jareccore.startServer()));
                        return;
                    case 70:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this,(Boolean) (true));
                        return;
                    // States 71-74 are resume targets after each 100 ms Sleep and send control
                    // back to the matching polling check.
                    case 71:
                        this.state = 7;
                        break;
                    case 72:
                        this.state = 17;
                        break;
                    case 73:
                        this.state = 31;
                        break;
                    case 74:
                        this.state = 42;
                        break;
                    case 75:
                        this.state = 70;
                        Common.ReturnFromResumableSub(this,(Boolean) (jareccore.startServer()));
                        return;
                    default:
                        break;
                }
            }
        }
    }

    public static void startAudio() throws Exception{
        ResumableSub_StartAudio rsub = new ResumableSub_StartAudio(null);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_StartAudio extends BA.ResumableSub {
        public ResumableSub_StartAudio(jareccore parent) {
            this.parent = parent;
        }
        jareccore parent;
        long _tm = 0L;
        byte[] _silence = null;
        int _i = 0;
        byte[] _barr = null;
    }
}
