// Stand-in for PayAPI of the qinsong pay library (not served by any registry). BILLING STAND-IN:
// neither the Alipay nor the WeChat Pay SDK is part of this build, so no payment can be made and
// pay() always answers unpaid — it reports onFail to the callback (on the main thread, after
// pay() returns, as the SDKs answer) and never onComplete.
package org.qinsong.lib.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.qinsong.lib.pay.ali.AliPayInfo;
import org.qinsong.lib.pay.wx.WXPayInfo;

public class PayAPI {

    private static final String TAG = "PayAPI";

    private final PAY_TYPE payType;

    private PayAPI(PAY_TYPE payType) {
        this.payType = payType;
    }

    public static PayAPI get(Activity activity, PAY_TYPE payType) {
        return new PayAPI(payType);
    }

    public void pay(PayInfo info, PayCallback callback) {
        String reason;
        boolean matches = payType == PAY_TYPE.ALIPAY ? info instanceof AliPayInfo
                : info instanceof WXPayInfo;
        if (!matches) {
            reason = "支付参数与支付方式不符";
        } else {
            reason = payType == PAY_TYPE.ALIPAY ? "未接入支付宝支付SDK，未支付" : "未接入微信支付SDK，未支付";
        }
        Log.w(TAG, payType + ": " + reason);
        new Handler(Looper.getMainLooper()).post(() -> callback.onFail(payType, reason));
    }
}
