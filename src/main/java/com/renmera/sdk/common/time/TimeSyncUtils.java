package com.renmera.sdk.common.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 服务器时间校准：记录服务器时间与本机时间之差，按校准后的时间取当前时刻
 */
public class TimeSyncUtils {

    private static volatile long sOffsetMillis = 0;

    /**
     * Parses an HTTP Date header (RFC 1123, e.g. "Tue, 15 Nov 1994 08:12:31 GMT") to epoch
     * milliseconds.
     */
    public static long parseHttpHeaderDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(date).getTime();
    }

    /**
     * Records the server time just received.
     */
    public static void syncTime(long serverTimeMillis) {
        sOffsetMillis = serverTimeMillis - System.currentTimeMillis();
    }

    /**
     * The local clock corrected by the last synced server time.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sOffsetMillis;
    }
}
