/*
 * Encrypts and decrypts with DES in CBC mode and PKCS5 padding, turning ciphertext into text
 * through BytesCodec. encrypt(String) and decrypt(String) call the byte-level methods with a
 * built-in key and IV. Failures never propagate: string results become "" and the byte-level
 * decrypt returns null.
 */
package com.dalsaria.dangbeipaysdknew.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.dalsaria.dangbeipaysdknew.util2.DebugLog;

public class DesCipher {

    /**
     * 加密
     */
    public static String encrypt(String encryptString) {
        // getBytes uses the platform default charset, so the decrypted text matches only when the
        // same charset is used on both sides.
        return encrypt("", encryptString.getBytes());
    }

    public static String encrypt(String key, byte[] data) {
        String encyptedString = "";
        try {
            // DESKeySpec reads the first eight bytes of the key bytes.
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成secretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKey);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Decryption must use the same key and IV as encryption for the bytes to round-trip.
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] enBytes = cipher.doFinal(data);
            encyptedString = BytesCodec.encode(enBytes);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug("encode Exception : " + e.toString());
        }
        return encyptedString;

    }

    public static String decrypt(String string) {
        String destring = "";
        try {
            byte[] deBytes = null;
            if (System.getProperty("os.name") != null
                    && (System.getProperty("os.name").equalsIgnoreCase("sunos") || System
                    .getProperty("os.name").equalsIgnoreCase("linux"))) {
                deBytes = decrypt("", BytesCodec.decode(string));
            } else {
                deBytes = decrypt("", BytesCodec.decode(string));
            }
            // When the byte-level decrypt returned null, this line throws, and the empty catch
            // leaves the result as "".
            destring = new String(deBytes);
        } catch (Exception e) {
        }
        return destring;

    }

    public static byte[] decrypt(String key, byte[] src) {

        byte[] deString = null;
        try {
            SecureRandom random = new SecureRandom();
            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey secretKey = keyFactory.generateSecret(desKey);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // A wrong key or damaged input makes doFinal throw, which is logged, and null is
            // returned.
            deString = cipher.doFinal(src);

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug("decode Exception : " + e.toString());
        }
        return deString;
    }

}
