/*
 * Drives the radio window's secondary features against the simulated radio: memories, option rows
 * and their value popup, squelch and RF gain, mute, FAST, TUNE with each tuner mode, the CW keyer
 * and its Morse timing, and the window's keys. It shares RadioWindowTest's static radio and
 * helpers, so it assigns its own RadioSimSupport to RadioWindowTest.sim and those helpers
 * (startAndConnect, waitForRig, key, click) act on it. Before each test the radio is reset to
 * fixed values that later assertions compare against. After each test the extra windows are closed
 * and RadioWindowTest's teardown drops the link and closes the radio window.
 */
package ro.lanbelio.jarec_j8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ro.lanbelio.jarec_j8.RadioWindowTest.click;
import static ro.lanbelio.jarec_j8.RadioWindowTest.disabled;
import static ro.lanbelio.jarec_j8.RadioWindowTest.key;
import static ro.lanbelio.jarec_j8.RadioWindowTest.startAndConnect;
import static ro.lanbelio.jarec_j8.RadioWindowTest.waitForRig;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.serial.Serial;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

/** The radio window's memories, option rows and value popup, mute, FAST, TUNE, auto info, CW keyer and keys. */
class RadioWindowRestTest extends FxTestSupport {
	@BeforeAll
	static void startTheRadio() throws Exception {
		// Stored in RadioWindowTest's field, not one of its own, because every imported helper
		// reads that field.
		RadioWindowTest.sim = new RadioSimSupport();
	}

	@AfterAll
	static void stopTheRadio() throws Exception {
		RadioWindowTest.sim.close();
	}

	@BeforeEach
	void powerOnSettings() throws Exception {
		// Known starting values that the asserts depend on: RG255 shows as RFGAIN=100, KS020 as
		// 20WPM, SQ000 as an open squelch, AI0 as auto info off, and PC100 as the power that TUNE
		// must restore.
		rig("RG255", "SQ000", "RQ0", "GT1", "NB0", "FS0", "AI0", "AC0", "PC100", "KS020");
	}

	/** Starts and connects, once the values of these parameters came. */
	static void connected(String profileKeys, String... params) throws Exception {
		startAndConnect(profileKeys);
		// A parameter still reads as an empty string until the radio has answered for it. The wait
		// ends once each named parameter has a value, and at once when none is named.
		waitUntil("the values", () -> java.util.Arrays.stream(params).noneMatch(p -> jareccore._rl.getValue(p).equals("")));
	}

	@AfterEach
	void closeTheWindows() throws Exception {
		onFx(() -> {
			// Only windows that were ever initialized are closed, so a test that never opened the
			// keyer or the call log passes through without error.
			for (anywheresoftware.b4j.objects.Form f : new anywheresoftware.b4j.objects.Form[] {jareccore._keyerform,
					jareccore._biglabelform, jareccore._memoriesform, jareccore._memeditform, jareccore._calllogform})
				if (f.IsInitialized())
					f.Close();
			// Clears a CW send that a test may have left running, so the next test does not start
			// while marked as keying.
			main._sendingcw = false;
			return null;
		});
		// The shared teardown then disconnects and closes the radio window. The method is an
		// instance method, so a fresh RadioWindowTest instance is used to call it.
		new RadioWindowTest().closeTheLinkAndTheWindow();
	}

	/**
	 * The commands are sent to the simulated radio one after another, in the order given.
	 */
	static void rig(String... commands) throws Exception {
		for (String c : commands)
			RadioWindowTest.sim.rig.command(c);
	}

	static long state(String code) {
		// Returns the simulated radio's current value for a command code such as "TX", "PC" or
		// "MD".
		return RadioWindowTest.sim.rig.get(code);
	}

