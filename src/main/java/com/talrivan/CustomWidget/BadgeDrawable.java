/*
 * Drawable that paints a notification badge: an accent-coloured ring, a red filled circle near the
 * bottom-right of its bounds, and the count text centred inside. setCount stores the text, turns
 * drawing off for "0" and requests a redraw. The static setBadgeCount puts a reused or new badge
 * into a LayerDrawable's badge layer and also replaces its centre icon layer.
 */
package com.talrivan.CustomWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;

import com.talrivan.R;
import com.talrivan.utils.StringUtils;

public class BadgeDrawable extends Drawable {
    /**
     * Stays false until setCount receives something other than "0", so a newly created badge draws
     * nothing.
     */
    private boolean mWillDraw;
    private Paint mBadgePaint,mBadgeRingPaint ;
    private Paint mTextPaint;
    private Rect mTxtRect = new Rect();
    private String mCount = "";

    public BadgeDrawable(Context context) {
        // getDimension returns the resource value already converted to pixels.
        float textSize = context.getResources().getDimension(R.dimen.badge_text_size);

        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mBadgeRingPaint = new Paint();
        mBadgeRingPaint.setColor(ContextCompat.getColor(context.getApplicationContext(),R.color.colorAccent));

        mBadgeRingPaint.setAntiAlias(true);
        mBadgeRingPaint.setStyle(Paint.Style.FILL);


        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the bottom-right quadrant of the icon.
        float radius = ((Math.max(width, height) / 2)) / 2;
        // The radius is a quarter of the larger side. For 48x48 bounds: radius = 12, centerX = 48
        // - 12 + 5 = 41, centerY = 48 - 12 - 5 = 31. Only width and height are used, so positions
        // are measured from the canvas origin rather than from bounds.left and bounds.top.
        float centerX = (width - radius) + 5;
        float centerY = (height - radius) - 5;
        // The ring is drawn first and the fill on top, leaving a two-pixel ring. With radius 12,
        // short counts give ring 19 and fill 17 after the int cast, while longer counts give 20
        // and 18.
        if (mCount != null && mCount.length() <= 2) {

            canvas.drawCircle(centerX, centerY, (int) (radius + 7.5), mBadgeRingPaint);
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), mBadgePaint);

        } else {
            canvas.drawCircle(centerX, centerY, (int) (radius + 8.5), mBadgeRingPaint);
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), mBadgePaint);
        }



        // Draw badge count text inside the circle.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // Moves the baseline down by half the measured text height so the glyphs sit centred on
        // centerY. Example: text height 20 at centerY 31 gives a baseline of 41.
        float textY = centerY + (textHeight / 2f);
        // Any count longer than two characters is shown as "99+" instead of its own text.
        if (mCount != null && mCount.length() > 2)
            canvas.drawText("99+", centerX, textY, mTextPaint);
        else
            canvas.drawText(mCount, centerX, textY, mTextPaint);

    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        // Reports an unknown pixel format; alpha and colour filters are ignored above.
        return PixelFormat.UNKNOWN;
    }


    public void setCount(String count) {
        mCount = count;

        // Only draw a badge if there are notifications.
        mWillDraw = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }


    public static void setBadgeCount(Context context, LayerDrawable icon, String count, Drawable centerIcon) {

        BadgeDrawable badge;
        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        icon.findDrawableByLayerId(R.id.center_icon);
        // An existing badge layer is reused only when it already holds a BadgeDrawable; otherwise
        // a new one is created.
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        // mutate gives the layer drawable its own state, so the layer changes below do not reach
        // other drawables loaded from the same resource.
        icon.mutate();

        // When StringUtils.hasLength rejects count, the badge is set to "0", which hides it while
        // keeping it in the layer.
        if (StringUtils.hasLength(count)) {
            badge.setCount(count);
            icon.setDrawableByLayerId(R.id.ic_badge, badge);
        } else {
            badge.setCount("0");
            icon.setDrawableByLayerId(R.id.ic_badge, badge);
        }
        // The centre icon layer is replaced on every call with the drawable passed in.
        icon.setDrawableByLayerId(R.id.center_icon, centerIcon);

    }
}
