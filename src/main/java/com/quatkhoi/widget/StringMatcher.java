/*
 * An empty keyword matches every value; a keyword longer than value never matches; a null argument
 * throws NullPointerException.
 */
package com.quatkhoi.widget;

/**
 * Matches list titles against section letters.
 */
public class StringMatcher {

    /**
     * Whether value begins with keyword, ignoring case.
     */
    public static boolean match(String value, String keyword) {
        return value.regionMatches(true, 0, keyword, 0, keyword.length());
    }
}
