/*
 * Starts the SensorsData tracker for the TV app and registers its public properties: platform
 * "TV", the line name, the product lines PT and TC, and a report channel. The debug argument is
 * true when the environment built from "release" does not match ENV_RELEASE. The report channel
 * comes from getChannel, which checks a build project name and then maps the APK's Walle channel
 * through ProjectChannel to a ReportChannel name.
 */
package com.renmera.littatv.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.business.bizenum.AppEnvEnum;
import com.renmera.littatv.LantedorApplication;
import com.lantedor.sensordata.SensorsDataTracker;
import com.meituan.android.walle.WalleChannelReader;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataHelper {
    public static final String LINE = "lantedor-tv";
    public static final String PLATFORM_TYPE = "TV";
    public static final String PRODUCT_LINE_PT = "PT";
    public static final String PRODUCT_LINE_TC = "TC";

    public static void initSensorsDataSDK(Context context) {
        SensorsDataTracker sensorsDataTracker = SensorsDataTracker.getInstance();
        // The second argument is true when the environment code differs from ENV_RELEASE's code,
        // compared ignoring case; how the tracker uses that flag is decided inside
        // SensorsDataTracker.
        sensorsDataTracker.initSensorsDataSDK(context, !AppEnvEnum.createWithCode("release").getCode().equalsIgnoreCase(AppEnvEnum.ENV_RELEASE.getCode()));
        // Both product lines are reported together, PT first and then TC.
        List<String> productList = new ArrayList<>();
        productList.add(PRODUCT_LINE_PT);
        productList.add(PRODUCT_LINE_TC);
        //公共属性
        sensorsDataTracker.trackPublicProperties(PLATFORM_TYPE, LINE, productList, SensorsDataHelper.getChannel());
        // getChannel runs a second time here and reads the Walle channel again, instead of reusing
        // the value passed to trackPublicProperties.
        sensorsDataTracker.trackAppInstall(getChannel());
    }

    /**
     * projectChannel is fixed to "dalsaria", so only the first branch runs. The other branches map
     * the remaining project names to report names.
     */
    private static String getChannel() {
        //当前打包渠道
        String projectChannel = "dalsaria";
        if (projectChannel.equalsIgnoreCase(ProjectChannel.PROJECT_CHANNEL_DALSARIA)) {
            // Reads the channel through LantedorApplication.sAppContext, not the context given to
            // initSensorsDataSDK, so that static context must already be set.
            String channel = WalleChannelReader.getChannel(LantedorApplication.sAppContext);
            // A missing channel becomes "" so the String switch never gets null. "" falls to the
            // default dalsaria report name.
            channel = TextUtils.isEmpty(channel) ? "" : WalleChannelReader.getChannel(LantedorApplication.sAppContext);
            // Matching is exact and case-sensitive. "DB_pptv" reports "pptv", while any other
            // value, including "DB_os", reports "dalsaria".
            switch (channel) {
                case ProjectChannel.PROJECT_CHANNEL_DIANSHIJIA:
                    return ReportChannel.REPORT_CHANNEL_DIANSHIJIA;
                case ProjectChannel.PROJECT_CHANNEL_PPTV:
                    return ReportChannel.REPORT_CHANNEL_PPTV;
                case ProjectChannel.PROJECT_CHANNEL_SONY:
                    return ReportChannel.REPORT_CHANNEL_SONY;
                default:
                    return ReportChannel.REPORT_CHANNEL_DALSARIA;
            }
        } else if (projectChannel.equalsIgnoreCase(ProjectChannel.PROJECT_CHANNEL_ALI)) {
            return ReportChannel.REPORT_CHANNEL_ALI;
        } else if (projectChannel.equalsIgnoreCase(ProjectChannel.PROJECT_CHANNEL_XIAOMI)) {
            return ReportChannel.REPORT_CHANNEL_XIAOMI;
        } else if (projectChannel.equalsIgnoreCase(ProjectChannel.PROJECT_CHANNEL_LANTEDOR_SHARP)) {
            return ReportChannel.REPORT_CHANNEL_LANTEDOR_SHARP;
        } else if (projectChannel.equalsIgnoreCase(ProjectChannel.PROJECT_CHANNEL_CHANG_HONG)) {
            return ReportChannel.REPORT_CHANNEL_CHANG_HONG;
        }else if (projectChannel.equalsIgnoreCase(ProjectChannel.PROJECT_CHANNEL_HUAN_WANG)) {
        return ReportChannel.REPORT_CHANNEL_HUAN_WANG;
    } else if (projectChannel.equalsIgnoreCase(ProjectChannel.PROJECT_CHANNEL_HUAWEI)) {
            return ReportChannel.REPORT_CHANNEL_HUAWEI;
        } else {
            return ReportChannel.REPORT_CHANNEL_LANTEDOR;
        }
    }

    /**
     * Holds two kinds of value: build project names that getChannel compares ignoring case, and
     * the "DB_"-prefixed Walle channel values that its switch matches exactly.
     */
    private static class ProjectChannel {
        public static final String PROJECT_CHANNEL_DALSARIA = "dalsaria";
        public static final String PROJECT_CHANNEL_HUAN_WANG = "huanwang";
        public static final String PROJECT_CHANNEL_LANTEDOR = "littatv";
        public static final String PROJECT_CHANNEL_SONY = "DB_sony_pay";
        public static final String PROJECT_CHANNEL_PPTV = "DB_pptv";
        public static final String PROJECT_CHANNEL_DIANSHIJIA = "DB_dianshijia";
        public static final String PROJECT_CHANNEL_ALI = "ali";
        public static final String PROJECT_CHANNEL_XIAOMI = "xiaomi";
        public static final String PROJECT_CHANNEL_LANTEDOR_SHARP = "littasharp";
        public static final String PROJECT_CHANNEL_CHANG_HONG = "changhong";
        public static final String PROJECT_CHANNEL_HUAWEI = "huaweipay";
    }

    /**
     * The names actually sent to the tracker. Sony, pptv, dianshijia, lantedor and huawei differ from
     * their project names.
     */
    public static class ReportChannel {
        public static final String REPORT_CHANNEL_DALSARIA = "dalsaria";
        public static final String REPORT_CHANNEL_SONY = "sony";
        public static final String REPORT_CHANNEL_PPTV = "pptv";
        public static final String REPORT_CHANNEL_DIANSHIJIA = "dianshijia";
        public static final String REPORT_CHANNEL_ALI = "ali";
        public static final String REPORT_CHANNEL_XIAOMI = "xiaomi";
        public static final String REPORT_CHANNEL_LANTEDOR = "lantedor";
        public static final String REPORT_CHANNEL_LANTEDOR_SHARP = "littasharp";
        public static final String REPORT_CHANNEL_CHANG_HONG = "changhong";
        public static final String REPORT_CHANNEL_HUAN_WANG = "huanwang";
        public static final String REPORT_CHANNEL_HUAWEI = "huawei";
    }
}
