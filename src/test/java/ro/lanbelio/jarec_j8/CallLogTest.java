/*
 * Drives the whole program through its JavaFX windows to test the call log and the callsign
 * look-ups. A simulated radio and a local HTTP server are started once for all tests, and every
 * window and connection is closed after each test. The helpers start the program with generated
 * settings and profile lines, open the radio window and its log, and act as the user would on
 * menus, fields, dialogs and message boxes. Steps that can end up waiting in a message box are
 * queued with laterOnFx, and the box is answered afterwards. The last two tests call the log rules
 * directly, with no window.
 */
package ro.lanbelio.jarec_j8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4j.objects.MenuItemWrapper.MenuBarWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import stubs.http.LocalServer;

/** The call log and the callsign look-ups, from the connected radio window, with the look-up service stand-in. */
class CallLogTest extends FxTestSupport {
	/**
	 * Created once in the BeforeAll method and closed in the AfterAll method, so every test talks
	 * to the same simulated rig and port.
	 */
	static RadioSimSupport sim;
	static HttpServer server;
	/**
	 * openLog writes this header as the first line of the file, so records start on line two; a
	 * header with two saved records gives three lines.
	 */
	static final String HEADER = "old log <ADIF_VER:5>3.1.4 <EOH>";

	@BeforeAll
	static void startTheRadioAndTheLookUpService() throws Exception {
		sim = new RadioSimSupport();
		// Port 0 lets the system choose a free port; settings reads the chosen one back from
		// server.getAddress().
		server = LocalServer.start(0, Path.of("src/main/resources/Files").toAbsolutePath(), Path.of("stubs/data/qrz.txt").toAbsolutePath());
	}

	@AfterAll
	static void stopThem() throws Exception {
		server.stop(0);
		sim.close();
	}

	@AfterEach
	void closeTheWindows() throws Exception {
		// Runs on the FX thread and drops the radio connection before closing the forms; only
		// forms that were initialized are closed, because a test may never open some of them.
		onFx(() -> {
			if (main._connected)
				jareccore._rl.closeConnection();
			for (anywheresoftware.b4j.objects.Form f : new anywheresoftware.b4j.objects.Form[] {jareccore._qrzdetailsform, jareccore._calllogform,
					jareccore._radioform})
				if (f.IsInitialized())
					f.Close();
			return null;
		});
	}

	/** The program settings: the profile Home, the look-up service of this test, and the lines given. */
	static String settings(String lines) {
		return "sProfileName=Home\nsProfileFileName=home.prf4\nlstProfiles=Home\\=home.prf4\nsQRZurl=http\\://127.0.0.1\\:"
				+ server.getAddress().getPort() + "/xml/current/\n" + lines;
	}

	/** Starts the program with these settings and profile lines, and the radio window connected to 14.074 MHz USB. */
	static void radioWindow(String settings, String profile) throws Exception {
		for (String c : new String[] {"FA00014074000", "MD2"})
			sim.rig.command(c);
		startProgram("jsn4.cfg", settings, "home.prf4",
				"sCATport=" + sim.port + "\nPTT=CAT\nsRadioFileName=simrig_sr1.radio4\n" + profile);
		waitUntil("the CAT port", () -> sim.port.equals(jareccore._cmbcatcom.getValue()));
		// The profile names this radio file, so it is copied into the program's config folder
		// before the start button runs.
		Files.copy(CallLogTest.class.getResourceAsStream("/Files/simrig_sr1.radio4"), Path.of(main.configDir, "simrig_sr1.radio4"));
		// Queued without waiting for the result, and the radio window is then polled until it is
		// visible and has a title.
		laterOnFx(() -> {
			jareccore._btnstart_action();
			return null;
		});
		waitUntil("the radio window", () -> jareccore._radioform.getVisible() && !jareccore._lblradiotitle.getText().isEmpty());
		onFx(() -> {
			jareccore._btnconnect_click();
			return null;
		});
		waitUntil("the frequency and mode", () -> "14.074.000".equals(jareccore._lbl0.getText()) && "USB".equals(jareccore._rl.getValue("MODE")));
	}

