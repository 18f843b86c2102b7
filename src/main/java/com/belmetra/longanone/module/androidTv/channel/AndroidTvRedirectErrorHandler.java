/*
 * Lets CompletableFuture.exceptionally in AndroidTvRedirectViewModel.reloadAccountAsync call the
 * view model's onError; the result is always null.
 */
package com.belmetra.longanone.module.androidTv.channel;

import java.util.function.Function;

public final class AndroidTvRedirectErrorHandler implements Function {
  public final AndroidTvRedirectViewModel viewModel;

  public AndroidTvRedirectErrorHandler(AndroidTvRedirectViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final Object apply(Object o) {
    return viewModel.onError((Throwable) o);
  }
}
