package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;
import javafx.scene.control.CheckMenuItem;

public class jareccore {

	public static short knobAngle;
	public static Map menuItems;
	public static JFX jfx;
	public static Form mainForm;
	public static double anchorTop, anchorLeft;
	public static Form mainForm3;
	public static MenuItemWrapper.MenuBarWrapper _mnuradio;
	public static boolean alwaysOnTop;
	public static prxtxshared rigLink;
	public static ButtonWrapper _btnmeter, _btnptt;
	public static LabelWrapper _lblstatus;
	public static LabelWrapper _lbl0, _lbl1, _lbl2, _lbl3, _lbl4, _lbl5, _lbl6,
			_lbl7, _lbl8, _lbl9, _lbl10, _lbl11, _lbl12, _lbl13, _lbl14,
			_lbl15, _lbl16, _lbl17, _lbl18, _lbl19, _lbl20, _lbl21,
			_lbl22, _lbl23, _lbl24, _lbl25, _lbl26, _lbl27, _lbl28,
			_lbl29, _lbl30, _lbl31, _lbl32, _lbl33, _lbl34, _lbl35,
			_lbl36, _lbl37, _lbl38;
	public static ImageViewWrapper _imgmeter;
	public static LabelWrapper _lblmeter;
	public static CanvasWrapper _cvsknob;
	public static ImageViewWrapper _imgknobbk;
	public static ButtonWrapper _btnmemory, _btntune, _btnconnect, _btnmute, _btnkeyer;
	public static PaneWrapper.ConcretePaneWrapper _pnlmeter;
	public static Timer radioTimer;
	public static PaneWrapper.ConcretePaneWrapper _pnlradio;
	public static cssutils styles;

	public static main _main;

	/**
	 * Resumable state machine that builds and shows the radio form; each case sets the next state,
	 * some cases fall through into the next, and state -1 ends it.
	 */
	public static class ResumableSub_StartRadioControl extends BA.ResumableSub {
		ro.lanbelio.jarec_j8.jareccore parent;
		int index = 0;
		String suffix = "";
		JavaObject myjavaObject = null;
		Object myhandler = null;
		int lx = 0;
		int ty = 0;
		int wd = 0;
		int hg = 0;
		MenuItemWrapper.CheckMenuItemWrapper chck = null;
		Reflection myreflect = null;
		int step;
		int limit;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					return;
				case 0:
					state = 1;
					index = 0;
				// Returns early when the radio form is already initialized and visible, so it is
				// never rebuilt on top of itself.
				case 1:
					// C
					state = 6;
					if (parent.mainForm3.IsInitialized() && parent.mainForm3.getVisible()) {
						state = 3;
					}
					;
					break;
				case 3:
					// C
					state = 6;
					return;
				case 6:
					// C
					state = 7;
					;

					suffix = "";
					parent.mainForm3.Initialize(ba, "frmRadio", 740, 610);
					parent.mainForm3.getRootPane().LoadLayout(ba, "radio");
					parent._btnptt.setId("ptt");
					// The transparent window style has to be in place before the form is first
					// shown.
					parent.mainForm3.SetFormStyle("TRANSPARENT");
					;

					myjavaObject = new JavaObject();
					myjavaObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
							parent.mainForm3.getRootPane().getObject());
					// Scroll events on the root pane are raised under the "scroll" event name.
					myhandler = myjavaObject.CreateEventFromUI(ba, "javafx.event.EventHandler", "scroll", Common.Null);
					myjavaObject.RunMethod("setOnScroll", new Object[] { myhandler });
					parent.mainForm3.getStylesheets().Add(
							File.GetUri(File.getDirAssets(), "jarec.css"));
					parent.mainForm3.setResizable(false);

