/*
 * AppCompatTextView with chainable setters that each apply one property and return this. The
 * layout setters install LinearLayout params, setWeight changes the weight of params that must
 * already be LinearLayout params, and padding values pass through BasicActivityOpUtil.dpToPx.
 */
package com.talrivan.CustomWidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrivan.utils.BasicActivityOpUtil;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public CustomTextView setHeightWidhtWrap() {
        // Both width and height wrap the content, unlike setHeightWrap below, which makes the
        // width match the parent.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CustomTextView setHeightWrap() {
        // Width matches the parent and height wraps the content; any weight set earlier is lost.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Throws NullPointerException when no params exist yet, and ClassCastException when they are
     * not LinearLayout params, so call it after one of the layout setters above.
     */
    public CustomTextView setWeight(float weight) {
        ((LinearLayout.LayoutParams) this.getLayoutParams()).weight = weight;
        return this;
    }

    public CustomTextView set_TextSize(float size) {
        // The one-argument setTextSize reads the size as scaled pixels (sp).
        this.setTextSize(size);
        return this;
    }

    public CustomTextView set_Text(String text) {
        this.setText(text);
        return this;
    }

    public CustomTextView set_SingleLine(boolean singleLine) {
        this.setSingleLine(singleLine);
        return this;
    }

    public CustomTextView set_TextColor(int color) {
        this.setTextColor(color);
        return this;
    }

    public CustomTextView set_TextColor(ColorStateList colorStateList) {
        this.setTextColor(colorStateList);
        return this;
    }
    public CustomTextView set_Gravity(int gravity) {
        this.setGravity(gravity);
        return this;
    }

    public CustomTextView set_Background(int background) {
        // Takes a drawable resource id; the overload below takes a Drawable directly.
        this.setBackgroundResource(background);
        return this;
    }

    public CustomTextView set_Background(Drawable drawable) {
        this.setBackground(drawable);
        return this;
    }

    public CustomTextView set_padding(int left, int top, int right, int bottom) {
        // Each side is converted separately by BasicActivityOpUtil.dpToPx before being applied.
        this.setPadding(BasicActivityOpUtil.dpToPx(left),BasicActivityOpUtil.dpToPx(top),BasicActivityOpUtil.dpToPx(right),BasicActivityOpUtil.dpToPx(bottom));
        return this;
    }

}
