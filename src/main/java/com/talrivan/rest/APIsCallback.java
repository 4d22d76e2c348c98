package com.talrivan.rest;

public interface APIsCallback
{

    /**
     * it is executing next api call.
     */
    void ExecuteNextApi();

    /**
     * Starts this step; AbstractAPIsCallback.ExecuteNextApi calls it on the following step.
     */
    void runOn();

}
