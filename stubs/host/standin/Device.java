// Stand-in for the device (the host's part and no more), over Robolectric: runs the main thread's
// queue and clock, answers the permission dialog, starts the services the app asks for and prints
// the views on screen. Launcher and tests share it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import com.meldenia.meldeniaGE.main;
import com.meldenia.meldeniaGE.servicenotification;
import com.meldenia.meldeniaGE.webservices;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class Device {
	public static SoapServer server;
	static ServiceController<servicenotification> service;

	/** A fresh process: the modules' statics as a new process has them, the web service on this machine. */
	public static ActivityController<main> launch(String dataPath) throws Exception {
		for (String f : new String[] {"processBA", "mostCurrent", "previousOne"})
			main.class.getField(f).set(null, null);
		servicenotification.processBA = null;
		service = null;
		for (String f : new String[] {"isFirst", "processGlobalsRun", "afterFirstLayout"}) {
			java.lang.reflect.Field fl = main.class.getDeclaredField(f);
			fl.setAccessible(true);
			fl.set(null, f.equals("isFirst"));
		}
		BA.handler = new Handler(Looper.getMainLooper());
		// a progress dialog an earlier test left open belongs to a dead window
		java.lang.reflect.Field pd = anywheresoftware.b4a.keywords.Common.class.getDeclaredField("progressDialog");
		pd.setAccessible(true);
		pd.set(null, null);
		if (server == null)
			server = SoapServer.start(dataPath);
		main.initializeProcessGlobals();
		webservices._posturl = server.url();
		servicenotification._posturl = server.url();
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		run(50);
		return c;
	}

	public static void stopServer() {
		if (server != null)
			server.stop();
		server = null;
	}

	/** Runs the main thread's queue for ms of clock time. */
	public static void run(long ms) {
		for (long t = 0; t < ms; t += 5)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread's queue until done holds (answers from the web service come on other threads). */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			run(5);
			Thread.sleep(5);
		}
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	public static void answerPermission(Activity a, boolean granted) {
		String[] p = shadowOf(a).getLastRequestedPermission().requestedPermissions;
		if (granted)
			shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(p);
		a.onRequestPermissionsResult(1, p, new int[] {granted ? 0 : -1});
		run(10);
	}

	/** Starts each service the app asked for since the last call; returns how many. */
	public static int startServices() {
		int n = 0;
		Intent i;
		while ((i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (service == null)
				service = Robolectric.buildService(servicenotification.class, i).create();
			service.withIntent(i).startCommand(0, n++);
		}
		return n;
	}

	public static void print(View v, String indent) {
		String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
		if (v instanceof ViewGroup && !(v instanceof android.webkit.WebView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
