// Stand-in for the B4J runtime's PaneWrapper and its ConcretePaneWrapper (a JavaFX Pane), written from this
// program's calls.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {
	/** A pane; LoadLayout fills it from a layout file. */
	public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
		public void Initialize(BA ba, String eventName) {
			setObject(new Pane());
			bind(ba, eventName);
		}

		/** Adds the views of the layout file Files/name to this pane (see LayoutLoader). */
		public void LoadLayout(BA ba, String name) throws Exception {
			LayoutLoader.load(ba, getObject(), name);
		}
	}

	/** The action of eventName_touch(action, x, y). */
	public static final int TOUCH_ACTION_DOWN = 0, TOUCH_ACTION_UP = 1, TOUCH_ACTION_MOVE = 2,
			TOUCH_ACTION_MOVE_NOTOUCH = 100;

	/** Besides the mouse events, raises eventName_touch(action, x, y) (actions above). */
	@Override
	void bind(BA ba, String eventName) {
		super.bind(ba, eventName);
		Pane p = getObject();
		touch(ba, eventName, p, MouseEvent.MOUSE_PRESSED, TOUCH_ACTION_DOWN);
		touch(ba, eventName, p, MouseEvent.MOUSE_RELEASED, TOUCH_ACTION_UP);
		touch(ba, eventName, p, MouseEvent.MOUSE_DRAGGED, TOUCH_ACTION_MOVE);
		touch(ba, eventName, p, MouseEvent.MOUSE_MOVED, TOUCH_ACTION_MOVE_NOTOUCH);
	}

	private static void touch(BA ba, String eventName, Pane p, javafx.event.EventType<MouseEvent> type, int action) {
		p.addEventHandler(type, e -> ba.raiseEvent(p, eventName + "_touch", action, (float) e.getX(), (float) e.getY()));
	}

	/** Adds the node at left, top with the size width x height (a negative size keeps the node's own). */
	public void AddNode(Node node, double left, double top, double width, double height) {
		ConcreteNodeWrapper n = new ConcreteNodeWrapper();
		n.setObject(node);
		node.setLayoutX(left);
		node.setLayoutY(top);
		if (width >= 0)
			n.setPrefWidth(width);
		if (height >= 0)
			n.setPrefHeight(height);
		getObject().getChildren().add(node);
	}

	public void RemoveAllNodes() {
		getObject().getChildren().clear();
	}
}
