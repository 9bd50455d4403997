/*
 * Drives the radio command builder, the radio definition files and their download through the
 * running program, the way a user would, using FxTestSupport's start, FX-thread and message-box
 * helpers. The static helpers start the program with one profile that points at a copied SIMRIG
 * definition, fire menu items by their user-data tag, click, pick and type on the FX thread, and
 * read back list rows, message boxes and toasts. Tests that need a radio open a RadioSimSupport
 * and connect through its port, and the others use /dev/null. All tests but the list one start the
 * program, and closeTheWindows clears what each test leaves open.
 */
package ro.lanbelio.jarec_j8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper.MenuBarWrapper;
import anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.stage.Popup;
import stubs.http.LocalServer;

/** The command builder (Mode > CAT test), the radio definition files and their download, as the user runs them. */
class CommandBuilderTest extends FxTestSupport {
	/**
	 * The path is relative, so it resolves against the working directory and the tests must run
	 * from the project root.
	 */
	static final Path ASSETS = Path.of("src/main/resources/Files");

	static void startWithTheDefinition(String port, String... globals) throws Exception {
		// Writes the global config with a single profile Home mapped to home.prf4, with the '='
		// inside the list value escaped by a backslash, plus any extra globals one per line. The
		// profile sets CAT on the given port, PTT over CAT and the radio file name.
		startProgram("jsn4.cfg", "sProfileName=Home\nsProfileFileName=home.prf4\nlstProfiles=Home\\=home.prf4\n"
				+ String.join("\n", globals) + "\n", "home.prf4", "sCATport=" + port + "\nPTT=CAT\nsRadioFileName=simrig_sr1.radio4\n");
		// The profile combo showing Home is the sign that the main window has loaded its settings.
		waitUntil("the main window", () -> "Home".equals(jareccore._cmbprofile.getValue()));
		// Files.copy without a replace option fails if the file already exists, so this needs a
		// config directory that does not yet hold the definition.
		Files.copy(ASSETS.resolve("simrig_sr1.radio4"), new File(main.configDir, "simrig_sr1.radio4").toPath());
	}

	static void chooseFromMenu(MenuBarWrapper bar, String tag) {
		// Searches only the direct items of each top-level menu, so an item inside a submenu is
		// never found, and every item whose user data equals the tag is fired.
		for (Menu m : ((MenuBar) bar.getObject()).getMenus())
			for (MenuItem i : m.getItems())
				if (tag.equals(i.getUserData()))
					laterOnFx(() -> {
						// Fired without waiting, so callers use waitUntil for whatever the item
						// opens.
						i.fire();
						return null;
					});
	}

	static void openTheBuilderOn(String port) throws Exception {
		startWithTheDefinition(port);
		chooseFromMenu(jareccore._mnumain, "mnuCATtest");
		// More than one entry in the command list means it holds at least one command besides the
		// trailing New entry.
		waitUntil("the CAT test window", () -> jareccore._cattestform.IsInitialized() && jareccore._cattestform.getVisible()
				&& jareccore._cmbcommand.getItems().getSize() > 1);
		Thread.sleep(300);
	}

	static void click(ButtonWrapper b) {
		laterOnFx(() -> {
			((Button) b.getObject()).fire();
			return null;
		});
	}

	/**
	 * Selects on the FX thread, then pauses so the selection's change handlers can update the
	 * dependent fields.
	 */
	static void pick(ComboBoxWrapper c, Object value) throws Exception {
		onFx(() -> {
			c.getObject().getSelectionModel().select(value);
			return null;
		});
		Thread.sleep(150);
	}

	static void type(TextFieldWrapper t, String text) throws Exception {
		onFx(() -> {
			t.setText(text);
			return null;
		});
	}

	/**
	 * Blocks until some message box is open and returns its text, read on the FX thread.
	 */
	static String box() throws Exception {
		waitUntil("a message box", () -> messageBoxText() != null);
		return onFx(FxTestSupport::messageBoxText);
	}

	/** The text of the toast that shows (on the FX thread), or null. */
	static String toast() {
		Popup p = (Popup) jareccore._toastmessageshow1.getObject();
		// Assumes the popup's first child is the Label that carries the message.
		return p.isShowing() ? ((Label) p.getContent().get(0)).getText() : null;
	}

