/*
 * Exercises the reviews tab of MainActivity and CommentDetailActivity against the stub server;
 * which data appears depends on the phone number signed in. openReviews signs in, switches to the
 * tab and waits until the list has rows or the empty view shows. open taps a row and waits for the
 * teacher's name to fill in. The tests then check read and unread flags and counts, voice playback
 * driven by the media player shadow and the main looper clock, like and dislike as exclusive
 * choices, the redo button starting DialogActivity, and a detail that failed to load ignoring its
 * buttons.
 */
package com.torlatia.xgyy.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;
import com.torlatia.xgyy.activity.CommentDetailActivity;
import com.torlatia.xgyy.activity.DialogActivity;
import com.torlatia.xgyy.utils.MediaManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The reviews tab and a teacher's review. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /** Runs what the last tap posted: ButterKnife takes no tap until it has run, in later tests too. */
    /** Signs phone in, opens the main screen on the reviews tab and waits for the list's answer. */
    private static MainActivity openReviews(String phone) throws Exception {
        TestSupport.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_dashboard).performClick();
        // Idling the main looper runs the tab switch's posted work before the list and empty view
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.comment_list);
        View empty = main.findViewById(R.id.no_data_view);
        // Either outcome ends the wait, since a user may have rows or none.
        TestSupport.waitUntil("the reviews", () -> list.getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE);
        // A further 100 ms of looper time lets delayed work that follows the answer settle before
        // rows are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps row position of the list and opens the review it starts. */
    private static CommentDetailActivity open(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.comment_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        CommentDetailActivity detail = TestSupport.next(main, CommentDetailActivity.class);
        // The detail fills the teacher name only when its request answers, so non-empty text marks
        // the load as done.
        TestSupport.waitUntil("the review", () -> text(detail, R.id.teacher_name).length() > 0);
        return detail;
    }

    @Test
    public void reviewsListTheUsersItemsAndAReviewPlaysLikesAndStartsAgain() throws Exception {
        // Registers a 4000 ms length for this voice URL with the media player shadow, so the
        // detail can read a duration and playback ends after four seconds of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestSupport.BASE + "audio/review/1.wav"),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        MainActivity main = openReviews("13800138000");
        RecyclerView list = main.findViewById(R.id.comment_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // One of the two items is unread, and the tab's badge shows that count.
        assertEquals("1", text(main, R.id.unread_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.unread_layout).getVisibility());
        View read = list.findViewHolderForAdapterPosition(0).itemView;
        View unread = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("课文：点餐", ((TextView) read.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.GONE, read.findViewById(R.id.item_new_flag).getVisibility());
        assertEquals("课文：初次见面", ((TextView) unread.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.item_new_flag).getVisibility());

        CommentDetailActivity detail = open(main, 1);
        assertEquals("Emma老师", text(detail, R.id.teacher_name));
        assertTrue(text(detail, R.id.dianping_content).startsWith("发音很清楚"));
        // The 4000 ms registered above is displayed as 4m''.
        assertEquals("4m''", text(detail, R.id.yuyin_dianping_second));
        View like = detail.findViewById(R.id.like_layout);
        View dislike = detail.findViewById(R.id.dislike_layout);
        assertFalse(like.isSelected() || dislike.isSelected());

        View voice = detail.findViewById(R.id.dianpin_voice);
        // Tapping the voice row starts MediaManager, and the icon's background becomes an
        // AnimationDrawable while it plays.
        detail.findViewById(R.id.yuyin_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MediaManager.isPlaying());
        assertTrue(voice.getBackground() instanceof AnimationDrawable);
        // Advancing five seconds passes the 4000 ms length, so playback completes and the icon
        // loses its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(MediaManager.isPlaying());
        assertFalse(voice.getBackground() instanceof AnimationDrawable);

        like.performClick();
        // Votes go to the server, so the selection is awaited rather than asserted at once.
        TestSupport.waitUntil("the like", like::isSelected);
        dislike.performClick();
        // A dislike after a like clears the like, because the two are exclusive.
        TestSupport.waitUntil("the dislike", () -> dislike.isSelected() && !like.isSelected());

        detail.findViewById(R.id.do_again).performClick();
        // do_again starts DialogActivity with the reviewed item's lesson and item numbers, marks
        // it as learned, and closes the detail.
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("L01", again.getStringExtra(DialogActivity.EXTRA_LESSNO));
        assertEquals("L01-1", again.getStringExtra(DialogActivity.EXTRA_ITEMNO));
        assertTrue(again.getBooleanExtra(DialogActivity.EXTRA_HASE_LEARRNED, false));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aReviewWithoutTextOrReadableVoiceSaysSoAndPlaysNothing() throws Exception {
        // This user's single review has no text and a voice URL with no media registered.
        MainActivity main = openReviews("13900139000");
        assertEquals("1", text(main, R.id.unread_num));
        CommentDetailActivity detail = open(main, 0);
        assertEquals("暂无点评", text(detail, R.id.dianping_content));
        // No media is known for this voice URL here, so its length cannot be read.
        assertEquals("0m''", text(detail, R.id.yuyin_dianping_second));
        detail.findViewById(R.id.yuyin_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MediaManager.isPlaying());

        // A review that could not be fetched takes no vote and plays nothing.
        try (AutoCloseable cut = TestSupport.cutOff("getCommentDetail")) {
            RecyclerView list = main.findViewById(R.id.comment_list);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // While getCommentDetail is cut off, the detail opens but never fills; 500 ms of
            // looper time lets the failure arrive before the buttons are tapped.
            CommentDetailActivity failed = TestSupport.next(main, CommentDetailActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (int id : new int[]{R.id.like_layout, R.id.dislike_layout, R.id.yuyin_layout}) {
                failed.findViewById(id).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Neither a like nor playback results, since the screen has no review to act on.
            assertFalse(failed.findViewById(R.id.like_layout).isSelected() || MediaManager.isPlaying());
        }
    }

    @Test
    public void aUserWithoutReviewsSeesTheEmptyView() throws Exception {
        // This user has no reviews, so the data view is hidden and the empty view is shown.
        MainActivity main = openReviews("13700001101");
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.data_view).getVisibility());
    }
}
