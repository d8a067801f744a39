/*
 * Produces an MD5 hex digest and DES encryption in CBC mode with PKCS5 padding, the latter
 * returned as Base64 text; both return null on failure instead of throwing.
 */
package com.talritix.library.utility;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密相关！
 */

public class CipherUtils {

    /**
     * 安卓原生MD5工具类
     *
     * @param original string
     * @return 小写十六进制摘要，算法不可用时为null
     */
    public static String md5(String original) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // A null original throws NullPointerException here, since only
            // NoSuchAlgorithmException is caught.
            byte messageDigest[] = digest.digest(original.getBytes(StandardCharsets.UTF_8));
            // Create Hex String
            StringBuilder hexString = new StringBuilder(2 * messageDigest.length);
            for (byte b : messageDigest) {
                // Masks the signed byte to 0–255, then pads single digits, so byte 0x0A becomes
                // "0a" and the 16-byte digest always yields 32 lowercase characters.
                int i = b & 0xff;
                if (i < 0x10)
                    hexString.append("0");
                hexString.append(Integer.toHexString(i));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }
    @SuppressLint("TrulyRandom")
    public static String desEncrypt(String string) {

        // Uses one fixed key, so equal input text always gives equal output.
        return desEncryptWithKey(string, "CHANGEME");
    }

    @SuppressLint("TrulyRandom")
    public static String desEncryptWithKey(String string, String key) {
        // Stays null if any step throws, for example for a key shorter than the 8 bytes DESKeySpec
        // needs, or for a null string.
        String base64Str = null;
        try {
            // DESKeySpec 是一个表示 DES 密钥的密钥规范
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            // 创建一个密钥工厂，然后用它把 DESKeySpec 转换成
            // 一个 SecretKey 对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            // 二、创建 Cipher 对象，得到一个 DES 算法的 Cipher 实例
            // Cipher 对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            // 三、用密钥初始化 Cipher 对象,设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(key.getBytes()));
            // The key bytes serve as both key material and IV, and getBytes with no charset uses
            // the platform default encoding for key and text alike.
            byte[] encryptedData = cipher.doFinal(string.getBytes());

            // Base64.DEFAULT wraps long output and ends it with a line break, so callers comparing
            // strings may need to trim it.
            base64Str = Base64.encodeToString(encryptedData, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return base64Str;
    }
}
