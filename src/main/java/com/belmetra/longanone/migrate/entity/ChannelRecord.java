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
    public long duration = 0;// 播放总时长
    @ColumnInfo(index = true)
    public long timestamp = 0;// 最后播放时间戳
    public boolean finished = false;// 是否已播放完成
    @ColumnInfo(name = "scale_type")
    public int scaleType = 1;
    public int audioTrack = -1;// 音轨索引
    public int subtitleTrack = -1;// 字幕索引
}
