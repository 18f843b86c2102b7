/*
 * Turns M3U playlist text into a list of entries in two passes. The first pass checks that the
 * text looks like a playlist; the second pairs each #EXTINF line with the next address line. info
 * splits an #EXTINF line into its attributes and display name, matching attribute values with one
 * regex, and lastSegment gives a fallback name from the address. The class is a static utility
 * with no mutable state.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an M3U playlist: "#EXTM3U", then per entry "#EXTINF:duration attributes,name" and the
 * address on the next line that is not a comment. Attributes are tvg-id, tvg-name, tvg-logo and
 * group-title (an "#EXTGRP:" line gives the group when group-title is missing).
 */
public final class M3uParser {
    /**
     * Matches key=value with a double-quoted, single-quoted or bare value; group 2, 3 or 4 holds
     * the value depending on which form matched. Example: tvg-id="abc" gives group 1 tvg-id and
     * group 2 abc.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile(
            "([A-Za-z0-9_-]+)=(?:\"([^\"]*)\"|'([^']*)'|([^\\s,\"']+))");

    /**
     * One playlist entry; attributes the line lacks are "".
     */
    public static final class Entry {
        public String tvgId = "";
        public String tvgName = "";
        public String tvgLogo = "";
        public String group = "";
        public String name = "";
        public String url = "";
    }

    private M3uParser() {
    }

    /**
     * The entries in playlist order.
     *
     * @param source how the playlist is named in error messages
     * @throws ApiError the text is no M3U playlist, or it has no entries
     */
    public static List<Entry> parse(String text, String source) throws ApiError {
        // Null text is treated as empty, which then fails the playlist check below.
        String body = text != null ? text : "";
        // A leading byte order mark is dropped so that the first line can still match #EXTM3U.
        if (body.startsWith("\uFEFF")) {
            body = body.substring(1);
        }
        // Splits on Windows, old Mac and Unix line endings alike.
        String[] lines = body.split("\r\n|\r|\n");
        String first = "";
        boolean anyInfo = false;
        // The first pass records the first non-blank line and stops at the first #EXTINF line,
        // matched case-insensitively.
        for (String line : lines) {
            String trimmed = line.trim();
            if (first.isEmpty() && !trimmed.isEmpty()) {
                first = trimmed;
            }
            if (trimmed.regionMatches(true, 0, "#EXTINF", 0, 7)) {
                anyInfo = true;
                break;
            }
        }
        // The text is accepted when its first non-blank line starts with #EXTM3U or when any
        // #EXTINF line exists, so a playlist without the header still parses.
        if (!first.regionMatches(true, 0, "#EXTM3U", 0, 7) && !anyInfo) {
            throw new ApiError("Not an M3U playlist: " + source + " (it does not start with #EXTM3U).");
        }
        List<Entry> out = new ArrayList<>();
        Entry pending = null;
        // The group from an #EXTGRP line; it is reset at each #EXTINF and after each address, so
        // it never carries over to the next entry.
        String pendingGroup = "";
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            // Each #EXTINF replaces any pending entry, so an #EXTINF with no address after it is
            // dropped.
            if (trimmed.regionMatches(true, 0, "#EXTINF:", 0, 8)) {
                pending = info(trimmed.substring(8));
                pendingGroup = "";
            } else if (trimmed.regionMatches(true, 0, "#EXTGRP:", 0, 8)) {
                pendingGroup = trimmed.substring(8).trim();
            } else if (!trimmed.startsWith("#")) {
                // An address with no #EXTINF before it still becomes an entry, with empty
                // attributes.
                Entry entry = pending != null ? pending : new Entry();
                entry.url = trimmed;
                // group-title takes precedence over #EXTGRP.
                if (entry.group.isEmpty()) {
                    entry.group = pendingGroup;
                }
                if (entry.name.isEmpty()) {
                    // The name falls back in this order: the text after the comma, then tvg-name,
                    // then the last path segment of the address.
                    entry.name = !entry.tvgName.isEmpty() ? entry.tvgName : lastSegment(trimmed);
                }
                out.add(entry);
                pending = null;
                pendingGroup = "";
            }
        }
        // A valid header with no address line still throws here.
        if (out.isEmpty()) {
            throw new ApiError("The playlist " + source + " holds no channels.");
        }
        return out;
    }

    /**
     * The part of an #EXTINF line after the colon: duration, attributes, then the name after the
     * first comma outside quotes.
     */
    private static Entry info(String rest) {
        // Looks for the first comma outside single or double quotes, so a group-title such as
        // "News, Local" does not cut the name short.
        int comma = -1;
        char quote = 0;
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            // Inside quotes, only the matching closing quote ends them; the other quote character
            // counts as plain text.
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == ',') {
                comma = i;
                break;
            }
        }
        // Without such a comma, the whole rest counts as attributes and the name stays empty.
        String attributes = comma >= 0 ? rest.substring(0, comma) : rest;
        Entry entry = new Entry();
        entry.name = comma >= 0 ? rest.substring(comma + 1).trim() : "";
        Map<String, String> values = new LinkedHashMap<>();
        Matcher m = ATTRIBUTE.matcher(attributes);
        while (m.find()) {
            // Exactly one of groups 2 to 4 is non-null for each match.
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            // Keys are lower-cased so that TVG-ID and tvg-id match; a key given twice keeps its
            // last value.
            values.put(m.group(1).toLowerCase(Locale.ROOT), value.trim());
        }
        entry.tvgId = values.getOrDefault("tvg-id", "");
        entry.tvgName = values.getOrDefault("tvg-name", "");
        entry.tvgLogo = values.getOrDefault("tvg-logo", "");
        entry.group = values.getOrDefault("group-title", "");
        return entry;
    }

    private static String lastSegment(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String last = slash >= 0 ? path.substring(slash + 1) : path;
        return last.isEmpty() ? url : last;
    }
}
