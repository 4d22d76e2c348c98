/*
 * GridView that sizes its own height to fit every row after its drawable state changes. Each state
 * change registers a global layout listener. On Jelly Bean and later, the listener removes itself,
 * measures the first child after layout, and installs LinearLayout params of full width and the
 * computed height. Below that version the listener does nothing and stays registered.
 */
package com.talrivan.CustomWidget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;

public class StretchingGridView extends GridView {
    public StretchingGridView(Context context) {
        super(context);
    }

    public StretchingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // A new listener is added on every state change, so several may be waiting until the next
        // layout pass runs them.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // When no children are attached, getChildAt returns null and the height is
                    // left unchanged.
                    View lastChild = getChildAt(getChildCount() - 1);
                    if (lastChild != null) {
                        Math.max(lastChild.getBottom(), getColumnWidth());
                        // The bottom of the first child serves as the row height, which includes
                        // any offset above it.
                        int itemH = getChildAt(0).getBottom();
                        // Height = number of rows * (row height + vertical spacing)
                        int rows = (int) Math.ceil((float) getAdapter().getCount() / getNumColumns());
                        // Example: 7 items in 3 columns give ceil(7/3) = 3 rows; with a row height
                        // of 100 and spacing of 10 the grid is 3 * 110 = 330 pixels. Spacing is
                        // also counted after the last row.
                        int gridHeight = rows * (itemH + getVerticalSpacing());
                        // Replaces the current params with new LinearLayout params whose width
                        // matches the parent.
                        StretchingGridView.this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridHeight));
                    }
                }

            }
        });
    }
}
