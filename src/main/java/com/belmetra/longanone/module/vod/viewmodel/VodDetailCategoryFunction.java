/*
 * Wraps VodDetailViewModel.prepareVod as a Guava Function: apply casts the input to Vod, has the
 * view model prepare it, and returns that same object; non-Vod input throws ClassCastException.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import com.google.common.base.Function;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;

public final class VodDetailCategoryFunction implements Function {
    public final VodDetailViewModel viewModel;

    public VodDetailCategoryFunction(VodDetailViewModel vodDetailViewModel) {
        this.viewModel = vodDetailViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        VodDetailViewModel vodDetailViewModel = this.viewModel;
        Vod vod = (Vod) obj;
        vodDetailViewModel.prepareVod(vod);
        return vod;
    }
}
