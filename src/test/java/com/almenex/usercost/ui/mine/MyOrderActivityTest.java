package com.almenex.usercost.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.almenex.usercost.Harness;
import com.almenex.usercost.R;
import com.almenex.usercost.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My orders: the status tabs, pull to refresh, load more, and paying an order from the list. */
@RunWith(AppTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void tabsListOrdersByStatusAndRefreshShowsChanges() {
        Passenger p = new Passenger();
        p.order(5, "20");
        p.order(7, "30");
        String toPay = p.order(8, "40");
        MyOrderActivity screen = p.open(R.id.nav_order, MyOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Harness.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("[待支付 价格：40.00 0, 已完成 价格：30.00 8, 已取消 价格：20.00 8]", rows(list));

        Harness.click(screen.findViewById(R.id.tablayout_title_toPay));
        Harness.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("[待支付 价格：40.00 0]", rows(list));
        Harness.click(screen.findViewById(R.id.tablayout_title_completed));
        Harness.until(() -> rows(list).equals("[已完成 价格：30.00 8]"));
        Harness.click(screen.findViewById(R.id.tablayout_title_cancelled));
        Harness.until(() -> rows(list).equals("[已取消 价格：20.00 8]"));

        // The order to pay is paid elsewhere; a pull down on the completed tab shows it there.
        Harness.click(screen.findViewById(R.id.tablayout_title_completed));
        Harness.until(() -> list.getAdapter().getItemCount() == 1);
        Harness.SERVER.credit(p.uId, "40");
        p.post("subsystem/passengerPayPasswordUpdate", "u_id", p.uId, "u_payPassword", "135790");
        p.post("subsystem/OrderUserpay", "o_paymentMethod", "2", "o_id", toPay, "payPassword", "135790");
        pull(screen, 300);
        Harness.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("[已完成 价格：40.00 8, 已完成 价格：30.00 8]", rows(list));
    }

    @Test
    public void loadMoreFetchesTheNextPagesUntilTheLast() {
        Passenger p = new Passenger();
        for (int i = 0; i < 12; i++) {
            p.order(5, String.valueOf(10 + i));
        }
        MyOrderActivity screen = p.open(R.id.nav_order, MyOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Harness.until(() -> list.getAdapter().getItemCount() == 10);
        pull(screen, -300);
        Harness.until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("已取消 价格：10.00 8", row(list, 11));
        pull(screen, -300);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("没有更多数据了", drag(screen, -300).getText().toString());
    }

    @Test
    public void payingByBalanceFromTheListCompletesTheOrderAndClosesTheScreen() {
        Passenger p = new Passenger();
        String oId = p.order(8, "40");
        Harness.SERVER.credit(p.uId, "50");
        p.post("subsystem/passengerPayPasswordUpdate", "u_id", p.uId, "u_payPassword", "246810");
        MyOrderActivity screen = p.open(R.id.nav_order, MyOrderActivity.class);
        Dialog sheet = paySheet(screen);
        assertEquals("￥40.00", ((TextView) sheet.findViewById(R.id.show_many_text)).getText().toString());
        Harness.click(sheet.findViewById(R.id.re_balance_play));
        assertEquals(2, screen.isPay);
        assertEquals(Color.BLACK, ((TextView) sheet.findViewById(R.id.text_balance)).getCurrentTextColor());
        payPassword(screen, sheet, "246810");
        Harness.until(screen::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, Harness.SERVER.orderStatus(oId));
        assertEquals("10.00", Harness.SERVER.balance(p.uId));
    }

    @Test
    public void payingFromTheListRefusedOrLeftUnpaid() {
        Passenger p = new Passenger();
        String oId = p.order(8, "40");
        MyOrderActivity screen = p.open(R.id.nav_order, MyOrderActivity.class);
        Dialog sheet = paySheet(screen);
        Harness.click(sheet.findViewById(R.id.re_balance_play));
        payPassword(screen, sheet, "246810");
        Harness.until(() -> "请先设置支付密码".equals(ShadowToast.getTextOfLatestToast()));
        Passenger.next(com.almenex.usercost.ui.UpdatePasswordActivity.class);

        p.post("subsystem/passengerPayPasswordUpdate", "u_id", p.uId, "u_payPassword", "246810");
        payPassword(screen, sheet, "111111");
        Harness.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        payPassword(screen, sheet, "246810");
        Harness.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        for (int row : new int[]{R.id.re_alipay_pay, R.id.re_wechat_pay}) {
            ShadowToast.reset();
            Harness.click(sheet.findViewById(row));
            Harness.click(sheet.findViewById(R.id.re_order_pay));
            Harness.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(screen.isFinishing());
        assertEquals(8, Harness.SERVER.orderStatus(oId));
    }

    /** Waits for the list and taps the first row's pay button; the pay sheet it opens. */
    static Dialog paySheet(MyOrderActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Harness.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        Harness.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_mine_order_pay));
        return ShadowDialog.getLatestDialog();
    }

    /** Pays with the sheet's button and types the password into PayFragment. */
    static void payPassword(MyOrderActivity screen, Dialog sheet, String password) {
        Harness.click(sheet.findViewById(R.id.re_order_pay));
        DialogFragment pay = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Pay");
        assertTrue(pay.getDialog().isShowing());
        ((EditText) pay.getDialog().findViewById(R.id.pay_pwd_view)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull down (dy > 0) or up at the end of the list, released; the screen waits 1 s before asking. */
    static void pull(MyOrderActivity screen, float dy) {
        drag(screen, dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Drags and releases; returns the header or footer shown while dragging. */
    static TextView drag(MyOrderActivity screen, float dy) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        if (dy < 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View layout = screen.findViewById(R.id.swiperefreshlayout);
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        TextView shown = null;
        for (int i = 0; i < ((android.view.ViewGroup) layout).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) layout).getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                shown = (TextView) child;
            }
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 10, y + dy, 0));
        return shown;
    }

    static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            text.append(i == 0 ? "" : ", ").append(row(list, i));
        }
        return text.append("]").toString();
    }

    /** Status, price and the pay button's visibility of a row, bound as the list binds it. */
    static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        View v = holder.itemView;
        return ((TextView) v.findViewById(R.id.istext_status)).getText() + " "
                + ((TextView) v.findViewById(R.id.text_price)).getText() + " "
                + v.findViewById(R.id.bt_mine_order_pay).getVisibility();
    }
}
