/*
 * Encrypts and decrypts UTF-8 text through `Rijndael` with the 128-bit block, 128-bit key and CBC
 * mode settings. Key and IV bytes are the SHA-256 digests of the given strings. `encode` returns
 * the ciphertext as a `Base64.encodeBytes` string, while `decode` takes raw ciphertext bytes.
 */
package com.evsario.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encoder
{
  private static final String TAG = Encoder.class.getCanonicalName();

  private Encoder() {}

  /**
   * Returns the 32-byte SHA-256 digest of `input`.
   */
  public static byte[] getSHA256Message(byte[] input)
  {

    MessageDigest md = null;
    try
    {
      md = MessageDigest.getInstance("SHA-256");
    }
    catch (NoSuchAlgorithmException e)
    {
    }
    md.reset();
    return md.digest(input);
  }

  /**
   * Returns null only if UTF-8 is unsupported; other exceptions, such as from a null argument,
   * propagate.
   */
  public static String encode(String key, String iv, String text)
  {
    try
    {
      return Base64.encodeBytes(
          Rijndael.EncryptData(
              text.getBytes("UTF-8"),
              getSHA256Message(key.getBytes("UTF-8")),
              getSHA256Message(iv.getBytes("UTF-8")),
              Rijndael.BlockSize.Block128,
              Rijndael.KeySize.Key128,
              Rijndael.EncryptionMode.ModeCBC));
    }
    catch (UnsupportedEncodingException ignored) {}

    return null;
  }

  /**
   * Unlike `encode`, any Throwable is logged and turned into null, so a wrong key or corrupt data
   * gives null.
   */
  public static String decode(String key, String iv, byte[] data)
  {
    try
    {
      return
          new String(
              Rijndael.DecryptData(
                  data,
                  getSHA256Message(key.getBytes("UTF-8")),
                  getSHA256Message(iv.getBytes("UTF-8")),
                  Rijndael.BlockSize.Block128,
                  Rijndael.KeySize.Key128,
                  Rijndael.EncryptionMode.ModeCBC),
              "utf-8");
    }
    catch (Throwable e)
    {
      Log.e(TAG, Log.getStackTraceString(e));
    }

    return null;
  }
}
