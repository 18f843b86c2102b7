/*
 * Builds the settings row, id -4, from icon-and-title entries, two of which depend on stored
 * settings.
 */
package com.belmetra.longanone.ui.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.model.ServerMode;
import com.belmetra.longanone.vod.model.TitledIcon;
import com.belmetra.longanone.vod.presenter.SettingsPresenter;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsRow extends BaseRow<TitledIcon> {
    public SettingsRow(Context context, ArrayObjectAdapter rowsAdapter, ISettings settings) {
        super(context, rowsAdapter, new SettingsPresenter(), settings);
    }

    public void addSettingsItems() {
        List<TitledIcon> items = new ArrayList<>();
        // The account entry is left out only when the stored start mode maps to
        // MODE_SECRET_SERVER_PRE.
        if (ServerMode.fromId(settings.getInt(SettingKeys.AppStartMode)) != ServerMode.MODE_SECRET_SERVER_PRE) {
            items.add(new TitledIcon(R.drawable.ic_account, getString(R.string.account)));
        }
        items.add(new TitledIcon(R.drawable.ic_cpu, getString(R.string.decoder)));
        items.add(new TitledIcon(R.drawable.ic_sync, getString(R.string.sync_list)));
        items.add(new TitledIcon(R.drawable.ic_parent_lock, getString(R.string.parent_control)));
        items.add(new TitledIcon(R.drawable.ic_clear_history, getString(R.string.delete_history)));
        items.add(new TitledIcon(R.drawable.ic_diagno, getString(R.string.data_mode)));

        // The style entry appears only when EnableAppRouter is true, so the row holds six, seven
        // or eight entries and an entry's position depends on both settings.
        if (settings.getBoolean(SettingKeys.EnableAppRouter)) {
            items.add(new TitledIcon(R.drawable.ic_change_style, getString(R.string.change_style)));
        }
        items.add(new TitledIcon(R.drawable.ic_about, getString(R.string.about)));
        // The entries go in through initRow directly, with no diff, and each call adds a new row.
        addTitledRowWithItems(-4, R.string.title_settings, items);
    }
}
