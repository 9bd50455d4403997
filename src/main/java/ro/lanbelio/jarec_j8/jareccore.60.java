package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static Form mainForm2;
	public static Form callForm;
	public static TextInputControlWrapper.TextFieldWrapper _txtcallname;
	public static TextInputControlWrapper.TextFieldWrapper _txtcountry;
	public static TextInputControlWrapper.TextFieldWrapper _txtlocator;
	public static TextInputControlWrapper.TextFieldWrapper _txtqth;
	public static TextInputControlWrapper.TextFieldWrapper _txtcomment;
	public static TextInputControlWrapper.TextFieldWrapper _txtdistance;
	public static ImageViewWrapper.ImageWrapper qrzImage;
	public static ImageViewWrapper _imgqrz;
	public static PaneWrapper.ConcretePaneWrapper _pnlqrz;
	public static main _main;

/**
 * Each resume call runs states until a wait or state -1. The fields keep values across the wait.
 */
public static class ResumableSub_SetQrzfields extends BA.ResumableSub {
    public ResumableSub_SetQrzfields(jareccore parent) {
        this.parent = parent;
    }
    jareccore parent;
    httpjob _job = null;
    float _l = 0f;
    float _t = 0f;
    float _w = 0f;
    float _h = 0f;
    float _r1 = 0f;
    float _r2 = 0f;
    NodeWrapper.MouseEventWrapper _m = null;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

        // Each break re-enters the switch with the state just set. Case 0 falls straight into case
        // 1.
        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
                    this.state = 1;

                case 1:
                    this.state = 30;
                    // Nothing is updated unless the main form is shown and a record has been
                    // loaded. Otherwise the sub ends at state 30.
                    if (parent.mainForm2.IsInitialized() && parent.mainForm2.getVisible() && main.qrzRecord.IsInitialized==true) { 
                        this.state = 3;
                    }if (true) break;

                case 3:
                    this.state = 4;
                    if (true) break;

                case 4:
                    // remote picture URL or the bundled placeholder
                    this.state = 19;
                    // Any IMAGE containing "http" in any letter case counts as remote.
                    if (main.qrzRecord.IMAGE.toLowerCase().contains("http")) { 
                        this.state = 6;
                    }else {
                        this.state = 18;
                    }if (true) break;

                case 6:
                    this.state = 7;
                    _job = new httpjob();
                    _job._initialize(ba,"",jareccore.getObject());
                    _job._download(main.qrzRecord.IMAGE);
                    // Execution leaves here and comes back through resume with the finished job in
                    // result[0], which is why the next state is 31 rather than 7.
                    Common.WaitFor("jobdone", ba, this, null);
                    this.state = 31;
                    return;
                case 31:
                    this.state = 7;
                    _job = (httpjob) result[0];
                    if (true) break;

                case 7:
                    this.state = 16;
                    // If the download fails, the image view keeps its previous picture, but the
                    // text fields below are still filled.
                    if (_job.success) { 
                        this.state = 9;
                    }if (true) break;

                case 9:
                    this.state = 10;
                    parent.qrzImage.Initialize2(_job._getbitmap().getObject());
                    // The job is released only after its bitmap has been wrapped.
                    _job._release();
                    parent._imgqrz.SetImage(parent.qrzImage.getObject());
                    _l = 0f;
                    _t = 0f;
                    _w = 0f;
                    _h = 0f;
                    _r1 = 0f;
                    _r2 = 0f;
                    // r1 is the panel's width-to-height ratio. r2 is the picture's ratio, taken
                    // from the downloaded image size.
                    _r1 = (float) (parent._pnlqrz.getPrefWidth()/(double)parent._pnlqrz.getPrefHeight());
                    _w = (float) (parent.qrzImage.getWidth());
                    _h = (float) (parent.qrzImage.getHeight());
                    _r2 = (float) (_w/(double)_h);
                    if (true) break;

