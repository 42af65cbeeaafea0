/*
 * One Robolectric test of MineWalletActivity, opened from the home drawer after the server credits
 * the passenger's balance. It checks the balance format, the fixed amount buttons and their
 * highlight, and the pay method highlight. It checks that each recharge attempt ends in a failure
 * toast with one onFail log line per method and leaves the balance unchanged. Finally it checks
 * that the coupon and recharge tabs swap which views are visible.
 */
package com.almenex.usercost.ui.mine;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The wallet: the balance, the amount and method choice, recharging through the pay stand-in, the coupon tab. */
@RunWith(AppTestRunner.class)
public class MineWalletActivityTest {

    @Test
    public void showsTheBalanceAndRechargesThroughThePayStandInWhichLeavesItUnpaid() {
        Passenger p = new Passenger();
        // The credit is made before the screen opens so its first balance query returns it; 88.5
        // must show with two decimals, as ￥88.50.
        Harness.SERVER.credit(p.uId, "88.5");
        MineWalletActivity wallet = p.open(R.id.nav_wallet, MineWalletActivity.class);
        TextView balance = wallet.findViewById(R.id.text_balance);
        Harness.until(() -> balance.getText().toString().equals("￥88.50"));

        Harness.click(wallet.findViewById(R.id.text_one_many));
        assertEquals("￥100", ((TextView) wallet.findViewById(R.id.ed_text_many)).getText().toString());
        Harness.click(wallet.findViewById(R.id.four_many));
        assertEquals("￥1000", ((TextView) wallet.findViewById(R.id.ed_text_many)).getText().toString());
        // Only the chosen amount, the fourth, is drawn white; the other three stay black.
        for (int id : new int[]{R.id.text_one_many, R.id.text_two_many, R.id.three_many, R.id.four_many}) {
            assertEquals(id == R.id.four_many ? Color.WHITE : Color.BLACK,
                    ((TextView) wallet.findViewById(id)).getCurrentTextColor());
        }

        for (int method : new int[]{R.id.re_wechat_pay, R.id.re_alipay_pay}) {
            Harness.click(wallet.findViewById(method));
            // The WeChat label is black while WeChat is chosen and turns grey (#666666) once
            // Alipay is chosen.
            assertEquals(method == R.id.re_wechat_pay ? Color.BLACK : Color.parseColor("#666666"),
                    ((TextView) wallet.findViewById(R.id.text_wechat)).getCurrentTextColor());
            // The toasts are cleared on each pass so the wait ends on this attempt's failure
            // toast, not the previous one.
            ShadowToast.reset();
            Harness.click(wallet.findViewById(R.id.bt_pay));
            Harness.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The onFail tag collects one message per attempt, in click order: WeChat first, then
        // Alipay.
        assertEquals("[WEIXIN->未接入微信支付SDK，未支付, ALIPAY->未接入支付宝支付SDK，未支付]",
                ShadowLog.getLogsForTag("onFail").stream().map(l -> l.msg).toList().toString());
        // The failed recharges leave the server balance at 88.50; only the credit call has changed
        // it.
        assertEquals("88.50", Harness.SERVER.balance(p.uId));

        Harness.click(wallet.findViewById(R.id.tablayout_title_coupon));
        // The coupon tab shows the coupon image and hides both the pay button and the balance row;
        // the recharge tab brings the pay button back and hides the image again.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.image_coupon).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.bt_pay).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.re_balance).getVisibility());
        Harness.click(wallet.findViewById(R.id.tablayout_title_recharge));
        assertEquals(View.GONE, wallet.findViewById(R.id.image_coupon).getVisibility());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.bt_pay).getVisibility());
    }
}
