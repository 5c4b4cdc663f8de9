// Stand-in for the BASIC runtime's CanvasWrapper (not served by any registry): only its bitmap wrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.objects.AbsObjectWrapper;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize3(Bitmap bitmap) {
			setObject(bitmap);
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}
}
