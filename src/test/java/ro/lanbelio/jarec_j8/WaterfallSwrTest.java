/*
 * Runs the radio window against the SimRig shared with RadioWindowTest and checks the waterfall
 * and SWR scan windows. The tests cover how these windows are refused, opened, zoomed, moved,
 * resized and closed, what the radio is told, and how the SWR chart is drawn. The radio is started
 * once for the class. After each test both windows are closed, the rig's scope value is reset, and
 * the link and radio window are closed. Mouse input is fired straight at the nodes, and drawn
 * output is read back as canvas pixels.
 */
package ro.lanbelio.jarec_j8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.CanvasWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import stubs.radio.SimRig;

/** The waterfall and the SWR scan windows of the radio window, against the radio stand-in on a pty. */
class WaterfallSwrTest extends FxTestSupport {
	@BeforeAll
	static void startTheRadio() throws Exception {
		RadioWindowTest.startTheRadio();
	}

	@AfterAll
	static void stopTheRadio() throws Exception {
		RadioWindowTest.stopTheRadio();
	}

	/**
	 * Closes whichever of the two windows is open, then sends SC0 so the rig's scope value starts
	 * at 0 for the next test; the refusal test asserts that value, and openWaterfall waits for it
	 * to become 1.
	 */
	@AfterEach
	void closeTheWindows() throws Exception {
		onFx(() -> {
			for (Form f : new Form[] {jareccore._waterfallform, jareccore._swrform})
				if (f.IsInitialized() && f.getVisible())
					f.Close();
			return null;
		});
		rig().command("SC0");
		new RadioWindowTest().closeTheLinkAndTheWindow();
	}

	/**
	 * The rig of RadioWindowTest's shared simulation: command passes it text such as
	 * FA00014300000, and get reads one of its values by name.
	 */
	static SimRig rig() {
		return RadioWindowTest.sim.rig;
	}

	/**
	 * Waits until the radio window is shown with a non-empty title.
	 */
	static void startTheRadioWindow() throws Exception {
		RadioWindowTest.start(true, "");
		waitUntil("the radio window", () -> jareccore._radioform.getVisible() && !jareccore._lblradiotitle.getText().isEmpty());
	}

	/**
	 * Clicks Connect and waits until the frequency label shows a value read from the rig.
	 */
	static void connect() throws Exception {
		onFx(() -> {
			jareccore._btnconnect_click();
			return null;
		});
		waitUntil("the frequency", () -> !jareccore._lbl0.getText().isEmpty());
	}

	/** The scan puts back the power last read from the radio (100 W here). */
	static void waitForThePower() throws Exception {
		// The scan put-back checks compare PC with 100, so no scan may start before this value has
		// been read.
		waitUntil("the power read", () -> "100".equals(jareccore._rl.getValue("TXPWR")));
	}

	/** Connected in ITU region 1, the radio tuned to hz (and its power read), the SWR window opened from the radio menu. */
	static void openTheSwrWindowAt(long hz, String profileKeys) throws Exception {
		// Each extra profile key must end with a newline, because it is appended after iITU=1.
		RadioWindowTest.startAndConnect("iITU=1\n" + profileKeys);
		// The frequency is padded to eleven digits, so 14200000 becomes FA00014200000, the FA
		// frame shape the definition reads.
		rig().command(String.format("FA%011d", hz));
		waitUntil("the frequency", () -> jareccore._rl.formatFrequency(Long.toString(hz)).equals(jareccore._lbl0.getText()));
		waitForThePower();
		// Fires the item of the first radio menu whose user data is SWR, the same action as
		// choosing it from the menu.
		onFx(() -> {
			for (MenuItem item : jareccore._mnuradio.getObject().getMenus().get(0).getItems())
				if ("SWR".equals(item.getUserData()))
					item.fire();
			return null;
		});
	}

