/*
 * Holds one option row's data: a text label or a label resource, an icon resource and a value, all
 * final, plus an extra object and a settable selected flag. The short constructors chain to the
 * five-argument one and leave the unused label form as null or 0. OptionViewHolder shows the text
 * label when it is non-null and the resource otherwise.
 */
package com.belmetra.longanone.ui.options;

public class OptionItem<T> {
    private final String label;
    private final int labelRes;
    private final int iconRes;
    private final T value;
    private boolean selected = false;
    private Object extra;

    public OptionItem(final String label, T value) {
        this(label, 0, 0, value, null);
    }

    public String getLabel() {
        return label;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public T getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public OptionItem(int labelRes, T value) {
        this(null, labelRes, 0, value, null);
    }

    public OptionItem(final String label,
                      int labelRes,
                      int iconRes,
                      T value,
                      Object extra) {
        this.label = label;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.value = value;
        this.extra = extra;
    }
}
