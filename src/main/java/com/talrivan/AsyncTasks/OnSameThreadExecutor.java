/*
 * Runs each task directly on the caller's thread, so execute returns only after the task has
 * finished.
 */
package com.talrivan.AsyncTasks;

import java.util.concurrent.Executor;

public class OnSameThreadExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