	static String text(Object o) throws Exception {
		// Renders a List, a combo's items or a text field's text. A List or the combo items print
		// in bracket form such as "[SET, READ]", and any other object fails the cast to
		// TextFieldWrapper.
		return onFx(() -> String.valueOf(o instanceof List ? ((List) o).getObject()
				: o instanceof ComboBoxWrapper ? ((ComboBoxWrapper) o).getItems().getObject() : ((TextFieldWrapper) o).getText()));
	}

	static int rows() throws Exception {
		return onFx(() -> jareccore._lvvalue.getItems().getSize());
	}

	static String lastRow() throws Exception {
		// Joins the last raw-data row and the last decoded-value row with " | ". Both lists must
		// be non-empty, or Get receives -1.
		return onFx(() -> jareccore._lvrecdata.getItems().Get(jareccore._lvrecdata.getItems().getSize() - 1) + " | "
				+ jareccore._lvvalue.getItems().Get(jareccore._lvvalue.getItems().getSize() - 1));
	}

	static void connect() throws Exception {
		click(jareccore._btnconnect);
		// Connecting reads every READ entry once, so the value list reaches at least the READ
		// list's size before the test goes on.
		waitUntil("DISCONN and the first reads", () -> jareccore._btnconnect.getText().equals("DISCONN")
				&& jareccore._lvvalue.getItems().getSize() >= main._readlist.getSize());
		Thread.sleep(300);
		// Clearing makes the row counts in later waits start from zero.
		click(jareccore._btnclear);
		waitUntil("empty lists", () -> jareccore._lvvalue.getItems().getSize() == 0);
	}

	@AfterEach
	void closeTheWindows() throws Exception {
		// Answers yes to each open message box until none is left, so a box a test did not answer
		// cannot block the closing below.
		while (messageBoxText() != null) {
			answerMessageBox(true);
			Thread.sleep(100);
		}
		onFx(() -> {
			// Drops the radio link before closing the forms, so a connected test does not leave
			// the port open for the next one.
			if (main._connected)
				jareccore._rl.closeConnection();
			// Null and IsInitialized checks are needed because a test may never have opened some
			// of these forms.
			for (anywheresoftware.b4j.objects.Form f : new anywheresoftware.b4j.objects.Form[] {jareccore._cattestform,
					jareccore._downloadform, jareccore.otherParamsForm})
				if (f != null && f.IsInitialized())
					f.Close();
			return null;
		});
	}

	@Test
	void modeCatTestShowsTheBuilderWithTheDefinitionAndExitBringsBackTheMainWindow() throws Exception {
		startWithTheDefinition("/dev/null");
		main.settings.Put("sCurrentCmd", "SET_MODE"); // the last command of an earlier run, when READ was the format
		// The saved command is a SET one while the stored format is READ, so opening the builder
		// has to switch the format to SET in order to show that command.
		main._currentcmdformat = "READ";
		chooseFromMenu(jareccore._mnumain, "mnuCATtest");
		waitUntil("the CAT test window on the last command", () -> jareccore._cattestform.IsInitialized()
				&& jareccore._cattestform.getVisible() && "SET_MODE".equals(jareccore._cmbcommand.getValue()));
		assertEquals("SET", onFx(() -> jareccore._cmbcmdformat.getValue()));
		assertEquals("SIMRIG SR1 in Direct Mode (Cfg: 01/01/2026 00:00)", onFx(() -> jareccore._lblbuildertitle.getText()));
		assertFalse(onFx(() -> jareccore._mainform.getVisible()));
		// The format combo offers six formats in this order.
		assertEquals("[SET, READ, PAT, CAL, STR, HEX]", text(jareccore._cmbcmdformat));
		assertEquals("SIMRIG", text(jareccore._txtradiobrand));
		assertTrue(onFx(() -> jareccore._cmbcommand.getObject().isEditable()));
		// Changing the format refills the command combo with that format's commands, and New is
		// always last.
		pick(jareccore._cmbcmdformat, "READ");
		assertTrue(text(jareccore._cmbcommand).startsWith("[READ_FREQ, READ_MODE,") && text(jareccore._cmbcommand).endsWith("READ_ALCMETER, New]"));

		// Minimizing hides the builder. The tray-icon menu's Open brings it back while the main
		// window stays hidden.
		onFx(() -> jareccore._imgbuilderminimize_mouseclicked(new MouseEventWrapper()));
		onFx(() -> jareccore._buildericon_menuclick("Open"));
		assertTrue(onFx(() -> jareccore._cattestform.getVisible() && !jareccore._mainform.getVisible()));

		onFx(() -> jareccore._imgbuilderexit_mouseclicked(new MouseEventWrapper()));
		// On exit the status label must point back to the main window's own label and not the
		// builder's.
		waitUntil("the main window again", () -> jareccore._mainform.getVisible() && !jareccore._cattestform.getVisible()
				&& jareccore._lblstatus.getObject() == jareccore.mainStatusLabel.getObject());
	}

