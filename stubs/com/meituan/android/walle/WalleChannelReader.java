/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle), which is not served: reads the
 * channel that Walle writes into the APK Signing Block of the installed APK (the ID-value pair
 * 0x71777777 holding JSON {"channel": ...}). Here there is no signed APK (the application's source
 * dir names no such file), so it finds none and returns null, as the library does for an APK that
 * carries no channel.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        File apk = new File(info.sourceDir);
        if (!apk.isFile()) {
            return null;
        }
        try {
            byte[] value = findBlockValue(apk, CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
            return json.has("channel") ? json.getString("channel") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of one ID-value pair of the APK Signing Block, or null without block or pair. */
    private static byte[] findBlockValue(File apk, int id) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            if (length < EOCD_MIN_SIZE) {
                return null;
            }
            // End of central directory: searched back over the longest possible comment.
            int tail = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
            byte[] end = new byte[tail];
            file.seek(length - tail);
            file.readFully(end);
            ByteBuffer eocd = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int pos = -1;
            for (int i = tail - EOCD_MIN_SIZE; i >= 0; i--) {
                if (eocd.getInt(i) == EOCD_SIGNATURE && (eocd.getShort(i + 20) & 0xffff) == tail - EOCD_MIN_SIZE - i) {
                    pos = i;
                    break;
                }
            }
            if (pos < 0) {
                return null;
            }
            long centralDirOffset = eocd.getInt(pos + 16) & 0xffffffffL;
            if (centralDirOffset < 32 || centralDirOffset > length) {
                return null;
            }
            // Footer of the signing block: its size (8 bytes) and magic (16 bytes) before the central directory.
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - 24);
            file.readFully(footer.array());
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || blockSize > Integer.MAX_VALUE || blockStart < 0) {
                return null;
            }
            ByteBuffer block = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(blockStart + 8);
            file.readFully(block.array());
            while (block.remaining() >= 12) {
                long pairLength = block.getLong();
                if (pairLength < 4 || pairLength > block.remaining()) {
                    return null;
                }
                int pairId = block.getInt();
                int valueLength = (int) (pairLength - 4);
                if (pairId == id) {
                    byte[] value = new byte[valueLength];
                    block.get(value);
                    return value;
                }
                block.position(block.position() + valueLength);
            }
            return null;
        }
    }
}
