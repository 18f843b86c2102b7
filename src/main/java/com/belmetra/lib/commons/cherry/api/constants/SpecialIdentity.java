/*
 * Gives placeholder items fixed negative ids, -1001 to -1003, which stay apart from the -1 to -13
 * category ids.
 */
package com.belmetra.lib.commons.cherry.api.constants;

/**
 * Ids of placeholder items that never come from a portal: a "more" card, a "no data" card and an
 * id not set yet. All are negative and differ from the special category ids.
 */
public enum SpecialIdentity {
    More(-1001L),
    NoData(-1002L),
    NoSet(-1003L);

    private final long id;

    SpecialIdentity(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
