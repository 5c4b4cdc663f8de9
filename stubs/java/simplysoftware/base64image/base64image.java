// Stand-in for a base64-image library of the BASIC dialect (not served by any registry): turns base64
// text into a bitmap.
package simplysoftware.base64image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class base64image {
	public CanvasWrapper.BitmapWrapper _decodetoimage(String base64) {
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bmp == null)
			throw new RuntimeException("Not an image: " + base64);
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.Initialize3(bmp);
		return bw;
	}
}
