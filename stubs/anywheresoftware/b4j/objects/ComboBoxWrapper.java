// Stand-in for the B4J runtime's ComboBoxWrapper (a JavaFX ComboBox), written from this program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
	public void Initialize(BA ba, String eventName) {
		setObject(new ComboBox<>());
		bind(ba, eventName);
	}

	/** Raises eventName_selectedindexchanged(index, value) and eventName_valuechanged(value). */
	@Override
	void bind(BA ba, String eventName) {
		super.bind(ba, eventName);
		ComboBox<Object> c = getObject();
		c.getSelectionModel().selectedIndexProperty().addListener((o, was, now) -> {
			int i = now.intValue();
			ba.raiseEvent(c, eventName + "_selectedindexchanged", i,
					i >= 0 && i < c.getItems().size() ? c.getItems().get(i) : null);
		});
		c.valueProperty().addListener((o, was, now) -> ba.raiseEvent(c, eventName + "_valuechanged", now));
	}

	/** The items, as a List that changes the combo box's own items. */
	public List getItems() {
		return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
	}

	public Object getValue() {
		return getObject().getValue();
	}

	public void setValue(Object value) {
		getObject().setValue(value);
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	/** -1 clears the selection. */
	public void setSelectedIndex(int index) {
		if (index < 0)
			getObject().getSelectionModel().clearSelection();
		else
			getObject().getSelectionModel().select(index);
	}

	public void setEditable(boolean editable) {
		getObject().setEditable(editable);
	}
}
