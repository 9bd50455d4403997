/*
 * Drives the program's main window as a user would, through its menus, combos and labels, and then
 * checks both the widgets and the profile and config files that the program writes into the test's
 * folder. Each test begins with start, which runs startProgram with config files given as name and
 * content pairs, then waits until the profile combo, the baud list and the poll timer are ready.
 * Menu choices go through laterOnFx, so a sub that opens a modal box does not block the test.
 * expectBox then waits for that box, answers it and waits for it to close. Serial ports made by
 * openPort are kept in ports and closed after each test.
 */
package ro.lanbelio.jarec_j8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;

/** The jobs of the main window's menus, combos and labels, as a user runs them. */
class MainWindowTest extends FxTestSupport {
	/**
	 * The jsn4.cfg content used by most tests: the current profile is home, stored in home.prf4,
	 * and the list holds home and work; the escaped equals signs keep each name=file pair inside
	 * the lstProfiles value.
	 */
	static final String HOME = "sProfileName=home\nsProfileFileName=home.prf4\nlstProfiles=home\\=home.prf4,work\\=work.prf4\n";
	private final ArrayList<RadioSimSupport> ports = new ArrayList<>();

	@AfterEach
	void closePorts() throws Exception {
		// theKeyAndPttLinesNeverShareAPinAndAreKept also calls this in the middle of the test, and
		// clearing the list afterwards keeps the after-each call from closing the same ports
		// again.
		for (RadioSimSupport p : ports)
			p.close();
		ports.clear();
	}

	/** A serial port for the program to find (the radio stand-in's, which is not asked anything here). */
	private String openPort() throws Exception {
		ports.add(new RadioSimSupport());
		// Returns the port name of the newest RadioSimSupport, which its test then writes into a
		// profile or looks for in a combo.
		return ports.get(ports.size() - 1).port;
	}

	private static void start(String... files) throws Exception {
		startProgram(files);
		// All three conditions must hold before a test goes on, so the steps that follow act on a
		// window that has already read its profile and created its poll timer.
		waitUntil("the main window with its profile", () -> jareccore._cmbprofile.getValue() != null
				&& jareccore._cmbbaudrate.getItems().getSize() > 0 && jareccore._pollTimer != null);
	}

	private static String profile(String name) throws Exception {
		// Reads the file as the program last wrote it into the config folder; the read throws if
		// the program never created that file.
		return Files.readString(new File(appFolder, "config/" + name).toPath());
	}

	/** The menu item with this text, chosen as a user does: a check item changes its tick, then acts. */
	private static void choose(String text) throws Exception {
		// Posted without waiting, so that the test thread is free to see and answer any modal box
		// the item opens; callers use waitUntil or expectBox to learn the result.
		laterOnFx(() -> {
			MenuItem item = menuItem(text);
			// The new tick is set before fire, so a handler that reads isSelected sees the state a
			// click would have left.
			if (item instanceof CheckMenuItem c)
				c.setSelected(!c.isSelected());
			item.fire();
			return null;
		});
	}

	private static MenuItem menuItem(String text) {
		// Only the items directly inside each top-level menu are searched, the first matching text
		// wins, and an unknown text fails the test.
		for (Menu m : jareccore._mnumain.getObject().getMenus())
			for (MenuItem i : m.getItems())
				if (i.getText().equals(text))
					return i;
		throw new AssertionError("no menu item " + text);
	}

	private static boolean ticked(String text) {
		// Only valid for check items; any other item makes the cast fail.
		return ((CheckMenuItem) menuItem(text)).isSelected();
	}

	private static void expectBox(String text, boolean first) throws Exception {
		waitUntil("the box " + text, () -> text.equals(messageBoxText()));
		answerMessageBox(first);
		// Waiting for the box to close keeps a later expectBox with the same text from matching
		// this same box.
		waitUntil("the box to close", () -> messageBoxText() == null);
	}

	private static NodeWrapper.MouseEventWrapper click() {
		// An empty mouse event, so that the click handlers can be called directly on the FX
		// thread.
		return new NodeWrapper.MouseEventWrapper();
	}

