/*
 * Holds the DVR, logo and favourite icons of a TV channel row plus a bindable TvChannel on top of
 * ViewDataBinding. TvChannelItemBindingImpl passes the three icons in constructor order and reads
 * channel in its bind step.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;

public abstract class TvChannelItemBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView dvrIcon;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final AppCompatImageView favoriteIcon;

  /**
   * May be null; the subclass sets it through setChannel.
   */
  @Bindable
  protected TvChannel channel;

  protected TvChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView dvrIcon, AppCompatImageView logoImage, AppCompatImageView favoriteIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dvrIcon = dvrIcon;
    this.logoImage = logoImage;
    this.favoriteIcon = favoriteIcon;
  }

  public static int getLayoutVersion() {
    return 798972009;
  }
}
