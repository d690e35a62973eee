/*
 * Signs an app key, player name and score. It takes two MD5 digests of the joined values, one with
 * fixed text before and one with fixed text after. It then hex-encodes both, joins them and takes
 * the MD5 of that, giving 32 lowercase hex characters.
 */
package com.velrirex.lryz.api.scoreclient.util;

import java.security.MessageDigest;

public final class SignUtil {
    public static String sign(String gameAppKey, String playerName, double score) {
        String sign = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            // The score joins in Java's double format, so 1500 is signed as "1500.0".
            String keyDigest = "SIGN_PREFIX_PLACEHOLDER" + gameAppKey + playerName + score;
            String hashKeyDigest = "" + gameAppKey + playerName + score + "SIGN_SUFFIX_PLACEHOLDER";

            // Each digest call resets the digester, so one instance serves all three hashes.
            keyDigest = toHex(digester.digest(keyDigest.getBytes("UTF-8")));
            hashKeyDigest = toHex(digester.digest(hashKeyDigest.getBytes("UTF-8")));

            keyDigest = keyDigest + hashKeyDigest;
            keyDigest = toHex(digester.digest(keyDigest.getBytes("UTF-8")));

            sign = keyDigest;
        } catch (Exception ex) {
        }

        return sign;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder buffer = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 makes a negative byte positive, and a single digit is padded, so
            // 0x0A becomes "0a".
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                buffer.append("0");
            }
            buffer.append(hex);
        }

        return buffer.toString().toLowerCase();
    }
}
