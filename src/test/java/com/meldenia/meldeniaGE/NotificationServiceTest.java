/*
 * Tests the notification service. After login it queries RetornaListaNotificacao with the client
 * and user ids and posts one notification per arrival. It reschedules itself with one alarm about
 * two minutes ahead, whose broadcast starts it again. The alarm is rescheduled even when the list
 * is empty, the server is down or the task is removed.
 */
package com.meldenia.meldeniaGE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	main m;
	ShadowAlarmManager am;
	ShadowNotificationManager nm;

	List<String> calls() {
		return Device.server.calls();
	}

	/**
	 * Returns the call count taken before the permission answer, so a test can check that nothing
	 * is sent before login.
	 */
	int launch() throws Exception {
		m = Device.launch(null).get();
		am = shadowOf((AlarmManager) m.getSystemService(Context.ALARM_SERVICE));
		nm = shadowOf((NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE));
		int n = calls().size();
		Device.answerPermission(m, true);
		Device.startServices();
		Device.run(3000);
		return n;
	}

	void login(String u, String p) throws Exception {
		LoginTest.login(m, u, p, false);
		Device.waitUntil(() -> "2".equals(main._panelaberto));
	}

	// the next start: one alarm about 2 minutes ahead whose broadcast reaches the service's receiver
	Intent nextAlarm() throws Exception {
		Device.waitUntil(() -> am.peekNextScheduledAlarm() != null);
		assertEquals(1, am.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm a = am.getNextScheduledAlarm();
		// The alarm must fall within 5 s of 120000 ms from now.
		assertEquals(120000, a.getTriggerAtMs() - System.currentTimeMillis(), 5000);
		Intent i = shadowOf(a.operation).getSavedIntent();
		assertEquals(servicenotification.servicenotification_BR.class.getName(), i.getComponent().getClassName());
		return i;
	}

	void fire(Intent i) {
		// Delivers the alarm's broadcast straight to the receiver, which must start exactly one
		// service.
		new servicenotification.servicenotification_BR().onReceive(m, i);
		assertEquals(1, Device.startServices());
	}

	@Test
	public void arrivalsNotifiedThenAlarmStartsServiceAgain() throws Exception {
		launch();
		login("ana", "segredo");
		assertTrue(Device.startServices() > 0);
		Device.waitUntil(() -> nm.size() == 2);
		assertEquals("RetornaListaNotificacao(2,7)", calls().get(calls().size() - 1));
		// Each notification uses the same number as both its tag and its id, here "11" and 11.
		Notification a = nm.getNotification("11", 11);
		assertEquals("Ana CHEGOU!", a.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Ana acaba de chegar em Festa", a.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Beto CHEGOU!", nm.getNotification("12", 12).extras.getString(Notification.EXTRA_TITLE));
		Intent i = nextAlarm();
		int n = calls().size();
		fire(i);
		Device.waitUntil(() -> calls().size() > n);
		assertEquals("RetornaListaNotificacao(2,7)", calls().get(n));
	}

	@Test
	public void noClientEmptyListFailureAndTaskRemoved() throws Exception {
		int n = launch();
		// No query is sent before a login stores a client.
		assertEquals(n, calls().size());
		login("bruno", "senha2");
		Device.startServices();
		Intent i = nextAlarm();
		// Client 3 with user 8 gets an empty list, so no notification is posted.
		assertEquals("RetornaListaNotificacao(3,8)", calls().get(calls().size() - 1));
		assertEquals(0, nm.size());
		Device.stopServer();
		// With the server stopped, the failed query still leads to a new alarm, and so does
		// removing the task.
		fire(i);
		nextAlarm();
		servicenotification.mostCurrent.onTaskRemoved(null);
		nextAlarm();
	}
}
