/*
 * Declares the views of the detail panel included in the VOD detail layout. A subclass maps them
 * through the protected constructor, and the outer VodDetailBinding reaches them through its
 * detailPanel field.
 */
package com.belmetra.longanone.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The detail panel included in the VOD detail layout: the action buttons, the information block
 * and the content area the Stalker variant sizes to one screen.
 */
public abstract class VodDetailPanelBinding extends ViewDataBinding {
    public final View playPauseButton;
    public final View seasonsButton;
    public final View moreButton;
    public final View favButton;
    public final View infoContainer;
    public final View detailContent;

    /**
     * Each view is final and assigned once, so handlers attached through these fields stay on the
     * views created at inflation.
     */
    protected VodDetailPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View playPauseButton, View seasonsButton, View moreButton, View favButton, View infoContainer,
            View detailContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playPauseButton = playPauseButton;
        this.seasonsButton = seasonsButton;
        this.moreButton = moreButton;
        this.favButton = favButton;
        this.infoContainer = infoContainer;
        this.detailContent = detailContent;
    }
}
