/*
 * Factory contract the builder uses to create its app store and manager from one shared context,
 * HTTP client, executors and auth session.
 */
package com.belmetra.lib.commons.mga;

import android.content.Context;

import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.auth.AuthClient;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

public interface ComponentCreator<T extends Entity2> {
    T create(Context context,
             MgaContext config,
             IHttpClient httpClient,
             IAppExecutors executors,
             AuthClient authSession);
}
