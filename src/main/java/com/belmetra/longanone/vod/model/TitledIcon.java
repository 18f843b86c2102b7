/*
 * Pairs a drawable resource id with a title for one settings grid item; SettingsPresenter skips
 * the icon when iconRes is -1.
 */
package com.belmetra.longanone.vod.model;

public class TitledIcon {
    private int iconRes;
    private String title;

    public TitledIcon(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
