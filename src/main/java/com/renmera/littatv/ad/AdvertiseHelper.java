/*
 * Decides whether a pop-up ad or a new-user guide image should appear, and queues an AdDialog for
 * it. For ads, judgeShowAdvertise keeps a per-scene record in MMKV of the last ad id, its
 * frequency and the time it was shown. It uses that record to allow or block repeat showings. Both
 * show methods add the dialog to the shared DialogQueue, set the image, ask the queue to show the
 * next dialog, and then attach click handling. The remaining helpers parse, round and format
 * floats.
 */
package com.renmera.littatv.ad;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.common.business.queue.DialogQueue;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.SdkStringUtils;

import java.text.NumberFormat;
import java.util.Calendar;

/**
 * 广告弹窗处理工具类
 */

public class AdvertiseHelper {

    /**
     * The activity is checked twice: before anything is queued, and again just before showNext,
     * when the dialog is already in the queue.
     */
    public static void showAdvertise(final Activity mContext, final AdResponseBean.AdInfo responseBean, final AdDialog.AdDialogListener listener) {
        DialogQueue queue = DialogQueue.getInstance();

        if (mContext.isFinishing()) {
            return;
        }
        // This check writes to MMKV as it decides, so calling it is not free of side effects.
        if (!judgeShowAdvertise(responseBean,responseBean.getSceneCode())) {
            return;
        }


        final AdDialog adDialog = new AdDialog(mContext);
        queue.add(adDialog);
        // The image path must be set before showNext, because AdDialog reads it only when it is
        // shown.
        adDialog.imgShow(responseBean.getPopupImg());


        if (mContext.isFinishing()) {
            return;
        }
        queue.showNext();
        // Hiding the button only works if showNext has already shown this dialog. Otherwise the
        // button is still null and the call does nothing.
        adDialog.setBtnVisible(View.GONE);
        adDialog.setCustomeClickListener(new AdDialog.AdDialogListener() {
            @Override
            public void closeClick() {
                if (listener != null)
                    listener.closeClick();
            }

            @Override
            public void imgClick() {
                // A popup URL with a scheme is opened through UrlRouter. An empty URL, or one with
                // no scheme, is passed to the caller's imgClick. Any exception thrown while
                // parsing or routing is caught and ignored.
                try {
                    if (!SdkStringUtils.isEmpty(responseBean.getPopupUrl())) {
                        Uri uri =
                                Uri.parse(responseBean.getPopupUrl());
                        if (uri == null || SdkStringUtils.isEmpty(uri.getScheme())) {
                            if (listener != null)
                                listener.imgClick();
                        } else {
                            new UrlRouter(mContext).router(responseBean.getPopupUrl());
                        }
                    } else {
                        if (listener != null)
                            listener.imgClick();
                    }
                }catch (Exception e){}
            }

            @Override
            public void btnClick() {

            }
        });

    }

    /**
     * 引导页广告显示
     */
    public static void showNewPersonGift(final BaseActivity activity, final NewUserGuideResponse.GuideData guide, final AdDialog.AdDialogListener listener) {
        // Same queue flow as showAdvertise, but gated only by the server's allowGuide flag. No
        // MMKV record is kept, so the guide shows every time the flag is true.
        DialogQueue queue = DialogQueue.getInstance();

        if (activity.isFinishing()) {
            return;
        }
        if (!guide.isAllowGuide()) {
            return;
        }

        final AdDialog adDialog = new AdDialog(activity);
        queue.add(adDialog);
        adDialog.imgShow(guide.getImgUrl());


        if (activity.isFinishing()) {
            return;
        }
        queue.showNext();
        adDialog.setBtnVisible(View.GONE);
        adDialog.setCustomeClickListener(new AdDialog.AdDialogListener() {
            @Override
            public void closeClick() {
                if (listener != null)
                    listener.closeClick();
            }

            @Override
            public void imgClick() {
                if (listener != null)
                    listener.imgClick();
            }

            @Override
            public void btnClick() {

            }
        });

    }

