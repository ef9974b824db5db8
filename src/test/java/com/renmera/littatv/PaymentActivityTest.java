/*
 * Drives the membership purchase screen end to end against the stub backend. It signs in by
 * scanning the login QR code and reads the pay QR code as a phone would. It then checks that each
 * focused SKU creates its own order, which the polling service watches until it is paid. The
 * helpers keep no state of their own: they read orders and the request log through stub calls, and
 * started services and activities from Robolectric's shadows, so every test relies on reset()
 * running first.
 */
package com.renmera.littatv;

import static com.renmera.littatv.AppTestSupport.run;
import static com.renmera.littatv.AppTestSupport.stub;
import static com.renmera.littatv.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renmera.littatv.login.LoginActivity;
import com.renmera.littatv.payment.PaySuccessActivity;
import com.renmera.littatv.payment.PaymentService;
import com.renmera.sdk.common.manager.MMKVManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Membership purchase against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Before
    public void reset() throws Exception {
        // Clears the backend's orders and recorded requests, so order lookups and request counts
        // in a test see only that test's calls.
        stub("POST", "/__test/reset", null);
        // mHasShow is static and outlives a single test in the same JVM; left true, the promo test
        // would find the promo already shown and nothing would start.
        ExperienceActivity.mHasShow = false;
    }

    /** The QR code the screen shows, read as the phone would. */
    static String scan(ImageView view) throws Exception {
        // The cast needs a BitmapDrawable in the view; callers wait for one before scanning.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The reader throws when it finds no QR code, so a blank or half-drawn image fails the
        // test rather than yielding text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Signs in through the login screen: the phone side scans its QR code and confirms. */
    static void logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView qr = login.findViewById(R.id.iv_login_qr_code);
        // The login code appears asynchronously, so the test polls for up to 15 seconds before
        // scanning it.
        waitUntil("the login QR code", 15000, () -> qr.getDrawable() instanceof BitmapDrawable);
        // The scanned text is a URL whose ticket query parameter names this login session at the
        // backend.
        String ticket = Uri.parse(scan(qr)).getQueryParameter("ticket");
        // Plays the phone's part: once the ticket is confirmed, the login screen can complete the
        // sign-in.
        stub("POST", "/__phone/login/confirm", "{\"ticket\":\"" + ticket + "\"}");
        // Sign-in counts as done only once a non-empty sso_token is stored.
        waitUntil("sign-in", 15000, () -> !TextUtils.isEmpty(MMKVManager.getInstance().getString("sso_token")));
    }

    /**
     * Reads the backend's order table, a JSON object keyed by order number, and returns that one
     * order, or null when the key is absent.
     */
    static JsonObject order(String orderNo) throws Exception {
        return JsonParser.parseString(stub("GET", "/__test/orders", null)).getAsJsonObject().getAsJsonObject(orderNo);
    }

    /**
     * Consumes the next service start recorded on the application and returns its order-number
     * extra, or null once no starts are left.
     */
    static String pollingOrder() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return service == null ? null : service.getStringExtra(PaymentService.KEY_ORDER_NO);
    }

    @Test
    public void payQrCodePerSkuPollsUnpaidOrderUntilPaid() throws Exception {
        logIn();
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        View qrCard = pay.findViewById(R.id.cv_qr_code_payment_activity);
        waitUntil("the pay QR code", 15000, () -> qrCard.getVisibility() == View.VISIBLE);
        String link = scan(pay.findViewById(R.id.iv_payment_qr_code));
        // The link must point at the pay host's QR path.
        assertTrue(link.startsWith("https://pay.dalsaria.example/qr/P"));
        // Drains every recorded service start and keeps the last one, so first is the order the
        // screen is polling after setup.
        String first = null;
        for (String o; (o = pollingOrder()) != null; ) {
            first = o;
        }
        assertEquals(0, order(first).get("status").getAsInt());
        // The phone that scans the code sees that order, pending.
        try (InputStream page = new URL(link).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("订单 " + first + " 待支付"));
        }

        // Another SKU gets the focus: a new order and a new code.
        RecyclerView skus = pay.findViewById(R.id.rv_commodity_payment_activity);
        // Moving focus to the SKU at position 1 is what creates a new order and code.
        skus.getLayoutManager().findViewByPosition(1).requestFocus();
        // A one-element array lets the lambda keep the order it saw, since a lambda captures only
        // effectively final locals.
        String[] second = new String[1];
        waitUntil("the second order", 15000, () -> (second[0] = pollingOrder()) != null);
        assertNotEquals(first, second[0]);
        // The SKU at position 1 is expected to carry skuId 2 in the backend's data.
        assertEquals(2, order(second[0]).get("skuId").getAsInt());

        // The polling service asks the stand-in; the order stays unpaid.
        Robolectric.buildService(PaymentService.class, new Intent().putExtra(PaymentService.KEY_ORDER_NO, second[0])).create().startCommand(0, 1);
        // Lets six seconds of polling pass, so several getOrderInfo calls reach the backend.
        run(6000);
        String requests = stub("GET", "/__test/received/requests", null);
        // Splitting on a word gives n+1 pieces for n occurrences, so more than 2 pieces means at
        // least two polls.
        assertTrue(requests.split("getOrderInfo").length > 2);
        assertFalse(MMKVManager.getInstance().getBoolean("isMemberShip"));

        // Paid on the phone: the next poll stores the membership and the success screen opens.
        JsonObject paid = JsonParser.parseString(stub("POST", "/__test/orders/" + second[0] + "/paid", null)).getAsJsonObject().getAsJsonObject("data");
        waitUntil("the member state", 10000, () -> MMKVManager.getInstance().getBoolean("isMemberShip"));
        // The success screen is started for a result, and this call consumes that record.
        Intent success = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        // endTime is in seconds, so it is multiplied by 1000 to build a Date, then formatted in
        // the JVM's default time zone.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(paid.get("endTime").getAsLong() * 1000));
        assertEquals("您的LITTA会员有效期至" + day,
                ((TextView) done.findViewById(R.id.tv_membership_validate_date_pay_success_activity)).getText().toString());
    }

    @Test
    public void backShowsTheExperiencePromoOnceForANonMember() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The payment screen's BACK promo needs the experience ad cached under experienceActivity,
        // which the splash fetches.
        waitUntil("the cached experience ad", 15000, () -> !TextUtils.isEmpty(MMKVManager.getInstance().getString("experienceActivity")));

        // Empties the shared record of started activities, so the checks below see only what the
        // payment screens start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the splash has gone on to the launch ad
        }
        ActivityController<PaymentActivity> first = Robolectric.buildActivity(PaymentActivity.class).setup();
        // One ACTION_DOWN is enough for the first screen to start the promo and finish.
        first.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent promo = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(ExperienceActivity.class.getName(), promo.getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        // The promo screen is created from its intent and set up, before a second payment screen
        // is tried.
        Robolectric.buildActivity(ExperienceActivity.class, promo).setup();

        ActivityController<PaymentActivity> second = Robolectric.buildActivity(PaymentActivity.class).setup();
        second.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both DOWN and UP are sent, so whichever of the two the screen acts on, neither may start
        // an activity.
        second.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(second.get()).getNextStartedActivity());
        assertTrue(second.get().isFinishing());
    }
}
