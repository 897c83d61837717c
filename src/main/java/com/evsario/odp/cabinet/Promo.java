package com.evsario.odp.cabinet;

/**
 * A promotion inside the cabinet's lists, groups and services: a title and a text, with the id of
 * the service it offers.
 */
public class Promo extends Item {
    public static final String XML_TAG = "promo";
}
