package com.sylarix.androidframe.common.text.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digest of a password as the server expects it: the MD5 of its UTF-8 bytes, as 32
 * lower-case hex digits.
 */
public class Encryptor {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255 so -1 prints as "ff". %02x pads 0x0a to
                // "0a", giving 32 digits for 16 bytes.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java requires every platform to provide MD5 and UTF-8. Wrapping keeps the signature
            // free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
