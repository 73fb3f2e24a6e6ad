package com.mellerel.framework.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * String encodings and joins used by the framework.
 */
public class StringUtil {

    /**
     * Base64 (no line breaks) of the UTF-8 bytes of str; null for null.
     */
    public static String toBase64fromString(String str) {
        if (str == null) {
            return null;
        }
        // NO_WRAP keeps the result on one line, for example "abc" gives "YWJj".
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Joins two parts with the separator, for example ("1.0", "1.2", "|") gives "1.0|1.2".
     */
    public static String spliceString(String first, String second, String separator) {
        // A null part prints as "null", for example (null, "1.2", "|") gives "null|1.2".
        return first + separator + second;
    }
}
