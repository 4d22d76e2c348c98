/*
 * Contract for a task runnable synchronously or asynchronously, with a settable next-call hook.
 */
package com.talrivan.rest;

public interface PerformTask
{
    void executeSyncTask() throws Exception;

    void executeAsyncTask();

    void setNextApiExecution(AbstractNextApiCall nextApiCall);

    NextApiCall getNextApiExecution();

}
