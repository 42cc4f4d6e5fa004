/*
 * Computes a message digest of a file's bytes or of a string's UTF-8 bytes and returns it as hex
 * text, or null if anything fails. hashFile streams the file into the digest in 1 KB chunks and
 * formats the result with bytesToHex, giving uppercase digits. hashString formats its own digest
 * with lowercase digits.
 */
package com.welnovo.lib;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.welnovo.lib.StringDecoder;

public class DigestUtils {

    public static String hashFile(String filePath) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest digest;
        String algorithm = "";
        try {
            digest = MessageDigest.getInstance(algorithm);
            fis = new FileInputStream(filePath);
            // Only the numRead bytes actually filled are hashed, so a short final read doesn't mix
            // in leftover bytes from the previous chunk.
            while ((numRead = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            fis.close();
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            // Any failure in the algorithm lookup, opening or reading ends up here and falls
            // through to return null.
            System.out.println(StringDecoder.decode((Object) ""));
        }
        return null;
    }

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Each byte becomes two uppercase hex characters, high nibble first. For example 0x3F gives
     * "3F", and the signed byte -1 (0xFF) gives "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder buf = new StringBuilder(bytes.length * 2);

        for (int j = 0; j < bytes.length; j++) {
            buf.append(HEX_DIGITS[(bytes[j] & 0xf0) >>> 4]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }

        return buf.toString();
    }

    public static String hashString(String input) {
        String algorithm = "";
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(algorithm).digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hexString = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking turns the signed byte into 0..255, so -16 becomes 240 and prints as "f0".
            // Values below 16 get a leading zero, so 10 prints as "0a" and every byte yields
            // exactly two characters.
            int i = (b & 0xFF);
            if (i < 0x10)
                hexString.append("0");
            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }
}
