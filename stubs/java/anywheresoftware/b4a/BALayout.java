// Stand-in for the BASIC runtime (not served by any registry): the absolute x/y/width/height layout
// that activities and panels use.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.keywords.Common;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
	public BALayout(Context context) {
		super(context);
	}

	public BALayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setDeviceScale(float scale) {
		Common.Density = scale;
	}

	public static class LayoutParams extends AbsoluteLayout.LayoutParams {
		public LayoutParams(int left, int top, int width, int height) {
			super(width, height, left, top);
		}
	}
}
