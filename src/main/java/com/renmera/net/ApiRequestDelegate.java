/*
 * Turns caller input into an ApiRequest, adds common headers and, when required, a signature, then
 * hands the request to OkHttpUtils for asynchronous sending. Each send method first overwrites the
 * mApiInfo and mApiRequest fields, and getHeader and sign read those fields, so they must be set
 * before either runs. Requests to third-party URLs skip headers and signing. Each method returns
 * the Call that its OkHttpUtils stored last.
 */
package com.renmera.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renmera.net.api.ApiConvert;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.MethodEnum;
import com.renmera.net.api.ProtocolParamsHelper;
import com.renmera.net.header.HeaderParam;
import com.renmera.net.request.RequestService;
import com.renmera.net.sign.SignHelper;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.device.XState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public class ApiRequestDelegate implements RequestService {


    private static final String TAG = "ApiRequestDelegate";
    /**
     * Filled once when the class loads, by the static block below, and sent with every request as
     * the lk-ram header.
     */
    private static String TOTAL_MEMORY;
    private ApiInfo mApiInfo = null;
    private ApiRequest mApiRequest = null;
    /**
     * getInstance creates a new OkHttpUtils each time, so each delegate has its own stored call.
     */
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    static {
        initTotalMem();
    }

    @Override
    public Call post(String url, Object inputData, ApiCallback handler) {
        ApiInfo apiInfo = new ApiInfo(url);
        post(apiInfo, inputData, handler);
        // Returns the call that the inner post stored in okHttpUtils.
        return okHttpUtils.getCall();
    }

    @Override
    public Call post(ApiInfo apiInfo, Object inputData, ApiCallback callback) {
        long startTime = System.currentTimeMillis();
        this.mApiInfo = apiInfo;
        // Must come after mApiInfo is assigned, since the conversion and the later header building
        // both use it.
        this.mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, inputData);
        if (!mApiInfo.isThirdPartyUrl()) {
            HashMap<String, String> dataParams = (HashMap<String, String>) mApiRequest.getDataParams();
            HashMap<String, String> headerParams = getHeader();
            // sign passes headerParams to SignHelper and returns dataParams as given, so the
            // header map must exist before signing and be set on the request afterward.
            dataParams = sign(dataParams, mApiRequest.getData(), headerParams);

            mApiRequest.setDataParams(dataParams);
            mApiRequest.setHeaderParams(headerParams);
        }
        okHttpUtils.post(mApiRequest, callback);
        return okHttpUtils.getCall();
    }

    @Override
    public Call get(ApiInfo apiInfo, HashMap<String, Object> inputData, ApiCallback handler) {
        this.mApiInfo = apiInfo;
        // Changes the caller's ApiInfo object itself to GET, so the same object reused for a POST
        // keeps this method.
        this.mApiInfo.setMethod(MethodEnum.GET);
        this.mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, inputData);
        if (!mApiInfo.isThirdPartyUrl()) {
            // GET requests get the common headers but are never signed.
            mApiRequest.setHeaderParams(getHeader());
        }
        okHttpUtils.get(mApiRequest, handler);
        return okHttpUtils.getCall();
    }

    @Override
    public Call getThirdPart(ApiInfo apiInfo, HashMap<String, Object> inputData, Callback handler) {
        this.mApiInfo = apiInfo;
        this.mApiInfo.setMethod(MethodEnum.GET);
        // Sends with no common headers and no signing, even for non-third-party URLs; the plain
        // OkHttp Callback receives the raw response.
        this.mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, inputData);
        okHttpUtils.getThirdPart(mApiRequest, handler);
        return okHttpUtils.getCall();
    }


    @Override
    public Call updateFile(ApiInfo apiInfo, HashMap<String, String> inputData, String fileType, List<File> files, ApiCallback handler) {
        this.mApiInfo = apiInfo;
        this.mApiRequest = ApiConvert.inputDoToApiRequest(mApiInfo, inputData);
        if (!mApiInfo.isThirdPartyUrl()) {
            HashMap<String, String> dataParams = (HashMap<String, String>) mApiRequest.getDataParams();
            HashMap<String, String> headerParams = getHeader();
            // Uploads follow the same signing path as post, so the form fields are signed before
            // the multipart body is built.
            dataParams = sign(dataParams, mApiRequest.getData(), headerParams);
            mApiRequest.setDataParams(dataParams);
            mApiRequest.setHeaderParams(headerParams);
        }

        okHttpUtils.updateFile(mApiRequest, fileType, files, handler);
        return okHttpUtils.getCall();
    }

    private HashMap<String, String> sign(HashMap<String, String> dataParams, String json, HashMap<String, String> headerParams) {
        // When the ApiInfo does not ask for signing, both maps pass through untouched.
        if (mApiInfo.getNeedSign()) {
            SignHelper.sign(headerParams, json);
        }

        return dataParams;
    }

    protected HashMap<String, String> getHeader() {
        // Later puts overwrite earlier ones. Protocol params go in first, and empty values are
        // dropped. The fixed headers come next, then the ApiInfo's extra headers, and lk-city is
        // added last. For example, an extra "Connection" header replaces "close".
        HashMap<String, String> headerParams = new HashMap<>();

        List<HeaderParam> protocolParam = buildApiProtocolParams();
        for (HeaderParam param : protocolParam) {
            String key = param.getKey();
            String value = param.getValue();
            if (!TextUtils.isEmpty(value)) {
                headerParams.put(key, value);
            }
        }

        headerParams.put("lk-timestamp", String.valueOf(System.currentTimeMillis()));
        headerParams.put("lk-ram", TOTAL_MEMORY);
        headerParams.put("User-Agent", XState.getValue("ua"));
        headerParams.put("Connection", "close");

        if (null != mApiInfo && null != mApiInfo.getExtraHeaderParams()) {
            for (Map.Entry<String, String> extra : mApiInfo.getExtraHeaderParams().entrySet()) {
                headerParams.put(extra.getKey(), extra.getValue());
            }
        }


        // Only the two listed package names get a city header. It is read from the
        // SharedPreferences file named after the package, and defaults to 2 when city_id is
        // absent.
        if (isUserApp(AppContextHolder.getApplicationContext()) || isLantedorApp(AppContextHolder.getApplicationContext())) {
            SharedPreferences sharedPreferences = AppContextHolder.getApplicationContext().getSharedPreferences(AppContextHolder.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
            int cityId = sharedPreferences.getInt("city_id", 2);
            headerParams.put("lk-city", String.valueOf(cityId));
        }

        return headerParams;
    }

    /**
     * 初始化获取总内存
     */
    public static void initTotalMem() {
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String memoryStr = localBufferedReader.readLine();//meminfo
            // The first line of /proc/meminfo is the total memory line, e.g. "MemTotal:  3882456
            // kB". Splitting on whitespace gives "3882456", and multiplying by 1024 gives
            // 3975634944 bytes.
            memoryStr = memoryStr.split("\\s+")[1];//kb
            initial_memory = (Long.valueOf(memoryStr)) * 1024;//byte
            localBufferedReader.close();
        } catch (IOException e) {
            TOTAL_MEMORY = "get total memory error" + e.getMessage();
        }
        TOTAL_MEMORY = String.valueOf(initial_memory);
    }

    @Override
    public List<HeaderParam> buildApiProtocolParams() {
        return ProtocolParamsHelper.buildApiProtocolParams();
    }

    /**
     * Compares the running app's package name exactly; lantedor is checked the same way below.
     */
    public boolean isUserApp(Context context) {
        return "com.renmera.fitness".equals(context.getApplicationInfo().packageName);
    }

    public boolean isLantedorApp(Context context) {
        return "com.renmera.lantedor".equals(context.getApplicationInfo().packageName);
    }
}