	static void mouse(NodeWrapper<?> view, EventType<MouseEvent> type) throws Exception {
		onFx(() -> {
			// Fires a primary-button mouse event with one click at (5,5) straight at the node, so
			// the node's handlers run without a real pointer.
			Event.fireEvent((Node) view.getObject(), new MouseEvent(type, 5, 5, 0, 0, MouseButton.PRIMARY, 1, false, false, false,
					false, true, false, false, false, false, false, null));
			return null;
		});
	}

	static void wheel(Object pane, double deltaY) throws Exception {
		onFx(() -> {
			// Fires a vertical scroll with deltaY as both the delta and the total delta. The tests
			// use +40 for one step up.
			Event.fireEvent((Node) pane, new ScrollEvent(ScrollEvent.SCROLL, 0, 0, 0, 0, false, false, false, false, false, false,
					0, deltaY, 0, deltaY, ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0,
					null));
			return null;
		});
	}

	/** The option row of a parameter of LSTPARAMS. */
	static anywheresoftware.b4j.objects.LabelWrapper row(String param) {
		// The rows are offset by one from the names. The parameter at index i of _paramnames has
		// its row at labels[i + 1], so index 2 maps to labels[3].
		return main.labels[main._paramnames.IndexOf(param) + 1];
	}

	static String text(anywheresoftware.b4j.objects.LabeledWrapper<?> label) throws Exception {
		return onFx(label::getText);
	}

	/** Opens the memories window and presses memory slot for ms milliseconds. */
	static void pressMemory(int slot, long ms) throws Exception {
		// The click is queued without waiting for it. The test thread then polls until the
		// memories window is visible.
		laterOnFx(() -> jareccore._btnmemory_click());
		waitUntil("the memories", () -> jareccore._memoriesform.getVisible());
		mouse(main._membuttons[slot], MouseEvent.MOUSE_PRESSED);
		// The time between press and release decides between a recall and naming. With ms = 0 the
		// release follows the press at once.
		Thread.sleep(ms);
		mouse(main._membuttons[slot], MouseEvent.MOUSE_RELEASED);
		// Both the short-press and the long-press path close the memories window.
		waitUntil("the memories closed", () -> !jareccore._memoriesform.getVisible());
	}

	@Test
	void aLongPressNamesAMemoryAShortOneRecallsItAndClearEmptiesIt() throws Exception {
		startAndConnect("");
		// A 1000 ms press counts as long here. It opens the edit window with the default name MEM3
		// for index 2, the third slot.
		pressMemory(2, 1000);
		assertTrue(onFx(() -> jareccore._memeditform.getVisible()));
		assertEquals("MEM3", onFx(() -> jareccore._txtmemname.getText()));
		onFx(() -> {
			jareccore._txtmemname.setText("FT8 20m");
			return jareccore._btnmemsave_action();
		});
		// A slot is stored as name,frequency,mode and takes the radio's frequency and mode at that
		// moment (14074000, USB).
		assertEquals("FT8 20m,14074000,USB", main._memories[2]);
		String profile = Files.readString(new java.io.File(appFolder, "config/home.prf4").toPath());
		// The profile joins the slots with |, so slot index 2 is the third field.
		assertTrue(profile.contains("lstMemories=||FT8 20m,14074000,USB|||"), profile);
		// The radio is moved away first, so the later recall has a visible change to make.
		rig("FA00007100000", "MD1");
		waitUntil("the radio's frequency", () -> "7.100.000".equals(jareccore._lbl0.getText()));
		laterOnFx(() -> jareccore._btnmemory_click());
		waitUntil("the memories", () -> jareccore._memoriesform.getVisible());
		assertEquals("FT8 20m", onFx(() -> main._membuttons[2].getText()));
		onFx(() -> {
			jareccore._memoriesform.Close();
			return null;
		});
		// A short press recalls the slot: FA goes back to 14074000 and MD to 2, which the window
		// shows as USB.
		pressMemory(2, 0);
		waitForRig("FA", 14074000);
		waitForRig("MD", 2);
		waitUntil("the label", () -> "14.074.000".equals(jareccore._lbl0.getText()));
		assertFalse(onFx(() -> jareccore._memeditform.getVisible()));
		pressMemory(2, 1000);
		// Clear empties the slot's string and closes the edit window.
		onFx(() -> jareccore._btnmemclear_action());
		assertEquals("", main._memories[2]);
		assertFalse(onFx(() -> jareccore._memeditform.getVisible()));
	}

