/*
 * Card presenter for IPTV channel cards that keeps all binding from CardPresenter and overrides
 * only the two setup hooks. It uses separate theme sizes, non-zero padding, a square default
 * image, FIT_XY scaling and a white image background.
 */
package com.belmetra.longanone.vod.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;

import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.xtream_pure.R;

public class IptvCardPresenter extends CardPresenter {

    @Override
    protected void initColors(Context context) {
        // The image background is white in both states, so selection changes only the info area
        // color.
        focusedImageBg = Color.WHITE;
        unfocusedImageBg = Color.WHITE;
        unfocusedInfoBg = UiUtils.getThemeInt(context, R.attr.main_fragment_item_card_title_area_background);
        focusedInfoBg = UiUtils.getThemeInt(context, R.attr.main_fragment_item_card_title_area_focus_background);
    }

    @Override
    protected void initImages(Context context) {
        Resources res = context.getResources();
        cardWidth = UiUtils.getThemeDimensionPixelSize(context,
                R.attr.main_fragment_iptv_card_item_width);
        cardHeight = UiUtils.getThemeDimensionPixelSize(context,
                R.attr.main_fragment_iptv_card_item_height);
        // Dimensions are cast to int, dropping any fractional pixel, and become the padding that
        // applyImageLayout puts on all four sides.
        paddingX = (int) res.getDimension(R.dimen.iptv_card_item_padding_x);
        paddingY = (int) res.getDimension(R.dimen.iptv_card_item_padding_y);

        defaultImageRes = R.drawable.movie_squre_default;
        // FIT_XY stretches the logo to fill the padded area, ignoring its aspect ratio.
        scaleType = ImageView.ScaleType.FIT_XY;
        defaultDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.movie_squre_default);
    }
}