	@Test
	void aCommandShowsItsValuesAndTheCommandToSend() throws Exception {
		openTheBuilderOn("/dev/null");
		pick(jareccore._cmbcommand, "SET_MODE");
		// The template of the chosen command appears in the command field, and its LST options
		// fill the value combo by their labels.
		assertEquals("<SMD><LST|1-LSB,2-USB,3-CW,4-FM,5-AM>", text(jareccore._txtcurrentcommand));
		assertEquals("[LSB, USB, CW, FM, AM]", text(jareccore._cmbparamvalue));
		// USB is entry 2 of the LST list, and that 2 appears in the text to send. The tooltip
		// shows the same text as byte values.
		pick(jareccore._cmbparamvalue, "USB");
		assertEquals("MD2;", text(jareccore._txtsent));
		assertEquals("4D,44,32,3B", onFx(() -> jareccore._txtsent.getTooltipText()));

		pick(jareccore._cmbcommand, "SET_RFGAIN");
		// A LIN template swaps the value combo for a slider.
		assertTrue(onFx(() -> jareccore._sldparameter.getVisible() && !jareccore._cmbparamvalue.getVisible()));
		onFx(() -> {
			jareccore._sldparameter.getObject().setValue(60);
			return null;
		});
		// The 153 matches 60 on a 0-100 slider scaled onto 0-255, as the label's "ASC 0-255"
		// shows.
		assertEquals("RG153;", text(jareccore._txtsent));
		assertEquals("60 (ASC 0-255)", onFx(() -> jareccore._lblsldvalue.getText()));

		// HEX is a free format: the slider is hidden and an empty send field and the Send button
		// are shown for typed input.
		pick(jareccore._cmbcmdformat, "HEX");
		assertTrue(onFx(() -> jareccore._txtsent.getVisible() && jareccore._btnsend.getVisible() && !jareccore._sldparameter.getVisible()));
		assertEquals("", text(jareccore._txtsent));
	}

	@Test
	void connectSendShowsTheAnswerInTheChosenFormat() throws Exception {
		try (RadioSimSupport sim = new RadioSimSupport()) {
			openTheBuilderOn(sim.port);
			// Sending while disconnected is refused on the status label, not in a message box.
			click(jareccore._btnsend);
			waitUntil("the refusal", () -> jareccore._lblstatus.getText().equals("You can send only when connected to the radio"));
			connect();

			pick(jareccore._cmbcmdformat, "READ");
			pick(jareccore._cmbcommand, "READ_FREQ");
			click(jareccore._btnsend);
			waitUntil("the answer", () -> jareccore._lvvalue.getItems().getSize() == 1);
			// The count in brackets is the number of bytes received, 14 here, followed by the
			// decoded parameter value.
			assertEquals("(14) 46,41,30,30,30,31,34,30,37,34,30,30,30,3B | FREQ=14074000", lastRow());
			// Changing the answer format renders the row already received again, this time in
			// binary, with no new send.
			pick(jareccore._cmbanswerformat, "BIN");
			assertTrue(lastRow().startsWith("(14) 01000110,01000001,00110000,"), lastRow());

			pick(jareccore._cmbcmdformat, "SET");
			pick(jareccore._cmbcommand, "SET_MODE");
			pick(jareccore._cmbparamvalue, "CW");
			click(jareccore._btnsend);
			// CW is entry 3 of the mode list, so the simulated rig's MD value becomes 3.
			waitUntil("the radio in CW", () -> sim.rig.get("MD") == 3);

			pick(jareccore._cmbcmdformat, "STR");
			pick(jareccore._cmbanswerformat, "STR");
			// In STR format the typed text is sent as it is, and its answer is both shown and
			// decoded.
			type(jareccore._txtsent, "MD;");
			click(jareccore._btnsend);
			waitUntil("the typed command's answer", () -> jareccore._lvvalue.getItems().getSize() == 2);
			assertEquals("MD3; | MODE=CW", lastRow());

			// A second click on the same button disconnects and resets its text.
			click(jareccore._btnconnect);
			waitUntil("CONNECT", () -> jareccore._btnconnect.getText().equals("CONNECT") && !main._connected);
		}
	}

