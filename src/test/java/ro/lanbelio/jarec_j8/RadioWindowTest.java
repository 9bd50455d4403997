/*
 * Drives the radio window in Control mode against the simulated radio on a pty pair. The class
 * starts that radio once for all its tests and exposes it in a static field that
 * RadioWindowRestTest also uses. Its static helpers form a chain: start resets the radio, writes
 * the config and profile, and queues START. openTheRadioWindow waits for the titled window, and
 * startAndConnect then clicks CONNECT and waits for the first frequency. Each test then acts on
 * the window and polls the radio's state through waitForRig. After each test the link is dropped
 * and the window closed.
 */
package ro.lanbelio.jarec_j8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

/** The radio window in Control mode, against the radio stand-in on a pty. */
class RadioWindowTest extends FxTestSupport {
	/**
	 * Shared with RadioWindowRestTest, which assigns its own instance to this field.
	 */
	static RadioSimSupport sim;

	@BeforeAll
	static void startTheRadio() throws Exception {
		sim = new RadioSimSupport();
	}

	@AfterAll
	static void stopTheRadio() throws Exception {
		sim.close();
	}

	@AfterEach
	void closeTheLinkAndTheWindow() throws Exception {
		Thread.sleep(150); // the subs that sleep a moment (PTT read-back, TX pulse) end first
		onFx(() -> {
			if (main._connected)
				jareccore._rl.closeConnection();
			if (jareccore._radioform.IsInitialized())
				jareccore._radioform.Close();
			return null;
		});
	}

	/** A profile on the radio's port (and the given keys), the shipped definition where asked for, START in Control mode. */
	static void start(boolean withDefinition, String profileKeys) throws Exception {
		// The radio is reset to 14.074 MHz, USB, receiving before every start. Later asserts
		// (label 14.074.000, band 20m) rely on this.
		for (String c : new String[] {"FA00014074000", "MD2", "TX0"})
			sim.rig.command(c);
		// jsn4.cfg names the Home profile kept in home.prf4, with \\= escaping the = inside the
		// lstProfiles value. The profile puts CAT on the simulated port with PTT=CAT. profileKeys
		// is appended, so each extra key must end in a newline.
		startProgram("jsn4.cfg", "sProfileName=Home\nsProfileFileName=home.prf4\nlstProfiles=Home\\=home.prf4\n",
				"home.prf4", "sCATport=" + sim.port + "\nPTT=CAT\nsRadioFileName=simrig_sr1.radio4\n" + profileKeys);
		// Waits until the program has loaded the profile's CAT port before the definition is
		// copied and START is queued.
		waitUntil("the CAT port", () -> sim.port.equals(jareccore._cmbcatcom.getValue()));
		// The definition is copied only when asked for. Without it, START asks for a radio config
		// to be loaded.
		if (withDefinition)
			Files.copy(RadioWindowTest.class.getResourceAsStream("/Files/simrig_sr1.radio4"),
					Path.of(main.configDir, "simrig_sr1.radio4"));
		// START is queued without waiting for it, so that a message box it opens can still be
		// answered from the test thread.
		laterOnFx(() -> {
			jareccore._btnstart_action();
			return null;
		});
	}

	/** START with the shipped definition, until the radio window shows its title. */
	static void openTheRadioWindow(String profileKeys) throws Exception {
		start(true, profileKeys);
		waitUntil("the radio window", () -> jareccore._radioform.IsInitialized() && jareccore._radioform.getVisible()
				&& !jareccore._lblradiotitle.getText().isEmpty());
	}

	static void startAndConnect(String profileKeys) throws Exception {
		openTheRadioWindow(profileKeys);
		onFx(() -> {
			jareccore._btnconnect_click();
			return null;
		});
		// Both conditions must hold: the first frequency read and the connected style of the
		// window.
		waitUntil("the frequency", () -> "14.074.000".equals(jareccore._lbl0.getText())
				&& !jareccore._btnmute.getTextColor().equals(jareccore._jfx.Colors.Black)); // the window's style shows it connected
	}

