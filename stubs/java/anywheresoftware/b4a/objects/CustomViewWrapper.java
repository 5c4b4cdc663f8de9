// Stand-in for the BASIC runtime's custom view support (not served by any registry).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class CustomViewWrapper {
	/** Puts view where the designer's base panel stood, with its position and size, and removes the base. */
	public static void replaceBaseWithView(PanelWrapper base, View view) {
		ViewGroup parent = (ViewGroup) base.getObject().getParent();
		int index = parent.indexOfChild(base.getObject());
		parent.removeViewAt(index);
		parent.addView(view, index, base.getObject().getLayoutParams());
	}
}
