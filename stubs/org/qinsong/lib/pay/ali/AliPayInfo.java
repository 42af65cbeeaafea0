// Stand-in for AliPayInfo of the qinsong pay library (not served by any registry): the signed
// order string the server returns for an Alipay payment.
package org.qinsong.lib.pay.ali;

import org.qinsong.lib.pay.PayInfo;

public class AliPayInfo implements PayInfo {
    public String payParam;
}
