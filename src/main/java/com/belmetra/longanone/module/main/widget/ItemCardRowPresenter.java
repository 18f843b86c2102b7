/*
 * A Leanback row presenter whose shadow, selection highlight and card corner radius come from
 * theme attributes. The rows always clip cards to their outline, and the shadow overlay uses the
 * same themed rounded radius.
 */
package com.belmetra.longanone.module.main.widget;

import android.content.Context;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ShadowOverlayHelper;

import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.xtream_pure.R;

public class ItemCardRowPresenter extends ListRowPresenter {
    protected final int cardRadius;

    @Override
    public boolean isUsingOutlineClipping(Context context) {
        return true;
    }

    @Override
    protected ShadowOverlayHelper.Options createShadowOverlayOptions() {
        return new ShadowOverlayHelper.Options().roundedCornerRadius(this.cardRadius);
    }

    public ItemCardRowPresenter(Context context) {
        // Focus zoom factor 2 with the focus dimmer off, the same values ItemCardPresenter uses.
        super(2, false);
        boolean shadowEnabledThemed = UiUtils.getThemeBoolean(context, R.attr.main_fragment_shadow_enabled);
        boolean selectHighlightThemed = UiUtils.getThemeBoolean(context, R.attr.main_fragment_select_effect_enabled);
        setShadowEnabled(shadowEnabledThemed);
        setSelectEffectEnabled(selectHighlightThemed);
        this.cardRadius = UiUtils.getThemeDimensionPixelSize(context, R.attr.main_fragment_item_card_radius);
    }
}
