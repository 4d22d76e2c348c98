/*
 * BaseAdapter that keeps an original list and a filtered list, which start as the same list.
 * Count, item lookup and ids all read the filtered list. The Filter is supplied from outside
 * through setFilter, and getView hands back the recycled view unchanged, so row views must come
 * from a subclass.
 */
package com.talrivan.CustomAdapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

public class FilterableAdapter<E> extends BaseAdapter implements Filterable {

    protected Context context;
    protected List<E> originalData;
    protected List<E> filteredData;
    protected Filter mFilter;

    public FilterableAdapter(Context context, List<E> data) {
        this.context = context;
        this.originalData = data;
        // Both fields refer to the same list object, so any change made through one shows through
        // the other until filteredData is reassigned.
        filteredData= originalData;

    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position within the filtered list.
        return position;
    }

    public E getItem(int position) {
        return filteredData.get(position);
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    @Override
    @SuppressLint({"InflateParams", "DefaultLocale"})
    public View getView(int position, View convertView, ViewGroup parent) {
       return convertView;
    }



    @Override
    public Filter getFilter() {
       // Returns null until setFilter has been called.
       return  mFilter;
    }

    public void setFilter(Filter filter) {
        mFilter = filter;
    }
}