	/** The knob dragged counterclockwise through the given angle. */
	static void turnKnob(int degrees) throws Exception {
		onFx(() -> {
			// Goes down at (220,130), angle 0 on a circle of radius 90 around (130,130), then
			// moves every 5° up to degrees. y = 130 − 90·sin rises on screen, so the turn is
			// counterclockwise. The up event is always at (130,40), which is the end point for
			// 90°.
			jareccore._pnlknobpanel_touch(jareccore._touch_action_down, 220, 130);
			for (int a = 0; a <= degrees; a += 5)
				jareccore._pnlknobpanel_touch(jareccore._touch_action_move, (float) (130 + 90 * Math.cos(Math.toRadians(a))),
						(float) (130 - 90 * Math.sin(Math.toRadians(a))));
			jareccore._pnlknobpanel_touch(jareccore._touch_action_up, 130, 40);
			return null;
		});
	}

	/** The key pressed (true) or released (false); several in one turn of the FX thread, as a burst of the keyboard's. */
	static void key(KeyCode code, boolean... downs) throws Exception {
		onFx(() -> {
			// All the events run in one FX runnable, so no other handler runs between them.
			// key(SPACE, true, false) relies on this.
			for (boolean down : downs)
				Event.fireEvent((Node) jareccore._radioform.getRootPane().getObject(),
						new KeyEvent(down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, "", "", code, false, false, false, false));
			return null;
		});
	}

	static void click(NodeWrapper<?> button) throws Exception {
		onFx(() -> {
			((Button) button.getObject()).fire();
			return null;
		});
	}

	static boolean disabled(NodeWrapper<?> view) {
		return ((Node) view.getObject()).isDisabled();
	}

	static void waitForRig(String code, long value) throws Exception {
		// Polls the simulated radio until the code's value equals value.
		waitUntil(code + " = " + value, () -> sim.rig.get(code) == value);
	}

	@Test
	void startShowsTheRadioWindowTitledFromTheDefinitionAndDimmed() throws Exception {
		openTheRadioWindow("");
		assertEquals("SIMRIG SR1 in Direct Mode (Cfg: 01/01/2026 00:00)", onFx(() -> jareccore._radioform.getObject().getTitle()));
		assertEquals("SIMRIG SR1 in Direct Mode (Cfg: 01/01/2026 00:00)", onFx(() -> jareccore._lblradiotitle.getText()));
		assertFalse(onFx(() -> jareccore._mainform.getVisible()));
		// Before CONNECT, PTT, band and meter are disabled and the meter label is grey.
		assertTrue(onFx(() -> disabled(jareccore._btnptt) && disabled(jareccore._btnband) && disabled(jareccore._btnmeter)));
		assertEquals(JFX.Colors.DarkGray, onFx(() -> jareccore._lblmeter.getTextColor()));
		assertEquals("CONNECT", onFx(() -> jareccore._btnconnect.getText()));
	}

	@Test
	void startWithoutARadioDefinitionAsksForOne() throws Exception {
		start(false, "");
		waitUntil("the message", () -> messageBoxText() != null);
		assertEquals("You need to load a radio config first!", onFx(FxTestSupport::messageBoxText));
		answerMessageBox(true);
		assertFalse(onFx(() -> jareccore._radioform.getVisible()));
		assertTrue(onFx(() -> jareccore._mainform.getVisible()));
		// the next START's messages show in the main window's status line
		laterOnFx(() -> {
			// With no CAT port selected, the next START waits for one and reports this in the main
			// window's status line.
			jareccore._cmbcatcom.setSelectedIndex(-1);
			jareccore._btnstart_action();
			return null;
		});
		waitUntil("the waiting status", () -> "Waiting for the CAT port to be available ...".equals(jareccore.mainStatusLabel.getText()));
		waitUntil("the next message", () -> messageBoxText() != null);
		// The second message is answered so that no box is left open for the next test.
		answerMessageBox(true);
	}

	@Test
	void connectFillsTheLabelsFromTheRadioAndTheClockAndMeterRun() throws Exception {
		startAndConnect("");
		assertEquals("DISCONN", onFx(() -> jareccore._btnconnect.getText()));
		assertFalse(onFx(() -> disabled(jareccore._btnptt) || disabled(jareccore._btnband)));
		// The row index is offset by one from the name's index, as in RadioWindowRestTest.row.
		int mode = onFx(() -> main._paramnames.IndexOf("MODE")) + 1;
		waitUntil("the mode row", () -> "USB".equals(main.labels[mode].getText()));
		assertEquals("20m", onFx(() -> jareccore._btnband.getText()));
		waitUntil("the clock", () -> !jareccore._lblutc.getText().isEmpty());
		waitUntil("the S-meter", () -> main.meterSample > 0);
		// A change made on the radio side must reach the frequency label on its own.
		sim.rig.command("FA00007050000");
		waitUntil("the frequency the radio was turned to", () -> "7.050.000".equals(jareccore._lbl0.getText()));
	}

