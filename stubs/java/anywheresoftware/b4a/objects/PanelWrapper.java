// Stand-in for the BASIC runtime's Panel (not served by any registry): a view group with absolute
// positions that designer layouts load into.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected ViewGroup createView(Context context) {
		return new BALayout(context);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void LoadLayout(String name, BA ba) throws Exception {
		LayoutBuilder.loadLayout(getObject(), name, getWidth(), getHeight(), ba);
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	public void RemoveViewAt(int index) {
		getObject().removeViewAt(index);
	}
}
