/*
 * Overrides service and build with narrower return types, so a chained service(...).build() call
 * yields ServiceComponent without a cast.
 */
package com.belmetra.longanone;

import android.app.Service;

/**
 * Hilt's ServiceComponentBuilder whose build returns this app's ServiceComponent, so the real Hilt managers and
 * AppComponent use one builder type.
 */
public interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    @Override
    ServiceComponentBuilder service(Service service);

    @Override
    ServiceComponent build();
}
