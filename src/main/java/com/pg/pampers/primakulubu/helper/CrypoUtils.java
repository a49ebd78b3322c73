package com.pg.pampers.primakulubu.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class for Cryptologic operations
 */
public class CrypoUtils {

    /**
     * Converting byte array to colon hex string
     */
    public static String bytesToColonHex(byte[] bytes) {
        final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
            if(j * 2 + 2 < hexChars.length) {
                hexChars[j * 2 + 2] = ':';
            }
        }

        // The first loop's colons are overwritten by the next byte's digits, so only this loop
        // places them. A colon follows every odd index except the last, e.g. {0xAB, 0x01} gives
        // "AB:01". In Java, (0-1) % 2 is -1, so no colon comes before the first digit.
        String result = "";

        // Insert a colon after every pair of hex digits, except after the last one
        for (int i = 0; i < hexChars.length; i++) {
            result += hexChars[i];

            if((i-1) % 2 == 0) {
                if(i != hexChars.length-1) {
                    result += ":";
                }
            }
        }

        return result;
    }

    /**
     * Create HMAC SHA256 from string
     */
    public static String hmac(String data, String key) {
        try  {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // getBytes() with no charset uses the platform default charset, so key bytes for
            // non-ASCII text depend on the device.
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            byte[] hmacResult = sha256_HMAC.doFinal(data.getBytes());
            StringBuffer result = new StringBuffer();
            // Lowercase, two digits per byte: 64 characters. Any failure returns null instead of
            // throwing.
            for (byte b : hmacResult) result.append(String.format("%02x", b));
            return result.toString();

        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Create SHA256 hash from byte array to colon hex string
     */
    public static String sha256Hex(byte[] byteArray)
    {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(byteArray);
            // The 32-byte digest becomes 95 uppercase characters: 64 hex digits plus 31 colons.
            return bytesToColonHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Nothing to do here...
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Create SHA256 hash from byte array to string without any further formatting
     */
    public static String sha256HexWithoutFormatting(byte[] byteArray)
    {
        String hashedString = sha256Hex(byteArray);

        if(hashedString == null) {
            return null;
        } else {
            // Yields the same 64-character lowercase form that hmac returns.
            return hashedString.replace(":", "").toLowerCase();
        }
    }
}