	/** A log file holding the records, and the log opened on it from the radio window's menu. */
	static Path openLog(String profile, String... records) throws Exception {
		Path log = Files.createTempDirectory("calllog").resolve("test.adi");
		// A newline follows the header only when there are records, so a log with no records is a
		// single line.
		Files.writeString(log, HEADER + (records.length > 0 ? "\n" : "") + String.join("\n", records));
		radioWindow(settings("sLogFolder=" + log.getParent() + "\nsLogFile=test.adi\n"), profile);
		menu(jareccore._mnuradio, "CallLog");
		waitUntil("the call log", () -> jareccore._calllogform.getVisible());
		return log;
	}

	/** Chooses the item with the tag from the menu bar as the user does (it may wait in a message box). */
	static void menu(MenuBarWrapper bar, String tag) {
		// Queued rather than awaited, because firing the item can wait in a message box that
		// message() answers later.
		laterOnFx(() -> {
			for (Menu m : bar.getObject().getMenus())
				for (MenuItem i : m.getItems())
					if (tag.equals(i.getUserData()))
						i.fire();
			return null;
		});
	}

	/**
	 * Waits until the open message box shows exactly this text, then answers it with true.
	 */
	static void message(String text) throws Exception {
		waitUntil(text, () -> text.equals(messageBoxText()));
		answerMessageBox(true);
	}

	static void type(anywheresoftware.b4j.objects.TextInputControlWrapper<?> field, String text) throws Exception {
		onFx(() -> {
			field.setText(text);
			return null;
		});
	}

	static void search(String text) throws Exception {
		type(jareccore._txtsearchcall, text);
		onFx(() -> jareccore._txtsearchcall_action());
	}

	static String found() throws Exception {
		// Joins five fields with single spaces; with no match the counter is "0" and the other
		// four fields are empty, which gives "0" followed by four spaces.
		return onFx(() -> jareccore._txtcallnr.getText() + " " + jareccore._txtlogcallsign.getText() + " "
				+ jareccore._txtlastcalldate.getText() + " " + jareccore._txtlastcallfreq.getText() + " " + jareccore._txtlastcallmode.getText());
	}

	/** The OK of the account dialog over the log (later: it may wait in a message box). */
	static void credentials(String callsign, String user, String password) throws Exception {
		// The dialog node is looked up on the FX thread first, so the queued step below can fill
		// its fields and fire its OK button.
		Node dialog = onFx(() -> ((Node) jareccore._calllogform.getRootPane().getObject()).lookup("#b4xdialog"));
		laterOnFx(() -> {
			jareccore._fieldqrzmycallsign._settext(callsign);
			jareccore._fieldqrzuser._settext(user);
			jareccore._fieldqrzpass._settext(password);
			for (Node b : dialog.lookupAll(".button"))
				if (((Button) b).getText().equals("OK"))
					((Button) b).fire();
			return null;
		});
	}

	static void lookUp(String call) throws Exception {
		type(jareccore._txtcallsign, call);
		onFx(() -> jareccore._txtcallsign_action());
	}

