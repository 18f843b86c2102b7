package com.belmetra.longanone.migrate.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Table "category". New rows start enabled and shown, with censored 0.
 */
@Entity(tableName = "category")
public class Category {
    @PrimaryKey
    @NonNull
    public String categoryKey;// 分组Key

    public String title;// 分组标题

    @ColumnInfo(index = true)
    public int sortIndex;// 排序位置

    @ColumnInfo(index = true)
    public boolean enabled = true;// 启用、禁用状态

    public boolean isShow = true;// 是否显示

    public int censored = 0;
}
