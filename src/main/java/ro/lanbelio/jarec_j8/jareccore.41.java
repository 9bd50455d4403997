package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SliderWrapper;
import b4j.example.cssutils;

import javafx.scene.Node;

public class jareccore {
    public static main _main;
    public static prxtxshared rigLink;
    public static JFX jfx;
    public static cssutils cssUtils;

    public static Form mainForm, catTestForm;
    public static double anchorLeft, anchorTop;

	public static MenuItemWrapper.MenuBarWrapper _mnuconfigbuilder;

    public static List modelList;

    public static ComboBoxWrapper _cmbcmdformat, _cmbcommand;
    
    public static ImageViewWrapper _imgknobbk, _imgmeter;
    public static ButtonWrapper _btnptt, _btnmeter, _btnconnect;
    
    public static SliderWrapper _sldparameter;
    public static LabelWrapper _lblsldvalue, _lblmeter;
	
	public static LabelWrapper _lbl0, _lbl1, _lbl2, _lbl3, _lbl4,
							_lbl5, _lbl6, _lbl7, _lbl8, _lbl9,
							_lbl10, _lbl11, _lbl12, _lbl13, _lbl14,
							_lbl15, _lbl16, _lbl17, _lbl18, _lbl19,
							_lbl20, _lbl21, _lbl22, _lbl23, _lbl24,
							_lbl25, _lbl26, _lbl27, _lbl28, _lbl29,
							_lbl30, _lbl31, _lbl32, _lbl33, _lbl34,
							_lbl35, _lbl36, _lbl37, _lbl38;

	public static CanvasWrapper _cvsknob;
	public static short knobAngle; 

	// Builds and shows the CAT test window; runs as a resumable sub so it can wait between steps.
	public static class ResumableSub_mnuCATtest_Action extends BA.ResumableSub {
		ro.lanbelio.jarec_j8.jareccore parent;
		int index = 0;
		JavaObject javaObj = null;
		Object eventHandler = null;
		int left = 0;
		int top = 0;
		int width = 0;
		int height = 0;
		String cmd = "";
		int step12;
		int limit12;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			// Each pass runs the case for the current state. A case sets the next state and breaks
			// back into this loop. A case that returns after Sleep resumes later at the state it
			// set last.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						index = (int) (0);
						if (true) break;
						
					case 1:
						//if
						this.state = 6;
						if (ro.lanbelio.jarec_j8.main.pendingLoad) { 
							this.state = 3;
						}if (true) break;
						
					case 3:
						this.state = 6;
						ro.lanbelio.jarec_j8.main.pendingLoad = false;
						if (true) break;
						
					case 6:
						this.state = 7;
						catTestForm.Initialize(ba, "frmCATtest", 970.0, 700.0);
						catTestForm.getRootPane().LoadLayout(ba, "cattest2");
						_btnptt.setId("ptt");
						catTestForm.getStylesheets().Add(Common.File.GetUri(Common.File.getDirAssets(),"jarec.css"));
						javaObj = new JavaObject();
						// Wraps the root pane so a JavaFX scroll handler can be attached. It
						// raises "scroll" events for the whole form.
						javaObj = (JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (javafx.scene.Parent)(catTestForm.getRootPane().getObject())));
						eventHandler = javaObj.CreateEventFromUI(ba, "javafx.event.EventHandler", "scroll", Common.Null);
						javaObj.RunMethod("setOnScroll", new Object[]{eventHandler});
						// The array position is the label number. It becomes the label's tag and
						// the index into meterNodes, so the order must match meterNodes.
						main.labels = new anywheresoftware.b4j.objects.LabelWrapper[]{_lbl0,_lbl1,_lbl2,_lbl3,_lbl4,_lbl5,_lbl6,_lbl7,_lbl8,_lbl9,_lbl10,_lbl11,_lbl12,_lbl13,_lbl14,_lbl15,_lbl16,_lbl17,_lbl18,_lbl19,_lbl20,_lbl21,_lbl22,_lbl23,_lbl24,_lbl25,_lbl26,_lbl27,_lbl28,_lbl29,_lbl30,_lbl31,_lbl32,_lbl33,_lbl34,_lbl35,_lbl36,_lbl37,_lbl38};
						main.initLabels(ro.lanbelio.jarec_j8.main.labels.length);
						if (true) break;
						