	@Test
	void theLogOpensFromTheRadioMenuBesideIt_AndANewLogFileIsKeptForTheNextStart() throws Exception {
		radioWindow(settings(""), "");
		menu(jareccore._mnuradio, "CallLog");
		message("Starting with an empty log file");
		Path log = Files.createTempDirectory("calllog").resolve("new");
		answerSaveDialog("Save the call log", log.toString());
		waitUntil("the call log", () -> jareccore._calllogform.getVisible());
		assertEquals("14.074MHz USB", onFx(() -> jareccore._txtfrequency.getText() + " " + jareccore._txtmode.getText()));
		// The log window is placed so that its left edge meets the radio window's right edge.
		assertEquals(onFx(() -> jareccore._radioform.getWindowLeft() + jareccore._radioform.getWindowWidth()),
				onFx(() -> jareccore._calllogform.getWindowLeft()));
		assertEquals("QRZ.com based features disabled because of missing credentials", onFx(FxTestSupport::toastText));
		List<String> lines = Files.readAllLines(Path.of(log + ".adi"));
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).startsWith("jAReC 4 call log <") && lines.get(0).endsWith("<EOH>"), lines.get(0));

		// The config file the program wrote is reused for a second start, which must open the same
		// log with no message box.
		String kept = Files.readString(appFolder.toPath().resolve("config/jsn4.cfg"));
		closeTheWindows();
		radioWindow(kept, "");
		menu(jareccore._mnuradio, "CallLog");
		waitUntil("the call log", () -> jareccore._calllogform.getVisible());
		assertEquals(null, onFx(FxTestSupport::messageBoxText));
		assertEquals(log.getParent() + "/new.adi", main._logfolder + "/" + main._logfilename);
	}

	@Test
	void saveAppendsOneRecordAContactAndClearsTheForm() throws Exception {
		Path log = openLog("");
		// After a save, the callsign and name are cleared but the frequency stays, so the joined
		// text is two empty fields, then the frequency.
		type(jareccore._txtcallsign, "te1st");
		type(jareccore._txtcallname, "Ann");
		type(jareccore._txtrstsent, "59");
		type(jareccore._txtrstrec, "57");
		onFx(() -> jareccore._btnsavecall_click());
		assertEquals("The call was saved to the log", onFx(FxTestSupport::toastText));
		assertEquals("  14.074MHz", onFx(() -> jareccore._txtcallsign.getText() + " " + jareccore._txtcallname.getText() + " "
				+ jareccore._txtfrequency.getText()));
		type(jareccore._txtcallsign, "TE2ST");
		type(jareccore._txtrstsent, "59");
		type(jareccore._txtrstrec, "59");
		onFx(() -> jareccore._btnsavecall_click());
		List<String> lines = Files.readAllLines(log);
		// Header plus two records; the second record has no name entered, so it carries no NAME
		// field.
		assertEquals(3, lines.size());
		assertTrue(lines.get(1).matches("<CALL:5>te1st <QSO_DATE:8>\\d{8} <TIME_ON:6>\\d{6} <FREQ:6>14.074 <BAND:3>20m <MODE:3>USB "
				+ "<RST_SENT:2>59 <RST_RCVD:2>57 <NAME:3>Ann <EOR>"), lines.get(1));
		assertTrue(lines.get(2).startsWith("<CALL:5>TE2ST ") && !lines.get(2).contains("NAME"), lines.get(2));

		// The form is empty after the last save, so the refusal comes in a message box and the
		// file keeps its three lines.
		laterOnFx(() -> jareccore._btnsavecall_click());
		message("Not enough data to save record");
		assertEquals(3, Files.readAllLines(log).size());
	}

	@Test
	void searchFindsRecordsByAFieldAndBackAndForwardStepThroughThem() throws Exception {
		// The second record uses lowercase tags, no spaces and a type suffix on the date, and must
		// still be found and read.
		openLog("", "<CALL:5>TE1ST <QSO_DATE:8>20240102 <FREQ:5>7.074 <BAND:3>40m <MODE:3>LSB <EOR>",
				"<call:5>TE2ST<qso_date:8:d>20240103<freq:6>14.074<band:3>20m<mode:3>USB<eor>");
		search("te");
		assertEquals("1/2 TE1ST 01/02/2024 7.074 LSB", found());
		onFx(() -> jareccore._btnfwdcall_click());
		assertEquals("2/2 TE2ST 01/03/2024 14.074 USB", found());
		// Going forward at the last result, or back at the first, keeps the current record.
		onFx(() -> jareccore._btnfwdcall_click());
		assertEquals("2/2 TE2ST 01/03/2024 14.074 USB", found());
		onFx(() -> jareccore._btnbackcall_click());
		onFx(() -> jareccore._btnbackcall_click());
		assertEquals("1/2 TE1ST 01/02/2024 7.074 LSB", found());
		search("te2");
		assertEquals("1/1 TE2ST 01/03/2024 14.074 USB", found());
		search("zz");
		assertEquals("0    ", found());
		onFx(() -> {
			// Selects the third search field; the search for 40M finds only the 40m record,
			// whatever the case.
			jareccore._cmbsearchparam.setSelectedIndex(2);
			return null;
		});
		search("40M");
		assertEquals("1/1 TE1ST 01/02/2024 7.074 LSB", found());
	}

	@Test
	void newStartsAnEmptyLogAndOpenLoadsAnotherAdifFile() throws Exception {
		openLog("", "<CALL:5>TE1ST <EOR>");
		menu(jareccore._mnucalllog, "New");
		message("Initializing a new Call Log");
		Path fresh = Files.createTempDirectory("calllog").resolve("fresh.adi");
		answerSaveDialog("Save the call log", fresh.toString());
		waitUntil("the new log", () -> main._logfilename.equals("fresh.adi"));
		assertEquals(1, Files.readAllLines(fresh).size());
		search("te");
		assertEquals("0    ", found());

		Path other = fresh.resolveSibling("other.adi");
		Files.writeString(other, "Another logger\r\n<adif_ver:5>3.1.0\r\n<eoh>\r\n<call:4>K1XY<comment:9>two\r\nline<eor>\r\n<CALL:5>DL1AB <EOR>\r\n");
		menu(jareccore._mnucalllog, "Open");
		answerSaveDialog("Choose ADIF file to use", other.toString());
		waitUntil("the other log", () -> main._logfilename.equals("other.adi"));
		assertEquals("other.adi", main._globals.Get("sLogFile"));
		// An empty search lists every record; K1XY has no date, frequency or mode, so those fields
		// are blank.
		search("");
		assertEquals("1/2 K1XY   ", found());
		assertEquals("two  line", jareccore._rl.getLogField(main.searchResults, 0, "COMMENT"));
	}

	@Test
	void aLookUpFillsTheFormThePictureAndTheDetailsWindow() throws Exception {
		// These profile lines supply the account, and qrzReady turns true once a session key has
		// been obtained.
		openLog("sMyCallsign=TE9ME\nsQRZuser=TE0ST\nsQRZpass=secret\n", "<CALL:5>TE2ST <EOR>");
		waitUntil("the session key", () -> main.qrzReady);
		lookUp("te1st");
		waitUntil("the picture", () -> String.valueOf(jareccore._imgqrz.getTag()).endsWith("/pictures/te1st.png"));
		// The age is derived from the current year; in 2025, for example, a birth year of 1970
		// shows as 55Y.
		assertEquals("TE1ST|Ann Tester|KN15ll|Testville|Testland|Born: 1970 (" + (java.time.Year.now().getValue() - 1970) + "Y)",
				onFx(() -> String.join("|", jareccore._txtcallsign.getText(), jareccore._txtcallname.getText(), jareccore._txtlocator.getText(),
						jareccore._txtqth.getText(), jareccore._txtcountry.getText(), jareccore._txtcomment.getText())));
		assertEquals(160.0, onFx(() -> jareccore._imageqrz.getWidth()));

		onFx(() -> jareccore._imgqrz_mousepressed(new NodeWrapper.MouseEventWrapper()));
		assertTrue(onFx(() -> jareccore._qrzdetailsform.getVisible()));
		assertEquals("1 Test Street|TS|12345|28|20|999|999|ann@te1st.test|DIRECT", onFx(() -> String.join("|",
				jareccore._lblqrzaddress.getText(), jareccore._lblqrzstate.getText(), jareccore._lblqrzzip.getText(), jareccore._lblqrzitu.getText(),
				jareccore._lblqrzcqzone.getText(), jareccore._lblqrzdxcc.getText(), jareccore._lblqrzccode.getText(),
				jareccore._lblqrzemail.getText(), jareccore._lblqrzqmgr.getText())));
		assertTrue(onFx(() -> jareccore._lblqrzmql.getStyle().contains("green") && jareccore._lblqrzlotw.getStyle().contains("red")));
		assertEquals("https://www.qrz.com/db/TE1ST", onFx(() -> jareccore._imgqrzbig.getTag()));

		search("te2");
		// Clicking the found log callsign starts a look-up of TE2ST, which fills the name on the
		// form.
		onFx(() -> jareccore._txtlogcallsign_mouseclicked(new NodeWrapper.MouseEventWrapper()));
		waitUntil("Bob", () -> "Bob Sample".equals(jareccore._txtcallname.getText()));
		assertEquals("TE2ST", onFx(() -> jareccore._txtcallsign.getText()));
	}

	@Test
	void withoutAnAccountTheDialogKeepsOne_AndAnEmptyCallsignIsRefused() throws Exception {
		openLog("");
		// With no account, a look-up is refused with a message box.
		laterOnFx(() -> jareccore._txtcallsign_action());
		message("Cannot query QRZ database\nwithout a valid QRZ.com account");
		menu(jareccore._mnucalllog, "QRZcredentials");
		waitUntil("the dialog", () -> ((Node) jareccore._calllogform.getRootPane().getObject()).lookup("#b4xdialog") != null);
		// An empty callsign in the dialog is refused; the second, valid entry is saved to the
		// profile and the settings.
		credentials("", "TE0ST", "secret");
		message("Invalid callsign");
		credentials("TE9ME", "TE0ST", "secret");
		waitUntil("the account", () -> "secret".equals(main.qrzPass));
		String profile = Files.readString(appFolder.toPath().resolve("config/home.prf4"));
		assertTrue(profile.contains("sQRZuser=TE0ST") && profile.contains("sQRZpass=secret"), profile);
		assertEquals("TE9ME", main.settings.Get("sMyCallsign"));
		menu(jareccore._mnucalllog, "QRZkey");
		waitUntil("the session key", () -> main.qrzReady);
		lookUp("te2st");
		waitUntil("Bob", () -> "Bob Sample".equals(jareccore._txtcallname.getText()));
	}

	@Test
	void wrongCredentialsAreReportedWhenTheLogOpens() throws Exception {
		// No toast appears until the credentials message has been answered; the look-up features
		// then stay disabled.
		openLog("sMyCallsign=TE9ME\nsQRZuser=TE0ST\nsQRZpass=wrong\n");
		assertEquals(null, onFx(FxTestSupport::toastText));
		message("Invalid QRZ credentials\nPlease check");
		assertEquals("QRZ.com based features disabled because of missing credentials", onFx(FxTestSupport::toastText));
		assertFalse(main.qrzReady);
	}

	@Test
	void lookUpErrorsAreShown_AndAnUnknownKeyEndsTheSession() throws Exception {
		openLog("sMyCallsign=TE9ME\nsQRZuser=TE0ST\nsQRZpass=secret\n");
		waitUntil("the session key", () -> main.qrzReady);
		String key = main.qrzKey;
		lookUp("zz9zz");
		waitUntil("not found", () -> "Not found: ZZ9ZZ".equals(toastText()));
		assertEquals(key, main.qrzKey);
		// A key the server does not know ends the session: the key is cleared, qrzReady turns
		// false and the form stays empty.
		main.qrzKey = "nokey";
		lookUp("te1st");
		waitUntil("the session's end", () -> !main.qrzReady);
		assertEquals("", main.qrzKey);
		assertEquals("Invalid session key", onFx(FxTestSupport::toastText));
		assertEquals("", onFx(() -> jareccore._txtcallname.getText()));
	}

	/**
	 * Resets the globals of both modules and initializes the rules object on the FX thread, so the
	 * rules can be tested without opening any window.
	 */
	static prxtxshared rules() throws Exception {
		return onFx(() -> {
			main._process_globals();
			jareccore._process_globals();
			jareccore._rl._initialize(main.ba);
			return jareccore._rl;
		});
	}

	@Test
	void aContactIsOneAdifRecordInUtc_AndTheHeaderNamesTheProgram() throws Exception {
		prxtxshared rl = rules();
		TimeZone zone = TimeZone.getDefault();
		// In Tokyo, 23:59:30 UTC falls on the next day, yet the record expects 20240102 235930,
		// which shows the time is written in UTC.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			main.currentTime = java.time.Instant.parse("2024-01-02T23:59:30Z").toEpochMilli();
			main._qsodata q = new main._qsodata();
			q.CALL = "TE1ST";
			q.FREQ = "7.074MHz";
			q.MODE = "LSB";
			q.RST_SENT = "59";
			q.RST_RCVD = "";
			q.COMMENT = "a <b> c";
			// The empty RST_RCVD is left out, the length of 7 counts the angle brackets of the
			// comment, "7.074MHz" is written as 7.074, and band 40m is derived from it.
			assertEquals("<CALL:5>TE1ST <QSO_DATE:8>20240102 <TIME_ON:6>235930 <FREQ:5>7.074 <BAND:3>40m <MODE:3>LSB <RST_SENT:2>59 "
					+ "<COMMENT:7>a <b> c <EOR>", rl.formatQso(q));
			q.FREQ = "abc";
			// A frequency that is not a number gives no BAND field.
			assertFalse(rl.formatQso(q).contains("BAND"));
			assertEquals("01/02/2024", rl.formatDate("20240102"));
		} finally {
			TimeZone.setDefault(zone);
		}
		// A date that is not in the eight-digit form used above comes back unchanged.
		assertEquals("2024-13-01", rl.formatDate("2024-13-01"));
		assertEquals("", rl.formatDate(""));
		assertTrue(rl.adifHeader().matches("jAReC 4 call log <ADIF_VER:5>3\\.1\\.4 <PROGRAMID:5>jAReC <PROGRAMVERSION:1>4 "
				+ "<CREATED_TIMESTAMP:15>\\d{8} \\d{6} <EOH>"), rl.adifHeader());
	}

	@Test
	void fieldsAreReadByTheirLengthsAndSearchesMatchOneFieldOfTheRecords() throws Exception {
		prxtxshared rl = rules();
		anywheresoftware.b4a.objects.collections.List log = main._calllogs;
		log.Initialize();
		log.Add("<PROGRAMID:5>TE1ST <EOH>");
		// Fields are read by their declared lengths, so COMMENT:10 takes "x<call:2>y" whole and
		// its inner tag is never seen as a field; tag names match whatever their case.
		log.Add("<call:5>TE1ST<qso_date:8:d>20240102<COMMENT:10>x<call:2>y<FREQ:5>7.012 <EOR>");
		log.Add("<CALL:5>te2st <COUNTRY:8>Testland <NOTES:20>cut <EOR>");
		log.Add("<COUNTRY:7>Nowhere <EOR>");
		assertEquals("TE1ST|20240102|x<call:2>y|7.012|", String.join("|", rl.getLogField(log, 1, "CALL"), rl.getLogField(log, 1, "qso_date"),
				rl.getLogField(log, 1, "comment"), rl.getLogField(log, 1, "freq"), rl.getLogField(log, 1, "mode")));
		// A declared length of 20 runs past the rest of the line, and what is left, "cut <EOR>",
		// is returned.
		assertEquals("cut <EOR>", rl.getLogField(log, 2, "notes"));
		// A partial search on "te" matches both records that have a CALL; with the exact flag,
		// only a whole value matches, and case is still ignored.
		assertEquals(2, rl.searchRecords("call", "te", false).getSize());
		assertEquals(1, rl.searchRecords("call", "te2st", true).getSize());
		assertEquals(0, rl.searchRecords("call", "te", true).getSize());
		assertEquals(1, rl.searchRecords("country", "land", false).getSize());
		// The header line is not searched, so its PROGRAMID never matches.
		assertEquals(0, rl.searchRecords("programid", "te", false).getSize());
		assertEquals(0, rl.searchRecords("", "", false).getSize());
	}
}
