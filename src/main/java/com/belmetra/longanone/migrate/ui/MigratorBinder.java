/*
 * Sets the migrator field that MigrateDatabaseFragment.onViewCreated reads.
 */
package com.belmetra.longanone.migrate.ui;

public final class MigratorBinder {
    public static void bindMigrator(MigrateDatabaseFragment fragment, AccountMigrator migrator) {
        fragment.migrator = migrator;
    }
}
