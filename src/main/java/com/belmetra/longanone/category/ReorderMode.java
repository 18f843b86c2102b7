/*
 * The two list states: Edit for selecting rows, Sort for moving the focused row with the arrow
 * keys.
 */
package com.belmetra.longanone.category;

public enum ReorderMode {
  Edit, Sort
}
