/*
 * Static predicates that never throw on null input, because each checks for null before calling a
 * String method.
 */
package com.ixneto.raunakfirsthello.comman;

/**
 * Null-safe string checks.
 */
public class TextUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean compareStrings(String first, String second) {
        // Two nulls count as equal, while null against any string, even "", does not.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Case-insensitive: true when text holds search.
     */
    public static boolean containsString(String text, String search) {
        return text != null && search != null && text.toLowerCase().contains(search.toLowerCase());
    }
}
