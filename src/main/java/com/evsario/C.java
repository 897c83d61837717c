/*
 * Holds string constants shared across the app; the contact-picked action name is built by
 * appending a suffix to the package string.
 */
package com.evsario;

public final class C {

    private C() {}

    public static final String PACKAGE = "xcell.evsario.com.odp";
    public static final String DATA = "DATA";
    public static final String DEF_LANG = "ru";
    public static final String ACTION_CONTACT_PICKED = PACKAGE + ".ACTION_CONTACT_PICKED";
}