	@Test
	void optionRowsToggleOrOpenTheValuePopupWhichSetsTheRadio() throws Exception {
		connected("", "NB", "RFGAIN", "AGC");
		mouse(row("RFGAIN"), MouseEvent.MOUSE_CLICKED);
		waitUntil("the popup", () -> jareccore._biglabelform.getVisible());
		// A numeric popup shows the value and its range, and its up button is hidden. The AGC
		// option popup further down does show it.
		assertEquals("RFGAIN=100 (0..100)", text(jareccore._lblbiglabel));
		assertFalse(onFx(() -> jareccore._btnbigup.getVisible()));
		// The mid button sets 50 of 0..100. The asserts pair 50 with RG 128 and 20 with RG 51,
		// about 2.55 RG units per percent, rounded.
		onFx(() -> jareccore._btnmid_action());
		waitForRig("RG", 128);
		assertEquals("RFGAIN=50 (0..100)", text(jareccore._lblbiglabel));
		onFx(() -> {
			jareccore._sldbiglabel.setValue(20);
			return null;
		});
		waitForRig("RG", 51);
		assertEquals("RFGAIN=20 (0..100)", text(jareccore._lblbiglabel));
		waitUntil("the value read back", () -> "20".equals(jareccore._rl.getValue("RFGAIN"))); // the wheel steps from it
		mouse(row("RFGAIN"), MouseEvent.MOUSE_EXITED);
		// One wheel step of +40 goes from 20 to 21, and 21 × 2.55 = 53.55 rounds to RG 54.
		wheel(jareccore._biglabelform.getRootPane().getObject(), 40);
		waitForRig("RG", 54);
		mouse(row("AGC"), MouseEvent.MOUSE_CLICKED);
		// With GT1 the option popup reads FAST, and the up button moves to the next option, GT2,
		// which reads SLOW.
		waitUntil("the AGC popup", () -> "AGC=FAST".equals(jareccore._lblbiglabel.getText()) && jareccore._btnbigup.getVisible());
		click(jareccore._btnbigup);
		waitForRig("GT", 2);
		assertEquals("AGC=SLOW", text(jareccore._lblbiglabel));
		mouse(row("NB"), MouseEvent.MOUSE_CLICKED);
		// A two-state row like NB toggles on click with no popup. NB0 becomes NB1 and the row
		// turns white.
		waitForRig("NB", 1);
		waitUntil("the white row", () -> row("NB").getStyle().contains("background-color:white"));
		assertFalse(onFx(() -> jareccore._biglabelform.getVisible()));
	}

