package com.dalsaria.dangbeipaysdknew.util;

/**
 * Addresses of the pay server. HttpPoster retries a failed request on backupHost when it went to
 * host.
 */
public class PayConfig {

    public static String host = "pay.dalsaria.example";

    public static String backupHost = "pay-backup.dalsaria.example";

    public static String createOrderUrl = "http://pay.dalsaria.example/api/order/create";

    public static String timingUrl = "http://pay.dalsaria.example/api/order/timing";
}
