/*
 * Activity that only sets its content view from LayoutIds.ACTIVITY_WEB_ADD after the standard
 * onCreate and keeps no state of its own.
 */
package com.belmetra.lib.commons.mga.webadd;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belmetra.lib.commons.mga.LayoutIds;

public class WebAddActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ACTIVITY_WEB_ADD);

    }

}
