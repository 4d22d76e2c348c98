/*
 * Checks a two-step chain of API calls. The login step runs its task inline on the calling thread,
 * and its result callback starts the doctors step, whose task runs on a new thread. Each Task
 * reports its name and the thread it ran on to the callback its Step installs, and that callback
 * logs the result before moving on. The shared log and latch carry results back to the test
 * thread, which waits for the last step before checking order and threads.
 */
package com.talrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talrivan.AsyncTasks.OnNewThreadExecutor;
import com.talrivan.AsyncTasks.OnSameThreadExecutor;
import com.talrivan.rest.AbstractAPIsCallback;
import com.talrivan.rest.AbstractNextApiCall;
import com.talrivan.rest.AbstractPerformTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chain of API steps, each performing a task on an executor and handing on its result. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Thread-safe because the doctors step appends from its own thread while the test thread
     * reads.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Released once, by the doctors step, which is built as the last step of the chain.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    /** A task that works on its executor and hands its result to the next call. */
    class Task extends AbstractPerformTask {
        final String name;
        final Executor executor;

        Task(Context context, String name, Executor executor) {
            super(context);
            this.name = name;
            this.executor = executor;
        }

        /**
         * Sends "login on " or "doctors on " plus the current thread's name to the callback set in
         * Step.runOn, so that callback must be installed before the task runs.
         */
        public void executeSyncTask() throws Exception {
            nextApiExecution.nextApiCall(name + " on " + (Thread.currentThread().getName()));
        }

        public void executeAsyncTask() {
            executor.execute(() -> {
                try {
                    executeSyncTask();
                } catch (Exception e) {
                    // Wraps the checked exception so it can leave the Runnable; on the same-thread
                    // executor it reaches whoever called executeAsyncTask, as the last assertion
                    // shows.
                    throw new IllegalStateException(e);
                }
            });
        }

        protected void closeInstance() {
        }
    }

    /** A step of the chain: runs its task, records the result, then runs the next step. */
    class Step extends AbstractAPIsCallback {
        final Task task;

        Step(Task task, Step next) {
            super(next);
            this.task = task;
        }

        public void runOn() {
            task.setNextApiExecution(new AbstractNextApiCall() {
                @Override
                public void nextApiCall(Object data) {
                    // Logs before moving on, so login's entry is at index 0 before doctors can add
                    // its own.
                    log.add((String) data);
                    ExecuteNextApi();
                    // doctors was built with no next step, so its result ends the chain and
                    // releases the waiting test.
                    if (task.name.equals("doctors"))
                        done.countDown();
                }
            });
            task.executeAsyncTask();
        }
    }

    @Test
    public void chainRunsEachStepInTurnOnItsExecutor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String main = Thread.currentThread().getName();
        Step doctors = new Step(new Task(context, "doctors", new OnNewThreadExecutor()), null);
        Step login = new Step(new Task(context, "login", new OnSameThreadExecutor()), doctors);

        login.runOn();
        // A bounded wait returns false after 10 seconds if the chain stalls, failing the test
        // instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("login on " + main, log.get(0));
        assertTrue(log.get(1).startsWith("doctors on "));
        assertNotEquals("doctors on " + main, log.get(1));
        assertEquals(2, log.size());

        // On the same thread, a failing step's exception reaches the caller.
        assertThrows(IllegalStateException.class, () -> new OnSameThreadExecutor().execute(() -> {
            throw new IllegalStateException();
        }));
    }
}
