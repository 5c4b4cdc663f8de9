/*
 * Tests the event menu, step "3", which is opened from a card's "Acessar evento" button. Each menu
 * button or icon loads a portal page into the WebView under a waiting dialog, and the home
 * controls return to step 3. A tracking link opens step 7, and the back key walks back through the
 * steps. Server calls are counted through the list Device.server records, and views are reached by
 * reflection on main's public fields.
 */
package com.meldenia.meldeniaGE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class EventMenuTest {
	ActivityController<main> c;
	main m;

	/**
	 * Logs in with "keep" checked and waits for the list step.
	 */
	void login() throws Exception {
		c = LoginTest.loginScreen();
		m = c.get();
		LoginTest.login(m, "ana", "segredo", true);
		Device.waitUntil(() -> "2".equals(main._panelaberto));
	}

	/**
	 * Opens the first event in the list and waits for step 3.
	 */
	void event() throws Exception {
		access(m._listaeventos.getObject()).performClick();
		Device.waitUntil(() -> "3".equals(main._panelaberto));
	}

	/**
	 * A depth-first search that returns the first Button whose text is "Acessar evento", or null
	 * if there is none.
	 */
	static Button access(View v) {
		if (v instanceof Button && "Acessar evento".contentEquals(((Button) v).getText()))
			return (Button) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = access(((ViewGroup) v).getChildAt(i));
			if (b != null)
				return b;
		}
		return null;
	}

	void click(String id) throws Exception {
		((View) ((ViewWrapper<?>) main.class.getField("_" + id).get(m)).getObject()).performClick();
	}

	static int count(String op) {
		// The "(" keeps one operation name from counting calls to a longer name that shares its
		// prefix.
		return (int) Device.server.calls().stream().filter(s -> s.startsWith(op + "(")).count();
	}

	void back(String step) {
		// The back key must be consumed and must not finish the activity. A null step skips the
		// step check.
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Device.run(10);
		if (step != null)
			assertEquals(step, main._panelaberto);
		assertFalse(m.isFinishing());
	}

	WebView web() {
		return m._browser.getObject();
	}

	@Test
	public void accessShowsNameLogoAndMenuBelowItAndSecondPressSendsNothing() throws Exception {
		login();
		int n = count("RetornaUMEvento");
		Button b = access(m._listaeventos.getObject());
		b.performClick();
		// While _carregandodados is true, the second click must not send a second RetornaUMEvento.
		assertTrue(webservices._carregandodados);
		b.performClick();
		Device.waitUntil(() -> "3".equals(main._panelaberto) && !webservices._carregandodados);
		Device.run(100);
		assertEquals(n + 1, count("RetornaUMEvento"));
		assertEquals("Festa", m._lbeventonome.getText());
		// The logo spans the full width with a 2:4 height, matching the 4 by 2 bitmap. For
		// example, w = 320 gives h = 160.
		int w = Common.PerXToCurrent(100, m.activityBA), h = w * 2 / 4;
		assertEquals(4, ((BitmapDrawable) m._imgeventologo.getObject().getDrawable()).getBitmap().getWidth());
		assertEquals(w + Common.DipToCurrent(2), m._imgeventologo.getWidth());
		assertEquals(h, m._imgeventologo.getHeight());
		// designer script: tops 10, 10, 10+p+10, 10+2(p+10) with p the right-hand buttons' height
		int d = Common.DipToCurrent(10), p = (int) (0.25 * w - 15 * Common.Density);
		// At density 1 and w = 320: h = 160 and p = (int)(80 - 15) = 65. The tops are then 170,
		// 170, 245 and 320.
		assertEquals(d + h, m._btseguircadastro.getTop());
		assertEquals(d + h, m._btpresentes.getTop());
		assertEquals(2 * d + p + h, m._btrastrear.getTop());
		assertEquals(3 * d + 2 * p + h, m._btestatisticas.getTop());
	}

	@Test
	public void menuButtonsLoadTheirPagesUnderAguardeAndHomeReturns() throws Exception {
		login();
		event();
		String home = "bthome";
		// Each entry gives a control, the step it opens and a page name. Step 9 sends the Cypher
		// as key1. The others send the event id as key1 and the user id as key2.
		for (String r : new String[] {"btseguircadastro 4 marcacao", "iconecadastro 4 marcacao", "btpresentes 5 favoritos",
				"iconepresentes 5 favoritos", "btrastrear 6 rastrear", "iconerastrear 6 rastrear", "btestatisticas 9 login"}) {
			String[] t = r.split(" ");
			click(t[0]);
			assertEquals(t[1], main._panelaberto);
			String u = main._urlsitema + "/portal_" + t[2] + ".aspx?key1=" + (t[1].equals("9") ? "CY7" : "EV1&key2=7");
			assertEquals(u, shadowOf(web()).getLastLoadedUrl());
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			// Finishing the page load must dismiss the waiting dialog.
			shadowOf(web()).getWebViewClient().onPageFinished(web(), u);
			assertFalse(d.isShowing());
			// The home control alternates, so lbhome is clicked first and bthome next.
			click(home = home.equals("bthome") ? "lbhome" : "bthome");
			assertEquals("3", main._panelaberto);
		}
	}

	@Test
	public void trackingLinkOpensStep7AndOtherLinksLoad() throws Exception {
		login();
		event();
		click("btrastrear");
		WebViewClient w = shadowOf(web()).getWebViewClient();
		// An ordinary URL is left to the WebView and the step stays at 6.
		assertFalse(w.shouldOverrideUrlLoading(web(), "https://a.example/b"));
		assertEquals("6", main._panelaberto);
		// An "r01:" link is handled by the app. It moves to step 7 and loads portal_rastro with
		// the bracketed value as key1.
		assertTrue(w.shouldOverrideUrlLoading(web(), "r01:x[K7]"));
		assertEquals("7", main._panelaberto);
		assertEquals(main._urlsitema + "/portal_rastro.aspx?key1=K7", shadowOf(web()).getLastLoadedUrl());
		// leaves no dialog showing for the next test
		shadowOf(web()).getWebViewClient().onPageFinished(web(), "");
	}

	@Test
	public void backFollowsTheTableAndResumeReshowsStepAndLogsInAgain() throws Exception {
		login();
		event();
		for (String b : new String[] {"btseguircadastro", "btpresentes", "btrastrear", "btestatisticas"}) {
			click(b);
			// Back from each menu page returns to step 3.
			back("3");
		}
		click("btrastrear");
		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "r01:x[K7]");
		back("6");
		back("3");
		int n = count("RetornaEventos");
		// Back from step 3 reloads the events, sending one RetornaEventos, and shows step 2. Back
		// at step 2 stays there.
		back(null);
		Device.waitUntil(() -> "2".equals(main._panelaberto));
		assertEquals(n + 1, count("RetornaEventos"));
		back("2");
		event();
		click("btpresentes");
		WebView v = web();
		int l = count("ExecutaLogin");
		c.pause();
		c.resume();
		Device.run(10);
		// After a pause and resume, the WebView is a new instance that reloads the last URL. A
		// fresh ExecutaLogin then brings the app back to step 2.
		assertNotSame(v, web());
		assertEquals(shadowOf(v).getLastLoadedUrl(), shadowOf(web()).getLastLoadedUrl());
		Device.waitUntil(() -> count("ExecutaLogin") == l + 1 && "2".equals(main._panelaberto));
	}
}
