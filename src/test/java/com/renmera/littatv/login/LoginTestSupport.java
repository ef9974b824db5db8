package com.renmera.littatv.login;

import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.renmera.littatv.personalcenter.UserSessionManager;
import com.renmera.littatv.personalcenter.api.PersonalCenterApi;
import com.renmera.littatv.personalcenter.bean.LoginQrCodeReleaseResponse;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.superplayer.model.entity.LoginStatusResponse;

import java.util.concurrent.atomic.AtomicReference;

/** What the login, personal centre and push tests share: the phone side of a QR login. */
public final class LoginTestSupport {

    private LoginTestSupport() {
    }

    /** Logged out, as after a fresh install; the push client id the app was given stays. */
    public static void loggedOut() throws Exception {
        stub("POST", "/__test/reset", "{}");
        UserSessionManager.getInstance().removeUserInfo();
        MMKVManager.getInstance().remove("isMemberShip");
        MMKVManager.getInstance().remove("membershipValidateTimeStamp");
        waitUntil("the push client id", 10000, () -> !MMKVManager.getInstance().getString("clientId").isEmpty());
    }

    /** The text of the QR code an image view shows, or null while it shows none. */
    public static String qrText(ImageView view) {
        Drawable d = view.getDrawable();
        Bitmap source = d instanceof RoundedDrawable ? ((RoundedDrawable) d).getSourceBitmap()
                : d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (source == null) {
            return null;
        }
        // Drawn on white with a margin, the quiet zone a reader needs.
        Bitmap b = Bitmap.createBitmap(source.getWidth() + 80, source.getHeight() + 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 40, 40, null);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** The phone scans the code and confirms; returns the stand-in's answer. */
    public static String confirm(String qrText) throws Exception {
        return stub("POST", "/__phone/login/confirm", "{\"ticket\":\"" + qrText.substring(qrText.indexOf("ticket=") + 7) + "\"}");
    }

    /** Logs in through the app's own login calls and the phone side, without a screen; returns the user. */
    public static LoginStatusResponse.UserInfoBean logIn() throws Exception {
        AtomicReference<String> link = new AtomicReference<>();
        PersonalCenterApi.getLoginQrCodeForRelease(new ApiCallback<LoginQrCodeReleaseResponse>() {
            @Override
            public void onSuccess(LoginQrCodeReleaseResponse r) {
                link.set(r.data.link);
            }
        });
        waitUntil("a login ticket", 10000, () -> link.get() != null);
        confirm(link.get());
        AtomicReference<LoginStatusResponse.UserInfoBean> user = new AtomicReference<>();
        PersonalCenterApi.getLoginStatus(new ApiCallback<LoginStatusResponse>() {
            @Override
            public void onSuccess(LoginStatusResponse r) {
                user.set(r.data);
            }
        });
        waitUntil("the login token", 10000, () -> user.get() != null);
        UserSessionManager.getInstance().setUserInfo(user.get());
        return user.get();
    }
}
