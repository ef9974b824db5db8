/*
 * Computes the lk-sign request header from an app secret, the request's lk- headers and its body.
 * signJava picks the secret by matching the lk-appkey header, and the three-argument sign joins
 * the secret, all lk- headers in key order and the data string, then turns the string's SHA-1
 * digest into hex. A native routine also runs on the same header map, and an lk-sign it leaves
 * there wins over the Java result. signMap lets callers register extra app keys at run time,
 * consulted only when no built-in key matches.
 */
package com.renmera.net.sign;

import android.text.TextUtils;

import com.renmera.sdk.common.utils.ByteHexUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.secure.RenmeraSecure;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignHelper {

    /**
     * App keys are compared case-insensitively against the lk-appkey header in signJava.
     */
    public static String APP_KEY_SPACE = "space";
    public static String APP_KEY_COACH = "coach";
    public static String APP_KEY_FITNESS = "fitness";
    public static String APP_KEY_SCREEN_TOUCH = "screenTouch";
    public static String APP_KEY_RUNNING  = "running";
    public static String APP_KEY_HEARTLINE  = "heartline";


    public static String APP_KEY_SAAS_USER  = "saasUser";
    public static String APP_KEY_SAAS_CAOCH  = "saasCoach";
    public static String APP_KEY_SAAS_SELLER  = "saasSeller";

    public static String APP_KEY_LANTEDOR  = "lantedor";

    /**
     * Secrets are paired with the app keys above by name in signJava; the chosen one becomes the
     * first field of the signed string.
     */
    public static String APP_SECRET_SPACE = "APP_SECRET_SPACE_PLACEHOLDER";
    public static String APP_SECRET_COACH = "APP_SECRET_COACH_PLACEHOLDER";
    public static String APP_SECRET_FITNESS = "APP_SECRET_FITNESS_PLACEHOLDER";
    public static String APP_SECRET_SCREEN_TOUCH = "APP_SECRET_SCREEN_TOUCH_PLACEHOLDER";
    public static String APP_SECRET_RUNNING = "APP_SECRET_RUNNING_PLACEHOLDER";
    public static String APP_SECRET_HEARTLINE = "APP_SECRET_HEARTLINE_PLACEHOLDER";

    public static String APP_SECRET_SAAS_USER = "APP_SECRET_SAAS_USER_PLACEHOLDER";
    public static String APP_SECRET_SAAS_CAOCH = "APP_SECRET_SAAS_CAOCH_PLACEHOLDER";
    public static String APP_SECRET_SAAS_SELLER = "APP_SECRET_SAAS_SELLER_PLACEHOLDER";

    public static String APP_SECRET_LANTEDOR = "APP_SECRET_LANTEDOR_PLACEHOLDER";

    /**
     * Extra key-to-secret pairs added through putSign; putting a key again replaces its secret.
     */
    public static Map<String, String> signMap = new HashMap<>();
    public static void putSign(String key,String secret){
        signMap.put(key,secret);
    }

    public static String SIGN_KEY = "sign";
    public static String DATA_KEY = "data";
    public static String SECRET_KEY = "secret";
    public static final String SEPERATOR = "&";
    public static final String TAG = "LKSign";

   public static String[] szRemoveKey = {"token", "ticket", "sso_token"};

   public static void sign(final Map<String, String> headerParams,String szDataParams) {
       // The Java signature is computed before the native call, so it covers the header map as it
       // was before the native routine ran.
       String szDataParamsSign = signJava(headerParams, szDataParams);
       RenmeraSecure.nativeSignature(headerParams, szDataParams);
       // The Java value is stored only when the native call left no lk-sign; an existing one is
       // kept.
       if(!headerParams.containsKey("lk-sign"))
       {
           headerParams.put("lk-sign", szDataParamsSign);
       }
   }

    public static String signJava(Map<String, String> headerParams, String szDataParams)
    {
        String szDataParamsSign="";
         // A null or empty header map returns null without signing; a map that lacks lk-appkey
         // leaves szAppKey null, and the comparison below then throws NullPointerException.
         if(headerParams == null ||  headerParams.size() == 0)
            return null;

               String szAppKey = headerParams.get("lk-appkey");
               if(szAppKey.equalsIgnoreCase(APP_KEY_COACH)) //私教健身
               {
                   szDataParamsSign = sign(APP_SECRET_COACH,szDataParams,headerParams);
               }
               else if(szAppKey.equalsIgnoreCase(APP_KEY_SPACE))//空间
               {
                   szDataParamsSign = sign(APP_SECRET_SPACE,szDataParams,headerParams);
               }
               else if(szAppKey.equalsIgnoreCase(APP_KEY_SCREEN_TOUCH))//大屏互动
               {
                   szDataParamsSign = sign(APP_SECRET_SCREEN_TOUCH,szDataParams,headerParams);
               }
               else if(szAppKey.equalsIgnoreCase(APP_KEY_RUNNING))//跑步
               {
                   szDataParamsSign = sign(APP_SECRET_RUNNING,szDataParams,headerParams);
               }
            else if(szAppKey.equalsIgnoreCase(APP_KEY_HEARTLINE))//heartline
            {
                szDataParamsSign = sign(APP_SECRET_HEARTLINE,szDataParams,headerParams);
            }
        else if(szAppKey.equalsIgnoreCase(APP_KEY_SAAS_USER))//SAAS_USER
        {
            szDataParamsSign = sign(APP_SECRET_SAAS_USER,szDataParams,headerParams);
        }
        else if(szAppKey.equalsIgnoreCase(APP_KEY_SAAS_CAOCH))//SAAS_COACH
        {
            szDataParamsSign = sign(APP_SECRET_SAAS_CAOCH,szDataParams,headerParams);
        }
        else if(szAppKey.equalsIgnoreCase(APP_KEY_SAAS_SELLER))//SAAS_SELLER
        {
            szDataParamsSign = sign(APP_SECRET_SAAS_SELLER,szDataParams,headerParams);
        }
        else if(szAppKey.equalsIgnoreCase(APP_KEY_LANTEDOR))//LANTEDOR
        {
            szDataParamsSign = sign(APP_SECRET_LANTEDOR,szDataParams,headerParams);
        }

               else//健身
               {
                   // Unmatched keys are checked case-insensitively against the registered signMap
                   // entries, returning on the first match; when none matches, the fitness secret
                   // is the fallback.
                   if(signMap!=null&&!signMap.isEmpty()){
                       Set<String> appkeyList=signMap.keySet();
                       for(String key:appkeyList){
                           if(szAppKey.equalsIgnoreCase(key))//other
                           {
                               szDataParamsSign = sign(signMap.get(key),szDataParams,headerParams);
                               return szDataParamsSign;
                           }
                       }
                   }
                   szDataParamsSign = sign(APP_SECRET_FITNESS,szDataParams,headerParams);

               }
      return szDataParamsSign;

    }

    public static String sign(String szAppSecret, String szDataParams,Map<String, String> headerParams) {
        // The TreeMap sorts headers by key, so the signed string is the same whatever order the
        // caller's map iterates in.
        TreeMap<String, String> map = new TreeMap<String, String>();

        if(headerParams != null && headerParams.size() >0 )
        {
            map.putAll(headerParams);
        }
        StringBuilder sb = new StringBuilder(128);
        // Example: secret S, headers {lk-timestamp: 1, User-Agent: u, lk-appkey: a} and data d
        // give "secret=S&lk-appkey=a&lk-timestamp=1&data=d"; User-Agent is left out because only
        // lk- keys are signed.
        sb.append(SECRET_KEY).append("=").append(szAppSecret);
        Set<Map.Entry<String, String>> entrySets = map.entrySet();
        for (Map.Entry<String, String> entry : entrySets) {
            String headKey = entry.getKey();
            if(headKey.startsWith("lk-")) {
                sb.append(SEPERATOR).append(headKey).append("=").append(entry.getValue() + "");
            }
        }
        // Null or empty data adds no data field, so a bodiless request signs only the secret and
        // the headers.
        if (!TextUtils.isEmpty(szDataParams)) {
            sb.append(SEPERATOR).append(DATA_KEY).append("=").append(szDataParams);
        }

        if (LogUtils.DEBUG) {
            // the secret is masked in the log output
            String logText = SECRET_KEY + "=***" + sb.substring(SECRET_KEY.length() + 1 + String.valueOf(szAppSecret).length());
            LogUtils.i("LKSign", "===========sb = " + logText);
        }
        try {
            // The SHA-1 digest of the joined string is 20 bytes, and ByteHexUtils turns it into
            // the hex signature.
            return ByteHexUtils.byte2HexStr(getSHA1Digest(sb.toString()));
        } catch (IOException e) {
            // The IOException that getSHA1Digest declares is rethrown unchecked, so callers of
            // sign need no throws clause.
            throw new RuntimeException("加密签名计算错误", e);
        }
    }

    public static byte[] getSHA1Digest(String data)
            throws IOException {
        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest
                    .getInstance("SHA-1");
            // The string is hashed as UTF-8 bytes, so non-ASCII body text gives the same digest
            // whatever the device's default charset.
            bytes = messageDigest.digest(data.getBytes("UTF-8"));
        } catch (GeneralSecurityException gse) {

        }
        return bytes;
    }

}
