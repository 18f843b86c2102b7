/*
 * Plain holder of the three strings the web-add screen shows; @Keep stops code shrinking from
 * renaming or removing them.
 */
package com.belmetra.lib.commons.mga.webadd;

import androidx.annotation.Keep;

/**
 * The data of command 4001: what the web-add screen shows for the user to open the page.
 */
@Keep
public class WebAddData {
    public String qrCode;
    public String accessCode;
    public String websiteUrl;
}
