// Stand-in for the maker's utils SDK (com.snail.utilsdk): Base64 text to bytes, the encoding of
// the text that CryptoUtils.encrypt makes. Bad or missing input gives null.
package com.snail.utilsdk;

import android.util.Base64;

public class CodecUtils {

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text.trim(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