	@Test
	void settingsAreKeptInTheProfileAndShownAgainAfterARestart() throws Exception {
		// An empty home.prf4, so every setting starts from the program's own default.
		start("jsn4.cfg", HOME, "home.prf4", "");
		onFx(() -> {
			// The baud combo is set by the position of the text 4800 in its list, not by a fixed
			// index.
			jareccore._cmbbaudrate.setSelectedIndex(jareccore._cmbbaudrate.getItems().IndexOf("4800"));
			jareccore._cmbitu.setSelectedIndex(2);
			jareccore._sldradioaudioin.setValue(30);
			jareccore._cmbradioaudioin.setSelectedIndex(0);
			return null;
		});
		String home = profile("home.prf4");
		// The trailing newline pins the stored value to exactly 30, so a stored 300 or 30.5 would
		// fail this check.
		assertTrue(home.contains("sBaudrate=4800") && home.contains("iITU=2") && home.contains("dRadioAudioIn=30\n"), home);

		// A second start in a new temp folder, given the file the first run saved, acts like a
		// restart with that profile.
		start("jsn4.cfg", HOME, "home.prf4", home);
		waitUntil("the stored values", () -> "4800".equals(jareccore._cmbbaudrate.getValue())
				&& jareccore._cmbitu.getSelectedIndex() == 2 && jareccore._sldradioaudioin.getValue() == 30
				&& "Stand-in Sound Card 1".equals(jareccore._cmbradioaudioin.getValue()));
		// No profile key sets the PTT timeout, so 60 is the value the program fills in by itself.
		assertEquals("60", onFx(() -> jareccore._txtptttimeout.getText()));
		assertEquals(4, onFx(() -> jareccore._cmbitu.getItems().getSize()));
	}

	@Test
	void aProfileIsSelectedAndDeletedAndTheWindowShowsTheOneInUse() throws Exception {
		// home has iITU=1 and work has none, so the ITU combo shows whether values are carried
		// over from one profile to the other.
		start("jsn4.cfg", HOME, "home.prf4", "sBaudrate=4800\niITU=1\n", "work.prf4", "sBaudrate=19200\n");
		waitUntil("home's values", () -> "4800".equals(jareccore._cmbbaudrate.getValue()));
		onFx(() -> {
			// Index 1 is work, second in lstProfiles.
			jareccore._cmbprofile.setSelectedIndex(1);
			return null;
		});
		waitUntil("work's values", () -> "19200".equals(jareccore._cmbbaudrate.getValue()));
		// work has no iITU, so the combo falls back to 0 instead of keeping home's 1.
		assertEquals(0, onFx(() -> jareccore._cmbitu.getSelectedIndex()));
		assertEquals(8, onFx(() -> jareccore._cmbbaudrate.getItems().getSize()));
		// Switching profiles rewrites jsn4.cfg at once with the new current profile.
		assertTrue(profile("jsn4.cfg").contains("sProfileName=work"));

		// Deletes the profile in use, which is work, and the window then goes back to home.
		choose("Delete profile");
		expectBox("Profile work was deleted!\nAssociated file is not automatically removed.", true);
		waitUntil("home's values again", () -> "4800".equals(jareccore._cmbbaudrate.getValue()));
		assertEquals(1, onFx(() -> jareccore._cmbprofile.getItems().getSize()));
		// Only home is left in the list written back, followed by its newline.
		assertTrue(profile("jsn4.cfg").contains("lstProfiles=home\\=home.prf4\n"), profile("jsn4.cfg"));
	}

	@Test
	void aPortGetsAFriendlyNameOfFourCharsAndResetListsEachPortOnce() throws Exception {
		String port = openPort();
		// A name is already stored for the port name followed by 0, so the check below shows that
		// the new pair is appended after the old one.
		start("jsn4.cfg", HOME, "home.prf4", "sCATport=" + port + "\nsCOMportNames=" + port + "0\\=Other\n");
		waitUntil("the port chosen", () -> port.equals(jareccore._cmbcatcom.getValue()));
		choose("Edit COM port names");
		waitUntil("an editable port combo", () -> jareccore._cmbcatcom.getObject().isEditable());
		onFx(() -> {
			// A two-character name is refused with a toast and does not go into the profile.
			jareccore._cmbcatcom.setValue("ab");
			return null;
		});
		assertEquals("Friendly name must be min. 4 chars", onFx(FxTestSupport::toastText));
		onFx(() -> {
			jareccore._cmbcatcom.setValue("MyRig");
			return null;
		});
		// The stored list keeps the old pair and adds port=MyRig after it.
		assertTrue(profile("home.prf4").contains("sCOMportNames=" + port + "0\\=Other," + port + "\\=MyRig"), profile("home.prf4"));
		assertTrue(onFx(() -> jareccore._cmbcatcom.getItems().IndexOf("MyRig") >= 0));

		choose("Reset COM port names");
		// Chosen twice, so the counts below show that a second reset adds no duplicate entry to
		// either combo.
		choose("Reset COM port names");
		waitUntil("the port names reset", () -> jareccore._cmbcatcom.getItems().IndexOf(port) >= 0);
		assertEquals(1L, (long) onFx(() -> jareccore._cmbpttcom.getObject().getItems().stream().filter(port::equals).count()));
		assertEquals(1L, (long) onFx(() -> jareccore._cmbcatcom.getObject().getItems().stream().filter(port::equals).count()));
		// The reset stores an empty list of names.
		assertTrue(profile("home.prf4").contains("sCOMportNames=\n"));
	}