	@Test
	void theSqlKnobDimsTheRowItDoesNotSetAndAutoInfoColoursTheSquelch() throws Exception {
		// The window is opened without connecting, so auto info can be switched on before CONNECT.
		RadioWindowTest.start(true, "");
		waitUntil("the radio window", () -> jareccore._radioform.getVisible() && !jareccore._lblradiotitle.getText().isEmpty());
		main.autoInfoEnabled = true; // as the profile's bAutoInfo gives it where the definition is there at the start
		onFx(() -> {
			jareccore._btnconnect_click();
			return null;
		});
		// Connecting with auto info on sends AI1 to the radio.
		waitForRig("AI", 1);
		waitUntil("the AI light", () -> jareccore._lblai.getStyle().contains("#00FF00"));
		// RQ0 from the reset puts the knob on squelch: the shared row reads SQL and the RF gain
		// row, which the knob does not set, is dimmed.
		waitUntil("RF gain dimmed", () -> JFX.Colors.DarkGray.equals(row("RFGAIN").getTextColor()) && "SQL".equals(row("SQLRFGAIN").getText()));
		// The squelch row colour follows the radio: SQ000 shows green (open) and SQ255 shows red
		// (closed).
		waitUntil("the open squelch", () -> JFX.Colors.Green.equals(row("SQUELCH").getTextColor()));
		rig("SQ255");
		waitUntil("the closed squelch", () -> "CLOSE".equals(main.squelchState) && JFX.Colors.Red.equals(row("SQUELCH").getTextColor()));
		mouse(row("SQLRFGAIN"), MouseEvent.MOUSE_CLICKED);
		// Clicking the shared row sends RQ1. The knob moves to RF gain, the row reads RFG, and the
		// squelch row is dimmed instead.
		waitForRig("RQ", 1);
		waitUntil("squelch dimmed", () -> JFX.Colors.DarkGray.equals(row("SQUELCH").getTextColor()) && "RFG".equals(row("SQLRFGAIN").getText()));
	}

	@Test
	void muteNeedsHeadsetAudioAndTheFastCornerSetsTheRadio() throws Exception {
		connected("", "FAST");
		// Without headset audio the mute is refused with a toast, and the button keeps reading
		// MUTE.
		onFx(() -> jareccore._btnmute_click());
		assertEquals("No headset used", onFx(FxTestSupport::toastText));
		assertEquals("MUTE", text(jareccore._btnmute));
		main.useHeadsetAudio = true;
		onFx(() -> jareccore._btnmute_click());
		assertEquals("UNMUTE", text(jareccore._btnmute));
		assertTrue(main._muted);
		onFx(() -> {
			// A touch at (230,230) hits the FAST corner of the knob panel. FS becomes 1 and the
			// FAST label turns orange, RGB(255,165,0).
			jareccore._pnlknobpanel_touch(jareccore._touch_action_down, 230, 230);
			return null;
		});
		waitForRig("FS", 1);
		waitUntil("the orange FAST", () -> main._fastmode && JFX.Colors.RGB(255, 165, 0).equals(jareccore._lblfast.getTextColor()));
	}

	static void tuner(String mode) throws Exception {
		// Wraps the CheckMenuItem stored under the mode name in _menuitems into a B4J wrapper and
		// hands it to the tuner-menu handler, as if the user had chosen that item.
		onFx(() -> jareccore._ontunermenuclick((MenuItemWrapper.CheckMenuItemWrapper) AbsObjectWrapper
				.ConvertToWrapper(new MenuItemWrapper.CheckMenuItemWrapper(), (CheckMenuItem) jareccore._menuitems.Get(mode))));
	}

	static void tune(int action) throws Exception {
		onFx(() -> {
			// (30,230) is the TUNE corner of the knob panel. The action is either down or up.
			jareccore._pnlknobpanel_touch(action, 30, 230);
			return null;
		});
	}

