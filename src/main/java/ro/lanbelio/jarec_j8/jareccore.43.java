package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;

/**
 * Static event handlers for the About menu entry and the keyer window: saving its eight macro
 * fields, closing it, and dragging it by the mouse.
 */
public class jareccore {
    public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	// Mouse position inside the keyer window when a drag starts.
	public static double dragOffsetX;
	public static double dragOffsetY;
	public static Form mainForm;
	public static Form keyerForm;
	public static prxtxshared rigLink;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro0;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro1;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro2;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro3;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro4;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro5;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro6;
	public static TextInputControlWrapper.TextFieldWrapper _txtmacro7;
	public static main _main;

	public static String _mnuhelpabout_action() throws Exception{
		String _info = "";
		String _recompileinfo = "";
		String _cfgtimestamp = "";
		// Reports "0.0" when the runtime gives no java.version property.
		String _javaversion = Common.GetSystemProperty("java.version","0.0");
		String _osname = "";
		String _osversion = "";
		 _info = ""+_main.appName+" - (j)ava (A)udio and (Re)mote (C)ontrol v" +_main.appVersion;
		_info = _info+"(32bit)";
		// compiletime.txt is read from the assets folder and passed through the datetime
		// formatter.
		_info = _info+"\n"+"Compile time: "+Common.SmartStringFormatter("datetime",File.ReadString(File.getDirAssets(),"compiletime.txt"))+"";
		// The config date line is added only when the config map exists and its TIMESTAMP is
		// non-blank.
		if (_main.configMap.IsInitialized()) {
			String _date = BA.ObjectToString(_main.configMap.GetDefault("TIMESTAMP",""));
			if (_date.trim().equals("") == false) {
				_info = _info+"\n"+"Config file date: "+_date+"";
			};
		};
		_info = _info+"\n"+"(C) 2014-2023 Jane Doe (N0CALL)"+"\n"+"https://www.author.example"+"\n"+"Java runtime version: "+_javaversion+"";
		_info = _info+"\n"+"OS name: "+Common.GetSystemProperty("os.name","")+"";
		_info = _info+"\n"+"OS version: "+Common.GetSystemProperty("os.version","")+"";
		_info = _info+"\n"+"OS arch: "+Common.GetSystemProperty("os.arch","")+"";
		_info = _info+"\n"+"-------------------------------------------------------------";
		showMessageBox(mainForm, _info, "OK", "");
		return "";
	}
	public static String _mnukeyer_action() throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper _menuitem = null;
		MenuItemWrapper.CheckMenuItemWrapper _chkitem = null;
		try {
			 _menuitem = new MenuItemWrapper.ConcreteMenuItemWrapper();
			// The plain menu item wrapper is set before the CheckMenuItem cast, so it is still
			// usable for the tag switch when that later cast throws.
			_menuitem = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
			_chkitem = new MenuItemWrapper.CheckMenuItemWrapper();
			_chkitem = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem)(Common.Sender(ba)));
			
		}
		catch (Exception e5) {
			// A plain menu item is not a CheckMenuItem; the failed cast is only recorded.
			ba.setLastException(e5);
			}
		
;
		// Tag "Save" selects case 0 and "Exit" case 1; any other tag does nothing.
		switch (BA.switchObjectToInt(_menuitem.getTag(),"Save","Exit")) {
		case 0: {
			// Empty macro slots are stored as the placeholder "FOO".
			_main.macroList.Initialize();
			if (_txtmacro0.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add((Object)("FOO"));
			}
			else {
				_main.macroList.Add((Object)(_txtmacro0.getText().trim()));
			};
			if (_txtmacro1.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add((Object)("FOO"));
			}
			else {
				_main.macroList.Add((Object)(_txtmacro1.getText().trim()));
			};
			if (_txtmacro2.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add((Object)("FOO"));
			}
			else {
				_main.macroList.Add((Object)(_txtmacro2.getText().trim()));
			};
			if (_txtmacro3.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add((Object)("FOO"));
			}
			else {
				_main.macroList.Add((Object)(_txtmacro3.getText().trim()));
			};
			if (_txtmacro4.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add((Object)("FOO"));
			}
			else {
				_main.macroList.Add((Object)(_txtmacro4.getText().trim()));
			};
			if (_txtmacro5.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add((Object)("FOO"));
			}
			else {
				_main.macroList.Add((Object)(_txtmacro5.getText().trim()));
			};
			if (_txtmacro6.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add((Object)("FOO"));
			}
			else {
				_main.macroList.Add((Object)(_txtmacro6.getText().trim()));
			};
			if (_txtmacro7.getText().trim().equalsIgnoreCase("")) {
				_main.macroList.Add((Object)("FOO"));
			}
			else {
				_main.macroList.Add((Object)(_txtmacro7.getText().trim()));
			};
			// Eight entries give seven separators, e.g. "CQ TEST|FOO|FOO|FOO|FOO|FOO|FOO|5NN".
			_main.settingsMap.Put((Object)("lstTxtMacros"),(Object)(rigLink.join(_main.macroList,"|")));
			// The settings map is updated first so the save writes the new macro string.
			rigLink.saveSettings();
			break; }
		case 1: {
			keyerForm.Close();
			break; }
		default:
			break;
		}
;
		return "";
	}
	public static String _mnukeyer_mousedragged(NodeWrapper.MouseEventWrapper _mouseevnt) throws Exception{
		JavaObject _jo = null;
		_jo = new JavaObject();
		_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (_mouseevnt.getObject()));
		// Subtracting the press offset keeps the grabbed point under the cursor, e.g. pressed at
		// x=40 with the pointer at screen x=500 gives left=460.
		keyerForm.setWindowLeft(BA.ObjectToNumber(_jo.RunMethod("getScreenX",(Object[])(Common.Null)))-dragOffsetX);
		keyerForm.setWindowTop(BA.ObjectToNumber(_jo.RunMethod("getScreenY",(Object[])(Common.Null)))-dragOffsetY);
		return "";
	}
	public static String _mnukeyer_mousepressed(NodeWrapper.MouseEventWrapper _mouseevnt) throws Exception{
		// getX/getY are relative to the node, so they are the offsets the drag handler subtracts.
		dragOffsetX = _mouseevnt.getX();
		dragOffsetY = _mouseevnt.getY();
		return "";
	}
}
