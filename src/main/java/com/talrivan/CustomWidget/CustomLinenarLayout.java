/*
 * LinearLayout with chainable setters that each return this, plus a helper that turns the layout
 * into a light grey divider line of a given height. The int and float forms of that helper size
 * the line differently. The layout setters install new LinearLayout params whose width matches the
 * parent, and setWeight needs LinearLayout params to be present already.
 */
package com.talrivan.CustomWidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrivan.utils.BasicActivityOpUtil;

public class CustomLinenarLayout extends LinearLayout {

    public CustomLinenarLayout(Context context) {
        super(context);
    }

    public CustomLinenarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinenarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomLinenarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomLinenarLayout getDividerLine(int height) {
        // The int height goes through BasicActivityOpUtil.dpToPx. An int argument such as
        // getDividerLine(1) picks this overload, while getDividerLine(1f) picks the one below.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BasicActivityOpUtil.dpToPx(height)));
        this.setBackgroundColor(Color.LTGRAY);
        return this;
    }

    public CustomLinenarLayout getDividerLine(float height) {
        // The float height is used directly as pixels and truncated toward zero, so 1.9f gives a
        // divider 1 pixel high.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
        this.setBackgroundColor(Color.LTGRAY);
        return this;
    }

    public CustomLinenarLayout setHeightWrap() {
        // Installs new params whose width matches the parent and whose height wraps the content,
        // replacing any weight set earlier.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CustomLinenarLayout set_Orientation(int orientation) {
        this.setOrientation(orientation);
        return this;
    }

    public CustomLinenarLayout set_Padding(int left, int top, int right, int bottom) {
        // All four padding values pass through BasicActivityOpUtil.dpToPx before setPadding.
        this.setPadding(BasicActivityOpUtil.dpToPx(left), BasicActivityOpUtil.dpToPx(top), BasicActivityOpUtil.dpToPx(right), BasicActivityOpUtil.dpToPx(bottom));
        return this;
    }

    public CustomLinenarLayout addChild(View child) {
        // addView without params means the child keeps the layout params it already has; returns
        // this layout, not the child.
        this.addView(child);
        return this;
    }

    /**
     * Casts the current params to LinearLayout params, so it throws NullPointerException when none
     * are set yet and ClassCastException when they are of another type.
     */
    public CustomLinenarLayout setWeight(float weight) {
        ((LinearLayout.LayoutParams) this.getLayoutParams()).weight = weight;
        return this;
    }

    public CustomLinenarLayout set_backgroundResource(int resId) {
        // Takes a resource id; the background replaces the grey colour set by getDividerLine.
        this.setBackgroundResource(resId);
        return this;
    }

}
