/*
 * Declares two Room queries. One returns every channel row, and the other looks up the
 * channel_record row whose channelId matches the given id.
 */
package com.belmetra.longanone.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belmetra.longanone.migrate.entity.Channel;
import com.belmetra.longanone.migrate.entity.ChannelRecord;

import java.util.List;

@Dao
public interface ChannelDao {

    @Query("Select * From channel")
    List<Channel> loadChannels();

    @Query("Select * from channel_record where channelId = :channelId")
    ChannelRecord findRecordByChannelId(long channelId);
}