	@Test
	void storeAddsACommandUnderTheNamingRuleAndRemoveDeletesOne() throws Exception {
		openTheBuilderOn("/dev/null");
		pick(jareccore._cmbcommand, "New");
		assertEquals("", text(jareccore._txtcurrentcommand));
		onFx(() -> {
			// The name is typed in lower case. Store turns it into SET_VOL.
			jareccore._cmbcommand.setValue("set_vol");
			jareccore._txtcurrentcommand.setText("<SVL><LIN|3;ASC;0;100;255>");
			return null;
		});
		click(jareccore._btnstore);
		assertEquals("New definition SET_VOL\nadded to the list", box());
		answerMessageBox(true);
		waitUntil("SET_VOL chosen", () -> "SET_VOL".equals(jareccore._cmbcommand.getValue()));
		// The new command is placed before the trailing New entry.
		assertTrue(text(jareccore._cmbcommand).endsWith("SET_TXPWR, SET_VOL, New]"), text(jareccore._cmbcommand));
		assertTrue(main._setlist.IndexOf("SET_VOL=<SVL><LIN|3;ASC;0;100;255>") >= 0);

		pick(jareccore._cmbcommand, "SET_MODE");
		click(jareccore._btnremovecmd);
		assertEquals("You want to remove command definition?", box());
		// Answering no keeps the command in the list.
		answerMessageBox(false);
		Thread.sleep(200);
		assertTrue(text(jareccore._cmbcommand).contains("SET_MODE"));
		click(jareccore._btnremovecmd);
		box();
		answerMessageBox(true);
		waitUntil("SET_MODE gone", () -> jareccore._cmbcommand.getItems().IndexOf("SET_MODE") < 0);
		assertTrue(text(main._setlist).indexOf("SET_MODE=") < 0);
		// Removing SET_MODE touches only the SET list, and READ_MODE stays.
		assertTrue(main._readlist.IndexOf("READ_MODE=<SMD>") >= 0, "the other formats keep MODE");

		onFx(() -> {
			jareccore._cmbcommand.setValue("AGC"); // a name typed without its format
			return null;
		});
		click(jareccore._btnremovecmd);
		box();
		answerMessageBox(true);
		// A bare name asks a second question before removing the command of the current format.
		waitUntil("the second question", () -> "You want to remove selected command?".equals(messageBoxText()));
		answerMessageBox(true);
		waitUntil("SET_AGC gone", () -> !String.valueOf(main._setlist.getObject()).contains("SET_AGC="));
		// Only SET_AGC goes, and READ_AGC is kept.
		assertTrue(main._readlist.IndexOf("READ_AGC=<SGT>") >= 0);
	}

	@Test
	void readOneReadsOnceOnAClickAndRepeatsOnAHoldReadAllReadsEveryRead() throws Exception {
		try (RadioSimSupport sim = new RadioSimSupport()) {
			openTheBuilderOn(sim.port);
			pick(jareccore._cmbcmdformat, "READ");
			pick(jareccore._cmbcommand, "READ_MODE");
			// Run without waiting, because the press opens a message box that the test answers
			// from this thread.
			laterOnFx(() -> {
				jareccore._btnreadone_mousepressed(new MouseEventWrapper());
				return null;
			});
			assertEquals("You can read only when\nconnected to the radio", box());
			answerMessageBox(true);
			connect();

			// A press followed at once by a release is a click and reads once.
			onFx(() -> {
				jareccore._btnreadone_mousepressed(new MouseEventWrapper());
				jareccore._btnreadone_mousereleased(new MouseEventWrapper());
				return null;
			});
			waitUntil("one answer", () -> jareccore._lvvalue.getItems().getSize() == 1);
			// The pause shows that no further read follows a click.
			Thread.sleep(500);
			assertEquals(1, rows());
			assertTrue(lastRow().endsWith("MODE=USB"));

			onFx(() -> {
				jareccore._btnreadone_mousepressed(new MouseEventWrapper());
				return null;
			});
			// Holding the button for 1400 ms repeats the read, so the rows pass five.
			Thread.sleep(1400);
			onFx(() -> {
				jareccore._btnreadone_mousereleased(new MouseEventWrapper());
				return null;
			});
			waitUntil("repeated reads", () -> jareccore._lvvalue.getItems().getSize() >= 5);
			// A further press and release, followed by a pause, comes before the clear so the Read
			// All count starts from an empty list.
			onFx(() -> {
				jareccore._btnreadone_mousepressed(new MouseEventWrapper());
				jareccore._btnreadone_mousereleased(new MouseEventWrapper());
				return null;
			});
			Thread.sleep(500);
			click(jareccore._btnclear);
			Thread.sleep(300);

			onFx(() -> {
				jareccore._btnreadall_mousepressed(new MouseEventWrapper());
				jareccore._btnreadall_mousereleased(new MouseEventWrapper());
				return null;
			});
			// Read All yields exactly one row per READ entry.
			waitUntil("every READ_ answered", () -> jareccore._lvvalue.getItems().getSize() == main._readlist.getSize());
			assertTrue(text(jareccore._lvvalue.getItems()).contains("CWSPEED=20, "));
		}
	}

