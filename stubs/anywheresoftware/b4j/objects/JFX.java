// Stand-in for the B4J runtime's JFX (colours, cursors, images, fonts, the screen, external documents),
// written from this program's calls. Its members are static: the program uses them on instances and on the class.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper;
import javafx.application.Application;
import javafx.application.HostServices;
import javafx.scene.Cursor;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class JFX {
	/** A colour or other paint. */
	public static class PaintWrapper extends AbsObjectWrapper<Paint> {
	}

	/** A font. */
	public static class FontWrapper extends AbsObjectWrapper<Font> {
	}

	/** The named colours and the colours made from their components (0-255). */
	public static class ColorSet {
		public static final Paint Black = Color.BLACK, White = Color.WHITE, Gray = Color.GRAY,
				DarkGray = Color.DARKGRAY, Red = Color.RED, Green = Color.GREEN, Cyan = Color.CYAN,
				Transparent = Color.TRANSPARENT;

		public static Paint RGB(int r, int g, int b) {
			return Color.rgb(r, g, b);
		}

		public static Paint ARGB(int alpha, int r, int g, int b) {
			return Color.rgb(r, g, b, alpha / 255.0);
		}
	}

	public static class CursorSet {
		public static final Cursor DEFAULT = Cursor.DEFAULT, HAND = Cursor.HAND;
	}

	/** A screen: its bounds less the task bars. */
	public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
		public double getMinX() {
			return getObject().getVisualBounds().getMinX();
		}

		public double getMaxX() {
			return getObject().getVisualBounds().getMaxX();
		}
	}

	public static final ColorSet Colors = new ColorSet();
	public static final CursorSet Cursors = new CursorSet();

	private static HostServices hostServices;

	/** Loads the image file dir/fileName (File.getDirAssets() for the program's own files). */
	public static ImageWrapper LoadImage(String dir, String fileName) throws Exception {
		ImageWrapper img = new ImageWrapper();
		img.Initialize(dir, fileName);
		return img;
	}

	public static FontWrapper CreateFont(String family, double size, boolean bold, boolean italic) {
		return AbsObjectWrapper.ConvertToWrapper(new FontWrapper(), Font.font(family,
				bold ? FontWeight.BOLD : FontWeight.NORMAL, italic ? FontPosture.ITALIC : FontPosture.REGULAR, size));
	}

	public static ScreenWrapper getPrimaryScreen() {
		return AbsObjectWrapper.ConvertToWrapper(new ScreenWrapper(), Screen.getPrimary());
	}

	/** Opens the document (a web address) with the system's program for it, through JavaFX's HostServices. */
	public static void ShowExternalDocument(String uri) {
		if (hostServices == null)
			hostServices = new Application() {
				@Override
				public void start(Stage stage) {
				}
			}.getHostServices();
		hostServices.showDocument(uri);
	}
}
