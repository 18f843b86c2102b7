/*
 * Holds the state behind an option list: items, a title as text or resource, the current and
 * previous selected index, and the action run when a row is chosen.
 */
package com.belmetra.longanone.ui.options;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class OptionModel<T> {
    protected List<OptionItem<T>> items;
    protected int titleRes;
    protected String title;
    /**
     * -1 means no selection, for both indexes.
     */
    protected int selectedIndex = -1;
    protected int previousIndex = -1;
    boolean dismissOnSelect = true;
    protected Function<OptionModel<T>, OptionAction> action;

    /**
     * Needs a selection first: with selectedIndex -1 the list lookup throws
     * IndexOutOfBoundsException.
     */
    public OptionItem<T> getSelectedItem() {
        return items.get(selectedIndex);
    }

    public int getPreviousIndex() {
        return previousIndex;
    }

    public Function<OptionModel<T>, OptionAction> getAction() {
        return action;
    }

    public List<OptionItem<T>> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setOnSelect(Consumer<OptionModel<T>> action) {
        // Wraps the consumer so that every selection runs it and then dismisses the dialog.
        this.action = model -> {
            action.accept(model);
            return OptionAction.Dismiss;
        };
    }

    public void select(int index) {
        // Example: select(2) then select(5) leaves previousIndex 2 and selectedIndex 5.
        previousIndex = selectedIndex;
        selectedIndex = index;
    }
}