	@Test
	void inPanelEveryAnswerShowsOnTheLabelsChangedOrNot() throws Exception {
		try (RadioSimSupport sim = new RadioSimSupport()) {
			openTheBuilderOn(sim.port);
			connect(); // the values read in HEX are kept
			pick(jareccore._cmbanswerformat, "PANEL");
			pick(jareccore._cmbcmdformat, "READ");
			pick(jareccore._cmbcommand, "READ_MODE");
			// The panel labels are indexed one past the parameter's position in the name list.
			int mode = onFx(() -> main._paramnames.IndexOf("MODE")) + 1;
			onFx(() -> {
				jareccore._btnreadone_mousepressed(new MouseEventWrapper());
				jareccore._btnreadone_mousereleased(new MouseEventWrapper());
				return null;
			});
			waitUntil("the mode on its label", () -> "USB".equals(main.labels[mode].getText()));
		}
	}

	@Test
	void otherParametersShowTheHeaderAndSetStoresIt() throws Exception {
		openTheBuilderOn("/dev/null");
		chooseFromMenu(jareccore._mnuconfigbuilder, "OtherParams");
		waitUntil("the other parameters", () -> jareccore.otherParamsForm.IsInitialized() && jareccore.otherParamsForm.getVisible());
		// The form opens filled with the definition's header values.
		assertEquals("100000-54000000", text(jareccore._txtfrange));
		assertEquals("3B", text(jareccore._txtsuffix));
		assertEquals("5", onFx(() -> jareccore._cmbtunepwr.getValue()));
		onFx(() -> {
			jareccore._txtinterval.setText("250");
			// An empty length field is stored as a packet length of 0.
			jareccore._txtlength.setText("");
			// Index 3 of the tune power combo stores "10", index 2 of the tune mode stores CW, and
			// index 1 of the CW key mode stores 1.
			jareccore._cmbtunepwr.setSelectedIndex(3);
			jareccore._cmbtunemode.setSelectedIndex(2);
			jareccore._cmbcwkeymode.setSelectedIndex(1);
			return null;
		});
		// Set closes the form only when every field is accepted.
		click(jareccore._btnothersset);
		waitUntil("the form closed", () -> !jareccore.otherParamsForm.getVisible());
		assertEquals(250, main._interval);
		assertEquals(0, main._packetlength);
		assertEquals("10", main._tunepower);
		assertEquals("CW", main._tunemode);
		assertEquals(1, main.cwKeyMode);
	}

	@Test
	void saveAsWritesTheDefinitionAndOpenLoadsItBack() throws Exception {
		openTheBuilderOn("/dev/null");
		onFx(() -> {
			jareccore._cmbcommand.setValue("SET_VOL");
			jareccore._txtcurrentcommand.setText("<SVL><LIN|3;ASC;0;100;255>");
			return null;
		});
		// Storing SET_VOL first makes the saved file and LSTPARAMS include the new command.
		click(jareccore._btnstore);
		box();
		answerMessageBox(true);
		chooseFromMenu(jareccore._mnuconfigbuilder, "SaveAs");
		answerSaveDialog("Choose radio config file", "mine");
		assertEquals("File saved as mine.radio4", box());
		answerMessageBox(true);
		String saved = Files.readString(new File(main.configDir, "mine.radio4").toPath());
		// A file written by Save As is marked STATUS=DRAFT, and the new SET_VOL line is written
		// with the other commands.
		assertTrue(saved.contains("\nSTATUS=DRAFT\nBRAND=SIMRIG\nMODEL=SR1\n") && saved.contains("\nSET_VOL=<SVL><LIN|3;ASC;0;100;255>\n"), saved);
		// LSTPARAMS is written sorted alphabetically and now includes VOL.
		assertTrue(saved.contains("\nLSTPARAMS=AGC,ATU,CWSPEED,FAST,MODE,NB,RFGAIN,SQLRFGAIN,SQUELCH,TXPWR,VOL\n"), saved);

		File elsewhere = Files.createTempDirectory("defs").toFile();
		// A copy in another folder with a different model, so loading it shows on the title.
		Files.writeString(new File(elsewhere, "other.radio4").toPath(), saved.replace("MODEL=SR1", "MODEL=SR2"));
		chooseFromMenu(jareccore._mnuconfigbuilder, "cfgOpen");
		answerSaveDialog("Choose radio config file", new File(elsewhere, "other.radio4").getPath());
		assertEquals("Radio configuration file was loaded", box());
		answerMessageBox(true);
		assertEquals("other.radio4", main.radioFileName);
		// Opening a file from elsewhere also copies it into the config directory.
		assertTrue(new File(main.configDir, "other.radio4").exists(), "the radio window finds it at START");
		waitUntil("the new title", () -> jareccore._lblbuildertitle.getText().startsWith("SIMRIG SR2 in Direct Mode"));
		assertTrue(text(jareccore._cmbcommand).contains("SET_VOL"));
	}

