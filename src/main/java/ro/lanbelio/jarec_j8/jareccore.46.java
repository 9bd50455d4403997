package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);

    public static int _touch_action_down = 0;
    public static int _touch_action_move = 0;
    public static int _touch_action_up = 0;
    public static int _touch_action_move_notouch = 0;
    public static prxtxshared _riglink;
    public static int _selectedindex;
    public static PaneWrapper.ConcretePaneWrapper _pnlgraph;
    public static LabelWrapper _lblwftooltip;
    public static main _main;

    // Touch on the frequency graph: tunes to the touched frequency and shows it in a tooltip
    public static String _pnlgraph_touch(int _action, float _x, float _y) throws Exception {
        String freqText = "";
        float markerPos = 0.0F;
        String tooltipText = "";
        float tooltipPos = 0.0F;
        // Both graph bounds must be set before any touch does anything. Each bound is parsed again
        // on every use, so a non-numeric value throws NumberFormatException.
        if (!main._graphstartfreq.equals("")) {
            if (!main._graphendfreq.equals("")) {
                // The branches are tested in order, so an action value equal to more than one of
                // the four codes always takes the first matching branch.
                if (_action == _touch_action_down) {
                    double width = _pnlgraph.getWidth();
                    double width1 = _pnlgraph.getWidth();
                    double endFreq = Double.parseDouble(main._graphendfreq);
                    double offset = width1 * (endFreq - main._currentfreq);
                    double endFreq1 = Double.parseDouble(main._graphendfreq);
                    float markerX = (float) (width - offset / (endFreq1
                            - Double.parseDouble(main._graphstartfreq)));
                    double startFreq = Double.parseDouble(main._graphstartfreq);
                    double endFreq2 = Double.parseDouble(main._graphendfreq);
                    // Maps x linearly across the panel and rounds to a whole number with no
                    // grouping. For example, with a start of 7000000, an end of 7200000, a width
                    // of 400 and x = 100, this gives "7050000".
                    String freq = Common.NumberFormat2(startFreq + _x * (endFreq2
                            - Double.parseDouble(main._graphstartfreq))
                            / _pnlgraph.getWidth(), 1, 0, 0, false);
                    _riglink._sendcommand("SET_FREQ", freq);
                    // The long cast loses nothing here, because freq was already formatted with no
                    // decimals.
                    main._currentfreq = (long) Double.parseDouble(freq);
                    _refreshfrequency(true);
                    // The tooltip shows exactly three decimals in MHz, so 7050000 becomes
                    // "7.050MHz".
                    _lblwftooltip.setText(Common.NumberFormat2(Double.parseDouble(freq) / 1E06, 1, 3, 0, false) + "MHz");
                } else if (_action == _touch_action_move) {
                    double startFreq = Double.parseDouble(main._graphstartfreq);
                    double endFreq = Double.parseDouble(main._graphendfreq);
                    String freq = Common.NumberFormat2(startFreq + _x * (endFreq
                            - Double.parseDouble(main._graphstartfreq))
                            / _pnlgraph.getWidth(), 1, 0, 0, false);
                    _riglink._refresh();
                    _riglink._sendcommand("SET_FREQ", freq);
                    main._currentfreq = (long) Double.parseDouble(freq);
                    _refreshfrequency(true);
                    _lblwftooltip.setText(Common.NumberFormat2(Double.parseDouble(freq) / 1E06, 1, 3, 0, false) + "MHz");
                    // keep the tooltip on the side of the pointer that has room
                    if (_x < _pnlgraph.getWidth() / 2.0) {
                        _lblwftooltip.setLeft(_x + 10.0F);
                        _lblwftooltip.setAlignment("CENTER_LEFT");
                    } else {
                        _lblwftooltip.setLeft(_x - 110.0F);
                        _lblwftooltip.setAlignment("CENTER_RIGHT");
                    }
                    _lblwftooltip.setTop(_y + 10.0F);
                    _lblwftooltip.setVisible(true);
                } else if (_action != _touch_action_up && _action == _touch_action_move_notouch) {
                    // Hovering only moves the tooltip and never sends SET_FREQ to the rig.
                    _selectedindex = 0;
                    double startFreq = Double.parseDouble(main._graphstartfreq);
                    double endFreq = Double.parseDouble(main._graphendfreq);
                    // This is not rounded, unlike the tuning branches, so the tooltip shows the
                    // exact mapped frequency.
                    String freq = BA.NumberToString(startFreq + (endFreq
                            - Double.parseDouble(main._graphstartfreq)) * _x
                            / _pnlgraph.getWidth());
                    _lblwftooltip.setText(Common.NumberFormat2(Double.parseDouble(freq) / 1E06, 1, 3, 0, false) + "MHz");
                    if (_x < _pnlgraph.getWidth() / 2.0) {
                        _lblwftooltip.setLeft(_x + 10.0F);
                        _lblwftooltip.setAlignment("CENTER_LEFT");
                    } else {
                        _lblwftooltip.setLeft(_x - 110.0F);
                        _lblwftooltip.setAlignment("CENTER_RIGHT");
                    }
                    _lblwftooltip.setTop(_y + 10.0F);
                    _lblwftooltip.setVisible(true);
                }
                return "";
            }
        }
        return "";
    }

    public static String _pnlknob_mouseexited(NodeWrapper.MouseEventWrapper wrapper) throws Exception {
        // Leaving the knob sets this to 999, and hovering over the graph sets it back to 0.
        _selectedindex = 999;
        return "";
    }

    public static void _pnlknobpanel_touch(int _action, float _x, float _y) throws Exception {
        // A new resumable sub is created on every call and started at once with the shared static
        // ba.
        new ResumableSub_pnlKnobPanel_Touch(null, _action, _x, _y).resume(ba, null);
    }

    /**
     * The fields after _y are the handler's locals, kept here so they survive between resumes.
     */
    public static class ResumableSub_pnlKnobPanel_Touch extends BA.ResumableSub {
        public ResumableSub_pnlKnobPanel_Touch(jareccore parent, int _action, float _x, float _y) {
            this.parent = parent;
            this._action = _action;
            this._x = _x;
            this._y = _y;
        }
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
    }
}
