/*
 * Covers the home tab of MainActivity and the MoreClassActivity grid. Each test signs in a
 * stub-server user and reads views once their requests answer. openHome builds the activity and
 * waits for the course grid to fill. The tests then check the auto-scrolling banner, the counts
 * and check-in line, the check-in request and its saved user record, paging with a failed page
 * that is asked for again, failed banner or course requests, and a rejected token sending the user
 * to login. TestSupport.cutOff takes a named request away for the length of its try block.
 */
package com.torlatia.xgyy.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;
import com.torlatia.xgyy.activity.LoginActivity;
import com.torlatia.xgyy.activity.MoreClassActivity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.views.SwipeRecyclerView;
import com.zhpan.bannerview.BannerViewPager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab of MainActivity, the check-in and the paged "more" grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Day names indexed by Calendar.DAY_OF_WEEK minus one, where Sunday is 1; for example Monday,
     * 2, maps to index 1.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView courses = main.findViewById(R.id.course_list);
        TestSupport.waitUntil("the course grid", () -> courses.getAdapter().getItemCount() > 0);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBannersCoursesAndTheUsersCounts() throws Exception {
        LoginResult user = TestSupport.signIn("13800138000");
        MainActivity main = openHome();

        BannerViewPager<?, ?> banner = main.findViewById(R.id.banner_view);
        ViewPager2 pages = (ViewPager2) banner.getChildAt(0);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(0, pages.getCurrentItem());
        // The banner advances by itself: 3000 ms of looper time moves it from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pages.getCurrentItem());
        RecyclerView courses = main.findViewById(R.id.course_list);
        assertEquals(12, courses.getAdapter().getItemCount());
        assertEquals("5", text(main, R.id.ka_num));
        // The stored last check-in day is shown together with its weekday.
        assertEquals("2024-05-20 星期一", text(main, R.id.time));
        assertEquals("已击败" + user.getJiBaiNum() + "位同学", text(main, R.id.dabai_num));

        SwipeRefreshLayout refresh = main.findViewById(R.id.home_refresh_view);
        assertFalse(refresh.isRefreshing());
        // A pull-to-refresh reloads the grid; the spinner stops once the reload answers, and the
        // count stays 12.
        TestSupport.pull(refresh);
        TestSupport.waitUntil("the refresh to end", () -> !refresh.isRefreshing());
        assertEquals(12, courses.getAdapter().getItemCount());
    }

    @Test
    public void checkInShowsTheServersMessageAndRefreshesTheCounts() throws Exception {
        TestSupport.signIn("13700000601");
        MainActivity main = openHome();
        // This user has never checked in, so the count is 0 and the time line says so.
        assertEquals("0", text(main, R.id.ka_num));
        assertEquals("今天还没有打卡", text(main, R.id.time));

        main.findViewById(R.id.daka_btn).performClick();
        TestSupport.waitUntil("the check-in", () -> "1".equals(text(main, R.id.ka_num)));
        assertEquals("打卡成功，已累计打卡1天", ShadowToast.getTextOfLatestToast());
        Calendar today = Calendar.getInstance();
        // After check-in, the time line shows today as yyyy-MM-dd plus its weekday from WEEK; the
        // expected text is computed from the clock so the test holds on any day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(today.getTime()) + " "
                + WEEK[today.get(Calendar.DAY_OF_WEEK) - 1], text(main, R.id.time));
        // The new count is also written into the user JSON saved under SP_USER_INFO.
        LoginResult saved = new Gson().fromJson(SPUtils.getInstance(main).getString("SP_USER_INFO"), LoginResult.class);
        assertEquals("1", saved.getKaNum());

        // A second check-in the same day is refused with the server's words; the user stays.
        main.findViewById(R.id.daka_btn).performClick();
        // The second request's refusal arrives asynchronously, so the test waits on the toast
        // text.
        TestSupport.waitUntil("the refusal", () -> "今天已经打过卡了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(main, R.id.ka_num));
        // No activity was started: a refused check-in does not sign the user out.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void moreOpensAPagedGridThatRefreshesAndEndsWithNoMore() throws Exception {
        TestSupport.signIn("13800138000");
        MainActivity main = openHome();
        main.findViewById(R.id.view_more_course).performClick();
        MoreClassActivity more = TestSupport.next(main, MoreClassActivity.class);

        SwipeRecyclerView grid = more.findViewById(R.id.data_list);
        RecyclerView list = grid.getRecyclerView();
        // The first page holds 10 items.
        TestSupport.waitUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
        // The SwipeRecyclerView's second child is the footer text; its first child is the
        // SwipeRefreshLayout pulled below.
        TextView footer = (TextView) grid.getChildAt(1);

        // A page lost to the network ends its loading, and the next load-more asks for it again.
        try (AutoCloseable cut = TestSupport.cutOff("getCourseList")) {
            // Scrolling far past the end triggers load-more, which shows the footer at once.
            list.scrollBy(0, 100000);
            assertEquals(View.VISIBLE, footer.getVisibility());
            TestSupport.waitUntil("the failed load", () -> footer.getVisibility() == View.GONE);
        }
        // Scrolling up and then back down triggers a fresh load-more, which asks for page 2 again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // Page 2 adds 6 items, so 10 + 6 = 16.
        TestSupport.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 16);
        list.scrollBy(0, 100000);
        // Another load-more past the last page leaves 16 items and shows the no-more text in the
        // footer.
        TestSupport.waitUntil("the end", () -> footer.getVisibility() == View.VISIBLE
                && "没有更多了".equals(footer.getText().toString()));
        assertEquals(16, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.pull((SwipeRefreshLayout) grid.getChildAt(0));
        // Refreshing starts again from page 1, so the grid has 10 items and the footer is hidden.
        TestSupport.waitUntil("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void aFailedBannerOrCourseRequestStopsTheSpinnerAndSaysWhy() throws Exception {
        TestSupport.signIn("13800138000");
        // Each request is cut off in turn with a fresh activity, so only one of the two fails in
        // each pass.
        for (String request : new String[]{"getBannerList", "getCourseList"}) {
            try (AutoCloseable cut = TestSupport.cutOff(request)) {
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                SwipeRefreshLayout refresh = main.findViewById(R.id.home_refresh_view);
                TestSupport.waitUntil("the spinner to stop", () -> !refresh.isRefreshing());
                // The lost connection is reported in a toast, and the grid stays empty.
                assertEquals("连接已断开", ShadowToast.getTextOfLatestToast());
                assertEquals(0, ((RecyclerView) main.findViewById(R.id.course_list)).getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void aRejectedTokenOpensTheLoginScreen() throws Exception {
        TestSupport.signIn("13800138000");
        // After spoilToken the server refuses the saved token, so the first home request gets the
        // stale-token reply.
        TestSupport.spoilToken();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil("the refusal", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("失效token，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refusal clears the saved user record to an empty string, and LoginActivity is
        // started.
        assertEquals("", SPUtils.getInstance(main).getString("SP_USER_INFO"));
        TestSupport.next(main, LoginActivity.class);
    }
}
