/*
 * Declares an empty public helper class with no fields or methods.
 */
package com.evsario.helper;

public class GoogleAnalyticsHelper {
}