	@Test
	void theModeIsTickedAndThePasswordMustBeLongerThanFiveChars() throws Exception {
		start("jsn4.cfg", HOME, "home.prf4", "");
		choose("Server");
		// The mode items behave as a group: ticking Server clears the tick on Control.
		waitUntil("server mode", () -> main.operationMode == main._op_srv && ticked("Server") && !ticked("Control"));
		assertEquals("UDP Audio", onFx(() -> jareccore._lblnetaudio.getText()));

		choose("Password");
		waitUntil("the password dialog", () -> dialog() != null);
		// Three characters is too short, since the rule needs six or more.
		answerDialog("abc", "OK");
		expectBox("Use a password longer than 5 chars!", true);
		choose("Password");
		waitUntil("the password dialog", () -> dialog() != null);
		// Seven characters pass, and the password is written to the profile in plain text.
		answerDialog("secret1", "OK");
		expectBox("Password saved.", true);
		assertTrue(profile("home.prf4").contains("sSecret=secret1"));
	}

	@Test
	void startWithoutACatPortWaitsFiveSecondsThenSaysWhy() throws Exception {
		start("jsn4.cfg", HOME, "home.prf4", "");
		// Posted without waiting, because the start sub waits and then shows a modal box.
		laterOnFx(() -> {
			jareccore._btnstart_action();
			return null;
		});
		waitUntil("the waiting status", () -> "Waiting for the CAT port to be available ...".equals(jareccore._lblstatus.getText()));
		// Timed from the moment the waiting status appears, so more than 4 s before the box means
		// the program waited for the port and did not fail at once.
		long from = System.currentTimeMillis();
		expectBox("Cannot start with an invalid\nCAT serial port selection", true);
		assertTrue(System.currentTimeMillis() - from > 4000);
		assertEquals("START", onFx(() -> jareccore._btnstart.getText()));
	}

	@Test
	void stopAfterAStartReturnsToStart() throws Exception {
		String port = openPort();
		// A free nwPort gives the bridge a port to listen on that no other socket holds.
		start("jsn4.cfg", HOME, "home.prf4", "sCATport=" + port + "\nnwPort=" + NetworkTest.freePort() + "\n");
		waitUntil("the port chosen", () -> port.equals(jareccore._cmbcatcom.getValue()));
		choose("Bridge");
		waitUntil("bridge mode", () -> main.operationMode == main._op_bri);
		onFx(() -> {
			// Called with a wait here, because a valid port shows no box and the call returns.
			jareccore._btnstart_action();
			return null;
		});
		waitUntil("STOP", () -> "STOP".equals(jareccore._btnstart.getText()));
		onFx(() -> {
			jareccore._btnstart_action();
			return null;
		});
		assertEquals("START", onFx(() -> jareccore._btnstart.getText()));
		assertNull(onFx(FxTestSupport::messageBoxText));
		choose("Server");
		waitUntil("server mode", () -> main.operationMode == main._op_srv);
		// Stopping in server mode leaves the CAT server marked as inactive.
		onFx(jareccore::_stop_action);
		assertFalse(main.catServerActive);
	}

