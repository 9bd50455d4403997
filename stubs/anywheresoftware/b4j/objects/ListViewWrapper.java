// Stand-in for the B4J runtime's ListViewWrapper (a JavaFX ListView), written from this program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ListView;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {
	public void Initialize(BA ba, String eventName) {
		setObject(new ListView<>());
		bind(ba, eventName);
	}

	/** The items, as a List that changes the list view's own items. */
	public List getItems() {
		return AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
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

	public void ScrollTo(int index) {
		getObject().scrollTo(index);
	}
}
