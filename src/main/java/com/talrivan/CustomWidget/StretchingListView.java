/*
 * Makes a ListView grow to the height of all its adapter items. Each drawable state change
 * registers one shared layout listener. On the next global layout that listener removes itself,
 * estimates the full height from the first row, keeps whichever is larger of that estimate and the
 * last visible row's bottom, and sets a fixed-height LinearLayout.LayoutParams.
 */
package com.talrivan.CustomWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;

public class StretchingListView extends ListView {
	/**
	 * Created once and reused, so repeated state changes add the same listener instance.
	 */
	private Stretch stretch;

	public StretchingListView(Context context) {
		super(context);
	}

	public StretchingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StretchingListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();

		if (stretch == null) {
			stretch = new Stretch();
		}
		getViewTreeObserver().addOnGlobalLayoutListener(stretch);
	}

	// Grows the list's height after layout so that all adapter items fit
	private class Stretch implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			// Removed first because the new layout params trigger another layout, which would
			// otherwise rerun this.
			getViewTreeObserver().removeOnGlobalLayoutListener(this);

			View lastItem = getChildAt(getChildCount() - 1);
			if (lastItem != null) {
				int bottom = lastItem.getBottom();
				// Uses the first row's bottom as the height of every row.
				int itemHeight = getChildAt(0).getBottom();
				int totalItems = getAdapter().getCount();
				// With 10 items, itemHeight 50 and divider 1: (50 + 1) * 10 = 510 pixels.
				int visibleAreaHeight = (itemHeight + getDividerHeight()) * totalItems;
				if (visibleAreaHeight > bottom) {
					bottom = visibleAreaHeight;
				}

				StretchingListView.this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottom));
			}
		}
	}
}
