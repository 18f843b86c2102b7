/*
 * Binds a program guide layout to an IptvViewModel. Five LiveData values supply the text of three
 * TextViews and the visibility of three containers. Changes are recorded in dirtyFlags: 0x1 to
 * 0x10 for the LiveData slots, 0x20 for a new view model and 0x40 for a full invalidation.
 * executeBindings reads and clears these bits, fetches only the affected values and writes only
 * the affected views. The EPG panel depends on catch-up and week visibility together, so the
 * catch-up block also runs on week changes, and week visibility may be read a second time.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.ui.status.ClockLiveData;
import com.belmetra.longanone.xtream_pure.R;

@SuppressWarnings({"unchecked", "deprecation"})
public class IptvEpgBindingImpl extends IptvEpgBinding {

    // There are no included layouts, so mapBindings receives null.
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // week_list and epg_list have ids but no binding expressions; mapBindings puts them at
        // slots 7 and 8 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.week_list, 7);
        sViewsWithIds.put(R.id.epg_list, 8);
    }

    // The views held only by this class. The constructor takes each one from its slot in the
    // bindings array and clears its tag.
    @NonNull
    private final TextView channelNameText;
    @NonNull
    private final TextView programTitleText;
    @NonNull
    private final LinearLayout weekPanel;
    @NonNull
    private final LinearLayout epgPanel;
    @NonNull
    private final FrameLayout channelInfoFrame;
    @NonNull
    private final FrameLayout bottomFrame;
    // Stays all ones until the constructor's invalidateAll narrows it to 0x40. Bits 0x1 to 0x10
    // map to LiveData slots 0 to 4, 0x20 to the view model and 0x40 to a full invalidation.
    private long dirtyFlags = -1L;

    // mapBindings collects the tagged views and the two id-only lists into an array, which the
    // private constructor unpacks.
    public IptvEpgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(IptvEpgBindingImpl.class, 1381087566), sIncludes, sViewsWithIds));
    }

    // Hands the two lists and emptyText to the base class and keeps the six views used only here.
    // Then it invalidates so the first pass fills everything.
    private IptvEpgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -575580103),
                (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -666663038)],
                (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -575580103)],
                (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -738438499)]);
        emptyText.setTag(null);
        this.channelInfoFrame = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -530416254)];
        this.channelInfoFrame.setTag(null);
        this.channelNameText = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -630907297)];
        this.channelNameText.setTag(null);
        this.programTitleText = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -508941491)];
        this.programTitleText.setTag(null);
        this.weekPanel = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -536626908)];
        this.weekPanel.setTag(null);
        this.epgPanel = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -501227962)];
        this.epgPanel.setTag(null);
        this.bottomFrame = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgBindingImpl.class, -670195268)];
        this.bottomFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Returns true while any bit still waits for executeBindings; it reads under the lock the
    // setters use.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 0x40 is part of every update mask (0x61, 0x62, 0x64, 0x68, 0x70 and 0x72), so the next pass
    // rewrites every view.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    // Each pair of onChange methods separates the fieldId check from the flag update. Only fieldId
    // 0, a change of the whole value, marks the slot; the clock in slot 3 sets 0x8.
    private boolean onChangeEpg(ClockLiveData Epg, int fieldId) {
        if (fieldId == 0) {
            return onChangeEpg(Epg);
        }
        return false;
    }

    private boolean onChangeEpg(ClockLiveData Epg) {
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    // Week visibility is slot 1 and sets 0x2. That bit also triggers the catch-up block and the
    // EPG panel, which depend on it.
    private boolean onChangeWeekVisible(androidx.lifecycle.LiveData<java.lang.Boolean> WeekVisible, int fieldId) {
        if (fieldId == 0) {
            return onChangeWeekVisible(WeekVisible);
        }
        return false;
    }

    private boolean onChangeWeekVisible(androidx.lifecycle.LiveData<java.lang.Boolean> WeekVisible) {
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    // Catch-up is slot 4 and sets 0x10. That bit is in both mask 0x72 (EPG panel) and mask 0x70
    // (bottom frame).
    private boolean onChangeCatchup(androidx.lifecycle.LiveData<java.lang.Boolean> Catchup, int fieldId) {
        if (fieldId == 0) {
            return onChangeCatchup(Catchup);
        }
        return false;
    }

    private boolean onChangeCatchup(androidx.lifecycle.LiveData<java.lang.Boolean> Catchup) {
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeChannel(androidx.lifecycle.LiveData<com.belmetra.lib.commons.cherry.api.entiy.TvChannel> Channel, int fieldId) {
        if (fieldId == 0) {
            return onChangeChannel(Channel);
        }
        return false;
    }

    private boolean onChangeChannel(androidx.lifecycle.LiveData<com.belmetra.lib.commons.cherry.api.entiy.TvChannel> Channel) {
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeEpgTitle(androidx.lifecycle.LiveData<com.belmetra.lib.commons.cherry.api.entiy.TvEpg> EpgTitle, int fieldId) {
        if (fieldId == 0) {
            return onChangeEpgTitle(EpgTitle);
        }
        return false;
    }

    private boolean onChangeEpgTitle(androidx.lifecycle.LiveData<com.belmetra.lib.commons.cherry.api.entiy.TvEpg> EpgTitle) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    // The slots match the updateLiveDataRegistration calls: 0 current EPG, 1 week visible, 2
    // current channel, 3 clock, 4 catch-up. Any other slot returns false.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEpgTitle((LiveData<TvEpg>) object, fieldId);
            case 1:
                return onChangeWeekVisible((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeChannel((LiveData<TvChannel>) object, fieldId);
            case 3:
                return onChangeEpg((ClockLiveData) object, fieldId);
            case 4:
                return onChangeCatchup((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    // Only variable id 4 is accepted and routed to setViewModel; any other id returns false.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((IptvViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // Marks 0x20, which is in every mask, so the next pass takes every LiveData from the new model
    // and moves the observers onto it. With null, the texts clear and the week and bottom panels
    // go GONE.
    @Override
    public void setViewModel(@Nullable IptvViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    // Copies and clears the bits under the lock. Each block's mask combines its own bit with 0x20
    // and 0x40; for example, 0x64 covers the channel name. The catch-up block uses 0x72, which
    // adds the week bit 0x2, because the EPG panel needs both values.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Starts true, so when catch-up is on the OR is already decided without week visibility.
        // It is replaced only when catch-up is false.
        boolean ViewModelCatchupOrWeekVisible = true;
        int ViewModelWeekVisibleViewVISIBLEViewGONE = 0;
        boolean ViewModelCatchup = false;
        boolean ViewModelWeekVisible = false;
        int ViewModelCatchupViewVISIBLEViewGONE = 0;
        int ViewModelCatchupOrWeekVisibleViewINVISIBLEViewVISIBLE = 0;
        java.lang.String epgTitleGetValueDescription = null;
        java.lang.String channelGetValueName = null;
        java.lang.String clockGetValueDate = null;
        java.lang.Boolean weekVisibleGetValue = null;
        java.lang.Boolean catchupGetValue = null;
        TvEpg epgTitleGetValue = null;
        TvChannel channelGetValue = null;
        ClockLiveData.TimeText clockGetValue = null;
        androidx.lifecycle.LiveData<TvEpg> EpgTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> WeekVisible = null;
        androidx.lifecycle.LiveData<TvChannel> Channel = null;
        // Declared as a raw LiveData; its value is cast to ClockLiveData.TimeText when read.
        androidx.lifecycle.LiveData Clock = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> Catchup = null;
        com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel viewModel = this.viewModel;

        // 0x7f covers every bit that can be set from outside; with none set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                // read ViewModel.getCurrentEpg()
                if (viewModel != null) {
                    EpgTitle = viewModel.getCurrentEpg();
                }
                updateLiveDataRegistration(0, EpgTitle);


                if (EpgTitle != null) {
                    // read ViewModel.getCurrentEpg().getValue()
                    epgTitleGetValue = EpgTitle.getValue();
                }
                // A missing program leaves the description null, which clears emptyText.
                if (epgTitleGetValue != null) {
                    // read ViewModel.getCurrentEpg().getValue().description
                    epgTitleGetValueDescription = epgTitleGetValue.description;
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {


                if ((dirtyFlags & 0x62L) != 0) {
                    // read ViewModel.getWeekVisible()
                    if (viewModel != null) {
                        WeekVisible = viewModel.getWeekVisible();
                    }
                    updateLiveDataRegistration(1, WeekVisible);


                    if (WeekVisible != null) {
                        // read ViewModel.getWeekVisible().getValue()
                        weekVisibleGetValue = WeekVisible.getValue();
                    }


                    // read safeUnbox(ViewModel.getWeekVisible().getValue())
                    ViewModelWeekVisible = ViewDataBinding.safeUnbox(weekVisibleGetValue);
                    if ((dirtyFlags & 0x62L) != 0) {
                        if (ViewModelWeekVisible) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }


                    // read safeUnbox(ViewModel.getWeekVisible().getValue()) ? View.VISIBLE : View.GONE
                    ViewModelWeekVisibleViewVISIBLEViewGONE = ViewModelWeekVisible ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                if ((dirtyFlags & 0x64L) != 0) {
                    // read ViewModel.getCurrentChannel()
                    if (viewModel != null) {
                        Channel = viewModel.getCurrentChannel();
                    }
                    updateLiveDataRegistration(2, Channel);


                    if (Channel != null) {
                        // read ViewModel.getCurrentChannel().getValue()
                        channelGetValue = Channel.getValue();
                    }
                    if (channelGetValue != null) {
                        // read ViewModel.getCurrentChannel().getValue().name
                        channelGetValueName = channelGetValue.name;
                    }
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                if ((dirtyFlags & 0x68L) != 0) {
                    // read ViewModel.getClock()
                    if (viewModel != null) {
                        Clock = viewModel.getClock();
                    }
                    updateLiveDataRegistration(3, Clock);


                    if (Clock != null) {
                        // read ViewModel.getClock().getValue()
                        clockGetValue = (ClockLiveData.TimeText) Clock.getValue();
                    }
                    if (clockGetValue != null) {
                        // read ViewModel.getClock().getValue().getDate()
                        clockGetValueDate = clockGetValue.getDate();
                    }
                }
            }
            if ((dirtyFlags & 0x72L) != 0) {


                if ((dirtyFlags & 0x72L) != 0) {
                    // read ViewModel.getCatchup()
                    if (viewModel != null) {
                        Catchup = viewModel.getCatchup();
                    }
                    updateLiveDataRegistration(4, Catchup);


                    if (Catchup != null) {
                        // read ViewModel.getCatchup().getValue()
                        catchupGetValue = Catchup.getValue();
                    }


                    // read safeUnbox(ViewModel.getCatchup().getValue())
                    ViewModelCatchup = ViewDataBinding.safeUnbox(catchupGetValue);
                    if ((dirtyFlags & 0x72L) != 0) {
                        if (ViewModelCatchup) {
                            dirtyFlags |= 0x100L;
                        } else {
                            dirtyFlags |= 0x80L;
                        }
                    }
                    // Mask 0x70 leaves out the week bit. The bottom frame depends on catch-up
                    // alone, so a change that touches only the week leaves it alone.
                    if ((dirtyFlags & 0x70L) != 0) {
                        if (ViewModelCatchup) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                    if ((dirtyFlags & 0x70L) != 0) {
                        // read safeUnbox(ViewModel.getCatchup().getValue()) ? View.VISIBLE : View.GONE
                        ViewModelCatchupViewVISIBLEViewGONE = ViewModelCatchup ? View.VISIBLE : View.GONE;
                    }
                }
            }
        }
        // the week flag is still needed when catch-up is off
        if ((dirtyFlags & 0x80L) != 0) {
            // Bit 0x80 was set above when catch-up is false. Example: only catch-up changed (0x10)
            // and is now false. The week block did not run because 0x10 misses mask 0x62, so week
            // visibility is read here for the OR below.
            if (viewModel != null) {
                WeekVisible = viewModel.getWeekVisible();
            }
            updateLiveDataRegistration(1, WeekVisible);

            if (WeekVisible != null) {
                weekVisibleGetValue = WeekVisible.getValue();
            }
            ViewModelWeekVisible = ViewDataBinding.safeUnbox(weekVisibleGetValue);
            if ((dirtyFlags & 0x62L) != 0) {
                if (ViewModelWeekVisible) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // Example: catch-up false and week true makes the EPG panel INVISIBLE. Both false makes it
        // VISIBLE. Catch-up true makes it INVISIBLE whatever the week value.
        if ((dirtyFlags & 0x72L) != 0) {
            if (!ViewModelCatchup) {
                ViewModelCatchupOrWeekVisible = ViewModelWeekVisible;
            }
            if ((dirtyFlags & 0x72L) != 0) {
                if (ViewModelCatchupOrWeekVisible) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            // read (catchup || weekVisible) ? View.INVISIBLE : View.VISIBLE
            ViewModelCatchupOrWeekVisibleViewINVISIBLEViewVISIBLE = ViewModelCatchupOrWeekVisible ? View.INVISIBLE : View.VISIBLE;
        }
        // The writes start here, after every read. Each uses the same mask as the value it writes.
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.emptyText, epgTitleGetValueDescription);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.channelNameText, channelGetValueName);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // programTitleText receives the clock's date string, which is refreshed whenever the
            // clock LiveData changes.
            TextViewBindingAdapter.setText(this.programTitleText, clockGetValueDate);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.weekPanel.setVisibility(ViewModelWeekVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            this.epgPanel.setVisibility(ViewModelCatchupOrWeekVisibleViewINVISIBLEViewVISIBLE);
        }
        // The bottom frame is VISIBLE only when catch-up is true; false or no value gives GONE.
        if ((dirtyFlags & 0x70L) != 0) {

            this.bottomFrame.setVisibility(ViewModelCatchupViewVISIBLEViewGONE);
        }
    }
}