	@Test
	void exitWhileConnectedClosesTheLinkAndTheMainWindowGetsItsStatusLineBack() throws Exception {
		// The shared sim is set before startAndConnect and is closed in finally, whatever the
		// outcome.
		RadioWindowTest.sim = new RadioSimSupport();
		try {
			RadioWindowTest.startAndConnect("");
			laterOnFx(() -> jareccore._imgradioexit_mouseclicked(click()));
			waitUntil("the main window", () -> jareccore._mainform.getVisible() && !jareccore._radioform.getVisible());
			assertFalse(main._connected);
			assertEquals("START", onFx(() -> jareccore._btnstart.getText()));
			// After the exit the radio reads 0 for TX.
			assertEquals(0L, RadioWindowTest.sim.rig.get("TX"));
			// The status label has been moved back into the main window's scene.
			assertTrue(onFx(() -> ((javafx.scene.Node) jareccore._lblstatus.getObject()).getScene() == jareccore._mainform.getObject().getScene()));
		} finally {
			RadioWindowTest.sim.close();
		}
	}

	@Test
	void theCheckItemsTickAreKeptAndApplied() throws Exception {
		start("jsn4.cfg", HOME, "home.prf4", "");
		for (String item : new String[] {"RTS power", "DTR power", "Always on top", "Auto power on", "Auto power off", "TCP audio",
				"Audio loopback", "Debug log"})
			choose(item);
		// runLater keeps the order in which tasks were posted, so once the last item is ticked all
		// the earlier ones have run.
		waitUntil("the last tick", () -> ticked("Debug log"));
		String home = profile("home.prf4");
		for (String key : new String[] {"bRTSpower", "bDTRpower", "bOnTop", "bAutoPON", "bAutoPOFF", "bTCPaudio"})
			assertTrue(home.contains(key + "=true"), key + " in " + home);
		// Loopback and debug are checked as runtime flags, not as profile keys.
		assertTrue(jareccore._debugenabled && jareccore._loopbackenabled);

		choose("Auto info");
		// With no radio definition loaded, Auto info is refused, the profile keeps false and a
		// line is written to jarec.log in the program's folder.
		waitUntil("the toast", () -> "Auto Info not supported with this radio!".equals(toastText()));
		assertTrue(profile("home.prf4").contains("bAutoInfo=false"));
		assertTrue(Files.readString(new File(appFolder, "jarec.log").toPath()).contains(" : autoinfo=false"));
	}

	@Test
	void resetConfigurationLeavesOneWindowThatAsksForAProfile() throws Exception {
		start("jsn4.cfg", HOME, "home.prf4", "");
		// The old stage is kept, to check that it is the one that closes.
		Stage old = onFx(() -> jareccore._mainform.getObject());
		choose("Reset configuration");
		expectBox("Reset jAReC configuration file?", true);
		waitUntil("the profile name dialog", () -> dialog() != null);
		assertFalse(onFx(old::isShowing));
		assertTrue(onFx(() -> jareccore._mainform.getVisible()));
		// The reset config no longer names a current profile, which is why the program asks for a
		// profile name.
		assertFalse(profile("jsn4.cfg").contains("sProfileName"));
	}

	@Test
	void helpStartsTheBrowserAndAboutShowsTheCompileTime() throws Exception {
		start("jsn4.cfg", HOME, "home.prf4", "");
		// started is filled by the security manager's checkExec, so clearing it counts only the
		// programs launched from here on.
		started.clear();
		for (String item : new String[] {"Contents", "What's new", "Software", "Hardware projects", "Forum", "Donate"})
			choose(item);
		// Each of the six help items launches the browser command once.
		waitUntil("six browsers", () -> started.stream().filter("x-www-browser"::equals).count() == 6);

		choose("About");
		waitUntil("the about box", () -> messageBoxText() != null);
		String about = onFx(FxTestSupport::messageBoxText);
		assertTrue(about.startsWith("jAReC - (j)ava (A)udio and (Re)mote (C)ontrol v4(32bit)\nCompile time: "), about);
		// The (?s) flag lets .* cross newlines: the compile time must be two space-separated
		// tokens, and the OS name must match this JVM's os.name property.
		assertTrue(about.matches("(?s).*Compile time: \\S+ \\S+\n.*OS name: " + System.getProperty("os.name") + "\n.*"), about);
		answerMessageBox(true);
	}

