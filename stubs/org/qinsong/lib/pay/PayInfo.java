// Stand-in for PayInfo of the qinsong pay library (not served by any registry): the order data
// handed to PayAPI.pay — AliPayInfo for Alipay, WXPayInfo for WeChat Pay.
package org.qinsong.lib.pay;

public interface PayInfo {
}
