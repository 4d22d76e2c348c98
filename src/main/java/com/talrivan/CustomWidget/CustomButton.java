/*
 * AppCompatButton with fluent setters that each apply one property and return this, so calls can
 * be chained. Several setters install new LinearLayout.LayoutParams whose width matches the
 * parent. setWeight instead casts the current params, so it only works after one of those setters
 * has run or when the button already sits in a LinearLayout.
 */
package com.talrivan.CustomWidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrivan.utils.BasicActivityOpUtil;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomButton setHeightWrap() {
        // Replaces any existing layout params, which discards a weight set earlier, so call
        // setWeight after this.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Throws NullPointerException if no layout params are set yet, and ClassCastException if they
     * are not LinearLayout params.
     */
    public CustomButton setWeight(float weight) {
        ((LinearLayout.LayoutParams) this.getLayoutParams()).weight = weight;
        return this;
    }

    public CustomButton set_TextSize(float size) {
        // The one-argument setTextSize treats the size as scaled pixels (sp).
        this.setTextSize(size);
        return this;
    }

    public CustomButton set_Text(String text) {
        this.setText(text);
        return this;
    }

    public CustomButton set_SingleLine(boolean singleLine) {
        this.setSingleLine(singleLine);
        return this;
    }

    public CustomButton set_TextColor(ColorStateList colorStateList) {
        this.setTextColor(colorStateList);
        return this;
    }

    public CustomButton set_TextColor(int color) {
        this.setTextColor(color);
        return this;
    }

    public CustomButton set_Gravity(int gravity) {
        this.setGravity(gravity);
        return this;
    }

    public CustomButton set_TextHint(String text) {
        this.setHint(text);
        return this;
    }

    public CustomButton set_Background(int background) {
        // Takes a drawable resource id, unlike the overload below that takes a Drawable.
        this.setBackgroundResource(background);
        return this;
    }

    public CustomButton set_Background(Drawable drawable) {
        this.setBackground(drawable);
        return this;
    }

    public CustomButton set_Height(int height) {
        // The height goes through BasicActivityOpUtil.dpToPx before use, and the width matches the
        // parent. Like setHeightWrap, this discards any earlier weight.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BasicActivityOpUtil.dpToPx(height)));
        return this;
    }

}
