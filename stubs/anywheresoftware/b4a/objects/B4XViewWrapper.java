// Stand-in for the B4X library's B4XViewWrapper (a view of any type, here a JavaFX node) and its XUI,
// written from this program's calls.
package anywheresoftware.b4a.objects;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutLoader;
import anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	/** The cross-platform helpers. */
	public static class XUI {
		/** What a dialog returns. */
		public static final int DialogResponse_Positive = -1, DialogResponse_Negative = -2, DialogResponse_Cancel = -3;

		private static String dataFolder;

		/** A new empty panel (a Pane) that raises its events to eventName. */
		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			ConcretePaneWrapper p = new ConcretePaneWrapper();
			p.Initialize(ba, eventName);
			return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
		}

		/**
		 * Sets (and makes) the per-user data folder of the program named appName: %APPDATA%\appName on
		 * Windows, ~/Library/Application Support/appName on macOS, ~/.appName elsewhere.
		 */
		public static void SetDataFolder(String appName) {
			String os = System.getProperty("os.name", "").toLowerCase();
			String home = System.getProperty("user.home");
			File dir;
			if (os.startsWith("windows") && System.getenv("APPDATA") != null)
				dir = new File(System.getenv("APPDATA"), appName);
			else if (os.startsWith("mac"))
				dir = new File(home, "Library/Application Support/" + appName);
			else
				dir = new File(home, "." + appName);
			dir.mkdirs();
			dataFolder = dir.getAbsolutePath();
		}

		/** The folder SetDataFolder set. */
		public static String getDefaultFolder() {
			if (dataFolder == null)
				throw new IllegalStateException("SetDataFolder must be called first.");
			return dataFolder;
		}
	}

	private ConcreteNodeWrapper node() {
		return AbsObjectWrapper.ConvertToWrapper(new ConcreteNodeWrapper(), (Node) getObject());
	}

	/** Adds the views of the layout file Files/name to this panel (see LayoutLoader). */
	public void LoadLayout(String name, BA ba) throws Exception {
		LayoutLoader.load(ba, (Pane) getObject(), name);
	}

	/** Moves and sizes the view (at once). */
	public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
		node().SetLayoutAnimated(duration, left, top, width, height);
	}

	public double getHeight() {
		return node().getHeight();
	}

	public void RequestFocus() {
		node().RequestFocus();
	}

	/** The text of a labeled view (Label, Button ...) or of a text field. */
	public void setText(String text) {
		if (getObject() instanceof javafx.scene.control.TextInputControl)
			((javafx.scene.control.TextInputControl) getObject()).setText(text);
		else
			((javafx.scene.control.Labeled) getObject()).setText(text);
	}
}