	@Test
	void downloadFetchesTheDefinitionFromTheServerAsksBeforeReplacingAndFallsBackToTheAssets() throws Exception {
		Path served = Files.createTempDirectory("served");
		Files.copy(ASSETS.resolve("radios.lst"), served.resolve("radios.lst"));
		// The served copy has an extra SET_VOL line, so a download from the server can be told
		// apart from the shipped asset.
		Files.writeString(served.resolve("simrig_sr1.radio4"), Files.readString(ASSETS.resolve("simrig_sr1.radio4")) + "SET_VOL=<SVL>\n");
		// Port 0 lets the system choose a free port, read back through getAddress.
		HttpServer server = LocalServer.start(0, served);
		try {
			// The colons in the host value are escaped with backslashes, like the '=' in the
			// profile list.
			startWithTheDefinition("/dev/null", "sConfigsHost=http\\://127.0.0.1\\:" + server.getAddress().getPort());
			// Deleting the local copy makes the first download go through without the replace
			// question.
			Files.delete(new File(main.configDir, "simrig_sr1.radio4").toPath());
			chooseFromMenu(jareccore._mnumain, "cfgDownload");
			waitUntil("the download window", () -> jareccore._downloadform.IsInitialized() && jareccore._downloadform.getVisible()
					&& "SR1".equals(jareccore._cmbmodel.getValue()));
			assertEquals("[SIMRIG]", text(jareccore._cmbbrand));
			click(jareccore._btndownloadok);
			assertEquals("Radio configuration file\nwas downloaded and loaded", box());
			answerMessageBox(true);
			assertTrue(Files.readString(new File(main.configDir, "simrig_sr1.radio4").toPath()).endsWith("SET_VOL=<SVL>\n"));
			assertEquals("<SVL>", main.prefs.Get("SET_VOL"));
			assertEquals("simrig_sr1.radio4", main.radioFileName);

			chooseFromMenu(jareccore._mnumain, "cfgDownload");
			waitUntil("the download window", () -> jareccore._downloadform.getVisible() && "SR1".equals(jareccore._cmbmodel.getValue()));
			click(jareccore._btndownloadok);
			// Because the file now exists, the download asks before replacing it, and answering no
			// closes the window.
			assertEquals("File simrig_sr1.radio4 exist.\nYou want to replace it?", box());
			answerMessageBox(false);
			waitUntil("the download window closed", () -> !jareccore._downloadform.getVisible());

			chooseFromMenu(jareccore._mnumain, "cfgDownload");
			waitUntil("the download window", () -> jareccore._downloadform.getVisible() && "SR1".equals(jareccore._cmbmodel.getValue()));
			// Cancel leaves the file as it is and reports that nothing was downloaded.
			click(jareccore._btndownloadcancel);
			assertEquals("Radio configuration file\nwas not downloaded", box());
			answerMessageBox(true);
		} finally {
			server.stop(0);
		}
		// With the server stopped and the file gone, the download falls back to the shipped asset.
		Files.delete(new File(main.configDir, "simrig_sr1.radio4").toPath());
		chooseFromMenu(jareccore._mnumain, "cfgDownload");
		waitUntil("the download window", () -> jareccore._downloadform.getVisible() && "SR1".equals(jareccore._cmbmodel.getValue()));
		click(jareccore._btndownloadok);
		assertEquals("Radio configuration file\nwas downloaded and loaded", box());
		assertEquals(Files.readString(ASSETS.resolve("simrig_sr1.radio4")), Files.readString(new File(main.configDir, "simrig_sr1.radio4").toPath()));
		// The missing SET_VOL confirms that the shipped asset, not the served copy, was loaded.
		assertEquals(null, main.prefs.Get("SET_VOL"), "the shipped definition is the one loaded");
	}

