package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import javafx.scene.text.TextAlignment;

public class jareccore
{
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static JFX jfx;

    public static PaneWrapper.ConcretePaneWrapper _pnlscale;
    public static PaneWrapper.ConcretePaneWrapper _pnlgraph;
    public static CanvasWrapper _cvsscale;

    public static main _main;

    public static class ResumableSub_ScaleDraw extends BA.ResumableSub {
        jareccore parent;

        public ResumableSub_ScaleDraw(jareccore mostCurrent)
        {
            this.parent = mostCurrent;
        }

        String _fs = "";
        String _ft = "";
        String _stp = "";
        int _dp = 0;
        int _igridx = 0;
        int _x0 = 0;
        JFX.FontWrapper _pofnt = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception
        {
            // Each pass runs one state; a return suspends the sub and a later resume re-enters at
            // the saved state, while -1 ends it.
            for (; this.state != -1;)
                switch (this.state)
                {
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        // wait until the frequency range is known
                        this.state = 4;
                        // Polls once a second for as long as the stop frequency is empty.
                        if (jareccore._main._stopFreq.equals("") || jareccore._main._stopFreq.equals(""))
                            this.state = 3;
                        else
                            continue;
                        break;
                    case 3:
                        this.state = 1;
                        // Sleep schedules a resume of this sub; state 26 then sends it back to the
                        // check in state 1.
                        Common.Sleep(ba, this, 1000);
                        this.state = 26;
                        return;
                    case 4:
                        this.state = 9;
                        // Returns without drawing if the graph panel is uninitialised or hidden;
                        // only a later resume would continue at the drawing step.
                        if (Common.Not(jareccore._pnlgraph.IsInitialized()) || Common.Not(jareccore._pnlgraph.getVisible()))
                            this.state = 6;
                        break;
                    case 6:
                        this.state = 9;
                        return;
                    case 9:
                        this.state = 10;
                        this._fs = "";
                        this._ft = "";
                        this._stp = "";
                        this._dp = 0;
                        this._igridx = 0;
                        this._x0 = 0;
                        jareccore._cvsscale.ClearRect(0.0D, 0.0D, jareccore._pnlscale.getWidth(), jareccore._pnlscale.getHeight());
                        // One grid interval per 80 px, e.g. a width of 800 gives 10 intervals;
                        // widths under 40 px round to 0.
                        this._igridx = ((int)Common.Round(jareccore._pnlscale.getWidth() / 80.0D));
                        // Step in Hz, e.g. (7200000 - 7000000) / 10 = 20000.
                        this._stp = BA.NumberToString((Double.parseDouble(jareccore._main._stopFreq) - Double.parseDouble(jareccore._main._startFreq)) / this._igridx);
                        break;
                    case 10:
                        // number of decimals depends on the grid step
                        this.state = 21;
                        // Labels are in MHz, so smaller steps need more decimals, e.g. a step of
                        // 20000 Hz gives 2 decimals (0.02 MHz).
                        if (Double.parseDouble(this._stp) > 1000000.0D)
                        {
                            this.state = 12;
                        }
                        else if (Double.parseDouble(this._stp) > 100000.0D)
                        {
                            this.state = 14;
                        }
                        else if (Double.parseDouble(this._stp) > 10000.0D)
                        {
                            this.state = 16;
                        }
                        else if (Double.parseDouble(this._stp) > 1000.0D)
                        {
                            this.state = 18;
                        }
                        else
                        {
                            this.state = 20;
                        }
                        break;
                    case 12:
                        this.state = 21;
                        this._dp = 0;
                        break;
                    case 14:
                        this.state = 21;
                        this._dp = 1;
                        break;
                    case 16:
                        this.state = 21;
                        this._dp = 2;
                        break;
                    case 18:
                        this.state = 21;
                        this._dp = 3;
                        break;
                    case 20:
                        this.state = 21;
                        this._dp = 4;
                        break;
                    case 21:
                        this.state = 22;
                        // The first label sits half a step above the start, e.g. 7.01 MHz, rounded
                        // to the chosen decimals.
                        this._fs = BA.NumberToString((Double.parseDouble(jareccore._main._startFreq) + Double.parseDouble(this._stp) / 2.0D) / 1000000.0D);
                        this._fs = BA.NumberToString(Common.Round(Double.parseDouble(this._fs) * Common.Power(10.0D, this._dp)) / Common.Power(10.0D, this._dp));
                        // The last label must lie at least a third of a step below the stop, e.g.
                        // 7.2 - 0.00667 = 7.19333, so it is not drawn at the right edge.
                        this._ft = BA.NumberToString((Double.parseDouble(jareccore._main._stopFreq) - Double.parseDouble(this._stp) / 3.0D) / 1000000.0D);
                        // Step converted to MHz and rounded like the labels, e.g. 0.02.
                        this._stp = BA.NumberToString(Common.Round(Double.parseDouble(this._stp) / 1000000.0D * Common.Power(10.0D, this._dp)) / Common.Power(10.0D, this._dp));
                        this._pofnt = new JFX.FontWrapper();
                        this._pofnt = jareccore.jfx.CreateFont("Verdana", 14.0D, false, false);
                        break;
                    case 22:
                        this.state = 25;
                        if (Double.parseDouble(this._fs) <= Double.parseDouble(this._ft))
                            this.state = 24;
                        break;
                    case 24:
                        // draw one scale tick with its frequency label
                        this.state = 22;
                        // Formatted without grouping so the string can still be parsed as a double
                        // below.
                        this._fs = Common.NumberFormat2(Double.parseDouble(this._fs), 1, this._dp, this._dp, false);
                        // Maps MHz to pixels measured from the right edge, e.g. width 800 and 7.01
                        // MHz gives 800 - 800 * 190000 / 200000 = 40.
                        this._x0 = ((int)(jareccore._pnlscale.getWidth() - jareccore._pnlscale.getWidth() * (Double.parseDouble(jareccore._main._stopFreq) - Double.parseDouble(this._fs) * 1000000.0D) / (Double.parseDouble(jareccore._main._stopFreq) - Double.parseDouble(jareccore._main._startFreq))));
                        jareccore._cvsscale.DrawLine(this._x0, 0.0D, this._x0, 4.0D, jareccore.jfx.Colors.Cyan, 2.0D);
                        // The label is centred on the tick, 20 dip below the top.
                        jareccore._cvsscale.DrawText(this._fs, this._x0, Common.DipToCurrent(20), this._pofnt.getObject(), jareccore.jfx.Colors.Cyan, BA.getEnumFromString(TextAlignment.class, "CENTER"));
                        this._fs = BA.NumberToString(Double.parseDouble(this._fs) + Double.parseDouble(this._stp));
                        break;
                    case 25:
                        this.state = -1;
                        break;
                    case 26:
                        this.state = 1;
                        break;
                }
        }
    }

    public static void scanSwr()
            throws Exception
    {
        // Runs until the sub first suspends; later steps continue on resume.
        new ResumableSub_ScanSWR(null).resume(ba, null);
    }

    public static class ResumableSub_ScanSWR extends BA.ResumableSub {
        jareccore parent;

        public ResumableSub_ScanSWR(jareccore mostCurrent)
        {
            this.parent = mostCurrent;
        }

        LabelWrapper[] _lbl = null;
        main._bandlimits _be = null;
        main._bandandpreferredmode _bm = null;
        main._bandlimits _bl = null;
        int _j = 0;
        double _d = 0.0D;
        long _i = 0L;
        int _stp = 0;
        int _dly = 0;
        String _lutx = "";
        String _luty = "";
        String _ds = "";

        int step27;

        int limit27;

        long step104;

        long limit104;
    }
}
