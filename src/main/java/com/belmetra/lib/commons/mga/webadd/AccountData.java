/*
 * Plain holder of one account's connection settings as six public string fields, any of which may
 * be null; toString lists every field by name and value.
 */
package com.belmetra.lib.commons.mga.webadd;

public class AccountData {
    public String protocol;
    public String serverName;
    public String serverUrl;
    public String username;
    public String password;
    public String mac;

    @Override
    public String toString() {
        return "AccountData{" +
                "protocol='" + protocol + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
