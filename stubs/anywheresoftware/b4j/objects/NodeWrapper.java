// Stand-in for the B4J runtime's NodeWrapper (a JavaFX node, its common properties and its mouse events),
// with ConcreteNodeWrapper, MouseEventWrapper and ConcreteEventWrapper, written from this program's calls.
package anywheresoftware.b4j.objects;

import java.util.function.BiConsumer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Control;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	/** A node of any type. */
	public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
	}

	/** The argument of the mouse events: the JavaFX MouseEvent. */
	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
		/** X relative to the node that raised the event. */
		public double getX() {
			return getObject().getX();
		}

		public double getY() {
			return getObject().getY();
		}

		public void Consume() {
			getObject().consume();
		}
	}

	/** The argument of other events (a form's CloseRequest): the JavaFX Event. */
	public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
		/** Consuming a CloseRequest keeps the window open. */
		public void Consume() {
			getObject().consume();
		}
	}

	private static final Object[][] MOUSE_EVENTS = { { MouseEvent.MOUSE_CLICKED, "_mouseclicked" },
			{ MouseEvent.MOUSE_PRESSED, "_mousepressed" }, { MouseEvent.MOUSE_RELEASED, "_mousereleased" },
			{ MouseEvent.MOUSE_DRAGGED, "_mousedragged" }, { MouseEvent.MOUSE_ENTERED, "_mouseentered" },
			{ MouseEvent.MOUSE_EXITED, "_mouseexited" }, { MouseEvent.MOUSE_MOVED, "_mousemoved" } };

	/** Raises the node's mouse events as eventName_mouseclicked (etc.) with a MouseEventWrapper. */
	void bind(BA ba, String eventName) {
		Node n = getObject();
		addMouseEvents(ba, eventName, n, n::addEventHandler);
	}

	/** Raises the mouse events that reach the target (a node or a form's scene), the sender being given. */
	@SuppressWarnings("unchecked")
	static void addMouseEvents(BA ba, String eventName, Object sender,
			BiConsumer<EventType<MouseEvent>, EventHandler<MouseEvent>> addHandler) {
		for (Object[] e : MOUSE_EVENTS) {
			String event = eventName + e[1];
			addHandler.accept((EventType<MouseEvent>) e[0], m -> ba.raiseEvent(sender, event,
					AbsObjectWrapper.ConvertToWrapper(new MouseEventWrapper(), m)));
		}
	}

	public Object getTag() {
		return getObject().getUserData();
	}

	public void setTag(Object tag) {
		getObject().setUserData(tag);
	}

	public void setId(String id) {
		getObject().setId(id);
	}

	public String getStyle() {
		return getObject().getStyle();
	}

	public void setStyle(String style) {
		getObject().setStyle(style);
	}

	public boolean getVisible() {
		return getObject().isVisible();
	}

	public void setVisible(boolean visible) {
		getObject().setVisible(visible);
	}

	public void setEnabled(boolean enabled) {
		getObject().setDisable(!enabled);
	}

	public String getTooltipText() {
		Tooltip t = getObject() instanceof Control ? ((Control) getObject()).getTooltip()
				: (Tooltip) getObject().getProperties().get(Tooltip.class);
		return t == null ? "" : t.getText();
	}

	public void setTooltipText(String text) {
		Tooltip t = new Tooltip(text);
		if (getObject() instanceof Control)
			((Control) getObject()).setTooltip(t);
		else {
			Tooltip old = (Tooltip) getObject().getProperties().put(Tooltip.class, t);
			if (old != null)
				Tooltip.uninstall(getObject(), old);
			Tooltip.install(getObject(), t);
		}
	}

	public void setMouseCursor(Cursor cursor) {
		getObject().setCursor(cursor);
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}

	public void RemoveNodeFromParent() {
		Parent p = getObject().getParent();
		if (p instanceof Pane)
			((Pane) p).getChildren().remove(getObject());
	}

	public double getLeft() {
		return getObject().getLayoutX();
	}

	public void setLeft(double left) {
		getObject().setLayoutX(left);
	}

	public double getTop() {
		return getObject().getLayoutY();
	}

	public void setTop(double top) {
		getObject().setLayoutY(top);
	}

	/** The width the node has, or the one it is set to have while it has not been laid out yet. */
	public double getWidth() {
		Node n = getObject();
		if (n instanceof Region) {
			Region r = (Region) n;
			return r.getWidth() > 0 ? r.getWidth() : r.prefWidth(-1);
		}
		if (n instanceof ImageView)
			return ((ImageView) n).getFitWidth();
		if (n instanceof Canvas)
			return ((Canvas) n).getWidth();
		return n.getLayoutBounds().getWidth();
	}

	public double getHeight() {
		Node n = getObject();
		if (n instanceof Region) {
			Region r = (Region) n;
			return r.getHeight() > 0 ? r.getHeight() : r.prefHeight(-1);
		}
		if (n instanceof ImageView)
			return ((ImageView) n).getFitHeight();
		if (n instanceof Canvas)
			return ((Canvas) n).getHeight();
		return n.getLayoutBounds().getHeight();
	}

	public double getPrefWidth() {
		Node n = getObject();
		return n instanceof Region ? ((Region) n).getPrefWidth() : getWidth();
	}

	void setPrefWidth(double width) {
		Node n = getObject();
		if (n instanceof Region)
			((Region) n).setPrefWidth(width);
		else if (n instanceof ImageView)
			((ImageView) n).setFitWidth(width);
		else if (n instanceof Canvas)
			((Canvas) n).setWidth(width);
	}

	public double getPrefHeight() {
		Node n = getObject();
		return n instanceof Region ? ((Region) n).getPrefHeight() : getHeight();
	}

	void setPrefHeight(double height) {
		Node n = getObject();
		if (n instanceof Region)
			((Region) n).setPrefHeight(height);
		else if (n instanceof ImageView)
			((ImageView) n).setFitHeight(height);
		else if (n instanceof Canvas)
			((Canvas) n).setHeight(height);
	}

	/** Moves and sizes the node (at once: the duration is not animated). */
	public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
		setLeft(left);
		setTop(top);
		setPrefWidth(width);
		setPrefHeight(height);
	}
}
