/*
 * Holds the fields Gson reads from the auth reply; AuthChecker validates sign and stores host as
 * the context's extra host.
 */
package com.belmetra.lib.commons.mga.auth.impl;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.belmetra.lib.commons.webapi.api.IWebApiResponse;

@Keep
public class AuthResult implements IWebApiResponse {
    public static int MODE_MAC_FULL = 0;
    public static int MODE_MAC_PRE = 1;
    public static int MODE_MAC_POST = 2;
    public static int MODE_MAC_EXTRA = 3;

    public String sign;
    public String contact;
    public String image;
    public int protocol;
    @SerializedName("server_name")
    public String serverName;

    public String url;

    /**
     * The password and username keys are read as ints here, while their _extra keys are read as
     * strings.
     */
    @SerializedName("password")
    public int passwordMode;

    @SerializedName("password_extra")
    public String passwordExtra;

    @SerializedName("username")
    public int usernameMode;

    @SerializedName("username_extra")
    public String usernameExtra;

    public String host;

    @Override
    public String toString() {
        // host is not included in this output.
        return "AuthResult{" +
                "sign='" + sign + '\'' +
                ", contact='" + contact + '\'' +
                ", image='" + image + '\'' +
                ", protocol=" + protocol +
                ", serverName='" + serverName + '\'' +
                ", url='" + url + '\'' +
                ", passwordMode=" + passwordMode +
                ", passwordExtra='" + passwordExtra + '\'' +
                ", usernameMode=" + usernameMode +
                ", usernameExtra='" + usernameExtra + '\'' +
                '}';
    }
}
