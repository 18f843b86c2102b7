/*
 * Stores the Context passed to its constructor in a protected final field and does nothing else
 * with it.
 */
package com.belmetra.longanone.ui.account.loader.remote;

import android.content.Context;

/**
 * Handed to AccountManagerViewModel by AppComponent. Nothing in the tree calls a member of it
 * yet, so it holds only the context it is given.
 */
public class RemoteAccountLoader {
    protected final Context context;

    public RemoteAccountLoader(Context context) {
        this.context = context;
    }
}