	@Test
	void theWindowGoesToTheTrayAndBackAndClosesAfterTheQuestion() throws Exception {
		start("jsn4.cfg", HOME, "home.prf4", "");
		// Xvfb has no tray and no window manager: the window is seen to go down, not to come back up.
		onFx(() -> jareccore._imgmainminimize_mouseclicked(click()));
		// Only the minimized state is checked here; Open and the double click below are checked
		// just for leaving the form visible.
		waitUntil("minimized", () -> jareccore._mainform.getObject().isIconified());
		onFx(() -> jareccore._mainicon_menuclick("Open"));
		onFx(() -> jareccore._mainicon_doubleclick());
		assertTrue(onFx(() -> jareccore._mainform.getVisible()));

		laterOnFx(() -> jareccore._mainicon_menuclick("Exit"));
		expectBox("Exit Application?", true);
		// Answering the tray Exit question with the first button leaves the program running, so no
		// exit was recorded.
		assertNull(exitCode);
		laterOnFx(() -> {
			jareccore._mainform.getObject().fireEvent(new javafx.stage.WindowEvent(jareccore._mainform.getObject(),
					javafx.stage.WindowEvent.WINDOW_CLOSE_REQUEST));
			return null;
		});
		waitUntil("the exit question", () -> "Exit Application?".equals(messageBoxText()));
		// For the close request, the second button is the one that leads to the exit, which the
		// security manager records in exitCode.
		answerMessageBox(false);
		waitUntil("the exit", () -> exitCode != null);
	}

	@Test
	void theTunerChoiceIsKeptAndItsSetupDialogStoresItsValuesAndCloses() throws Exception {
		// The port is opened first, so that the tuner port combo can list it.
		String port = openPort();
		start("jsn4.cfg", HOME, "home.prf4", "");
		choose("BTMLC");
		waitUntil("BTMLC", () -> ticked("BTMLC") && !ticked("None"));
		// Choosing BTMLC stores tuner mode 3.
		assertTrue(profile("home.prf4").contains("iTunerMode=3"));

		choose("Setup");
		waitUntil("the setup dialog", () -> jareccore._btmlcsetupform.IsInitialized() && jareccore._btmlcsetupform.getVisible());
		onFx(() -> {
			jareccore._cmbtunercom.setSelectedIndex(jareccore._cmbtunercom.getItems().IndexOf(port));
			jareccore._cmbtunerfast.setSelectedIndex(7);
			jareccore._chkreverse.setChecked(true);
			// The OK handler is called directly, and its result is returned only because onFx
			// needs a value.
			return jareccore._btntunersetupok_click();
		});
		waitUntil("the dialog to close", () -> !jareccore._btmlcsetupform.getVisible());
		String home = profile("home.prf4");
		assertTrue(home.contains("sBTMLCport=" + port) && home.contains("iFastSpeed=7") && home.contains("bReversePot=true"), home);
	}

	@Test
	void thePocketRxTxDialogShowsTheEditionAndItsLinks() throws Exception {
		start("jsn4.cfg", HOME, "home.prf4", "");
		choose("v3 free");
		waitUntil("the dialog", () -> jareccore._qrform.IsInitialized() && jareccore._qrform.getVisible());
		assertEquals("Pocket RxTx v3 Free", onFx(() -> jareccore._lblprxtxname.getText()));
		// The label for the paid edition stays hidden for the free one.
		assertFalse(onFx(() -> jareccore._lblprxtxprovsfree.getVisible()));
		assertNotNull(onFx(() -> jareccore._imgqr.getObject().getImage()));
		started.clear();
		onFx(() -> jareccore._lblprxtxpage_mouseclicked(click()));
		waitUntil("the browser", () -> started.contains("x-www-browser"));
		// Clicking the image closes the dialog.
		onFx(() -> jareccore._imgpocketrxtx_mouseclicked(click()));
		assertFalse(onFx(() -> jareccore._qrform.getVisible()));

		choose("v4 pro");
		// The v4 pro item first shows a notice and then opens the same dialog with the v3 Pro
		// edition.
		expectBox("This version is still work in progress\nCheck Pocket RxTx v3 in Server (v3) mode", true);
		waitUntil("the dialog", () -> jareccore._qrform.getVisible());
		assertEquals("Pocket RxTx v3 Pro", onFx(() -> jareccore._lblprxtxname.getText()));
		onFx(() -> jareccore._imgpocketrxtx_mouseclicked(click()));
	}

