/*
 * Drives the login screen, the registration screen and the home screen's drawer, and checks that
 * each policy link or drawer row starts the expected page screen with the expected address loaded
 * into its WebView. Every check goes through opensAndCloses, which takes the next started screen
 * and closes it with its back button, so each click is paired with the check that follows it.
 * Links inside the registration text are reached through their clickable spans by tap, and drawer
 * rows are found by searching the view tree for their label with byText.
 */
package com.almenex.usercost.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.HomeMainActivity;
import com.almenex.usercost.R;
import com.almenex.usercost.ui.login.LoginActivity;
import com.almenex.usercost.ui.login.LoginActivityTest;
import com.almenex.usercost.ui.login.RegisteredActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The agreement, privacy, pricing and rules pages: each opens from its link, loads its page and closes on back. */
@RunWith(AppTestRunner.class)
public class PolicyPagesTest {

    /** The page the click opened: it must be of the type and have loaded the url; back closes it. */
    private static void opensAndCloses(Class<? extends Activity> type, String url) {
        Activity page = Harness.next();
        assertEquals(type, page.getClass());
        // The WebView's shadow records the address last loaded into it, so the page's load call is
        // checked without any network traffic.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        Harness.click(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementAndPrivacyFromLoginAndRegistration() {
        LoginActivity login = LoginActivityTest.openLogin();
        Harness.click(login.findViewById(R.id.text_private));
        opensAndCloses(Privacy_PolicyActivity.class, "https://app.example/libs/privacy.txt");
        // The privacy page has been closed by now, so the login screen is on top again and its
        // registration button can be clicked.
        Harness.click(login.findViewById(R.id.bt_registered));
        RegisteredActivity registration = (RegisteredActivity) Harness.next();
        TextView links = registration.findViewById(R.id.text_private);
        // The two links share one text view, so each is told apart by the words under the tap, not
        // by a view id.
        tap(links, "用户协议");
        opensAndCloses(User_PolicyActivity.class, "https://app.example/libs/policy.txt");
        tap(links, "隐私政策");
        opensAndCloses(Privacy_PolicyActivity.class, "https://app.example/libs/privacy.txt");
    }

    /**
     * A tap on the words as the text view's LinkMovementMethod takes it: the first clickable span at the
     * touched character is clicked.
     */
    private static void tap(TextView view, String words) {
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        // Aims at the middle character of the words: for four characters found at index 10 the
        // offset is 4 / 2 + 10 = 12; the words must appear in the text, or the offset lands near
        // its start.
        int offset = view.getText().toString().indexOf(words) + words.length() / 2;
        ((Spanned) view.getText()).getSpans(offset, offset, ClickableSpan.class)[0].onClick(view);
        // Runs what the span's click posted to the main looper, so the started screen is recorded
        // before opensAndCloses looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pricingRulesAndPrivacyFromTheDrawer() throws Exception {
        HomeMainActivity home = LoginActivityTest.loggedInHome();
        // The home screen's iv_back is clicked before any row is looked up under nav_view.
        Harness.click(home.findViewById(R.id.iv_back));
        View nav = home.findViewById(R.id.nav_view);
        Harness.click(byText(nav, "服务计价"));
        opensAndCloses(Service_PricingActivity.class, "https://app.example/libs/pricing.txt");
        Harness.click(byText(nav, "服务规则"));
        opensAndCloses(Service_RulesActivity.class, "https://app.example/libs/rules.txt");
        Harness.click(byText(nav, "隐私政策"));
        opensAndCloses(Privacy_PolicyActivity.class, "https://app.example/libs/privacy.txt");
    }

    /** The clickable row that shows the text. */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs from the matching label to its nearest clickable ancestor, since the label
            // itself may not be clickable; the climb relies on such an ancestor existing among the
            // View parents.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The instanceof test in the condition skips the loop for leaves, so the search is depth
        // first and returns the first match in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
