// Stand-in for the notification builder library's big text style (not served by any registry), over Notification.BigTextStyle.
package barxdroid.NotificationBuilder;

import android.app.Notification;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.AbsObjectWrapper;

public class NotificationBigTextStyle extends AbsObjectWrapper<Notification.BigTextStyle> {
	public void Initialize(BA ba) { setObject(new Notification.BigTextStyle()); }
	public void setBigText(String text) { getObject().bigText(text); }
	public void setBigContentTitle(String title) { getObject().setBigContentTitle(title); }
	public void setSummaryText(String text) { getObject().setSummaryText(text); }
}
