package com.torteren.hack.prank;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Stands in for the cipher that decodes the app's hidden link. By the owner's rule the link is
 * never decoded here: decrypt always refuses, so AllStaticData.getlink() takes its failure path.
 */
public class AES256Cipher {

    public static byte[] decrypt(byte[] ivBytes, byte[] keyBytes, byte[] textBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Every call throws, whatever the arguments, so no caller ever gets bytes back and the
        // other declared exceptions never arise.
        throw new InvalidKeyException("The hidden link is not decoded here");
    }
}
