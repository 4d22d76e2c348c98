/*
 * Activity counterpart of the fragment list base: onCreate sets the content view from setLayout,
 * finds the picker_list ListView, and installs the adapter from setinitialAdapter while the
 * loading dialog is shown. The inner ListAdapter starts with the items from getitemList.
 */
package com.talrivan.standard;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.talrivan.CustomAdapters.GenericListAdapter;
import com.talrivan.R;

import java.util.ArrayList;

public abstract class AbstractListActivity<T> extends AbstractAsyncActivity
{
    private Handler handler;

    private ListAdapter listAdapter;
    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(setLayout());

        listView = (ListView) findViewById(R.id.picker_list);
        showLoadingProgressDialog();
         listAdapter = setinitialAdapter();
         listView.setAdapter(listAdapter);
        dismissProgressDialog();




    }


    /***
     * returns the layout id to inflate on onCreate
     * eg -> return com.talrivan.R.layout.activity_picker;
     */
    protected int setLayout() {
        return R.layout.activity_picker;
    }

    public ListView getListView()
    {
        return listView;
    }

    public ListAdapter getListAdapter()
    {
        return listAdapter;
    }

    /**
     * Swaps in the given items and refreshes; valid only after onCreate has assigned listAdapter
     * and listView.
     */
    public void resetListItems(ArrayList<T> itemList)
    {

        listAdapter.clearItemList();
        listAdapter.addItems(itemList);
        listView.invalidateViews();
        listAdapter.notifyDataSetChanged();

    }
    /**
     * Unlike the overload above, this keeps the adapter's current items and only redraws and
     * notifies, so it reflects changes already made to the adapter's data.
     */
    public void resetListItems()
    {
        listView.invalidateViews();
        listAdapter.notifyDataSetChanged();

    }

    protected abstract ArrayList<T> getitemList();

    protected abstract AbstractListActivity<T>.ListAdapter setinitialAdapter();

    protected abstract class ListAdapter extends GenericListAdapter<T>
    {
        public ListAdapter()
        {
            super(getitemList());
        }
    }
}
