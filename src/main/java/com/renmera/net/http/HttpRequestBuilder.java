/*
 * Turns an ApiRequest into an OkHttp Request. POST requests get either a JSON body from the raw
 * data string or a form body from the data-parameter map, while GET requests carry that same map
 * as a query string. Both paths share builderUrl for the query string and addHeader for copying
 * the request's header map, and both skip the headers for third-party URLs. getHeader separately
 * assembles the common header map that callers store on the ApiRequest before building.
 */
package com.renmera.net.http;

import android.text.TextUtils;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.api.ProtocolParamsHelper;
import com.renmera.net.header.HeaderParam;
import com.renmera.sdk.common.device.XState;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpRequestBuilder {
    public static Request buildPostRequest(ApiRequest apiRequest) {
        RequestBody requestBody = null;
        Map<String, String> bodyParams = null;
        // A JSON content type sends getData() verbatim; any other content type falls to the form
        // branch, so the data string and the data map are never both sent.
        if(apiRequest.getApiInfo().getContentType().equals(ContentTypeEnum.JSON))
        {
            requestBody = RequestBody.create(MediaType.parse(ContentTypeEnum.JSON.getContentType()),apiRequest.getData());
        }
        else
        {
            final FormBody.Builder builder = new FormBody.Builder();
            bodyParams = apiRequest.getDataParams();
            if (bodyParams != null && bodyParams.size() > 0) {
                for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                    // Appending "" turns a null key or value into the text "null" instead of
                    // passing null to the form builder.
                    builder.add(entry.getKey() + "", entry.getValue() + "");
                }
            }
            requestBody = builder.build();
        }

        // For POST the ApiInfo's own URL package map becomes the query string, separate from the
        // body parameters.
        String url = builderUrl(apiRequest.getApiInfo().getUrl(), apiRequest.getApiInfo().getUrlPackageMap());

        Request.Builder reqBuilder = new Request.Builder()
                .url(url)
                .post(requestBody);
        if(!apiRequest.getApiInfo().isThirdPartyUrl())
        {
            addHeader(reqBuilder, apiRequest);
        }
        return reqBuilder.build();
    }

    public static Request buildGetRequest(ApiRequest apiRequest) {

        Map<String, String> getParams = apiRequest.getDataParams();
        // GET reuses the data-parameter map as query parameters; a null or empty map leaves the
        // URL unchanged.
        String url = builderUrl(apiRequest.getApiInfo().getUrl(), getParams);
        Request.Builder reqBuilder = new Request.Builder()
                .url(url);

        if(!apiRequest.getApiInfo().isThirdPartyUrl())
        {
            addHeader(reqBuilder, apiRequest);
        }
        return reqBuilder.build();
    }


    public static HashMap<String, String> getHeader() {

        HashMap<String, String> params = new HashMap<>();
        List<HeaderParam> commonParams = buildApiProtocolParams();
        for (HeaderParam param : commonParams) {
            String key = param.getKey();
            String value = param.getValue();
            // Protocol params with a null or empty value are dropped, so they never appear as
            // blank headers.
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }

        // The timestamp is in milliseconds and taken fresh on each call, so a header map built
        // earlier carries an older time.
        params.put("lk-timestamp",System.currentTimeMillis()+""); //时间

        params.put("User-Agent", XState.getValue("ua"));//UA
        params.put("Connection", "close");//Connection
        return params;
    }


    private static List<HeaderParam> buildApiProtocolParams() {
        return ProtocolParamsHelper.buildApiProtocolParams();
    }

    private static String builderUrl(String baseurl, Map<String, String> getParams) {
        // Example: base "/p" with {a: "x y"} yields "/p?a=x+y"; pairs follow the map's iteration
        // order.
        if (getParams != null && getParams.size() > 0) {
            StringBuilder param = new StringBuilder();
            int index = 0;

            for (String key : getParams.keySet()) {
                // 生成get请求参数
                if (index > 0) {
                    // The separator goes before every pair except the first.
                    param.append("&");
                }
                param.append(String.format("%s=%s", key, URLEncoder.encode(getParams.get(key)), "utf-8"));
                index++;
            }

            // 生成get请求url
            baseurl = String.format("%s?%s", baseurl, param.toString());
        }
        return baseurl;
    }



    public static void addHeader(Request.Builder builder, ApiRequest apiRequest) {
        // A null builder or request returns silently and adds no headers.
        if (builder == null || apiRequest == null) {
            return;
        }
        Map<String, String> headers = apiRequest.getHeaderParams();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Each header is added in its own try, so one name or value that OkHttp rejects for
            // illegal characters does not stop the rest.
            try {
                builder.addHeader(entry.getKey() + "", entry.getValue() + "");
            } catch (Exception e) {
            }
        }
    }
}
