// Stand-in for the BASIC runtime (not served by any registry): modal dialogs. A modal dialog keeps
// the main thread's queue running in a nested loop until it is closed.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	static Dialog current;

	public static void dismiss(boolean closeAll) {
		if (current != null && current.isShowing())
			current.dismiss();
	}

	public static void waitForDialog(Dialog d) {
		current = d;
		try {
			MessageQueue q = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (d.isShowing()) {
				Message m = (Message) next.invoke(q);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			current = null;
		}
	}
}