	/** Options > Auto info (the radio definition loaded), connected, the waterfall opened by its button: the scope is on. */
	static void openWaterfall() throws Exception {
		startTheRadioWindow();
		// Auto Info must be on before the waterfall opens; without it the button only shows a
		// toast.
		onFx(() -> {
			((CheckMenuItem) jareccore._menuitems.Get("mnuAutoInfo")).fire();
			return null;
		});
		connect();
		onFx(jareccore::_btnwaterfall_click);
		// The scope is on once the rig holds SC 1, and the range is set once _graphendfreq is no
		// longer empty.
		RadioWindowTest.waitForRig("SC", 1);
		waitUntil("the range", () -> !main._graphendfreq.isEmpty());
	}

	static void mouse(NodeWrapper<?> view, EventType<MouseEvent> type, double sceneX, double sceneY) throws Exception {
		mouse((Node) view.getObject(), type, sceneX, sceneY);
	}

	/**
	 * Builds a primary-button event with one click, the scene point also used as the event's own
	 * x,y, and a screen point that adds the window's position; it is fired at the node itself, so
	 * no hit test picks the target.
	 */
	static void mouse(Node n, EventType<MouseEvent> type, double sceneX, double sceneY) throws Exception {
		onFx(() -> {
			Event.fireEvent(n, new MouseEvent(type, sceneX, sceneY, n.getScene().getWindow().getX() + sceneX,
					n.getScene().getWindow().getY() + sceneY, MouseButton.PRIMARY, 1, false, false, false, false, true, false,
					false, false, false, false, null));
			return null;
		});
	}

	/** The image view of the window at the point (the views that the code holds no field of). */
	static Node imageAt(Form form, double sceneX, double sceneY) {
		// Returns the first image view, in lookup order, whose scene bounds hold the point, or
		// null; the SWR start button is found this way at 532,387.
		for (Node n : ((Node) form.getRootPane().getObject()).lookupAll(".image-view"))
			if (n.localToScene(n.getBoundsInLocal()).contains(sceneX, sceneY))
				return n;
		return null;
	}

	/** The waterfall rows under the separator that a spectrum frame has filled. */
	static int filledRows() {
		// Rows are 1900 bytes apart; a row counts as filled when its byte 3 is nonzero, scanning
		// from 10 rows below waterfallOffset down to the bitmap's height.
		byte[] b = jareccore.waterfallBitmap._getbuffer();
		int n = 0;
		for (int row = jareccore.waterfallOffset + 10; row < jareccore.waterfallBitmap._mheight; row++)
			n += b[row * 1900 + 3] != 0 ? 1 : 0;
		return n;
	}

	/**
	 * Snapshots the canvas inside onFx, since JavaFX requires snapshot on its application thread,
	 * and reads it into ARGB ints row by row, so pixel (x,y) sits at y*width+x.
	 */
	static int[] pixels(CanvasWrapper canvas) throws Exception {
		return onFx(() -> {
			Image img = ((Canvas) canvas.getObject()).snapshot(null, null);
			int w = (int) img.getWidth(), h = (int) img.getHeight();
			int[] p = new int[w * h];
			img.getPixelReader().getPixels(0, 0, w, h, javafx.scene.image.PixelFormat.getIntArgbInstance(), p, 0, w);
			return p;
		});
	}

	/** The centres {x, y} of the green dots of the SWR chart, left to right. */
	static ArrayList<double[]> dots() throws Exception {
		// Scans columns left to right, summing the x and y of each pixel that is exactly
		// 0xFF008000; a column with no such pixel closes the current dot, whose centre is the mean
		// of the pixels gathered since the last gap. For example, a dot over columns 59 to 61 with
		// equal counts gives x = 60.
		int[] p = pixels(jareccore._cvsswr);
		int w = (int) jareccore._cvsswr.getWidth();
		ArrayList<double[]> dots = new ArrayList<>();
		double sx = 0, sy = 0, n = 0;
		// The loop runs one column past the width with the inner loop skipped, so a dot touching
		// the right edge is still closed.
		for (int x = 0; x <= w; x++) {
			double cx = 0, cy = 0, cn = 0;
			for (int y = 0; x < w && y < p.length / w; y++)
				if (p[y * w + x] == 0xFF008000) {
					cx += x;
					cy += y;
					cn++;
				}
			if (cn == 0 && n > 0) {
				dots.add(new double[] {sx / n, sy / n});
				sx = sy = n = 0;
			}
			sx += cx;
			sy += cy;
			n += cn;
		}
		return dots;
	}

