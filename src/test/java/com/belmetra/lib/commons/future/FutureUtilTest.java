/*
 * Checks FutureUtil's callback chain. create takes the work and the executor it runs on,
 * onSuccess, onError and onFinish register callbacks, and action names the executor that delivers
 * them. Every callback appends to the shared calls list through record, which asserts it is on the
 * main thread. await pumps the main looper until finish has been recorded.
 */
package com.belmetra.lib.commons.future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A task runs on the disk executor; its result or error reaches its callbacks on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FutureUtilTest {

    private final IAppExecutors executors = new AppExecutors();
    private final List<String> calls = new ArrayList<>();

    /**
     * Polls for up to five seconds, idling the Robolectric main looper on each pass so callbacks
     * posted by the background work can run. It returns quietly on timeout and leaves the list
     * assertion to show what arrived.
     */
    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!calls.contains("finish") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private void record(String call) {
        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
        calls.add(call);
    }

    @Test
    public void resultReachesOnSuccessOnTheMainThread() throws Exception {
        FutureUtil.create(() -> {
            // The work must not run on the main looper's thread; if this assertion fails, the
            // recorded calls no longer match the expected list.
            assertTrue(Looper.myLooper() != Looper.getMainLooper());
            return "done";
        }, executors.getDiskIOExecutor())
                .onSuccess(value -> record("success " + value))
                .onError(error -> record("error"))
                .onFinish(() -> record("finish"))
                .action(executors.getMainThreadExecutor());
        await();
        // Order matters here: onFinish comes after onSuccess, and onError is not called at all.
        assertEquals(List.of("success done", "finish"), calls);
    }

    @Test
    public void errorReachesOnError() throws Exception {
        FutureUtil.create(() -> {
            throw new IllegalStateException("broken");
        }, executors.getNormalExecutor())
                .onSuccess(value -> record("success"))
                .onError(error -> record("error " + error.getMessage()))
                .onFinish(() -> record("finish"))
                .action(executors.getMainThreadExecutor());
        await();
        assertEquals(List.of("error broken", "finish"), calls);
    }
}
