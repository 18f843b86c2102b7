/*
 * Reads members of Gson trees from portal answers without throwing. Each reader checks for a
 * missing member, JSON null or the wrong kind and falls back to a default; integer and flag are
 * built on number.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Lenient readers for Stalker portal answers, whose numbers and flags come as numbers, strings or
 * booleans depending on the portal version. A missing or JSON-null member gives the default.
 */
final class StalkerJson {

    private StalkerJson() {
    }

    /**
     * The member as text; numbers and booleans as their text, "" when missing.
     */
    static String str(JsonObject obj, String key) {
        JsonElement e = obj != null ? obj.get(key) : null;
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        // An object or array member comes back as its JSON text.
        return e.toString();
    }

    static int integer(JsonObject obj, String key, int def) {
        long value = number(obj, key, def);
        // A value outside the int range gives def rather than a truncated int, so 3000000000 gives
        // def.
        return value > Integer.MAX_VALUE || value < Integer.MIN_VALUE ? def : (int) value;
    }

    /**
     * The member as a whole number; text is parsed ("12", "12.0"), true is 1.
     */
    static long number(JsonObject obj, String key, long def) {
        JsonElement e = obj != null ? obj.get(key) : null;
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean() ? 1 : 0;
        }
        try {
            if (p.isNumber()) {
                // JSON numbers are truncated by longValue, so 12.9 gives 12.
                return p.getAsNumber().longValue();
            }
            String s = p.getAsString().trim();
            if (s.isEmpty()) {
                return def;
            }
            // Plain digit strings go through Long.parseLong to keep full precision. Other strings
            // go through a double and a cast toward zero, so "12.7" gives 12 and "abc" gives def.
            return s.matches("-?\\d+") ? Long.parseLong(s) : (long) Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /**
     * True for true, a non-zero number, "1" or "true".
     */
    static boolean flag(JsonObject obj, String key) {
        JsonElement e = obj != null ? obj.get(key) : null;
        if (e == null || !e.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        String s = p.getAsString().trim();
        // Any other string is true only when number reads it as non-zero. "1" and "2.5" are true;
        // "0", "0.5" (cast to 0) and "yes" are false.
        return s.equalsIgnoreCase("true") || number(obj, key, 0) != 0;
    }

    static JsonObject object(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonObject object(JsonObject obj, String key) {
        return obj != null ? object(obj.get(key)) : null;
    }

    /**
     * The objects of an array member (or of the element itself when it is an array); others are
     * skipped.
     */
    static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e == null || !e.isJsonArray()) {
            return out;
        }
        JsonArray array = e.getAsJsonArray();
        for (JsonElement item : array) {
            if (item.isJsonObject()) {
                out.add(item.getAsJsonObject());
            }
        }
        return out;
    }

    static List<JsonObject> objects(JsonObject obj, String key) {
        return objects(obj != null ? obj.get(key) : null);
    }

    /**
     * True when the text is a whole number that fits a long.
     */
    static boolean isId(String s) {
        // At most 18 digits are allowed, so Long.parseLong on a match never overflows. Leading
        // zeros pass ("007" parses to 7); a sign or "*" does not.
        return s != null && s.matches("\\d{1,18}");
    }
}