	@Test
	void tuneDoesWhatTheTunerModeSays() throws Exception {
		connected("", "TXPWR", "MODE", "ATU");
		tune(jareccore._touch_action_down);
		// Before any tuner mode is chosen, TUNE only reports that no tuner is available.
		assertEquals("No tuner available", onFx(FxTestSupport::toastText));
		tuner("Transceiver");
		tune(jareccore._touch_action_down);
		// In Transceiver mode with AC0 the internal tuner is off, so TUNE is refused.
		assertEquals("Internal tuner is OFF!", onFx(FxTestSupport::toastText));
		rig("AC1");
		waitUntil("the tuner on", () -> "ON".equals(jareccore._rl.getValue("ATU")));
		tune(jareccore._touch_action_down);
		// Marks the start of the internal tune. The button reads TUNING..., and the last wait
		// checks that it goes back to TUNE only after more than 3 s.
		long tuned = System.currentTimeMillis();
		waitForRig("AC", 2);
		assertEquals("TUNING...", text(jareccore._btntune));
		tuner("External");
		tune(jareccore._touch_action_down);
		// In External mode, holding TUNE transmits a carrier (TX1, PC5, MD4). Release puts back
		// TX0, PC100 and MD2 from the reset and the start.
		waitUntil("the tune carrier", () -> state("TX") == 1 && state("PC") == 5 && state("MD") == 4);
		tune(jareccore._touch_action_up);
		waitUntil("the settings back", () -> state("TX") == 0 && state("PC") == 100 && state("MD") == 2);
		tuner("BTMLC");
		tune(jareccore._touch_action_down);
		// BTMLC mode only shows a toast.
		assertEquals("BTMLC control not yet implemented", onFx(FxTestSupport::toastText));
		tuner("None");
		waitUntil("TUNE after its 3 s", () -> System.currentTimeMillis() - tuned > 3000 && "TUNE".equals(jareccore._btntune.getText()));
	}

	/** The keyer's menu item with the tag. */
	static void keyerMenu(String tag) throws Exception {
		onFx(() -> {
			// Finds the keyer window's menu bar by its CSS class and fires the first menu's item
			// whose userData equals tag. If no item has that tag, get() throws and the test fails.
			MenuBar bar = (MenuBar) ((Node) jareccore._keyerform.getRootPane().getObject()).lookup(".menu-bar");
			bar.getMenus().get(0).getItems().stream().filter(i -> tag.equals(i.getUserData())).findFirst().get().fire();
			return null;
		});
	}

	@Test
	void theKeyerSendsMorseOnTheKeyLineInCwAndItsSpeedFollowsTheRadio() throws Exception {
		connected("", "CWSPEED");
		onFx(() -> jareccore._btnkeyer_click());
		assertTrue(onFx(() -> jareccore._keyerform.getVisible()));
		// Opening the keyer while the radio is in USB shows a toast and switches the radio to CW
		// (MD3).
		assertEquals("Set mode to CW", onFx(FxTestSupport::toastText));
		waitForRig("MD", 3);
		// KS020 from the reset shows as 20WPM.
		assertEquals("20WPM", text(jareccore._lblwpm));
		onFx(() -> {
			jareccore._txtmacro0.setText("cq de k1abc-");
			return null;
		});
		// The macro field stores the text uppercased and without the trailing "-", as the assert
		// shows.
		assertEquals("CQ DE K1ABC", onFx(() -> jareccore._txtmacro0.getText()));
		onFx(() -> jareccore._btnaddmacro0_click());
		// Adding a macro appends it with a leading space, here to an empty keyer text.
		assertEquals(" CQ DE K1ABC", onFx(() -> jareccore._txtkeyer.getText()));
		keyerMenu("Save");
		// Save writes the eight macro slots joined by |. The untouched slots hold FOO.
		assertEquals("CQ DE K1ABC|FOO|FOO|FOO|FOO|FOO|FOO|FOO", onFx(() -> main.settings.Get("lstTxtMacros")));
		laterOnFx(() -> jareccore._btnsendcw_click());
		waitUntil("the message", () -> messageBoxText() != null);
		// With the profile's PTT=CAT and no key line chosen, sending is refused with this message.
		assertEquals("KEY pin not set!", onFx(FxTestSupport::messageBoxText));
		answerMessageBox(true);
		waitUntil("Send again", () -> !disabled(jareccore._btnsendcw));
		// RTS as the key line and cwKeyMode 1 (PTT raised around the keying, per the table further
		// down) let the send go ahead.
		main._currentptt = "RTS";
		main.cwKeyMode = 1;
		onFx(() -> {
			jareccore._txtkeyer.setText("TEST");
			return jareccore._btnsendcw_click();
		});
		// While keying, TX is 1, Send is disabled and Stop is enabled. The next wait checks that
		// all three return once the text is done.
		waitUntil("PTT on while keying", () -> state("TX") == 1 && disabled(jareccore._btnsendcw) && !disabled(jareccore._btnstopcw));
		waitUntil("the end of the text", () -> state("TX") == 0 && !main._sendingcw && !disabled(jareccore._btnsendcw));
		onFx(() -> jareccore._btnsendcw_click());
		waitForRig("TX", 1);
		// Stop ends the send part way through the text and drops TX.
		click(jareccore._btnstopcw);
		waitForRig("TX", 0);
		assertFalse(main._sendingcw);
		onFx(() -> jareccore._lblwpm_mouseclicked(new NodeWrapper.MouseEventWrapper()));
		waitUntil("the speed popup", () -> jareccore._biglabelform.getVisible());
		// The speed popup shows CWSPEED with its range 0..50.
		assertEquals("CWSPEED=20 (0..50)", text(jareccore._lblbiglabel));
		wheel(jareccore._biglabelform.getRootPane().getObject(), 40);
		// One wheel step of +40 raises the speed from 20 to 21, so KS becomes 21.
		waitForRig("KS", 21);
		waitUntil("the speed label", () -> "21WPM".equals(jareccore._lblwpm.getText()));
		click(jareccore._btnclosecw);
		// Closing the keyer puts the radio back in USB (MD2).
		waitForRig("MD", 2);
		assertFalse(onFx(() -> jareccore._keyerform.getVisible()));
	}

