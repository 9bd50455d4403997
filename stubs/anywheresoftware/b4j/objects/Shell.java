// Stand-in for the B4J Shell object (jShell): runs an external program and reports how it ended.
package anywheresoftware.b4j.objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Shell {
	private String eventName;
	private final ArrayList<String> command = new ArrayList<>();

	public void Initialize(String eventName, String executable, List args) {
		this.eventName = eventName;
		command.clear();
		command.add(executable);
		for (int i = 0; i < args.getSize(); i++)
			command.add(String.valueOf(args.Get(i)));
	}

	/**
	 * Starts the program and returns at once. When it ends, or is killed after timeout ms (no limit when
	 * timeout <= 0), "<eventName>_processcompleted"(success, exitCode, stdOut, stdErr) is raised on the FX thread.
	 * A program that cannot be started reports success false, exit code -1 and the reason as stdErr.
	 */
	public void Run(BA ba, long timeout) {
		ArrayList<String> cmd = new ArrayList<>(command);
		String event = eventName + "_processcompleted";
		Thread t = new Thread(() -> {
			boolean success;
			int exitCode = -1;
			String out = "", err = "";
			try {
				Process p = new ProcessBuilder(cmd).start();
				p.getOutputStream().close();
				ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
				ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
				Thread outReader = pump(p.getInputStream(), outBytes);
				Thread errReader = pump(p.getErrorStream(), errBytes);
				if (timeout > 0)
					success = p.waitFor(timeout, TimeUnit.MILLISECONDS);
				else {
					p.waitFor();
					success = true;
				}
				if (success)
					exitCode = p.exitValue();
				else
					p.destroyForcibly();
				// a program that leaves a child running (a browser) may keep the pipes open: don't wait for it
				outReader.join(1000);
				errReader.join(1000);
				out = outBytes.toString();
				err = errBytes.toString();
				if (!success)
					err = "killed after the timeout of " + timeout + " ms" + (err.isEmpty() ? "" : ": " + err);
			} catch (IOException | InterruptedException e) {
				success = false;
				err = String.valueOf(e.getMessage());
			}
			ba.raiseEventFromDifferentThread(this, event, success, exitCode, out, err);
		}, "shell " + cmd.get(0));
		t.setDaemon(true);
		t.start();
	}

	private static Thread pump(InputStream in, ByteArrayOutputStream to) {
		Thread t = new Thread(() -> {
			try (in) {
				in.transferTo(to);
			} catch (IOException e) {
				// the stream ends with the process
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}
}
