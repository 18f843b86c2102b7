/*
 * Row contract for the reorder list: a name and size to read, plus a selection state, sorting flag
 * and stored position that the view model changes in place.
 */
package com.belmetra.longanone.category;

public interface ReorderItem {
  String getName();

  void setSelected(boolean selected);

  void setPosition(int position);

  long getSize();

  boolean isEnabled();

  boolean isSelected();

  void setSorting(boolean sorting);

  int getPosition();
}
