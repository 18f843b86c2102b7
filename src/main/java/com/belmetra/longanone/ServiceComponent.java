/*
 * Service-scoped Hilt component that adds ServiceInjector; dagger's ServiceComponent is qualified
 * to avoid a clash with this class's simple name.
 */
package com.belmetra.longanone;

import com.belmetra.longanone.service.ServiceInjector;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceComponent implements ServiceInjector, dagger.hilt.android.components.ServiceComponent, GeneratedComponent {}
