/*
 * Declares the steps of a background job: preparation, background work that returns a Result,
 * progress reporting and publishing, completion, and two forms of cancellation.
 */
package com.talrivan.AsyncTasks;

public interface CallBackMethods<Params, Progress, Result> {
    void OnPreExecute();

    Result DoInBackGround(Params... params);

    void onProgressUpdate(Progress... progress);

    void onPostExecute(Result result);

    void publishProgress(Progress... progress);

    @SuppressWarnings("unused")
    void onCancelled(Result result);

    @SuppressWarnings("unused")
    void onCancelled();
}
