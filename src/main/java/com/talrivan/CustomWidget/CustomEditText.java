/*
 * AppCompatEditText with chainable setters that each apply one property and return this. The
 * layout setters install LinearLayout params whose width matches the parent, setWeight depends on
 * LinearLayout params already being present, and padding values pass through
 * BasicActivityOpUtil.dpToPx.
 */
package com.talrivan.CustomWidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrivan.utils.BasicActivityOpUtil;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomEditText setHeightWrap() {
        // Installs new params whose width matches the parent and whose height wraps the content,
        // dropping any weight set earlier.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Fails with NullPointerException when no params are set, and with ClassCastException when the
     * params are not LinearLayout params.
     */
    public CustomEditText setWeight(float weight) {
        ((LinearLayout.LayoutParams) this.getLayoutParams()).weight = weight;
        return this;
    }

    public CustomEditText set_TextSize(float size) {
        // Size is read as scaled pixels (sp) by the one-argument setTextSize.
        this.setTextSize(size);
        return this;
    }

    public CustomEditText set_Text(String text) {
        this.setText(text);
        return this;
    }

    public CustomEditText set_SingleLine(boolean singleLine) {
        this.setSingleLine(singleLine);
        return this;
    }

    public CustomEditText set_TextColor(ColorStateList colorStateList) {
        this.setTextColor(colorStateList);
        return this;
    }

    public CustomEditText set_TextColor(int color) {
        this.setTextColor(color);
        return this;
    }

    public CustomEditText set_Gravity(int gravity) {
        this.setGravity(gravity);
        return this;
    }
    public CustomEditText set_TextHint(String text) {
        this.setHint(text);
        return this;
    }

    public CustomEditText set_padding(int left, int top, int right, int bottom) {
        // Each of the four sides is converted by BasicActivityOpUtil.dpToPx on its own before
        // being applied.
        this.setPadding(BasicActivityOpUtil.dpToPx(left),BasicActivityOpUtil.dpToPx(top),BasicActivityOpUtil.dpToPx(right),BasicActivityOpUtil.dpToPx(bottom));
        return this;
    }

    public CustomEditText set_backgroundResource(int resId) {
        // Takes a resource id for the background drawable.
        this.setBackgroundResource(resId);
        return this;
    }
}