                case 10:
                    // fit the picture into 90% of the panel, keeping its aspect ratio
                    this.state = 15;
                    // A wider picture is bound by width, a taller one by height. Panel 200x100
                    // (r1=2) with a 400x100 picture (r2=4) gives w=180, h=45, l=10, t=27.5. A
                    // 100x100 picture (r2=1) gives h=90, w=90, t=5, l=55.
                    if (_r2>_r1) { 
                        this.state = 12;
                    }else {
                        this.state = 14;
                    }if (true) break;

                case 12:
                    this.state = 15;
                    _w = (float) (parent._pnlqrz.getPrefWidth()*0.9);
                    _h = (float) (_w/(double)_r2);
                    _l = (float) (parent._pnlqrz.getPrefWidth()*0.05);
                    _t = (float) ((parent._pnlqrz.getPrefHeight()-_h)/(double)2);
                    if (true) break;

                case 14:
                    this.state = 15;
                    _h = (float) (parent._pnlqrz.getPrefHeight()*0.9);
                    _w = _r2 * _h;
                    _t = (float) (parent._pnlqrz.getPrefHeight()*0.05);
                    _l = (float) ((parent._pnlqrz.getPrefWidth()-_w)/(double)2);
                    if (true) break;

                case 15:
                    this.state = 16;
                    // The view moves to the computed box over 500 ms.
                    parent._imgqrz.SetLayoutAnimated((int) (500),_l,_t,_w,_h);
                    // The tag keeps the URL of the picture shown.
                    parent._imgqrz.setTag((Object)(main.qrzRecord.IMAGE));
                    parent._imgqrz.setPreserveRatio(anywheresoftware.b4a.keywords.Common.True);
                    if (true) break;

                case 16:
                    this.state = 19;
                    if (true) break;

                case 18:
                    this.state = 19;
                    parent.qrzImage.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"qrz.png");
                    parent._imgqrz.SetImage(parent.qrzImage.getObject());
                    if (true) break;

                case 19:
                    this.state = 20;
                    parent._txtcallname.setText(main.qrzRecord.NAME);
                    parent._txtcallname.setTooltipText(main.qrzRecord.NAME);
                    parent._txtlocator.setText(main.qrzRecord.GRIDSQUARE);
                    parent._txtlocator.setTooltipText(main.qrzRecord.GRIDSQUARE);
                    parent._txtqth.setText(main.qrzRecord.QTH);
                    parent._txtqth.setTooltipText(main.qrzRecord.QTH);
                    parent._txtcountry.setText(main.qrzRecord.COUNTRY);
                    parent._txtcountry.setTooltipText(main.qrzRecord.COUNTRY);
                    if (true) break;

                case 20:
                    this.state = 25;
                    // The comment text is replaced only when a birth date exists. Otherwise the
                    // previous text stays, while its tooltip is always overwritten with COMMENT.
                    if (main.qrzRecord.BORN.equals("") == false) { 
                        this.state = 22;
                    }if (true) break;

                case 22:
                    this.state = 25;
                    parent._txtcomment.setText("Born: "+main.qrzRecord.BORN+" ("+main.qrzRecord.AGE+"Y)");
                    if (true) break;

                case 25:
                    this.state = 26;
                    parent._txtcomment.setTooltipText(main.qrzRecord.COMMENT);
                    parent._txtdistance.setText(main.qrzRecord.DISTANCE);
                    parent._txtdistance.setTooltipText(main.qrzRecord.DISTANCE);
                    if (true) break;

                case 26:
                    this.state = 29;
                    // With the call form open, its picture is refreshed by simulating a press with
                    // an empty mouse event.
                    if (parent.callForm.IsInitialized() && parent.callForm.getVisible()) { 
                        this.state = 28;
                    }if (true) break;

                case 28:
                    this.state = 29;
                    _m = new NodeWrapper.MouseEventWrapper();
                    _imgqrz_mousepressed(_m);
                    if (true) break;

                case 29:
                    this.state = 30;
                    if (true) break;

                case 30:
                    this.state = -1;
                    if (true) break;

            }
        }
    }
}
public static void setSliderValue(String _what) throws Exception{
new ResumableSub_SetSliderValue(null,_what).resume(ba, null);
}
}
