/*
 * Checks the card view and notification badge wrappers, each built once in code and once through
 * designer creation inside a 200 by 100 panel on main's activity. For cards, the designer adds the
 * view inside the base panel, filling it. For badges, the designer puts the view in the base
 * panel's place and the base panel is detached. Shared helpers then verify the same properties on
 * both instances.
 */
package com.meldenia.meldeniaGE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.talnorix.mscardview.CardViewWrapper;

import de.torviro.NotificationBadgeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
	main m;

	PanelWrapper base() throws Exception {
		// Adds a panel at left 10, top 20, 200 wide and 100 high, to host the designer-made views.
		m = Device.launch(null).get();
		PanelWrapper base = new PanelWrapper();
		base.Initialize(m.activityBA, "");
		m._activity.AddView(base.getObject(), 10, 20, 200, 100);
		return base;
	}

	@Test
	public void cardViewInCodeAndByDesigner() throws Exception {
		PanelWrapper base = base();
		CardViewWrapper c = new CardViewWrapper();
		c.Initialize(m.activityBA, "cv");
		card(c);
		CardViewWrapper d = new CardViewWrapper();
		d._initialize(m.activityBA, null, "cv");
		d.DesignerCreateView(base, new LabelWrapper(), new Map());
		card(d);
		// The designer-made card sits inside the base panel at 0,0 and fills its 200 by 100 size.
		assertSame(base.getObject(), d.getObject().getParent());
		assertArrayEquals(new int[] {0, 0, 200, 100}, new int[] {d.getLeft(), d.getTop(), d.getWidth(), d.getHeight()});
	}

	void card(CardViewWrapper c) {
		c.setElevation(4);
		c.setMaxElevation(8);
		c.setRadius(6);
		c.setContentPadding(1, 2, 3, 4);
		CardView v = c.getObject();
		// The card holds exactly one child, the BALayout the wrapper exposes as its panel.
		// Elevation, radius and content padding pass straight to the CardView.
		assertEquals(1, v.getChildCount());
		assertSame(v.getChildAt(0), c.getPanel().getObject());
		assertEquals(BALayout.class, v.getChildAt(0).getClass());
		assertArrayEquals(new float[] {4, 8, 6}, new float[] {v.getCardElevation(), v.getMaxCardElevation(), v.getRadius()}, 0);
		assertArrayEquals(new int[] {1, 2, 3, 4}, new int[] {v.getContentPaddingLeft(), v.getContentPaddingTop(), v.getContentPaddingRight(), v.getContentPaddingBottom()});
	}

	@Test
	public void badgeInCodeAndByDesigner() throws Exception {
		PanelWrapper base = base();
		NotificationBadgeWrapper b = new NotificationBadgeWrapper();
		b.Initialize(m.activityBA, "badge");
		badge(b);
		ViewGroup root = m._activity.getObject();
		int i = root.indexOfChild(base.getObject());
		ViewGroup.LayoutParams lp = base.getObject().getLayoutParams();
		NotificationBadgeWrapper d = new NotificationBadgeWrapper();
		d._initialize(m.activityBA, null, "badge");
		d.DesignerCreateView(base, new LabelWrapper(), new Map());
		// The badge takes the base panel's index and keeps the same LayoutParams object, and the
		// base panel leaves the tree.
		assertSame(d.getObject(), root.getChildAt(i));
		assertSame(lp, d.getObject().getLayoutParams());
		assertNull(base.getObject().getParent());
		badge(d);
	}

	void badge(NotificationBadgeWrapper b) {
		// The badge's text sits in the first child of the badge view.
		TextView t = (TextView) b.getObject().getChildAt(0);
		b.setNumber(7);
		assertEquals("7|" + View.VISIBLE, t.getText() + "|" + t.getVisibility());
		b.clear();
		// clear empties the text and makes it INVISIBLE. setText or setNumber makes it VISIBLE
		// again.
		assertEquals("|" + View.INVISIBLE, t.getText() + "|" + t.getVisibility());
		b.setTextColor(Color.BLUE);
		b.setText("novo");
		assertEquals("novo|" + View.VISIBLE, t.getText() + "|" + t.getVisibility());
		assertEquals(Color.BLUE, t.getCurrentTextColor());
		b.setBadgeBackgroundResource("icon");
		// The background resource goes on the inner TextView, not on the badge container.
		assertEquals(BitmapDrawable.class, t.getBackground().getClass());
		assertNull(b.getObject().getBackground());
	}
}
