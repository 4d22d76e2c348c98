/*
 * Picker activity whose items come from the database: getitemList returns findSorted results for
 * the subclass's SquerCriteria, or an empty list when that criteria is null; DBUtils is created on
 * first use.
 */
package com.talrivan.standard;

import com.talrivan.Realm.DBEntityPK;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;

import java.util.ArrayList;

public abstract class AbstractDBEntityPickerActivity<T extends DBEntityPK> extends AbstractPickerActivity  {

    private DBUtils dbUtils;

    @Override
    protected ArrayList getitemList() {
        if(putSquerCriteriaFirst()!=null)
            return getDbUtils().findSorted(putSquerCriteriaFirst());
        else
            return new ArrayList();
    }

    protected DBUtils getDbUtils() {
        if(dbUtils==null)
            dbUtils=new DBUtils();
        return dbUtils;
    }

    protected abstract SquerCriteria putSquerCriteriaFirst();
}
