/*
 * Implements the empty SpareDao; it holds no database reference and needs no type converters.
 */
package com.belmetra.longanone.dao;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpareDao_Impl implements SpareDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
