/*
 * Shows every stored DoctorEntity as a list row reading "name ( code )" and offers a menu item
 * that opens the unsynced list. onCreate binds the ListView once, and onResume builds a fresh
 * GenericListAdapter from a new database read each time the screen comes back. onCreate must
 * therefore run before onResume, which the activity lifecycle guarantees. Menu items other than
 * the unsynced one go to the base class.
 */
package com.ralvemex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvemex.R;
import com.ralvemex.model.DB.DoctorEntity;
import com.talrivan.CustomAdapters.GenericListAdapter;
import com.talrivan.Realm.DBUtils;
import com.talrivan.standard.AbstractAsyncActivity;

/**
 * Opened after login: lists the stored doctors. Its menu opens the unsynced picbooks.
 */
public class HomeActivity extends AbstractAsyncActivity {

    /**
     * Assigned in onCreate and only read in onResume, so it is always bound before the adapter is
     * set.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setDefaultTool_bar();
        listView = findViewById(R.id.lv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this id is handled here; returning true stops further handling of the click.
        if (item.getItemId() == R.id.unsynced) {
            startActivity(new Intent(this, UnSyncItemsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so doctors stored while the screen was away are shown.
        listView.setAdapter(new GenericListAdapter<DoctorEntity>(new DBUtils().findAll(DoctorEntity.class)) {
            @Override
            public View getRowView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is; a new one is inflated with attachToRoot false
                // because the ListView attaches rows itself.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.listviewitem, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).getDoctorName() + " ( " + getItem(position).getDoctorCode() + " )");
                // For a doctor named Ann with code C1, the row shows "Ann ( C1 )".
                return convertView;
            }
        });
    }
}
