/*
 * Wraps javax.crypto AES behind EncryptData and DecryptData, which both go through run. run picks
 * CBC or ECB with padding, fits the key and, in CBC, the IV to the chosen sizes, and processes the
 * whole array in a single doFinal. Every GeneralSecurityException comes out as an unchecked
 * IllegalStateException.
 */
package com.evsario.utils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rijndael with a 128-bit block (AES). The key is cut to the key size and the IV to the block size,
 * so the 32-byte SHA-256 digests that Encoder passes can be given as they are; data is padded with
 * PKCS#7.
 */
public class Rijndael {

    public enum BlockSize {
        Block128(16);

        final int bytes;

        BlockSize(int bytes) {
            this.bytes = bytes;
        }
    }

    public enum KeySize {
        Key128(16), Key192(24), Key256(32);

        final int bytes;

        KeySize(int bytes) {
            this.bytes = bytes;
        }
    }

    public enum EncryptionMode {
        ModeCBC("CBC"), ModeECB("ECB");

        final String name;

        EncryptionMode(String name) {
            this.name = name;
        }
    }

    private Rijndael() {}

    public static byte[] EncryptData(byte[] data, byte[] key, byte[] iv, BlockSize blockSize, KeySize keySize,
                                     EncryptionMode mode) {
        return run(Cipher.ENCRYPT_MODE, data, key, iv, blockSize, keySize, mode);
    }

    public static byte[] DecryptData(byte[] data, byte[] key, byte[] iv, BlockSize blockSize, KeySize keySize,
                                     EncryptionMode mode) {
        return run(Cipher.DECRYPT_MODE, data, key, iv, blockSize, keySize, mode);
    }

    private static byte[] run(int op, byte[] data, byte[] key, byte[] iv, BlockSize blockSize, KeySize keySize,
                              EncryptionMode mode) {
        try {
            // Java's PKCS5Padding name pads 16-byte AES blocks exactly as PKCS#7.
            Cipher cipher = Cipher.getInstance("AES/" + mode.name + "/PKCS5Padding");
            // Arrays.copyOf cuts a longer key and pads a shorter one with zero bytes. For example,
            // a 32-byte digest with Key128 keeps only its first 16 bytes.
            SecretKeySpec k = new SecretKeySpec(Arrays.copyOf(key, keySize.bytes), "AES");
            if (mode == EncryptionMode.ModeCBC) {
                cipher.init(op, k, new IvParameterSpec(Arrays.copyOf(iv, blockSize.bytes)));
            } else {
                // ECB uses no IV, so iv is never read here and may be null.
                cipher.init(op, k);
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Wrong-length ciphertext or bad padding on decrypt also lands here, so callers get an
            // unchecked exception instead of a checked one.
            throw new IllegalStateException(e);
        }
    }
}
