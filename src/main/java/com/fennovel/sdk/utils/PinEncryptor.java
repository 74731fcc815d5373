/*
 * Encrypts a PIN with AES/CBC/PKCS5Padding under a key parsed by hexToBytes, and returns the
 * ciphertext as uppercase hex from toHexString. Callers get null for null or empty input, an empty
 * string when any step throws, and the hex text otherwise.
 */
package com.fennovel.sdk.utils;

import android.text.TextUtils;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 简单加密类
 */
public class PinEncryptor {
    private static String TAG = PinEncryptor.class.getSimpleName();

    private PinEncryptor() {
    }

    /**
     * 加密方法
     */
    public static String encryptPin(String value) {

        if (TextUtils.isEmpty(value))
            return null;

        String result = "";
        try {
            // Whitespace-only input passes isEmpty but is rejected here. The exception is caught
            // below, so "   " returns the initial empty string.
            if (value == null || value.trim().length() <= 0) {
                throw new Exception();
            }

            byte[] keys = hexToBytes("YOUR_AES_KEY_HEX_PLACEHOLDER");
            SecretKeySpec skeySpec = new SecretKeySpec(keys, "AES");

            IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            // Padding always adds 1 to 16 bytes, so a 5-byte PIN fills one 16-byte block and
            // yields 32 hex characters.
            byte[] encrypted = cipher.doFinal(value.getBytes("utf-8"));
            result = toHexString(encrypted);

            if (TextUtils.isEmpty(result)) {
                result = null;
                Logger.logInfo(TAG, "用户pin加密----test3.com=null");
            } else {
                Logger.logInfo(TAG, "用户pin加密----test3.com=" + result);
            }

        } catch (Exception e) {
            Logger.logError(TAG, "用户pin加密异常：" + e.getMessage());
        }
        return result;
    }


    private static String toHexString(byte[] buf) {
        String strBuf = "";
        for (int i = 0; i < buf.length; ++i) {
            // Masking maps byte -1 to 255, which gives "ff". A one-digit value such as 10 is
            // padded to "0a", and the final uppercase turns it into "0A".
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) strBuf += ("0" + hex);
            else strBuf += hex;
        }
        return strBuf.toUpperCase();
    }

    private static byte[] hexToBytes(String hexString) throws IOException {
        byte[] bts = new byte[hexString.length() / 2];
        if ((hexString.length() % 2) != 0)
            throw new IOException("hexadecimal string with odd number of characters");
        for (int i = 0, j = 0; j < bts.length; j++) {
            // Lowercase digits sit at 0..15 and uppercase at 16..31. Masking with 0x0F folds both
            // to the nibble, so 'a' (10) and 'A' (26) both give 10.
            int high = "0123456789abcdef0123456789ABCDEF".indexOf(hexString.charAt(i++));
            if (high == -1) throw new IOException("hexadecimal string contains non hex character");
            int low = "0123456789abcdef0123456789ABCDEF".indexOf(hexString.charAt(i++));
            bts[j] = (byte) ((high & 0x0F) << 4 | low & 0x0F);
        }
        return bts;
    }

}
