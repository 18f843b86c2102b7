package com.belmetra.longanone.migrate.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Table "channel". groupId and enabled are indexed, and sortOrder starts at -1 until a position is
 * set.
 */
@Entity(tableName = "channel")
public class Channel {
    @PrimaryKey
    public long channelId;// 频道Id
    public long streamId;// 流Id
    @ColumnInfo(index = true)
    public int groupId;// 分组Id
    public String name;// 频道名称
    public String epgId;// 频道EPG标识ID
    public String logoUrl;// 频道客标URL

    @ColumnInfo(index = true)
    public boolean enabled = true;// 启用状态
    @ColumnInfo(index = true)
    public int sortOrder = -1;// 分组内排序
    public boolean locked = false;// 锁定状态
    public boolean favorite = false;// 收藏状态
    public boolean hidden = false;// 是否隐藏
}
