/*
 * Stand-in for androidx.databinding.DataBinderLayoutIdLoader, the outside loader behind which the
 * project's binding classes hide their layout ids, binding counts and view indexes as hashed keys.
 * The loader cannot be had here, and this stand-in decodes nothing: nativeInit does nothing and
 * every getter throws IllegalStateException naming the class and the key it was asked for, so the
 * screens whose bindings ask it cannot open here.
 */
package androidx.databinding;

import android.content.Context;

public final class DataBinderLayoutIdLoader {

    private DataBinderLayoutIdLoader() {
    }

    /** Does nothing: there is no table to load. */
    public static void nativeInit(Context context) {
    }

    /** Binding count for {@code owner}'s layout: always throws. */
    public static int getBindingId(Class<?> owner, int key) {
        throw notDecoded("getBindingId", owner, key);
    }

    /** View index inside {@code owner}'s bindings array: always throws. */
    public static int getBindingId2(Class<?> owner, int key) {
        throw notDecoded("getBindingId2", owner, key);
    }

    /** Layout resource id for {@code owner}: always throws. */
    public static int getLayoutId(Class<?> owner, int key) {
        throw notDecoded("getLayoutId", owner, key);
    }

    private static IllegalStateException notDecoded(String getter, Class<?> owner, int key) {
        return new IllegalStateException("DataBinderLayoutIdLoader." + getter + " is a stand-in and decodes nothing: no id for "
                + (owner == null ? "null" : owner.getName()) + " key " + key);
    }
}
