/*
 * Supplies the sidebar entries to show for the currently selected section.
 */
package com.belmetra.longanone.sidebar;

import com.belmetra.longanone.sidebar.item.SidebarItem;

import java.util.List;

public interface SidebarItemProvider {
    List<SidebarItem> getMenuItems(SidebarItem selectedItem);
}