	@Test
	void theKeysOfTheRadioWindow() throws Exception {
		connected("", "FAST");
		onFx(() -> {
			// The pointer moves to (235,130) without a touch, so the following wheel events count
			// as being over the knob.
			jareccore._pnlknobpanel_touch(jareccore._touch_action_move_notouch, 235, 130);
			return null;
		});
		// With CONTROL held a wheel step is 100 Hz (14074000 to 14074100). Without it the step is
		// 10 Hz (to 14074110).
		key(KeyCode.CONTROL, true);
		wheel(jareccore._radioform.getRootPane().getObject(), 40);
		waitForRig("FA", 14074100);
		// The wait for the read-back makes the next step start from 14074100 and not from a stale
		// value.
		waitUntil("the frequency read back", () -> "14074100".equals(jareccore._rl.getValue("FREQ")));
		key(KeyCode.CONTROL, false);
		wheel(jareccore._radioform.getRootPane().getObject(), 40);
		waitForRig("FA", 14074110);
		key(KeyCode.M, true);
		waitUntil("the mute message", () -> "No headset used".equals(toastText()));
		key(KeyCode.K, true);
		waitForRig("FS", 1);
		key(KeyCode.DIGIT3, true);
		waitForRig("FA", 7074000);
		key(KeyCode.W, true);
		// W is refused because auto info is off (AI0 from the reset).
		waitUntil("the waterfall message", () -> "Waterfall not supported with Auto Info disabled".equals(toastText()));
		key(KeyCode.L, true);
		waitUntil("the call log's first message", () -> "Starting with an empty log file".equals(messageBoxText()));
		answerMessageBox(true);
		// Answers the save dialog with a new file inside a fresh temporary directory, so the call
		// log starts empty.
		answerSaveDialog("Save the call log", Files.createTempDirectory("calllog").resolve("new").toString());
		waitUntil("the call log", () -> jareccore._calllogform.getVisible());
	}

	/** A serial port that only notes which of its lines goes up or down, and when. */
	static class LineRecorder extends Serial {
		final String name;
		final List<String> log;
		final List<Long> at;

		LineRecorder(String name, List<String> log, List<Long> at) {
			this.name = name;
			this.log = log;
			this.at = at;
		}

		@Override
		public void setRTS(boolean on) {
			log.add(name + ":RTS" + (on ? 1 : 0));
			at.add(System.nanoTime());
		}

