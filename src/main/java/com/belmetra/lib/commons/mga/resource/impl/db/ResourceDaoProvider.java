/*
 * Abstracts how a ResourceDao is obtained from a Context.
 */
package com.belmetra.lib.commons.mga.resource.impl.db;

import android.content.Context;

public interface ResourceDaoProvider {
    ResourceDao provide(Context context);
}