    /**
     * Frequency codes compared with AdInfo.getShowFrequency() in judgeShowAdvertise.
     */
    public static final String SHOWFREQUENCY_1 = "1";
    public static final String SHOWFREQUENCY_2 = "2";
    public static final String SHOWFREQUENCY_3 = "3";
    /**
     * The id and frequency keys use the scene code as a prefix, while the timestamp key uses it as
     * a suffix. For scene "home" that gives "homeadvertise_id" and "advertise_timestammphome".
     */
    public static final String ADVERTISE_ID = "advertise_id";
    public static final String ADVERTISE_FREQUENCE = "advertise_frequence";
    public static final String ADVERTISE_TIMESTAMMP = "advertise_timestammp";
    public static final String POPUP_AD_SHOW = "popup_ad_show";

    /**
     * 首页弹窗广告的判断 如果 都返回true  则显示  false 则不显示
     */
    public static boolean judgeShowAdvertise(AdResponseBean.AdInfo mAdInfo,String sceneCode) {
        // A new or changed ad id for the scene always shows the ad. It also stores the id, the
        // frequency and the current time. A repeat of the same id is decided by its frequency: "1"
        // shows at most once per day from the last showing, "2" stores the time and does not show,
        // and other codes always show.
        String advertiseId = getStringValue(sceneCode+ADVERTISE_ID);
        if (advertiseId.equals(mAdInfo.getId())) {
            if (SHOWFREQUENCY_1.equals(mAdInfo.getShowFrequency())) {
                // Example: an ad last shown at 10:00 on the 5th is blocked until 10:00 on the 6th.
                // A check at 10:01 on the 6th returns true and moves the stored time to 10:01.
                if (Calendar.getInstance().getTimeInMillis() > getDateAfter(getLongValue(ADVERTISE_TIMESTAMMP+sceneCode), 1)) {
                    setLongValue(ADVERTISE_TIMESTAMMP+sceneCode, Calendar.getInstance().getTimeInMillis());
                    return true;
                } else {
                    return false;
                }
            } else if (SHOWFREQUENCY_2.equals(mAdInfo.getShowFrequency())) {
                setLongValue(ADVERTISE_TIMESTAMMP+sceneCode, Calendar.getInstance().getTimeInMillis());
                return false;
            } else if (SHOWFREQUENCY_2.equals(mAdInfo.getShowFrequency())) {
                if (getLongValue(ADVERTISE_TIMESTAMMP+sceneCode) == 0)
                    return true;
                else {
                    setLongValue(ADVERTISE_TIMESTAMMP+sceneCode, Calendar.getInstance().getTimeInMillis());
                    return true;
                }
            } else {
                return true;
            }
        } else {
            setLongValue(ADVERTISE_TIMESTAMMP+sceneCode, Calendar.getInstance().getTimeInMillis());
            setStringValue(sceneCode+ADVERTISE_ID, mAdInfo.getId());
            setStringValue(sceneCode+ADVERTISE_FREQUENCE, mAdInfo.getShowFrequency());
            return true;
        }
    }

    private static long getLongValue(String getKey) {
        return MMKVManager.getInstance().getLong(getKey);
    }

    private static void setLongValue(String key, long values) {
        MMKVManager.getInstance().setLong(key, values);
    }

    private static void setStringValue(String key, String values) {
        MMKVManager.getInstance().setString(key, values);
    }

    public static String getStringValue(String getKey) {
        return MMKVManager.getInstance().getString(getKey);
    }

    /**
     * 后延天 的long
     */
    public static long getDateAfter(long date, int day) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(date);
        now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + day);
        return now.getTimeInMillis();
    }

    /**
     * 转float 对空无异常
     */
    public static float parseFloat(String strF) {
        // An empty string yields 0. A non-numeric string still throws NumberFormatException from
        // Float.parseFloat.
        float value = 0f;
        if (SdkStringUtils.isEmpty(strF)) {
            return value;
        }
        value = Float.parseFloat(strF);
        return value;
    }

    /**
     * 将float 值做float保留小数点后两位处理，方便后面 不用传参位
     */
    public static float parseFloatWithLeftBit(float value) {
        // Rounds half up to two decimals. Example: 3.14159 becomes 314.159, which rounds to 314
        // and divides back to 3.14.
        return Math.round(value * 100f) / 100f;
    }

    /**
     * 数字格式化
     */
    public static String getNumber(float number) {
        // Uses the default locale's format with grouping and at most three fraction digits. In a
        // US locale, 1234.5 gives "1,234.5".
        return NumberFormat.getInstance().format(number);

    }
}
