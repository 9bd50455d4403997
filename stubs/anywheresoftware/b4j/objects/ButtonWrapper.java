// Stand-in for the B4J runtime's ButtonWrapper (a JavaFX Button) and RadioButtonWrapper, written from this
// program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;

public class ButtonWrapper extends LabeledWrapper<Button> {
	/** A radio button; it raises eventName_selectedchange(selected). */
	public static class RadioButtonWrapper extends LabeledWrapper<RadioButton> {
		public void Initialize(BA ba, String eventName) {
			setObject(new RadioButton());
			bind(ba, eventName);
		}

		@Override
		void bind(BA ba, String eventName) {
			super.bind(ba, eventName);
			RadioButton r = getObject();
			r.selectedProperty().addListener((o, was, now) -> ba.raiseEvent(r, eventName + "_selectedchange", now));
		}

		public boolean getSelected() {
			return getObject().isSelected();
		}

		public void setSelected(boolean selected) {
			getObject().setSelected(selected);
		}
	}

	public void Initialize(BA ba, String eventName) {
		setObject(new Button());
		bind(ba, eventName);
	}

	/** A button's action raises both eventName_click and eventName_action (the program handles either). */
	@Override
	void bind(BA ba, String eventName) {
		super.bind(ba, eventName);
		Button b = getObject();
		b.addEventHandler(javafx.event.ActionEvent.ACTION, e -> {
			ba.raiseEvent(b, eventName + "_click");
			ba.raiseEvent(b, eventName + "_action");
		});
	}
}
