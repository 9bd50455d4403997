// Stand-in for the B4X library class B4XDialog (a modal-looking dialog drawn over a pane of the window), written from this program's calls.
// Showing puts over the whole parent pane an overlay (a StackPane, id "b4xdialog", dimmed, taking the mouse)
// holding a box with the content and, under it, a button for each non-empty button text: yes, no, cancel
// (javafx Buttons with those texts; yes is the default button (Enter), cancel the cancel button (Esc)).
// A button removes the overlay and completes the ResumableSubWrapper that the show returned with
// XUI.DialogResponse_Positive, _Negative or _Cancel (an Integer): Wait For (...) complete (Result As Int).
package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper.XUI;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

public class b4xdialog {
	/** What the "complete" event of a show waits on; it has no steps of its own. */
	private static class Shown extends BA.ResumableSub {
		@Override
		public void resume(BA ba, Object[] result) {
		}
	}

	/** True: the dialog box is placed at the top of the parent pane instead of its centre. */
	public boolean _putattop;
	private Pane parent;
	private StackPane overlay;
	private Shown shown;
	private b4xinputtemplate template;

	/** The dialog will show over parent (a pane, normally a form's root pane); the options are reset. */
	public void _initialize(BA ba, B4XViewWrapper parent) {
		this.parent = (Pane) parent.getObject();
		_putattop = false;
	}

	/** Shows the template (a b4xinputtemplate) with the buttons. */
	public Common.ResumableSubWrapper _showtemplate(Object template, Object yes, Object no, Object cancel) {
		b4xinputtemplate t = (b4xinputtemplate) template;
		Common.ResumableSubWrapper rs = show(t.open(), yes, no, cancel);
		this.template = t;
		t.shown();
		return rs;
	}

	/** Shows the content (a panel) with the buttons. */
	public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, Object yes, Object no, Object cancel) {
		Common.ResumableSubWrapper rs = show((Node) content.getObject(), yes, no, cancel);
		template = null;
		return rs;
	}

	private Common.ResumableSubWrapper show(Node content, Object yes, Object no, Object cancel) {
		if (overlay != null)
			close(XUI.DialogResponse_Cancel);
		StackPane ov = new StackPane();
		HBox buttons = new HBox(8);
		buttons.setAlignment(Pos.CENTER_RIGHT);
		addButton(ov, buttons, yes, XUI.DialogResponse_Positive);
		addButton(ov, buttons, no, XUI.DialogResponse_Negative);
		addButton(ov, buttons, cancel, XUI.DialogResponse_Cancel);
		VBox box = new VBox(10, content, buttons);
		box.setStyle("-fx-background-color: #f0f0f0; -fx-border-color: #606060; -fx-padding: 12;");
		box.setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
		overlay = ov;
		overlay.getChildren().add(box);
		overlay.setId("b4xdialog");
		overlay.setStyle("-fx-background-color: rgba(0, 0, 0, 0.4);");
		overlay.prefWidthProperty().bind(parent.widthProperty());
		overlay.prefHeightProperty().bind(parent.heightProperty());
		StackPane.setAlignment(box,
				_putattop
						? Pos.TOP_CENTER : Pos.CENTER);
		parent.getChildren().add(overlay);
		shown = new Shown();
		return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), shown);
	}

	/** A button of the dialog whose overlay is ov: it closes that dialog (while it shows) with the result. */
	private void addButton(StackPane ov, HBox buttons, Object text, int result) {
		String s = BA.ObjectToString(text);
		if (text == null || s.isEmpty())
			return;
		Button b = new Button(s);
		b.setDefaultButton(result == XUI.DialogResponse_Positive);
		b.setCancelButton(result == XUI.DialogResponse_Cancel);
		b.setOnAction(e -> {
			if (overlay == ov)
				close(result);
		});
		buttons.getChildren().add(b);
	}

	/** Removes the dialog and completes its show with the result. */
	private void close(int result) {
		if (overlay.getParent() != null)
			((Pane) overlay.getParent()).getChildren().remove(overlay);
		overlay = null;
		if (template != null)
			template.closed(result);
		template = null;
		shown.state = -1;
		Common.ReturnFromResumableSub(shown, result);
	}
}