	@Test
	void theWaterfallScrollsWithTheRadiosScopeAndAClickTunesTheRadioAndMovesTheMarker() throws Exception {
		openWaterfall();
		assertTrue(onFx(() -> jareccore._waterfallform.getVisible()));
		assertEquals("Waterfall - SIMRIG SR1 in Direct Mode (Cfg: 01/01/2026 00:00)", onFx(() -> jareccore._lblwftitle.getText()));
		assertEquals("Zoom(x1) 0dB", onFx(() -> jareccore._lblzoom.getText() + " " + jareccore._lblscoperef.getText()));
		// The scope span is 200000 Hz, centred on 14074000.
		assertEquals("13974000-14174000", main._graphstartfreq + "-" + main._graphendfreq);
		waitUntil("the rows of three frames", () -> filledRows() >= 3);
		assertTrue(Arrays.stream(main.spectrumLevels).allMatch(c -> c != 0));
		// Scene point 151,130 is graph x 146 after the 5-pixel offset; on the 730-wide canvas that
		// is 146/730 = 0.2 of the span, so 0.2*200000 = 40000 above 13974000 tunes the rig to
		// 14014000.
		mouse(jareccore._pnlgraph, MouseEvent.MOUSE_PRESSED, 5 + 146, 30 + 100);
		RadioWindowTest.waitForRig("FA", 14014000);
		waitUntil("the label", () -> "14.014.000".equals(jareccore._lbl0.getText()));
		// Pixel 146 of row 2 must be the marker's yellow: red and green above 200, blue below 150.
		int yellow = pixels(jareccore._cvswaterfall)[2 * 730 + 146];
		assertTrue((yellow >> 16 & 0xFF) > 200 && (yellow >> 8 & 0xFF) > 200 && (yellow & 0xFF) < 150, Integer.toHexString(yellow));
		assertEquals("14.014MHz", onFx(() -> jareccore._lblwftooltip.getText()));
		// Tuning the rig itself moves the range: 14300000 less half of the kept 200000 span gives
		// a start of 14200000.
		rig().command("FA00014300000");
		waitUntil("the range around the radio's new frequency", () -> "14200000".equals(main._graphstartfreq));
		assertEquals(200000, rig().get("SS"));
	}

	@Test
	void zoomNarrowsTheRadiosSpanAndTheScaleAndTheSliderSetsItsReference() throws Exception {
		openWaterfall();
		int[] scale = pixels(jareccore._cvsscale);
		// Zoom x2 halves the span to 100000, which is 14074000 plus and minus 50000, and the scale
		// is redrawn.
		mouse(jareccore._lblzoomup, MouseEvent.MOUSE_PRESSED, 130, 285);
		RadioWindowTest.waitForRig("SS", 100000);
		assertEquals("Zoom(x2) 14024000-14124000", onFx(() -> jareccore._lblzoom.getText()) + " " + main._graphstartfreq + "-" + main._graphendfreq);
		assertNotEquals(Arrays.toString(scale), Arrays.toString(pixels(jareccore._cvsscale)));
		// Zooming up and then down returns to x2 and SS 100000; clicking the zoom label goes back
		// to x1, and the scale matches the first one pixel for pixel.
		mouse(jareccore._lblzoomup, MouseEvent.MOUSE_PRESSED, 130, 285);
		mouse(jareccore._lblzoomdown, MouseEvent.MOUSE_PRESSED, 28, 285);
		RadioWindowTest.waitForRig("SS", 100000);
		mouse(jareccore._lblzoom, MouseEvent.MOUSE_PRESSED, 80, 285);
		RadioWindowTest.waitForRig("SS", 200000);
		assertEquals("Zoom(x1)", onFx(() -> jareccore._lblzoom.getText()));
		assertEquals(Arrays.toString(scale), Arrays.toString(pixels(jareccore._cvsscale)));
		onFx(() -> {
			// Moving the reference slider to 25 sends SR 25 to the rig, and the label shows 5dB.
			jareccore._sldscoperef.setValue(25);
			return null;
		});
		RadioWindowTest.waitForRig("SR", 25);
		assertEquals("5dB", onFx(() -> jareccore._lblscoperef.getText()));
	}

