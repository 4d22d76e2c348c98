/*
 * Serves a private copy of a list to a ListView: the count and items come from that copy, getView
 * hands each row to the subclass's getRowView, and an item's id is its position. clearItemList and
 * addItems change the copy without notifying the view.
 */
package com.talrivan.CustomAdapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of items; subclasses build each row in getRowView.
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {

    private ArrayList<T> itemList;

    public GenericListAdapter(ArrayList<T> itemList) {
        // Copying means later changes to the caller's list do not show up here; a null list throws
        // NullPointerException.
        this.itemList = new ArrayList<T>(itemList);
    }

    public abstract View getRowView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public T getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are cleared or added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    /**
     * No notifyDataSetChanged is called here or in addItems, so a caller must call it for the list
     * to redraw.
     */
    public void clearItemList() {
        itemList.clear();
    }

    public void addItems(List<T> items) {
        itemList.addAll(items);
    }
}
