/*
 * Stand-in for LibVLC's library handle (org.videolan.libvlc.LibVLC, artifact
 * org.videolan.android:libvlc-all), whose native code cannot load on a JVM. It keeps the options
 * it is given and loads no native library.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LibVLC {

    private final Context context;
    private final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null
                ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(options));
    }
}
