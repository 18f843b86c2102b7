/*
 * Extends Router with tracking of the app's open activities, app-wide close and exit requests,
 * toast and error display, and switching to another router at runtime.
 */
package com.belmetra.longanone.router;

import android.app.Activity;

public interface NavigationRouter extends Router {
    void addActivity(Activity activity);

    void closeAllActivities();

    void closeCurrentDialog();

    void closeOtherActivities();

    void exitActivity();

    void finishTopActivity();

    Activity getTopActivity();

    void removeActivity(Activity activity);

    void showError(Throwable error);

    void showToast(String message);

    void showToastResource(int resId);

    void switchRouter(RouterType routerType);
}
