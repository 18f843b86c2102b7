/*
 * An immutable value for what one option row shows, with every field set once in the constructor.
 * The IdType travels with the row, but AccountOptionAdapter does not draw it. The two ints are
 * drawable resource ids passed to setImageResource.
 */
package com.belmetra.longanone.ui.account.adapter;

import com.belmetra.longanone.ui.account.type.IdType;

/**
 * One extra row of the account form: an icon, a title, the current value and a trailing icon.
 */
public class AccountOptionItem {
    private final IdType type;
    private final int mainIconRes;
    private final String title;
    private final String value;
    private final int extraIcon1Res;

    public AccountOptionItem(IdType type, int mainIconRes, String title, String value, int extraIcon1Res) {
        this.type = type;
        this.mainIconRes = mainIconRes;
        this.title = title;
        this.value = value;
        this.extraIcon1Res = extraIcon1Res;
    }

    public IdType getType() {
        return type;
    }

    public int getMainIconRes() {
        return mainIconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getExtraIcon1Res() {
        return extraIcon1Res;
    }
}
