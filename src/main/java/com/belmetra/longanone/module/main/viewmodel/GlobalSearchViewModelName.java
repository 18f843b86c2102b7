/*
 * Supplies the fully qualified GlobalSearchViewModel class name as a constant string.
 */
package com.belmetra.longanone.module.main.viewmodel;

public final class GlobalSearchViewModelName {

  public static String getClassName() {
    return "com.belmetra.longanone.module.main.viewmodel.GlobalSearchViewModel";
  }
}
