// Stand-in for the BASIC runtime's File keywords (not served by any registry).
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

public class File {
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}
}
