/*
 * Gives access to the single Session and restores the logged-in user from the database when memory
 * holds none, setting the REST client's headers to match. With a valid stored login it adds the
 * auth token and consumer key; otherwise it clears every header and adds back only the consumer
 * key.
 */
package com.ralvemex.session;

import android.content.Context;

import com.ralvemex.model.DB.LoginEntity;
import com.ralvemex.rest.RestClient;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;
import com.talrivan.session.SquerSession;
import com.talrivan.session.SquerSessionManager;

public class SessionManager implements SquerSessionManager {
    private static SessionManager instance;

    public static SessionManager getInstance() { //SINGLE INSTANCE - VERY IMP
        if (instance == null)
            instance = new SessionManager();
        return instance;
    }

    @Override
    public <Ss extends SquerSession> Ss getSquerSession(Context context) {
        Session session = Session.getInstance();
        // The restore runs only while no user is in memory; once a user is set, later calls return
        // the session without touching the database or the headers.
        if (session.getUser() == null) {  //Restore the user from the database
            LoginEntity loginEntity = null;
            try {
                // The criteria has no conditions, so whichever LoginEntity the query returns first
                // is used; a lookup failure is treated as no stored login.
                loginEntity = new DBUtils().findOne(LoginEntity.class, new SquerCriteria<>(LoginEntity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (loginEntity != null && loginEntity.isValidSquerId()) {
                session.setUser(loginEntity);
                RestClient.getInstance(context).addHeader("AUTH_CERTIFICATE", session.getAuthToken());
                RestClient.getInstance(context).addHeader("CONSUMER_KEY", "CONSUMER_KEY_VALUE_PLACEHOLDER");

            } else {
                session.setUser(null);
                // All headers are cleared, removing any earlier auth token, and then the consumer
                // key is added back so anonymous requests still carry it.
                RestClient.getInstance(context).clearHeaderMap();
                RestClient.getInstance(context).addHeader("CONSUMER_KEY", "CONSUMER_KEY_VALUE_PLACEHOLDER");
            }
        }
        // Unchecked cast: callers must ask for Session or one of its supertypes, or a
        // ClassCastException is thrown where the result is used.
        return (Ss) session;
    }


    @Override
    public boolean isUserLoggedIn(Context context) {
        return getSquerSession(context).isUserLoggedIn();

    }
}
