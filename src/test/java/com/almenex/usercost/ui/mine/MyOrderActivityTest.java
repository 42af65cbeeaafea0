/*
 * Robolectric tests of MyOrderActivity, using orders that a Passenger places and moves on through
 * the server. They cover the status tabs, pull-down refresh, pull-up loading of further pages, and
 * paying an ended order from a row's pay sheet. A last test checks that a Retrofit request to a
 * socket that never answers ends in the callback's OnError. The pay helper presses the sheet's
 * confirm row and, for balance payments, types the password into the fragment tagged Pay. The pull
 * helper drags the refresh layout with made-up touch events, and rows renders every adapter
 * position into a fresh holder to read it.
 */
package com.almenex.usercost.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.R;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.bean.PassengerInquiryOrderListBean;
import com.almenex.usercost.ui.UpdatePasswordActivity;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

/** My orders: the status tabs, pull to refresh, load more, and paying an order from the list. */
@RunWith(AppTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void tabsListOrdersByStatusAndRefreshShowsChanges() {
        // The orders are made one after another because the server refuses a new order while one
        // is open: the cancelled one (5) and the paid one (7) are no longer open, and only the
        // last, ended one (8) stays open.
        Passenger p = new Passenger();
        p.order(5, "20");
        p.pay(p.order(8, "30"), "30");
        String toPay = p.order(8, "40");
        MyOrderActivity screen = p.open(R.id.nav_order, MyOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Rows come newest first. The pay button's visibility is 0 (View.VISIBLE) only for the
        // unpaid ended order and 8 (View.GONE) for completed and cancelled ones.
        Harness.until(() -> rows(list).equals("[待支付 价格：40.00 0, 已完成 价格：30.00 8, 已取消 价格：20.00 8]"));
        tab(screen, R.id.tablayout_title_toPay, "[待支付 价格：40.00 0]");
        tab(screen, R.id.tablayout_title_cancelled, "[已取消 价格：20.00 8]");
        tab(screen, R.id.tablayout_title_completed, "[已完成 价格：30.00 8]");
        // The order is paid while the completed tab is still selected, so the refresh lists both
        // completed orders and still leaves out the cancelled one.
        p.pay(toPay, "40");
        pull(screen, 300, true);
        Harness.until(() -> rows(list).equals("[已完成 价格：40.00 8, 已完成 价格：30.00 8]"));
    }

    @Test
    public void loadMoreFetchesTheNextPagesUntilTheLast() {
        Passenger p = new Passenger();
        // Each order is cancelled right away so the next can be placed; the prices run 10 to 21.
        for (int i = 0; i < 12; i++) {
            p.order(5, String.valueOf(10 + i));
        }
        MyOrderActivity screen = p.open(R.id.nav_order, MyOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Harness.until(() -> list.getAdapter().getItemCount() == 10);
        pull(screen, -300, true);
        Harness.until(() -> list.getAdapter().getItemCount() == 12);
        // The greedy pattern strips everything up to the last comma, leaving only the final row,
        // which is the oldest order at 10.00 because rows come newest first.
        assertEquals("[已取消 价格：10.00 8]", rows(list).replaceAll(".*, ", "["));
        pull(screen, -300, true);
        // After a pull up that found nothing more, a further drag without release shows the
        // footer's no-more-data text, and the count stays at 12.
        assertEquals("没有更多数据了", pull(screen, -300, false).getText().toString());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void payingFromTheListRefusalsUnpaidMethodsThenBalanceClosesTheScreen() {
        Passenger p = new Passenger();
        String oId = p.order(8, "40");
        MyOrderActivity screen = p.open(R.id.nav_order, MyOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Harness.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        Harness.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_mine_order_pay));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("￥40.00", ((TextView) sheet.findViewById(R.id.show_many_text)).getText().toString());
        for (int row : new int[]{R.id.re_alipay_pay, R.id.re_wechat_pay}) {
            Harness.click(sheet.findViewById(row));
            // Alipay and WeChat ask for no password, so null is passed and both end in the failure
            // toast.
            pay(screen, sheet, "支付失败", null);
        }
        Harness.click(sheet.findViewById(R.id.re_balance_play));
        assertEquals(Color.BLACK, ((TextView) sheet.findViewById(R.id.text_balance)).getCurrentTextColor());
        // With no pay password set on the server, the balance payment is refused with a request to
        // set one, even though a password is typed.
        pay(screen, sheet, "请先设置支付密码", "246810");
        // That refusal opens UpdatePasswordActivity; taking it here keeps it from being found by
        // later searches for started screens.
        Passenger.next(UpdatePasswordActivity.class);
        p.post("subsystem/passengerPayPasswordUpdate", "u_payPassword", "246810");
        pay(screen, sheet, "支付密码错误", "111111");
        // The right password with a zero balance against a 40.00 order gives 余额不足, and the screen
        // stays open.
        pay(screen, sheet, "余额不足", "246810");
        assertFalse(screen.isFinishing());
        Harness.SERVER.credit(p.uId, "50");
        pay(screen, sheet, "支付成功", "246810");
        Harness.until(screen::isFinishing);
        assertEquals(7, Harness.SERVER.orderStatus(oId));
        // After a credit of 50 and a payment of 40, the order is paid (status 7) and the balance
        // is 50 - 40 = 10.00.
        assertEquals("10.00", Harness.SERVER.balance(p.uId));
    }

    @Test
    public void aNewPayDialogPaysByTheAlipayItShowsNotTheLastDialogsChoice() {
        Passenger p = new Passenger();
        p.order(8, "40");
        MyOrderActivity screen = p.open(R.id.nav_order, MyOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Harness.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        View payButton = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_mine_order_pay);
        Harness.click(payButton);
        // Balance is chosen on the first sheet, then the sheet is closed with its cancel image.
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.re_balance_play));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.image_cancle_pay));
        Harness.click(payButton);
        // With no password typed, the failure toast shows the reopened sheet paid by Alipay; a
        // balance payment would have been answered 请先设置支付密码, since no pay password is set.
        pay(screen, ShadowDialog.getLatestDialog(), "支付失败", null);
    }

    @Test
    public void aServerThatAcceptsNoConnectionEndsTheRequestInOnErrorWithinSeconds() throws Exception {
        // A one-element array lets the anonymous callback hand the error to the lambda used in the
        // wait.
        Throwable[] error = new Throwable[1];
        // The server socket never calls accept, so nothing sent to it is ever answered; the two
        // client sockets also take up its backlog of one.
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
             Socket one = new Socket("127.0.0.1", full.getLocalPort());
             Socket two = new Socket("127.0.0.1", full.getLocalPort())) {
            RetrofitUtils.getInstance().postRequestBodyToken("http://127.0.0.1:" + full.getLocalPort() + "/",
                    "{}", null, "", new NetWorkCallBak<PassengerInquiryOrderListBean>() {
                        public void onSuccess(PassengerInquiryOrderListBean model) {
                        }

                        public void onSuccessMsg(String msg, String json) {
                        }

                        public void OnError(Throwable e) {
                            error[0] = e;
                        }
                    });
            Harness.until(() -> error[0] != null);
        }
    }

    /** 确认支付, the password typed into PayFragment (balance), then the toast. */
    private static void pay(MyOrderActivity screen, Dialog sheet, String toast, String password) {
        // Clearing the toasts first makes the wait end only on a toast from this attempt.
        ShadowToast.reset();
        Harness.click(sheet.findViewById(R.id.re_order_pay));
        if (password != null) {
            // A password is passed only for balance payments, where the confirm click must have
            // shown the fragment tagged Pay; if it is missing, the cast line throws.
            DialogFragment pay = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Pay");
            ((EditText) pay.getDialog().findViewById(R.id.pay_pwd_view)).setText(password);
        }
        // Only an exact match with the expected toast text ends the wait.
        Harness.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tab(MyOrderActivity screen, int tab, String rows) {
        Harness.click(screen.findViewById(tab));
        Harness.until(() -> rows(screen.findViewById(R.id.recyclerview)).equals(rows));
    }

    /** Drags down (dy > 0) or up at the list's end; released, the screen asks 1 s later. The footer. */
    private static TextView pull(MyOrderActivity screen, float dy, boolean release) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // A drag up starts from the last row and a drag down from the first, so the list sits at
        // the end where loading or refreshing begins.
        list.scrollToPosition(dy < 0 ? list.getAdapter().getItemCount() - 1 : 0);
        // Idling the main looper lets the scroll and layout finish before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layout = screen.findViewById(R.id.swiperefreshlayout);
        float y = layout.getHeight() / 2f;
        // Event 0 is DOWN, events 1 to 10 are MOVEs that each add dy/10, and event 11 is UP, sent
        // only when release is true. For dy = -300, event 4 is at y - 120 and every event from 10
        // on is at y - 300.
        for (int i = 0; i <= (release ? 11 : 10); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i, action, 10, y + dy * Math.min(i, 10) / 10, 0));
        }
        // Advancing the clock 1100 ms covers the 1 s wait after release plus a margin, so the
        // request has been made before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The first ClassicsFooter among the layout's children is returned as a TextView; null
            // means the layout has none.
            if (layout.getChildAt(i) instanceof ClassicsFooter) {
                return (TextView) layout.getChildAt(i);
            }
        }
        return null;
    }

    /** Status, price and the pay button's visibility of each row, bound as the list binds them. */
    private static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A new holder of view type 0 is created and bound for each position, so rows that are
            // off screen are read too, just as the adapter would bind them.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            View v = holder.itemView;
            text.append(i == 0 ? "" : ", ").append(((TextView) v.findViewById(R.id.istext_status)).getText()).append(' ')
                    .append(((TextView) v.findViewById(R.id.text_price)).getText()).append(' ')
                    .append(v.findViewById(R.id.bt_mine_order_pay).getVisibility());
        }
        return "[" + text + "]";
    }
}
