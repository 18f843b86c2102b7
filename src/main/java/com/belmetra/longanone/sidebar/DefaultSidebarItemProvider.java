/*
 * Builds the ordered list of sidebar entries, using the AppContext flags to decide which content
 * sections appear. SidebarFragment requests a fresh list through the SidebarItemProvider interface
 * on every resume.
 */
package com.belmetra.longanone.sidebar;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.longanone.sidebar.item.SidebarItem;

import java.util.ArrayList;
import java.util.List;

public class DefaultSidebarItemProvider implements SidebarItemProvider {
    private final AppContext appContext;

    public DefaultSidebarItemProvider(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public List<SidebarItem> getMenuItems(SidebarItem selectedItem) {
        // A new list is built on each call. For example, with live TV and movies enabled, series
        // off and selectedItem LiveTv, the result is LiveTvMenu, LiveTv, VOD, Refresh, Divider,
        // Connections, Settings, About, Exit.
        List<SidebarItem> items = new ArrayList<>();
        if (appContext.isLiveTvEnable()) {
            // LiveTvMenu is offered only while live TV is the current section, and it sits just
            // above LiveTv.
            if (selectedItem == SidebarItem.LiveTv) {
                items.add(SidebarItem.LiveTvMenu);
            }
            items.add(SidebarItem.LiveTv);
        }
        if (appContext.isMovieEnable()) {
            items.add(SidebarItem.VOD);
        }
        if (appContext.isSeriesEnable()) {
            items.add(SidebarItem.TvSeries);
        }
        // These six entries are added whatever the flags are, so the list is never empty. Radio,
        // RadioMenu and EditCategory are never produced here.
        items.add(SidebarItem.Refresh);
        items.add(SidebarItem.Divider);
        items.add(SidebarItem.Connections);
        items.add(SidebarItem.Settings);
        items.add(SidebarItem.About);
        items.add(SidebarItem.Exit);
        return items;
    }
}
