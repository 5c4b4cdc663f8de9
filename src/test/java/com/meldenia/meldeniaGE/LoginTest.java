/*
 * Tests the login step. A kept login is stored encrypted and loads the events. A stored kept login
 * logs in by itself after the splash in a new process. An empty field sends nothing, and a wrong
 * password resets the stored values. Helpers drive the login form and read the last snackbar.
 */
package com.meldenia.meldeniaGE;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	static final String K = "KVS_PASSWORD";

	/**
	 * Launches main, grants the permission, starts the queued services and runs 3000 ms so the
	 * splash gives way to the login step.
	 */
	static ActivityController<main> loginScreen() throws Exception {
		ActivityController<main> c = Device.launch(null);
		Device.answerPermission(c.get(), true);
		Device.startServices();
		Device.run(3000);
		return c;
	}

	static void login(main m, String user, String pass, boolean keep) {
		m._edtlogin.setText(user);
		m._edtsenha.setText(pass);
		m._ckmanter.setChecked(keep);
		m._btlogin.getObject().performClick();
	}

	static long calls(String op) {
		// The prefix includes any arguments given, so "ExecutaLogin(ana,segredo)" counts only that
		// exact login.
		return Device.server.calls().stream().filter(c -> c.startsWith(op)).count();
	}

	static void snack(main m, String text, int color) {
		ViewGroup c = m.findViewById(android.R.id.content);
		// The snackbar is taken as the last child added to the content view. Its text and
		// background color are checked.
		TextView bar = (TextView) c.getChildAt(c.getChildCount() - 1);
		assertEquals(text, bar.getText().toString());
		assertEquals(color, ((ColorDrawable) bar.getBackground()).getColor());
	}

	static void cleared(main m) {
		assertEquals("", m._edtlogin.getText());
		assertEquals("", m._edtsenha.getText());
	}

	@Test
	public void keptLoginIsStoredEncryptedAndLoadsEvents() throws Exception {
		main m = loginScreen().get();
		long ev = calls("RetornaEventos(2)");
		login(m, "ana", "segredo", true);
		Device.waitUntil(() -> "2".equals(main._panelaberto));
		snack(m, "Login realizado com sucesso!", 0xFF000000);
		cleared(m);
		String[] keys = {"Login", "Senha", "ClienteID", "UsuarioID", "Cypher", "Manter"};
		String[] want = {"ana", "segredo", "2", "7", "CY7", "S"};
		// Login, password, ids, Cypher and "S" for Manter are each readable back with the store
		// password.
		for (int i = 0; i < keys.length; i++)
			assertEquals(want[i], m._kvs._getencryptedobject(keys[i], K));
		assertEquals(ev + 1, calls("RetornaEventos(2)"));
		// Exactly one service is started after the login.
		assertEquals(1, Device.startServices());
		byte[] f = Files.readAllBytes(Path.of(m.getFilesDir().getPath(), "organizerstore"));
		// ISO-8859-1 maps each byte to one char, so a plain-text password in the file would show
		// up in this string.
		assertFalse(new String(f, "ISO-8859-1").contains("segredo"));
	}

	@Test
	public void keptLoginLogsInAfterSplashInANewProcess() throws Exception {
		main m = loginScreen().get();
		m._kvs._putencyptedobject("Login", "ana", K);
		m._kvs._putencyptedobject("Senha", "segredo", K);
		m._kvs._putencyptedobject("Manter", "S", K);
		long n = calls("ExecutaLogin(ana,segredo)");
		m = Device.launch(null).get();
		assertEquals("1.12", m._lbversao.getText());
		// Activity_Resume sends one login; the splash's end sends the second
		Device.run(3000);
		// Waits for two logins and then for all jobs to finish before checking the step.
		Device.waitUntil(() -> calls("ExecutaLogin(ana,segredo)") == n + 2 && httputils2service._pendingjobs == 0);
		assertEquals("2", main._panelaberto);
		// The login layout is never loaded, so the field wrapper holds no view.
		assertNull(m._edtlogin.getObjectOrNull());
	}

	@Test
	public void wrongPasswordResetsAndEmptyFieldSendsNothing() throws Exception {
		main m = loginScreen().get();
		// An empty login or a password of only spaces submits no job.
		login(m, "", "segredo", false);
		login(m, "ana", "  ", false);
		assertEquals(0, httputils2service._pendingjobs);
		m._kvs._putencyptedobject("Login", "ana", K);
		m._kvs._putencyptedobject("Manter", "S", K);
		login(m, "ana", "errada", false);
		Device.waitUntil(() -> calls("ExecutaLogin(ana,errada)") > 0 && httputils2service._pendingjobs == 0);
		// A wrong password shows a red snackbar and clears both fields. It stores "" for Login, 0
		// for ClienteID and "N" for Manter, and stays on step 1.
		snack(m, "Login ou senha inválidos", 0xFFFF0000);
		cleared(m);
		assertEquals("", m._kvs._getencryptedobject("Login", K));
		assertEquals(0, m._kvs._getencryptedobject("ClienteID", K));
		assertEquals("N", m._kvs._getencryptedobject("Manter", K));
		assertEquals("1", main._panelaberto);
		assertNotNull(m.findViewById(m.getResources().getIdentifier("btlogin", "id", m.getPackageName())));
	}
}
