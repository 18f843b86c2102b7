/*
 * Declares an empty Room DAO interface with no query methods.
 */
package com.belmetra.longanone.dao;

import androidx.room.Dao;

@Dao
public interface PendingDao {

}
