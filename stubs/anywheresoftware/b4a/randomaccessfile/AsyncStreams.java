// Stand-in for the B4X AsyncStreams (RandomAccessFile library), written from this program's calls.
// Reads on a background thread and raises, through the BA (which hands them to the FX thread), with this object
// as the sender: "<event>_newdata"(byte[]) for the data read, "<event>_error" when reading or writing fails
// (the exception in LastException) and "<event>_terminated" when the other side closes the stream.
// In prefix mode every message carries a 4-byte length before it (little-endian unless bigEndian), and each
// "_newdata" holds exactly one message.
package anywheresoftware.b4a.randomaccessfile;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class AsyncStreams {
	private BA ba;
	private String eventName;
	private InputStream in;
	private OutputStream out;
	private boolean prefix;
	private ByteOrder order;
	private volatile boolean open;

	public void Initialize(BA ba, File.InputStreamWrapper in, File.OutputStreamWrapper out, String eventName) {
		start(ba, in, out, eventName, false, ByteOrder.BIG_ENDIAN);
	}

	public void InitializePrefix(BA ba, File.InputStreamWrapper in, boolean bigEndian, File.OutputStreamWrapper out,
			String eventName) {
		start(ba, in, out, eventName, true, bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
	}

	private void start(BA ba, File.InputStreamWrapper in, File.OutputStreamWrapper out, String eventName, boolean prefix,
			ByteOrder order) {
		this.ba = ba;
		this.eventName = eventName;
		this.in = in.getObject();
		this.out = out.getObject();
		this.prefix = prefix;
		this.order = order;
		open = true;
		Thread t = new Thread(this::read, "b4x-asyncstreams-" + eventName);
		t.setDaemon(true);
		t.start();
	}

	private void read() {
		InputStream stream = in;
		try {
			if (prefix) {
				DataInputStream data = new DataInputStream(stream);
				byte[] head = new byte[4];
				while (open) {
					data.readFully(head);
					byte[] message = new byte[ByteBuffer.wrap(head).order(order).getInt()];
					data.readFully(message);
					ba.raiseEvent(this, eventName + "_newdata", (Object) message);
				}
			} else {
				byte[] buffer = new byte[8192];
				while (open) {
					int n = stream.read(buffer);
					if (n < 0)
						throw new EOFException();
					if (n > 0)
						ba.raiseEvent(this, eventName + "_newdata", (Object) Arrays.copyOf(buffer, n));
				}
			}
		} catch (EOFException e) {
			if (open) {
				Close();
				ba.raiseEvent(this, eventName + "_terminated");
			}
		} catch (IOException e) {
			fail(e);
		}
	}

	private void fail(IOException e) {
		if (!open)
			return; // closed on purpose
		Close();
		ba.setLastException(e);
		ba.raiseEvent(this, eventName + "_error");
	}

	/** Sends the bytes (with their length first in prefix mode). */
	public synchronized void Write(byte[] buffer) {
		if (!open)
			return;
		try {
			if (prefix)
				out.write(ByteBuffer.allocate(4).order(order).putInt(buffer.length).array());
			out.write(buffer);
			out.flush();
		} catch (IOException e) {
			fail(e);
		}
	}

	public boolean IsInitialized() {
		return open;
	}

	/** Closes both streams; no more events are raised. */
	public void Close() {
		open = false;
		try {
			in.close();
		} catch (IOException e) {
			// already closed
		}
		try {
			out.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
