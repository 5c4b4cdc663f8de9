// Stand-in for the BASIC runtime's keywords (not served by any registry): constants, conversions,
// logging, screen units, dialogs, services and Wait For.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@SuppressWarnings("deprecation")
public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	static ProgressDialog progressDialog;

	public interface DesignerCustomView {
		void _initialize(BA ba, Object Component, String EventName);
		void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
	}

	public static class Colors {
		public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000, Transparent = 0;
		public static int ARGB(int a, int r, int g, int b) {
			return (a << 24) | (r << 16) | (g << 8) | b;
		}
		public static int RGB(int r, int g, int b) {
			return ARGB(255, r, g, b);
		}
	}

	public static class Gravity {
		public static final int LEFT = android.view.Gravity.LEFT, FILL = android.view.Gravity.FILL;
	}

	public static class Typeface {
		public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL,
				NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	public static void LogImpl(String id, String text, int color) {
		Log.i("B4A", text);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	static BALayout layout(BA ba) {
		return ba.vg != null ? ba.vg : ba.sharedProcessBA.activityBA.get().vg;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * layout(ba).getWidth());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * layout(ba).getHeight());
	}

	public static Object Sender(BA ba) {
		return ba.sharedProcessBA.sender;
	}

	static Context activityContext(BA ba) {
		return ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity;
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(activityContext(ba), "", text, true, cancelable);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	/** Shows a dialog and returns the DialogResponse of the button pressed, once it is pressed. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(activityContext(ba)).setTitle(title).setMessage(message).setCancelable(false);
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		AlertDialog d = b.show();
		Msgbox.waitForDialog(d);
		return result[0];
	}

	static Class<?> module(Object service) throws ClassNotFoundException {
		if (service instanceof Class)
			return (Class<?>) service;
		return Class.forName(BA.packageName + "." + ((String) service).toLowerCase(BA.cul));
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.startService(new Intent(ba.context, module(service)));
	}

	/** Sets an alarm at time whose broadcast reaches the service's receiver, which starts it. */
	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) throws ClassNotFoundException {
		Class<?> cls = module(service);
		Intent i = new Intent(ba.context, Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR"));
		PendingIntent pi = PendingIntent.getBroadcast(ba.context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE)).set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}
}
