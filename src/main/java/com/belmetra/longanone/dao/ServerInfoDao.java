/*
 * Declares one Room query that returns every server_info row as an Account.
 */
package com.belmetra.longanone.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.belmetra.longanone.migrate.entity.Account;

import java.util.List;

@Dao
public interface ServerInfoDao {

    @Query("SELECT * FROM server_info")
    List<Account> loadServers();
}
