// Stand-in for the B4X library custom view B4XFloatTextField (a text field with its hint shown above it), written from this program's calls.
// Made by LoadLayout (a CustomView line): the line's text is the hint; the extra password=true makes it a password field.
package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

public class b4xfloattextfield {
	private TextField field;

	/** The view raises no events that the program handles. */
	public void _initialize(BA ba, Object callback, String eventName) {
	}

	/** Fills base (the pane placed by the layout) with the hint label on top and the text field under it. */
	public void _designercreateview(Object base, LabelWrapper label, Map props) {
		Pane p = (Pane) base;
		Label hint = new Label(label.getText());
		hint.setStyle("-fx-font-size: 10;");
		field = Boolean.parseBoolean(String.valueOf(props.Get("password"))) ? new PasswordField() : new TextField();
		field.setLayoutY(16);
		field.prefWidthProperty().bind(p.widthProperty());
		field.prefHeightProperty().bind(p.heightProperty().subtract(16));
		p.getChildren().addAll(hint, field);
	}

	public void _settext(String text) {
		field.setText(text);
	}

	public String _gettext() {
		return field.getText();
	}

	/** The text field itself. */
	public B4XViewWrapper _gettextfield() {
		return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), field);
	}
}
