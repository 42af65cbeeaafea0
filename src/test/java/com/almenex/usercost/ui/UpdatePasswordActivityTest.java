/*
 * Reaches the password screen from the account screen and exercises both of its forms: the login
 * password form and, after switching tabs, the pay password form, which needs an SMS code. Each
 * form is filled through type, which writes values into the form's field ids in order, and
 * submitted through save, which waits for a given toast. The tests then check each outcome on the
 * server through the Passenger's own requests, so a form's effect is shown by what the server
 * accepts afterwards, not only by the screen closing.
 */
package com.almenex.usercost.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.R;
import com.almenex.usercost.ui.mine.Mine_AccountActivity;
import com.almenex.usercost.ui.mine.Passenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Changing the login password (old, new, repeat) and the pay password (phone, SMS code, new, repeat). */
@RunWith(AppTestRunner.class)
public class UpdatePasswordActivityTest {
    /**
     * Field ids in the order save and type take values: old password, new password, repeat.
     */
    private static final int[] LOGIN = {R.id.ed_login_password, R.id.ed_login_password_two, R.id.ed_login_password_three};
    /**
     * Phone, SMS code, new pay password, repeat; type fills only as many fields as values are
     * given, so one value fills just the phone.
     */
    private static final int[] PAY = {R.id.ed_pay_phone, R.id.ed_pay_ver, R.id.ed_pay_paw, R.id.ed_pay_paw_one};

    @Test
    public void changesThePayPasswordAndThenTheLoginPassword() {
        Passenger p = new Passenger();
        UpdatePasswordActivity pay = open(p);
        Harness.click(pay.findViewById(R.id.tablayout_pay_password));
        // Switching to the pay tab hides the login password section.
        assertEquals(View.GONE, pay.findViewById(R.id.lin_login_password).getVisibility());
        type(pay, PAY, p.phone);
        Harness.click(pay.findViewById(R.id.bt_sendver));
        // The send button turns disabled once the code request has been made, and only then is the
        // code read back from the server.
        Harness.until(() -> !pay.findViewById(R.id.bt_sendver).isEnabled());
        save(pay, PAY, "修改成功", p.phone, Harness.SERVER.smsCode(p.phone), "975310", "975310");
        assertTrue(pay.isFinishing());
        // A payment using the new pay password must come back with the 余额不足 message, so the server
        // took the new password for that order.
        assertEquals("余额不足", p.post("subsystem/OrderUserpay", "o_paymentMethod", "2", "o_id", p.order(8, "12"),
                "payPassword", "975310").get("message").getAsString());

        UpdatePasswordActivity login = open(p);
        save(login, LOGIN, "修改成功", p.password, "newpw1", "newpw1");
        assertTrue(login.isFinishing());
        // Code 1 from the login check shows the new login password is now the one the server
        // holds.
        assertEquals(1, p.post("login/loginYanzheng", "u_username", p.phone, "u_password", "newpw1").get("code").getAsInt());
    }

    @Test
    public void eachCheckShowsItsToastAndTheServerRefusesAWrongOldPassword() {
        Passenger p = new Passenger();
        UpdatePasswordActivity screen = open(p);
        // The checks are met in the order they run: each call fills in the field the one before
        // left empty, and the last needs the server's answer on the old password.
        save(screen, LOGIN, "请输入旧密码", "", "a", "a");
        save(screen, LOGIN, "请输入新密码", p.password, "", "a");
        save(screen, LOGIN, "请再次输入新密码", p.password, "a", "");
        save(screen, LOGIN, "两次密码输入不一致", p.password, "a", "b");
        save(screen, LOGIN, "原密码错误", "wrong", "a", "a");

        Harness.click(screen.findViewById(R.id.tablayout_pay_password));
        Harness.click(screen.findViewById(R.id.bt_sendver));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // With no code sent yet, any code, 0000 included, is refused.
        save(screen, PAY, "请输入注册手机号", "", "1", "1", "1");
        save(screen, PAY, "请输入验证码", p.phone, "", "1", "1");
        save(screen, PAY, "验证码输入不正确", p.phone, "0000", "1", "1");
        type(screen, PAY, p.phone);
        Harness.click(screen.findViewById(R.id.bt_sendver));
        Harness.until(() -> !screen.findViewById(R.id.bt_sendver).isEnabled());
        String code = Harness.SERVER.smsCode(p.phone);
        // A code with an extra digit appended must not pass as the one sent.
        save(screen, PAY, "验证码输入不正确", p.phone, code + "1", "1", "1");
        save(screen, PAY, "请输入支付密码", p.phone, code, "", "1");
        save(screen, PAY, "请再次输入支付密码", p.phone, code, "1", "");
        save(screen, PAY, "两次密码输入不一致", p.phone, code, "1", "2");
        // None of the failing saves closes the screen.
        assertFalse(screen.isFinishing());
        // The refused attempts left the original login password working.
        assertEquals(1, p.post("login/loginYanzheng", "u_username", p.phone, "u_password", p.password).get("code").getAsInt());
        Harness.click(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
    }

    /** Drawer, 我的账号, 修改密码. */
    private static UpdatePasswordActivity open(Passenger p) {
        // Passenger.open is called with nav_username and the account screen's class; the account
        // screen's re_modify_password row then leads to the password screen.
        Mine_AccountActivity account = p.open(R.id.nav_username, Mine_AccountActivity.class);
        Harness.click(account.findViewById(R.id.re_modify_password));
        return Passenger.next(UpdatePasswordActivity.class);
    }

    private static void type(UpdatePasswordActivity screen, int[] fields, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
    }

    /** Fills the fields, taps 保存 and waits for the toast. */
    private static void save(UpdatePasswordActivity screen, int[] fields, String toast, String... values) {
        type(screen, fields, values);
        // Clears the earlier toasts, so a repeat of an earlier identical toast cannot satisfy the
        // wait before this click's own toast is shown.
        ShadowToast.reset();
        Harness.click(screen.findViewById(R.id.re_save));
        Harness.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