	/**
	 * Types a name and template, clicks Store and returns the text of the message box that
	 * follows, which the caller must then answer.
	 */
	static String store(String name, String template) throws Exception {
		onFx(() -> {
			jareccore._cmbcommand.setValue(name);
			jareccore._txtcurrentcommand.setText(template);
			return null;
		});
		click(jareccore._btnstore);
		return box();
	}

	@Test
	void storeTakesOnlyNamesOfTheRuleAndReplacesOnlyWhenAsked() throws Exception {
		openTheBuilderOn("/dev/null");
		// None of these names is accepted, and each one gets the same error box.
		for (String bad : new String[] {"VOL", "SET_", "SET_A_B", "CAL_FOO"}) {
			assertEquals("Invalid command!", store(bad, "<SXX>"), bad);
			answerMessageBox(true);
			waitUntil("the box closed", () -> messageBoxText() == null);
		}
		assertEquals("New definition CAL_VLTMETER\nadded to the list", store("CAL_VLTMETER", "0=0,255=16"));
		answerMessageBox(true);
		waitUntil("the box closed", () -> messageBoxText() == null);
		// Matching is by whole name, so SET_RF is new even though SET_RFGAIN exists.
		assertEquals("New definition SET_RF\nadded to the list", store("SET_RF", "<SRF>"), "SET_RFGAIN is another command");
		answerMessageBox(true);
		waitUntil("the box closed", () -> messageBoxText() == null);
		assertEquals("New definition SET_TEXT\nadded to the list", store("SET_TEXT", "[Hello]"));
		answerMessageBox(true);
		waitUntil("the box closed", () -> messageBoxText() == null);
		// A template in square brackets is stored with its case kept.
		assertEquals("[Hello]", main.prefs.Get("SET_TEXT"), "a value in brackets keeps its case");
		Thread.sleep(300);

		// An existing name asks before replacing. No leaves the old template, and yes stores the
		// new one.
		assertEquals("You want to replace currrent command?", store("SET_MODE", "<SMD><LST|1-LSB,2-USB>"));
		answerMessageBox(false);
		Thread.sleep(300);
		assertEquals("<SMD><LST|1-LSB,2-USB,3-CW,4-FM,5-AM>", main.prefs.Get("SET_MODE"));
		assertEquals("You want to replace currrent command?", store("SET_MODE", "<SMD><LST|1-LSB,2-USB>"));
		answerMessageBox(true);
		waitUntil("the new template", () -> "<SMD><LST|1-LSB,2-USB>".equals(main.prefs.Get("SET_MODE")));
		assertTrue(main._setlist.IndexOf("SET_MODE=<SMD><LST|1-LSB,2-USB>") >= 0);
		// Replacing one command leaves the other SET entries untouched.
		assertTrue(main._setlist.IndexOf("SET_RFGAIN=<SRG><LIN|3;ASC;0;100;255>") >= 0);
		Thread.sleep(400);
	}

