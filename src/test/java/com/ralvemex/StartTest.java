/*
 * Boots the application under Robolectric and checks that it is the app's own application class
 * and that a default Realm can be opened. It then builds the login screen through its full
 * lifecycle and checks its starting state: input fields and button visible, the view with id
 * infinity hidden, and no other screen launched.
 */
package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralvemex.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndLoginOpensWithItsForm() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RalvemexApplication);
        // Opening and closing the default Realm at once fails the test if application startup left
        // Realm without a default configuration.
        Realm.getDefaultInstance().close();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(View.VISIBLE, login.findViewById(R.id.userIdet).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.passwordet).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.Login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.infinity).getVisibility());
        assertEquals(0x7f090004, R.id.Login);
        // No started activity means the login screen does not move on to another screen before the
        // form is submitted.
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }
}
