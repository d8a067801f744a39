/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes out the 16-byte digest in hex.
 */
package com.evledor.library.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as 32 lowercase hex digits.
 */
public class MD5Tools {

    public static String ToMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte such as -1 print as "ff". %02x pads to
                // two digits, so 10 becomes "0a" and the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is one of the digests every Java platform must provide, so this path is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }
}
