/*
 * Binds a layout of buttons, text views, frames and a progress bar to a VodMainViewModel. Fourteen
 * LiveData values from the view model set text and visibility, and five click listeners forward
 * taps back to it. Shared state is mDirtyFlags: bits 0 to 13 mark single LiveData changes, 0x4000
 * a new view model and 0x8000 a full invalidation. Change callbacks and setViewModel set bits
 * under the object lock and request a rebind. executeBindings later snapshots and clears the bits,
 * re-reads only the affected LiveData, re-registers their observers and writes only the affected
 * views.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.listener.ClickListener;
import com.belmetra.longanone.module.vod.viewmodel.VodMainViewModel;
import com.belmetra.longanone.xtream_pure.R;

/**
 * Acts as the ClickCallback handed to each ClickListener built in the constructor, with
 * onItemClick receiving the source id.
 */
public class VodMainBindingImpl extends VodMainBinding implements ClickListener.ClickCallback {

    /**
     * No included layouts are mapped, so mapBindings creates no nested bindings for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 12 to 16 of the array mapBindings fills, covering views that
     * have an id but no binding expression, so they still land at fixed indexes.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sidebar, 12);
        sViewsWithIds.put(R.id.sidebar_search, 13);
        sViewsWithIds.put(R.id.sidebar_list, 14);
        sViewsWithIds.put(R.id.header_bar, 15);
        sViewsWithIds.put(R.id.data_list, 16);
    }

    // views
    private final FrameLayout rootFrame;
    /**
     * These views are held only by this class; each is taken from the bindings array in the
     * private constructor and has its tag cleared there.
     */
    private final TextView titleView;
    private final ContentLoadingProgressBar loadingBar;
    private final TextView subtitleView;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * Created once in the constructor but attached to buttons only in an executeBindings pass that
     * sees the 0x8000 bit.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;

