/*
 * Counts retry attempts against a limit and publishes the state as LiveData: a progress text, a
 * retrying flag and an exhausted flag. recordRetry counts one attempt and reports whether it is
 * still allowed, reset starts over, and markExhausted ends retrying without touching the count.
 * The LiveData values are changed with setValue, so the methods must be called on the main thread.
 */
package com.belmetra.longanone.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.deviceutil.QLog;

public class RetryRecorder {
    private final MutableLiveData<String> retryText = new MutableLiveData<>();
    private final MutableLiveData<Boolean> retrying = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> exhausted = new MutableLiveData<>(false);
    private int retryCount = 0;

    private final int maxRetries;

    public RetryRecorder() {
        this(5);
    }

    public RetryRecorder(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public LiveData<Boolean> getRetrying() {
        return retrying;
    }

    public LiveData<Boolean> getExhausted() {
        return exhausted;
    }

    public LiveData<String> getRetryText() {
        return retryText;
    }

    /**
     * With the default limit of 5, calls one to five return true and show "1 / 5" through "5 / 5";
     * the sixth and any later call return false and set exhausted, leaving the last text in place.
     * The count keeps rising until reset.
     */
    public boolean recordRetry() {
        retryCount++;
        QLog.d("RetryRecorder", "retry: " + retryCount);
        boolean overflow = retryCount > maxRetries;
        if (overflow) {
            retrying.setValue(false);
            exhausted.setValue(true);
            return false;
        }
        retryText.setValue(retryCount + " / " + maxRetries);
        retrying.setValue(true);
        exhausted.setValue(false);
        return true;
    }

    public void reset() {
        retryCount = 0;
        retryText.setValue("");
        retrying.setValue(false);
        exhausted.setValue(false);
    }


    /**
     * Leaves retryCount and retryText unchanged, so a later recordRetry within the limit clears
     * exhausted again.
     */
    public void markExhausted() {
        retrying.setValue(false);
        exhausted.setValue(true);
    }
}
