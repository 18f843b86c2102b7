/*
 * Kinds of events carried in EventMessage, covering activity closing, account connection results,
 * refreshes and player changes.
 */
package com.belmetra.longanone.model;

public enum EventType {
    CloseCurrentActivity,
    CloseOtherActivity,
    CloseAllActivity,
    ExitActivity,
    CloseCurrentDialogFragment,
    RefreshCategoryList,
    RefreshAccount,
    ConnectAccount,
    DoneConnectAccount,
    FailureConnectAccount,
    ChangePlayerType,
    OpenApp,
    AccountDoneLogin
}
