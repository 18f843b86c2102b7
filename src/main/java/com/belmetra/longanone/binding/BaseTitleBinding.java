/*
 * Abstract binding whose only exposed view is a final TextView title, which a subclass supplies
 * through the protected constructor.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  protected BaseTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public static int layoutId() {
    return -422688646;
  }
}
