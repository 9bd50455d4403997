// Stand-in for a sound card (a javax.sound.sampled Mixer), for machines without one: its capture lines
// deliver a quiet 1 kHz test tone and its playback lines consume what is written (and drop it), both at
// the real rate of the format, so reads and writes take the time they take on a real device.
// Format: signed 16-bit little-endian PCM, any rate and channel count.
package stubs.audio;

import java.util.ArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

public class StandInSoundCard implements Mixer {
	private static final int NS = AudioSystem.NOT_SPECIFIED;
	private static final AudioFormat[] FORMATS = {
			new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, NS, 16, NS, NS, NS, false) };
	private static final Line.Info[] SOURCE_INFO = { new DataLine.Info(SourceDataLine.class, FORMATS, 2, NS) };
	private static final Line.Info[] TARGET_INFO = { new DataLine.Info(TargetDataLine.class, FORMATS, 2, NS) };
	private static final double TONE_HZ = 1000;
	private static final double TONE_AMPLITUDE = 3277; // -20 dB below full scale

	private static class Info extends Mixer.Info {
		Info(String name) {
			super(name, "jAReC stand-ins", "Stand-in sound card: test tone in, paced sink out", "1.0");
		}
	}

	private final Info info;
	private final ArrayList<Line> openLines = new ArrayList<>();
	private final ArrayList<LineListener> listeners = new ArrayList<>();
	private boolean open;

	public StandInSoundCard(String name) {
		info = new Info(name);
	}

	@Override
	public Mixer.Info getMixerInfo() {
		return info;
	}

	@Override
	public Line.Info[] getSourceLineInfo() {
		return SOURCE_INFO.clone();
	}

	@Override
	public Line.Info[] getTargetLineInfo() {
		return TARGET_INFO.clone();
	}

	@Override
	public Line.Info[] getSourceLineInfo(Line.Info wanted) {
		return wanted.matches(SOURCE_INFO[0]) ? getSourceLineInfo() : new Line.Info[0];
	}

	@Override
	public Line.Info[] getTargetLineInfo(Line.Info wanted) {
		return wanted.matches(TARGET_INFO[0]) ? getTargetLineInfo() : new Line.Info[0];
	}

	@Override
	public boolean isLineSupported(Line.Info wanted) {
		return wanted.matches(SOURCE_INFO[0]) || wanted.matches(TARGET_INFO[0]);
	}

	@Override
	public Line getLine(Line.Info wanted) throws LineUnavailableException {
		AudioFormat f = new AudioFormat(44100, 16, 2, true, false);
		if (wanted instanceof DataLine.Info) {
			for (AudioFormat w : ((DataLine.Info) wanted).getFormats())
				if (w.getSampleRate() != NS && w.getChannels() != NS && w.matches(FORMATS[0])) {
					f = w;
					break;
				}
		}
		if (wanted.matches(SOURCE_INFO[0]))
			return new PlaybackLine(f);
		if (wanted.matches(TARGET_INFO[0]))
			return new CaptureLine(f);
		throw new IllegalArgumentException("Line not supported: " + wanted);
	}

	@Override
	public int getMaxLines(Line.Info wanted) {
		return isLineSupported(wanted) ? NS : 0;
	}

	@Override
	public synchronized Line[] getSourceLines() {
		return openLines.stream().filter(l -> l instanceof SourceDataLine).toArray(Line[]::new);
	}

	@Override
	public synchronized Line[] getTargetLines() {
		return openLines.stream().filter(l -> l instanceof TargetDataLine).toArray(Line[]::new);
	}

	@Override
	public void synchronize(Line[] lines, boolean maintainSync) {
		throw new IllegalArgumentException("Synchronization not supported");
	}

	@Override
	public void unsynchronize(Line[] lines) {
		throw new IllegalArgumentException("Synchronization not supported");
	}

	@Override
	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
		return false;
	}

	@Override
	public Line.Info getLineInfo() {
		return new Line.Info(Mixer.class);
	}

	@Override
	public void open() {
		synchronized (this) {
			if (open)
				return;
			open = true;
		}
		fire(listeners, new LineEvent(this, LineEvent.Type.OPEN, NS));
	}

	@Override
	public void close() {
		Line[] lines;
		synchronized (this) {
			if (!open)
				return;
			open = false;
			lines = openLines.toArray(new Line[0]);
		}
		for (Line l : lines)
			l.close();
		fire(listeners, new LineEvent(this, LineEvent.Type.CLOSE, NS));
	}

	@Override
	public synchronized boolean isOpen() {
		return open;
	}

	@Override
	public Control[] getControls() {
		return new Control[0];
	}

	@Override
	public boolean isControlSupported(Control.Type control) {
		return false;
	}

	@Override
	public Control getControl(Control.Type control) {
		throw new IllegalArgumentException("Unsupported control type: " + control);
	}

	@Override
	public void addLineListener(LineListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeLineListener(LineListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	private static void fire(ArrayList<LineListener> listeners, LineEvent event) {
		LineListener[] ls;
		synchronized (listeners) {
			ls = listeners.toArray(new LineListener[0]);
		}
		for (LineListener l : ls)
			l.update(event);
	}

	/**
	 * What capture and playback lines share: the format, the buffer, and the device clock, which counts
	 * frames at the format's frame rate while the line runs.
	 */
	private abstract class StandInLine implements DataLine {
		private final DataLine.Info lineInfo;
		private final ArrayList<LineListener> lineListeners = new ArrayList<>();
		protected AudioFormat format;
		protected int frameSize;
		protected int bufferSize;
		protected boolean isOpen;
		protected boolean running;
		private long lastNanos;

		StandInLine(Line.Info lineInfo, AudioFormat defaultFormat) {
			this.lineInfo = (DataLine.Info) lineInfo;
			this.format = defaultFormat;
		}

		/** Counts the frames the device has played or captured since the last call. */
		protected abstract void update();

		/** Empties the buffer and sets the position to 0, as a line is when it opens. */
		protected abstract void reset();

		protected abstract long frames();

		/** The frames the clock has ticked since the last call, while the line runs. */
		protected long tick() {
			long now = System.nanoTime();
			if (!running) {
				lastNanos = now;
				return 0;
			}
			long n = (long) ((now - lastNanos) * (double) format.getFrameRate() / 1e9);
			lastNanos += (long) (n * 1e9 / format.getFrameRate());
			return n;
		}

		/** Waits (releasing the line) about as long as the device takes for that many frames; false if interrupted. */
		protected boolean waitFrames(long frames) {
			try {
				wait(Math.max(1, (long) (frames * 1000 / format.getFrameRate())));
				return true;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}

		public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
			synchronized (this) {
				if (isOpen) {
					if (!format.matches(this.format))
						throw new IllegalStateException("Line already open with format " + this.format);
					return;
				}
				if (!lineInfo.isFormatSupported(format) || format.getSampleRate() == NS || format.getChannels() == NS)
					throw new IllegalArgumentException("Format not supported: " + format);
				this.format = format;
				frameSize = format.getFrameSize();
				int frames = bufferSize > 0 ? bufferSize / frameSize : (int) (format.getFrameRate() / 2);
				this.bufferSize = Math.max(1, frames) * frameSize;
				reset();
				isOpen = true;
			}
			// Opening a line also opens the card, as the JDK's own mixers do, but closing the last
			// line leaves the card open. The JDK's mixers close a mixer that a line opened once
			// its last line has closed.
			StandInSoundCard.this.open();
			synchronized (StandInSoundCard.this) {
				openLines.add(this);
			}
			fire(lineListeners, new LineEvent(this, LineEvent.Type.OPEN, 0));
		}

		public void open(AudioFormat format) throws LineUnavailableException {
			open(format, NS);
		}

		@Override
		public void open() throws LineUnavailableException {
			open(format, NS);
		}

		@Override
		public void close() {
			synchronized (this) {
				if (!isOpen)
					return;
				update();
				isOpen = false;
				running = false;
				notifyAll();
			}
			synchronized (StandInSoundCard.this) {
				openLines.remove(this);
			}
			fire(lineListeners, new LineEvent(this, LineEvent.Type.CLOSE, getLongFramePosition()));
		}

		@Override
		public void start() {
			synchronized (this) {
				if (!isOpen || running)
					return;
				update();
				running = true;
				lastNanos = System.nanoTime();
				notifyAll();
			}
			fire(lineListeners, new LineEvent(this, LineEvent.Type.START, getLongFramePosition()));
		}

		@Override
		public void stop() {
			synchronized (this) {
				if (!running)
					return;
				update();
				running = false;
				notifyAll();
			}
			fire(lineListeners, new LineEvent(this, LineEvent.Type.STOP, getLongFramePosition()));
		}

		@Override
		public synchronized boolean isOpen() {
			return isOpen;
		}

		@Override
		public synchronized boolean isRunning() {
			return running;
		}

		@Override
		public synchronized AudioFormat getFormat() {
			return format;
		}

		@Override
		public synchronized int getBufferSize() {
			return bufferSize;
		}

		@Override
		public synchronized long getLongFramePosition() {
			update();
			return frames();
		}

		@Override
		public int getFramePosition() {
			return (int) getLongFramePosition();
		}

		@Override
		public long getMicrosecondPosition() {
			return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());
		}

		@Override
		public float getLevel() {
			return NS;
		}

		@Override
		public Line.Info getLineInfo() {
			return lineInfo;
		}

		/**
		 * The lines have no controls at all, not even the gain and mute that the JDK's own
		 * playback lines offer. Asking for any control throws IllegalArgumentException, which is
		 * what a mixer does for a type it doesn't support.
		 */
		@Override
		public Control[] getControls() {
			return new Control[0];
		}

		@Override
		public boolean isControlSupported(Control.Type control) {
			return false;
		}

		@Override
		public Control getControl(Control.Type control) {
			throw new IllegalArgumentException("Unsupported control type: " + control);
		}

		@Override
		public void addLineListener(LineListener listener) {
			synchronized (lineListeners) {
				lineListeners.add(listener);
			}
		}

		@Override
		public void removeLineListener(LineListener listener) {
			synchronized (lineListeners) {
				lineListeners.remove(listener);
			}
		}
	}

	/** A playback line: the device takes the written bytes out of its buffer at the frame rate. */
	private class PlaybackLine extends StandInLine implements SourceDataLine {
		private long written;
		private long played;

		PlaybackLine(AudioFormat defaultFormat) {
			super(SOURCE_INFO[0], defaultFormat);
		}

		@Override
		protected void update() {
			played += Math.min(tick() * frameSize, written - played);
		}

		@Override
		protected void reset() {
			written = 0;
			played = 0;
		}

		@Override
		protected long frames() {
			return frameSize == 0 ? 0 : played / frameSize;
		}

		@Override
		public synchronized int write(byte[] b, int off, int len) {
			if (len % frameSize != 0)
				throw new IllegalArgumentException("Not a whole number of frames: " + len + " bytes");
			int done = 0;
			while (isOpen) {
				update();
				int n = (int) Math.min(len - done, bufferSize - (written - played));
				written += n;
				done += n;
				if (done == len || !running || !waitFrames((len - done) / frameSize))
					break;
			}
			return done;
		}

		@Override
		public synchronized int available() {
			update();
			return isOpen ? (int) (bufferSize - (written - played)) : 0;
		}

		@Override
		public synchronized void drain() {
			update();
			while (isOpen && running && written > played && waitFrames((written - played) / frameSize))
				update();
		}

		@Override
		public synchronized void flush() {
			update();
			played = written;
			notifyAll();
		}

		@Override
		public synchronized boolean isActive() {
			update();
			return running && written > played;
		}
	}

	/** A capture line: the device puts test-tone frames into its buffer at the frame rate. */
	private class CaptureLine extends StandInLine implements TargetDataLine {
		private long captured;
		private long read;

		CaptureLine(AudioFormat defaultFormat) {
			super(TARGET_INFO[0], defaultFormat);
		}

		@Override
		protected void update() {
			captured += tick();
			// A full buffer overflows: the oldest frames are lost, as on a real device.
			if (isOpen)
				read = Math.max(read, captured - bufferSize / frameSize);
		}

		@Override
		protected void reset() {
			captured = 0;
			read = 0;
		}

		@Override
		protected long frames() {
			return captured;
		}

		@Override
		public synchronized int read(byte[] b, int off, int len) {
			if (len % frameSize != 0)
				throw new IllegalArgumentException("Not a whole number of frames: " + len + " bytes");
			int done = 0;
			while (isOpen) {
				update();
				long n = Math.min((len - done) / frameSize, captured - read);
				for (long i = 0; i < n; i++, read++, done += frameSize)
					putFrame(b, off + done, read);
				if (done == len || !running || !waitFrames((len - done) / frameSize))
					break;
			}
			return done;
		}

		/** The frame at that position of the tone, in every channel. */
		private void putFrame(byte[] b, int at, long frame) {
			short s = (short) Math.round(TONE_AMPLITUDE * Math.sin(2 * Math.PI * TONE_HZ * frame / format.getFrameRate()));
			for (int c = 0; c < format.getChannels(); c++) {
				b[at + 2 * c] = (byte) s;
				b[at + 2 * c + 1] = (byte) (s >> 8);
			}
		}

		@Override
		public synchronized int available() {
			update();
			return isOpen ? (int) ((captured - read) * frameSize) : 0;
		}

		@Override
		public void drain() {
			// A capture line has nothing to send out.
		}

		@Override
		public synchronized void flush() {
			update();
			read = captured;
			notifyAll();
		}

		@Override
		public synchronized boolean isActive() {
			return running;
		}
	}
}
