/*
 * Sets the visibility of the logo image and the overlay container from two Boolean LiveData of the
 * player view model, isPlaying and isBuffering, observed in slots 0 and 1. setViewModel and the
 * change callbacks OR bits into dirtyFlags: 0x4 for the model, 0x1 for playing and 0x2 for
 * buffering. A rebind follows. executeBindings takes and clears the bits, re-reads only the
 * LiveData whose mask matches, registers it again and sets that view's visibility. A missing
 * model, LiveData or value counts as false, which leaves the logo VISIBLE and the overlay GONE.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

/**
 * Drives two views from an IptvTimeShiftPlayerViewModel. While playing, the logo image is GONE.
 * While buffering, the overlay container is VISIBLE. Dirty bits follow the flag mapping at the end
 * of the class.
 */
public class BaseTimeShiftBindingImpl extends BaseTimeShiftBinding  {

    /**
     * Passed as null to mapBindings, so no included layouts are mapped.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // player_container is the only view registered by id here, under slot 3. The logo and
        // overlay views are taken from the bindings array.
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.player_container, 3);
    }

    /**
     * All bits are set at first. The constructor's invalidateAll() call then replaces this with 0x8.
     */
    private long dirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatImageView logoImage;
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout overlayContainer;
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout playerContainer;

    /**
     * Public entry point for an inflated root. It maps the views once and hands the array to the
     * private constructor.
     */
    public BaseTimeShiftBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(BaseTimeShiftBindingImpl.class, 323371975), includes, viewsWithIds));
    }
    /**
     * Each array entry is cast to the view type the layout is expected to hold. A mismatch fails
     * here with ClassCastException.
     */
    private BaseTimeShiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(BaseTimeShiftBindingImpl.class, -1566657087)
                , (android.widget.FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(BaseTimeShiftBindingImpl.class, -1594342504)]
        );
        this.playerContainer = (android.widget.FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(BaseTimeShiftBindingImpl.class, -1588131850)];
        this.playerContainer.setTag(null);
        this.logoImage = (androidx.appcompat.widget.AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(BaseTimeShiftBindingImpl.class, -1688622893)];
        this.logoImage.setTag(null);
        this.overlayContainer = (android.widget.FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(BaseTimeShiftBindingImpl.class, -1566657087)];
        this.overlayContainer.setTag(null);
        // Associates root with this binding before the first rebind is requested.
        setRootTag(root);
        // Marks the binding fully dirty with 0x8. Since 0x8 & 0xd and 0x8 & 0xe are both non-zero,
        // the first executeBindings() pass reads both LiveData values.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first pass, and again after any setViewModel or
        // observed change.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit. It lies inside both masks, 0xd and 0xe, so both views
            // get refreshed.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            // A value of any other type throws ClassCastException. null is accepted.
            setViewModel((IptvTimeShiftPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable IptvTimeShiftPlayerViewModel ViewModel) {
        // With a null model, the next pass unregisters both LiveData and falls back to logo
        // VISIBLE and overlay GONE.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both masks, so a new view model re-reads isPlaying and isBuffering.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 match the updateLiveDataRegistration calls in executeBindings. Any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onPlayingChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onBufferingChanged((LiveData<Boolean>) object, fieldId);
            default :
                return false;
        }
    }
    private boolean onPlayingChanged(LiveData<Boolean> ViewModelIsPlaying, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Other field ids are ignored and return false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }
    /**
     * Works like onPlayingChanged, but sets 0x2 for a buffering change.
     */
    private boolean onBufferingChanged(LiveData<Boolean> ViewModelIsBuffering, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change flagged while the views update then
        // stays set for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelIsPlayingViewGONEViewVISIBLE = 0;
        LiveData<Boolean> ViewModelIsPlayingIPTvBaseViewModelGetIsPlaying = null;
        int viewModelIsBufferingViewVISIBLEViewGONE = 0;
        boolean viewModelIsBufferingJavaLangBooleanTrue = false;
        LiveData<Boolean> ViewModelIsBufferingIPTvBaseViewModelGetIsBuffering = null;
        // Read once so both LiveData in this pass come from the same model.
        BasePlayerViewModel viewModel = this.viewModel;
        boolean viewModelIsPlaying = false;
        java.lang.Boolean viewModelIsBufferingGetValue = null;
        java.lang.Boolean viewModelIsPlayingGetValue = null;

        // Tests all four input bits. When none is set, the masks below also fail, so no view is
        // touched.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers bits 0, 2 and 3: isPlaying changed, the view model was replaced, or a
            // full rebind. A buffering-only change sets 0x2, and 0x2 & 0xd == 0, so isPlaying is
            // not read again.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.isPlaying
                    ViewModelIsPlayingIPTvBaseViewModelGetIsPlaying = viewModel.getIsPlaying();
                }
                // Passing null removes any earlier observer in slot 0, so the isPlaying of a
                // replaced model stops causing rebinds.
                updateLiveDataRegistration(0, ViewModelIsPlayingIPTvBaseViewModelGetIsPlaying);

                if (ViewModelIsPlayingIPTvBaseViewModelGetIsPlaying != null) {
                    // read ViewModel.isPlaying.getValue()
                    viewModelIsPlayingGetValue = ViewModelIsPlayingIPTvBaseViewModelGetIsPlaying.getValue();
                }

                // read safeUnbox(ViewModel.isPlaying.getValue())
                viewModelIsPlaying = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingGetValue);
                // Playing hides the logo with GONE; otherwise the logo is VISIBLE.
                if(viewModelIsPlaying) {
                        // This bit and the other branch bits go into the local copy only, so they
                        // never reach the field or hasPendingBindings.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                // read safeUnbox(ViewModel.isPlaying.getValue()) ? View.GONE : View.VISIBLE
                viewModelIsPlayingViewGONEViewVISIBLE = viewModelIsPlaying ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // 0xe covers bits 1, 2 and 3: isBuffering changed, the view model was replaced, or a
            // full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                // Example: isBuffering turns true, and onFieldChange(1, ..., 0) sets 0x2. This
                // pass then sees 0x2. 0x2 & 0xd is 0, so the logo is skipped. 0x2 & 0xe is 2, so
                // the value is read, safeUnbox gives true and the overlay becomes VISIBLE.
                if (viewModel != null) {
                    // read ViewModel.isBuffering
                    ViewModelIsBufferingIPTvBaseViewModelGetIsBuffering = viewModel.getIsBuffering();
                }
                updateLiveDataRegistration(1, ViewModelIsBufferingIPTvBaseViewModelGetIsBuffering);

                if (ViewModelIsBufferingIPTvBaseViewModelGetIsBuffering != null) {
                    // read ViewModel.isBuffering.getValue()
                    viewModelIsBufferingGetValue = ViewModelIsBufferingIPTvBaseViewModelGetIsBuffering.getValue();
                }

                // read safeUnbox(ViewModel.isBuffering.getValue())
                viewModelIsBufferingJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBufferingGetValue);
                // Buffering shows the overlay; otherwise the overlay is GONE.
                if(viewModelIsBufferingJavaLangBooleanTrue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // read safeUnbox(ViewModel.isBuffering.getValue()) ? View.VISIBLE : View.GONE
                viewModelIsBufferingViewVISIBLEViewGONE = viewModelIsBufferingJavaLangBooleanTrue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // These masks repeat the ones above. A visibility is therefore applied only after it was
        // computed in the same pass, and never from the default 0.
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs only when the isPlaying branch above ran in this pass, so a buffering-only
            // change leaves the logo as it was.
            this.logoImage.setVisibility(viewModelIsPlayingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.overlayContainer.setVisibility(viewModelIsBufferingViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isPlaying
        flag 1 (0x2L): viewModel.isBuffering
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isPlaying.getValue() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.isPlaying.getValue() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.isBuffering.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isBuffering.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