	@Test
	void theWindowMovesResizesAndKeepsItsPlaceSizeAndTraceHeightWhenClosedAndOpenedAgain() throws Exception {
		openWaterfall();
		double left = onFx(() -> jareccore._waterfallform.getWindowLeft()), top = onFx(() -> jareccore._waterfallform.getWindowTop());
		// A drag on the panel from 100,10 to 150,40 moves the window by 50 and 30.
		mouse(jareccore._pnlwaterfall, MouseEvent.MOUSE_PRESSED, 100, 10);
		mouse(jareccore._pnlwaterfall, MouseEvent.MOUSE_DRAGGED, 150, 40);
		assertEquals((left + 50) + " " + (top + 30), onFx(() -> jareccore._waterfallform.getWindowLeft() + " " + jareccore._waterfallform.getWindowTop()));
		mouse(jareccore._pnlwaterfall, MouseEvent.MOUSE_RELEASED, 150, 40);
		// A drag that starts at 730,290 resizes the window instead, to 800 by 320, and the graph,
		// scale and exit icon follow the new size.
		mouse(jareccore._pnlwaterfall, MouseEvent.MOUSE_PRESSED, 730, 290);
		mouse(jareccore._pnlwaterfall, MouseEvent.MOUSE_DRAGGED, 790, 310);
		mouse(jareccore._pnlwaterfall, MouseEvent.MOUSE_RELEASED, 790, 310);
		assertEquals("800.0 320.0", onFx(() -> jareccore._waterfallform.getWindowWidth() + " " + jareccore._waterfallform.getWindowHeight()));
		waitUntil("the graph and the scale following the window", () -> jareccore._pnlgraph.getWidth() == 790
				&& jareccore._pnlscale.getTop() == 272 && jareccore._imgwfexit.getLeft() == 768);
		// Dragging the separator 20 pixels down sets waterfallOffset to 60 and the separator's top
		// to 90.
		mouse(jareccore._pnlwfseparator, MouseEvent.MOUSE_PRESSED, 300, 75);
		mouse(jareccore._pnlwfseparator, MouseEvent.MOUSE_DRAGGED, 300, 95);
		mouse(jareccore._pnlwfseparator, MouseEvent.MOUSE_RELEASED, 300, 95);
		assertEquals(60, jareccore.waterfallOffset);
		assertEquals(90.0, onFx(() -> jareccore._pnlwfseparator.getTop()));
		// The exit icon turns the scope off, clears the range, and writes the place, size and
		// trace height into the profile home.prf4.
		mouse(jareccore._imgwfexit, MouseEvent.MOUSE_CLICKED, 715, 15);
		RadioWindowTest.waitForRig("SC", 0);
		assertFalse(onFx(() -> jareccore._waterfallform.getVisible()));
		assertEquals("", main._graphstartfreq);
		String saved = "iWFleft=" + (int) (left + 50) + " iWFtop=" + (int) (top + 30) + " iWFwidth=800 iWFheight=320 iSpecHeight=60";
		String profile = Common.File.ReadString(main._configsubpath, "home.prf4");
		for (String kv : saved.split(" "))
			assertTrue(profile.contains(kv), kv);
		// Reopening restores the saved place and size.
		onFx(jareccore::_btnwaterfall_click);
		RadioWindowTest.waitForRig("SC", 1);
		assertEquals((left + 50) + " " + (top + 30) + " 800.0 320.0", onFx(() -> jareccore._waterfallform.getWindowLeft() + " "
				+ jareccore._waterfallform.getWindowTop() + " " + jareccore._waterfallform.getWindowWidth() + " " + jareccore._waterfallform.getWindowHeight()));
		waitUntil("the separator", () -> jareccore._pnlwfseparator.getTop() == 90);
		// opened at its kept size, the rows and the scale are those of that size, as a zoom step draws them again
		assertEquals(onFx(() -> (int) jareccore._imgwaterfall.getHeight()), jareccore.waterfallBitmap._mheight);
		int[] scale = pixels(jareccore._cvsscale);
		// A zoom up and back down redraws the scale at the kept size, and it must match the scale
		// drawn on opening.
		mouse(jareccore._lblzoomup, MouseEvent.MOUSE_PRESSED, 130, 305);
		RadioWindowTest.waitForRig("SS", 100000);
		mouse(jareccore._lblzoomdown, MouseEvent.MOUSE_PRESSED, 28, 305);
		RadioWindowTest.waitForRig("SS", 200000);
		assertEquals(Arrays.toString(scale), Arrays.toString(pixels(jareccore._cvsscale)));
	}

