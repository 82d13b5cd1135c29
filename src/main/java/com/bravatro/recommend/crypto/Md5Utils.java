/*
 * Hashes input followed by key with MD5 and returns the digest as lowercase hex text, or an empty
 * string if MD5 is unavailable.
 */
package com.bravatro.recommend.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
  public static String md5(String input, String key) {
    String re_md5 = new String();
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] bytes = md.digest((input + key).getBytes());
      for (byte b : bytes) {
        // Masking maps a negative byte such as -1 to 255, and the padding below keeps every byte
        // at two hex digits, so a digest is 32 characters.
        int num = b & 0xff;
        String hexString = Integer.toHexString(num);
        if (hexString.length() == 1) {
          hexString = "0" + hexString;
        }
        re_md5 += hexString;
      }
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return re_md5;
  }
}
