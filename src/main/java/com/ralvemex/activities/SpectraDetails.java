/*
 * Shows the SpectraEntity records whose chemistId matches the "chemistId" intent extra, with the
 * newest visitDate first. It reuses the activity_home layout and hides its "ll" section. The
 * records are re-queried and a new adapter is built on every resume and after every sync. The sync
 * menu item runs SyncManager.SyncAll and reloads the list whether the sync succeeds or fails.
 */
package com.ralvemex.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvemex.R;
import com.ralvemex.model.DB.PicBookEntity;
import com.ralvemex.model.DB.SpectraEntity;
import com.ralvemex.rest.SyncManager;
import com.talrivan.CustomAdapters.GenericListAdapter;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;
import com.talrivan.standard.AbstractAsyncActivity;

import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SpectraDetails extends AbstractAsyncActivity {

    private ListView listView;
    private ArrayList<SpectraEntity> spectraList;
    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the part of the shared home layout that this screen does not use.
        findViewById(R.id.ll).setVisibility(View.GONE);
        listView = findViewById(R.id.lv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.spectra_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sync item consumes the event by returning true; every other item goes to the
        // superclass.
        int id = item.getItemId();
        if (id == R.id.sync) {
            if (isNetworkAvailable()) {
                showProgressDialog("Sync is in Progress", false);
                // Both result callbacks reload the list before dismissing the dialog. The
                // picbook-specific success callback is left empty, so it neither reloads nor
                // dismisses.
                new SyncManager().SyncAll(this, new SyncManager.CallbackClass() {
                    @Override
                    public void callbackSuccess() {
                        toast("Sync Compelete");
                        projectDetails();
                        dismissProgressDialog();
                    }

                    @Override
                    public void callbackFailed() {
                        projectDetails();
                        dismissProgressDialog();
                    }

                    @Override
                    public void callbackSuccess(PicBookEntity picBookEntity) {

                    }
                });
            } else {
                // Without a network no sync starts and no dialog is shown.
                snackbar("Please Check Your Network Connection.");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloading here means that returning to the screen shows whatever the database now holds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        projectDetails();
    }

    /**
     * Each call queries again and replaces the adapter, so rows always reflect the current
     * records. With visits on day 2 and day 5, the day-5 row is listed first because of the
     * descending sort.
     */
    private void projectDetails() {
        SquerCriteria<SpectraEntity> spectraEntitySquerCriteria = new SquerCriteria<>(SpectraEntity.class).equalTo("chemistId", getIntent().getStringExtra("chemistId")).setSortingOn("visitDate").setSortOrder(Sort.DESCENDING);
        DBUtils dbUtils = new DBUtils();
        spectraList = dbUtils.findSorted(spectraEntitySquerCriteria);
        adapter = new GenericListAdapter<SpectraEntity>(spectraList) {
            @Override
            public View getRowView(int position, View convertView, ViewGroup parent) {
                Item item;
                // A new row inflates the layout once and caches its five views in the tag.
                // Recycled rows reuse those cached views instead of searching for them again.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.spectra_item, parent, false);
                    item = new Item();
                    item.date = convertView.findViewById(R.id.title);
                    item.product = convertView.findViewById(R.id.product);
                    item.quantity = convertView.findViewById(R.id.productquantity);
                    item.gift = convertView.findViewById(R.id.gift);
                    item.name = convertView.findViewById(R.id.nameStockiest);
                    convertView.setTag(item);
                } else {
                    item = (Item) convertView.getTag();
                }
                // The visit date is formatted as year-month-day after the " DATE : " label.
                item.date.setText(" DATE : " + new SimpleDateFormat("yyyy-MM-dd").format(getItem(position).getVisitDate()));
                item.product.setText(getItem(position).getProductName());
                // Joining with an empty string makes the quantity text, so the CharSequence
                // overload of setText is used rather than the resource-id overload.
                item.quantity.setText("" + getItem(position).getQuantity());
                item.gift.setText(getItem(position).getRobGift());
                item.name.setText(getItem(position).getStockistName());
                return convertView;
            }

            // Holds the looked-up views of one row so they can be reused.
            class Item {
                TextView date;
                TextView product;
                TextView quantity;
                TextView gift;
                TextView name;
            }
        };
        listView.setAdapter(adapter);
    }
}
