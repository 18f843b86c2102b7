/*
 * Clears two library singletons held in static fields for the whole process. A later Robolectric
 * test would otherwise reuse FileProvider roots or a view model factory bound to an earlier test's
 * application.
 */
package com.belmetra.lib.commons.appupdater;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Library objects kept in statics for the life of the process; each Robolectric test has its own
 * application and folders, so tests that open screens forget those of the test before: the
 * FileProvider roots and the view model factory holding the previous application.
 */
public final class ProcessStatics {
    /**
     * Only a static holder; no instances.
     */
    private ProcessStatics() {
    }

    /**
     * Uses reflection on private static fields, so it throws `NoSuchFieldException` if a library
     * version renames them; callers let that fail the test.
     */
    public static void clear() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Nulling the factory singleton makes the next lookup create one for the current
        // application.
        factory.set(null, null);
    }
}
