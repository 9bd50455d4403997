package ro.lanbelio.jarec_j8;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.radio.SimRig;

/**
 * The simulated radio for a test: a socat pty pair with link names of this run (port is the program's end) and the
 * radio stand-in on the other end, in this process. close() stops both.
 */
final class RadioSimSupport implements AutoCloseable {
	private static final AtomicInteger runs = new AtomicInteger();
	final String port;
	final SimRig rig;
	private final Process socat;

	RadioSimSupport() throws Exception {
		String id = ProcessHandle.current().pid() + "_" + runs.incrementAndGet();
		port = "/dev/ttyRIGt" + id;
		String sim = "/tmp/ttyRIGt" + id + ".sim";
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + sim)
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		for (int i = 0; i < 100 && !(new File(port).exists() && new File(sim).exists()); i++)
			Thread.sleep(50);
		rig = new SimRig(sim);
	}

	@Override
	public void close() throws Exception {
		rig.close();
		socat.destroy();
		socat.waitFor();
	}
}
