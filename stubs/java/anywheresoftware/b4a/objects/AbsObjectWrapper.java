// Stand-in for the BASIC runtime (not served by any registry): the base of every wrapper, holding
// the wrapped object.
package anywheresoftware.b4a.objects;

public class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}
}
