// Stand-in for the BASIC runtime's service helper (not served by any registry): starts services
// at once (the starter service has nothing to wait for) and hands the starting intent on.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public int AutomaticForegroundMode;
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean service) {
			return true;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
			context.startService(intent);
		}

		public static boolean startFromServiceCreate(BA processBA, boolean service) {
			return true;
		}

		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			BA.handler.post(r);
		}

		public static void removeWaitForLayout() {
		}

		/** The intent that started the service; a receiver's start carries its own intent as an extra. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			return iw;
		}
	}
}
