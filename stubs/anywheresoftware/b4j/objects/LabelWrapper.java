// Stand-in for the B4J runtime's LabelWrapper (a JavaFX Label), written from this program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.geometry.Pos;
import javafx.scene.control.Label;

public class LabelWrapper extends LabeledWrapper<Label> {
	public void Initialize(BA ba, String eventName) {
		setObject(new Label());
		bind(ba, eventName);
	}

	/** The alignment by name, e.g. "CENTER_LEFT" (javafx.geometry.Pos). */
	public void setAlignment(String alignment) {
		getObject().setAlignment(Pos.valueOf(alignment));
	}
}
