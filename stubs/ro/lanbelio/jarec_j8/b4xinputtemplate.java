// Stand-in for the B4X library class B4XInputTemplate (a title and a text field, shown by b4xdialog), written from this program's calls.
// _text is what the field shows when the dialog opens, and what was typed once the dialog is closed with the
// positive button (any other answer leaves it as it was).
package ro.lanbelio.jarec_j8;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class b4xinputtemplate {
	/** The title above the field (a Label). */
	public B4XViewWrapper _lbltitle;
	/** The text of the field (see above). */
	public String _text = "";
	private TextField field;
	private VBox panel;

	public void _initialize(BA ba) {
		Label title = new Label();
		field = new TextField();
		panel = new VBox(6, title, field);
		panel.setPrefWidth(300);
		_lbltitle = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), title);
		_text = "";
	}

	/** b4xdialog: the content to show, its field holding _text. */
	VBox open() {
		field.setText(_text);
		return panel;
	}

	/** b4xdialog: the dialog was closed with this answer. */
	void closed(int result) {
		if (result == B4XViewWrapper.XUI.DialogResponse_Positive)
			_text = field.getText();
	}

	/** b4xdialog: the dialog is on screen; the field takes the focus. */
	void shown() {
		field.requestFocus();
	}
}
