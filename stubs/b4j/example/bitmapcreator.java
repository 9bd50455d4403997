// Stand-in for the B4X library BitmapCreator (a bitmap drawn through its pixel buffer), written from this program's calls.
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritableImage;

public class bitmapcreator {
	public int _mheight;
	private int width;
	private byte[] buffer;

	/**
	 * A new bitmap of width x height pixels, all transparent. The buffer holds 4 bytes a pixel, row after
	 * row, in the order B, G, R, A: an ARGB int written little-endian (ByteConverter with LittleEndian).
	 */
	public void _initialize(BA ba, int width, int height) {
		this.width = width;
		_mheight = height;
		buffer = new byte[width * height * 4];
	}

	/** The pixel buffer itself: what is written into it shows in the next _getbitmap(). */
	public byte[] _getbuffer() {
		return buffer;
	}

	/** A new image of the buffer's pixels as they are now. */
	public ImageWrapper _getbitmap() {
		WritableImage img = new WritableImage(width, _mheight);
		img.getPixelWriter().setPixels(0, 0, width, _mheight, PixelFormat.getByteBgraInstance(), buffer, 0, width * 4);
		return AbsObjectWrapper.ConvertToWrapper(new ImageWrapper(), img);
	}
}
