/*
 * Wraps a list of AccountData that starts empty; the reference is final but the list itself stays
 * mutable.
 */
package com.belmetra.lib.commons.mga.webadd;

import java.util.ArrayList;
import java.util.List;

public class AccountDataList {

    public final List<AccountData> accounts = new ArrayList<>();
}
