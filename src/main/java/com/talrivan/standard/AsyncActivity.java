/*
 * Contract for screens that show a shared progress dialog, check connectivity, show toasts, expose
 * transition animations and hold a saved-state bundle; AbstractFragmentListView implements it with
 * one lazily created dialog.
 */
package com.talrivan.standard;

import android.os.Bundle;

public interface AsyncActivity
{
    public void showLoadingProgressDialog();

    public void showProgressDialog(CharSequence msg);

    public void dismissProgressDialog();

    public void showLoadingProgressDialog(boolean cancelable);

    public void showProgressDialog(CharSequence msg, boolean cancelable);

    public void updateProggressDialogMessage(String msg);

    public boolean isNetworkAvailable();

    public void toast(String msg);

    public void setToolbar(int toolbarId);

    public int getEnterAnimation();
    public int getExitAnimation();


    public Bundle getSavedInstanceState();

    public void setSavedInstanceState(Bundle bundle);
}
