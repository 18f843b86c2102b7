package com.belmetra.longanone.migrate.entity;

import androidx.room.Entity;

/**
 * Room entity for table "iptv_setting"; it declares no fields.
 */
@Entity(tableName = "iptv_setting")
public class IptvSetting {
}