					case 7:
						//for
						this.state = 10;
						step12 = 1;
						// The loop covers indexes 0 to length-1. An empty labels array adds no
						// meter bars.
						limit12 = (int) (ro.lanbelio.jarec_j8.main.labels.length-1);
						index = (int) (0) ;
						this.state = 57;
						if (true) break;

					case 9:
						this.state = 58;
						ro.lanbelio.jarec_j8.main.labels[index].setTag((Object)(""+BA.NumberToString(index)));
						left = (int) (0);
						top = (int) (0);
						width = (int) (0);
						height = (int) (0);
						left = (int) (ro.lanbelio.jarec_j8.main.labels[index].getLeft());
						left = (int) (left+0.1*width);
						top = (int) (ro.lanbelio.jarec_j8.main.labels[index].getTop());
						width = (int) (ro.lanbelio.jarec_j8.main.labels[index].getPrefWidth());
						// Places a bar in the bottom sixth of each label, using 80% of its width
						// and centred. For example, left 100, top 50, width 60, height 24 gives a
						// bar at 106, 70 that is 48 wide and 2 high. The int casts truncate.
						left = (int) (left+0.1*width);
						width = (int) (0.8*width);
						height = (int) (ro.lanbelio.jarec_j8.main.labels[index].getPrefHeight());
						top = (int) (top+5*height/(double)6);
						height = (int) (height/(double)12);
						catTestForm.getRootPane().AddNode((javafx.scene.Node)(ro.lanbelio.jarec_j8.main.meterNodes[index].getObject()), (double) (left), (double) (top), (double) (width), (double) (height));
						if (true) break;

					case 10:
						//if
						this.state = 13;
						if (ro.lanbelio.jarec_j8.main.pocketConnected) { 
							this.state = 12;
						}if (true) break;

					case 12:
						this.state = 13;
						// The form is initialized but never shown, and the sub ends here.
						jareccore.showErrorMessage("You cannot control the radio when connected from Pocket RxTx");
						return;

