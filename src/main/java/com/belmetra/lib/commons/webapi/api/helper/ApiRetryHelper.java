/*
 * Repeats an API call that throws ApiError, sleeping a fixed period after each failure, up to a
 * maximum number of failures counted across calls.
 */
package com.belmetra.lib.commons.webapi.api.helper;

import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

public class ApiRetryHelper {

    /**
     * Counts failures across all retryApi calls; call reset before reusing the helper, or the loop
     * is skipped and the default value returned.
     */
    private int retry = 0;
    private final int maxRetry;
    private long retryPeriod = 3 * 1000L;

    public ApiRetryHelper() {
        this(3);
    }

    public ApiRetryHelper(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void cancel() {
        retry = maxRetry;
    }

    public void reset() {
        this.retry = 0;
    }

    public <T> T retryApi(IApiRetryAction<T> action) throws ApiError {
        return retryApi(action, null);
    }

    public void setRetryPeriod(long retryPeriod) {
        this.retryPeriod = retryPeriod;
    }

    public <T> T retryApi(IApiRetryAction<T> action, T defaultValue) throws ApiError {
        ApiError error = null;
        // Example: with maxRetry 3 and three failures, the action runs three times and sleeps
        // three times, then the last ApiError is rethrown.
        while (retry < maxRetry) {
            try {
                return action.action();
            } catch (ApiError e) {
                error = e;
                retry++;
                try {
                    Thread.sleep(retryPeriod);
                    QLog.e("ApiRetryHelper", "retry: " + retry + ", max: " + maxRetry);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (error != null) throw error;
        return defaultValue;
    }
}
