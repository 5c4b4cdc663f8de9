// Stand-in for the BASIC runtime's BA class (not served by any registry): holds a module's subs and
// raises events on them by name, keeps the sender, the pause flag and the Wait For registrations.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Locale cul = Locale.US;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static String packageName;

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	public final String className;
	public HashMap<String, Method> htSubs;
	public Service service;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public Object sender;
		public boolean isActivityPaused = true;
		public Exception lastException;
		final HashMap<String, ArrayList<Object[]>> waitFor = new HashMap<String, ArrayList<Object[]>>();
		final ArrayList<Runnable> whenResumed = new ArrayList<Runnable>();
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		applicationContext = context.getApplicationContext();
		packageName = applicationContext.getPackageName();
	}

	/** Indexes the module's subs ("_name" methods) by their lower-case name without the underscore. */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		BA ba = processBA != null ? processBA : this;
		return ba.htSubs != null && ba.htSubs.containsKey(sub.toLowerCase(cul));
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
		while (!value && !sharedProcessBA.whenResumed.isEmpty())
			handler.post(sharedProcessBA.whenResumed.remove(0));
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.isActivityPaused;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Calls the module's sub named event (lower case) with params; a Wait For registered for the
	 * event takes it instead. While the activity is paused only allowDuringPause events run.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		if (processBA != null)
			return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
		event = event.toLowerCase(cul);
		ArrayList<Object[]> waiting = sharedProcessBA.waitFor.get(event);
		if (waiting != null) {
			for (Object[] w : waiting) {
				if (w[1] == null || w[1] == sender) {
					waiting.remove(w);
					try {
						((ResumableSub) w[0]).resume(this, params);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					return null;
				}
			}
		}
		if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
			LogInfo("ignoring event: " + event);
			return null;
		}
		Method m = htSubs == null ? null : htSubs.get(event);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		Object oldSender = sharedProcessBA.sender;
		sharedProcessBA.sender = sender;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			sharedProcessBA.sender = oldSender;
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int TaskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
			}
		});
	}

	/** Raises the event now, or once the module is resumed while it is paused. */
	public void raiseEventWhenResumed(final String event, final Object... params) {
		Runnable r = new Runnable() {
			public void run() {
				raiseEvent2(null, true, event, true, params);
			}
		};
		if (isActivityPaused())
			sharedProcessBA.whenResumed.add(r);
		else
			r.run();
	}

	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		ArrayList<Object[]> l = sharedProcessBA.waitFor.get(event.toLowerCase(cul));
		if (l == null)
			sharedProcessBA.waitFor.put(event.toLowerCase(cul), l = new ArrayList<Object[]>());
		l.add(new Object[] {rs, senderFilter});
	}

	public static abstract class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(double d) {
		return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o).trim());
	}

	/** Index of the first value equal to o; numbers are compared by value, text by content. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (o instanceof Number && values[i] instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) values[i]).doubleValue())
					return i;
			} else if (String.valueOf(o).equals(String.valueOf(values[i])))
				return i;
		}
		return -1;
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Version { float value(); }
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ActivityObject { }
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Hide { }
}
