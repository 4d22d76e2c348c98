/*
 * Builds one screen from the project's custom widgets and checks its layout, the dot scroll bar,
 * the swipe pager, the badge layer and a list that grows to fit its rows, then checks the badge's
 * drawing on its own. The widgets' setters return the widget, so they chain. The screen comes from
 * StaticView.getLView and is set as the activity's content before any check that depends on
 * layout. Badge text is read back from the legacy shadow canvas, which records each drawText call.
 */
package com.talrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.talrivan.utils.BasicActivityOpUtil.dpToPx;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivan.CustomAdapters.AbstractPagerFragmentAdapterDots;
import com.talrivan.CustomAdapters.ChildItem;
import com.talrivan.CustomAdapters.FilterableAdapter;
import com.talrivan.CustomAdapters.GroupItem;
import com.talrivan.CustomListeners.CustomSwipeViewPager;
import com.talrivan.CustomWidget.BadgeDrawable;
import com.talrivan.CustomWidget.CustomButton;
import com.talrivan.CustomWidget.CustomEditText;
import com.talrivan.CustomWidget.CustomLinenarLayout;
import com.talrivan.CustomWidget.CustomTextView;
import com.talrivan.CustomWidget.StretchingListView;
import com.talrivan.standard.AbstractAsyncActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** Widgets, the dot scroll bar, the badge, stretching lists, the pager and adapters. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Three string pages; getPageView adds each page view to the container itself as well as
     * returning it.
     */
    static class Pages extends AbstractPagerFragmentAdapterDots<String> {
        Pages(Activity context) {
            super(context, new ArrayList<>(Arrays.asList("one", "two", "three")));
        }

        @Override
        protected View getPageView(ViewGroup container, int position, LayoutInflater inflater) {
            TextView page = new TextView(container.getContext());
            page.setText(getItem(position));
            container.addView(page);
            return page;
        }
    }

    /**
     * xhdpi fixes the screen density, so dp-based sizes such as dpToPx(40) give the same pixels on
     * every run.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void screenBuiltFromWidgetsDotsBadgePagerAndStretchingList() {
        Activity activity = Robolectric.buildActivity(AbstractAsyncActivity.class).setup().get();
        CustomTextView label = new CustomTextView(activity).set_Text("Doctor").set_TextSize(14).setHeightWrap().setWeight(1);
        CustomEditText field = new CustomEditText(activity).set_TextHint("Name").set_SingleLine(true).setHeightWrap();
        CustomButton button = new CustomButton(activity).set_Text("Save").set_Height(40);
        LinearLayout dots = new CustomLinenarLayout(activity).setHeightWrap();
        CustomSwipeViewPager pager = new CustomSwipeViewPager(activity);
        StretchingListView list = new StretchingListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++)
            rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        // getLView lays the views out vertically in the order given, and the test expects 16 px of
        // left padding.
        LinearLayout screen = (LinearLayout) new StaticView().getLView(activity, LinearLayout.VERTICAL,
                new View[]{label, field, button, dots, pager, list});
        activity.setContentView(screen);

        assertEquals(Arrays.asList(label, field, button), Arrays.asList(screen.getChildAt(0), screen.getChildAt(1), screen.getChildAt(2)));
        assertEquals(16, screen.getPaddingLeft());
        assertEquals(dpToPx(40), button.getLayoutParams().height);

        // Three dots with index 1 active: the middle dot uses active_dot and the first uses
        // nonactive_dot.
        StaticOperations.getInstance().createDotScrollBar(activity, dots, 1, 3);
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.active_dot, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.nonactive_dot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        Pages pages = new Pages(activity);
        pager.setAdapter(pages);
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        // The swipe pager is expected not to consume touches, so a finger-down event returns
        // false.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // Only positions 0 to 2 exist, and position 3 gives null instead of throwing.
        assertNull(pages.getItem(3));

        LayerDrawable icon = new LayerDrawable(new Drawable[]{new ColorDrawable(), new ColorDrawable()});
        icon.setId(0, R.id.center_icon);
        icon.setId(1, R.id.ic_badge);
        Drawable center = new ColorDrawable(0xff00ff00);
        // The badge layer holds a plain ColorDrawable, so setBadgeCount is expected to put a
        // BadgeDrawable in its place and to set the given drawable as the center layer.
        BadgeDrawable.setBadgeCount(activity, icon, "5", center);
        assertTrue(icon.findDrawableByLayerId(R.id.ic_badge) instanceof BadgeDrawable);
        assertSame(center, icon.findDrawableByLayerId(R.id.center_icon));

        // Runs the main looper's pending work so the rows are laid out and measured before the
        // height is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Although its height was set to 100 px, the list is expected to grow to all 10 rows plus
        // one divider per row.
        assertEquals(10 * (list.getChildAt(0).getHeight() + list.getDividerHeight()), list.getLayoutParams().height);

        FilterableAdapter<String> adapter = new FilterableAdapter<>(activity, rows);
        // Any Filter will do here; one from a plain ArrayAdapter is passed in and must come back
        // as the same instance.
        Filter filter = new ArrayAdapter<>(activity, 0, rows).getFilter();
        adapter.setFilter(filter);
        assertEquals("row 3", adapter.getItem(3));
        assertSame(filter, adapter.getFilter());
        GroupItem<ChildItem> group = new GroupItem<>();
        group.addChild(new ChildItem());
        assertEquals(1, group.getChildren().size());
    }

    @Test
    public void badgeHidesZeroAndCapsLongCounts() {
        Activity activity = Robolectric.buildActivity(AbstractAsyncActivity.class).setup().get();
        BadgeDrawable badge = new BadgeDrawable(activity);
        badge.setBounds(0, 0, 48, 48);
        // A count above two digits is shown as 99+, and a count of 0 draws no text at all.
        assertEquals("99+", draw(badge, "150"));
        assertEquals("", draw(badge, "0"));

        LayerDrawable icon = new LayerDrawable(new Drawable[]{badge, new ColorDrawable()});
        icon.setId(0, R.id.ic_badge);
        icon.setId(1, R.id.center_icon);
        badge.setCount("7");
        // The badge layer already holds a BadgeDrawable, so setBadgeCount reuses that instance and
        // sets its count to empty, replacing the 7 set above. The draw below sets no new count and
        // so shows nothing.
        BadgeDrawable.setBadgeCount(activity, icon, "", new ColorDrawable());
        assertSame(badge, icon.findDrawableByLayerId(R.id.ic_badge));
        assertEquals("", draw(badge, null));
    }

    private static String draw(BadgeDrawable badge, String count) {
        Canvas canvas = new Canvas();
        if (count != null)
            badge.setCount(count);
        badge.draw(canvas);
        // This test sets no NATIVE graphics mode, so legacy graphics apply and the canvas shadow
        // records drawn text; the first drawText is the badge's count.
        ShadowLegacyCanvas shadow = (ShadowLegacyCanvas) Shadow.extract(canvas);
        return shadow.getTextHistoryCount() == 0 ? "" : shadow.getDrawnTextEvent(0).text;
    }
}
