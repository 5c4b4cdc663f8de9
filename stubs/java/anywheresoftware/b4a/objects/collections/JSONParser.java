// Stand-in for the BASIC runtime's JSONParser (not served by any registry): reads JSON text with
// Android's org.json; objects become Map.MyMap, nested arrays java.util.List, JSON null null.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	/** The next value of the text, which must be an array. */
	public List NextArray() throws JSONException {
		return toList(new JSONArray(tokener));
	}

	private static List toList(JSONArray a) throws JSONException {
		List l = new List();
		l.Initialize();
		for (int i = 0; i < a.length(); i++)
			l.Add(convert(a.get(i)));
		return l;
	}

	private static Object convert(Object o) throws JSONException {
		if (o instanceof JSONObject) {
			JSONObject jo = (JSONObject) o;
			Map m = new Map();
			m.Initialize();
			for (Iterator<String> it = jo.keys(); it.hasNext();) {
				String k = it.next();
				m.Put(k, convert(jo.get(k)));
			}
			return m.getObject();
		}
		if (o instanceof JSONArray)
			return toList((JSONArray) o).getObject();
		return o == JSONObject.NULL ? null : o;
	}
}
