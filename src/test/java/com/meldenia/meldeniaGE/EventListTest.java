/*
 * Robolectric tests of the event list step, reached once a login leaves main._panelaberto at "2".
 * They check that each event gets one card, in order, and that refresh sends exactly one event
 * query. They also check that the logout dialog clears the stored login only when it is confirmed.
 * Stored values are read back from the encrypted key-value store with the same password the app
 * uses.
 */
package com.meldenia.meldeniaGE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class EventListTest {
	/**
	 * Logs in without keeping the login and blocks until the list step is shown.
	 */
	static main login(String user, String pass) throws Exception {
		main m = LoginTest.loginScreen().get();
		LoginTest.login(m, user, pass, false);
		Device.waitUntil(() -> "2".equals(main._panelaberto));
		return m;
	}

	static ViewGroup list(main m) {
		// The cards are the children of the list's inner panel.
		return m._listaeventos.getPanel().getObject();
	}

	static ViewGroup card(main m, int i) {
		// Each list child is a CardView whose first child holds the card's views.
		return (ViewGroup) ((CardView) list(m).getChildAt(i)).getChildAt(0);
	}

	static Object kv(main m, String k) throws Exception {
		return m._kvs._getencryptedobject(k, "KVS_PASSWORD");
	}

	@Test
	public void oneCardPerEventInOrderAndRefreshReloads() throws Exception {
		main m = login("ana", "segredo");
		assertEquals(2, list(m).getChildCount());
		ViewGroup c = card(m, 0);
		// A card with a logo has three children: the image, the name and the access button. The
		// logo bitmap is 4 by 2.
		Bitmap b = ((BitmapDrawable) ((ImageView) c.getChildAt(0)).getDrawable()).getBitmap();
		assertEquals(4, b.getWidth());
		assertEquals(2, b.getHeight());
		assertEquals("Festa", ((TextView) c.getChildAt(1)).getText().toString());
		assertEquals("Acessar evento", ((Button) c.getChildAt(2)).getText().toString());
		// The access button's tag packs the event id in brackets and the name in braces.
		assertEquals("[EV1]{Festa}", c.getChildAt(2).getTag());
		c = card(m, 1);
		// The second event has no logo, so its card holds only the name and the button.
		assertEquals(2, c.getChildCount());
		assertEquals("Congresso", ((TextView) c.getChildAt(0)).getText().toString());
		assertEquals("Acessar evento", ((Button) c.getChildAt(1)).getText().toString());
		assertEquals("[EV2]{Congresso}", c.getChildAt(1).getTag());
		// The call count before the click lets the sublist hold only the calls made by refresh.
		int n = Device.server.calls().size();
		m._btrefresh.getObject().performClick();
		Device.waitUntil(() -> httputils2service._pendingjobs == 0);
		List<String> calls = Device.server.calls();
		// Refresh queries the events of client 2, which is the ClienteID stored at login.
		assertEquals(List.of("RetornaEventos(2)"), calls.subList(n, calls.size()));
		assertEquals(2, list(m).getChildCount());
	}

	@Test
	public void noEventsGivesEmptyListAndRefreshWithoutClientSendsNothing() throws Exception {
		main m = login("bruno", "senha2");
		assertEquals(0, list(m).getChildCount());
		// With ClienteID set to 0, refresh must not submit. _submitjob increments _pendingjobs at
		// once, so checking right after the click is enough.
		m._kvs._putencyptedobject("ClienteID", 0, "KVS_PASSWORD");
		m._btrefresh.getObject().performClick();
		assertEquals(0, httputils2service._pendingjobs);
	}

	static AlertDialog logout(main m, int button) {
		// Returns the dialog captured by the queued runnable. That runnable presses the given
		// button while Msgbox2 waits.
		AlertDialog[] d = new AlertDialog[1];
		// Msgbox2 waits for an answer, so the click is queued first
		new Handler(Looper.getMainLooper()).post(() -> {
			d[0] = ShadowAlertDialog.getLatestAlertDialog();
			d[0].getButton(button).performClick();
		});
		m._btlogout.getObject().performClick();
		return d[0];
	}

	@Test
	public void logoutAsksAndOnlySimClearsTheLogin() throws Exception {
		main m = login("ana", "segredo");
		// Declining must leave the step, the cards and all stored login values unchanged.
		AlertDialog d = logout(m, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Deseja encerrar a conexão deste usuário?", shadowOf(d).getMessage().toString());
		assertEquals("Sim", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Não", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("2", main._panelaberto);
		assertEquals(2, list(m).getChildCount());
		assertEquals("ana", kv(m, "Login"));
		assertEquals("2", kv(m, "ClienteID"));
		assertEquals("7", kv(m, "UsuarioID"));
		assertEquals("CY7", kv(m, "Cypher"));
		// Confirming returns to step "1". It stores "" for Login and 0 for each id and the Cypher.
		logout(m, AlertDialog.BUTTON_POSITIVE);
		assertEquals("1", main._panelaberto);
		assertTrue(m._btlogin.getObject().isAttachedToWindow());
		assertEquals("", kv(m, "Login"));
		for (String k : new String[] {"ClienteID", "UsuarioID", "Cypher"})
			assertEquals(0, kv(m, k));
	}
}
