/*
 * Runs each submitted task on a newly created and started thread, so execute returns at once.
 */
package com.talrivan.AsyncTasks;

import java.util.concurrent.Executor;

public class OnNewThreadExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        new Thread(command).start();
    }
}
