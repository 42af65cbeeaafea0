// Stand-in for PAY_TYPE of the qinsong pay library (not served by any registry): the payment
// channels the app offers.
package org.qinsong.lib.pay;

public enum PAY_TYPE {
    ALIPAY,
    WEIXIN
}