	@Test
	void theWriterWritesWhatTheReaderReadsBack() throws Exception {
		startWithTheDefinition("/dev/null");
		onFx(() -> {
			jareccore._rl.loadConfig(main.configDir, "simrig_sr1.radio4");
			// Snapshot of the loaded key-value map, taken before the list edits below.
			java.util.Map<Object, Object> before = new java.util.HashMap<>(main.prefs.getObject());
			// Adds VOL and a repeated AGC with empty fields around them. The written LSTPARAMS
			// must come out sorted and with no repeats.
			main.paramsList = main.paramsList + ",VOL,AGC,";
			main._setlist.Add("SET_VOL=<SVL>");
			// Writes the builder's text for the current lists and then loads it back, so that
			// writing and reading can be compared as a pair.
			Files.writeString(new File(main.configDir, "again.radio4").toPath(), jareccore.buildConfigText());
			jareccore._rl.loadConfig(main.configDir, "again.radio4");
			java.util.Map<Object, Object> after = new java.util.HashMap<>(main.prefs.getObject());
			assertEquals("<SVL>", after.remove("SET_VOL"));
			assertEquals("DRAFT", after.remove("STATUS"));
			// STATUS and TIMESTAMP are set when the file is written, so they are checked apart
			// from the other keys and left out of the map comparison.
			before.remove("STATUS");
			before.remove("TIMESTAMP");
			// The written timestamp has the form two-digit day and month, four-digit year, a bar,
			// then hours, minutes and seconds.
			assertTrue(String.valueOf(after.remove("TIMESTAMP")).matches("\\d\\d/\\d\\d/\\d{4}\\|\\d\\d:\\d\\d:\\d\\d"));
			before.put("LSTPARAMS", "AGC,ATU,CWSPEED,FAST,MODE,NB,RFGAIN,SQLRFGAIN,SQUELCH,TXPWR,VOL");
			assertEquals(before, after);
			assertEquals("SIMRIG", main._radiobrand);
			assertEquals(100, main._interval);
			assertEquals("3B", main.suffix);
			return null;
		});
	}

	@Test
	void listsLoseTheRemovedEntriesTheEmptyFieldsAndTheRepeats() throws Exception {
		prxtxshared rl = new prxtxshared();
		List lines = new List();
		lines.Initialize();
		for (String l : new String[] {"SET_FREQ=a", "READ_FREQ=b", "SET_FREQX=c", "FREQ=d", "PAT_MODE=e"})
			lines.Add(l);
		// "FREQ" removes the bare entry and every format-prefixed one with exactly that name, and
		// keeps SET_FREQX and the other names.
		assertEquals("[SET_FREQX=c, PAT_MODE=e]", text(rl._removeentry(lines, "FREQ")));
		// This call still sees all five entries, so removeentry leaves its input list unchanged. A
		// prefixed name removes only its own entry.
		assertEquals("[READ_FREQ=b, SET_FREQX=c, FREQ=d, PAT_MODE=e]", text(rl._removeentry(lines, "SET_FREQ")));
		assertEquals("[]", text(rl._removeentry(new List(), "FREQ")));
		// Empty fields are dropped, spaces are trimmed, and only the first of any repeated value
		// is kept, in its original order.
		assertEquals("b,a,c", rl.normalizeList(",b,a,,b, c,"));
		assertEquals("", rl.normalizeList(""));
		// formatValue drops empty fields but keeps the order of the rest.
		assertEquals("FE,94,<PX>", rl.formatValue(",FE,,94,,<PX>,"));
	}

	@Test
	void otherParametersRefuseWhatTheDefinitionCannotHold() throws Exception {
		openTheBuilderOn("/dev/null");
		chooseFromMenu(jareccore._mnuconfigbuilder, "OtherParams");
		waitUntil("the other parameters", () -> jareccore.otherParamsForm.IsInitialized() && jareccore.otherParamsForm.getVisible());
		// Each row gives a field, a value it must refuse and the toast that names the refusal.
		Object[][] mistakes = {{jareccore._txtpic, "rig.gif", "Only jpg and png files are supported for radio picture!"},
				{jareccore._txtcatprotocol, "www.radio.example", "CAT protocol documentation link is invalid!"},
				{jareccore._txtfrange, "1.8-30 MHz", "Invalid FRANGE parameter!"}, {jareccore._txtfstep, "10Hz", "Invalid FSTEP parameter!"},
				{jareccore._txtprefix, "FE,G1", "Invalid PREFIX parameter!"}, {jareccore._txtsuffix, "3", "Invalid SUFFIX parameter!"},
				{jareccore._txtlength, "ten", "Invalid LENGTH parameter!"}, {jareccore._txtbands, "20m,40x", "Invalid BANDS parameter!"},
				{jareccore._txtinterval, "1001", "Invalid INTERVAL parameter!"}};
		for (Object[] m : mistakes) {
			TextFieldWrapper field = (TextFieldWrapper) m[0];
			// The accepted value is saved first so it can be restored and the next row tests only
			// its own field.
			String good = text(field);
			type(field, (String) m[1]);
			click(jareccore._btnothersset);
			waitUntil(m[2].toString(), () -> m[2].equals(toast()));
			// A refused value keeps the form open.
			assertTrue(onFx(() -> jareccore.otherParamsForm.getVisible()));
			type(field, good);
		}
		// No value from the refused attempts was stored.
		assertEquals("sr1.jpg", main._picname);
		assertEquals(100, main._interval);
	}
}
