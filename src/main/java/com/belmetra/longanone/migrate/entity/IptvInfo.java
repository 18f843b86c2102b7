package com.belmetra.longanone.migrate.entity;

import androidx.room.Entity;

/**
 * Room entity for table "iptv_info"; it declares no fields.
 */
@Entity(tableName = "iptv_info")
public class IptvInfo {
}
