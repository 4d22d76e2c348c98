/*
 * Supplies the session and login state, with the context optional; Ss is inferred at each call
 * site.
 */
package com.talrivan.session;

import android.content.Context;
import android.support.annotation.Nullable;

public interface SquerSessionManager
{
    public <Ss extends SquerSession> Ss getSquerSession(@Nullable Context context);

    public boolean isUserLoggedIn(@Nullable Context context);

}
