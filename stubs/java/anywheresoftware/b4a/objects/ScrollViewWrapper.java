// Stand-in for the BASIC runtime's ScrollView (not served by any registry): a vertical scroll
// view whose single child is its inner panel.
package anywheresoftware.b4a.objects;

import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public PanelWrapper getPanel() {
		if (getObject().getChildCount() == 0)
			getObject().addView(new BALayout(getObject().getContext()), new ScrollView.LayoutParams(getWidth(), getHeight()));
		PanelWrapper p = new PanelWrapper();
		p.setObject((BALayout) getObject().getChildAt(0));
		return p;
	}
}
