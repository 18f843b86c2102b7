/*
 * Variable ids used by the update screen's binding: the whole-object id and viewModel.
 */
package com.belmetra.lib.commons.appupdater;

public class BindingVariables {
    public static final int dataVariable;
    public static final int viewModelVariable;

    static {
        dataVariable = 0;
        viewModelVariable = 4;
    }
}
