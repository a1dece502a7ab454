package com.util.tool;

import java.security.MessageDigest;

/** MD5 of a string as 32 lower-case hex digits; used for cache file names. */
public class MD5 {

    public static String digest(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
