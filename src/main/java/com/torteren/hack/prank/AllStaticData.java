/*
 * Holds a preferences name and builds a base link by decrypting a fixed Base64 string with
 * AES256Cipher. The key is taken from a constant string's UTF-8 bytes and the IV from a 16-byte
 * array. getlink is the only public method, and AdepterForAds calls it to prefix remote icon
 * paths.
 */
package com.torteren.hack.prank;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AllStaticData {
    private static final String key = "AES_KEY_PLACEHOLDER";
    /**
     * Sixteen bytes, one AES block, the length an IV must have.
     */
    private static final byte[] ivBytes = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Public and non-final, so any class can read or reassign it.
     */
    public static String MyPredfs = "MyPrefs";


    /**
     * Java requires UTF-8 support, so the null fallback after the catch is not reached in
     * practice.
     */
    private static byte[] getKeyBytes() {
        byte[] keyBytes = null;
        try {
            keyBytes = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return keyBytes;
    }


    /**
     * Decrypts the fixed Base64 text with AES256Cipher, using the key bytes and ivBytes. If
     * decoding or decryption fails, it returns the system property link ("" when unset). The work is
     * redone on every call, since nothing is cached.
     */
    public static String getlink() {

        byte[] linkBytes;
        // Read before decrypting, so this fallback is what survives if decryption throws.
        String link = System.getProperty("link", "");
        try {
            linkBytes = AES256Cipher.decrypt(ivBytes,getKeyBytes(),
                    Base64.decode("D2fA5axhBe6xSdcjFRJohPZAMuCk1Z7MRghPlygJLc5MAyILts09CHMS7ddnMiAB".getBytes("UTF-8"),
                            Base64.DEFAULT));
        } catch (UnsupportedEncodingException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException e) {
            linkBytes = null;
            e.printStackTrace();
        }
        // A failed decryption leaves linkBytes null, and the fallback is returned unchanged.
        if (linkBytes != null){
            try {
                link = new String(linkBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return link;
    }

}
