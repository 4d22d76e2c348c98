/*
 * Fragment base class that shows a ListView backed by a subclass-supplied adapter, with one lazily
 * created, reused indeterminate progress dialog and the other AsyncActivity helpers. onCreateView
 * inflates the layout from setLayout and finds R.id.picker_list. It then installs the adapter from
 * setinitialAdapter while the loading dialog is up. The inner ListAdapter takes its first items
 * from getitemList, and resetListItems later replaces them and refreshes the list.
 */
package com.talrivan.standard;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.talrivan.CustomAdapters.GenericListAdapter;
import com.talrivan.R;

import java.util.ArrayList;

public abstract class AbstractFragmentListView<T> extends Fragment implements AsyncActivity
{
    private ProgressDialog progressDialog;
    private ListAdapter listAdapter;
    private ListView listView;
    private Bundle savedInstanceState;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout returned by setLayout must contain a ListView with id picker_list; otherwise
        // findViewById yields null and setAdapter below throws.
        View  v = inflater.inflate(setLayout(), container, false);

        listView = (ListView) v.findViewById(R.id.picker_list);
        showLoadingProgressDialog();
        // The adapter is built synchronously here, so the loading dialog only spans however long
        // setinitialAdapter takes.
        listAdapter = setinitialAdapter();
        listView.setAdapter(listAdapter);
        dismissProgressDialog();

        return v;
    }

    /***
     * returns the layout id to inflate on onCreateView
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
     * Clears the adapter, adds the given items, then forces both a view redraw and a change
     * notification; valid only after onCreateView, since listAdapter and listView are null before
     * it.
     */
    public void resetListItems(ArrayList<T> itemList)
    {

        listAdapter.clearItemList();
        listAdapter.addItems(itemList);
        listView.invalidateViews();
        listAdapter.notifyDataSetChanged();

    }
    /**
     * Same as above but reloads from getitemList, so what that method returns at call time becomes
     * the new list.
     */
    public void resetListItems()
    {
        listAdapter.clearItemList();
        listAdapter.addItems(getitemList());
        listView.invalidateViews();
        listAdapter.notifyDataSetChanged();

    }

    @Override
    public void setToolbar(int id) {
    }

    @Override
    public int getEnterAnimation() {
        return 0;
    }

    @Override
    public int getExitAnimation() {
        return 0;
    }

    public void showLoadingProgressDialog()
    {
        showProgressDialog("Loading. Please wait...");
    }

    /**
     * The dialog is created on first use against the current activity and kept, so later calls
     * only replace the message and show it again.
     */
    public void showProgressDialog(CharSequence msg)
    {
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this.getActivity());
            progressDialog.setIndeterminate(true);
        }

        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    public void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    protected abstract ArrayList<T> getitemList();

    protected abstract ListAdapter setinitialAdapter();

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * showLoadingProgressDialog creates the dialog when it is missing before returning, so
     * setCancelable here never sees a null field.
     */
    @Override
    public void showLoadingProgressDialog(boolean cancelable) {
        showLoadingProgressDialog();
        progressDialog.setCancelable(cancelable);
    }

    @Override
    public void showProgressDialog(CharSequence msg, boolean cancelable) {
        showProgressDialog(msg);
        progressDialog.setCancelable(cancelable);
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    public void updateProggressDialogMessage(String msg) {
        if (progressDialog != null)
            progressDialog.setMessage(msg);
    }

    /**
     * True only when an active network exists and reports connected; getActivity must be non-null,
     * so call this while attached.
     */
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Non-static inner class so its constructor can call the enclosing fragment's getitemList;
     * subclasses returned from setinitialAdapter start with that list.
     */
    protected abstract class ListAdapter extends GenericListAdapter<T>
    {
        public ListAdapter()
        {
            super(getitemList());
        }
    }
}