	@Test
	void theWaterfallIsRefusedForARadioWithoutScopeBeforeConnectAndWithoutAutoInfo() throws Exception {
		startTheRadioWindow();
		// Before connecting, the button is disabled, and a click made anyway only shows a toast.
		assertTrue(onFx(() -> ((Node) jareccore._btnwaterfall.getObject()).isDisabled()));
		onFx(jareccore::_btnwaterfall_click);
		assertEquals("Please connect to the radio first", onFx(FxTestSupport::toastText));
		// Once connected but without Auto Info, the waterfall is refused; with the SET_SCOPE
		// template emptied it is refused as unsupported, and the button's tooltip says so.
		connect();
		onFx(jareccore::_btnwaterfall_click);
		assertEquals("Waterfall not supported with Auto Info disabled", onFx(FxTestSupport::toastText));
		String scope = (String) main.prefs.Get("SET_SCOPE");
		main.prefs.Put("SET_SCOPE", "");
		onFx(jareccore::_btnwaterfall_click);
		assertEquals("Waterfall not supported for this radio!", onFx(FxTestSupport::toastText));
		onFx(() -> jareccore.setRadioControlsEnabled(true));
		assertEquals("Waterfall not supported for the selected radio", onFx(() -> jareccore._btnwaterfall.getTooltipText()));
		// main.prefs is shared static state, so the template is put back for what follows.
		main.prefs.Put("SET_SCOPE", scope);
		assertFalse(onFx(() -> jareccore._waterfallform.IsInitialized() && jareccore._waterfallform.getVisible()));
		// None of the refusals turned the scope on.
		assertEquals(0, rig().get("SC"));
	}

