/*
 * The two selectable UI styles, each pairing a display label, a theme attribute that resolves to
 * its preview image, and the RouterType it switches to.
 */
package com.belmetra.longanone.ui.base.style;

import com.belmetra.longanone.router.RouterType;
import com.belmetra.longanone.xtream_pure.R;

public enum ChangeStyle {

    /**
     * Declaration order matters: StyleAdapter lists values() in this order, and
     * StyleSettingsFragment scrolls to position 0 or 1 to match.
     */
    Style1("Style 1", R.attr.settings_change_style_1, RouterType.Normal),
    Style2("Style 2", R.attr.settings_change_style_2, RouterType.Formuler),
    ;

    private final String label;

    private final int styleAttr;

    private final RouterType routerType;

    ChangeStyle(String label, int styleAttr, RouterType routerType) {
        this.label = label;
        this.styleAttr = styleAttr;
        this.routerType = routerType;
    }

    public int getStyleAttr() {
        return styleAttr;
    }

    public RouterType getRouterType() {
        return routerType;
    }

    public String getLabel() {
        return label;
    }

}
