// Stand-in for agraham's ByteConverter library (bytes to and from hex, text and ints), written from this program's calls.
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConverter {
	private ByteOrder order = ByteOrder.BIG_ENDIAN;

	/** The byte order of IntsToBytes and IntsFromBytes (big-endian until set). */
	public void setLittleEndian(boolean littleEndian) {
		order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
	}

	/** Two upper-case hex digits a byte. */
	public String HexFromBytes(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data)
			sb.append(String.format("%02X", b & 0xFF));
		return sb.toString();
	}

	/** The bytes of a string of hex digit pairs. */
	public byte[] HexToBytes(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return data;
	}

	/** charset is a Java charset name ("UTF8" and "UTF-8" both work). */
	public byte[] StringToBytes(String text, String charset) throws UnsupportedEncodingException {
		return text.getBytes(charset);
	}

	public String StringFromBytes(byte[] data, String charset) throws UnsupportedEncodingException {
		return new String(data, charset);
	}

	public byte[] IntsToBytes(int[] ints) {
		ByteBuffer bb = ByteBuffer.allocate(ints.length * 4).order(order);
		for (int i : ints)
			bb.putInt(i);
		return bb.array();
	}

	public int[] IntsFromBytes(byte[] data) {
		ByteBuffer bb = ByteBuffer.wrap(data).order(order);
		int[] ints = new int[data.length / 4];
		for (int i = 0; i < ints.length; i++)
			ints[i] = bb.getInt();
		return ints;
	}

	/** Copies count items of the array src from srcOffset to the array dest at destOffset. */
	public void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
		System.arraycopy(src, srcOffset, dest, destOffset, count);
	}
}