					// Stacking order matters: the backing goes first, the meter canvas over it,
					// the LED backing on top; the first two are 2 px shorter than the meter image.
					parent._pnlmeter.AddNode(main._meterbacking.getObject(), parent._imgmeter.getLeft(),
							parent._imgmeter.getTop(), parent._imgmeter.getWidth(),
							parent._imgmeter.getHeight() - 2);
					parent._pnlmeter.AddNode(main._cvsmeter.getObject(), parent._imgmeter.getLeft(),
							parent._imgmeter.getTop(), parent._imgmeter.getWidth(),
							parent._imgmeter.getHeight() - 2);
					parent._pnlmeter.AddNode(main._meterledbacking.getObject(), parent._imgmeter.getLeft(),
							parent._imgmeter.getTop(), parent._imgmeter.getWidth(),
							parent._imgmeter.getHeight());
					parent._imgmeter.SetImage(JFX.LoadImage(File.getDirAssets(), "meterdark.png").getObject());
					parent._lblmeter.setTextColor(JFX.Colors.DarkGray);
					parent.knobCanvasImage.Initialize(File.getDirAssets(), "knob.png");
					parent.knobAngle = 0;
					parent._cvsknob.ClearRect(0, 0, parent._cvsknob.getWidth(), parent._cvsknob.getHeight());
					parent._cvsknob.DrawImageRotated(parent.knobCanvasImage.getObject(), 0, 0,
							parent._cvsknob.getWidth(), parent._cvsknob.getHeight(), parent.knobAngle);
					parent._imgknobbk.SetImage(JFX.LoadImage(File.getDirAssets(), "knobkg.png").getObject());
					;

				case 7:
					// C
					state = 10;
					;

					// Continues only when radioFile is non-empty and the file exists in radioDir;
					// otherwise the user is told and the form is closed.
					if (Common.Not(!main.radioFile.equals("") && File.Exists(main.radioDir, main.radioFile))) {
						state = 9;

					}
					break;
				case 9:
					// C
					state = 10;
					;

					showMessageBox(parent.mainForm, "You need to load a radio config first!", "OK", "");

					parent.mainForm3.Close();
					return;
				case 10:
					// C
					state = 15;
					;

					if (main.radioLoaded) {
						state = 12;
					} else {
						state = 14;
					}
					;
					break;
				case 12:
					// C
					state = 15;
					;

					// statusIndex must be a valid index into statusTexts, as altStatusIndex must
					// be for altStatusTexts below.
					parent._lblmeter.setText(main.statusTexts[main.statusIndex]);
					break;
				case 14:
					// C
					state = 15;
					;

					parent._lblmeter.setText(main.altStatusTexts[main.altStatusIndex]);
					;
					break;
				case 15:
					// C
					state = 16;
					;

					// The order of this array fixes which scale mark belongs to which label:
					// scaleMarks must hold at least as many entries (39) as labels.
					main.labels = new LabelWrapper[] { parent._lbl0, parent._lbl1,
							parent._lbl2, parent._lbl3,
							parent._lbl4, parent._lbl5,
							parent._lbl6, parent._lbl7,
							parent._lbl8, parent._lbl9,
							parent._lbl10, parent._lbl11,
							parent._lbl12, parent._lbl13,
							parent._lbl14, parent._lbl15,
							parent._lbl16, parent._lbl17,
							parent._lbl18, parent._lbl19,
							parent._lbl20, parent._lbl21,
							parent._lbl22, parent._lbl23,
							parent._lbl24, parent._lbl25,
							parent._lbl26, parent._lbl27,
							parent._lbl28, parent._lbl29,
							parent._lbl30, parent._lbl31,
							parent._lbl32, parent._lbl33,
							parent._lbl34, parent._lbl35,
							parent._lbl36, parent._lbl37,
							parent._lbl38 };
					main.setLabelCount(main.labels.length);
					;
					break;
				case 16:
					// for
					state = 19;
					step = 1;
					// Visits indices 0 through labels.length - 1; state 50 tests the bound, state
					// 18 places one mark and falls into 51, which steps the index.
					limit = main.labels.length - 1;
					index = 0;
					state = 50;
					;
					if (true)
						break;
				case 18:
					// C
					state = 51;
					lx = 0;
					ty = 0;
					wd = 0;
					hg = 0;
					;

