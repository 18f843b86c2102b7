/*
 * Base binding for a detail screen layout. It holds seven view references set once in the
 * constructor, and a protected VodDetailViewModel that subclasses store through their setViewModel
 * implementation. The views are five containers plus a rating card and a rating bar.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VodDetailBaseBinding extends ViewDataBinding  {
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout actionContainer;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout detailsContainer;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout genreContainer;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout infoContainer;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout posterContainer;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatRatingBar ratingBar;
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView ratingCard;

    /**
     * Parameter order differs from field declaration order, so subclasses must pass the views as
     * action, poster, details, rating card, genre, rating bar and info.
     */
    protected VodDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout actionContainer, android.widget.FrameLayout posterContainer,
                                   android.widget.LinearLayout detailsContainer, androidx.cardview.widget.CardView ratingCard,
                                   android.widget.LinearLayout genreContainer, androidx.appcompat.widget.AppCompatRatingBar ratingBar,
                                   android.widget.LinearLayout infoContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionContainer = actionContainer;
        this.posterContainer = posterContainer;
        this.detailsContainer = detailsContainer;
        this.ratingCard = ratingCard;
        this.genreContainer = genreContainer;
        this.ratingBar = ratingBar;
        this.infoContainer = infoContainer;
    }

    public static int layoutHash() {
        return 569193088;
    }

    /**
     * Nullable and protected, so subclasses store and read it directly, and setViewModel accepts
     * null as well.
     */
    @androidx.annotation.Nullable
    protected com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModel viewModel;
    /**
     * Abstract, so each concrete binding decides how a new view model marks its dirty flags and
     * requests a rebind.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModel viewModel);
}
