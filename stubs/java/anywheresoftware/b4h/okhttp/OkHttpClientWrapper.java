// Stand-in for the HTTP library's client wrapper (not served by any registry): only its request wrapper, handing on to okhttp3.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.objects.AbsObjectWrapper;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpClientWrapper {
	public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
		private byte[] data;
		private String contentType = "application/octet-stream";

		public void InitializePost2(String url, byte[] data) {
			setObject(new Request.Builder().url(url));
			this.data = data;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		/** The POST request with the data typed by the content type set last. */
		public Request build() {
			return getObject().post(RequestBody.create(data, MediaType.parse(contentType))).build();
		}
	}
}
