/*
 * A Function that casts its argument to List, hands it to the stored view model's onListLoaded,
 * and returns the same list unchanged.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import java.util.List;
import java.util.function.Function;

public final class ViewModelListFunction implements Function {
    public final IptvViewModel viewModel;

    public ViewModelListFunction(IptvViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object arg) {
        List list = (List) arg;
        viewModel.onListLoaded(list);
        return list;
    }
}
