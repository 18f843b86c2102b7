/*
 * Fixed integer ids for the logo, title, icon and background resources.
 */
package com.belmetra.lib.commons.mga;

public final class ResourceIds {

    public static final int ID_LOGO = 2131427480;
    public static final int ID_TITLE = 2131427743;
    public static final int ID_ICON = 2131427822;
    public static final int ID_BACKGROUND = 2131427971;
}
