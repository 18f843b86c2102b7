package com.belmetra.longanone.module.iptv.viewmodel;

import e.b.c_2;

import g.a.a_2;

/**
 * Supplies IptvEditCategoryViewModel's fully qualified name after passing it through c_2.c.
 */
public final class EditCategoryViewModelNameProvider implements a_2 {
    public static String className() {
        return c_2.c(EditCategoryViewModelName.getClassName());
    }
}
