/*
 * Keeps references to a progress item's two icons, its ProgressBar and its message text on top of
 * ViewDataBinding. A subclass supplies the root view, the local field count and the four views in
 * the order left icon, right icon, progress bar, message text, and the constructor stores each one
 * in its matching final field.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.progressbar.ProgressBar;

public abstract class ProgressItemBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  protected ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView leftIcon, AppCompatImageView rightIcon, ProgressBar progressBar,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  public static int getLayoutVersion() {
    return 1513890982;
  }
}
