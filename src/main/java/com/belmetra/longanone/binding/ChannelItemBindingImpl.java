/*
 * Fills a channel list row from a TvChannel. setChannel stores the channel, marks bit 0x1 dirty
 * and asks for a rebind; executeBindings later reads the channel's fields and pushes them into the
 * views. The row shows the DVR icon and the favourite icon only when the channel has those flags.
 * While the channel is playing, the background and the text colour change. The description view
 * shows the current EPG description or a no-information string. Dirty bits are kept in mDirtyFlags
 * under the binding's own lock, and the constructor ends with invalidateAll so the first pass
 * binds everything.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.xtream_pure.R;

public class ChannelItemBindingImpl extends ChannelItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Only the program progress view is found by resource id, and it goes to slot 7. The other
        // views come from mapBindings without an entry here.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.program_progress, 7);
    }
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView epgView;
    @NonNull
    private final TextView descriptionView;

    public ChannelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(ChannelItemBindingImpl.class,678293507), includes, viewIds));
    }
    private ChannelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(ChannelItemBindingImpl.class,-1233210314)
            , (androidx.appcompat.widget.AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelItemBindingImpl.class,-1204022022)]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelItemBindingImpl.class,-1211735551)]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelItemBindingImpl.class,-1239420968)]
            , (com.daimajia.numberprogressbar.NumberProgressBar) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelItemBindingImpl.class,-1441232559)]
            );

        // Every view taken from the mapped array has its tag cleared after assignment. The root is
        // tagged with this binding before invalidateAll runs.
        this.iconView.setTag(null);
        this.logoView.setTag(null);
        this.favIcon.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelItemBindingImpl.class,-1233210314)];
        this.container.setTag(null);
        this.nameView = (android.widget.TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelItemBindingImpl.class,-1333701357)];
        this.nameView.setTag(null);
        this.epgView = (android.widget.TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelItemBindingImpl.class,-1278374163)];
        this.epgView.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ChannelItemBindingImpl.class,-1372989328)];
        this.descriptionView.setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 forces a full rebind. executeBindings tests the mask 0x3, so either this bit
            // or the channel bit 0x1 refreshes every view.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 is accepted, and any other id returns false. The value is cast to
        // TvChannel, so passing another type for id 2 throws ClassCastException.
        boolean variableSet = true;
        // 2 is the id of the channel variable
        if (2 == variableId) {
            setChannel((com.belmetra.lib.commons.cherry.api.entiy.TvChannel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChannel(@Nullable com.belmetra.lib.commons.cherry.api.entiy.TvChannel channel) {
        this.channel = channel;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and clears mDirtyFlags
            // in one synchronized step. notifyPropertyChanged(2) tells listeners that the channel
            // changed, and requestRebind schedules the pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together. A setChannel call that arrives during
            // this pass therefore sets a fresh bit and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The channel is read once into a local so the whole pass uses one value. A null channel
        // leaves every derived value at its default: both icons hidden, no logo URL, not playing,
        // and no EPG, so the description falls back to no_information.
        com.belmetra.lib.commons.cherry.api.entiy.TvChannel channel = this.channel;
        boolean isPlaying = false;
        android.graphics.drawable.Drawable rowBackground = null;
        boolean isCurrentEpgNull = false;
        boolean isDescriptionMissing = false;
        com.belmetra.lib.commons.cherry.api.entiy.TvEpg currentEpg = null;
        boolean dvrChannel = false;
        java.lang.String logoUrl = null;
        int rowBackgroundTextColor = 0;
        boolean isFav = false;
        int favViewVisibility = 0;
        java.lang.String currentEpgDescription = null;
        java.lang.String descriptionText = null;
        int dvrViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                if (channel != null) {
                    // read channel.isPlaying
                    isPlaying = channel.isPlaying;
                    // read channel.hasDvr
                    dvrChannel = channel.hasDvr;
                    // read channel.logo
                    logoUrl = channel.logo;
                    // read channel.currentEpg
                    currentEpg = channel.currentEpg;
                    // read channel.isFav
                    isFav = channel.isFav;
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isPlaying) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                    if (dvrChannel) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                    if (isFav) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
            }


                // While the channel is playing, the row background is the selected layer drawable;
                // otherwise it is the none drawable.
                rowBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), isPlaying ? R.drawable.layer_channel_list_selected: R.drawable.none);
                // The text colour uses the same isPlaying test: light green while playing, white
                // otherwise. It is applied to epgView, the view that setChannelName fills below.
                rowBackgroundTextColor = ViewDataBinding.getColorFromResource(epgView, isPlaying ? R.color.lemon_light_green_color : R.color.white_normal);
                // read dvrChannel ? 0 : 8
                dvrViewVisibility = dvrChannel ? 0 : 8;
                // read channel.currentEpg == null
                isCurrentEpgNull = (currentEpg) == (null);
                // read channel.isFav ? 0 : 8
                favViewVisibility = isFav ? 0 : 8;
            // The visibilities just computed are View.VISIBLE (0) or View.GONE (8), so a channel
            // without DVR or favourite removes that icon from the layout. Bit 0x4 is set only when
            // a current EPG entry exists, and it gates the description read below.
            if ((dirtyFlags & 0x3L) != 0) {
                if(isCurrentEpgNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // This block runs only when the channel has a current EPG entry. A null description inside
        // that entry still counts as missing.
        if ((dirtyFlags & 0x4L) != 0) {

                if (currentEpg != null) {
                    // read channel.currentEpg.description
                    currentEpgDescription = currentEpg.description;
                }


                // read channel.currentEpg.description == null
                isDescriptionMissing = (currentEpgDescription) == (null);
        }
        // When there is no EPG entry, the block above is skipped and isDescriptionMissing stays
        // false. This step forces it to true so the fallback text is used.
        if ((dirtyFlags & 0x3L) != 0) {
                if(isCurrentEpgNull) {
                    isDescriptionMissing = true;
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(isDescriptionMissing) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

                if (currentEpg != null) {
                    // read channel.currentEpg.description
                    currentEpgDescription = currentEpg.description;
                }
        }
        // Examples: an EPG entry with a null description shows the no_information string; a
        // description of "News" shows "News"; a channel with no EPG at all also shows
        // no_information.
        if ((dirtyFlags & 0x3L) != 0) {
                if(isDescriptionMissing) {
                        descriptionText = descriptionView.getResources().getString(R.string.no_information);
                    }
                else {
                        descriptionText = currentEpgDescription;
                    }
        }
        // All views are written together whenever either dirty bit is set, so each pass redraws
        // the whole row. The ViewBindings helpers receive logoView with the logo URL, and nameView
        // and epgView with the whole channel. epgView's colour is set before its text.
        if ((dirtyFlags & 0x3L) != 0) {

            this.iconView.setVisibility(dvrViewVisibility);
            com.belmetra.longanone.common.ViewBindings.loadIcon(this.logoView, logoUrl);
            this.favIcon.setVisibility(favViewVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, rowBackground);
            com.belmetra.longanone.common.ViewBindings.setChannelNumber(this.nameView, channel);
            this.epgView.setTextColor(rowBackgroundTextColor);
            com.belmetra.longanone.common.ViewBindings.setChannelName(this.epgView, channel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, descriptionText);
        }
    }
    // dirty flag: 0x1 channel, 0x2 invalidate all
    private  long mDirtyFlags = -1L;
}