					case 13:
						this.state = 14;
						catTestForm.setResizable(false);
						_cmbcmdformat.getItems().Clear();
						// IndexOf on these items gives the position used when the saved command is
						// restored. "SET" is 0.
						_cmbcmdformat.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"SET","READ","PAT","CAL","STR","HEX"}));
						_sldparameter.setVisible(false);
						_lblsldvalue.setVisible(false);
						modelList.Initialize();
						// Nodes stack in the order they are added: panel, overlay, meter canvas,
						// then the two buttons on top.
						catTestForm.getRootPane().AddNode((javafx.scene.Node)(ro.lanbelio.jarec_j8.main.meterPanel.getObject()), (double) (_imgmeter.getLeft()), (double) (_imgmeter.getTop()), (double) (_imgmeter.getWidth()), (double) (_imgmeter.getHeight()));
						catTestForm.getRootPane().AddNode((javafx.scene.Node)(ro.lanbelio.jarec_j8.main.meterOverlay.getObject()), (double) (_imgmeter.getLeft()), (double) (_imgmeter.getTop()), (double) (_imgmeter.getWidth()), (double) (_imgmeter.getHeight()));
						_imgmeter.SetImage((javafx.scene.image.Image)(jfx.LoadImage(Common.File.getDirAssets(),"meterdark.png").getObject()));
						rigLink.sendLevel(0.0, 1);
						_lblmeter.setTextColor(JFX.Colors.DarkGray);
						knobImage.Initialize(Common.File.getDirAssets(),"knob.png");
						knobAngle = (short) (0);
						// The canvas is cleared first so the knob image is not drawn over the
						// previous frame.
						_cvsknob.ClearRect(0,0,_cvsknob.getWidth(),_cvsknob.getHeight());
						_cvsknob.DrawImageRotated((javafx.scene.image.Image)(knobImage.getObject()),0,0,_cvsknob.getWidth(),_cvsknob.getHeight(),knobAngle);
						_imgknobbk.SetImage((javafx.scene.image.Image)(jfx.LoadImage(Common.File.getDirAssets(),"knobkg.png").getObject()));
						if (true) break;
						
					case 14:
						//if
						this.state = 19;
						if (ro.lanbelio.jarec_j8.main.usingLocalMeter) { 
							this.state = 16;
						}else {
							this.state = 18;
						}if (true) break;

					case 16:
						this.state = 19;
						_lblmeter.setText(ro.lanbelio.jarec_j8.main.altMeterTexts[ro.lanbelio.jarec_j8.main.altTextIndex]);
						if (true) break;

					case 18:
						this.state = 19;
						_lblmeter.setText(ro.lanbelio.jarec_j8.main.meterTexts[ro.lanbelio.jarec_j8.main.textIndex]);
						if (true) break;

					case 19:
						this.state = 20;
						catTestForm.getRootPane().AddNode((javafx.scene.Node)(ro.lanbelio.jarec_j8.main._cvsmeter.getObject()), (double) (_imgmeter.getLeft()), (double) (_imgmeter.getTop()), (double) (_imgmeter.getWidth()), (double) (_imgmeter.getHeight()));
						if (true) break;

					case 20:
						//if
						this.state = 25;
						if (_btnmeter.IsInitialized()) { 
							this.state = 22;
						}if (true) break;

					case 22:
						this.state = 25;
						// The button is detached from where it was before being added to this
						// form.
						_btnmeter.RemoveNodeFromParent();
						if (true) break;

					case 25:
						this.state = 26;
						catTestForm.getRootPane().AddNode((javafx.scene.Node)(_btnmeter.getObject()), (double) (_imgmeter.getLeft()+10), (double) (_imgmeter.getTop()+10), (double) (110), (double) (30));
						if (true) break;

					case 26:
						//if
						this.state = 31;
						if (_btnconnect.IsInitialized()) { 
							this.state = 28;
						}if (true) break;

					case 28:
						this.state = 31;
						_btnconnect.RemoveNodeFromParent();
						if (true) break;

					case 31:
						this.state = 32;
						_btnconnect.setId("connect");
						// Right-aligned with a 10 px margin. With an image at left 20 and width
						// 400, the button spans 300 to 410.
						catTestForm.getRootPane().AddNode((javafx.scene.Node)(_btnconnect.getObject()), (double) (_imgmeter.getLeft()+_imgmeter.getWidth()-120), (double) (_imgmeter.getTop()+10), (double) (110), (double) (30));
						ro.lanbelio.jarec_j8.main.meterLevel = (double) (0);
						rigLink.sendLevel(0.0, 1);
						if (true) break;

					case 32:
						//if
						this.state = 37;
						if ((ro.lanbelio.jarec_j8.main.meterType).equals("PANEL")) { 
							this.state = 34;
						}else {
							this.state = 36;
						}if (true) break;

					case 34:
						this.state = 37;
						jareccore.applyPanelMode();
						if (true) break;

					case 36:
						this.state = 37;
						jareccore.resetDisplay();
						if (true) break;

					case 37:
						//if
						this.state = 40;
						// A file is opened only when a name is set and the file exists in
						// cmdFolder.
						if (!(ro.lanbelio.jarec_j8.main.cmdFileName).equals("") && File.Exists(ro.lanbelio.jarec_j8.main.cmdFolder,ro.lanbelio.jarec_j8.main.cmdFileName)) { 
							this.state = 39;
						}if (true) break;

					case 39:
						this.state = 40;
						rigLink.openCmdFile(ro.lanbelio.jarec_j8.main.cmdFolder,ro.lanbelio.jarec_j8.main.cmdFileName);
						if (true) break;

					case 40:
						this.state = 41;
						jareccore.updateFormTitle(catTestForm);
						cmd = "";
						cmd = BA.ObjectToString(ro.lanbelio.jarec_j8.main.settings.GetDefault("sCurrentCmd",(Object)("")));
						if (true) break;

					case 41:
						//if
						this.state = 50;
						// Only "SET", "READ" and "PAT" commands containing "_" restore the format.
						// The text before the first "_" is the format name, so "READ_X" gives
						// "READ", index 1.
						if (cmd.contains("_") && (cmd.startsWith("SET") || cmd.startsWith("READ") || cmd.startsWith("PAT"))) { 
							this.state = 43;
						}if (true) break;

					case 43:
						this.state = 44;
						// This reuses the loop counter, which is finished at this point.
						index = (int) (_cmbcmdformat.getItems().IndexOf(cmd.substring((int) (0),cmd.indexOf("_"))));
						if (true) break;

					case 44:
						//if
						this.state = 49;
						// IndexOf returns -1 when the prefix is absent. Only indexes above 0 are
						// applied.
						if (index>0) { 
							this.state = 46;
						}if (true) break;

					case 46:
						this.state = 49;
						_cmbcmdformat.setSelectedIndex(index);
						if (true) break;

					case 49:
						this.state = 50;
						;
						if (true) break;

					case 50:
						this.state = 51;
						;
						anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
						// Sets state 59, overriding the state set just above. After 100 ms the
						// saved command is looked up in _cmbcommand, then case 51 applies it.
						this.state = 59;
						return;
					case 51:
						this.state = 56;
						;
						if (index>0) { 
							this.state = 53;
						}if (true) break;

					case 53:
						this.state = 56;
						_cmbcommand.setSelectedIndex(index);
						if (true) break;

					case 56:
						this.state = -1;
						;
						anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
						// Overrides the -1 above. The final setup in case 60 runs after a further
						// 100 ms.
						this.state = 60;
						return;
					case 57:
						this.state = 10;
						// Shared for-loop test: it enters the body (case 9) while the index is
						// within the limit, otherwise it continues at case 10.
						if (step12 > 0 && index <= limit12 || step12 < 0 && index >= limit12) this.state = 9;
						if (true) break;
					case 58:
						this.state = 57;
						index = index + step12 ;
						if (true) break;
					case 59:
						this.state = 51;
						index = (int) (_cmbcommand.getItems().IndexOf(cmd));
						;
						if (true) break;
					case 60:
						this.state = -1;
						;
						jareccore.setBandTooltips();
						jareccore.refreshTunerMenu(jareccore._mnuconfigbuilder);
						jareccore.hideForm(jareccore.mainForm);
						// Stage style can only be set before the form is first shown.
						catTestForm.SetFormStyle("TRANSPARENT");
						catTestForm.setBackColor(JFX.Colors.Transparent);
						cssUtils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) catTestForm.getRootPane().getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
						catTestForm.setAlwaysOnTop(anywheresoftware.b4a.keywords.Common.True);
						rigLink.sendLevel(0.0, 1);
						catTestForm.Show();
						// Called after Show so the form's reported size is its shown size. This
						// centres it on the main form's anchor: with anchor 200, width 970 and
						// main width 600, left becomes 15.
						catTestForm.setWindowLeft(anchorLeft-(catTestForm.getWidth()-mainForm.getWidth())/(double)2);
						catTestForm.setWindowTop(anchorTop-(catTestForm.getHeight()-mainForm.getHeight())/(double)2);
						jareccore.setBusy(anywheresoftware.b4a.keywords.Common.False);
						if (true) break;
					
				}
			}
		}
	}
}
