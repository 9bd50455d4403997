// Stand-in for the B4J ToastMessageShow library (Giuseppe Salvi): a short message in a small popup that goes away by itself.
package anywheresoftware.giuseppe.salvi.toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.stage.Popup;
import javafx.stage.PopupWindow;
import javafx.stage.Window;
import javafx.util.Duration;

public class ToastMessageShowWrapper extends AbsObjectWrapper<Popup> {
	private Label label;
	private PauseTransition timer;

	/** Makes the popup (on the FX thread). The library raises no events that this program handles. */
	public void Initialize(BA ba, String eventName) {
		Popup popup = new Popup();
		label = new Label();
		timer = new PauseTransition(Duration.seconds(3));
		label.setStyle("-fx-background-color: rgba(30,30,30,0.85); -fx-text-fill: white; -fx-font-size: 13px;"
				+ " -fx-padding: 8 16 8 16; -fx-background-radius: 6;");
		popup.getContent().add(label);
		timer.setOnFinished(e -> popup.hide());
		setObject(popup);
	}

	/** How long (seconds) a message stays. */
	public void setToastDuration(double seconds) {
		timer.setDuration(Duration.seconds(seconds));
	}

	/**
	 * Shows the text near the bottom of the focused window of the program (or the first one that is showing),
	 * replacing any message still shown; it goes away after the duration. With no window showing, nothing is shown.
	 */
	public void Show(String text) {
		if (!Platform.isFxApplicationThread()) {
			Platform.runLater(() -> Show(text));
			return;
		}
		Popup popup = getObject();
		Window owner = null;
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && !(w instanceof PopupWindow) && (owner == null || w.isFocused()))
				owner = w;
		}
		if (owner == null)
			return;
		label.setText(text);
		popup.hide();
		popup.show(owner);
		popup.setX(owner.getX() + (owner.getWidth() - popup.getWidth()) / 2);
		popup.setY(owner.getY() + owner.getHeight() - popup.getHeight() - 30);
		timer.playFromStart();
	}
}