					// Worked example: left 100, top 50, pref width 60, pref height 24 gives lx
					// 106, wd 48, ty 50 + 20 = 70, hg 2.
					lx = (int) (main.labels[index].getLeft());
					lx = (int) (lx + .1 * wd);
					ty = (int) (main.labels[index].getTop());
					wd = (int) (main.labels[index].getPrefWidth());
					lx = (int) (lx + .1 * wd);
					wd = (int) (wd * .8);
					hg = (int) (main.labels[index].getPrefHeight());
					ty = (int) (ty + 5 * hg / 6.0);
					hg = (int) (hg / 12.0);
					// each scale mark sits in the lower part of its label, 80% of its width
					parent.mainForm3.getRootPane().AddNode(main.scaleMarks[index].getObject(), lx, ty, wd, hg);
					;
				case 51:
					// C
					state = 50;
					index = index + step;
					;
					break;
				case 19:
					// C
					state = 20;
					;

					parent.mainForm3.setResizable(false);
					chck = new MenuItemWrapper.CheckMenuItemWrapper();
					;
				case 20:
					// Select
					state = 27;
					// Maps operatingMode to 0, 1 or 2 for client, server or CAT control; any other
					// value leaves suffix empty and changes no buttons.
					switch (BA.switchObjectToInt(main.operatingMode, parent._main._op_cli, parent._main._op_srv,
							parent._main._op_ctl)) {
					case 0:
						state = 22;
						break;
					case 1:
						state = 24;
						break;
					case 2:
						state = 26;
						break;
					}
					;
					;
					break;
				case 22:
					// C
					state = 27;
					suffix = " - Client - ";
					break;
				case 24:
					// C
					state = 27;
					suffix = " - Server - ";
					parent._btnmemory.setEnabled(false);
					parent._btnmute.setEnabled(false);
					parent._btnkeyer.setEnabled(false);
					parent._btntune.setEnabled(false);
					break;
				case 26:
					// C
					state = 27;
					suffix = " - CAT control - ";
					break;
				case 27:
					// C
					state = 32;
					// Detached from any current parent before being added to the meter panel, so a
					// repeated start does not leave it in two places.
					if (parent._btnmeter.IsInitialized()) {
						state = 29;

					}
					;
					break;
				case 29:
					// C
					state = 32;
					parent._btnmeter.RemoveNodeFromParent();
					;
					break;
				case 32:
					// C
					state = 33;
					;

					parent._pnlmeter.AddNode((Node) parent._btnmeter.getObject(), parent._imgmeter.getLeft() + 10,
							parent._imgmeter.getTop() + 10, 110, 30);
					;
					break;
				case 33:
					// C
					state = 38;
					if (parent._btnconnect.IsInitialized()) {
						state = 35;
					}
					;
					break;
				case 35:
					// C
					state = 38;
					parent._btnconnect.RemoveNodeFromParent();
					;
					break;
				case 38:
					// C
					state = 39;
					;

					parent._btnconnect.setId("connect");
					parent._pnlmeter.AddNode((Node) parent._btnconnect.getObject(),
							parent._imgmeter.getLeft() + parent._imgmeter.getWidth() - 120,
							parent._imgmeter.getTop() + 10, 110, 30);
					main.meterValue = 0.0;
					// Connects, then sleeps 1000 ms; the resume continues at state 52, which runs
					// the menu and tooltip setup before moving on to 39.
					parent.rigLink.connect(main.radioDir, main.radioFile);
					Common.Sleep(ba, this, 1000);
					state = 52;
					return;
				case 39:
					// C
					state = 44;
					// Server mode disables the four tuner menu items and client or CAT control
					// enables them; any other mode leaves them untouched. Each key must map to a
					// CheckMenuItem, or the cast fails.
					if (main.operatingMode == main._op_srv) {
						state = 41;
					} else if (main.operatingMode == main._op_cli || main.operatingMode == main._op_ctl) {
						state = 43;
					}
					;
					break;
				case 41:
					// C
					state = 44;

