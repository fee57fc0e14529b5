/*
 * Tests DialogActivity, the preview of lesson L01-1, against ApiStubServer. registerLines fetches
 * the lesson's lines from the server and registers one recording per line with ShadowMediaPlayer.
 * Each recording carries an event at 500 ms that adds the line index and the animated row to the
 * static heard list. That event reads the static shown field, which open sets only after the four
 * lines have arrived. Tests advance the main looper's clock to drive playback, then compare heard,
 * in order, with the expected notes.
 */
package com.torlatia.xgyy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;
import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.network.BaseListObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;
import com.torlatia.xgyy.utils.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The lesson preview, its playback, refresh, collect and the way into step one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough to lay out every line, so each row's mark can be seen
public class DialogActivityTest {

    /** "line:row" for each line heard, with the row marked as playing while it is heard. */
    private static final List<String> heard = new ArrayList<>();
    /**
     * The activity the media events inspect while playback runs. open sets it, so every playback
     * must come after open.
     */
    private static DialogActivity shown;

    /**
     * Registers each line's tutorial audio as the device's decoder would know it: line i lasts i+1
     * seconds, and half a second in, the test notes the line and the row marked as playing. Only
     * the recording a line should play is known, so playing another one fails.
     */
    private static void registerLines() throws Exception {
        // heard is static and would keep notes from an earlier test, so it is emptied before new
        // lines are registered.
        heard.clear();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(TestSupport.BASE + "less/getitemdialogbyno")
                .post(new FormBody.Builder().add("lessNo", "L01").add("itemNo", "L01-1").build()).build()).execute()) {
            int i = 0;
            for (JsonElement e : new Gson().fromJson(response.body().string(), JsonObject.class).getAsJsonArray("data")) {
                JsonObject line = e.getAsJsonObject();
                // Role "teacher" picks teacherRecord; any other role picks teacherRecord2.
                String url = line.get("teacher".equals(line.get("role").getAsString()) ? "teacherRecord" : "teacherRecord2").getAsString();
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((i + 1) * 1000, 0);
                // index is copied for the lambda, which runs later during playback, while i++
                // moves on to the next line.
                final int index = i++;
                info.scheduleEventAtOffset(500, (player, shadow) -> {
                    // The shadow may run an event twice at its offset: note each hearing once.
                    String note = index + ":" + playing(shown);
                    if (heard.isEmpty() || !heard.get(heard.size() - 1).equals(note)) {
                        heard.add(note);
                    }
                });
                // Keyed by the exact URL string, so the player is only matched when the app sets
                // this same string as its source.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
            }
        }
    }

    /** Opens the preview of L01-1 as ClassListAdapter or the mine tab's lists send it. */
    private static DialogActivity open(String phone, boolean learned) throws Exception {
        // Started before registerLines, which posts to the server directly.
        TestSupport.server();
        registerLines();
        TestSupport.signIn(phone);
        // The extras match those a lesson list sends; learned decides whether next_text shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra(DialogActivity.EXTRA_LESSNO, "L01")
                .putExtra(DialogActivity.EXTRA_ITEMNO, "L01-1")
                .putExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR, "英语角俱乐部")
                .putExtra(DialogActivity.EXTRA_LIST_ITEM, "[]")
                .putExtra(DialogActivity.EXTRA_HASE_LEARRNED, learned);
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        RecyclerView list = dialog.findViewById(R.id.dialog_list_view);
        // Four is the number of lines L01-1 has on the server. shown is only set once they are in
        // the list.
        TestSupport.waitUntil("the lines", () -> list.getAdapter().getItemCount() == 4);
        shown = dialog;
        return dialog;
    }

    private static View row(DialogActivity dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.dialog_list_view);
        // Scrolling first makes sure the row gets a bound holder, and idling lets that layout pass
        // run.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose voice icon runs the playing animation, or -1. */
    private static int playing(DialogActivity dialog) {
        RecyclerView list = dialog.findViewById(R.id.dialog_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.left_voice).getBackground() instanceof AnimationDrawable
                    || row.findViewById(R.id.right_voice).getBackground() instanceof AnimationDrawable) {
                // Returns the adapter position, not the child index, so rows scrolled out of view
                // do not shift the number.
                return list.getChildAdapterPosition(row);
            }
        }
        return -1;
    }

    private static void advance(long ms) {
        // Advancing the main looper's clock also runs ShadowMediaPlayer's scheduled events and
        // completions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void thePreviewShowsTheLinesAndPlaysThemAllInOrder() throws Exception {
        DialogActivity dialog = open("13800138000", false);
        assertEquals("课文预习", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        // Not learned, so the collect button stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.next_text).getVisibility());
        View teacher = row(dialog, 0);
        assertEquals("Hello! My name is Emma. What's your name?", ((TextView) teacher.findViewById(R.id.english)).getText().toString());
        assertEquals("你好！我叫艾玛。你叫什么名字？", ((TextView) teacher.findViewById(R.id.chinese)).getText().toString());
        assertEquals("1m''", ((TextView) teacher.findViewById(R.id.senconds)).getText().toString());
        View student = row(dialog, 1);
        // Row 1 is a student line, so its content sits in the right-hand layout.
        assertEquals(View.VISIBLE, student.findViewById(R.id.right_layout).getVisibility());
        assertEquals("Hi, Emma. I'm Tom. Nice to meet you.", ((TextView) student.findViewById(R.id.student_english)).getText().toString());
        assertEquals("2m''", ((TextView) student.findViewById(R.id.student_senconds)).getText().toString());

        dialog.findViewById(R.id.show_play).performClick();
        // Fifteen seconds covers the ten seconds of all four lines plus any gap the activity
        // leaves between them.
        advance(15000);
        assertEquals(Arrays.asList("0:0", "1:1", "2:2", "3:3"), heard);
        // -1 shows the animation stopped after the last line.
        assertEquals(-1, playing(dialog));
    }

    @Test
    public void oneLinePlaysAloneAndAPullReloadsTheLines() throws Exception {
        DialogActivity dialog = open("13800138000", false);
        row(dialog, 1).findViewById(R.id.right_voice_item).performClick();
        advance(5000);
        assertEquals(Arrays.asList("1:1"), heard);
        assertEquals(-1, playing(dialog));

        // Scrolls back to the top so the pull starts at the head of the list, where the refresh
        // layout takes the drag.
        row(dialog, 0);
        SwipeRefreshLayout refresh = dialog.findViewById(R.id.dialog_list_refresview);
        TestSupport.pull(refresh);
        // isRefreshing clears when the reload ends.
        TestSupport.waitUntil("the reload", () -> !refresh.isRefreshing());
        // Still four, not eight, so the reload replaced the lines rather than adding to them.
        assertEquals(4, ((RecyclerView) dialog.findViewById(R.id.dialog_list_view)).getAdapter().getItemCount());
    }

    @Test
    public void aLearnedLessonIsCollectedAndStudyStartsStepOne() throws Exception {
        // A phone no other test in this class signs in with.
        DialogActivity dialog = open("13700000801", true);
        TextView collect = dialog.findViewById(R.id.next_text);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        // The collect request is asynchronous, so the looper is pumped until its success toast
        // appears.
        TestSupport.waitUntil("the collect", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Reads the token saved by signIn so the server can be asked directly.
        LoginResult user = new Gson().fromJson(SPUtils.getInstance(dialog).getString("SP_USER_INFO"), LoginResult.class);
        List<CommentEntity> collected = new ArrayList<>();
        // Queries the collection outside the activity to prove the server stored the lesson.
        NetTask.getMyCollectList("bearer " + user.getToken(), "1", new ResultCallback<BaseListObject<CommentEntity>>() {
            @Override
            public void returnResult(BaseListObject<CommentEntity> result) {
                collected.addAll(result.getData());
            }

            // Left empty, so a failed query shows up as the wait below timing out.
            @Override
            public void returnError(String message) {
            }
        });
        TestSupport.waitUntil("the collection", () -> !collected.isEmpty());
        assertEquals("L01-1", collected.get(0).getItemNo());

        dialog.findViewById(R.id.start_study).performClick();
        // The preview finishes as it hands over to step one.
        assertTrue(dialog.isFinishing());
        DialogLearnStepOneActivity step = TestSupport.next(dialog, DialogLearnStepOneActivity.class);
        assertEquals("L01", step.getIntent().getStringExtra(DialogLearnStepOneActivity.EXTRA_LESSNO));
        assertEquals("L01-1", step.getIntent().getStringExtra(DialogLearnStepOneActivity.EXTRA_ITEMNO));
        assertEquals("英语角俱乐部", step.getIntent().getStringExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR));
    }

    @Test
    public void collectingWithARejectedTokenShowsWhyAndOpensLogin() throws Exception {
        // Signs in first so a saved user exists, then spoils its token so the server refuses the
        // collect.
        TestSupport.signIn("13800138000");
        TestSupport.spoilToken();
        // Learned is true so the collect button shows; no cooperator or list extra is needed on
        // this path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra(DialogActivity.EXTRA_LESSNO, "L01")
                .putExtra(DialogActivity.EXTRA_ITEMNO, "L01-1")
                .putExtra(DialogActivity.EXTRA_HASE_LEARRNED, true);
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();

        dialog.findViewById(R.id.next_text).performClick();
        // Waits for any toast and then compares its text, so a different message fails on the
        // comparison instead of timing out.
        TestSupport.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("失效token，请重新登录", ShadowToast.getTextOfLatestToast());
        // Fails unless the refusal started LoginActivity.
        TestSupport.next(dialog, LoginActivity.class);
    }
}
