package com.belmetra.longanone.migrate.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "channel_record")
public class ChannelRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(index = true)
    public long channelId;// 频道Id
    public long lastWatch = 0;// 最后观看时间
    @ColumnInfo(index = true)
    public long totalWatch = 0;// 观看总时长
    public boolean isFav = false;// 是否收藏
    @ColumnInfo(name = "scale_type")
    public int scaleType = 1;
    public int audioTrack = -1;// 音轨索引
    public int subtitleTrack = -1;// 字幕索引
}