		@Override
		public void setDTR(boolean on) {
			log.add(name + ":DTR" + (on ? 1 : 0));
			at.add(System.nanoTime());
		}

		/**
		 * Does nothing, so the teardown can close these ports without touching a real device.
		 */
		@Override
		public void Close() {
		}
	}

	@Test
	void theKeyLineIsOnTheCatOrPttPortWithPttAroundItAsCwkeySays() throws Exception {
		// No radio is connected here. The recorders take the place of both ports, and _connected
		// is forced true so the keyer will send.
		startProgram();
		List<String> log = new CopyOnWriteArrayList<>();
		List<Long> at = new CopyOnWriteArrayList<>();
		main.catSerial = new LineRecorder("CAT", log, at);
		main.pttSerial = new LineRecorder("PTT", log, at);
		main._connected = true;
		// DTR is chosen as the PTT line and RTS as the key line, so the two can be told apart in
		// the log.
		main._selectedptt = "DTR";
		main._currentptt = "RTS";
		onFx(() -> {
			// At 30 WPM a dot lasts 1200 / 30 = 40 ms, which the timing check below relies on.
			jareccore._rl.sendCommand("CWSPEED", "30");
			return jareccore._btnkeyer_click();
		});
		// One row per cwKeyMode, each for the single dot of "E". Mode 0 keys RTS on the CAT port.
		// Mode 1 does the same with PTT DTR raised before and dropped after. Mode 2 keys RTS on
		// the PTT port. Mode 3 keys the PTT port's RTS inside PTT DTR. Modes 1 and 3 first write
		// PTT RTS0.
		String[] expected = {"CAT:RTS1 CAT:RTS0", "PTT:RTS0 PTT:DTR1 CAT:RTS1 CAT:RTS0 PTT:RTS0 PTT:DTR0", "PTT:RTS1 PTT:RTS0",
				"PTT:RTS0 PTT:DTR1 PTT:RTS1 PTT:RTS0 PTT:RTS0 PTT:DTR0"};
		for (int cwkey = 0; cwkey < 4; cwkey++) {
			log.clear();
			at.clear();
			main.cwKeyMode = cwkey;
			onFx(() -> {
				jareccore._txtkeyer.setText("E");
				return jareccore._btnsendcw_click();
			});
			waitUntil("the end of the E", () -> !disabled(jareccore._btnsendcw));
			assertEquals(expected[cwkey], String.join(" ", log), "CWKEY " + cwkey);
			// Finds the key-down entry. In every row the next entry is its key-up, so the gap
			// between their times is the dot length.
			int down = log.indexOf((cwkey < 2 ? "CAT" : "PTT") + ":RTS1");
			assertTrue(at.get(down + 1) - at.get(down) >= 40_000_000L, "a dot of 40 ms at 30 WPM");
		}
		// Reset so that the teardown does not try to close a link that was never opened.
		main._connected = false;
	}

	@Test
	void morseTimesFollowTheSpeed() {
		// Only the timing helper is used, with no window involved. The list alternates key-down
		// and key-up durations, starting with a key-down, and a dot lasts 1200 / WPM ms.
		prxtxshared rl = new prxtxshared();
		assertEquals(List.of(60L), rl.morseTimes("E", 20));
		// At 30 WPM: E's dot 40, the letter gap of 3 dots 120, N's dash 120, the element gap 40,
		// and N's dot 40.
		assertEquals(List.of(40L, 120L, 120L, 40L, 40L), rl.morseTimes("EN", 30));
		// Leading and trailing spaces add nothing. The double space becomes one word gap of 7
		// dots, 420 ms.
		assertEquals(List.of(60L, 420L, 60L), rl.morseTimes(" E  E ", 20));
		// An unknown character such as # is skipped.
		assertEquals(List.of(60L), rl.morseTimes("E#", 20));
		// At 12 WPM a dot lasts 100 ms. PARIS takes 43 dot units without the trailing word gap,
		// 4300 ms in all.
		assertEquals(4300L, rl.morseTimes("PARIS", 12).stream().mapToLong(Long::longValue).sum());
		// An empty text yields an empty list.
		assertEquals(List.of(), rl.morseTimes("", 20));
	}

