// Stand-in for the B4J runtime's TextInputControlWrapper and its TextFieldWrapper (a JavaFX TextField),
// written from this program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
	/** A one-line text field; Enter raises eventName_action. */
	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
		public void Initialize(BA ba, String eventName) {
			setObject(new TextField());
			bind(ba, eventName);
		}

		@Override
		void bind(BA ba, String eventName) {
			super.bind(ba, eventName);
			TextField t = getObject();
			t.addEventHandler(javafx.event.ActionEvent.ACTION, e -> ba.raiseEvent(t, eventName + "_action"));
		}
	}

	/** Raises eventName_textchanged(old, new) and eventName_focuschanged(hasFocus). */
	@Override
	void bind(BA ba, String eventName) {
		super.bind(ba, eventName);
		T t = getObject();
		t.textProperty().addListener((o, was, now) -> ba.raiseEvent(t, eventName + "_textchanged", was, now));
		t.focusedProperty().addListener((o, was, now) -> ba.raiseEvent(t, eventName + "_focuschanged", now));
	}

	public String getText() {
		return getObject().getText();
	}

	public void setText(String text) {
		getObject().setText(text);
	}

	/** Selects the text from start to end (start = end puts the caret there). */
	public void SetSelection(int start, int end) {
		getObject().selectRange(start, end);
	}
}
