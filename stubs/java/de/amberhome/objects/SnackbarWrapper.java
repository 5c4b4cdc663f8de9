// Stand-in for the snackbar library's wrapper (not served by any registry): a text bar shown at the bottom of the window for a while.
package de.amberhome.objects;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class SnackbarWrapper {
	public final int DURATION_LONG = 2750;
	private View parent;
	private TextView bar;
	private int duration;

	public void Initialize(BA ba, String eventName, View parent, String text, int duration) {
		this.parent = parent;
		this.duration = duration;
		bar = new TextView(parent.getContext());
		bar.setText(text);
		bar.setTextColor(Color.WHITE);
		bar.setBackgroundColor(0xFF323232);
		int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
		bar.setPadding(pad, pad, pad, pad);
	}

	public TextView getView() {
		return bar;
	}

	/** Adds the bar at the bottom of the window's content view (the parent itself when detached); it removes itself after the duration. */
	public void Show() {
		View content = parent.getRootView().findViewById(android.R.id.content);
		ViewGroup host = content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) parent;
		if (bar.getParent() != null)
			((ViewGroup) bar.getParent()).removeView(bar);
		host.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		if (duration > 0)
			bar.postDelayed(() -> {
				if (bar.getParent() != null)
					((ViewGroup) bar.getParent()).removeView(bar);
			}, duration);
	}
}
