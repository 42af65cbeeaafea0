// Stand-in for PayCallback of the qinsong pay library (not served by any registry): how a payment
// ended.
package org.qinsong.lib.pay;

public interface PayCallback {
    void onComplete(PAY_TYPE payType, String message);

    void onFail(PAY_TYPE payType, String message);

    void onCancel(PAY_TYPE payType);
}
