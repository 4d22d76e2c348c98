/*
 * Lists the PicBookEntity records whose synced flag is false and labels each row with the owning
 * doctor's name and code. getitemList loads both the unsynced records and all DoctorEntity
 * records. The row view looks up each record's owner in the cached doctor list.
 */
package com.ralvemex.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvemex.R;
import com.ralvemex.model.DB.DoctorEntity;
import com.ralvemex.model.DB.PicBookEntity;
import com.ralvemex.model.SquerRef;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;
import com.talrivan.standard.AbstractListActivity;

import java.util.ArrayList;

public class UnSyncItemsActivity extends AbstractListActivity<PicBookEntity> {
    /**
     * Filled by getitemList and read while rows are drawn, so rows depend on getitemList having
     * run first.
     */
    private ArrayList<DoctorEntity> doctorEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTool_bar();
    }

    @Override
    protected ArrayList<PicBookEntity> getitemList() {
        DBUtils dbUtils = new DBUtils();
        doctorEntities = dbUtils.findAll(DoctorEntity.class);
        // Only records with synced equal to false are listed; all doctors are loaded so any owner
        // can be looked up.
        return dbUtils.findAll(new SquerCriteria(PicBookEntity.class).equalTo("synced", false));
    }

    @Override
    protected ListAdapter setinitialAdapter() {
        return new ListAdapter() {

            @Override
            public View getRowView(int position, View convertView, ViewGroup parent) {
                Item item;
                // A new row inflates listviewitem once and keeps its views in the tag; recycled
                // rows reuse them.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.listviewitem, parent, false);
                    item = new Item();
                    item.tv = convertView.findViewById(R.id.title);
                    item.img = convertView.findViewById(R.id.imgv);
                    convertView.setTag(item);
                } else {
                    item = (Item) convertView.getTag();
                }
                try {
                    // The match relies on how equals compares a SquerRef with the DoctorEntity
                    // elements. With no match the label is cleared; on any exception the row keeps
                    // whatever text the view already had.
                    int indexOf = doctorEntities.indexOf(new SquerRef(getItem(position).getOwner()));
                    if (indexOf >= 0) {
                        // With a doctor named A whose code is 12, the label reads "A ( 12 )".
                        item.tv.setText(doctorEntities.get(indexOf).getDoctorName() + " ( " + doctorEntities.get(indexOf).getDoctorCode() + " )");
                    } else {
                        item.tv.setText("");
                    }
                } catch (Exception e) {

                }
                return convertView;
            }

            class Item {
                TextView tv;
                ImageView img;
            }
        };
    }

    /**
     * Supplies the layout resource that this screen uses.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_unsync;
    }
}
