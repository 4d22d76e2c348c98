/*
 * Base PagerAdapter that pages through a list of items and leaves building each page view to
 * subclasses through getPageView, which receives one LayoutInflater shared by all pages. The list
 * comes either from the constructor or from the overridable setItemList hook, and getCount and
 * getItem both read it. Each page's key object is its view, which isViewFromObject compares and
 * destroyItem removes from the pager.
 */
package com.talrivan.CustomAdapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPagerFragmentAdapterDots<Item> extends PagerAdapter {

    private List<Item> items = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public AbstractPagerFragmentAdapterDots(Context context) {
        // setItemList runs before context and the inflater are assigned, and before a subclass's
        // own fields are initialised, so an override must not rely on getContext or on subclass
        // state.
        items = setItemList();
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AbstractPagerFragmentAdapterDots(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works only because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object objectToDestroy) {
        // Remove the view from the pager
        ((ViewPager) viewGroup).removeView((View) objectToDestroy);
    }

    /**
     * Returns the initial list of items shown by the pager; empty by default.
     */
    protected List<Item> setItemList() {
        return new ArrayList<>();
    }

    @Nullable
    public Item getItem(int position) {
        // Positions at or past the end give null instead of throwing. A negative position still
        // reaches get and throws. Example: with three items, position 3 returns null.
        if (items.size() > position)
            return items.get(position);
        return null;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view returned here becomes the page's key object, so it must be the same view that
        // isViewFromObject and destroyItem later receive.
        return getPageView(container, position, layoutInflater);
    }

    public String getTitleText(int position){
        // Empty by default, so pages have no title unless a subclass overrides this.
        return "";
    };

    abstract protected View getPageView(ViewGroup container, int position, LayoutInflater layoutInflater);

}
