package com.talrivan.utils;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    /**
     * True when the string is not null and not empty.
     */
    public static boolean hasLength(CharSequence str) {
        return str != null && str.length() > 0;
    }

    /**
     * True when the string holds at least one character that is not whitespace.
     */
    public static boolean hasText(CharSequence str) {
        if (!hasLength(str))
            return false;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i)))
                return true;
        }
        return false;
    }
}
