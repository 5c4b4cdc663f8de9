// Stand-in for the notification badge view library (not served by any registry): a FrameLayout holding the badge's TextView (child 0).
package com.nex3z.notificationbadge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NotificationBadge extends FrameLayout {
	private final TextView text;
	private boolean animationEnabled = true;
	private int maxTextLength = 2;

	public NotificationBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.RED);
		text.setBackground(bg);
		text.setVisibility(View.INVISIBLE);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	public void clear() {
		text.setText("");
		text.setVisibility(View.INVISIBLE);
	}

	public void show(String s) {
		text.setText(s);
		text.setVisibility(View.VISIBLE);
		if (animationEnabled) {
			Animation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			a.setDuration(200);
			text.startAnimation(a);
		}
	}

	public boolean isAnimationEnabled() { return animationEnabled; }
	public void setAnimationEnabled(boolean enabled) { animationEnabled = enabled; }
	public void setMaxTextLength(int maxLength) { maxTextLength = maxLength; }

	/** Empty or null text clears the badge. */
	public void setText(String s) {
		if (s == null || s.isEmpty())
			clear();
		else
			show(s);
	}

	/** 0 clears; a number longer than the max text length shows as that many 9s and "+". */
	public void setNumber(int number) {
		if (number == 0) {
			clear();
			return;
		}
		String s = String.valueOf(number);
		show(s.length() > maxTextLength ? "9".repeat(Math.max(maxTextLength, 1)) + "+" : s);
	}

	public int getTextColor() { return text.getCurrentTextColor(); }
	public void setTextColor(int color) { text.setTextColor(color); }
	public void setTextSize(float sp) { text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp); }
	public void setBadgeBackgroundDrawable(Drawable d) { text.setBackground(d); }
}
