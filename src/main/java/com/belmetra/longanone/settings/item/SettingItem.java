/*
 * Lists the settings screen's entries. Each entry records the kind of row it is, its title and
 * icon resources, and whether it requires a PIN. The shorter constructors fill in defaults: a
 * missing icon becomes 0 and a missing requiresPin becomes false. ParentLock is the only entry
 * created with requiresPin set to true.
 */
package com.belmetra.longanone.settings.item;

import com.belmetra.longanone.xtream_pure.R;

public enum SettingItem {
  PlayerType(SettingItemType.SubMenu, R.string.player_type, R.drawable.ic_player_type),

  ParentLock(SettingItemType.ClickSubMenu, R.string.parent_control, R.drawable.ic_parent_lock, true),

  // 频道序号排序模式
  IptvChannelNumberOrderMode(SettingItemType.OptionList,
      R.string.iptv_channel_number_order_mode, R.drawable.ic_personal_order),

  // 开机自启
  AutoStart(SettingItemType.OptionList, R.string.auto_start,R.drawable.ic_auto_start),

  AutoStartDataUpdateMode(SettingItemType.OptionList, R.string.update_when_auto_start,R.drawable.ic_sync_data_mode),

  ChangeStyle(SettingItemType.Click, R.string.change_style,R.drawable.ic_change_style),

  ClearHistory(SettingItemType.Click, R.string.clear_history,R.drawable.ic_clear_history),

  ResetUserPreferences(SettingItemType.Click, R.string.settings_reset_user_preferences,R.drawable.ic_reset),

  /**
   * From here on the entries pass no icon, so getIconRes returns 0 for them.
   */
  Player(SettingItemType.OptionList, R.string.player),
  Decoder(SettingItemType.OptionList, R.string.decoder),
  BufferType(SettingItemType.OptionList, R.string.decoder),
  AdultContent(SettingItemType.OptionList, R.string.adult_content),
  ChangePassword(SettingItemType.Click, R.string.change_password);

  private final int titleRes;
  private final SettingItemType type;
  private final int iconRes;
  private final boolean requiresPin;

  public int getIconRes() {
    return iconRes;
  }

  public SettingItemType getType() {
    return type;
  }

  public int getTitleRes() {
    return titleRes;
  }

  /**
   * Example: Player(OptionList, player) passes through both chained constructors and ends up with
   * iconRes 0 and requiresPin false.
   */
  SettingItem(SettingItemType type, int titleRes) {
    this(type, titleRes, 0);
  }

  SettingItem(SettingItemType type, int titleRes, int iconRes) {
    this(type, titleRes, iconRes, false);
  }

  SettingItem(SettingItemType type, int titleRes, int iconRes, boolean requiresPin) {
    this.titleRes = titleRes;
    this.iconRes = iconRes;
    this.type = type;
    this.requiresPin = requiresPin;
  }

}
