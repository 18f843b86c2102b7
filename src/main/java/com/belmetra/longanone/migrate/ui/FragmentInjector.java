package com.belmetra.longanone.migrate.ui;

/**
 * InjectedFragment casts the object returned by generatedComponent() to this type to inject a
 * MigrateDatabaseFragment.
 */
public interface FragmentInjector {
    void injectMigrateDatabaseFragment(MigrateDatabaseFragment fragment);
}
