/*
 * List activity that returns a tapped item to its caller. setItemClickListenerForResult records
 * the tapped adapter item and finishes. finish and finishActivity then put the item into the
 * launching intent under "picked_item" and set RESULT_OK. Navigating up clears the picked flag so
 * that no result is set.
 */
package com.talrivan.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talrivan.Realm.SquerCriteria;

import java.io.Serializable;

public abstract class AbstractPickerActivity<T> extends AbstractListActivity<T>
{
    private boolean mItemPicked = false;
    private Serializable mPickedItem;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }

    /**
     * Call after onCreate, since the list view is assigned there; adapter items must be
     * Serializable or the cast throws ClassCastException.
     */
    protected void setItemClickListenerForResult()
    {
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                if (getListView().getAdapter() != null)
                {
                    mPickedItem = (Serializable) getListView().getAdapter().getItem(position);
                    mItemPicked = true;
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onNavigateUp()
    {
        // Clearing the flag before finish stops an earlier pick from being returned as the result.
        mItemPicked = false;
        finish();
        return super.onNavigateUp();
    }

    @Override
    public void finish()
    {
        if(mItemPicked)
        {
            // The caller's own intent is reused as the result, so its original extras travel back
            // alongside the picked item.
            Intent returnIntent = getIntent();
            returnIntent.putExtra("picked_item", mPickedItem);
            setResult(Activity.RESULT_OK,returnIntent);
        }
        super.finish();
    }

    @Override
    public void finishActivity(int requestCode)
    {
        if(mItemPicked)
        {
            Intent returnIntent = getIntent();
            returnIntent.putExtra("picked_item", mPickedItem);
            setResult(Activity.RESULT_OK,returnIntent);
        }
        super.finishActivity(requestCode);
    }


    protected abstract SquerCriteria putSquerCriteriaFirst();

    @Override
    protected abstract AbstractListActivity<T>.ListAdapter setinitialAdapter();
}
