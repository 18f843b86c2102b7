/*
 * Binds an IPTV channel header to an IptvViewModel. Setting the view model, or a change in one of
 * seven observed LiveData sources, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags. It re-reads only the sources whose bits are set
 * and registers observers on them again. It then writes text, the logo icon and a visibility into
 * the views. The channel title is built in two stages, linked by extra bits that are set only in
 * the local copy of the flags.
 */
package com.belmetra.longanone.binding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.longanone.common.ViewBindings;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.ui.status.ClockLiveData;
import com.belmetra.longanone.ui.status.TrafficLiveData;

/**
 * The fields titleText, subtitleText, iconImage, footerText and viewModel are inherited from
 * IptvHeaderBinding. The four private views below are extra views that only this binding writes
 * to.
 */
public class ChannelInfoBinding extends IptvHeaderBinding  {

    /**
     * No included layouts are declared for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No views are located by id alone, so mapBindings has no id table to apply here.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1..0x40: observed LiveData, 0x80: view model, 0x100: full rebind
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout mChannelInfoLayout;

    @NonNull
    private final TextView mSubtitleView;

    @NonNull
    private final TextView mTitleView;

    @NonNull
    private final AppCompatImageView mFavoriteIcon;

    /**
     * Collects the root's bound views into an Object array with mapBindings, using the layout id
     * looked up through DataBinderLayoutIdLoader. The array then goes to the private constructor.
     */
    public ChannelInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(ChannelInfoBinding.class, 1158679162), sIncludes, sViewsWithIds));
    }

    private ChannelInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each view is taken from the bindings array at an index that
        // DataBinderLayoutIdLoader.getBindingId2 looks up for this class.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(ChannelInfoBinding.class, -960846904)
                , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelInfoBinding.class, -723636367)]
                , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelInfoBinding.class, -892603673)]
                , (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelInfoBinding.class, -759035313)]
                , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelInfoBinding.class, -960846904)]
        );

        // Clears each view's tag once its reference is held, so the markers mapBindings used to
        // find the views do not stay on them.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.iconImage.setTag(null);
        this.mChannelInfoLayout = ((FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelInfoBinding.class, -752824659)]);
        this.mChannelInfoLayout.setTag(null);
        this.mTitleView = ((TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelInfoBinding.class, -853315702)]);
        this.mTitleView.setTag(null);
        this.mSubtitleView = ((TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelInfoBinding.class, -731349896)]);
        this.mSubtitleView.setTag(null);
        this.mFavoriteIcon = ((AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelInfoBinding.class, -797988508)]);
        this.mFavoriteIcon.setTag(null);
        this.footerText.setTag(null);
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills every view.
        invalidateAll();
    }

    /**
     * Returns true while any dirty bit is set, including the initial -1 before the first pass. It
     * reads the flags under the same lock that every writer uses.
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
                // Assigns rather than ORs. Bit 0x100 is part of every section mask in
                // executeBindings, so it alone refreshes every view.
                mDirtyFlags = 256L;
        }

        requestRebind();
    }

    /**
     * Receives observer callbacks keyed by the local field id passed to updateLiveDataRegistration
     * in executeBindings. Id n sets dirty bit 1<<n; for example, id 3 sets 0x8. Unknown ids return
     * false, so no rebind is scheduled for them.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFavorite((TrafficLiveData) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeNumber((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeChannel((LiveData<TvChannel>) object, fieldId);
            case 5 :
                return onChangeState((ClockLiveData) object, fieldId);
            case 6 :
                return onChangeLogo((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Id 0 is the traffic LiveData. Only a fieldId of 0 marks the binding dirty. Returning true
     * tells the base class to schedule a rebind.
     */
    private boolean onChangeFavorite(TrafficLiveData FavoriteStringData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 1 is the footer-end LiveData; its bit 0x2 is in the footer mask 0x186.
     */
    private boolean onChangeTitle(LiveData<String> TitledStringLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 2 is the footer-start LiveData; its bit 0x4 is also in the footer mask 0x186.
     */
    private boolean onChangeSubtitle(LiveData<String> SubtitledStringLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 3 is the subtitle-end LiveData; its bit 0x8 is in the subtitle mask 0x1C8.
     */
    private boolean onChangeNumber(LiveData<String> NumberedStringLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 4 is the current-channel LiveData; its bit 0x10 drives the title, logo and favourite icon
     * through the mask 0x190.
     */
    private boolean onChangeChannel(LiveData<TvChannel> currentChannel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 5 is the clock LiveData; its bit 0x20 is in the mask 0x1A0.
     */
    private boolean onChangeState(ClockLiveData timeTextClockLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 6 is the subtitle-start LiveData; its bit 0x40 is in the subtitle mask 0x1C8.
     */
    private boolean onChangeLogo(LiveData<String> loggedStringLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 4. Any other id returns false so the caller can tell the variable
     * was not applied. A null value is passed through the cast to setViewModel.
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

    public void setViewModel(@Nullable IptvViewModel ViewModel) {
        // The field is stored before bit 0x80 is set, so the rebind that follows reads the new
        // model.
        viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of variable 4 before scheduling the rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives while views are
        // being written then sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IptvViewModel viewModelValue = viewModel;
        String trafficText = null;
        String footerTextValue = null;
        String subtitleTextValue = null;
        LiveData<TvChannel> channelLiveDataValue = null;
        TvChannel channelValue = null;
        String logoText = null;
        boolean channelIsNull = false;
        int favoriteVisibility = 0;
        String clockText = null;
        String numberPrefix = null;
        String nameValue = null;
        boolean nameIsNull = false;

        // Mask 0x1FF covers the seven source bits plus 0x80 and 0x100. Bits above 0x100 are only
        // ever added to the local copy further down.
        if (((dirtyFlags & 0x1FFL) != 0)) {
            if (((dirtyFlags & 0x181L) != 0)) {
                TrafficLiveData trafficLiveDataValue = null;

                if (viewModelValue != null) {

                    trafficLiveDataValue = viewModelValue.getTraffic();
                }
                // With no view model a null source is registered, which drops whatever observer
                // was held under id 0.
                updateLiveDataRegistration(0, trafficLiveDataValue);

                if (trafficLiveDataValue != null) {

                    trafficText = (String) trafficLiveDataValue.getValue();
                }
            }
            if (((dirtyFlags & 0x186L) != 0)) {
                LiveData<String> footerEndLiveDataValue = null;
                LiveData<String> footerStartLiveDataValue = null;

                if (viewModelValue != null) {

                    footerEndLiveDataValue = viewModelValue.getFooterEnd();

                    footerStartLiveDataValue = viewModelValue.getFooterStart();
                }
                updateLiveDataRegistration(1, footerEndLiveDataValue);
                updateLiveDataRegistration(2, footerStartLiveDataValue);

                String footerEndValue = footerEndLiveDataValue != null ? footerEndLiveDataValue.getValue() : null;
                String footerStartValue = footerStartLiveDataValue != null ? footerStartLiveDataValue.getValue() : null;

                // Joins start and end with two spaces; for example, "12:00" and "13:00" give
                // "12:00  13:00". Java concatenation turns a null part into the text null.
                footerTextValue = (footerStartValue + "  ") + footerEndValue;
            }
            if (((dirtyFlags & 0x1C8L) != 0)) {
                LiveData<String> subtitleEndLiveDataValue = null;
                LiveData<String> subtitleStartLiveDataValue = null;

                if (viewModelValue != null) {

                    subtitleEndLiveDataValue = viewModelValue.getSubtitleEnd();

                    subtitleStartLiveDataValue = viewModelValue.getSubtitleStart();
                }
                updateLiveDataRegistration(3, subtitleEndLiveDataValue);
                updateLiveDataRegistration(6, subtitleStartLiveDataValue);

                String subtitleEndValue = subtitleEndLiveDataValue != null ? subtitleEndLiveDataValue.getValue() : null;
                String subtitleStartValue = subtitleStartLiveDataValue != null ? subtitleStartLiveDataValue.getValue() : null;

                // Built the same way as the footer, from subtitle-start and subtitle-end.
                subtitleTextValue = (subtitleStartValue + "  ") + subtitleEndValue;
            }
            if (((dirtyFlags & 0x190L) != 0)) {

                if (viewModelValue != null) {

                    channelLiveDataValue = viewModelValue.getCurrentChannel();
                }
                updateLiveDataRegistration(4, channelLiveDataValue);

                if (channelLiveDataValue != null) {

                    channelValue = channelLiveDataValue.getValue();
                }

                boolean isFavorite = false;
                if (channelValue != null) {

                    isFavorite = channelValue.isFav;

                    logoText = channelValue.logo;
                }
                // Records the favourite state in the local flags: 0x400 if the channel is a
                // favourite, otherwise 0x200.
                if ((dirtyFlags & 0x190L) != 0) {
                    if (isFavorite) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // A non-null channel sets local bit 0x800, which enables the second stage that
                // builds the number and name. A null channel sets 0x1000 instead.
                channelIsNull = channelValue == null;
                if ((dirtyFlags & 0x190L) != 0) {
                    if (channelIsNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // The favourite icon is removed from the layout (GONE) rather than hidden, so it
                // takes no space when the channel is not a favourite.
                if (isFavorite) {

                    favoriteVisibility = View.VISIBLE;
                }
                else {

                    favoriteVisibility = View.GONE;
                }
            }
            if (((dirtyFlags & 0x1A0L) != 0)) {
                LiveData<ClockLiveData.TimeText> clockLiveDataValue = null;

                if (viewModelValue != null) {

                    clockLiveDataValue = viewModelValue.getClock();
                }
                updateLiveDataRegistration(5, clockLiveDataValue);

                ClockLiveData.TimeText clockValue = null;
                if (clockLiveDataValue != null) {

                    clockValue = (ClockLiveData.TimeText) clockLiveDataValue.getValue();
                }

                if (clockValue != null) {

                    clockText = clockValue.getTime();
                }
            }
        }
        // Runs only when the first stage found a channel. It reads the current channel again,
        // registers it under id 4 again, and takes its number and name. With no channel,
        // numberValue would stay 0.
        if (((dirtyFlags & 0x800L) != 0)) {

            if (viewModelValue != null) {

                channelLiveDataValue = viewModelValue.getCurrentChannel();
            }
            updateLiveDataRegistration(4, channelLiveDataValue);

            if (channelLiveDataValue != null) {

                channelValue = channelLiveDataValue.getValue();
            }

            int numberValue = 0;
            if (channelValue != null) {

                numberValue = channelValue.number;

                nameValue = channelValue.name;
            }
            // Example: number 5 gives the prefix "5 ".
            numberPrefix = (numberValue + " ");

            // A non-null name sets local bit 0x2000, so only then is Html.fromHtml called. A null
            // name sets 0x4000.
            nameIsNull = nameValue == null;
            if ((dirtyFlags & 0x800L) != 0) {
                if (nameIsNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        Object nameHtml = (dirtyFlags & 0x2000L) != 0 ? Html.fromHtml(nameValue) : null;
        // Example: number 5 with name "<b>News</b>" gives "5 News", because String.valueOf of the
        // styled text drops the tags. A null name gives "5 ".
        String numberAndName = (dirtyFlags & 0x800L) != 0 ? numberPrefix + String.valueOf(nameIsNull ? "" : nameHtml) : null;
        // The title is "" when there is no channel and numberAndName otherwise. It stays null when
        // the channel section did not run, and then it is not written.
        String channelTitle = (dirtyFlags & 0x190L) != 0 ? (channelIsNull ? "" : numberAndName) : null;

        // Views are written only for sections whose mask matched, so views of other sections keep
        // their current content.
        if (((dirtyFlags & 0x190L) != 0)) {

            TextViewBindingAdapter.setText(this.titleText, channelTitle);
            // With no channel, logoText stays null and is passed to ViewBindings.loadIcon as null.
            ViewBindings.loadIcon(this.iconImage, logoText);
            this.mFavoriteIcon.setVisibility(favoriteVisibility);
        }
        if (((dirtyFlags & 0x1C8L) != 0)) {

            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextValue);
        }
        if (((dirtyFlags & 0x1A0L) != 0)) {

            // The clock text goes to mTitleView, not to the inherited titleText.
            TextViewBindingAdapter.setText(this.mTitleView, clockText);
        }
        if (((dirtyFlags & 0x181L) != 0)) {

            // The traffic text goes to mSubtitleView.
            TextViewBindingAdapter.setText(this.mSubtitleView, trafficText);
        }
        if (((dirtyFlags & 0x186L) != 0)) {

            TextViewBindingAdapter.setText(this.footerText, footerTextValue);
        }
    }
}
