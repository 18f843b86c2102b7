/*
 * Activity-retained Hilt component type, which also exposes the entry points for building activity
 * components and for the retained lifecycle.
 */
package com.belmetra.longanone;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class DataComponent implements dagger.hilt.android.components.ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {}
