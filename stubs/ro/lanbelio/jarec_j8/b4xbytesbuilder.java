// Stand-in for the B4X library class B4XBytesBuilder (a growing array of bytes), written from this program's calls.
package ro.lanbelio.jarec_j8;

import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class b4xbytesbuilder {
	private byte[] data = new byte[64];
	private int length;

	/** Empties the builder (a new one is empty already). */
	public void _initialize(BA ba) {
		data = new byte[64];
		length = 0;
	}

	private void ensure(int capacity) {
		if (capacity > data.length)
			data = Arrays.copyOf(data, Math.max(capacity, data.length * 2));
	}

	/** Inserts the bytes at index (0 to the length): the bytes from index on move after them. */
	public void _putbytes(int index, byte[] bytes) {
		if (index < 0 || index > length)
			throw new IndexOutOfBoundsException("index " + index + ", length " + length);
		ensure(length + bytes.length);
		System.arraycopy(data, index, data, index + bytes.length, length - index);
		System.arraycopy(bytes, 0, data, index, bytes.length);
		length += bytes.length;
	}

	/** A copy of the bytes from begin (included) to end (excluded). */
	public byte[] _subbytes(int begin, int end) {
		if (begin < 0 || end > length || begin > end)
			throw new IndexOutOfBoundsException("begin " + begin + ", end " + end + ", length " + length);
		return Arrays.copyOfRange(data, begin, end);
	}

	/** A copy of all the bytes. */
	public byte[] _getbytes() {
		return Arrays.copyOf(data, length);
	}

	/** Removes all the bytes. */
	public void _clear() {
		length = 0;
	}
}
