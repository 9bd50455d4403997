package ro.lanbelio.jarec_j8;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import anywheresoftware.b4j.objects.Form;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

/** Runs the program as main starts it, on the FX toolkit started once, in a folder of its own. */
abstract class FxTestSupport {
	/** The exit code that the program asked for, or null. */
	static volatile Integer exitCode;
	static File appFolder;
	/** The programs started, by name, in order. */
	static final java.util.List<String> started = new java.util.concurrent.CopyOnWriteArrayList<>();

	static {
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException alreadyStarted) {
			// started by an earlier test class
		}
		Platform.setImplicitExit(false);
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				// Only the program's own exit is stopped and noted; the test runner may end the JVM.
				if (StackWalker.getInstance().walk(f -> f.anyMatch(x -> x.getMethodName().equals("ExitApplication2")))) {
					exitCode = status;
					throw new SecurityException("exit " + status);
				}
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExec(String cmd) {
				started.add(cmd);
			}

			@Override
			public void checkPermission(java.security.Permission perm, Object context) {
			}
		});
	}

	/** Starts the program in a new empty folder, after the given files are put in its config folder. */
	static void startProgram(String... configFiles) throws Exception {
		appFolder = Files.createTempDirectory("jarec").toFile();
		System.setProperty("user.dir", appFolder.getPath());
		new File(appFolder, "config").mkdirs();
		for (int i = 0; i < configFiles.length; i += 2)
			Files.writeString(new File(appFolder, "config/" + configFiles[i]).toPath(), configFiles[i + 1]);
		exitCode = null;
		onFx(() -> {
			if (jareccore._mainform != null && jareccore._mainform.IsInitialized())
				jareccore._mainform.Close();
			if (jareccore._pollTimer != null)
				jareccore._pollTimer.setEnabled(false);
			main._process_globals();
			jareccore._process_globals();
			Form form1 = new Form();
			form1.initWithStage(main.ba, new Stage(), "MainForm");
			main._appstart(form1, new String[0]);
			return null;
		});
	}

	static <T> T onFx(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable t) {
				f.completeExceptionally(t);
			}
		});
		return f.get(20, TimeUnit.SECONDS);
	}

	/** Runs c on the FX thread without waiting for it (for subs that wait for the user in a modal box). */
	static void laterOnFx(Callable<?> c) {
		Platform.runLater(() -> {
			try {
				c.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	static void waitUntil(String what, BooleanSupplier test) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!onFx(test::getAsBoolean)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(100);
		}
	}

	/** The text of the message box that is showing, or null. */
	static String messageBoxText() {
		return jareccore._msgboxform != null && jareccore._msgboxform.IsInitialized() && jareccore._msgboxform.getVisible()
				? jareccore._lblmsgbox.getText() : null;
	}

	/** Answers the message box with its first button (the OK text) or its second (the cancel text). */
	static void answerMessageBox(boolean first) throws Exception {
		onFx(() -> {
			Button b = (Button) (first ? (jareccore._btnmsgboxok.getVisible() ? jareccore._btnmsgboxok : jareccore._btnmsgboxok2)
					: jareccore._btnmsgboxcancel).getObject();
			b.fire();
			return null;
		});
	}

	/** The text of the toast message that is showing, or null. */
	static String toastText() {
		javafx.stage.Popup p = jareccore._toastmessageshow1.getObject();
		return p.isShowing() ? ((javafx.scene.control.Label) p.getContent().get(0)).getText() : null;
	}

	/** The b4xdialog showing over the main window, or null. */
	static Node dialog() {
		return ((Node) jareccore._mainform.getRootPane().getObject()).lookup("#b4xdialog");
	}

	static void answerDialog(String text, String button) throws Exception {
		onFx(() -> {
			((TextField) dialog().lookup(".text-field")).setText(text);
			for (Node n : dialog().lookupAll(".button"))
				if (((Button) n).getText().equals(button))
					((Button) n).fire();
			return null;
		});
	}

	/** Answers the save dialog of the system, as a user does, by typing the file name into it. */
	static void answerSaveDialog(String title, String fileName) throws Exception {
		String w = "";
		for (int i = 0; i < 100 && w.isEmpty(); i++) {
			Thread.sleep(200);
			w = run("xdotool", "search", "--name", title).trim();
		}
		if (w.isEmpty())
			throw new AssertionError("no save dialog");
		w = w.split("\\s+")[0];
		Thread.sleep(500);
		run("xdotool", "windowfocus", "--sync", w);
		run("xdotool", "type", "--window", w, fileName);
		Thread.sleep(300);
		run("xdotool", "key", "--window", w, "Return");
	}

	private static String run(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}
}
