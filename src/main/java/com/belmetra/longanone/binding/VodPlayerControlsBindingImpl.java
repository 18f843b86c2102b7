/*
 * Binds the VOD player controls layout to a VodPlayerViewModel: a title, a clock text, a previous
 * button whose visibility follows the controls-visible flag, and an included controller bar that
 * receives the view model through setLoadState. setViewModel marks the model dirty.
 * executeBindings reads the title, clock and controls-visible LiveData, registers them as fields
 * 0, 2 and 3, and writes only the views whose dirty mask is hit. Later LiveData changes come back
 * through onFieldChange, set their bit and request another pass. Each button's ClickListener
 * carries this binding as its ClickCallback, together with an id that onItemClick maps to a player
 * method.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.belmetra.longanone.listener.ClickListener;
import com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel;
import com.belmetra.longanone.ui.status.ClockLiveData;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;
import com.belmetra.longanone.xtream_pure.R;

/**
 * Binds the VOD player controls layout to a VodPlayerViewModel. Dirty bits: 1 title, 2 included
 * controller bar, 4 clock, 8 controls visible, 16 view model, 32 full rebind. Bits 64 and 128
 * record which visibility branch was taken.
 */
public class VodPlayerControlsBindingImpl extends VodPlayerControlsBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // Bit mask of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;
    /**
     * These views are held only by this subclass, and each has its binding tag cleared in the
     * constructor.
     */
    @NonNull
    private final FrameLayout nextButton;
    @NonNull
    private final FrameLayout playButton;
    @NonNull
    private final FrameLayout previousButton;
    @NonNull
    private final FrameLayout titleContainer;
    @NonNull
    private final TextView titleText;
    /**
     * The three listeners are created once in the constructor and attached on full rebinds. Each
     * carries an id that onItemClick uses to pick the action.
     */
    @NonNull
    private final View.OnClickListener previousListener;
    @NonNull
    private final View.OnClickListener nextListener;
    @NonNull
    private final View.OnClickListener playListener;

    static {
        // There are nine slots, one per mapped view. The player_controller_bar layout is included
        // inside slot 3, and its binding lands in slot 7.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(3, new String[]{"player_controller_bar"}, new int[]{7}, new int[]{R.layout.player_controller_bar});
        viewsWithIds = new SparseIntArray();
        // title_container has an id but no binding expressions, so it is only mapped, to slot 8.
        viewsWithIds.put(R.id.title_container, 8);
    }

    /**
     * Maps all nine slots, including the included controller bar, in one walk of the view tree,
     * then hands the array to the private constructor.
     */
    public VodPlayerControlsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, DataBinderLayoutIdLoader.getBindingId(VodPlayerControlsBindingImpl.class, 341031843), includes, viewsWithIds));
    }

    /**
     * Bit 2 is in none of the masks that executeBindings checks. A pass caused only by the
     * controller bar therefore updates no view here and just reaches
     * executeBindingsOn(playerView).
     */
    private boolean onControllerBarChanged(StateLayoutBinding stateLayoutBinding1, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked example: a clock tick sets bit 4. The next pass sees 4 & 61 = 4 and 4 & 52 = 4, so it
     * re-reads the clock and sets countdownText. Since 4 & 49 and 4 & 56 are both 0, the title and
     * the previous button are left untouched.
     */
    private boolean onPlayerStateChanged(ClockLiveData clockLiveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8 is in masks 61 and 56, so a change re-reads the flag and updates only the previous
     * button's visibility.
     */
    private boolean onControlsVisibleChanged(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 1 is in masks 61 and 49, so a title change re-reads the title and sets titleText.
     */
    private boolean onTitleChanged(LiveData<String> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field ids match the first argument of updateLiveDataRegistration in executeBindings. Only
     * property id 0 (the whole object) marks a field dirty. Any other id is ignored and reported
     * as unhandled.
     */
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {

        switch (i) {
            case 0: {
                return onTitleChanged((LiveData<String>) obj, i2);
            }
            case 1: {
                return onControllerBarChanged((StateLayoutBinding) obj, i2);
            }
            case 2: {
                return onPlayerStateChanged((ClockLiveData) obj, i2);
            }
            case 3: {
                return onControlsVisibleChanged((LiveData<Boolean>) obj, i2);
            }
        }

        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included controller bar observes its LiveData with the same owner as
        // this binding.
        playerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean i1 = true;
        // Variable id 4 is the view model. Any other id returns false, so the caller knows the
        // variable was not consumed.
        if (4 == i) {
            // A value of another type throws ClassCastException. Null is accepted; the next pass
            // then passes null text to the title and clock views and hides the previous button.
            setViewModel((VodPlayerViewModel) obj);
        } else {
            i1 = false;
        }
        return i1;
    }

    public void setViewModel(@Nullable VodPlayerViewModel vodPlayerViewModel) {
        viewModel = vodPlayerViewModel;
        synchronized (this) {
            // Bit 16 is part of every evaluation mask, so a new view model re-reads all bound
            // values.
            dirtyFlags |= 16L;
        }
        // Notifies listeners of property 4 first, then schedules the pass that evaluates bit 16.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Ids 1, 2 and 3 call playPrevious, playNext and playOrPause. Any other id, or a null view
        // model, does nothing.
        BasePlayerViewModel basePlayerViewModel = viewModel;
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    VodPlayerViewModel vodPlayerViewModel = viewModel;
                    boolean flag3 = vodPlayerViewModel != null;
                    if (flag3) {
                        vodPlayerViewModel.playOrPause();
                    }
                }
            } else {
                boolean flag2 = basePlayerViewModel != null;
                if (flag2) {
                    basePlayerViewModel.playNext();
                }
            }
        } else {
            boolean flag1 = basePlayerViewModel != null;
            if (flag1) {
                basePlayerViewModel.playPrevious();
            }
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags_;
        // Snapshot and clear under the lock. A change arriving while bindings run sets fresh bits
        // and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags_ = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Worked example: a new view model sets bit 16, so every evaluation mask matches. The pass
        // re-registers fields 0, 2 and 3 and refreshes the controller bar, title, clock and button
        // visibility, but does not attach the click listeners again, because 16 & 32 is 0.
        BasePlayerViewModel basePlayerViewModel = viewModel;

        // 61 = 32|16|8|4|1: a full rebind, a new view model or any watched LiveData change needs
        // the view model values.
        long l9 = dirtyFlags_ & 61L;
        // s, s4 and visibilihy keep their defaults outside their masks. Each is written to a view
        // only under the same mask that computed it, so a default never overwrites a view.
        String s = null;
        String s4 = null;
        int visibilihy = 0;
        if (l9 != 0L) {
            // 49 = 32|16|1 selects the title.
            long l5 = dirtyFlags_ & 49L;
            if (l5 != 0L) {
                // A null view model gives a null LiveData, and registering null under field 0
                // drops any earlier title observer.
                LiveData<String> title = basePlayerViewModel != null ? basePlayerViewModel.getTitle() : null;
                // Registering under field 0 makes a later title change reach onTitleChanged and
                // set bit 1.
                updateLiveDataRegistration(0, title);

                s4 = title != null ? title.getValue() : null;
            }

            // 52 = 32|16|4 selects the clock, whose LiveData is registered as field 2.
            long l6 = dirtyFlags_ & 52L;
            if (l6 != 0L) {
                LiveData liveData = basePlayerViewModel != null ? basePlayerViewModel.getClock() : null;
                updateLiveDataRegistration(2, liveData);
                // The clock's value is a TimeText and getTime supplies the text. A missing model,
                // LiveData or value leaves the text null.
                ClockLiveData.TimeText timeText = liveData != null ? (ClockLiveData.TimeText) liveData.getValue() : null;
                s = timeText != null ? timeText.getTime() : null;
            }

            // 56 = 32|16|8 selects the controls-visible flag, which is registered as field 3.
            long l8 = dirtyFlags_ & 56L;
            if (l8 != 0L) {
                LiveData<Boolean> liveData2 = basePlayerViewModel != null ? basePlayerViewModel.getControlsVisible() : null;
                updateLiveDataRegistration(3, liveData2);
                Boolean bool = liveData2 != null ? (Boolean) liveData2.getValue() : null;
                // A missing view model or a null value unboxes to false, so the controls start
                // hidden.
                boolean flag = safeUnbox(bool);
                if (l8 != 0L) {
                    if (flag) {
                        // Bits 128 and 64 only record which branch was taken; nothing later reads
                        // them.
                        dirtyFlags_ |= 128L;
                    } else {
                        dirtyFlags_ |= 64L;
                    }
                }
                // View.VISIBLE (0) when true, View.GONE (8) otherwise.
                visibilihy = flag ? 0 : 8;
            }
        }

        // 48 = 32|16: the controller bar only needs the view model, not the LiveData changes.
        if ((dirtyFlags_ & 48L) != 0L) {
            playerView.setLoadState(basePlayerViewModel);
        }
        if ((dirtyFlags_ & 52L) != 0L) {
            TextViewBindingAdapter.setText(countdownText, s);
        }
        // The listeners are fixed objects, so they are attached only on a full rebind.
        if ((dirtyFlags_ & 32L) != 0L) {
            nextButton.setOnClickListener(nextListener);
            playButton.setOnClickListener(playListener);
            previousButton.setOnClickListener(previousListener);
        }
        if ((dirtyFlags_ & 56L) != 0L) {
            previousButton.setVisibility(visibilihy);
        }
        if ((dirtyFlags_ & 49L) != 0L) {
            TextViewBindingAdapter.setText(titleText, s4);
        }
        // Runs the included controller bar's pending bindings in the same pass.
        ViewDataBinding.executeBindingsOn(playerView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (playerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask, so everything is re-evaluated. It replaces the starting
            // value of -1.
            dirtyFlags = 32L;
        }
        // The included controller bar keeps its own flags, so it is invalidated separately.
        playerView.invalidateAll();
        this.requestRebind();
    }

    private VodPlayerControlsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The superclass receives the included controller bar and three views. The remaining views
        // are cast from the same array and kept in final fields below.
        super(bindingComponent, view, DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1541283685), (StateLayoutBinding) objects[DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1778494222)]
                , (FrameLayout) objects[DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1576682631)]
                , (TextView) objects[DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1670963020)]
                , (FrameLayout) objects[DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1706718761)]);
        // Ties the controller bar to this binding so it rebinds together with this one.
        setContainedBinding(this.playerView);

        // Clears the binding tags that view mapping left on the views.
        this.overlayContainer.setTag(null);
        this.titleContainer = (FrameLayout) objects[DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1570471977)];
        this.titleContainer.setTag(null);
        this.titleText = (TextView) objects[DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1548997214)];
        this.titleText.setTag(null);
        this.nextButton = (FrameLayout) objects[DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1541283685)];
        this.nextButton.setTag(null);
        this.playButton = (FrameLayout) objects[DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1615635826)];
        this.playButton.setTag(null);
        this.previousButton = (FrameLayout) objects[DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1710250991)];
        this.previousButton.setTag(null);
        this.countdownText.setTag(null);
        setRootTag(view);
        // The listeners are built after every view is assigned and before invalidateAll, so all
        // final fields are set before a rebind is requested.
        this.previousListener = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1576682631));
        this.nextListener = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1670963020));
        this.playListener = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(VodPlayerControlsBindingImpl.class, -1548997214));
        // A full rebind at the start makes the first executeBindings fill every view.
        this.invalidateAll();
    }
}
