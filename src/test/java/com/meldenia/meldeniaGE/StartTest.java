/*
 * Tests startup. The splash shows the version and asks for a permission, and the service starts
 * once the permission is answered, even when it is denied. After 3000 ms the login step is shown,
 * and a recreated activity shows it again.
 */
package com.meldenia.meldeniaGE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashThenLoginAndServiceWhateverThePermissionAnswer() throws Exception {
		ActivityController<main> c = Device.launch(null);
		main m = c.get();
		assertEquals("1.12", m._lbversao.getText());
		assertEquals("android.permission.RECEIVE_WAP_PUSH", shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
		// No service starts before the permission is answered.
		assertEquals(0, Device.startServices());
		Device.answerPermission(m, false);
		assertEquals(1, Device.startServices());
		// During the splash the login layout is not loaded yet.
		assertNull(m._edtlogin.getObjectOrNull());
		Device.run(3000);
		assertNotNull(m.findViewById(m.getResources().getIdentifier("btlogin", "id", m.getPackageName())));
		assertEquals("1", main._panelaberto);
		assertEquals("Entrar", m._btlogin.getText());
		Device.stopServer();
	}

	@Test
	public void recreatedActivityShowsTheLoginStep() throws Exception {
		ActivityController<main> c = Device.launch(null);
		Device.answerPermission(c.get(), false);
		Device.run(3000);
		c.recreate();
		Device.run(50);
		// The recreated activity is a new instance, so it is read from main.mostCurrent.
		main m = main.mostCurrent;
		assertEquals("1", main._panelaberto);
		assertEquals("Entrar", m._btlogin.getText());
		Device.stopServer();
	}
}
