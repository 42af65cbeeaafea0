/*
 * Checks paging of the message list. A fresh logged-in user gets 25 stored messages, and the list
 * opens with the newest ten. Each pull up at the end adds the next ten until all 25 show; a
 * further pull only reveals the footer text. A pull down at the top reloads the first page, after
 * which paging resumes from page two. Gestures are raw touch events sent to the
 * SmartRefreshLayout, each followed by a clock advance past the screen's delay.
 */
package com.almenex.usercost.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almenex.usercost.Harness;
import com.almenex.usercost.HomeMainActivity;
import com.almenex.usercost.ui.login.LoginActivityTest;
import com.almenex.usercost.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

/** Messages: the first page, load more page by page until the last one, pull to refresh. */
@RunWith(com.almenex.usercost.AppTestRunner.class)
public class NewsActivityTest {

    @Test
    public void listLoadMoreToTheLastPageAndRefresh() throws Exception {
        // 135 followed by eight random zero-padded digits gives a new user, so only the 25
        // messages added below are listed.
        String phone = String.format(Locale.US, "135%08d", ThreadLocalRandom.current().nextInt(100_000_000));
        HomeMainActivity home = LoginActivityTest.loggedInHome(phone);
        for (int i = 1; i <= 25; i++) {
            Harness.SERVER.addNews(Harness.SERVER.userId(phone), "通知" + i, "第" + i + "条");
        }
        Harness.click(home.findViewById(R.id.image_news));
        NewsActivity news = (NewsActivity) Harness.next();
        RecyclerView list = news.findViewById(R.id.recy_new);
        SmartRefreshLayout layout = news.findViewById(R.id.swiperefreshlayout);
        // Pages hold ten. The first row is the last message added, so the list runs newest first.
        Harness.until(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("通知25", ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString());

        drag(list, layout, -1);
        Harness.until(() -> list.getAdapter().getItemCount() == 20);
        drag(list, layout, -1);
        Harness.until(() -> list.getAdapter().getItemCount() == 25);
        drag(list, layout, -1); // past the last page: nothing is asked for
        assertEquals(25, list.getAdapter().getItemCount());
        // One more pull at the end shows the no-more text, read from the layout's last child,
        // which is the footer.
        drag(list, layout, -1);
        assertEquals("没有更多数据了", ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString());

        // Pulling down refreshes: the list falls back to the first page of ten.
        drag(list, layout, 1);
        Harness.until(() -> list.getAdapter().getItemCount() == 10);
        // After a refresh, loading more fetches page two again rather than continuing past 25.
        drag(list, layout, -1);
        Harness.until(() -> list.getAdapter().getItemCount() == 20);
    }

    /**
     * Scrolls the list to its end (-1, then pulls up) or its top (1, then pulls down) and lets the
     * screen's one-second delay pass.
     */
    private static void drag(RecyclerView list, SmartRefreshLayout layout, int down) {
        // The list is scrolled to the matching edge first, so the layout turns the drag into
        // refresh or load more instead of a scroll.
        list.scrollToPosition(down > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // For down = 1 the finger moves from y 100 to 500, a pull down. For -1 it moves from 600
        // to 200, a pull up. The 400 pixels are covered in two moves.
        float from = down > 0 ? 100 : 600;
        float to = from + down * 400;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, to, 0));
        // 1100 ms covers the one-second delay with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
