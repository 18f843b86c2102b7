/*
 * Binds one TvChannel to a row. setChannel stores the channel, sets dirty bit 0x1 and requests a
 * rebind, and executeBindings later reads the channel's fields and applies icon visibility, the
 * logo image, text colours and texts. Nothing is observed, so onFieldChange returns false and
 * views update only when setChannel or invalidateAll is called again. The channel name text comes
 * from ViewBindings.setChannelText, while this class sets only its colour.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.longanone.common.ViewBindings;
import com.belmetra.longanone.xtream_pure.R;

public class TvChannelItemBindingImpl extends TvChannelItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No views are looked up by id; mapBindings places each bound view at its own index in the
   * array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;

  public TvChannelItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
        DataBinderLayoutIdLoader.getBindingId(TvChannelItemBindingImpl.class, 609527039), sIncludes, sViewsWithIds));
  }
  private TvChannelItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(TvChannelItemBindingImpl.class, -1301976784)
        , (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(TvChannelItemBindingImpl.class, -1347140633)]
        , (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(TvChannelItemBindingImpl.class, -1402467827)]
        , (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(TvChannelItemBindingImpl.class, -1272788492)]
        );
    // The three icons, the root and the two text views have their tags cleared before setRootTag,
    // so the root carries this binding; invalidateAll then queues the first bind.
    this.dvrIcon.setTag(null);
    this.logoImage.setTag(null);
    this.favoriteIcon.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(TvChannelItemBindingImpl.class, -1301976784)];
    this.mboundView0.setTag(null);
    this.mboundView3 = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(TvChannelItemBindingImpl.class, -1280502021)];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(TvChannelItemBindingImpl.class, -1308187438)];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x1 means a new channel and bit 0x2 a full invalidate; both fall within the 0x3 mask that
   * executeBindings tests. The -1 start reports a pending bind before the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;
  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    boolean variableSet = true;
    // Variable id 2 is the channel; other ids return false.
    if (2 == variableId) {
      setChannel((TvChannel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * A null channel is accepted and binds as no logo URL, a hidden favourite icon, an invisible DVR
   * icon, non-playing colours and a null programme title.
   */
  public void setChannel(@Nullable TvChannel Channel) {
    this.channel = Channel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false ;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setChannel during the bind leaves a fresh
    // bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final TvChannel channel_ = this.channel;
    String colorImageUrl = null;
    int isInFavoriteFlag = 0;
    int isLockedFlag = 0;
    int channelCurrentEpg_colorRes = 0;
    int channelCurrentEpg_colorRes1 = 0;
    String channelCurrentEpgTitle = null;

    TvEpg channelCurrentEpg = null;
    boolean isInFavorite = false;
    boolean channelIsFav = false;
    boolean channelIsP = false;
    boolean isLocked = false;
    // Every colour and visibility is recomputed together whenever either bit is set. The favourite
    // icon uses GONE and frees its space, while the DVR icon uses INVISIBLE and keeps its slot, so
    // the row layout does not shift with the DVR flag.
    if ((dirtyFlags & 0x3L) != 0) {

      // Fields are read directly from the channel; when it is null they all stay at their defaults
      // of null and false.
      if( channel_ != null ) {
        // read channel.currentEpg, channel.isPlaying, channel.isFav, channel.hasDvr, channel.logo
        channelCurrentEpg = channel_.currentEpg;
        channelIsP = channel_.isPlaying;
        channelIsFav = channel_.isFav;
        isLocked = channel_.hasDvr;
        colorImageUrl = channel_.logo;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        // read channel.isPlaying
        dirtyFlags |= channelIsP ? 0x20 : 0x10;
        dirtyFlags |= channelIsP ? 0x80 : 0x40;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        // read channel.isFav
        isInFavorite = channelIsFav;
        dirtyFlags |= isInFavorite ? 0x8 : 0x4;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= isLocked ? 0x200 : 0x100;
      }
      // A channel with no current programme leaves the title null, which setText shows as empty.
      if (channelCurrentEpg != null) {
        // read channel.currentEpg.title
        channelCurrentEpgTitle = channelCurrentEpg.title;
      }
      // read channel.isPlaying ? color_green : white_a80 for the programme title
      channelCurrentEpg_colorRes = channelIsP ? ViewDataBinding.getColorFromResource(mboundView4, R.color.color_green) : ViewDataBinding.getColorFromResource(mboundView4, R.color.white_a80);
      // read channel.isPlaying ? color_green : white_normal for the channel name
      channelCurrentEpg_colorRes1 = channelIsP ? ViewDataBinding.getColorFromResource(mboundView3, R.color.color_green) : ViewDataBinding.getColorFromResource(mboundView3, R.color.white_normal);
      // read channel.isFav? View.VISIBLE: View.GONE
      isInFavoriteFlag = isInFavorite? android.view.View.VISIBLE : android.view.View.GONE;
      // read channel.hasDvr? View.VISIBLE : View.INVISIBLE
      isLockedFlag = isLocked? android.view.View.VISIBLE : android.view.View.INVISIBLE;
    }
    // Example: a playing favourite channel without DVR shows the favourite icon, hides the DVR
    // icon while keeping its space, and paints both the name and the programme title with
    // color_green.
    if ((dirtyFlags & 0x3L) != 0) {

      this.dvrIcon.setVisibility(isLockedFlag);
      // ViewBindings.loadImage receives the logo URL, which is null when there is no channel.
      ViewBindings.loadImage(this.logoImage, colorImageUrl);
      this.favoriteIcon.setVisibility(isInFavoriteFlag);
      this.mboundView3.setTextColor(channelCurrentEpg_colorRes1);
      // The name colour is set just above and depends only on isPlaying. setChannelText supplies the
      // text.
      ViewBindings.setChannelText(this.mboundView3, channel_);
      this.mboundView4.setTextColor(channelCurrentEpg_colorRes);
      TextViewBindingAdapter.setText(this.mboundView4, channelCurrentEpgTitle);
    }
  }
}
