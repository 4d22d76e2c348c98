/*
 * Wires LoginActivity to its layout: the four input fields are looked up and assigned onto the
 * activity, and the Login view's clicks are routed to makeLogin. unbind undoes both so the
 * activity's views are no longer held.
 */
package com.ralvemex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvemex.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296260;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for all the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.UserID = Utils.findRequiredViewAsType(source, R.id.userIdet, "field 'UserID'", EditText.class);
    target.Password = Utils.findRequiredViewAsType(source, R.id.passwordet, "field 'Password'", EditText.class);
    target.InfinityServer = Utils.findRequiredViewAsType(source, R.id.infinity, "field 'InfinityServer'", EditText.class);
    target.PicbookServer = Utils.findRequiredViewAsType(source, R.id.pickbook, "field 'PicbookServer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.Login, "method 'makeLogin'");
    view2131296260 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not send two
    // login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.UserID = null;
    target.Password = null;
    target.InfinityServer = null;
    target.PicbookServer = null;

    // The listener is removed and the view reference dropped so the stored view no longer calls
    // into the activity.
    view2131296260.setOnClickListener(null);
    view2131296260 = null;
  }
}
