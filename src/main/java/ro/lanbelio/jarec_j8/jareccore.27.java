package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {
  public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
  public static Form mainForm;
  public static Form mainForm2;
  public static b4xdialog dialog;
  public static prxtxshared rigLink;
  public static B4XViewWrapper.XUI xui;
  public static b4xfloattextfield _fieldqrzmycallsign;
  public static b4xfloattextfield _fieldqrzuser;
  public static b4xfloattextfield _fieldqrzpass;
  public static main _main;

  // Asks for a new password in a dialog and stores it when it is long enough.
  public static class ResumableSub_EnterPassword extends BA.ResumableSub {
    public ResumableSub_EnterPassword(ro.lanbelio.jarec_j8.jareccore parent) {
      this.parent = parent;
    }
    ro.lanbelio.jarec_j8.jareccore parent;
    b4xinputtemplate _input = null;
    int _result = 0;
    String _s = "";

    @Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                _input = new b4xinputtemplate();
                dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mainForm.getRootPane().getObject()));
                _input._initialize(ba);
                _input._lbltitle.setText(("Enter password"));
                break;

            case 1:
                this.state = 6;
                // An empty stored password gives an empty field; any other value shows the
                // placeholder, so the real value is never put into the dialog.
                if ((main.password).equals("") == false) { 
                    this.state = 3;
                } 
                else {
                    this.state = 5;
                }
                break;

            case 3:
                this.state = 6;
                // a password is already set: show a placeholder instead of it
                _input._text = "********";
                break;

            case 5:
                this.state = 6;
                _input._text = "";
                break;

            case 6:
                this.state = 7;
                // Execution leaves here and comes back at state 19 with the dialog result in
                // result[0].
                Common.WaitFor("complete", ba, this, (Object)(dialog._showtemplate(_input,"OK","","Cancel")));
                this.state = 19;
                return;
            case 19:
                this.state = 7;
                _result = (Integer) result[0];
                break;

            case 7:
                this.state = 10;
                // Any response other than OK, including Cancel, leaves the stored password as it
                // was.
                if (_result!=xui.DialogResponse_Positive) { 
                    this.state = 9;
                }
                break;

            case 9:
                this.state = 10;
                showErrorMessage("Password not changed");
                return;

            case 10:
                this.state = 11;
                _s = _input._text.trim();
                break;

            case 11:
                this.state = 18;
                // Exactly one branch matches. Any text containing "*" counts as the untouched
                // placeholder, so a password with a "*" in it is never saved. Otherwise the
                // trimmed text must be at least 6 chars: "abc12" is refused and "abc123" is saved.
                if (_s.length()>5 && Common.Not(_s.contains("*"))) { 
                    this.state = 13;
                }else if(Common.Not(_s.contains("*")) && _s.length()<=5) { 
                    this.state = 15;
                }else if(_s.contains("*")) { 
                    this.state = 17;
                }
                break;

            case 13:
                this.state = 18;
                // This is the same trimmed value checked above, so leading or trailing spaces are
                // never stored.
                main.password = _input._text.trim();
                rigLink.setvalue("sSecret",main.password);
                showMessageBox(mainForm,"Password saved.","OK","");
                break;

            case 15:
                this.state = 18;
                showMessageBox(mainForm,"Use a password longer than 5 chars!","OK","");
                break;

            case 17:
                this.state = 18;
                // the placeholder was left in place
                showMessageBox(mainForm,"Password not changed.","OK","");
                break;

            case 18:
                this.state = -1;
                return;
            }
        }
    }
  }

    /**
     * Each call starts a new run with no parent; the shown code never reads parent.
     */
    public static void startQrzCredentials() throws Exception{
        new ResumableSub_EnterQRZcredentials(null).resume(ba, null);
}
    // Asks for the callsign and the QRZ user and password, then saves them.
    public static class ResumableSub_EnterQRZcredentials extends BA.ResumableSub {
        public ResumableSub_EnterQRZcredentials(ro.lanbelio.jarec_j8.jareccore parent) {
            this.parent = parent;
        }
        ro.lanbelio.jarec_j8.jareccore parent;
        List _lst = null;
        B4XViewWrapper _p = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _lst = new List();
                        _lst.Initialize();
                        _p = new B4XViewWrapper();
                        _p = B4XViewWrapper.XUI.CreatePanel(ba,"");
                        _p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (300)),Common.DipToCurrent((int) (222)));
                        _p.LoadLayout("CustomDialog",ba);
                        dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mainForm2.getRootPane().getObject()));
                        dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = true;
                        _rs = new Common.ResumableSubWrapper();
                        _rs = dialog._showcustom(_p,"OK","","CANCEL");
                        // The fields are filled after the dialog is shown and before waiting, so
                        // they open with the values saved last time.
                        _fieldqrzmycallsign._settext(main.myCallsign);
                        _fieldqrzuser._settext(main.qrzUser);
                        _fieldqrzpass._settext(main.qrzPass);
                        _fieldqrzmycallsign._gettextfield().RequestFocus();
                        // Execution comes back at state 14 with the dialog result in result[0].
                        Common.WaitFor("complete", ba, this, (Object)(_rs));
                        this.state = 14;
                        return;
                    case 14:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        this.state = 4;
                        // Cancel or any non-OK response ends without saving anything.
                        if (_result!=xui.DialogResponse_Positive) { 
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        showErrorMessage("Credentials not saved");
                        return;

                    case 4:
                        this.state = 13;
                        // Only the first empty field is reported. The check has no trim, so a
                        // field of spaces passes.
                        if ((_fieldqrzmycallsign._gettext()).equals("")) { 
                            this.state = 6;
                        }else if((_fieldqrzuser._gettext()).equals("")) { 
                            this.state = 8;
                        }else if((_fieldqrzpass._gettext()).equals("")) { 
                            this.state = 10;
                        }else {
                            this.state = 12;
                        }
                        break;

                    case 6:
                        this.state = 13;
                        showMessageBox(mainForm2,"Invalid callsign","OK","");
                        // A fresh dialog replaces this one, and this one then ends. The fields are
                        // refilled from main, so the text just typed is lost.
                        startQrzCredentials();
                        break;

                    case 8:
                        this.state = 13;
                        showMessageBox(mainForm2,"Invalid Username","OK","");
                        startQrzCredentials();
                        break;

                    case 10:
                        this.state = 13;
                        showMessageBox(mainForm2,"Invalid password","OK","");
                        startQrzCredentials();
                        break;

                    case 12:
                        this.state = 13;
                        // The callsign goes into main.settings; the user and password go through
                        // rigLink, which is saved and then loaded again.
                        main.myCallsign = _fieldqrzmycallsign._gettext();
                        main.settings.Put((Object)("sMyCallsign"),(Object)(main.myCallsign));
                        main.qrzUser = _fieldqrzuser._gettext();
                        rigLink.setvalue("sQRZuser",main.qrzUser);
                        main.qrzPass = _fieldqrzpass._gettext();
                        rigLink.setvalue("sQRZpass",main.qrzPass);
                        rigLink._save();
                        rigLink._load();
                        break;

                    case 13:
                        this.state = -1;
                        return;
                }
            }
        }
    }
