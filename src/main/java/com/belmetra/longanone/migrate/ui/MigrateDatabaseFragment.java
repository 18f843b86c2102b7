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
     * Must be set through MigratorBinder before onViewCreated runs, because onViewCreated uses it without a null check.
     */
    AccountMigrator migrator;

    public MigrateDatabaseFragment(Callback callback) {
        super(R.layout.migrate_database_layout);
        this.callback = callback;
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        // getDialog() may return null, so the key listener is attached only when it exists.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this::handleKey);
        }
        // Without a legacy login.db, finishMigration runs at once and no background work starts.
        if (migrator.hasLegacyLoginDb()) {
            migrator.startMigration(this::finishMigration);
        } else {
            finishMigration();
        }
    }

    public void finishMigration() {
        // The callback runs before dismiss().
        callback.call();
        dismiss();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setStyle(1, R.style.transparent);
    }

    // consumes every key so the dialog cannot be dismissed during migration
    protected boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
