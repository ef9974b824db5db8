/*
 * Decides, from the host part of a URL, whether an image URL is served by the image service whose
 * host suffixes are listed.
 */
package com.renmera.commonui.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells image URLs served by the Qiniu image service, which take ?imageView2 processing
 * parameters.
 */
public class ImageUrlUtils {

    private static final String[] QINIU_HOST_SUFFIXES = {
            "clouddn.com", "qiniucdn.com", "qiniudn.com", "qnssl.com", "qbox.me"
    };

    public static boolean isQiniuUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A string with no scheme, such as a bare path, parses with no host and is rejected.
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase();
        for (String suffix : QINIU_HOST_SUFFIXES) {
            // Matches the suffix itself or any subdomain of it. A host that merely ends in the
            // suffix text with no dot before it does not match.
            if (host.equals(suffix) || host.endsWith("." + suffix)) {
                return true;
            }
        }
        return false;
    }
}
