package com.belmetra.longanone.migrate.entity;

import androidx.room.Entity;

/**
 * Room entity for table "epg"; it declares no fields.
 */
@Entity(tableName = "epg")
public class Epg {
}
