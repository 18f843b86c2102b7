/*
 * Supplies the fully qualified AccountManagerViewModel class name as a constant string.
 */
package com.belmetra.longanone.module.account.viewmodel;

public final class AccountManagerViewModelClassName {
    public static String getName() {
        return "com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel";
    }
}
