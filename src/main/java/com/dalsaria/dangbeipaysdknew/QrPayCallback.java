package com.dalsaria.dangbeipaysdknew;

/**
 * Result of {@link QrPayClient#getPayQRInfo}. Called on the request thread, not the main thread.
 */
public interface QrPayCallback {

    /**
     * @param qrCode the text to put in the pay QR code (the pay server's data.url)
     */
    void onCallBack(String qrCode);

    void onCallError(String msg);
}
