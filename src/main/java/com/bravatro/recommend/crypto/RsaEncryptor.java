/*
 * Encrypts a string with a built-in RSA public key using PKCS#1 v1.5 padding and returns the
 * ciphertext as Base64 text. Any failure prints the stack trace and yields an empty string.
 */
package com.bravatro.recommend.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    /**
     * RSA加密
     */
    public static String encrypt(String data) {
        String encrypted = "";
        try {
            //加密
            String rsaKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCov44IeexNjp8EwyA9+MwFtWNmVEFWIghWKOq1NJPC+1PmecnjvMa7XYBHCXO9H8lFxU/o6zj/LfIDWCuN9SfczCXM6nw+Lj4+uRiXJvRGrUZBhw6IfYDg0fD3VdNLzW5Dz73Vz6hiwTaG/Md7Sx0siMvsCddhY1xeGwaA4yQ4owIDAQAB";//公钥pem文件字符串

            // The decoded bytes are parsed as an X.509-encoded public key, so the string must hold
            // that structure in Base64.
            byte[] keyBytes = Base64.decode(rsaKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // With PKCS#1 padding, one doFinal call accepts at most the modulus size minus 11
            // bytes of UTF-8 input. Longer data throws, and the method then returns an empty
            // string.
            byte[] result = cipher.doFinal(data.getBytes("UTF-8"));
            // Base64.DEFAULT inserts line breaks into the output, including one at the end.
            encrypted = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }
}
