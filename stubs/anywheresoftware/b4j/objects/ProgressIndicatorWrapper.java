// Stand-in for the B4J runtime's ProgressIndicatorWrapper and its ProgressBarWrapper (a JavaFX ProgressBar),
// written from this program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;

public class ProgressIndicatorWrapper<T extends ProgressIndicator> extends NodeWrapper<T> {
	public static class ProgressBarWrapper extends ProgressIndicatorWrapper<ProgressBar> {
		public void Initialize(BA ba, String eventName) {
			setObject(new ProgressBar(0));
			bind(ba, eventName);
		}
	}

	/** 0 to 1. */
	public void setProgress(double progress) {
		getObject().setProgress(progress);
	}
}
