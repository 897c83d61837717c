/*
 * True for any string other than null or empty; a string of spaces counts as not empty.
 */
package com.evsario.utils;

public class Strings {

    private Strings() {}

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
