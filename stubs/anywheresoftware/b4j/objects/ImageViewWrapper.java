// Stand-in for the B4J runtime's ImageViewWrapper (a JavaFX ImageView) and ImageWrapper (a JavaFX Image),
// written from this program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {
	/** An image. */
	public static class ImageWrapper extends AbsObjectWrapper<Image> {
		/** Loads the image file dir/fileName (File.getDirAssets() for the program's own files). */
		public void Initialize(String dir, String fileName) throws Exception {
			Image img = new Image(File.GetUri(dir, fileName));
			if (img.isError())
				throw img.getException();
			setObject(img);
		}

		public void Initialize2(Image image) {
			setObject(image);
		}

		public double getWidth() {
			return getObject().getWidth();
		}

		public double getHeight() {
			return getObject().getHeight();
		}

		/** The colour of a pixel as an ARGB int. */
		public int GetPixel(int x, int y) {
			return getObject().getPixelReader().getArgb(x, y);
		}
	}

	public void Initialize(BA ba, String eventName) {
		setObject(new ImageView());
		bind(ba, eventName);
	}

	/** The view takes the mouse on its whole box, transparent pixels too. */
	@Override
	void bind(BA ba, String eventName) {
		super.bind(ba, eventName);
		getObject().setPickOnBounds(true);
	}

	public void SetImage(Image image) {
		getObject().setImage(image);
	}

	public void setPreserveRatio(boolean preserve) {
		getObject().setPreserveRatio(preserve);
	}
}
