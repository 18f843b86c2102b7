/*
 * Pairs a name with a value of any type; both are set once in the constructor and are final.
 */
package com.belmetra.lib.commons.mga.manager;

public class NamedValue<T> {
  private final T value;
  private final String name;

  public NamedValue(String name, T value) {
    this.name = name;
    this.value = value;
  }

}
