/*
 * The kinds of settings rows, with a lookup by declaration order.
 */
package com.belmetra.longanone.settings.item;

import com.belmetra.lib.commons.deviceutil.ValueUtil;

public enum SettingItemType {
  Click, OptionList, SubMenu, ClickSubMenu;

  public static SettingItemType findByOrdinal(int ordinal) {
    // The lookup matches on ordinal, so findByOrdinal(2) yields SubMenu.
    return ValueUtil.find(values(), (index, item) -> item.ordinal() == ordinal);
  }
}
