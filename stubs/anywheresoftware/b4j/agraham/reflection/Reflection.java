// Stand-in for the B4J Reflection library (agraham): calls methods of its Target and adds JavaFX event filters to it.
package anywheresoftware.b4j.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;

public class Reflection {
	public Object Target;

	/** Calls the method of Target that takes no arguments. */
	public Object RunMethod(String methodName) throws Exception {
		Method m = Target.getClass().getMethod(methodName);
		m.trySetAccessible();
		try {
			return m.invoke(Target);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/**
	 * Adds an event filter to Target (a Node, Scene or Window) for the event type named as
	 * "package.Class.FIELD", e.g. "javafx.scene.input.KeyEvent.KEY_PRESSED". Each event raises
	 * "<eventName>_filter"(event wrapper), with Target as sender, while the event is being dispatched,
	 * so that the sub can consume it.
	 */
	@SuppressWarnings("unchecked")
	public void AddEventFilter(BA ba, String eventName, String eventType) throws Exception {
		int dot = eventType.lastIndexOf('.');
		Field f = Class.forName(eventType.substring(0, dot)).getField(eventType.substring(dot + 1));
		EventType<Event> type = (EventType<Event>) f.get(null);
		Object target = Target;
		String event = eventName + "_filter";
		EventHandler<Event> filter = e -> ba.raiseEvent(target, event,
				AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteEventWrapper(), e));
		Target.getClass().getMethod("addEventFilter", EventType.class, EventHandler.class).invoke(Target, type, filter);
	}
}
