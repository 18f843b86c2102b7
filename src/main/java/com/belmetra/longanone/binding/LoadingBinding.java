/*
 * Drives the visibility of a loading overlay and shows a message, all taken from an IptvViewModel.
 * Changes to the view model or to one of six observed LiveData sources set bits in mDirtyFlags.
 * executeBindings then takes and clears those bits, re-reads only the affected sources, and sets
 * visibilities and text. Boolean values pass through ViewDataBinding.safeUnbox, so a missing model
 * or a null value counts as false. In that case the progress, loading, retry and info layouts are
 * removed, the spinner is hidden and the content is shown. The logo is set only on a full rebind.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.github.ybq.android.spinkit.SpinKitView;
import com.belmetra.longanone.common.ViewBindings;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.xtream_pure.R;

public class LoadingBinding extends IptvLoadingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Locates the view with id channel_info by its id and places it at slot 9 of the bindings
     * array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds ;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channel_info, 9);
    }

    // 0x1..0x20: observed LiveData, 0x40: view model, 0x80: full rebind
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout mBackgroundLayout;

    @NonNull
    private final LinearLayout mInfoLayout;

    @NonNull
    private final FrameLayout mProgressLayout;

    @NonNull
    private final TextView mMessageView;

    @NonNull
    private final AppCompatImageView mLogoView;

    @NonNull
    private final FrameLayout mLoadingLayout;

    @NonNull
    private final FrameLayout mRetryLayout;

    /**
     * Maps the root's views into an array using the layout id from DataBinderLayoutIdLoader, then
     * hands the array to the private constructor.
     */
    public LoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(LoadingBinding.class, 433941684), sIncludes, sViewsWithIds));
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives contentContainer, a second FrameLayout and the SpinKitView
        // loadingView. Each is taken from the bindings array at an index looked up by
        // getBindingId2.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1617341149)
                , (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1620511494)]
                , (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1578053178)]
                , (SpinKitView) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1448373843)]
        );

        // The private views are cast from the array the same way, and each tag is cleared once the
        // reference is held.
        this.mBackgroundLayout = ((FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1477562135)]);
        this.mBackgroundLayout.setTag(null);
        this.mProgressLayout = ((FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1456087372)]);
        this.mProgressLayout.setTag(null);
        this.mLogoView = ((AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1483772789)]);
        this.mLogoView.setTag(null);
        this.mRetryLayout = ((FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1522725984)]);
        this.mRetryLayout.setTag(null);
        this.mLoadingLayout = ((FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1617341149)]);
        this.mLoadingLayout.setTag(null);
        this.mInfoLayout = ((LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1685584380)]);
        this.mInfoLayout.setTag(null);
        this.mMessageView = ((TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(LoadingBinding.class, -1613808919)]);
        this.mMessageView.setTag(null);
        this.contentContainer.setTag(null);
        this.loadingView.setTag(null);
        // Links the binding to the root view; invalidateAll then forces the first pass to set
        // every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reports pending work while any dirty bit remains, including the initial -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 is the only bit in the logo mask, and it is part of every other mask too.
                // So only invalidateAll reloads the logo, while setViewModel (0x40) refreshes
                // everything else.
                mDirtyFlags = 0x80L;
        }

        requestRebind();
    }

    /**
     * Routes observer callbacks by local field id: 0 is the message, 1 to 3 each register whatever
     * getLoading() returns, 4 is the retry flag and 5 is the info flag. Id n sets bit 1<<n; for
     * example, id 4 sets 0x10.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeReady((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeRetry((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeBuffering((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeInfo((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the binding dirty. Returning true lets the base class schedule a
     * rebind.
     */
    private boolean onChangeMessage(LiveData<String> MessageStringLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> loadingBooleanLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReady(LiveData<Boolean> readyBooleanLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRetry(LiveData<Boolean> RetryBooleanLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBuffering(LiveData<Boolean> bufferedBooleanLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfo(LiveData<Boolean> InfoBooleanLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only variable id 4 is applied; every other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {

        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((IptvViewModel) variableValue);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IptvViewModel ViewModel) {
        // The model is stored before bit 0x40 is set, so the next pass reads it. Listeners of
        // variable 4 are then notified and a rebind is requested.
        this.viewModel = ViewModel;
        synchronized (this) {
                mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so bits set while views are being written go
        // to the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IptvViewModel viewModelValue = viewModel;
        int loadingLayoutVisibility = 0;
        int loadingViewVisibility = 0;
        int retryLayoutVisibility = 0;
        int contentVisibility = 0;
        int progressLayoutVisibility = 0;
        String messageTextValue = null;
        int infoLayoutVisibility = 0;

        // 0xFF covers the six source bits plus 0x40 and 0x80. Bits above 0x80 are only added to
        // the local copy below.
        if (((dirtyFlags & 0xFFL) != 0)) {
            if (((dirtyFlags & 0xC1L) != 0)) {
                LiveData<String> messageLiveDataValue = null;

                if (viewModelValue != null) {

                    messageLiveDataValue = viewModelValue.getMessage();
                }
                // With no model a null source is registered, which drops the previous observer for
                // id 0.
                updateLiveDataRegistration(0, messageLiveDataValue);

                if (messageLiveDataValue != null) {

                    messageTextValue = messageLiveDataValue.getValue();
                }
            }
            if (((dirtyFlags & 0xC2L) != 0)) {
                LiveData<Boolean> progressLiveDataValue = null;

                if (viewModelValue != null) {

                    progressLiveDataValue = viewModelValue.getLoading();
                }
                updateLiveDataRegistration(1, progressLiveDataValue);

                // safeUnbox turns a null Boolean into false.
                boolean progressVisible = ViewDataBinding.safeUnbox(progressLiveDataValue != null ? progressLiveDataValue.getValue() : null);
                if ((dirtyFlags & 0xC2L) != 0) {
                    // Records which branch was taken as local bits: 0x800 and 0x8000 when loading,
                    // otherwise 0x400 and 0x4000.
                    if (progressVisible) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }

                if (progressVisible) {

                    progressLayoutVisibility = View.VISIBLE;
                }
                else {

                    progressLayoutVisibility = View.GONE;
                }

                if (progressVisible) {

                    // The content becomes INVISIBLE rather than GONE, so it keeps its space while
                    // the progress layout is shown. Example: loading true gives progress VISIBLE
                    // and content INVISIBLE; false gives GONE and VISIBLE.
                    contentVisibility = View.INVISIBLE;
                }
                else {

                    contentVisibility = View.VISIBLE;
                }
            }
            if (((dirtyFlags & 0xC4L) != 0)) {
                LiveData<Boolean> loadingLayoutLiveDataValue = null;

                if (viewModelValue != null) {

                    loadingLayoutLiveDataValue = viewModelValue.getLoading();
                }
                // The same getLoading() result drives the loading layout, but it is registered
                // under id 2. Its bit 0x4 therefore only refreshes the mask 0xC4.
                updateLiveDataRegistration(2, loadingLayoutLiveDataValue);

                boolean loadingLayoutVisible = ViewDataBinding.safeUnbox(loadingLayoutLiveDataValue != null ? loadingLayoutLiveDataValue.getValue() : null);
                if ((dirtyFlags & 0xC4L) != 0) {
                    if (loadingLayoutVisible) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                if (loadingLayoutVisible) {

                    loadingLayoutVisibility = View.VISIBLE;
                }
                else {

                    loadingLayoutVisibility = View.GONE;
                }
            }
            if (((dirtyFlags & 0xC8L) != 0)) {
                LiveData<Boolean> spinnerLiveDataValue = null;

                if (viewModelValue != null) {

                    spinnerLiveDataValue = viewModelValue.getLoading();
                }
                updateLiveDataRegistration(3, spinnerLiveDataValue);

                boolean spinnerVisible = ViewDataBinding.safeUnbox(spinnerLiveDataValue != null ? spinnerLiveDataValue.getValue() : null);
                if ((dirtyFlags & 0xC8L) != 0) {
                    if (spinnerVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                if (spinnerVisible) {

                    loadingViewVisibility = View.VISIBLE;
                }
                else {

                    // The spinner is hidden with INVISIBLE, not GONE, so it keeps its place in the
                    // layout.
                    loadingViewVisibility = View.INVISIBLE;
                }
            }
            if (((dirtyFlags & 0xD0L) != 0)) {
                LiveData<Boolean> retryLiveDataValue = null;

                if (viewModelValue != null) {

                    retryLiveDataValue = viewModelValue.getRetryVisible();
                }
                // The retry layout follows getRetryVisible() under id 4; a null value gives GONE.
                updateLiveDataRegistration(4, retryLiveDataValue);

                boolean retryVisible = ViewDataBinding.safeUnbox(retryLiveDataValue != null ? retryLiveDataValue.getValue() : null);
                if ((dirtyFlags & 0xD0L) != 0) {
                    if (retryVisible) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                if (retryVisible) {

                    retryLayoutVisibility = View.VISIBLE;
                }
                else {

                    retryLayoutVisibility = View.GONE;
                }
            }
            if (((dirtyFlags & 0xE0L) != 0)) {
                LiveData<Boolean> infoLiveDataValue = null;

                if (viewModelValue != null) {

                    infoLiveDataValue = viewModelValue.getInfoVisible();
                }
                updateLiveDataRegistration(5, infoLiveDataValue);

                boolean infoVisible = ViewDataBinding.safeUnbox(infoLiveDataValue != null ? infoLiveDataValue.getValue() : null);
                if ((dirtyFlags & 0xE0L) != 0) {
                    if (infoVisible) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // The info layout follows getInfoVisible() under id 5; a null value gives GONE.
                infoLayoutVisibility = infoVisible ? View.VISIBLE : View.GONE;
            }
        }
        // The progress layout and contentContainer are always written together, because both come
        // from one boolean.
        if ((dirtyFlags & 0xC2L) != 0) {

            this.mProgressLayout.setVisibility(progressLayoutVisibility);
            this.contentContainer.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Resolves the ic_logo drawable from the logo view's context and passes it to
            // ViewBindings.setLogoOrDefault. This only happens on a full rebind.
            ViewBindings.setLogoOrDefault(this.mLogoView, AppCompatResources.getDrawable(mLogoView.getContext(), R.drawable.ic_logo));
        }
        if ((dirtyFlags & 0xD0L) != 0) {

            this.mRetryLayout.setVisibility(retryLayoutVisibility);
        }
        if ((dirtyFlags & 0xC4L) != 0) {

            this.mLoadingLayout.setVisibility(loadingLayoutVisibility);
        }
        if ((dirtyFlags & 0xE0L) != 0) {

            this.mInfoLayout.setVisibility(infoLayoutVisibility);
        }
        // A null message, which occurs when there is no model or no value, is still written to
        // mMessageView.
        if ((dirtyFlags & 0xC1L) != 0) {

            TextViewBindingAdapter.setText(this.mMessageView, messageTextValue);
        }
        if ((dirtyFlags & 0xC8L) != 0) {

            this.loadingView.setVisibility(loadingViewVisibility);
        }
    }
}
