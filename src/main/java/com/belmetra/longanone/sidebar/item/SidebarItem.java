/*
 * Lists every sidebar entry, each paired with a title string id and an icon drawable id. The
 * adapter and view holders read these ids to pick a layout and draw a row.
 */
package com.belmetra.longanone.sidebar.item;

import com.belmetra.longanone.xtream_pure.R;

public enum SidebarItem {
    LiveTv(R.string.live_tv, R.drawable.ic_livetv),
    LiveTvMenu(R.string.live_tv_menu, R.drawable.ic_channel_options),
    VOD(R.string.vod, R.drawable.ic_vod),
    TvSeries(R.string.tv_series, R.drawable.ic_series),
    Radio(R.string.radio, R.drawable.ic_raido),
    RadioMenu(R.string.radio_menu, R.drawable.ic_channel_options),
    Refresh(R.string.refresh, R.drawable.ic_refresh),
    Connections(R.string.connections, R.drawable.ic_connections),
    Settings(R.string.settings, R.drawable.ic_settings),
    About(R.string.about, R.drawable.ic_about),
    Exit(R.string.exit, R.drawable.ic_exit_menu),
    /**
     * The -1 ids mark the divider. SidebarListAdapter chooses the divider layout when the title id
     * is -1, and SidebarItemViewHolder clears the icon for any id that is not positive.
     */
    Divider(-1, -1),
    EditCategory(R.string.edit_category, R.drawable.ic_edit_category),
    ;

    private final int titleRes;
    private final int iconRes;

    SidebarItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
