/*
 * Static helpers that move data between the local database and the server. Doctors from the server
 * are saved while keeping the local key of any matching stored row; synced picbooks from the year
 * before the current month are purged; and every unsynced picbook is PUT one at a time, being
 * marked synced only when the server returns a reference id. SyncAll makes blocking network calls,
 * so its callers run it on a worker thread.
 */
package com.ralvemex.rest;

import android.content.Context;

import com.ralvemex.model.DB.DoctorEntity;
import com.ralvemex.model.DB.LoginEntity;
import com.ralvemex.model.DB.PicBookEntity;
import com.ralvemex.session.SessionManager;
import com.talrivan.BaseModels.SquerReference;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;
import com.talrivan.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

public class StaticApiMethods {


    public static boolean StoreOrUpdateDoctors(ArrayList<DoctorEntity> doctors, int month, int year) {
        ArrayList<DoctorEntity> doctorsToStore = new ArrayList<>();
        DBUtils dbutils = new DBUtils();
        DoctorEntity original;
        for (DoctorEntity fromServer : doctors) {
            // A stored doctor is looked up by the server's doctorId; if it has a valid squerId,
            // that key is copied onto the incoming object so the stored record keeps its local
            // key.
            original = (DoctorEntity) dbutils.findOne(DoctorEntity.class, new SquerCriteria<>(DoctorEntity.class).equalTo("doctorId", fromServer.getDoctorId()));
            if (original != null && original.isValidSquerId()) {
                fromServer.setSquerId(original.getSquerId());
            }
            doctorsToStore.add(fromServer);
        }

        // All doctors are written in one transaction. No exception is caught, so the method either
        // throws or returns true.
        dbutils.beginTransaction();
        dbutils.createAllInsideTransation(doctorsToStore);
        dbutils.commitTransation();
        return true;
    }

    //Delete synced entries created in the year before the current month
    public static boolean DeleteLastMonthData() {
        try {
            DBUtils dbUtils = new DBUtils();

            // The calendar moves to midnight on the first of the current month, then back one
            // second. A run at any time in March gives the last day of February at 23:59:59, and
            // the year step below gives the same moment one year earlier.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 00);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.add(Calendar.SECOND, -1);
            Date endOfLastMonth = calendar.getTime();

            calendar.add(Calendar.YEAR, -1);

            Date oneYearEarlier = calendar.getTime();


            // Only rows with synced set to true are selected, so pending entries are never purged
            // here.
            ArrayList<PicBookEntity> oldSyncedPicbooks = dbUtils.findAll(
                    new SquerCriteria(PicBookEntity.class)
                            .equalTo("synced",true)
                            .between("createdOn",  oneYearEarlier, endOfLastMonth)
            );

            dbUtils.beginTransaction();
            dbUtils.deleteAllInsideTransation(oldSyncedPicbooks);
            dbUtils.commitTransation();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static void SyncAll(Context context, RestClient restClient) {
        DBUtils dbUtils = new DBUtils();
        // Unsynced rows are loaded before the login check, but nothing is sent unless a user is
        // logged in.
        ArrayList<PicBookEntity> picbooks = dbUtils.findAll(new SquerCriteria(PicBookEntity.class).equalTo("synced", false));
        if (SessionManager.getInstance().getSquerSession(context).isUserLoggedIn()) {

            String employeeId = ((LoginEntity) SessionManager.getInstance().getSquerSession(context).getUser()).getEmployeeId();


            for (PicBookEntity picbook : picbooks) {

                try {
                    Long id = picbook.getSquerId();
                    picbook.setSquerId(null); //Cleared while the entity is sent, restored after success
                    // execute() blocks until the server answers, which is why both callers run
                    // this method off the UI thread.
                    Response<SquerReference> syncResponse = restClient.api().syncSingle(restClient.getHeaderMap(), restClient.getSyncSingle(employeeId), picbook).execute();

                    if (syncResponse.isSuccessful()) {
                        // A successful status with an empty body or a blank id leaves the entry
                        // unsynced, so the next sync sends it again.
                        if (syncResponse.body() != null && StringUtils.hasText(syncResponse.body().getId())) {
                            picbook.setSynced(true);
                            picbook.setSquerId(id);
                            picbook.setReferenceId(syncResponse.body().getId());
                            dbUtils.createOrUpdateSingle(picbook);
                        }
                    }

                } catch (IOException io) {
                    io.printStackTrace();
                }

            }

        }
    }

}
