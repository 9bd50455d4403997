// Stand-in for the B4J JavaObject library: reaches any Java object, class or constructor through reflection.
// Methods are found by name and argument count; a boxed argument fits a primitive parameter, a number fits any
// numeric parameter and a String fits an enum parameter (by constant name).
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.application.Platform;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Holds the class itself, so that RunMethod calls its static methods. */
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className, true, JavaObject.class.getClassLoader()));
	}

	/** Holds a new instance of the class, made by the constructor that fits the arguments. */
	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		Class<?> cls = Class.forName(className, true, JavaObject.class.getClassLoader());
		args = args == null ? new Object[0] : args;
		for (Constructor<?> c : cls.getConstructors()) {
			Object[] converted = convertArgs(c, args);
			if (converted != null) {
				try {
					setObject(c.newInstance(converted));
				} catch (InvocationTargetException e) {
					throw unwrap(e);
				}
				return this;
			}
		}
		throw new NoSuchMethodException(className + ": no constructor for " + args.length + " argument(s)");
	}

	public Object RunMethod(String methodName, Object[] args) throws Exception {
		Object target = getObject();
		Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
		args = args == null ? new Object[0] : args;
		Method m = null;
		Object[] converted = null;
		for (Method c : cls.getMethods()) {
			if (c.getName().equals(methodName) && Modifier.isPublic(c.getDeclaringClass().getModifiers())
					&& (converted = convertArgs(c, args)) != null) {
				m = c;
				break;
			}
		}
		for (Class<?> k = cls; m == null && k != null; k = k.getSuperclass()) {
			for (Method c : k.getDeclaredMethods()) {
				if (c.getName().equals(methodName) && (converted = convertArgs(c, args)) != null && c.trySetAccessible()) {
					m = c;
					break;
				}
			}
		}
		if (m == null)
			throw new NoSuchMethodException(cls.getName() + "." + methodName + " with " + args.length + " argument(s)");
		try {
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, converted);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	public JavaObject RunMethodJO(String methodName, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(methodName, args));
		return jo;
	}

	/** The value of a field (of any access) of the object, or a static field when it holds a class. */
	public Object GetField(String fieldName) throws Exception {
		Object target = getObject();
		Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Class<?> k = cls; k != null; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if (f.getName().equals(fieldName) && f.trySetAccessible())
					return f.get(Modifier.isStatic(f.getModifiers()) ? null : target);
			}
		}
		throw new NoSuchFieldException(cls.getName() + "." + fieldName);
	}

	/**
	 * An object implementing the interface whose every call raises "<eventName>_event"(methodName, args) with
	 * the held object as sender. Called on the FX thread, it returns what the sub returns (returnValue when the
	 * sub returns nothing); called from another thread, the event goes to the FX thread and returnValue is
	 * returned at once.
	 */
	public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue)
			throws ClassNotFoundException {
		Class<?> iface = Class.forName(interfaceName, true, JavaObject.class.getClassLoader());
		Object sender = getObjectOrNull();
		String event = eventName + "_event";
		return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				switch (method.getName()) {
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				default:
					return interfaceName + " -> " + event;
				}
			}
			Object result = null;
			if (Platform.isFxApplicationThread())
				result = ba.raiseEvent(sender, event, new Object[] { method.getName(), args });
			else
				ba.raiseEventFromDifferentThread(sender, event, new Object[] { method.getName(), args });
			if (method.getReturnType() == void.class)
				return null;
			return result != null ? result : returnValue;
		});
	}

	/** The arguments as the parameters of m take them, or null when they don't fit. */
	private static Object[] convertArgs(Executable m, Object[] args) {
		Class<?>[] types = m.getParameterTypes();
		if (types.length != args.length)
			return null;
		Object[] out = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			Class<?> t = types[i];
			if (t.isPrimitive()) {
				if (a == null)
					return null;
				if (t == boolean.class && a instanceof Boolean || t == char.class && a instanceof Character)
					out[i] = a;
				else if (a instanceof Number) {
					Number n = (Number) a;
					if (t == int.class)
						out[i] = n.intValue();
					else if (t == long.class)
						out[i] = n.longValue();
					else if (t == double.class)
						out[i] = n.doubleValue();
					else if (t == float.class)
						out[i] = n.floatValue();
					else if (t == short.class)
						out[i] = n.shortValue();
					else if (t == byte.class)
						out[i] = n.byteValue();
					else
						return null;
				} else
					return null;
			} else if (a == null || t.isInstance(a))
				out[i] = a;
			else if (t.isEnum() && a instanceof String) {
				Object constant = null;
				for (Object c : t.getEnumConstants()) {
					if (((Enum<?>) c).name().equals(a))
						constant = c;
				}
				if (constant == null)
					return null;
				out[i] = constant;
			} else
				return null;
		}
		return out;
	}

	private static Exception unwrap(InvocationTargetException e) {
		Throwable t = e.getCause();
		if (t instanceof Exception)
			return (Exception) t;
		if (t instanceof Error)
			throw (Error) t;
		return e;
	}
}
