package com.belmetra.longanone.module.radio.viewmodel;

public final class RadioViewModelKey implements g.a.a_2 {
    public static String getKey() {
        // The key depends on the class-name string, so renaming the class changes it.
        return e.b.c_2.c(RadioViewModelName.getClassName());
    }
}
