/*
 * Leanback presenter for settings grid items built from TitledIcon. Each view holder is inflated
 * at a theme-defined size, and its background switches between a normal and a focus color as focus
 * changes. The two colors are re-read from the theme whenever a view holder is created.
 */
package com.belmetra.longanone.vod.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.vod.model.TitledIcon;
import com.belmetra.longanone.xtream_pure.R;

public class SettingsPresenter extends Presenter {
    /**
     * Read by the focus listener of every view created by this presenter.
     */
    protected int normalBgColor;
    protected int focusBgColor;

    /**
     * Colors the captured container rather than the view passed in.
     */
    private void onFocusChanged(View settingsContainer, View v, boolean hasFocus) {
        updateBackground(settingsContainer, hasFocus);
    }

    private void updateBackground(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundColor(focusBgColor);
        } else {
            v.setBackgroundColor(normalBgColor);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        View container = viewHolder.view;
        TextView desc = container.findViewById(R.id.grid_desc);

        TitledIcon icon = (TitledIcon) item;

        // With -1 the icon view keeps whatever drawable it had before.
        if (icon.getIconRes() != -1) {
            ImageView iconView = container.findViewById(R.id.grid_icon);
            Drawable iconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(),
                    icon.getIconRes());
            iconView.setImageDrawable(iconDrawable);
        }

        desc.setText(icon.getTitle());
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // Card size comes from theme attributes and is fixed on the inflated view through new
        // layout params.
        int cardWidth =
                UiUtils.getThemeDimensionPixelSize(
                        context, R.attr.main_fragment_settings_card_item_width);
        int cardHeight =
                UiUtils.getThemeDimensionPixelSize(
                        context, R.attr.main_fragment_settings_card_item_height);
        normalBgColor =
                UiUtils.getThemeInt(context, R.attr.main_fragment_item_card_title_area_background);
        focusBgColor =
                UiUtils.getThemeInt(context, R.attr.main_fragment_settings_card_item_focus_background);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root layout params from the layout file are dropped
        // and replaced on the next line.
        View settingsContainer = layoutInflater.inflate(R.layout.settings_item, null);
        settingsContainer.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));

        settingsContainer.setFocusable(true);
        settingsContainer.setFocusableInTouchMode(true);
        // Starts each item with the normal color before it first gains focus.
        updateBackground(settingsContainer, false);
        settingsContainer.setOnFocusChangeListener(
                (v, hasFocus) -> onFocusChanged(settingsContainer, v, hasFocus));

        return new Presenter.ViewHolder(settingsContainer);
    }

    /**
     * Nothing is cleared on unbind; the next bind overwrites the title and, when a resource is
     * given, the icon.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
