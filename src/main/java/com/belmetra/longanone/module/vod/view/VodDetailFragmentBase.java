/*
 * Concrete Hilt-injected dialog whose content is a BlurRecyclerTitleBinding, inflated without
 * attaching it to the parent.
 */
package com.belmetra.longanone.module.vod.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belmetra.longanone.binding.BlurRecyclerTitleBinding;
import com.belmetra.longanone.ui.options.OptionModel;

public class VodDetailFragmentBase extends HiltFragmentBase {
    /** For the system's re-creation of a shown dialog, which then closes (see OptionDialog). */
    public VodDetailFragmentBase() {
        // The no-argument path passes a null option model to the base.
        this(null);
    }

    public VodDetailFragmentBase(OptionModel data) {
        // The model is handed to OptionDialog through HiltFragmentBase.
        super(data);
    }

    @Override
    public BlurRecyclerTitleBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return BlurRecyclerTitleBinding.inflate(inflater, parent, false);
    }
}
