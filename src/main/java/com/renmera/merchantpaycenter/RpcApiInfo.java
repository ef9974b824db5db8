/*
 * Builds RPC request descriptions with paths of the form
 * lens/conduct/app/rpc/<version>/<apiName>/<method>. Every constructor then calls init, which sets
 * the host and the request flags.
 */
package com.renmera.merchantpaycenter;

import android.text.TextUtils;

import com.renmera.net.api.ApiInfo;

public class RpcApiInfo extends ApiInfo {

    /**
     * The version is fixed at v1 in this constructor.
     */
    public RpcApiInfo(String apiName, String method) {
        super("lens/conduct/app/rpc/v1/" + apiName + "/" + method);
        init(null);
    }

    public RpcApiInfo(String apiName, String method, String version) {
        super("lens/conduct/app/rpc/" + version + "/" + apiName + "/" + method);
        init(null);
    }

    public RpcApiInfo(String host, String apiName, String method, String version) {
        super(host, "lens/conduct/app/rpc/" + version + "/" + apiName + "/" + method);
        init(host);
    }

    /**
     * An explicit host wins; with a null host, a non-empty PayConfig.host replaces the host. Every
     * instance gets needCommonParams false and needSign true.
     */
    private void init(String host) {
        // without an explicit host, fall back to the configured one
        if (host == null && !TextUtils.isEmpty(PayConfig.host)) {
            this.host = PayConfig.host;
        }
        this.needCommonParams = false;
        this.needSign = true;
    }

    @Override
    public String toString() {
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
