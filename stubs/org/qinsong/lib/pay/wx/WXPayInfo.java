// Stand-in for WXPayInfo of the qinsong pay library (not served by any registry): the prepay
// fields the server returns for a WeChat Pay payment.
package org.qinsong.lib.pay.wx;

import org.qinsong.lib.pay.PayInfo;

public class WXPayInfo implements PayInfo {
    public String appId;
    public String prepayId;
    public String partnerId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
