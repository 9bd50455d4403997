// Stand-in for the B4J runtime's ObjectWrapper: a B4X type that holds one Java object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
	T getObject();

	T getObjectOrNull();

	void setObject(T object);
}
