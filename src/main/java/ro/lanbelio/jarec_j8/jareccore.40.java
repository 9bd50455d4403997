package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.MenuItemWrapper;

public class jareccore {
	public static BA ba = new FxBA  ("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static Form mainForm2, callForm, catTestForm;
	public static b4xdialog dialog;

	public static prxtxshared rigLink;
	public static Timer radioTimer;

	public static main _main;

	/**
	 * Handles every call log menu item, choosing the action from the tag of the item that fired
	 * it.
	 */
	public static String _mnucalllog_action() throws Exception {
		MenuItemWrapper.ConcreteMenuItemWrapper mnuSender = null;
		String tmpstr = "", tmpstr2 = "";

		try {
			mnuSender = new MenuItemWrapper.ConcreteMenuItemWrapper();
			// The sender must be a MenuItem. If the cast fails, the error is logged and mnuSender
			// stays the empty wrapper from the line above.
			mnuSender = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
			new MenuItemWrapper.ConcreteMenuItemWrapper(), (javafx.scene.control.MenuItem)
			(javafx.scene.control.MenuItem) (Common.Sender(ba)));
		} catch (Exception e) {
			ba.setLastException(e);
			logDebug("call log error: " + Common.LastException(ba).getMessage());
		}
		dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mainForm2.getRootPane().getObject()));
		b4xinputtemplate inputTemplate = new b4xinputtemplate();
		inputTemplate._initialize(ba);

		// Tags map to cases by their position in this list. A tag that matches none falls through
		// to default and does nothing.
		switch (BA.switchObjectToInt(mnuSender.getTag(),"Exit","Open","SaveAs","New","QRZcredentials","QRZkey")) {
		case 0:
			//stop the radio timer first
			radioTimer.setEnabled(false);
			//close mainForm2
			mainForm2.Close();
			//close callForm
			if (callForm.IsInitialized() && callForm.getVisible()) callForm.Close();
			break;
		case 1:
			FileChooserWrapper fc = new FileChooserWrapper();
			fc.Initialize();
			fc.setInitialDirectory(main.callLogDirectory);
			fc.SetExtensionFilter("ADIF Call Log file", Common.ArrayToList(new Object[]{"*.adi"}));
			fc.setTitle("Choose ADIF file to use");
			tmpstr = fc.ShowOpen(mainForm2);
			//split the chosen path into folder and file name
			String fn = tmpstr, dir2 = tmpstr2;
			// Windows paths use backslashes, others use slashes.
			if (Common.GetSystemProperty("os.name","").contains("indows")) {
				while (fn.contains("\\")) fn = fn.substring(fn.indexOf("\\") + 1);
				// For example, "C:\logs\a.adi" gives fn "a.adi" and dir2 "C:\logs".
				dir2 = tmpstr.replace("\\" + fn, "");
			} else {
				while(fn.contains("/")) fn = fn.substring(fn.indexOf("/") + 1);
				dir2 = tmpstr.replace("/" + fn, "");
			}
			rigLink.loadAdifFile
				(dir2,fn);
			break;
		case 2:
			tmpstr = saveLogFile();
			break;
		// The new log holds only the ADIF header record, and the current file name is cleared
		// before saving.
		case 3:
			showMessageBox(catTestForm, "Initializing a new Call Log", "OK", "");
			main.currentLogFile = "";
			main.callLogRecords.Initialize();
			main.callLogRecords.Add(rigLink.adifHeader());
			tmpstr = saveLogFile();
			break;
		case 4:
			startQrzCredentials();
			break;
		case 5:
			rigLink.requestQrzKey();
			break;
		default:
			break;
		}

		return "";
	}

	public static void _mnucattest_action() throws Exception{
		new ResumableSub_mnuCATtest_Action(null).resume(ba, null);
	}

	/**
	 * These fields keep the sub's locals alive between resumes.
	 */
	public static class ResumableSub_mnuCATtest_Action extends BA.ResumableSub {
		jareccore parent;
		public ResumableSub_mnuCATtest_Action(jareccore parent) {
			this.parent = parent;
		}
		int _i = 0;
		JavaObject _jo = null;
		Object _e = null;
		int _l = 0, _top = 0, _w = 0, _h = 0;
		String _s = "";
		int step12, limit12;
	}
}
