/*
 * Chains callbacks: each holds an optional successor, and ExecuteNextApi runs that successor's
 * runOn, so the chain stops where nextAPICall is null.
 */
package com.talrivan.rest;

import android.support.annotation.Nullable;

public abstract class AbstractAPIsCallback implements APIsCallback
{
    AbstractAPIsCallback nextAPICall;

    public AbstractAPIsCallback(@Nullable AbstractAPIsCallback nextAPICall)
    {
        this.nextAPICall = nextAPICall;
    }

    @Override
    public void ExecuteNextApi()
    {
        if (nextAPICall != null)
        {
            nextAPICall.runOn();
        }
    }

}