					chck = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) menuItems.Get("None"));
					chck.setEnabled(false);
					;

					chck = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) menuItems.Get("Transceiver"));
					chck.setEnabled(false);
					;

					chck = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) menuItems.Get("External"));
					chck.setEnabled(false);
					;

					chck = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) menuItems.Get("BTMLC"));
					chck.setEnabled(false);
					break;
				case 43:
					// C
					state = 44;

					chck = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) menuItems.Get("None"));
					chck.setEnabled(true);
					;

					chck = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) menuItems.Get("Transceiver"));
					chck.setEnabled(true);
					;

					chck = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) menuItems.Get("External"));
					chck.setEnabled(true);
					;

					chck = (MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(
							new MenuItemWrapper.CheckMenuItemWrapper(),
							(javafx.scene.control.CheckMenuItem) menuItems.Get("BTMLC"));
					chck.setEnabled(true);
					refreshTunerMenu(_mnuradio);
					break;
				case 44:
					// C
					state = 49;
					if (main.operatingMode == main._op_srv) {
						state = 46;
					} else {
						state = 48;
					}
					;
					break;
				case 46:
					// C
					state = 49;
					// In server mode the radio is not operated from this form: the connect and
					// meter buttons and the radio menu are hidden and radioTimer takes over.
					parent._btnconnect.setVisible(false);
					parent._btnmeter.setVisible(false);
					parent._mnuradio.setVisible(false);
					parent.radioTimer.setEnabled(true);
					;
					break;
				case 48:
					// C
					state = 49;
					parent._btnconnect.setVisible(true);
					parent._btnmeter.setVisible(true);
					;
					break;
				case 49:
					// C
					state = -1;
					hideForm(parent.mainForm);

					myreflect = new Reflection();
					myreflect.Target = parent.mainForm3.getRootPane().getObject();
					// Event filters run before the children's handlers, so key presses reach
					// KeyDown and KeyUp wherever the focus is.
					myreflect.AddEventFilter(ba, "KeyDown", "javafx.scene.input.KeyEvent.KEY_PRESSED");
					myreflect.AddEventFilter(ba, "KeyUp", "javafx.scene.input.KeyEvent.KEY_RELEASED");

					makeWindowTransparent((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent.mainForm3));
					parent.mainForm3.setBackColor(JFX.Colors.Transparent);
					parent.styles._setbackgroundcolor(
							(NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
									(Node) parent.mainForm3.getRootPane().getObject()),
							(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
					parent.styles._setbackgroundcolor(
							(NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
									(Node) parent._pnlradio.getObject()),
							(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.RGB(32, 32, 32)));
					parent.mainForm3.setAlwaysOnTop(parent.alwaysOnTop);
					parent._lblstatus.setText("");
					parent.rigLink.setLevel(0.00, 1);
					parent.mainForm3.Show();
					// Centres the radio form on the main form's saved anchor: a 740 px form over a
					// 400 px form anchored at 500 lands at 500 - 170 = 330.
					parent.mainForm3.setWindowLeft(parent.anchorLeft - (parent.mainForm3.getWindowWidth() - parent.mainForm.getWindowWidth()) / 2);
					parent.mainForm3.setWindowTop(parent.anchorTop - (parent.mainForm3.getWindowHeight() - parent.mainForm. getWindowHeight()) / 2);
					setHelpVisible(false);
					updateFormTitle(parent.mainForm3);
					break;
				case 50:
					// for
					state = 19;
					if ((step > 0 && index <= limit) || (step < 0 && index >= limit)) {
						state = 18;
					}
					;
					break;
				case 52:
					// C
					state = 39;
					;

					setBandTooltips();
					parent.refreshTunerMenu(parent._mnuradio);
					parent.collectMenuTags(parent._mnuradio.getMenus());
					;
					break;
				}
			}
		}
	}

}
