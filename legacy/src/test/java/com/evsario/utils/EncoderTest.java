/*
 * Encodes a URL-encoded request with Encoder under a key built from BaseCabinetLoader's key part
 * plus an app suffix, using the fixed IV. The result is a Base64 string, which is decoded to bytes
 * before Encoder.decode.
 */
package com.evsario.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.evsario.odp.cabinet.BaseCabinetLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cabinet's cipher: AES-CBC under SHA-256 derived key and IV, carried as Base64. */
@RunWith(RobolectricTestRunner.class)
public class EncoderTest {
    static final String KEY = BaseCabinetLoader.cryptKeyPartAndroid + "app-1";

    @Test
    public void encodedTextDecodesBackWithTheSameKeyOnly() throws Exception {
        String text = "u=901234567&p=1234&lang=ru&cmd=TP+SMART&desc=%D0%A2%D0%B0%D1%80%D0%B8%D1%84";
        String sent = Encoder.encode(KEY, BaseCabinetLoader.cryptIVAndroid, text);
        assertNotEquals(text, sent);
        assertEquals(text, Encoder.decode(KEY, BaseCabinetLoader.cryptIVAndroid, Base64.decode(sent.getBytes())));
        // Another suffix makes another key, so the same bytes no longer decode to the text.
        assertNotEquals(text, Encoder.decode(BaseCabinetLoader.cryptKeyPartAndroid + "app-2", BaseCabinetLoader.cryptIVAndroid,
                Base64.decode(sent.getBytes())));
    }

    @Test
    public void theSameTextUnderTheSameKeyGivesTheSameCipherText() {
        // the server keeps no state between requests: the IV is fixed
        assertEquals(Encoder.encode(KEY, BaseCabinetLoader.cryptIVAndroid, "u=1"), Encoder.encode(KEY, BaseCabinetLoader.cryptIVAndroid, "u=1"));
        // The 15-byte text fills one 16-byte block, and 16 bytes take 24 Base64 characters: six
        // 4-character groups, the last one padded.
        assertEquals(24, Encoder.encode(KEY, BaseCabinetLoader.cryptIVAndroid, "sixteen bytes!!").length());
    }
}
