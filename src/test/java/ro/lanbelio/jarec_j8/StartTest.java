/*
 * Starts the whole program and drives it through its first dialogs. On a first start it asks for a
 * profile name, saves the profile and the settings file under the config folder, and shows the
 * main window. An empty name is refused and leads to the exit question. With a saved profile the
 * main window opens directly, and its exit icon asks before quitting; exitCode stays null while
 * the program runs and takes the code it exits with.
 */
package ro.lanbelio.jarec_j8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.control.Label;

class StartTest extends FxTestSupport {

	@Test
	void firstStartAsksForAProfileSavesItAndShowsTheMainWindow() throws Exception {
		startProgram();
		waitUntil("the profile name dialog", () -> dialog() != null);
		assertEquals("Enter profile name:", onFx(() -> ((Label) dialog().lookup(".label")).getText()));
		answerDialog("Home", "OK");
		// The save dialog is answered with the profile's file name, which also lands in the
		// settings file.
		answerSaveDialog("Select an existing profile or enter a new name", "home.prf4");
		waitUntil("the profile in the combo", () -> "Home".equals(jareccore._cmbprofile.getValue()));

		File config = new File(appFolder, "config");
		assertTrue(new File(config, "home.prf4").exists());
		String settings = Files.readString(new File(config, "jsn4.cfg").toPath());
		assertTrue(settings.contains("sProfileName=Home"), settings);
		assertTrue(settings.contains("sProfileFileName=home.prf4"), settings);
		assertEquals("home.prf4", main.profileFileName);
		assertTrue(onFx(() -> jareccore._mainform.getVisible()));
		assertEquals("START", onFx(() -> jareccore._btnstart.getText()));
		assertTrue(onFx(() -> jareccore._mnumain.IsInitialized() && jareccore._cmbcatcom.IsInitialized()));
		// The radio audio input combo is already filled once the main window shows.
		assertTrue(onFx(() -> jareccore._cmbradioaudioin.getItems().IndexOf("Stand-in Sound Card 1") >= 0));
		assertNull(exitCode);
	}

	@Test
	void anEmptyProfileNameIsRefusedAndLeadsToTheExitQuestion() throws Exception {
		startProgram();
		waitUntil("the profile name dialog", () -> dialog() != null);
		// An empty name is answered with OK; answering the refusal with true leads on to the exit
		// question, and answering that with false ends the program with code 0.
		answerDialog("", "OK");
		waitUntil("the refusal", () -> messageBoxText() != null);
		assertEquals("You must give a valid name\nfor the profile", onFx(FxTestSupport::messageBoxText));
		answerMessageBox(true);
		waitUntil("the exit question", () -> "Exit Application?".equals(messageBoxText()));
		answerMessageBox(false);
		waitUntil("the exit", () -> exitCode != null);
		assertEquals(0, exitCode);
	}

	@Test
	void theExitIconAsksFirstAndNoKeepsTheProgramOpen() throws Exception {
		// Given a settings file naming the Home profile, and that profile with a baud rate of
		// 4800, the program starts without the name dialog and loads both values into the combos.
		startProgram("jsn4.cfg", "sProfileName=Home\nsProfileFileName=home.prf4\nlstProfiles=Home\\=home.prf4\n",
				"home.prf4", "sBaudrate=4800\n");
		waitUntil("the main window with the profile", () -> "Home".equals(jareccore._cmbprofile.getValue())
				&& "4800".equals(jareccore._cmbbaudrate.getValue()));
		assertNull(onFx(FxTestSupport::dialog));

		laterOnFx(() -> jareccore._imgmainexit_mouseclicked(new NodeWrapper.MouseEventWrapper()));
		waitUntil("the exit question", () -> "Exit Application?".equals(messageBoxText()));
		// Answering the exit question with true keeps the window open and the program running.
		answerMessageBox(true);
		waitUntil("the box to close", () -> messageBoxText() == null);
		assertTrue(onFx(() -> jareccore._mainform.getVisible()));
		assertNull(exitCode);

		laterOnFx(() -> jareccore._imgmainexit_mouseclicked(new NodeWrapper.MouseEventWrapper()));
		waitUntil("the exit question", () -> "Exit Application?".equals(messageBoxText()));
		answerMessageBox(false);
		waitUntil("the exit", () -> exitCode != null);
		assertEquals(0, exitCode);
		assertTrue(!onFx(() -> jareccore._mainform.getVisible()));
	}
}