	@Test
	void theFrequencyWindowFromKeyFOrAClickTunesSetsTheModeAndRefusesWhatIsOutOfRange() throws Exception {
		startAndConnect("");
		key(KeyCode.F, true);
		waitUntil("the frequency window", () -> jareccore.freqInputForm.getVisible());
		assertTrue(onFx(() -> jareccore._lblfreqinfo.getText().contains("100KHz-54MHz")));
		onFx(() -> {
			// 99 is refused with a toast, and the frequency window stays open.
			jareccore._txtinputfrequency.setText("99");
			jareccore._txtinputfrequency_action();
			return null;
		});
		assertEquals("Invalid frequencyy!", onFx(FxTestSupport::toastText));
		assertTrue(onFx(() -> jareccore.freqInputForm.getVisible()));
		onFx(() -> {
			// 7.1 with a trailing l tunes to 7100000 in LSB (MD1), and the band changes to 40m.
			jareccore._txtinputfrequency.setText("7.1l");
			jareccore._txtinputfrequency_action();
			return null;
		});
		waitForRig("FA", 7100000);
		waitForRig("MD", 1);
		waitUntil("the labels", () -> "7.100.000".equals(jareccore._lbl0.getText()) && "40m".equals(jareccore._btnband.getText())
				&& "LSB".equals(jareccore._lblbandprefmode.getText()));
		assertFalse(onFx(() -> jareccore.freqInputForm.getVisible()));
		onFx(() -> {
			// A click on the frequency label opens the same window as key F.
			Event.fireEvent((Node) jareccore._lbl0.getObject(), new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 0, 0,
					MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null));
			return null;
		});
		assertTrue(onFx(() -> jareccore.freqInputForm.getVisible()));
	}

	@Test
	void theWheelOverTheKnobStepsTheFrequency() throws Exception {
		startAndConnect("");
		onFx(() -> {
			// The pointer rests at (235,130) without a touch, so the wheel counts as being over
			// the knob. One +40 step adds 10 Hz: 14074000 becomes 14074010.
			jareccore._pnlknobpanel_touch(jareccore._touch_action_move_notouch, 235, 130);
			Event.fireEvent((Node) jareccore._radioform.getRootPane().getObject(), new ScrollEvent(ScrollEvent.SCROLL, 0, 0, 0, 0,
					false, false, false, false, false, false, 0, 40, 0, 40, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
					ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
			return null;
		});
		waitForRig("FA", 14074010);
	}

	@Test
	void theKnobItsCornersAndTheArrowKeysTune() throws Exception {
		startAndConnect("");
		onFx(() -> {
			// A down and up at corner (20,20) steps down 10 Hz: 14074000 becomes 14073990.
			jareccore._pnlknobpanel_touch(jareccore._touch_action_down, 20, 20);
			jareccore._pnlknobpanel_touch(jareccore._touch_action_up, 20, 20);
			return null;
		});
		waitForRig("FA", 14073990);
		waitUntil("the label", () -> "14.073.990".equals(jareccore._lbl0.getText()));
		turnKnob(90);
		// A counterclockwise turn lowers the frequency.
		waitUntil("the knob's steps", () -> sim.rig.get("FA") < 14073990);
		long f;
		do { // the knob's last steps go out after it is let go
			f = sim.rig.get("FA");
			Thread.sleep(1000);
		} while (f != sim.rig.get("FA"));
		// The frequency after the radio stopped changing, which the label must show in its
		// formatted form.
		long last = f;
		waitUntil("the label", () -> jareccore._lbl0.getText().equals(jareccore._rl.formatFrequency(String.valueOf(last))));
		java.util.List<KeyEvent> atTheButton = new java.util.ArrayList<>();
		onFx(() -> { // UP while a button has the focus
			Node band = (Node) jareccore._btnband.getObject();
			band.addEventHandler(KeyEvent.KEY_PRESSED, atTheButton::add);
			Event.fireEvent(band, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.UP, false, false, false, false));
			return null;
		});
		// UP still steps up 10 Hz with the band button focused, and the button's own handler never
		// receives the key.
		waitForRig("FA", last + 10);
		assertTrue(atTheButton.isEmpty(), "the window's key does not reach the focused button");
	}

	@Test
	void aPttPortOfItsOwnAfterOneSharedWithTheCatPortLeavesTheCatPortToTheRadio() throws Exception {
		// A second pty pair and radio. try-with-resources closes it even when the test fails.
		try (RadioSimSupport other = new RadioSimSupport()) {
			// The second radio sits at 7 MHz, so a frequency read from the wrong port would show
			// as 7.000.000.
			other.rig.command("FA00007000000");
			// The first connection has the PTT on RTS of the same port as CAT.
			startAndConnect("PTT=RTS\nsPTTport=" + sim.port + "\n");
			onFx(() -> {
				// A second click on CONNECT disconnects.
				jareccore._btnconnect_click();
				return null;
			});
			waitUntil("the disconnection", () -> !main._connected);
			// The CAT radio is moved first, so only a read from the CAT port can show 14.075.000.
			sim.rig.command("FA00014075000");
			// The PTT is moved to the second radio's port before connecting again.
			onFx(() -> jareccore._cmbpttcom_selectedindexchanged(0, other.port));
			onFx(() -> {
				jareccore._btnconnect_click();
				return null;
			});
			waitUntil("the CAT radio's frequency", () -> main._connected && "14.075.000".equals(jareccore._lbl0.getText()));
		}
	}

	@Test
	void theBandWindowMovesTheRadioToTheChosenBand() throws Exception {
		startAndConnect("");
		onFx(() -> {
			jareccore._btnband_click();
			return null;
		});
		assertTrue(onFx(() -> jareccore._bandselform.getVisible()));
		assertEquals("CB", onFx(() -> jareccore._btnband10.getText()));
		// With the radio on 20m, the band button at index 4 is expected in pure green.
		assertEquals(jareccore._jfx.Colors.RGB(0, 255, 0), onFx(() -> jareccore._btnband4.getTextColor()));
		assertEquals("40m", onFx(() -> jareccore._btnband2.getText()));
		// Choosing 40m sends 7074000 and closes the band window.
		click(jareccore._btnband2);
		waitForRig("FA", 7074000);
		assertEquals("40m", onFx(() -> jareccore._btnband.getText()));
		assertFalse(onFx(() -> jareccore._bandselform.getVisible()));
	}

	@Test
	void pttKeysTheRadioWhileHeldAndTheTxMeterMoves() throws Exception {
		startAndConnect("");
		onFx(() -> {
			// A bare event wrapper is enough for the handler. The press keys the radio, and the
			// meter switches to SWR while transmitting.
			jareccore._btnptt_mousepressed(new NodeWrapper.MouseEventWrapper());
			return null;
		});
		waitForRig("TX", 1);
		waitUntil("the SWR meter", () -> "SWRMETER".equals(jareccore._lblmeter.getText()) && main.meterSample > 0);
		assertEquals("pttpressed", onFx(() -> ((Node) jareccore._btnptt.getObject()).getId()));
		onFx(() -> {
			jareccore._btnptt_mousereleased(new NodeWrapper.MouseEventWrapper());
			return null;
		});
		waitForRig("TX", 0);
		waitUntil("the S-meter", () -> "SMETER".equals(jareccore._lblmeter.getText()) && !main.pttActive);
		// SPACE keys the radio the same way: press for TX1, release for TX0.
		key(KeyCode.SPACE, true);
		waitUntil("the press", () -> main.pttActive && sim.rig.get("TX") == 1);
		key(KeyCode.SPACE, false);
		waitForRig("TX", 0);
	}

	@Test
	void pttOutsideTheBandLimitsOfTheRegionIsRefused() throws Exception {
		startAndConnect("iITU=1\n");
		// With the profile's iITU=1, 7.250.000 is outside the band limits the window checks before
		// transmitting.
		sim.rig.command("FA00007250000");
		waitUntil("the frequency", () -> "7.250.000".equals(jareccore._lbl0.getText()));
		onFx(() -> {
			jareccore._btnptt_mousepressed(new NodeWrapper.MouseEventWrapper());
			return null;
		});
		assertEquals("Band limits exceeded!", onFx(FxTestSupport::toastText));
		// A fixed pause, because TX should not change at all.
		Thread.sleep(300);
		assertEquals(0, sim.rig.get("TX"));
	}

	@Test
	void aLockedPttIsSwitchedOffByTheTimeout() throws Exception {
		startAndConnect("iPTTtimeout=1\n");
		// P locks the PTT on without holding. iPTTtimeout=1 switches it off after 1 s.
		key(KeyCode.P, true);
		waitForRig("TX", 1);
		waitUntil("the timeout", () -> "PTT switched off by timeout (1s)".equals(toastText()));
		waitForRig("TX", 0);
		waitUntil("the release", () -> !main.pttActive && "ptt".equals(((Node) jareccore._btnptt.getObject()).getId()));
	}

	@Test
	void spaceHeldKeysTheRadioOnceAndAfterTheTimeoutOnlyAPressAgainKeysIt() throws Exception {
		startAndConnect("iPTTtimeout=1\n");
		key(KeyCode.SPACE, true);
		waitForRig("TX", 1);
		// 60 repeats 50 ms apart keep SPACE down for about 3 s, past the 1 s timeout. The repeats
		// must not key the radio again.
		for (int i = 0; i < 60; i++) {
			key(KeyCode.SPACE, true); // the keyboard's repeats while SPACE stays down
			Thread.sleep(50);
		}
		assertEquals(0, sim.rig.get("TX"));
		assertFalse(main.pttActive);
		// Press and release arrive in one FX turn, and this must not key the radio.
		key(KeyCode.SPACE, true, false); // the last repeat comes just before SPACE is let go
		Thread.sleep(300);
		assertEquals(0, sim.rig.get("TX"));
		// A fresh press after a release keys the radio again.
		key(KeyCode.SPACE, true);
		waitForRig("TX", 1);
		key(KeyCode.SPACE, false);
		waitForRig("TX", 0);
	}

	@Test
	void theMeterWindowAndKeysChooseTheTxMeter() throws Exception {
		startAndConnect("");
		onFx(() -> {
			jareccore._btnmeter_click();
			return null;
		});
		waitUntil("the meter window", () -> jareccore._meterselform.getVisible());
		// SWR and S are selected at first, and the VOLT choice is disabled.
		assertTrue(onFx(() -> jareccore._radswr.getSelected() && jareccore._rads.getSelected()));
		assertTrue(onFx(() -> disabled(jareccore._radvoltt)));
		onFx(() -> {
			((RadioButton) jareccore._radpwr.getObject()).setSelected(true);
			return null;
		});
		assertEquals(1, main.txMeterIndex);
		assertFalse(onFx(() -> jareccore._meterselform.getVisible()));
		// V chooses the VOLT meter (index 4) with a toast, and S goes back to SWR (index 0).
		key(KeyCode.V, true);
		waitUntil("the voltage meter", () -> main.txMeterIndex == 4 && "Tx meter set to VOLT".equals(toastText()));
		key(KeyCode.S, true);
		waitUntil("the SWR meter", () -> main.txMeterIndex == 0);
	}

	@Test
	void disconnectGreysTheWindowAndExitGoesBackToTheMainWindow() throws Exception {
		startAndConnect("");
		// C disconnects, which greys the window again.
		key(KeyCode.C, true);
		waitUntil("the disconnection", () -> "CONNECT".equals(jareccore._btnconnect.getText()) && !main._connected);
		assertTrue(onFx(() -> disabled(jareccore._btnptt) && disabled(jareccore._btnband)));
		assertEquals(JFX.Colors.DarkGray, onFx(() -> jareccore._lblmeter.getTextColor()));
		assertEquals("connect", onFx(() -> ((Node) jareccore._btnconnect.getObject()).getId()));
		// Exit is queued without waiting. The main window comes back with its button reading
		// START.
		laterOnFx(() -> jareccore._imgradioexit_mouseclicked(new NodeWrapper.MouseEventWrapper()));
		waitUntil("the main window", () -> jareccore._mainform.getVisible() && !jareccore._radioform.getVisible());
		assertEquals("START", onFx(() -> jareccore._btnstart.getText()));
	}
}
