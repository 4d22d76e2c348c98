package com.talrivan.CustomListeners;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A {@link android.support.v4.view.ViewPager} that ignores all touch events,
 * so the user cannot swipe between pages.
 */
public class CustomSwipeViewPager extends ViewPager {


    private boolean mLastPageEnabled = true;
    private int mLastPageIndex = 0;

    public CustomSwipeViewPager(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public CustomSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("UnusedParameters")
    public void setLastPageEnabled(boolean enabled) {
        mLastPageEnabled = enabled;
    }

    @SuppressWarnings("UnusedParameters")
    public void setLastPageIndex(int index) {
        mLastPageIndex = index;
    }

    /**
     * Never intercepting lets child views of a page still receive their own touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never allow swiping to switch between pages

        return false;
    }

    /**
     * Declining every touch means pages change only through setCurrentItem.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Never allow swiping to switch between pages

        return false;
    }


}