	@Test
	void aMemoryOfTheProfileIsRecalledByAPressShorterThanTheLongPressTimeALongerOneNamesAndDefaultLikeNamesAreRefused() throws Exception {
		startAndConnect("lstMemories=CW,7030000,CW||\n");
		laterOnFx(() -> jareccore._btnmemory_click());
		waitUntil("the memories", () -> jareccore._memoriesform.getVisible());
		mouse(main._membuttons[0], MouseEvent.MOUSE_PRESSED);
		// Backdates the press start so that, at release, the elapsed time is _longpresstime minus
		// 300 ms. That is a short press without waiting; for example, with a 1000 ms threshold it
		// reads as 700 ms.
		jareccore._mempressstart = System.currentTimeMillis() - jareccore._longpresstime + 300;
		mouse(main._membuttons[0], MouseEvent.MOUSE_RELEASED);
		// The recall sends 7030000 and CW (MD3).
		waitForRig("FA", 7030000);
		waitForRig("MD", 3);
		// A short press never initializes the edit window.
		assertFalse(onFx(() -> jareccore._memeditform.IsInitialized()));
		pressMemory(0, jareccore._longpresstime + 100);
		assertTrue(onFx(() -> jareccore._memeditform.getVisible()));
		// The asserts expect each of these to be refused: names like the defaults, and a name with
		// a comma, which would split the stored name,frequency,mode.
		for (String name : new String[] {"mem1", "Memory", "CW,1"}) {
			laterOnFx(() -> {
				jareccore._txtmemname.setText(name);
				return jareccore._btnmemsave_action();
			});
			waitUntil("the message", () -> messageBoxText() != null);
			assertEquals("Invalid memory name!", onFx(FxTestSupport::messageBoxText));
			answerMessageBox(true);
		}
		// After the refusals the slot still holds its original memory.
		assertEquals("CW,7030000,CW", main._memories[0]);
		onFx(() -> jareccore._btnmemcancel_action());
		assertNull(onFx(FxTestSupport::messageBoxText));
	}

	@Test
	void numbersStepWithinTheirRangeOptionsStopAtTheEndsAndTwoOptionRowsToggle() throws Exception {
		// GT2 puts AGC on its last option, so a step up has nowhere to go.
		rig("GT2");
		connected("", "RFGAIN", "AGC", "ATU");
		onFx(() -> {
			// Steps up at both upper ends: RFGAIN is already 100 (RG255) and AGC is on its last
			// option, so nothing changes.
			jareccore._rl.stepValue(1, "RFGAIN");
			jareccore._rl.stepValue(1, "AGC");
			return null;
		});
		// There is no change to wait for, so the check uses a fixed pause before reading the
		// radio.
		Thread.sleep(300);
		assertEquals(255, state("RG"));
		assertEquals(2, state("GT"));
		onFx(() -> {
			// A step down gives RFGAIN 99, and 99 × 2.55 = 252.45 becomes RG 252. AGC goes from
			// GT2 to GT1.
			jareccore._rl.stepValue(-1, "RFGAIN");
			jareccore._rl.stepValue(-1, "AGC");
			return null;
		});
		waitForRig("RG", 252);
		waitForRig("GT", 1);
		mouse(row("ATU"), MouseEvent.MOUSE_CLICKED);
		waitForRig("AC", 1);
		// Waits for ON to come back from the radio, so the second click toggles from ON and sends
		// AC0.
		waitUntil("the tuner on", () -> "ON".equals(jareccore._rl.getValue("ATU")));
		mouse(row("ATU"), MouseEvent.MOUSE_CLICKED);
		waitForRig("AC", 0);
	}
}
