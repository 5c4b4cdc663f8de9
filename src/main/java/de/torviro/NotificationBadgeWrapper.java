/*
 * Wraps a NotificationBadge view for B4A and passes text, number, colour, size, animation and
 * background settings straight through to it. The badge can be created from code or from the
 * visual designer, and both paths go through _initialize, which builds the badge and registers it.
 * DesignerCreateView then swaps the designer's base panel for that already-built badge, so
 * _initialize must have run first. A background image can be given either as a Drawable or as the
 * name of a drawable resource in the host application.
 */
package de.torviro;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.nex3z.notificationbadge.NotificationBadge;

@BA.Version(1.0f)
@BA.ShortName("NotificationBadge")
@BA.Author("Badge Dev (wrapper)")
@BA.ActivityObject
public class NotificationBadgeWrapper extends ViewWrapper<NotificationBadge> implements Common.DesignerCustomView {
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        CustomViewWrapper.replaceBaseWithView(base,getObject());
    }
    @Override
    public void Initialize(final BA ba, String EventName) {
        _initialize(ba, null, EventName);
    }

    @Override
    @BA.Hide
    public void _initialize(final BA ba, Object Component, String EventName) {
        // Built with no XML attribute set, so the badge starts from its own defaults.
        NotificationBadge badge = new NotificationBadge(ba.context, null);
        // The lowercased name is what innerInitialize receives.
        EventName = EventName.toLowerCase(BA.cul);
        setObject(badge);
        // True keeps the badge just set, instead of letting the superclass create a new view.
        innerInitialize(ba, EventName, true);
    }

    public void clear() {
        getObject().clear();
    }

    public void show(String text) {
        getObject().show(text);
    }

    public boolean getAnimationEnabled() {
        return getObject().isAnimationEnabled();
    }

    public void setAnimationEnabled(boolean enabled) {
        getObject().setAnimationEnabled(enabled);
    }

    public void setMaxTextLength(int maxLength) {
        getObject().setMaxTextLength(maxLength);
    }

    public void setText(String text) {
        getObject().setText(text);
    }

    public void setNumber(int number) {
        getObject().setNumber(number);
    }

    public int getTextColor() {
        return getObject().getTextColor();
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public void setTextSize(float textSizeSP) {
        getObject().setTextSize(textSizeSP);
    }

    public void setBadgeBackgroundDrawable(Drawable drawable) {
        getObject().setBadgeBackgroundDrawable(drawable);
    }

    public void setBadgeBackgroundResource(String drawableName) {
        // Sets the badge drawable, as above, from a drawable named in the host application.
        getObject().setBadgeBackgroundDrawable(BA.applicationContext.getDrawable(NotificationBadgeWrapper.GetApplicationDrawableID(drawableName)));
    }

    // Resolves a drawable resource of the host application by name.
    private static int GetApplicationDrawableID(String drawableName) {
        // getIdentifier returns 0 when the app's package has no drawable with that name, and
        // getDrawable then throws rather than returning null.
        return BA.applicationContext.getResources().getIdentifier(drawableName, "drawable", BA.packageName);
    }
}
