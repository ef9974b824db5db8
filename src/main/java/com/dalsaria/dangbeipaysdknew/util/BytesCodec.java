package com.dalsaria.dangbeipaysdknew.util;

import android.util.Base64;

/**
 * Text form of binary data (Base64), used by DesCipher for its cipher text.
 */
public class BytesCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
