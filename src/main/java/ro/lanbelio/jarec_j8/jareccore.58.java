package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;

public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
    public static JFX jfx;
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbmiclevel;
    public static CanvasWrapper _cvsmodulation;
    public static LabelWrapper _lblmeter;
    public static main _main;

    public static String updateMeterLabel() throws Exception {
        if (_main.meterActive) {
            // onIndex and offIndex must stay within their arrays.
            _lblmeter.setText(_main.onTexts[_main.onIndex]);
        } else {
            _lblmeter.setText(_main.offTexts[_main.offIndex]);
        }
        return "";
    }

    /**
     * Level is a fraction from 0 to 1. On a 200-pixel-wide canvas, 0.25 draws a 50-pixel bar,
     * after black first clears the longer previous bar.
     */
    public static String setModulationLevel(float level) throws Exception {
        // The progress bar is used only in _op_srv_v3 mode. If it is not initialized there,
        // drawing falls through to the canvas.
        if (_main.currentMode == _main._op_srv_v3 && _pgbmiclevel.IsInitialized()) {
            _pgbmiclevel.setProgress(level);
        } else if (_cvsmodulation.IsInitialized()) {
            // fundal negru
            _cvsmodulation.DrawRect(0, 0, _cvsmodulation.getWidth(), _cvsmodulation.getHeight(), jfx.Colors.Black, true, 1);
            // bara verde de modulare
            _cvsmodulation.DrawRect(0, 0, _cvsmodulation.getWidth() * level, _cvsmodulation.getHeight(), jfx.Colors.Green, true, 1);
        }
        return "";
    }

    public static String addMoveListener(JavaObject p) throws Exception {
        JavaObject stage;
        JavaObject xProp;
        JavaObject YProp;
        Object listener;
        stage = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (Object) p.GetField("stage")));
        xProp = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (Object) stage.RunMethod("xProperty", (Object[]) Common.Null)));
        YProp = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (Object) stage.RunMethod("yProperty", (Object[]) Common.Null)));
        // One listener serves both properties, so RadioMoved fires on either coordinate change,
        // and twice for a diagonal move.
        listener = p.CreateEventFromUI(jareccore.ba, "javafx.beans.value.ChangeListener", "RadioMoved", Common.Null);

        xProp.RunMethod("addListener", new Object[]{listener});
        YProp.RunMethod("addListener", new Object[]{listener});
        return "";
    }

}
