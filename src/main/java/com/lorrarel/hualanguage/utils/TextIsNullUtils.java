package com.lorrarel.hualanguage.utils;

import android.text.TextUtils;

/**
 * Reads of the stored user's string fields that may be null.
 */
public class TextIsNullUtils {

    /**
     * @return the number, or 0 when the text is empty or no number
     */
    public static int intIsNull(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the text, or "" for null
     */
    public static String stringIsNull(String text) {
        return text == null ? "" : text;
    }
}
