// Stand-in for the B4X library XUIViewsUtils (helpers for views), written from this program's calls.
// Its members are static: the program calls them on the class and on (null) fields of this type.
package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper;
import javafx.scene.image.ImageView;

public class xuiviewsutils {
	/** Shows the bitmap in the image view, stretched to fill the view's size. */
	public static void _setbitmapandfill(B4XViewWrapper imageView, ImageWrapper bitmap) {
		ImageView iv = (ImageView) imageView.getObject();
		iv.setPreserveRatio(false);
		iv.setImage(bitmap.getObject());
	}
}