	@Test
	void theSwrScanOn20mDrawsTheAntennasDipOnTheChartsScalesAndPutsTheRadioBack() throws Exception {
		// At 14200000 in region 1, the scan covers the 20m band from 14.00 to 14.35 MHz.
		openTheSwrWindowAt(14200000, "");
		assertTrue(onFx(() -> jareccore._swrform.getVisible()));
		assertEquals(jareccore._radioform.getObject(), onFx(() -> jareccore._swrform.getObject().getOwner()));
		assertEquals("AUTO", onFx(() -> jareccore._cmbscansteps.getValue()));
		onFx(() -> {
			// Steps index 1 gives 11 points 35000 Hz apart, so point 1 is 14035000, labelled
			// 14.04.
			jareccore._cmbscansteps.setSelectedIndex(1);
			return null;
		});
		// Starting the scan sets PC 5 and MD 4 on the rig.
		mouse(imageAt(jareccore._swrform, 532, 387), MouseEvent.MOUSE_CLICKED, 532, 387);
		RadioWindowTest.waitForRig("PC", 5);
		RadioWindowTest.waitForRig("MD", 4);
		waitUntil("the scan's end", () -> !main._plotready);
		assertEquals("14.00 14.04 14.07 14.35", onFx(() -> jareccore._lblswr0.getText() + " " + jareccore._lblswr1.getText() + " "
				+ jareccore._lblswr2.getText() + " " + jareccore._lblswr10.getText()));
		ArrayList<double[]> dots = dots();
		assertEquals(11, dots.size());
		// a reading may come one point late: the dot then shows the point before it
		String luty = "1=0,1.1=20,1.2=40,1.3=60,1.4=80,1.5=100,2=160,3=200,5=220,10=250,100=270,1000=295";
		double[] y = new double[11];
		int lowest = 0;
		for (int k = 0; k < 11; k++) {
			// The curve the test expects from the rig, 1 + ((f - 14150000)/100000)^2 capped at 10,
			// is turned into a height by the table and taken from 295; point 4, at 14140000, gives
			// SWR 1.01, the least of the 11 points.
			y[k] = 295 - jareccore._rl.interpolate(luty, Math.min(10, 1 + Math.pow((14000000 + 35000 * k - 14150000) / 100000.0, 2)));
			double dot = dots.get(k)[1];
			// Dots stand 60 pixels apart.
			assertEquals(60 * k, dots.get(k)[0], 1, "x of point " + k);
			assertTrue(Math.abs(dot - y[k]) < 3 || k > 0 && Math.abs(dot - y[k - 1]) < 3, "y of point " + k + ": " + dot);
			// A greater y is lower on the canvas and means a lower SWR, so lowest tracks the
			// largest y.
			lowest = dot > dots.get(lowest)[1] ? k : lowest;
		}
		// The lowest point is 4 or, when a reading comes one point late, point 5.
		assertTrue(lowest == 4 || lowest == 5, "the lowest SWR at point " + lowest);
		// After the scan, frequency, power, mode and TX are back as they were before it.
		waitUntil("the radio put back", () -> rig().get("FA") == 14200000 && rig().get("PC") == 100 && rig().get("MD") == 2
				&& rig().get("TX") == 0);
	}

	@Test
	void theSwrScanNeedsARegionAConnectionAndAHamBandAndClosingItsWindowPutsTheRadioBack() throws Exception {
		startTheRadioWindow();
		// Without an ITU region the window is refused first, and after that without a connection.
		onFx(jareccore::showSwrWindow);
		assertEquals("Set band limits (ITU region) first!", onFx(FxTestSupport::toastText));
		main._iitu = 1;
		onFx(jareccore::showSwrWindow);
		assertEquals("This command can be used only when connected to the radio!", onFx(FxTestSupport::toastText));
		connect();
		rig().command("FA00015000000");
		waitUntil("the frequency", () -> "15.000.000".equals(jareccore._lbl0.getText()));
		waitForThePower();
		onFx(jareccore::showSwrWindow);
		onFx(() -> {
			// At 15000000, outside any ham band, ticking the 20 kHz box is refused.
			jareccore._chk20khz.setChecked(true);
			return null;
		});
		assertEquals("This is not a HAM band!", onFx(FxTestSupport::toastText));
		// A start at 15 MHz runs briefly, is refused and puts the radio back without keying it: FA
		// stays 15000000 and TX stays 0.
		mouse(imageAt(jareccore._swrform, 532, 387), MouseEvent.MOUSE_CLICKED, 532, 387);
		assertTrue(main._plotready);
		waitUntil("the refusal", () -> !main._plotready);
		waitUntil("the radio put back", () -> rig().get("PC") == 100 && rig().get("MD") == 2);
		assertEquals("15000000 0", rig().get("FA") + " " + rig().get("TX"));
		rig().command("FA00014200000");
		waitUntil("the frequency", () -> "14.200.000".equals(jareccore._lbl0.getText()));
		waitForThePower();
		// A scan at 14.2 MHz keys the rig; closing the window mid-scan unkeys it, restores
		// frequency, power and mode, and ends the plot.
		mouse(imageAt(jareccore._swrform, 532, 387), MouseEvent.MOUSE_CLICKED, 532, 387);
		RadioWindowTest.waitForRig("TX", 1);
		onFx(() -> {
			jareccore._swrform.Close();
			return null;
		});
		waitUntil("the radio put back", () -> rig().get("TX") == 0 && rig().get("FA") == 14200000 && rig().get("PC") == 100
				&& rig().get("MD") == 2);
		assertFalse(main._plotready);
	}

