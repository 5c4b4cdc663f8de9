// Stand-in for the BASIC runtime's view wrapper (not served by any registry): position and size
// through the absolute layout's params, common properties, and the click event.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;

	public void Initialize(BA ba, String EventName) {
		innerInitialize(ba, EventName.toLowerCase(BA.cul), false);
	}

	protected T createView(Context context) {
		return null;
	}

	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		this.ba = ba;
		if (!keepOldObject)
			setObject(createView(ba.context));
		// This stub hooks only the click event, while the real runtime also raises long-click
		// events for views.
		if (eventName.length() > 0 && ba.subExists(eventName + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		}
	}

	AbsoluteLayout.LayoutParams absolute() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof AbsoluteLayout.LayoutParams ? (AbsoluteLayout.LayoutParams) lp : null;
	}

	void changed() {
		getObject().requestLayout();
	}

	public int getLeft() {
		return absolute() != null ? absolute().x : getObject().getLeft();
	}

	public void setLeft(int left) {
		if (absolute() != null) {
			absolute().x = left;
			changed();
		}
	}

	public int getTop() {
		return absolute() != null ? absolute().y : getObject().getTop();
	}

	public void setTop(int top) {
		if (absolute() != null) {
			absolute().y = top;
			changed();
		}
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null)
			getObject().setLayoutParams(lp = new ViewGroup.LayoutParams(width, -2));
		lp.width = width;
		changed();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null)
			getObject().setLayoutParams(lp = new ViewGroup.LayoutParams(-2, height));
		lp.height = height;
		changed();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setPadding(int[] padding) {
		getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
	}
}
