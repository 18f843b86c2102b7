/*
 * Hilt component surface that carries AppMembersInjector, the interface ApplicationComponentBase
 * casts its component to. It also carries the IPTV and VOD search entry points and DataProvider's
 * repository entry point. The builder entry points for activity-retained and service components
 * hang off it too, so those narrower components are created from it.
 */
package com.belmetra.longanone;

import com.belmetra.longanone.common.RemoteImageManager;
import com.belmetra.longanone.module.androidTv.globalsearch.provider.IptvSearchProvider;
import com.belmetra.longanone.module.androidTv.globalsearch.provider.VodSearchProvider;
import com.belmetra.longanone.module.share.DataProvider;

import dagger.hilt.internal.GeneratedComponent;

public abstract class SearchProviderComponent implements
        AppMembersInjector,
        IptvSearchProvider.SearchEntryPoint,
        VodSearchProvider.SearchEntryPoint,
        DataProvider.RepositoryProvider,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        GeneratedComponent {

    /** The image cache that the Android TV channel publisher loads its card art with. */
    public abstract RemoteImageManager commonModule();
}
