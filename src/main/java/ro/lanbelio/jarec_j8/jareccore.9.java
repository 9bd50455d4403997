package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.control.Button;

public class jareccore {
public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
public static JFX _fx;
public static Form _mainform;
public static Form _memoriesform;
public static Form _memeditform;
public static long _mempressstart;
public static long _longpresstime;
public static prxtxshared _prxtxshared;
public static boolean _mempressed;
public static ButtonWrapper _btnmem0;
public static ButtonWrapper _btnmem1;
public static ButtonWrapper _btnmem2;
public static ButtonWrapper _btnmem3;
public static ButtonWrapper _btnmem4;
public static ButtonWrapper _btnmem5;
public static ButtonWrapper _btnmem6;
public static ButtonWrapper _btnmem7;
public static ButtonWrapper _btnmem8;
public static ButtonWrapper _btnmem9;
public static ButtonWrapper _btnmem10;
public static ButtonWrapper _btnmem11;
public static ButtonWrapper _btnmem12;
public static ButtonWrapper _btnmem13;
public static ButtonWrapper _btnmem14;
public static ButtonWrapper _btnmem15;
public static TextInputControlWrapper.TextFieldWrapper _txtmemname;
public static cssutils _cssutils;
public static main _main;

 public static class ResumableSub_btnMem_MousePressed extends BA.ResumableSub {
jareccore parent;
NodeWrapper.MouseEventWrapper _eventdata;
public ResumableSub_btnMem_MousePressed(jareccore new_parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = new_parent;
this._eventdata = _eventdata;
}
ButtonWrapper _b = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 // remember when the memory button was pressed
_mempressstart = DateTime.getNow();
_mempressed = true;
_b = new ButtonWrapper();
_b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(ba));
if (true) break;

case 1:
//do while
this.state = 10;
// Polls until the press has lasted _longpresstime; only a button still held at that point reaches
// the long-press branch.
if (DateTime.getNow()-_mempressstart<_longpresstime) {
this.state = 3;
}
if (true) break;

case 3:
//C
this.state = 4;
if (true) break;

case 4:
//C
this.state = 9;
if (Common.Not(_mempressed)) {
this.state = 6;
}
 if (true) break;

case 6:
//C
 // released before the long-press time: nothing more to do
this.state = 9;
return;

case 9:
//C
this.state = 1;
// Sleep(0) yields to the UI loop on each pass so the released handler can run and clear
// _mempressed; without it this loop would block the thread and never see the release.
Common.Sleep(ba,this,0);
this.state = 11;
return;

case 10:
//C
this.state = -1;
 // long press: enlarge and color the memory button
main._membuttons[(int) BA.ObjectToNumber(_b.getTag())].setTextSize(main._membuttons[(int) BA.ObjectToNumber(_b.getTag())].getTextSize()*1.5);
main._membuttons[(int) BA.ObjectToNumber(_b.getTag())].setTextColor(_fx.Colors.Green);
 if (true) break;

case 11:
//C
this.state = 1;
if (true) break;

default:
if (true) break;
            }
        }
    }
}
public static String  _btnmem_mousereleased(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ButtonWrapper _b = null;
_mempressed = false;
_b = new ButtonWrapper();
_b.setObject((Button)(Common.Sender(ba)));
 // a long press opens the editor for the memory name, a short one recalls the memory
if (DateTime.getNow()-_mempressstart>_longpresstime) { 
// Closes an editor that is already showing, so at most one is open before it is rebuilt.
if (_memeditform.IsInitialized() && _memeditform.getVisible()) { 
_memeditform.Close();
 };
_memeditform.Initialize(ba,"frmMemEdit",(double) (170),(double) (160));
_memeditform.getRootPane().LoadLayout(ba,"memedit");
_memeditform.getRootPane().setStyle("-fx-background-color:lightgray;");
_memeditform.setResizable(false);
_memeditform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
_txtmemname.setTag(_b.getTag());
_txtmemname.setText(main._membuttons[(int) (BA.ObjectToNumber(_b.getTag()))].getText());
_memeditform.setAlwaysOnTop(true);
_memeditform.SetFormStyle("TRANSPARENT");
_memeditform.setBackColor(_fx.Colors.Transparent);
_cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_memeditform.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _fx.Colors.Transparent)));
_memeditform.SetOwner(_mainform);
_memeditform.Show();
 // center the editor over the main form
_memeditform.setWindowTop(_mainform.getWindowTop()+(_mainform.getWindowHeight()-_memeditform.getWindowHeight())/(double)2);
_memeditform.setWindowLeft(_mainform.getWindowLeft()+(_mainform.getWindowWidth()-_memeditform.getWindowWidth())/(double)2);
 }else {
_prxtxshared._recallmemory(BA.ObjectToString(_b.getTag()));
 };
// Both branches close the memories form; the editor stays open because its owner is the main form.
_memoriesform.Close();
return "";
}

public static String  _btnmemcancel_action() throws Exception{
_memeditform.Close();
return "";
}

public static String  _btnmemclear_action() throws Exception{
_memeditform.Close();
return "";
}

public static String  _btnmemory_click() throws Exception{
int _i = 0;
if (_memoriesform.IsInitialized() && _memoriesform.getVisible()) { 
_memoriesform.Close();
 };
_memoriesform.Initialize(ba,"frmMemories",(double) (530),(double) (290));
_memoriesform.getRootPane().LoadLayout(ba,"memories");
_memoriesform.getRootPane().setStyle("-fx-background-color:lightgray;");
_memoriesform.setResizable(false);
_memoriesform.getStylesheets().Add(File.GetUri(File.getDirAssets(),"jarec.css"));
// Rebuilt after LoadLayout, which fills the _btnmemN fields. The tags read from buttons index this
// array, so slot i must stay _btnmemi.
main._membuttons = new ButtonWrapper[]{_btnmem0, _btnmem1, _btnmem2, _btnmem3, _btnmem4, _btnmem5, _btnmem6, _btnmem7,
        _btnmem8, _btnmem9, _btnmem10, _btnmem11, _btnmem12, _btnmem13, _btnmem14, _btnmem15};
final int limit = main._membuttons.length-1;
 // label each stored memory with the text before the first comma
for (_i = 0; _i <= limit; _i++) {
if (!main._memories[_i].equals("")) { 
// A non-empty entry must contain a comma, otherwise indexOf gives -1 and substring throws.
// _memories needs at least 16 entries.
main._membuttons[_i].setText(main._memories[_i].substring(0, main._memories[_i].indexOf(",")));
 };
}
_memoriesform.setAlwaysOnTop(true);
_memoriesform.SetFormStyle("TRANSPARENT");
_memoriesform.setBackColor(_fx.Colors.Transparent);
_cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_memoriesform.getRootPane().getObject()))),(JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _fx.Colors.Transparent)));
_memoriesform.SetOwner(_mainform);
// Blocks until the memories form closes.
_memoriesform.ShowAndWait();
return "";
}

public static String  _btnmemsave_action() throws Exception{
 // names starting with "mem" or holding a comma are rejected
if (!_txtmemname.getText().trim().toLowerCase().startsWith("mem") && !_txtmemname.getText().contains(",")) { 
_memeditform.Close();
_prxtxshared._savememoryname(_txtmemname.getText().trim(), BA.ObjectToString(_txtmemname.getTag()));
main._membuttons[(int) (BA.ObjectToNumber(_txtmemname.getTag()))].setText(_txtmemname.getText().trim());
return "";
 };
_showmessage("Invalid memory name!");
return "";
}

public static void  _btnmeter_click() throws Exception{
new ResumableSub_btnMeter_Click(null).resume(ba, null);
}
}
