// Stand-in for the notification builder library (not served by any registry): builds and posts an android.app.Notification.
package barxdroid.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class NotificationBuilder {
	public static final String CHANNEL_ID = "default";
	private Notification.Builder nb;
	private Context context;
	private String tag;
	private int defaults;

	public void Initialize(BA ba) {
		context = ba.context;
		nb = new Notification.Builder(context, CHANNEL_ID);
		tag = null;
		defaults = 0;
	}

	public void setSmallIcon(String drawableName) {
		int id = context.getResources().getIdentifier(drawableName, "drawable", BA.packageName);
		nb.setSmallIcon(id != 0 ? id : android.R.drawable.sym_def_app_icon);
	}

	public void setTicker(String text) { nb.setTicker(text); }
	public void setTag(String tag) { this.tag = tag; }
	public void setOnGoingEvent(boolean ongoing) { nb.setOngoing(ongoing); }
	public void setContentTitle(String text) { nb.setContentTitle(text); }
	public void setContentText(String text) { nb.setContentText(text); }
	public void setContentInfo(String text) { nb.setSubText(text); }
	public void setAutoCancel(boolean value) { nb.setAutoCancel(value); }
	public void setDefaultSound(boolean value) { flag(Notification.DEFAULT_SOUND, value); }
	public void setDefaultVibrate(boolean value) { flag(Notification.DEFAULT_VIBRATE, value); }
	public void setDefaultLight(boolean value) { flag(Notification.DEFAULT_LIGHTS, value); }

	private void flag(int f, boolean on) {
		defaults = on ? defaults | f : defaults & ~f;
	}

	/** Posts the notification under (tag, id), creating the channel when missing. */
	public void Notify(BA ba, int id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm.getNotificationChannel(CHANNEL_ID) == null)
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
		nb.setDefaults(defaults);
		nm.notify(tag, id, nb.build());
	}
}