// Runs the callsign action when Enter arrives in an event other than KEY_PRESSED.
public static String  _et1_filter(NodeWrapper.ConcreteEventWrapper _k) throws Exception{
Object _ekey = null;
String _keycode = "";
String _keytype = "";
JavaObject _jo = null;
_ekey = (Object)(_k.getObject());
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ekey);
// getCode gives a JavaFX KeyCode whose text is its name, such as "ENTER". For KEY_TYPED events it
// is UNDEFINED, so in practice only KEY_RELEASED can match here.
_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) Common.Null));
_keytype = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) Common.Null));
// Skipping KEY_PRESSED means the action runs once per Enter, on release.
if ((_keytype).equals("KEY_PRESSED") == false) { 
if ((_keycode).equals("ENTER")) { 
_txtcallsign_action();
// The event is consumed only for Enter, so all other keys still reach the field.
_k.Consume();};
 };
return "";
}
// Runs the search when Enter arrives in an event other than KEY_PRESSED.
public static String  _et2_filter(NodeWrapper.ConcreteEventWrapper _k) throws Exception{
Object _ekey = null;
String _keycode = "";
String _keytype = "";
JavaObject _jo = null;
_ekey = (Object)(_k.getObject());
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ekey);
// getCode gives a KeyCode name such as "ENTER". For KEY_TYPED events it is UNDEFINED, so only
// KEY_RELEASED can trigger the search.
_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) Common.Null));
_keytype = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) Common.Null));
if ((_keytype).equals("KEY_PRESSED") == false) { 
if ((_keycode).equals("ENTER")) { 
_btnsearch_click();
// The event is consumed only for Enter; other keys pass through unchanged.
_k.Consume();};
 };
return "";
}

/**
 * Starts a new run with no parent, in the same way as startQrzCredentials.
 */
public static void startExitBuilder() throws Exception{
        new ResumableSub_ExitBuilder(null).resume(ba, null);
}
}
