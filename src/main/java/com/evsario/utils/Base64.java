package com.evsario.utils;

import java.io.IOException;

/**
 * Base64 (RFC 4648, standard alphabet, with padding) in the two calls this program makes.
 */
public class Base64 {

    private Base64() {}

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    /**
     * Line breaks and other white space in the input are skipped.
     */
    public static byte[] decode(byte[] source) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(source);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
