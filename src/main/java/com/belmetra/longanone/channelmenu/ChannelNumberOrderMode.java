/*
 * Lists the channel numbering modes, each pairing the integer stored in settings with a label
 * string.
 */
package com.belmetra.longanone.channelmenu;

import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.longanone.xtream_pure.R;

public enum ChannelNumberOrderMode {
  Normal(0, R.string.iptv_channel_number_order_mode_normal),
  OrderByCategory(1, R.string.iptv_channel_number_order_mode_by_category)

  ;

  private final int value;
  private final int labelRes;

  ChannelNumberOrderMode(int value, int labelRes) {
    this.value = value;
    this.labelRes = labelRes;
  }

  /**
   * Searches all constants with ValueUtil.find for the one whose value matches;
   * ChannelListLoader.getOrderMode passes it the IptvChannelNumberMode setting.
   */
  public static ChannelNumberOrderMode fromValue(int value) {
    return ValueUtil.find(
        ChannelNumberOrderMode.values(),
        (index, item) -> item.getValue() == value);
  }

  public int getValue() {
    return value;
  }

  public int getLabelRes() {
    return labelRes;
  }
}
