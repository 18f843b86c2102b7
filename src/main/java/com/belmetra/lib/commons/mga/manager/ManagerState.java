/*
 * Manager states, from uninitialised through data update, download and cache preparation to
 * finish, plus separate error states for update, download and database failures.
 */
package com.belmetra.lib.commons.mga.manager;

public enum ManagerState {
  NO_INIT,
  DONE_INIT,
  UPDATING_DATA,
  DOWNLOADING,
  PREPARE_CACHE_RESOURCE,
  FINISH,
  UPDATE_ERROR,
  DOWNLOADING_ERROR,
  DATABASE_ERROR,
}
