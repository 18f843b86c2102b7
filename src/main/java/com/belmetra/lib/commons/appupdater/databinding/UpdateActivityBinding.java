/*
 * Base binding type for the update screen. It holds the update button, the progress bar and the
 * view model, while UpdateActivityBindingImpl holds the remaining views and the logic that fills
 * them.
 */
package com.belmetra.lib.commons.appupdater.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.belmetra.lib.commons.appupdater.ui.DownloadViewModel2;

public abstract class UpdateActivityBinding extends ViewDataBinding {
    public final Button updateButton;

    public final NumberProgressBar progressBar;

    protected DownloadViewModel2 viewModel;

    protected UpdateActivityBinding(Object bindingComponent, View root, int localFieldCount, Button updateButton, NumberProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.updateButton = updateButton;
        this.progressBar = progressBar;
    }
}
