// Stand-in for the BASIC runtime's DateTime keywords (not served by any registry).
package anywheresoftware.b4a.keywords;

public class DateTime {
	public static long getNow() {
		return System.currentTimeMillis();
	}
}
