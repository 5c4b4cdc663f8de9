// Stand-in for the BASIC runtime (not served by any registry): an options-menu entry.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
	public String title;
	public Drawable drawable;
	public String eventName;
	public boolean addToBar;
}
