/*
 * Null-tolerant helpers: searches that pass each item's index to an IndexedPredicate, defaults for
 * null values and LiveData, bounds-checked list access, clamping and duration text. None of them
 * keeps any state. A null list or LiveData yields the default instead of throwing; a null
 * predicate is used only when there are items to test.
 */
package com.belmetra.lib.commons.deviceutil;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Locale;

/**
 * Null-safe helpers for values, lists and LiveData.
 */
public final class ValueUtil {

    private ValueUtil() {
    }

    /**
     * The first item that passes the test, or null.
     */
    public static <T> T find(T[] items, IndexedPredicate<T> predicate) {
        if (items == null) {
            return null;
        }
        for (int i = 0; i < items.length; i++) {
            // A null item is passed to the predicate as is. A matching null item returns null,
            // just as no match does.
            if (predicate.test(i, items[i])) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * The first item that passes the test, or null.
     */
    public static <T> T find(List<T> items, IndexedPredicate<T> predicate) {
        int index = index(items, predicate);
        // get runs only for a found index, so a null list never reaches it.
        return index < 0 ? null : items.get(index);
    }

    /**
     * The index of the first item that passes the test, or -1.
     */
    public static <T> int index(List<T> items, IndexedPredicate<T> predicate) {
        return index(items, predicate, -1);
    }

    /**
     * The index of the first item that passes the test, or defaultIndex.
     */
    public static <T> int index(List<T> items, IndexedPredicate<T> predicate, int defaultIndex) {
        if (items == null) {
            // A null list gives defaultIndex without calling the predicate.
            return defaultIndex;
        }
        for (int i = 0; i < items.size(); i++) {
            if (predicate.test(i, items.get(i))) {
                return i;
            }
        }
        return defaultIndex;
    }

    /**
     * The LiveData's value, or defaultValue when the LiveData or its value is null.
     */
    public static <T> T getValue(LiveData<T> data, T defaultValue) {
        return data == null ? defaultValue : getValue(data.getValue(), defaultValue);
    }

    public static <T> T getValue(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * The item at position, or null when the list is null or position is out of range.
     */
    public static <T> T getListValue(List<T> items, int position) {
        return getListValue(items, position, null);
    }

    public static <T> T getListValue(List<T> items, int position, T defaultValue) {
        // The bounds are checked first, so an out-of-range position never throws.
        if (items == null || position < 0 || position >= items.size()) {
            return defaultValue;
        }
        return items.get(position);
    }

    /**
     * Clamps value to min..max; when max is below min, min wins.
     */
    public static int getLimitValue(int value, int min, int max) {
        // Example: value 5, min 10, max 3 gives min(5, 3) = 3, then max(10, 3) = 10.
        return Math.max(min, Math.min(value, max));
    }

    public static long getLimitValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean isListEmpty(List<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isTrue(boolean value) {
        return value;
    }

    /**
     * True only for Boolean.TRUE; null is not true.
     */
    public static boolean isTrue(Boolean value) {
        // Boolean.TRUE.equals(null) is false, so there is no unboxing NullPointerException.
        return Boolean.TRUE.equals(value);
    }

    public static boolean isTrue(LiveData<Boolean> data) {
        return data != null && isTrue(data.getValue());
    }

    /**
     * True only for Boolean.FALSE; null is not false.
     */
    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }

    public static boolean isFalse(LiveData<Boolean> data) {
        return data != null && isFalse(data.getValue());
    }

    /**
     * True when the LiveData, its value or the text is empty.
     */
    public static boolean isEmpty(LiveData<String> data) {
        String value = data == null ? null : data.getValue();
        // A null value and "" both count as empty; whitespace does not.
        return value == null || value.isEmpty();
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour up. Negative values count as 0.
     */
    public static String formatDuration(long millis) {
        // Example: 3,723,000 ms is 3723 s, which is 1 h, 2 min and 3 s, giving "1:02:03". 65,000
        // ms gives "1:05", and -5 gives "0:00".
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        // % 60 keeps minutes under an hour. Without hours, minutes still stop at 59, so 3,599,999
        // ms gives "59:59".
        long minutes = totalSeconds / 60L % 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
