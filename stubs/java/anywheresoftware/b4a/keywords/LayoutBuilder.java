// Stand-in for the BASIC runtime's layout loader (not served by any registry): inflates the
// designer layout res/layout/<name>.xml into a panel, binds each view with an id to the module's
// "_<id>" field (hooking its events under the id), then runs designerscripts.LS_<name>.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

@SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
public class LayoutBuilder {
	static double scaleRate, screenScale;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;
	}

	public static void loadLayout(ViewGroup parent, String name, int width, int height, BA ba) throws Exception {
		name = name.toLowerCase(BA.cul).replace(".bal", "");
		// The real runtime reads the layout from the <name>.bal file in the assets, but this stub
		// lowercases the name, drops ".bal" and looks it up as an Android layout resource. A
		// missing resource gives id 0, which inflate rejects with Resources.NotFoundException.
		int id = ba.context.getResources().getIdentifier(name, "layout", BA.packageName);
		int first = parent.getChildCount();
		LayoutInflater.from(ba.context).inflate(id, parent, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (int i = first; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), views, ba, ba.activity);
		// Auto scale as the designer does it: 1 + rate * (screen size against a 320 x 480 dip screen - 1).
		screenScale = (width + height) / Common.Density / (320 + 480) - 1;
		Class.forName(BA.packageName + ".designerscripts.LS_" + name).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, Common.Density);
	}

	static void bind(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views, BA ba, Object module) throws Exception {
		if (v.getId() != View.NO_ID) {
			String id = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			Field f = null;
			try {
				f = module == null ? null : module.getClass().getField("_" + id);
			} catch (NoSuchFieldException e) {
			}
			ViewWrapper vw = f == null ? new ViewWrapper() : (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
			vw.setObject(v);
			vw.innerInitialize(ba, id, true);
			if (f != null)
				f.set(module, vw);
			ViewWrapperAndAnchor wa = new ViewWrapperAndAnchor();
			wa.vw = vw;
			views.put(id, wa);
		}
		if (v instanceof ViewGroup && !(v instanceof android.webkit.WebView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), views, ba, module);
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double s = 1 + scaleRate * screenScale;
		for (ViewWrapperAndAnchor wa : views.values()) {
			View v = (View) wa.vw.getObject();
			if (v.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
				AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
				lp.x = (int) (lp.x * s);
				lp.y = (int) (lp.y * s);
				if (lp.width > 0)
					lp.width = (int) (lp.width * s);
				if (lp.height > 0)
					lp.height = (int) (lp.height * s);
			}
			if (v instanceof TextView)
				((TextView) v).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * s));
		}
	}
}
