/*
 * Hashes either a string or a file with a new MessageDigest per call and hex-encodes the 16-byte
 * result. A missing file throws IOException.
 */
package com.belmetra.lib.commons.deviceutil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public final class Md5 {

    private Md5() {
    }

    /**
     * The digest of the text's UTF-8 bytes.
     */
    public static String stringMD5(String text) {
        MessageDigest digest = newDigest();
        // Encoding as UTF-8 keeps the digest independent of the platform charset. A null text
        // throws NullPointerException.
        digest.update(text.getBytes(StandardCharsets.UTF_8));
        return toHex(digest.digest());
    }

    /**
     * The digest of the file's content.
     */
    public static String fileMD5(String path) throws IOException {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(path)) {
            // Reads in 8 KB chunks so a large file is never held in memory whole. Only the bytes
            // actually read in each pass are hashed.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return toHex(digest.digest());
    }

    /**
     * A fresh instance is made each time because a MessageDigest keeps state and is not meant to
     * be shared between threads.
     */
    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] digits = "0123456789abcdef".toCharArray();
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // For example, byte 0xa3 is -93: >> 4 sign-extends it to -6, and & 0x0f turns that
            // into 10, or 'a'. The low nibble is 3, giving "a3".
            out[i * 2] = digits[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = digits[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
