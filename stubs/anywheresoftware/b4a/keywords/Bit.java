// Stand-in for the B4J runtime's Bit keyword, written from this program's calls.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int And(int n1, int n2) {
		return n1 & n2;
	}

	/** Copies count items of the array src from srcOffset to the array dest at destOffset. */
	public static void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
		System.arraycopy(src, srcOffset, dest, destOffset, count);
	}
}
