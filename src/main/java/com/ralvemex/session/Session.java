/*
 * One app-wide session holding the logged-in LoginEntity. It is created lazily in the base class's
 * static mSession field and cast back to Session.
 */
package com.ralvemex.session;

import com.ralvemex.model.DB.LoginEntity;
import com.talrivan.session.SquerSession;

@SuppressWarnings("unchecked")

public final class Session extends SquerSession<LoginEntity> {

    //Singleton getInstance Method
    public static Session getInstance() {
        if (mSession == null) {
            mSession = new Session();
        }
        return (Session)mSession;
    }


}
