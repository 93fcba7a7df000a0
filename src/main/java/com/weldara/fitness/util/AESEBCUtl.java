/*
 * Encrypts and decrypts strings with AES keyed by the UTF-8 bytes of a text key, turning
 * ciphertext into Base64 without line breaks and back. Both methods catch every exception and
 * return null, so callers must treat null as failure.
 */
package com.weldara.fitness.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加解密，密文为 Base64 文本
 */
public class AESEBCUtl {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 加密
     * @param src 明文
     * @param key 密钥（16/24/32 字节）
     * @return Base64 密文，失败返回 null
     */
    public static String Encrypt(String src, String key) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // The key's UTF-8 byte count must be 16, 24 or 32; any other length makes init throw
            // and the method return null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            // PKCS5 padding adds 1 to 16 bytes: a 5-byte text becomes 16 bytes, or 24 Base64
            // characters, and a 16-byte text becomes 32 bytes, or 44 characters.
            byte[] encrypted = cipher.doFinal(src.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密
     * @param src Base64 密文，空串原样返回（未保存过的值即默认值 ""）
     * @param key 密钥
     * @return 明文，失败返回 null
     */
    public static String Decrypt(String src, String key) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            // A wrong key or altered text usually fails the padding check and ends as null.
            byte[] original = cipher.doFinal(Base64.decode(src, Base64.NO_WRAP));
            return new String(original, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
