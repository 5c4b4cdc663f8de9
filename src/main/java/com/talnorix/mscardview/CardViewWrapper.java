/*
 * Wraps an androidx CardView for B4A so that code or the visual designer can create a card holding
 * one full-size panel for child views. It also exposes the card's radius, elevation and content
 * padding. Cards built from code go through Initialize, which lets innerInitialize build the card
 * and then adds the panel. Designer cards take ba and the event name from _initialize, which must
 * run before DesignerCreateView builds and attaches the card. getPanel reads the panel back as the
 * card's first child.
 */
package com.talnorix.mscardview;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@BA.Version(0.93f)
@BA.ShortName("MSCardView")
@BA.Author("sample_author")
public class CardViewWrapper extends ViewWrapper<CardView> implements Common.DesignerCustomView {
    private String eventName;
    private BA ba;
    /**
     * A single wrapper shared by all getPanel calls; each call rebinds it, so every returned
     * reference is this same object.
     */
    private PanelWrapper pw= new PanelWrapper();
    @Override
    public void Initialize(BA ba, String EventName) {
        super.Initialize(ba, EventName);
        PanelWrapper p = new PanelWrapper();
        p.Initialize(ba, EventName);
        // The panel fills the card in both directions, and getPanel expects to find it as child 0.
        getObject().addView(p.getObject(),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }
    @Override
    @BA.Hide
    public void innerInitialize(BA ba, String EventName, boolean KeepOldObject) {
        // A fresh card is built only when no existing object is kept; passing true to the
        // superclass afterwards stops it from replacing the card set here.
        if (!KeepOldObject) {
            setObject(new CardView(ba.context));
            getObject().setUseCompatPadding(true);
        }
        super.innerInitialize(ba, EventName, true);
    }


    // The content panel is the card's first child.
    public PanelWrapper getPanel () {
        pw.setObject((ViewGroup)getObject().getChildAt(0));
        return pw;
    }

    public void setMaxElevation(float ele){
        getObject().setMaxCardElevation(ele);
    }
    public void setRadius(float rad){
        getObject().setRadius(rad);
    }
    public void setElevation(float ele){
        getObject().setCardElevation(ele);
    }
    public float getMaxElevation(){
        return getObject().getMaxCardElevation();
    }
    public float getRadius(){
        return getObject().getRadius();
    }
    public float getElevation(){
        return getObject().getCardElevation();
    }


    /**
     * Insets between the card edge and its child panel, given in the order left, top, right,
     * bottom.
     */
    public void setContentPadding(int left,int top, int right,int bottom){
        getObject().setContentPadding(left,top,right,bottom);
    }

    @Override
    @BA.Hide
    public void _initialize(BA ba, Object Component, String EventName) {
        // Stored lowercased, together with ba, for DesignerCreateView, which receives neither as a
        // parameter.
        this.eventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;
    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        CardView cv = new CardView(ba.context);
        cv.setUseCompatPadding(true);
        PanelWrapper p = new PanelWrapper();
        p.Initialize(ba, eventName);
        cv.addView(p.getObject(),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setObject(cv);
        // The card is placed at the base panel's origin with the base's current width and height,
        // so it covers the area laid out in the designer.
        base.AddView(cv, 0, 0, base.getWidth(), base.getHeight());
    }
}
