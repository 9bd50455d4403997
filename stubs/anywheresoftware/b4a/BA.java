// Stand-in for the B4J runtime's BA (the module's event dispatcher), written from this program's calls.
// A BA belongs to one module class (or one class-module instance): events raised through it are handed,
// on the JavaFX thread, to the sub "_<event>" (lower case) of that module; a missing sub is skipped.
// Resumable subs waiting (Common.WaitFor) for an event of a sender take that event instead.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javafx.application.Platform;

public class BA {
	/** A sub that can pause (Sleep, Wait For) and go on later from the state it saved. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** What a For Each loop walks over. */
	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	private static final class Waiter {
		final String event;
		final Object sender;
		final BA ba;
		final ResumableSub sub;

		Waiter(String event, Object sender, BA ba, ResumableSub sub) {
			this.event = event;
			this.sender = sender;
			this.ba = ba;
			this.sub = sub;
		}
	}

	private static final ArrayList<Waiter> waiters = new ArrayList<>();
	private static Object currentSender;

	private final Class<?> moduleClass;
	private final Object target;
	private final HashMap<String, Method> subs = new HashMap<>();
	private Exception lastException;

	/** A BA whose events go to the static subs of the class named. */
	public BA(String packageName, String className) {
		this(loadClass(className), null);
	}

	/** A BA whose events go to the subs of a class-module instance. */
	public BA(Object target) {
		this(target.getClass(), target);
	}

	private BA(Class<?> moduleClass, Object target) {
		this.moduleClass = moduleClass;
		this.target = target;
		if (moduleClass != null)
			loadHtSubs(moduleClass);
	}

	private static Class<?> loadClass(String className) {
		try {
			return Class.forName(className, false, BA.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public void loadHtSubs(Class<?> cls) {
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				String name = m.getName().toLowerCase();
				if (!name.startsWith("_") || subs.containsKey(name))
					continue;
				if (target == null && !Modifier.isStatic(m.getModifiers()))
					continue;
				m.setAccessible(true);
				subs.put(name, m);
			}
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Raises the event now when on the FX thread, otherwise hands it to the FX thread. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		if (!Platform.isFxApplicationThread()) {
			raiseEventFromDifferentThread(sender, event, params);
			return null;
		}
		String name = event.toLowerCase();
		if (resumeWaiter(sender, name, params))
			return null;
		Method m = subs.get("_" + name);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + name + " was not found.");
			return null;
		}
		Object old = currentSender;
		currentSender = sender;
		try {
			Object[] args = new Object[m.getParameterCount()];
			if (params != null)
				System.arraycopy(params, 0, args, 0, Math.min(args.length, params.length));
			return m.invoke(target, args);
		} catch (Exception e) {
			Throwable t = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
			System.err.println("Error in sub " + m.getName() + ": " + t);
			t.printStackTrace();
			return null;
		} finally {
			currentSender = old;
		}
	}

	public void raiseEventFromDifferentThread(Object sender, String event, Object... params) {
		Platform.runLater(() -> raiseEvent2(sender, false, event, false, params));
	}

	/** Resumes the sub that waits for this event of this sender, if one does. */
	public static boolean resumeWaiter(Object sender, String event, Object[] params) {
		Waiter w = takeWaiter(event.toLowerCase(), sender);
		if (w == null)
			return false;
		resumeSub(w.ba, w.sub, params);
		return true;
	}

	private static synchronized Waiter takeWaiter(String event, Object sender) {
		Object s = unwrap(sender);
		for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
			Waiter w = it.next();
			if (w.event.equals(event) && (w.sender == null || w.sender == s)) {
				it.remove();
				return w;
			}
		}
		return null;
	}

	private static Object unwrap(Object o) {
		return o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	/** Common.WaitFor: the sub goes on when the event is raised for that sender (any sender when null). */
	public static synchronized void waitFor(String event, BA ba, ResumableSub sub, Object sender) {
		waiters.add(new Waiter(event.toLowerCase(), unwrap(sender), ba, sub));
	}

	public static void resumeSub(BA ba, ResumableSub sub, Object[] result) {
		try {
			sub.resume(ba, result);
		} catch (Exception e) {
			ba.setLastException(e);
			System.err.println("Error in resumable sub " + sub.getClass().getSimpleName() + ": " + e);
			e.printStackTrace();
		}
	}

	public static Object getSender() {
		return currentSender;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public Class<?> getModuleClass() {
		return moduleClass;
	}

	// Conversions as the B4X language does them.

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return Double.toString(d);
	}

	public static String NumberToString(float f) {
		return NumberToString((double) f);
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	/** Select Case: the index of the first value equal to o, or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (o instanceof Number && v instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (o instanceof Number && v instanceof String || o instanceof String && v instanceof Number) {
				try {
					if (ObjectToNumber(o) == ObjectToNumber(v))
						return i;
				} catch (NumberFormatException e) {
					// not a number: no match
				}
			} else if (String.valueOf(o).equals(String.valueOf(v)))
				return i;
		}
		return -1;
	}

	/** The text B4X prints for a value of a user type: its fields and their values. */
	public static String TypeToString(Object o, boolean includeParent) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				f.setAccessible(true);
				if (sb.length() > 1)
					sb.append(", ");
				sb.append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				// skipped
			}
		}
		return sb.append(']').toString();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return (T) Enum.valueOf((Class) cls, name);
	}
}
