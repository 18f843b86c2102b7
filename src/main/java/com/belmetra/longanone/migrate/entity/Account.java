/*
 * Room entity for table "server_info", also read from JSON by Gson and Serializable, so one object
 * can be stored, parsed and passed on. SerializedName sets the JSON keys and ColumnInfo the column
 * names. Fields without ColumnInfo, such as password and status, use the field name as the column.
 */
package com.belmetra.longanone.migrate.entity;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "server_info")
public class Account implements Serializable {
    /**
     * accountId is a boxed Integer, so it stays null until it is set.
     */
    @PrimaryKey
    public Integer accountId;//帐号Id

    @Keep
    @SerializedName("protocol")
    @ColumnInfo(name = "protocol_name")
    public String protocolName;

    @Keep
    @SerializedName("serverName")
    @ColumnInfo(name = "server_name")
    public String serverName;

    @Keep
    @SerializedName("serverUrl")
    @ColumnInfo(name = "server_url")
    public String serverUrl;

    @ColumnInfo(name = "belong_mode")
    public Integer belongMode;

    @Keep
    @SerializedName("username")
    @ColumnInfo(name = "user_name")
    public String userName = "";

    @Keep
    @SerializedName("password")
    public String password = "";

    @SerializedName(value = "status")
    public Integer status = 0;

    @ColumnInfo(name = "expire_date")
    public String expireDate = "";

    /**
     * Starts at -1, as distinct from any 0 or 1 flag value.
     */
    @ColumnInfo(name = "is_server_config")
    public Integer isServerConfig = -1;

    /**
     * Indexed, so rows can be looked up by identity.
     */
    @Keep
    @ColumnInfo(index = true)
    public String identity;
}
