/*
 * Turns byte arrays into lower-case hex strings through a digit table.
 */
package com.renmera.sdk.common.utils;

/**
 * 字节与十六进制字符串转换
 */
public class ByteHexUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits per byte.
     */
    public static String byte2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign bits of a negative byte: 0xAB gives index 10,
            // then 11, so "ab".
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
