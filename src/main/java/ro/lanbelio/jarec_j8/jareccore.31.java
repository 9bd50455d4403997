package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;

public class jareccore {
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);

	public static Form mainForm;
	public static Form swrForm;
	public static prxtxshared rigLink;
	public static Form waterfallForm;
	public static int waterfallOffset;
	public static main _main;
	public static formutils _formutils;

	public static String  _imgradiominimize_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		try {
			_formutils.setFormMinimized(mainForm,true);
			trayIcon.Initialize(ba,"radioicon",radioIconSource.getObject(),Common.ArrayToList(new String[]{"Open","-","Exit"}));
			trayIcon.setToolTip(_main._appname+" "+_main._appversion+" Control");
			systemTray.AddTrayIcon(trayIcon);
		}
		catch (Exception e7) {
			// A failure while minimizing or adding the tray icon is only recorded and logged. The
			// handler still returns normally, so the form can stay minimized with no tray icon.
			ba.setLastException(e7);
			_logdebug(Common.LastException(ba).getMessage());
		}
		return "";
	}

	public static String  _imgrescan_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		_eventdata.Consume();
		_scanswr();
		return "";
	}

	public static String  _imgstopswr_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		_eventdata.Consume();
		// This only clears the running flag. Unlike the exit handler, the SWR form stays open.
		_main._swrrunning = false;
		return "";
	}

	public static String  _imgswrexit_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		_eventdata.Consume();
		_main._swrrunning = false;
		swrForm.Close();
		return "";
	}

	public static void  _imgwfexit_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		// parent is passed as null. The sub only reaches static members of jareccore through it,
		// and Java resolves static access through a null reference without throwing.
		ResumableSub_imgWFexit_MouseClicked rsub = new ResumableSub_imgWFexit_MouseClicked(null,_eventdata);
		rsub.resume(ba, null);
	}

	public static class ResumableSub_imgWFexit_MouseClicked extends BA.ResumableSub {
		public ResumableSub_imgWFexit_MouseClicked(ro.lanbelio.jarec_j8.jareccore parent,NodeWrapper.MouseEventWrapper _eventdata) {
			this.parent = parent;
			this._eventdata = _eventdata;
		}
		ro.lanbelio.jarec_j8.jareccore parent;
		NodeWrapper.MouseEventWrapper _eventdata;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0: {
						// State is set to -1 first, so a resume that does not assign a new state
						// ends the sub.
						this.state = -1;
						// store the waterfall window layout before closing it
						parent._main._settings.Put((Object)("iWFleft"),(Object)(parent.waterfallForm.getWindowLeft()));
						parent._main._settings.Put((Object)("iWFtop"),(Object)(parent.waterfallForm.getWindowTop()));
						parent._main._settings.Put((Object)("iWFwidth"),(Object)(parent.waterfallForm.getWindowWidth()));
						parent._main._settings.Put((Object)("iWFheight"),(Object)(parent.waterfallForm.getWindowHeight()));
						// The waterfall offset is saved under iSpecHeight along with the window
						// bounds.
						parent._main._settings.Put((Object)("iSpecHeight"),(Object)(parent.waterfallOffset));
						// Order matters here: rig state is saved before the waterfall form is
						// closed and the link is stopped.
						parent.rigLink._savestate();
						parent.waterfallForm.Close();
						parent.rigLink._stoplink();
						// Sleep hands control back and re-enters at state 1 after 100 ms. This way
						// _waterfalldone is set only after the link stop has had that time.
						Common.Sleep(ba,this,100);
						this.state = 1;
						return;
					}
					case 1: {
						this.state = -1;
						parent._main._waterfalldone = true;
						continue;
					}
					default:
						continue;
				}
			}
		}
	}

	public static void  _initappgui(Form _form1,String[] _args) throws Exception{
		ResumableSub_InitAppGUI rsub = new ResumableSub_InitAppGUI(null,_form1,_args);
		rsub.resume(ba, null);
	}

	public static class ResumableSub_InitAppGUI extends BA.ResumableSub {
		public ResumableSub_InitAppGUI(ro.lanbelio.jarec_j8.jareccore parent,Form _form1,String[] _args) {
			this.parent = parent;
			this._form1 = _form1;
			this._args = _args;
		}
		ro.lanbelio.jarec_j8.jareccore parent;
		Form _form1;
		String[] _args;
		/**
		 * Locals are fields so they keep their values across resumes.
		 */
		int _i = 0;
		String _s = "";
		List _lsttemp = null;
		boolean _res = false;
		int step43;
		int limit43;
		int step79;
		int limit79;
	}
}
