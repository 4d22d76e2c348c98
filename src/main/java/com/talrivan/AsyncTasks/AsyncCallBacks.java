/*
 * Gives empty default bodies for the background, progress and cancel callbacks of CallBackMethods,
 * so a subclass only has to supply OnPreExecute and onPostExecute.
 */
package com.talrivan.AsyncTasks;

public abstract class AsyncCallBacks<Params, Progress, Result> implements CallBackMethods<Params, Progress, Result> {
    @Override
    public Result DoInBackGround(Params... params) {
        // Yields null unless a subclass overrides it.
        return null;
    }

    @Override
    public void onProgressUpdate(Progress... progress) {

    }

    @Override
    public void publishProgress(Progress... progress) {

    }

    @Override
    public void onCancelled(Result result) {

    }

    @Override
    public void onCancelled() {

    }

}
