package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import b4j.example.bitmapcreator;

public class jareccore {
	public static BA ba;
	static {
		ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
		
	}

	public static short knobAngle;			// angle the knob image is currently drawn at
	public static short startAngle;			// angle where the knob was touched
	public static short knobBaseAngle;		// knob angle kept between touches
	public static short lastAngle;			// angle of the last frequency step
	public static int _movecnt_knob;
	public static int _touch_action_down;
	public static int _touch_action_move;
	public static int _touch_action_up;
	public static JFX fx;
	public static double dragOffsetX;
	public static double dragOffsetY;
	public static Form mainForm3;
	public static prxtxshared prxtx;
	public static CanvasWrapper _cvsknob;
	public static PaneWrapper.ConcretePaneWrapper _pnlwaterfall;
	public static PaneWrapper.ConcretePaneWrapper _pnlgraph;
	public static PaneWrapper.ConcretePaneWrapper _pnlwfseparator;
	public static B4XViewWrapper _imgwaterfall;
	public static Form windowForm;
	public static CanvasWrapper _cvswaterfall;
	public static bitmapcreator waterfallBitmap;
	public static int waterfallOffset;
	public static boolean separatorDragging;
	public static byte[] audioBuffer;
	public static main _main;
	public static xuiviewsutils viewsUtils;

	// rotates the tuning knob and steps the frequency every 10 degrees of rotation
	public static String knobTouch(int action, float x, float y) throws Exception {
		switch (BA.switchObjectToInt(action, _touch_action_down, _touch_action_move, _touch_action_up)) {
			case 0:
				startAngle = getKnobAngle(x, y);
				lastAngle = startAngle;
				break;
			case 1:
				{
					short angle = getKnobAngle(x, y);
					// The drawn angle is measured relative to the touch-down point, offset by the
					// angle kept from earlier touches.
					knobAngle = (short) (knobBaseAngle + startAngle - angle);
					_movecnt_knob++;
					_cvsknob.ClearRect(0.0, 0.0, _cvsknob.getWidth(), _cvsknob.getHeight());
					_cvsknob.DrawImageRotated(knobImage.getObject(),
							0.0, 0.0, _cvsknob.getWidth(), _cvsknob.getHeight(), knobAngle);
					_movecnt_knob = 0;
					// The delta is measured from the last applied step, not from the last event,
					// so small moves add up until they pass 10 degrees.
					short delta = (short) (angle - lastAngle);
					// keep the rotation delta within -180..180 degrees
					if (delta > 180) {
						// For example, lastAngle 355 and angle 5 give -350, which becomes 10.
						delta -= 360;
					}
					if (delta < -180) {
						delta = (short) (360 + delta);
					}
					if (Common.Abs(delta) > 10) {
						// Rounding to tens of degrees gives the step count. For example, a delta
						// of 25 gives -3 steps; the sign is inverted so that it follows the knob
						// direction.
						short steps = (short) -Common.Round(delta / 10.0);
						lastAngle = angle;
						// faster rotation gives bigger steps
						if (Common.Abs(steps) >= 60) {
							steps *= 3;
						} else if (Common.Abs(steps) >= 30) {
							steps *= 2;
						}
						if (main.customStepEnabled) {
							// With a custom step, each step is tuningStep/10. Otherwise each step
							// is 10, so 3 steps give 30.
							stepFrequency((long) (steps * main.tuningStep / 10.0));
						} else {
							stepFrequency(steps * 10);
						}
						prxtx.refreshFrequency();
						String freq = Common.NumberFormat2(main.currentFreq, 1, 0, 0, false);
						// The display is updated and commands are sent only when applyFrequency
						// accepts the new value.
						if (prxtx.applyFrequency(freq)) {
							_set_freqdisplay();
							if (main.operatingMode == main._op_cli) {
								sendCliCommand("FREQ", freq);
							}
							prxtx.sendCommand("SET_FREQ", freq);
						}
						break;
					}
					return "";
				}
			case 2:
				// Storing the final angle lets the next touch continue from where the knob was
				// left.
				knobBaseAngle = (short) (knobBaseAngle + startAngle - getKnobAngle(x, y));
				break;
			default:
				break;
		}
		return "";
	}

