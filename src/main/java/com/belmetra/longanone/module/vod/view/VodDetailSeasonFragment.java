/*
 * Concrete dialog on HiltBindingFragment whose content is a RecyclerBlurBinding, inflated without
 * attaching it to the parent.
 */
package com.belmetra.longanone.module.vod.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belmetra.longanone.binding.RecyclerBlurBinding;
import com.belmetra.longanone.ui.options.OptionModel;

public class VodDetailSeasonFragment extends HiltBindingFragment<Object, RecyclerBlurBinding> {
    /** For the system's re-creation of a shown dialog, which then closes (see OptionDialog). */
    public VodDetailSeasonFragment() {
        // The no-argument path passes a null option model to the base.
        this(null);
    }

    public VodDetailSeasonFragment(OptionModel data) {
        super(data);
    }

    @Override
    public RecyclerBlurBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return RecyclerBlurBinding.inflate(inflater, parent, false);
    }
}
