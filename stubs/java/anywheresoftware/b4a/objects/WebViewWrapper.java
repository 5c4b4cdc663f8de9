// Stand-in for the BASIC runtime's WebView (not served by any registry): its OverrideUrl event
// answers whether the link is handled, PageFinished follows each loaded page.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new WebView(ba.context));
		super.innerInitialize(ba, eventName, true);
		getObject().setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return Boolean.TRUE.equals(ba.raiseEvent(getObject(), eventName + "_overrideurl", url));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				ba.raiseEvent(getObject(), eventName + "_pagefinished", url);
			}
		});
	}

	public void LoadUrl(String url) {
		getObject().loadUrl(url);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		getObject().getSettings().setJavaScriptEnabled(enabled);
	}

	public void setZoomEnabled(boolean enabled) {
		getObject().getSettings().setBuiltInZoomControls(enabled);
	}
}
