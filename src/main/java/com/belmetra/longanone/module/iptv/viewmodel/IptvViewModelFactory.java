/*
 * Lets callers obtain an IptvViewModel scoped to an owner without naming its concrete subclass.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;

public interface IptvViewModelFactory {

    /**
     * 根据owner创建IptvViewModel
     */
    IptvViewModel create(ViewModelStoreOwner owner);
}
