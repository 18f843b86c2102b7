package com.belmetra.longanone.migrate.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.belmetra.lib.commons.future.Callback;
import com.belmetra.longanone.xtream_pure.R;

public class MigrateDatabaseFragment extends InjectedFragment {
    private final Callback callback;
    /**
     * Must be set through MigratorBinder before T0 runs, because T0 uses it without a null check.
     */
    AccountMigrator migrator;

    public MigrateDatabaseFragment(Callback callback) {
        super(R.layout.migrate_database_layout);
        this.callback = callback;
    }

    @Override
    public void T0(View v, Bundle b) {
        // V1() may return null, so the key listener is attached only when it exists.
        if (V1() != null) {
            V1().setOnKeyListener(this::handleKey);
        }
        // Without a legacy login.db, finishMigration runs at once and no background work starts.
        if (migrator.hasLegacyLoginDb()) {
            migrator.startMigration(this::finishMigration);
        } else {
            finishMigration();
        }
    }

    public void finishMigration() {
        // The callback runs before T1().
        callback.call();
        T1();
    }

    @Override
    public void u0(Bundle b) {
        super.u0(b);
        c2(1, R.style.transparent);
    }

    // consumes every key so the dialog cannot be dismissed during migration
    protected boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
