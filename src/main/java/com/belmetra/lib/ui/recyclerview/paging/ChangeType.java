package com.belmetra.lib.ui.recyclerview.paging;

/** Kind of the item changes passed to {@link ListData#withChanges}. */
public enum ChangeType {
  /** The listed items changed in place and are rebound. */
  Refresh
}
