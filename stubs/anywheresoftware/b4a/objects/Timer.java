// Stand-in for the B4J runtime's Timer: raises "<event>_tick" on the FX thread every interval while enabled,
// written from this program's calls.
package anywheresoftware.b4a.objects;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import javafx.application.Platform;

public class Timer {
	private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "b4x-timer");
		t.setDaemon(true);
		return t;
	});

	private BA ba;
	private String eventName;
	private long interval;
	private ScheduledFuture<?> running;

	/** The timer starts disabled. */
	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName;
		this.interval = interval;
	}

	public synchronized void setEnabled(boolean enabled) {
		if (enabled == (running != null))
			return;
		if (!enabled) {
			running.cancel(false);
			running = null;
			return;
		}
		ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
		Runnable tick = () -> Platform.runLater(() -> {
			// a tick already handed to the FX thread is dropped once the timer has been stopped or restarted
			if (isRunning(self[0]))
				ba.raiseEvent(this, eventName + "_tick");
		});
		running = self[0] = clock.scheduleAtFixedRate(tick, interval, interval, TimeUnit.MILLISECONDS);
	}

	private synchronized boolean isRunning(ScheduledFuture<?> f) {
		return f != null && f == running;
	}
}
