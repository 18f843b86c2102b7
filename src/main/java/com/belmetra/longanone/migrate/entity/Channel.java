package com.belmetra.longanone.migrate.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Table "channel". number and enabled are indexed, and categoryId starts at -1 until a category is
 * set.
 */
@Entity(tableName = "channel")
public class Channel {
    @PrimaryKey
    public long channelId;// 频道Id
    public long epgOwnerId;// 频道EPG标识ID
    @ColumnInfo(index = true)
    public int number;// 频道号
    public String name;// 频道名称
    public String url;// 播放地址
    public String logoUrl;// 频道客标URL

    @ColumnInfo(index = true)
    public boolean enabled = true;// 启用状态
    @ColumnInfo(index = true)
    public int categoryId = -1;// 分类Id
    public boolean hasDvr = false;// 是否支持回看
    public boolean isAdult = false;// 是否成人内容
    public boolean isPlaying = false;// 是否正在播放
}
