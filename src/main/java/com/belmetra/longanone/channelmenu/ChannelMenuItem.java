/*
 * Enumerates the channel menu entries. Each has a title string, an icon, an optional second icon
 * for the selected state and a toggleable flag. The shorter constructors set the second icon to 0
 * and toggleable to false, and only Fav supplies a second icon.
 */
package com.belmetra.longanone.channelmenu;

import com.belmetra.longanone.xtream_pure.R;

public enum ChannelMenuItem {
  Epg(R.string.epg, R.drawable.ic_epg),
  AudioTrack(R.string.audio_track, R.drawable.ic_audio, true),
  Subtitle(R.string.subtitle, R.drawable.ic_subtitle, true),
  AspectRatio(R.string.aspect_ratio, R.drawable.ic_scale, true),
  GlobalAspectRatio(R.string.aspect_ratio, R.drawable.ic_scale, true),
  Fav(R.string.set_fav, R.drawable.ic_fav, R.drawable.ic_fav_selected, false),
  Search(R.string.search, R.drawable.ic_search),
  ClearHistory(R.string.clear_history, R.drawable.ic_clear),
  EditCategory(R.string.edit_category, R.drawable.ic_menu_edit),
  TimeShift(R.string.time_shift, R.drawable.ic_timeshift),
  Movie( R.string.title_movies, R.drawable.ic_import),
  Series( R.string.title_series, R.drawable.ic_import),

  Screensaver(R.string.screensaver, R.drawable.ic_screensaver, true)

  ;

  private final int titleRes;
  private final int iconRes;
  private final int selectedIconRes;
  private final boolean toggleable;

  /**
   * This mutable field sits on an enum constant, so all users of that constant in the process
   * share one selected state.
   */
  private boolean selected = false;

  ChannelMenuItem (int titleRes, int iconRes) {
    this(titleRes, iconRes, 0, false);
  }

  ChannelMenuItem (int titleRes, int iconRes, boolean toggleable) {
    this(titleRes, iconRes, 0, toggleable);
  }

  ChannelMenuItem (int titleRes, int iconRes, int selectedIconRes, boolean toggleable) {
    this.titleRes = titleRes;
    this.iconRes = iconRes;
    this.selectedIconRes = selectedIconRes;
    this.toggleable = toggleable;
  }

  public int getIcon() {
    // A selectedIconRes of 0 means no second icon. A selected Fav shows ic_fav_selected, but a
    // selected Epg still shows ic_epg.
    if (selected && selectedIconRes > 0) {
      return selectedIconRes;
    } else {
      return iconRes;
    }
  }

  public int getTitleRes() { return titleRes; }

  public boolean isToggleable() { return toggleable; }

  public void setSelected(boolean selected) { this.selected = selected; }
}