	public static String _pnlwaterfall_mousedragged(NodeWrapper.MouseEventWrapper evt) throws Exception{
		// Handle window resizing if active
		if (main.startWidth > 0 && main.startHeight > 0) {
			_pnlwfseparator.setVisible(false);

			// Resize window width
			if (windowForm.getWindowWidth() > mainForm3.getWindowWidth()
					|| evt.getX() > dragOffsetX) {
				windowForm.setWindowWidth(
						main.startWidth + evt.getX() - dragOffsetX
				);
			}

			// Resize window height
			if (windowForm.getWindowHeight() > 256
					|| evt.getY() > dragOffsetY) {
				windowForm.setWindowHeight(
						main.startHeight + evt.getY() - dragOffsetY
				);
			}

			bitmapcreator tmp = new bitmapcreator(); 		// recreate temp bitmap for proper scaling
			tmp._initialize(ba, 475, (int) _imgwaterfall.getHeight());

			// safety check
			if (waterfallOffset > tmp._mheight - 10) waterfallOffset = tmp._mheight - 10;

			if (waterfallBitmap._mheight > _imgwaterfall.getHeight()){
			   // if WF size decreased - copy only visible part of the previous content
				Bit.ArrayCopy(waterfallBitmap._getbuffer(), 1900 * (waterfallOffset + 10), tmp._getbuffer(), (waterfallOffset + 10) * 1900, 1900 * (tmp._mheight - waterfallOffset - 10));
			} else {
			   // if WF size increased, copy the whole content
				Bit.ArrayCopy(waterfallBitmap._getbuffer(), 1900 * (waterfallOffset + 10), tmp._getbuffer(), (waterfallOffset + 10) * 1900, 1900 * (waterfallBitmap._mheight - waterfallOffset - 10));
				// fill the new rows of the bitmap
				for (int i = waterfallBitmap._mheight; i <= tmp._mheight - 1; i++) {
					// audioBuffer must hold at least one 1900-byte row; it is used as the fill
					// pattern for new rows.
					Bit.ArrayCopy(audioBuffer, 0, tmp._getbuffer(), 1900 * i, 1900);
				}
			}

			// Resizing the waterfall bitmap to the new height, then restoring the prepared content
			// from tmp.
			waterfallBitmap._initialize(ba, 475, (int) _imgwaterfall.getHeight());
			Bit.ArrayCopy(tmp._getbuffer(), 0, waterfallBitmap._getbuffer(), 0, tmp._getbuffer().length);
			xuiviewsutils.setImage(_imgwaterfall, waterfallBitmap._getbitmap());

			drawScale();
		} else {
			// Window move logic
			JavaObject jo = new JavaObject();

			jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), evt.getObject());  // convert the event object into a JavaObject wrapper
			Object scrX = jo.RunMethod("getScreenX", (Object[]) Common.Null);   // get screen X
			Object scrY = jo.RunMethod("getScreenY", (Object[]) Common.Null);   // get screen Y
			windowForm.setWindowLeft(BA.ObjectToNumber(scrX) - dragOffsetX);
			windowForm.setWindowTop(BA.ObjectToNumber(scrY) - dragOffsetY);
		}

		// reset the rows above the separator offset
		for (int i = 0; i <= waterfallOffset - 1; i++) {
			Bit.ArrayCopy(audioBuffer, 0,
					waterfallBitmap._getbuffer(),
					i * 1900, 1900);
		}

		// The separator is moved only after this event returns, and pnlWFsep_update waits a
		// further 100 ms before moving it.
		Common.CallSubDelayed(ba, getObject(), "pnlWFsep_update");
		return "";
	}
	public static String _pnlwaterfall_mousepressed(NodeWrapper.MouseEventWrapper evt) throws Exception{ 	// offsets in relation to the top left corner where mouse pointer has been pressed
		 dragOffsetX = evt.getX();
		 dragOffsetY = evt.getY();

		// A press within 38 px of the bottom-right corner starts a resize. A non-zero startWidth
		// and startHeight are what select resize instead of move in the drag handler.
		if (dragOffsetX > _pnlwaterfall.getWidth() - 38 && dragOffsetY > _pnlwaterfall.getHeight() - 38) { 	// save only if active to avoid useless assignments
			main.startWidth = (float) windowForm.getWindowWidth();
			main.startHeight = (float) windowForm.getWindowHeight();
		} else {
			main.startWidth = 0;
			main.startHeight = 0;
		}

		return "";
	}
	public static String _pnlwaterfall_mousereleased(NodeWrapper.MouseEventWrapper evt) throws Exception{
		main.startWidth = 0;			// avoid anomalies when the mouse pointer drags outside initial window range
		main.startHeight = 0;
		_pnlwfseparator.setVisible(true); 	// separator panel is hidden when resizing the window so re-enable it
		return "";
	}
	public static void _pnlwfsep_update() throws Exception{
		new ResumableSub_pnlWFsep_update(null).resume(ba, null);
	}
	public static class ResumableSub_pnlWFsep_update extends BA.ResumableSub {
		public ResumableSub_pnlWFsep_update(jareccore parent) {
			this.parent = parent;
		}
		jareccore parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

		    while (true) {
		        switch (state) {
		            case -1:
		                return;

		            case 0:
		                // wait 100 ms before moving the separator
		                state = 1;
		                // The Sleep resumes this object with state 1.
		                Common.Sleep(ba, this, 100);
		                return;

		            case 1:
		                _pnlwfseparator.setTop(30 + waterfallOffset);

		                state = -1;
		                return;
		        }
		    }
		}
	}

	public static String _pnlwfseparator_mousedragged(NodeWrapper.MouseEventWrapper evt) throws Exception{
		int offset ;
		offset = (int)(waterfallOffset + evt.getY() - dragOffsetY);
		if (offset < 0 ) offset = 0;
		// Clamp to 0..height-10. For example, with a 200-row bitmap the offset can be at most 190.
		if (offset > waterfallBitmap._mheight - 10) offset = waterfallBitmap._mheight - 10;

		_cvswaterfall.ClearRect(0,0,_pnlgraph.getWidth(), _pnlgraph.getHeight());
		if (evt.getY() - dragOffsetY < 0) {				// mouse moved up
			// Moving up shifts the content up by (waterfallOffset - offset) rows. For example,
			// going from 50 to 40 copies 140 rows from row 60 to row 50, and rows 190..199 are
			// then refilled.
			Bit.ArrayCopy(waterfallBitmap._getbuffer(), 1900 * (waterfallOffset + 10), waterfallBitmap._getbuffer(), (offset + 10) * 1900, 1900 * (waterfallBitmap._mheight - waterfallOffset - 10));
			// fill the new rows of the bitmap
			for (int i = waterfallBitmap._mheight + offset - waterfallOffset; i <= waterfallBitmap._mheight - 1; i++) {
			   Bit.ArrayCopy(audioBuffer, 0, waterfallBitmap._getbuffer(), 1900 * i, 1900);
			}
		} else {
			// Moving down shifts the content down, and rows pushed past the bottom are dropped.
			Bit.ArrayCopy(waterfallBitmap._getbuffer(), 1900 * (waterfallOffset + 10), waterfallBitmap._getbuffer(), (offset + 10) * 1900, 1900 * (waterfallBitmap._mheight - offset - 10));
		}

		waterfallOffset = offset;
		for (int i = 0; i <= waterfallOffset - 1; i++) {
		   Bit.ArrayCopy(audioBuffer, 0, waterfallBitmap._getbuffer(), 1900 * i, 1900);
		}

		_pnlwfseparator.setTop(30 + waterfallOffset);
		// refresh the waterfall image while dragging the separator panel
		xuiviewsutils.setImage(_imgwaterfall, waterfallBitmap._getbitmap());

		return "";
	}
	public static String _pnlwfseparator_mouseentered(NodeWrapper.MouseEventWrapper evt) throws Exception{
		windowForm.getRootPane().setMouseCursor(fx.Cursors.HAND);
		return "";
	}
	public static String _pnlwfseparator_mouseexited(NodeWrapper.MouseEventWrapper evt) throws Exception{
		windowForm.getRootPane().setMouseCursor(fx.Cursors.DEFAULT);
		return "";
	}
	public static String _pnlwfseparator_mousepressed(NodeWrapper.MouseEventWrapper evt) throws Exception{
		dragOffsetY = evt.getY();
		separatorDragging = true;
		return "";
	}
	public static String _pnlwfseparator_mousereleased(NodeWrapper.MouseEventWrapper evt) throws Exception{
		separatorDragging = false;
		return "";
	}
}