	@Test
	void zoomStaysBetweenOneAndTenAndItsSpanIsCentredOnTheFrequencyWithThePassbandOfTheMode() throws Exception {
		// Reloads the globals and the definition as RigLinkTest's setup does, then sets the tuned
		// frequency to 7100000.
		String ranges = onFx(() -> {
			main._process_globals();
			jareccore._process_globals();
			jareccore._rl._initialize(main.ba);
			jareccore._rl.loadConfig(Common.File.getDirAssets(), "simrig_sr1.radio4");
			main._currentfreq = 7100000;
			String r = "";
			// Zoom is clamped to 1..10, and the span is 200000/zoom around 7100000: zoom 3 gives
			// about 66667, so 7066667-7133334, and zoom 10 gives 20000, so 7090000-7110000.
			for (int zoom : new int[] {0, 1, 3, 10, 11}) {
				main.zoomLevel = zoom;
				jareccore._rl.applyZoom();
				r += main.zoomLevel + " " + main._graphstartfreq + "-" + main._graphendfreq + ", ";
			}
			return r;
		});
		assertEquals("1 7000000-7200000, 1 7000000-7200000, 3 7066667-7133334, 10 7090000-7110000, 10 7090000-7110000, ", ranges);
		String spans = "";
		// A bare MODE sets the passband around the tuned frequency for each mode, and DIGI gives
		// 0..0.
		for (String mode : new String[] {"LSB", "USB", "CW", "AM", "FM", "DIGI"}) {
			jareccore._rl.sendCommand("MODE", mode);
			spans += main._spanlow + ".." + main._spanhigh + " ";
		}
		assertEquals("-2700..0 0..2700 -250..250 -3000..3000 -6000..6000 0..0 ", spans);
	}

	@Test
	void theScanStepsOverTwentyKilohertzClippedToTheBandAndReadsTheSwrThroughTheMetersTable() throws Exception {
		// bQSYinTx=true is written into the profile before connecting.
		openTheSwrWindowAt(14010000, "bQSYinTx=true\n");
		onFx(() -> {
			jareccore._chk20khz.setChecked(true);
			// With the 20 kHz box, 14010000 plus and minus 20000 would start at 13990000; the
			// start is clipped to the band edge 14000000, so the range runs from 14.00 to 14.03,
			// and steps index 2 gives 21 points.
			jareccore._cmbscansteps.setSelectedIndex(2);
			return null;
		});
		assertEquals("14.00 14.03", onFx(() -> jareccore._lblswr0.getText() + " " + jareccore._lblswr10.getText()));
		mouse(imageAt(jareccore._swrform, 532, 387), MouseEvent.MOUSE_CLICKED, 532, 387);
		waitUntil("the scan's end", () -> !main._plotready && rig().get("TX") == 0);
		ArrayList<double[]> dots = dots();
		assertEquals(21, dots.size());
		// 21 points over the same width stand 30 pixels apart.
		for (int k = 0; k < 21; k++)
			assertEquals(30 * k, dots.get(k)[0], 1, "x of point " + k);
		waitUntil("the radio put back", () -> rig().get("FA") == 14010000 && rig().get("PC") == 100 && rig().get("MD") == 2);
		assertEquals(1.75, onFx(() -> {
			// With PTT active, an SWRMETER raw value of 96, which lies between the table's 64
			// (1.5) and 160 (2.5), sets _calibration to 1.75; pttActive is set back to false
			// before returning.
			main.pttActive = true;
			jareccore.handleCommand("SWRMETER", "96");
			main.pttActive = false;
			return main._calibration;
		}));
	}
}