	@Test
	void theKeyAndPttLinesNeverShareAPinAndAreKept() throws Exception {
		String port = openPort();
		start("jsn4.cfg", HOME, "home.prf4", "sPTTport=" + port + "\n");
		// A PTT port alone does not choose a line, so the current PTT starts as NONE.
		assertEquals("NONE", main._currentptt);
		onFx(() -> jareccore._lblkeyrts_mouseclicked(click()));
		assertTrue(profile("home.prf4").contains("KEY=RTS"));
		onFx(() -> jareccore._lblpttrts_mouseclicked(click()));
		// The pair reads selected then current: PTT asked for RTS, which KEY already holds, so the
		// current PTT moves to DTR.
		assertEquals("RTS DTR", main._selectedptt + " " + main._currentptt);
		onFx(() -> jareccore._lblkeyrts_mouseclicked(click()));
		// Moving KEY again swaps the pair: the selected line becomes DTR and the current one RTS.
		assertEquals("DTR RTS", main._selectedptt + " " + main._currentptt);
		String home = profile("home.prf4");
		assertTrue(home.contains("PTT=DTR") && home.contains("KEY=RTS"), home);
		onFx(() -> jareccore._lblkeyrts_mouseclicked(click()));
		// A third click on KEY RTS takes the current PTT back to NONE.
		assertEquals("NONE", main._currentptt);

		// Closing the ports first makes the tick find that the port is gone, so the PTT combo
		// loses its selection.
		closePorts();
		onFx(() -> jareccore._tmrwaitforcom_tick());
		assertEquals("Waiting for CAT port", onFx(() -> jareccore._lblstatus.getText()));
		assertEquals(-1, (int) onFx(() -> jareccore._cmbpttcom.getSelectedIndex()));
	}

	@Test
	void startChecksTheClientsPasswordBeforeItsServerAddress() throws Exception {
		// 999 is not a valid IPv4 octet, so the address must be rejected when start runs.
		start("jsn4.cfg", HOME, "home.prf4", "nwRemoteHost=999.1.1.1\n");
		choose("Client");
		waitUntil("client mode", () -> main.operationMode == main._op_cli);
		assertEquals("999.1.1.1", onFx(() -> jareccore._txtremoteip.getText()));
		onFx(() -> {
			// Starting in client mode with no password saved asks for one first and does not check
			// the address.
			jareccore._btnstart_action();
			return null;
		});
		waitUntil("the password dialog", () -> dialog() != null);
		answerDialog("secret1", "OK");
		expectBox("Password saved.", true);
		laterOnFx(() -> {
			jareccore._btnstart_action();
			return null;
		});
		expectBox("Invalid IP Address/Hostname", true);
		assertEquals("START", onFx(() -> jareccore._btnstart.getText()));
	}

	private static void loadRadio(String definition) throws Exception {
		// The definition is written to the program's folder, loaded, and then the tuner menu is
		// rebuilt, as a change of radio would do.
		Files.writeString(new File(appFolder, "sr1.radio4").toPath(), definition);
		onFx(() -> {
			jareccore._rl.loadConfig(appFolder.getPath(), "sr1.radio4");
			return jareccore._refreshtunermenu(jareccore._mnumain);
		});
	}

	@Test
	void onlyTheTransceiverTunerNeedsTheRadiosAtu() throws Exception {
		// Tuner mode 2 is External, which the test then sees ticked.
		start("jsn4.cfg", HOME, "home.prf4", "iTunerMode=2\n");
		waitUntil("External without a radio definition", () -> ticked("External") && main.tunerMode == main._tuner_external);
		assertTrue(onFx(() -> menuItem("Transceiver").isDisable()));
		// A SET_ATU line in the definition enables the Transceiver item, and External stays
		// ticked.
		loadRadio("BRAND=SIMRIG\nSET_ATU=1C\n");
		assertTrue(onFx(() -> !menuItem("Transceiver").isDisable() && ticked("External")));
		choose("Transceiver");
		waitUntil("Transceiver", () -> ticked("Transceiver") && !ticked("External") && main.tunerMode == main._tuner_transceiver);

		// A definition without SET_ATU disables Transceiver again, the tuner falls back to None
		// and the profile stores 0.
		loadRadio("BRAND=SIMRIG\n");
		assertTrue(onFx(() -> ticked("None") && !ticked("Transceiver") && menuItem("Transceiver").isDisable()));
		assertTrue(profile("home.prf4").contains("iTunerMode=0"));
	}
}
