/*
 * A Leanback vertical grid presenter that reads its shadow setting and its rounded card corner
 * radius from the current theme. createShadowOverlayOptions passes that radius on to the shadow
 * overlay.
 */
package com.belmetra.longanone.module.main.widget;

import android.content.Context;

import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridPresenter;

import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.xtream_pure.R;

public class ItemCardPresenter extends VerticalGridPresenter {
    /**
     * Themed corner radius in pixels, read once in the constructor.
     */
    protected final int cardRadius;

    @Override
    protected ShadowOverlayHelper.Options createShadowOverlayOptions() {
        return new ShadowOverlayHelper.Options().roundedCornerRadius(this.cardRadius);
    }

    public ItemCardPresenter(Context context) {
        // Focus zoom factor 2, with the focus dimmer turned off.
        super(2, false);
        boolean shadowEnabledThemed = UiUtils.getThemeBoolean(context, R.attr.main_fragment_shadow_enabled);
        setShadowEnabled(shadowEnabledThemed);
        this.cardRadius = UiUtils.getThemeDimensionPixelSize(context, R.attr.main_fragment_item_card_radius);
    }
}
