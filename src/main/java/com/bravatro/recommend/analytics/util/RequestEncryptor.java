package com.bravatro.recommend.analytics.util;

import android.util.Base64;

import com.bravatro.recommend.crypto.RsaEncryptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 事件属性加密：随机 AES 密钥加密属性 JSON，密钥用内置 RSA 公钥加密
 * 结果 {"ekey": RSA(密钥), "iv": ..., "payload": AES(JSON)}，均为 Base64
 */
public class RequestEncryptor {

    public static JSONObject encrypt(JSONObject properties) {
        if (properties == null) {
            return null;
        }
        try {
            byte[] key = new byte[16];
            byte[] iv = new byte[16];
            SecureRandom random = new SecureRandom();
            random.nextBytes(key);
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] payload = cipher.doFinal(properties.toString().getBytes(StandardCharsets.UTF_8));
            JSONObject upload = new JSONObject();
            upload.put("ekey", RsaEncryptor.encrypt(Base64.encodeToString(key, Base64.NO_WRAP)));
            upload.put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
            upload.put("payload", Base64.encodeToString(payload, Base64.NO_WRAP));
            return upload;
        } catch (GeneralSecurityException | JSONException e) {
            ErrorLogger.logException(e);
            return properties;
        }
    }
}
