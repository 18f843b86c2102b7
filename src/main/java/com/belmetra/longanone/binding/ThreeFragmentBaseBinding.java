/*
 * Holds three FragmentContainerView references for a layout binding. A subclass constructor
 * assigns them once and callers place fragments into them; layoutHash() returns a fixed constant.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeFragmentBaseBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final androidx.fragment.app.FragmentContainerView firstFragment;
    @androidx.annotation.NonNull
    public final androidx.fragment.app.FragmentContainerView secondFragment;
    @androidx.annotation.NonNull
    public final androidx.fragment.app.FragmentContainerView thirdFragment;

    protected ThreeFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.fragment.app.FragmentContainerView firstFragment, androidx.fragment.app.FragmentContainerView secondFragment,
                                       androidx.fragment.app.FragmentContainerView thirdFragment
    ) {
        // The superclass receives only the component, the root and the local field count; the
        // three containers are stored after it returns, in the order given.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
        this.thirdFragment = thirdFragment;
    }
    public static int layoutHash() {
        return -718625735;
    }
}
