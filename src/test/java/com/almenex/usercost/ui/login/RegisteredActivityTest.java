/*
 * Robolectric tests of the registration screen reached from LoginActivity. Each step types into
 * fields or clicks through Harness, then reads the resulting toast from ShadowToast or checks what
 * Harness.SERVER recorded. One test completes a registration with the SMS code, matching passwords
 * and the agreement ticked, and ends on HomeMainActivity with u_id and token stored through
 * SPUtils. The other test goes through the refusals in the order the screen reports them and
 * checks that none of them creates an account.
 */
package com.almenex.usercost.ui.login;

import static com.almenex.usercost.ui.login.LoginActivityTest.newPhone;
import static com.almenex.usercost.ui.login.LoginActivityTest.openLogin;
import static com.almenex.usercost.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.HomeMainActivity;
import com.almenex.usercost.R;
import com.almenex.usercost.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Registration from the login screen: the code, the passwords, the agreement, then the app logs in. */
@RunWith(AppTestRunner.class)
public class RegisteredActivityTest {

    /**
     * Clicking bt_registered must start RegisteredActivity as the next screen; the cast fails if
     * another screen starts instead.
     */
    private static RegisteredActivity openRegistration() {
        LoginActivity login = openLogin();
        Harness.click(login.findViewById(R.id.bt_registered));
        return (RegisteredActivity) Harness.next();
    }

    /** Sends the code to the phone and waits for the countdown; returns the code the SMS carried. */
    private static String sendCode(RegisteredActivity screen, String phone) {
        type(screen, R.id.ed_phone, phone);
        Button send = screen.findViewById(R.id.bt_sendver);
        Harness.click(send);
        // The disabled send button is taken as the start of the countdown, so the label is read
        // only after that, when it must show 60 seconds left.
        Harness.until(() -> !send.isEnabled());
        assertEquals("剩余60秒", send.getText().toString());
        // The code comes from the server's record of the last code sent to this phone, not from
        // the screen.
        return Harness.SERVER.smsCode(phone);
    }

    private static String register(Activity screen) {
        // Clearing the toasts makes getLatestToast null until this click's toast appears;
        // otherwise the wait below would end at once on an older toast.
        ShadowToast.reset();
        Harness.click(screen.findViewById(R.id.bt_ver));
        Harness.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registrationCreatesTheAccountAndLogsIn() {
        String phone = newPhone();
        RegisteredActivity screen = openRegistration();
        type(screen, R.id.ed_ver, sendCode(screen, phone));
        type(screen, R.id.ed_password, "newpass1");
        type(screen, R.id.ed_password_two, "newpass1");
        Harness.click(screen.findViewById(R.id.image_select));
        ImageView accepted = screen.findViewById(R.id.image_select);
        // Ticking the agreement swaps the image to the select_private mipmap.
        assertEquals(R.mipmap.select_private, shadowOf(accepted.getDrawable()).getCreatedFromResId());
        Harness.click(screen.findViewById(R.id.bt_ver));
        assertEquals(HomeMainActivity.class, Harness.awaitNext().getClass());
        // The stored u_id must be the id the server gave this phone, and some token must be stored
        // as well.
        assertEquals(Harness.SERVER.userId(phone), SPUtils.getString(screen, "u_id", ""));
        assertTrue(!SPUtils.getString(screen, "token", "").isEmpty());
    }

    @Test
    public void registrationRefusals() throws Exception {
        String phone = newPhone();
        RegisteredActivity screen = openRegistration();
        type(screen, R.id.ed_phone, phone);
        type(screen, R.id.ed_password, "newpass1");
        type(screen, R.id.ed_password_two, "newpass1");
        // Both the agreement and the code are missing here, yet the agreement message comes first,
        // so the screen checks the agreement before the code.
        assertEquals("请勾选同意用户协议和隐私政策", register(screen));
        Harness.click(screen.findViewById(R.id.image_select));
        assertEquals("验证码不能为空", register(screen));
        ShadowToast.reset();
        type(screen, R.id.ed_phone, "");
        Harness.click(screen.findViewById(R.id.bt_sendver));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String code = sendCode(screen, phone);
        type(screen, R.id.ed_ver, "");
        assertEquals("请输入正确的验证码", register(screen));
        type(screen, R.id.ed_ver, code + "9");
        assertEquals("请输入正确的验证码", register(screen));
        type(screen, R.id.ed_ver, code);
        // The right code typed with another phone is refused, so a code only works with the phone
        // it was sent to.
        type(screen, R.id.ed_phone, newPhone());
        assertEquals("请输入正确的验证码", register(screen));
        type(screen, R.id.ed_phone, phone);
        type(screen, R.id.ed_password_two, "newpass2");
        assertEquals("两次输入密码不一致", register(screen));
        // None of the refusals above has registered the phone on the server.
        assertNull(Harness.SERVER.userId(phone));
        // A phone that has an account meanwhile: the server's answer is shown and nothing else happens.
        LoginActivityTest.register(phone, "other1");
        type(screen, R.id.ed_password_two, "newpass1");
        assertEquals("该手机号已注册", register(screen));
        assertNull(Harness.next());
        RegisteredActivity other = openRegistration();
        Harness.click(other.findViewById(R.id.image_select));
        // A ten-digit phone still gets a code, since sendCode's countdown check passes, but
        // registering with it is refused with the phone-format message.
        type(other, R.id.ed_ver, sendCode(other, "1381234567"));
        assertEquals("请输入正确手机号", register(other));
    }
}
