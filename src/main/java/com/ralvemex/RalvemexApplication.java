package com.ralvemex;

import com.talrivan.SquerApplication;

/**
 * The manifest's Application: sets up the database and the sync account at start.
 */
public class RalvemexApplication extends SquerApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initRealmWithOutMigration(1);
        CreateOrGetSyncAccount();
    }
}
