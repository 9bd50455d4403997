// The program's own formutils module: puts a window away to the task bar (while its tray icon stands for it) and brings it back.
package ro.lanbelio.jarec_j8;

import anywheresoftware.b4j.objects.Form;
import javafx.stage.Stage;

public class formutils {
	/** minimized True: the form's window is minimized (iconified). False: it is restored, shown and brought to the front. */
	public static void _setformminimized(Form form, boolean minimized) {
		Stage s = form.getObject();
		if (minimized) {
			s.setIconified(true);
			return;
		}
		s.setIconified(false);
		if (!s.isShowing())
			s.show();
		s.toFront();
	}
}