    /**
     * The initial all-ones value never reaches a bind: the constructor's invalidateAll replaces it
     * with 0x8000 first.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view tree once and returns the views in an array sized by the
     * loader's value; the private constructor then picks each view out of that array by index.
     */
    public VodMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(VodMainBindingImpl.class, 1402471251), sIncludes, sViewsWithIds));
    }

    /**
     * The typed views go to VodMainBinding's constructor first, so the inherited fields such as
     * backButton are set before the tag clearing below uses them.
     */
    private VodMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -524400149)
                , (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -479844269)], (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -708305522)], (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -648811575)], (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -598688299)], (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -554196410)], (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -651981920)], (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -515243215)], (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -630607074)], (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -524400149)], (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -723696392)]
                , (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -645279345)], (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -685563339)], (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -717054806)]);
        // Clearing each view's tag removes the layout's binding tags once the views are mapped.
        // setRootTag stores this binding on the root so it can be looked up from that view later.
        this.backButton.setTag(null);
        this.sortButton.setTag(null);
        this.searchButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -509032561)];
        this.rootFrame.setTag(null);
        this.titleView = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -609523604)];
        this.titleView.setTag(null);
        this.loadingBar = (ContentLoadingProgressBar) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -549757096)];
        this.loadingBar.setTag(null);
        this.subtitleView = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -487557798)];
        this.subtitleView.setTag(null);
        this.emptyFrame.setTag(null);
        this.loadingFrame.setTag(null);
        this.playButton.setTag(null);
        this.titleText.setTag(null);
        this.favoriteButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -515243215));
        mCallback1 = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -479844269));
        mCallback5 = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -609523604));
        mCallback3 = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -554196410));
        mCallback2 = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(VodMainBindingImpl.class, -487557798));
        // Listeners are attached only under the 0x8000 bit, so without this call the buttons would
        // get no click handlers and the views would keep their layout defaults until some change
        // arrived.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so pending bits are dropped. Nothing is lost, because every
        // read and write mask in executeBindings includes 0x8000.
        synchronized(this) {
            // marks every binding dirty
            mDirtyFlags = 0x8000L;
        }
        // Schedules a later executeBindings pass rather than binding here, so several changes
        // before that pass are handled together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including bits a change callback set after the last
        // pass. The lock matches the one every writer of mDirtyFlags takes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, so
        // each case must match its registration index there. For example, caption is registered as
        // 4, and case 4 routes to onChangeShowCaption, which sets 0x10 (1 << 4). Returning false
        // for an unknown id requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeShowContent((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeShowHeader((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeShowFooter((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeShowCaption((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeShowLoading((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeShowButton((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeLabel((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeActionText((LiveData<String>) object, fieldId);
            case 9 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 10 :
                return onChangeShowEmpty((LiveData<Boolean>) object, fieldId);
            case 11 :
                return onChangeShowPanel((LiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeShowFilter((LiveData<Boolean>) object, fieldId);
            case 13 :
                return onChangeFilterText((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below sets bit 1 << localFieldId and returns true only for fieldId 0, the id a
     * LiveData observer reports for a value change. Any other field id returns false and marks
     * nothing. Caption's bit 0x10 leads to titleText's text under mask 0xc010.
     */
    private boolean onChangeShowCaption(LiveData<String> ViewModelShowCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Header is local field 2, so its bit is 0x4, read under mask 0xc004 to set backButton's
     * visibility.
     */
    private boolean onChangeShowHeader(LiveData<Boolean> ViewModelShowHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Footer is field 3 with bit 0x8, which drives sortButton's visibility under 0xc008.
     */
    private boolean onChangeShowFooter(LiveData<Boolean> ViewModelShowFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Content is field 1 with bit 0x2, which drives loadingFrame's visibility under 0xc002.
     */
    private boolean onChangeShowContent(LiveData<Boolean> ViewModelShowContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Title is field 0 with bit 0x1; one title change rewrites the text of both titleView and
     * subtitleView.
     */
    private boolean onChangeTitle(LiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Loading is field 5 with bit 0x20, which drives loadingBar's visibility under 0xc020.
     */
    private boolean onChangeShowLoading(LiveData<Boolean> ViewModelShowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 10 sets 0x400, which drives playButton's visibility under 0xc400.
     */
    private boolean onChangeShowEmpty(LiveData<Boolean> ViewModelShowEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 12 sets 0x1000; its mask is 0xd000, which is this bit combined with 0xc000, and it
     * drives searchButton's visibility.
     */
    private boolean onChangeShowFilter(LiveData<Boolean> ViewModelShowFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6 sets 0x40, which drives favoriteButton's visibility under 0xc040.
     */
    private boolean onChangeShowButton(LiveData<Boolean> ViewModelShowButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 8 sets 0x100, which sets favoriteButton's text under 0xc100.
     */
    private boolean onChangeActionText(LiveData<String> ViewModelActionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 7 sets 0x80, which sets searchButton's text under 0xc080.
     */
    private boolean onChangeLabel(LiveData<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 13 sets 0x2000; its mask 0xe000 combines that bit with 0xc000, and it sets
     * playButton's text.
     */
    private boolean onChangeFilterText(LiveData<String> ViewModelFilterText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 11 sets 0x800, which drives emptyFrame's visibility under 0xc800.
     */
    private boolean onChangeShowPanel(LiveData<Boolean> ViewModelShowPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 9 sets 0x200, which sets sortButton's text under 0xc200.
     */
    private boolean onChangeSubtitle(LiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 4 is recognised and routed to setViewModel. Any other id changes
        // nothing and returns false, so the caller can tell the variable was not applied. A value
        // of another type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((VodMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4000 is in every read mask of executeBindings, so the next pass re-reads all fourteen
     * LiveData from the new view model and moves each observer to them. Passing null makes every
     * LiveData resolve to null: observers are removed, texts become null and the visibility-driven
     * views become GONE.
     */
    @Override
    public void setViewModel(VodMainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Property-change callbacks registered on this binding hear about id 4 before the rebind
        // is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Each case reads the view model once into a local, so the null check and the call use the
     * same object; taps that arrive while it is null are dropped. Ids 1 to 5 call onBackClick,
     * onSearchClick, onSortClick, onPlayClick and onFavoriteClick in that order.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                VodMainViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                VodMainViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSearchClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                VodMainViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSortClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                VodMainViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPlayClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                VodMainViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFavoriteClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A callback firing after this point sets
        // fresh bits and requests another pass, instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every block in this pass uses the same view model.
        VodMainViewModel viewModel = this.viewModel;
        int viewModelShowContentVisibility;
        int viewModelShowFooterVisibility;
        String viewModelLabelGet;
        int viewModelShowLoadingVisibility;
        int viewModelShowHeaderVisibility;
        String viewModelCaptionGet;
        String viewModelActionTextGet;
        String viewModelSubtitleGet;
        int viewModelShowPanelVisibility;
        String viewModelFilterTextGet;
        String viewModelTitleGet;
        int viewModelShowFilterVisibility;
        int viewModelShowEmptyVisibility;
        int viewModelShowButtonVisibility;

        // 0xffff covers bits 0 to 15, which hold every bit a callback, setViewModel or
        // invalidateAll can set. When none is set, the else branch only fills defaults that no
        // guarded write below uses.
        if ((dirtyFlags & 0xffffL) != 0) {
            // read viewModel.getTitle()
            if ((dirtyFlags & 0xc001L) != 0) {
                // Mask 0xc001 is the title bit plus 0x4000 and 0x8000, so the title is re-read on
                // its own change, on a new view model or on a full invalidation. For example,
                // dirtyFlags 0x1 runs only this block, and the others take their else branch;
                // those null or 0 values never reach a view, because each write below uses the
                // same mask as its read.
                LiveData<String> viewModelTitle = viewModel != null ? viewModel.getTitle() : null;
                // Registering the current LiveData at index 0 replaces any previous observer
                // there; a null LiveData removes it, so an old view model's LiveData no longer
                // triggers rebinds.
                updateLiveDataRegistration(0, viewModelTitle);
                viewModelTitleGet = viewModelTitle != null ? viewModelTitle.getValue() : null;
            } else {
                viewModelTitleGet = null;
            }
            // read viewModel.getShowContent()
            if ((dirtyFlags & 0xc002L) != 0) {
                LiveData<Boolean> viewModelShowContent = viewModel != null ? viewModel.getShowContent() : null;
                updateLiveDataRegistration(1, viewModelShowContent);
                // safeUnbox turns a null Boolean from a missing view model, LiveData or value into
                // false, so the frame ends up GONE in all three cases.
                boolean showContent = ViewDataBinding.safeUnbox(viewModelShowContent != null ? viewModelShowContent.getValue() : null);
                // Bits from 0x10000 upward are set only on this local copy to record the branch
                // taken; they are never stored back into mDirtyFlags.
                if ((dirtyFlags & 0xc002L) != 0) {
                    dirtyFlags |= showContent ? 0x20000L : 0x10000L;
                }
                // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
                viewModelShowContentVisibility = showContent ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE, but loadingFrame is written only under the same 0xc002
                // mask, so this default is never applied.
                viewModelShowContentVisibility = 0;
            }
            // read viewModel.getShowHeader()
            if ((dirtyFlags & 0xc004L) != 0) {
                LiveData<Boolean> viewModelShowHeader = viewModel != null ? viewModel.getShowHeader() : null;
                // Index 2 must stay equal to case 2 in onFieldChange, or header changes would be
                // routed to the wrong handler.
                updateLiveDataRegistration(2, viewModelShowHeader);
                boolean showHeader = ViewDataBinding.safeUnbox(viewModelShowHeader != null ? viewModelShowHeader.getValue() : null);
                if ((dirtyFlags & 0xc004L) != 0) {
                    dirtyFlags |= showHeader ? 0x8000000L : 0x4000000L;
                }
                viewModelShowHeaderVisibility = showHeader ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowHeaderVisibility = 0;
            }
            // read viewModel.getShowFooter()
            if ((dirtyFlags & 0xc008L) != 0) {
                LiveData<Boolean> viewModelShowFooter = viewModel != null ? viewModel.getShowFooter() : null;
                updateLiveDataRegistration(3, viewModelShowFooter);
                // A footer LiveData holding null counts as false and hides sortButton.
                boolean showFooter = ViewDataBinding.safeUnbox(viewModelShowFooter != null ? viewModelShowFooter.getValue() : null);
                if ((dirtyFlags & 0xc008L) != 0) {
                    dirtyFlags |= showFooter ? 0x80000000L : 0x40000000L;
                }
                viewModelShowFooterVisibility = showFooter ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowFooterVisibility = 0;
            }
            // read viewModel.getCaption()
            if ((dirtyFlags & 0xc010L) != 0) {
                LiveData<String> viewModelCaption = viewModel != null ? viewModel.getCaption() : null;
                updateLiveDataRegistration(4, viewModelCaption);
                // A null caption reaches titleText as null text, which TextView shows as empty.
                viewModelCaptionGet = viewModelCaption != null ? viewModelCaption.getValue() : null;
            } else {
                viewModelCaptionGet = null;
            }
            // read viewModel.getShowLoading()
            if ((dirtyFlags & 0xc020L) != 0) {
                LiveData<Boolean> viewModelShowLoading = viewModel != null ? viewModel.getShowLoading() : null;
                updateLiveDataRegistration(5, viewModelShowLoading);
                // The same unboxing rule applies here: no view model means the progress bar is
                // hidden.
                boolean showLoading = ViewDataBinding.safeUnbox(viewModelShowLoading != null ? viewModelShowLoading.getValue() : null);
                if ((dirtyFlags & 0xc020L) != 0) {
                    dirtyFlags |= showLoading ? 0x800000L : 0x400000L;
                }
                viewModelShowLoadingVisibility = showLoading ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowLoadingVisibility = 0;
            }
            // read viewModel.getShowButton()
            if ((dirtyFlags & 0xc040L) != 0) {
                LiveData<Boolean> viewModelShowButton = viewModel != null ? viewModel.getShowButton() : null;
                updateLiveDataRegistration(6, viewModelShowButton);
                // favoriteButton's visibility depends only on this value; its text comes
                // separately from the action text block.
                boolean showButton = ViewDataBinding.safeUnbox(viewModelShowButton != null ? viewModelShowButton.getValue() : null);
                if ((dirtyFlags & 0xc040L) != 0) {
                    dirtyFlags |= showButton ? 0x80000L : 0x40000L;
                }
                viewModelShowButtonVisibility = showButton ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowButtonVisibility = 0;
            }
            // read viewModel.getLabel()
            if ((dirtyFlags & 0xc080L) != 0) {
                LiveData<String> viewModelLabel = viewModel != null ? viewModel.getLabel() : null;
                updateLiveDataRegistration(7, viewModelLabel);
                viewModelLabelGet = viewModelLabel != null ? viewModelLabel.getValue() : null;
            } else {
                viewModelLabelGet = null;
            }
            // read viewModel.getActionText()
            if ((dirtyFlags & 0xc100L) != 0) {
                LiveData<String> viewModelActionText = viewModel != null ? viewModel.getActionText() : null;
                updateLiveDataRegistration(8, viewModelActionText);
                viewModelActionTextGet = viewModelActionText != null ? viewModelActionText.getValue() : null;
            } else {
                viewModelActionTextGet = null;
            }
            // read viewModel.getSubtitle()
            if ((dirtyFlags & 0xc200L) != 0) {
                LiveData<String> viewModelSubtitle = viewModel != null ? viewModel.getSubtitle() : null;
                updateLiveDataRegistration(9, viewModelSubtitle);
                viewModelSubtitleGet = viewModelSubtitle != null ? viewModelSubtitle.getValue() : null;
            } else {
                viewModelSubtitleGet = null;
            }
            // read viewModel.getShowEmpty()
            if ((dirtyFlags & 0xc400L) != 0) {
                LiveData<Boolean> viewModelShowEmpty = viewModel != null ? viewModel.getShowEmpty() : null;
                updateLiveDataRegistration(10, viewModelShowEmpty);
                // This value drives playButton's visibility, while its text comes from the
                // filter-text block under a different mask.
                boolean showEmpty = ViewDataBinding.safeUnbox(viewModelShowEmpty != null ? viewModelShowEmpty.getValue() : null);
                if ((dirtyFlags & 0xc400L) != 0) {
                    dirtyFlags |= showEmpty ? 0x20000000L : 0x10000000L;
                }
                viewModelShowEmptyVisibility = showEmpty ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowEmptyVisibility = 0;
            }
            // read viewModel.getShowPanel()
            if ((dirtyFlags & 0xc800L) != 0) {
                LiveData<Boolean> viewModelShowPanel = viewModel != null ? viewModel.getShowPanel() : null;
                updateLiveDataRegistration(11, viewModelShowPanel);
                boolean showPanel = ViewDataBinding.safeUnbox(viewModelShowPanel != null ? viewModelShowPanel.getValue() : null);
                if ((dirtyFlags & 0xc800L) != 0) {
                    dirtyFlags |= showPanel ? 0x200000L : 0x100000L;
                }
                // Panel visibility goes to emptyFrame, not to a view named for the panel, so this
                // pairing comes from the writes below rather than from the names.
                viewModelShowPanelVisibility = showPanel ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowPanelVisibility = 0;
            }
            // read viewModel.getShowFilter()
            if ((dirtyFlags & 0xd000L) != 0) {
                // Same pattern as the other blocks, with the filter bit 0x1000 combined with
                // 0xc000 to form 0xd000.
                LiveData<Boolean> viewModelShowFilter = viewModel != null ? viewModel.getShowFilter() : null;
                updateLiveDataRegistration(12, viewModelShowFilter);
                boolean showFilter = ViewDataBinding.safeUnbox(viewModelShowFilter != null ? viewModelShowFilter.getValue() : null);
                if ((dirtyFlags & 0xd000L) != 0) {
                    dirtyFlags |= showFilter ? 0x2000000L : 0x1000000L;
                }
                viewModelShowFilterVisibility = showFilter ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowFilterVisibility = 0;
            }
            // read viewModel.getFilterText()
            if ((dirtyFlags & 0xe000L) != 0) {
                // 0xe000 is the filter-text bit 0x2000 combined with 0xc000.
                LiveData<String> viewModelFilterText = viewModel != null ? viewModel.getFilterText() : null;
                updateLiveDataRegistration(13, viewModelFilterText);
                viewModelFilterTextGet = viewModelFilterText != null ? viewModelFilterText.getValue() : null;
            } else {
                viewModelFilterTextGet = null;
            }
        } else {
            // Reached only when dirtyFlags has no bit in 0xffff; every write below is then
            // skipped, so these values go unused.
            viewModelShowFilterVisibility = 0;
            viewModelShowLoadingVisibility = 0;
            viewModelShowPanelVisibility = 0;
            viewModelShowEmptyVisibility = 0;
            viewModelShowHeaderVisibility = 0;
            viewModelShowContentVisibility = 0;
            viewModelSubtitleGet = null;
            viewModelShowFooterVisibility = 0;
            viewModelShowButtonVisibility = 0;
            viewModelLabelGet = null;
            viewModelTitleGet = null;
            viewModelFilterTextGet = null;
            viewModelCaptionGet = null;
            viewModelActionTextGet = null;
        }
        // Each write is guarded by the same mask as the read that produced its value, so a view is
        // touched only when its source, the view model or a full invalidation changed.
        if ((dirtyFlags & 0xc004L) != 0) {
            this.backButton.setVisibility(viewModelShowHeaderVisibility);
        }
        // 0x8000 comes only from invalidateAll, so listeners are attached on the first bind and
        // after later full invalidations, but not when only setViewModel runs.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.backButton.setOnClickListener(mCallback5);
            this.sortButton.setOnClickListener(mCallback4);
            this.searchButton.setOnClickListener(mCallback2);
            this.playButton.setOnClickListener(mCallback3);
            this.favoriteButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            this.sortButton.setVisibility(viewModelShowFooterVisibility);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current text.
            TextViewBindingAdapter.setText(this.sortButton, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            this.searchButton.setVisibility(viewModelShowFilterVisibility);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            TextViewBindingAdapter.setText(this.searchButton, viewModelLabelGet);
        }
        // One title value feeds two views, so both are rewritten together under the title mask.
        if ((dirtyFlags & 0xc001L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            this.loadingBar.setVisibility(viewModelShowLoadingVisibility);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            this.emptyFrame.setVisibility(viewModelShowPanelVisibility);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            this.loadingFrame.setVisibility(viewModelShowContentVisibility);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            this.playButton.setVisibility(viewModelShowEmptyVisibility);
        }
        // playButton's visibility and text are guarded by different masks, so either can update
        // without rewriting the other.
        if ((dirtyFlags & 0xe000L) != 0) {
            TextViewBindingAdapter.setText(this.playButton, viewModelFilterTextGet);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            this.favoriteButton.setVisibility(viewModelShowButtonVisibility);
        }
        // favoriteButton likewise takes its visibility from getShowButton and its text from
        // getActionText, each refreshed independently.
        if ((dirtyFlags & 0xc100L) != 0) {
            TextViewBindingAdapter.setText(this.favoriteButton, viewModelActionTextGet);
        }
    }
}
