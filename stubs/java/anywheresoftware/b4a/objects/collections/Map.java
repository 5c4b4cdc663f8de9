// Stand-in for the BASIC runtime's Map (not served by any registry): a wrapper over an insertion-ordered
// map; Get gives null for a missing key.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.objects.AbsObjectWrapper;

import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<Map.MyMap> {
	public static class MyMap extends LinkedHashMap<Object, Object> {
	}

	public void Initialize() {
		setObject(new MyMap());
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public void Put(Object key, Object value) {
		getObject().put(key, value);
	}
}
