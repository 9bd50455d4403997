// Stand-in for the B4J runtime's CheckboxWrapper (a JavaFX CheckBox), written from this program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends LabeledWrapper<CheckBox> {
	public void Initialize(BA ba, String eventName) {
		setObject(new CheckBox());
		bind(ba, eventName);
	}

	/** Raises eventName_checkedchange(checked). */
	@Override
	void bind(BA ba, String eventName) {
		super.bind(ba, eventName);
		CheckBox c = getObject();
		c.selectedProperty().addListener((o, was, now) -> ba.raiseEvent(c, eventName + "_checkedchange", now));
	}

	public boolean getChecked() {
		return getObject().isSelected();
	}

	public void setChecked(boolean checked) {
		getObject().setSelected(checked);
	}
}
