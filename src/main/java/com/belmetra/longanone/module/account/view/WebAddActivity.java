/*
 * Activity showing webadd_activity_layout. The static helpers start it, or any given class, as a
 * new task.
 */
package com.belmetra.longanone.module.account.view;

import android.content.Context;
import android.content.Intent;

import com.belmetra.longanone.xtream_pure.R;

public class WebAddActivity extends BaseHiltWebActivity {

    public static void open(Context context) {
        openWithClass(context, WebAddActivity.class);
    }

    public static void openWithClass(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // NEW_TASK lets callers start it from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.webadd_activity_layout);
    }
}
