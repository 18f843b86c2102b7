/*
 * Holds a loaded list and two flags in final fields, so one value tells the caller whether to
 * publish the list and whether to store it. The list is kept as given, not copied.
 */
package com.belmetra.lib.commons.mga.ui2;

import java.util.List;

/**
 * A loaded list with two flags: more (publish it) and cached (write it to the store).
 */
public class PageResult<T> {
    private final boolean more;
    private final boolean cached;
    private final List<T> items;

    public PageResult(boolean more, boolean cached, List<T> items) {
        this.more = more;
        this.cached = cached;
        this.items = items;
    }

    public boolean isMore() {
        return more;
    }

    public boolean isCached() {
        return cached;
    }

    public List<T> getItems() {
        return items;
    }
}
