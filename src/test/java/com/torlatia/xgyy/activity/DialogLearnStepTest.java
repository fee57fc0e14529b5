/*
 * Walks the three study steps of lessons L01-1 and L01-2 end to end, through ClassListActivity and
 * the preview, against ApiStubServer and Robolectric's media and looper shadows. registerLines
 * fills tutorials and registers both recordings of every line as one-second clips. record presses
 * the record button, writes bytes into the recorder's new file in the cache record folder and
 * registers that file too, so play() can let any clip run out. playing reads MediaManager's static
 * player to tell which recording is audible, and rows counts the lines revealed so far. Step-three
 * controllers are kept in stepThrees so @After can destroy them and release the shared player.
 */
package com.torlatia.xgyy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;
import com.torlatia.xgyy.adapter.DialogListAdapter;
import com.torlatia.xgyy.adapter.StepThreeAdapter;
import com.torlatia.xgyy.adapter.StepTwoAdapter;
import com.torlatia.xgyy.entity.DialogEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.utils.MediaManager;
import com.torlatia.xgyy.views.WinnerDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The three study steps, from a lesson's "start study". */
@RunWith(RobolectricTestRunner.class)
public class DialogLearnStepTest {
    /**
     * Extra keys are written out as prefix plus name, so one helper can check every step's intent.
     */
    private static final String ONE = "com.torlatia.xgyy.activity.DialogLearnStepOneActivity.";
    private static final String TWO = "com.torlatia.xgyy.activity.DialogLearnStepTwoActivity.";
    private static final String THREE = "com.torlatia.xgyy.activity.DialogLearnStepThreeActivity.";
    /**
     * The cooperator key under ClassListActivity's prefix, which every step passes on.
     */
    private static final String COOPERATOR = "com.torlatia.xgyy.activity.ClassListActivity.EXTRA_COURSE_COOPERATOR";

    /** The lesson's tutorial recordings (teacherRecord), line by line. */
    private List<String> tutorials;
    /**
     * Controllers torn down after each test. The no-lines test adds every screen it builds here as
     * well.
     */
    private final List<ActivityController<?>> stepThrees = new ArrayList<>();

    @After
    public void stopUploadThreads() {
        for (ActivityController<?> controller : stepThrees) {
            // Runs the activity's teardown in lifecycle order, as a device would when leaving the
            // screen.
            controller.pause().stop().destroy();
        }
        // MediaManager's player is static and would otherwise still be set, or playing, in the
        // next test's playing().
        MediaManager.release();
    }

    @Test
    public void stepOneRevealsLinesPlaysTheTeacherAndWaitsForTheUsersTakes() throws Exception {
        DialogLearnStepOneActivity one = openStepOne("13709090901", 0);
        assertEquals("L01-1", one.getIntent().getStringExtra(ONE + "EXTRA_ITEMNO"));
        assertEquals(src(tutorials.get(0)), playing());
        play();
        assertEquals(2, rows(one));
        // When the teacher's line ends, the student line appears and nothing plays while the app
        // waits for a take.
        assertNull(playing());
        assertEquals(View.VISIBLE, one.findViewById(R.id.start_record).getVisibility());
        String take = record(one);
        // A new take plays back straight after recording.
        assertEquals(src(take), playing());
        play();
        assertEquals(3, rows(one));
        assertEquals(src(tutorials.get(2)), playing());
        play();
        assertEquals(4, rows(one));
        record(one);
        play();
        // After the last take all four lines show, the record button hides and the way on appears.
        assertEquals(View.GONE, one.findViewById(R.id.start_record).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.next_step_layout).getVisibility());

        popup(one, 1, 0);
        assertEquals(src(tutorials.get(1)), playing());
        // Item 2 plays the user's own take of the line.
        popup(one, 1, 2);
        assertEquals(src(take), playing());
        popup(one, 1, 1);
        assertEquals(View.VISIBLE, one.findViewById(R.id.start_record).getVisibility());
        // The record button returns with its idle label even though every line is already shown.
        assertEquals("长按开始录音", label());
        String again = record(one);
        play();
        assertEquals(4, rows(one));
        assertEquals(View.VISIBLE, one.findViewById(R.id.next_step_layout).getVisibility());
        popup(one, 1, 2);
        // The take heard now is the new file, not the first one.
        assertEquals(src(again), playing());

        one.findViewById(R.id.next_step).performClick();
        assertTrue(one.isFinishing());
        DialogLearnStepTwoActivity two = TestSupport.next(one, DialogLearnStepTwoActivity.class);
        // Item L01-1 and role 1 travel on to step two with the lesson list.
        assertCarried(two.getIntent(), TWO, "L01-1", 1);
    }

    @Test
    public void swappingRolesRestartsAndTheRoleGoesOnToStepsTwoAndThree() throws Exception {
        DialogLearnStepOneActivity one = openStepOne("13709090902", 0);
        play();
        assertEquals(2, rows(one));
        one.findViewById(R.id.icon_right).performClick();
        assertEquals(1, rows(one));
        assertNull(playing());
        String take = record(one);
        assertEquals(src(take), playing());
        play();
        assertEquals(src(tutorials.get(1)), playing());
        play();
        assertEquals(3, rows(one));
        assertNull(playing());

        // next_text moves to step two without finishing step one's lines.
        one.findViewById(R.id.next_text).performClick();
        DialogLearnStepTwoActivity two = TestSupport.next(one, DialogLearnStepTwoActivity.class);
        // The swapped role 2 is the one carried on.
        assertCarried(two.getIntent(), TWO, "L01-1", 2);
        TestSupport.waitUntil("step two's first line", () -> rows(two) == 1);
        // In role 2, step two's first line is the user's, so nothing plays.
        assertNull(playing());
        two.findViewById(R.id.next_text).performClick();
        // The intent is only checked here; step three is not built.
        assertCarried(shadowOf(two).getNextStartedActivity(), THREE, "L01-1", 2);
    }

    @Test
    public void tooShortOrCancelledPressesDropTheTake() throws Exception {
        DialogLearnStepOneActivity one = openStepOne("13709090903", 0);
        play();
        File dir = new File(one.getCacheDir(), "record");
        // Counts the files already present so only new ones can make a difference.
        int takes = dir.exists() ? dir.list().length : 0;
        View button = one.findViewById(R.id.start_record);
        touch(button, MotionEvent.ACTION_DOWN, 10);
        idle(300);
        touch(button, MotionEvent.ACTION_UP, 10);
        // A 300 ms hold is too short, and the recorder dialog's label says so.
        assertEquals("录音时间过短", label());
        touch(button, MotionEvent.ACTION_DOWN, 10);
        idle(1000);
        // Sliding to y = -1000 moves the finger far above the button, which cancels the take when
        // it is released.
        touch(button, MotionEvent.ACTION_MOVE, -1000);
        touch(button, MotionEvent.ACTION_UP, -1000);
        idle(1000);
        assertEquals(2, rows(one));
        assertNull(playing());
        // Neither press added a line, started playback or left a file behind.
        assertEquals(takes, dir.list().length);
    }

    @Test
    public void stepThreeUploadsTheTakesThenTheDialogueAndTheWinnerDialogLeadsOn() throws Exception {
        // Row 0 is L01-1 in role 1.
        DialogLearnStepThreeActivity three = openStepThree("13709090904", 0);
        speakAllLines(three);
        // Counted now so the check after completing shows that no toast was added.
        int toasts = ShadowToast.shownToastCount();
        three.findViewById(R.id.complete_learn).performClick();
        // A second tap while the first take is still going up starts nothing more.
        idle(0);
        // idle(0) runs the click's posted work, and the sleep gives the upload thread time to
        // start before the second tap.
        Thread.sleep(300);
        three.findViewById(R.id.complete_learn).performClick();
        WinnerDialog winner = awaitWinner();
        // About a second more of pumping and sleeping, so a second upload or dialog would have
        // time to appear before counting.
        for (int i = 0; i < 20; i++) {
            idle(0);
            Thread.sleep(50);
        }
        // Exactly one winner dialog among every dialog shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WinnerDialog).count());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Two takes, one for each student line of the four.
        assertTrue(text(winner, R.id.success_text).contains("你录了2句"));
        // L01-1 is the first lesson in the list, so there is no previous lesson to go to.
        assertFalse(winner.findViewById(R.id.pre_class).isEnabled());
        winner.findViewById(R.id.next_class).performClick();
        Intent next = shadowOf(three).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L01-2", next.getStringExtra(DialogActivity.EXTRA_ITEMNO));
        // The next lesson is L01-2, and the list passed along still includes L01-1.
        assertTrue(next.getStringExtra(DialogActivity.EXTRA_LIST_ITEM).contains("L01-1"));
        // RESULT_OK and finishing tell the caller the lesson was completed.
        assertEquals(Activity.RESULT_OK, shadowOf(three).getResultCode());
        assertTrue(three.isFinishing());
    }

    @Test
    public void afterASwapInStepThreeTheWinnerDialogStudiesAgainSwapsOrGoesBack() throws Exception {
        // Row 1 is L01-2, the last lesson, so next_class is disabled below.
        DialogLearnStepThreeActivity three = openStepThree("13709090905", 1);
        three.findViewById(R.id.icon_right).performClick();
        // The swap still takes effect, since study_again carries role 2 below, and it shows this
        // toast.
        assertEquals("请您先说！", ShadowToast.getTextOfLatestToast());
        speakAllLines(three);
        three.findViewById(R.id.complete_learn).performClick();
        WinnerDialog winner = awaitWinner();
        // The tutorial voices the student lines in this role; they go up with its recordings.
        assertTrue(text(winner, R.id.success_text).contains("4句对话中4句有录音，你录了2句"));
        assertFalse(winner.findViewById(R.id.next_class).isEnabled());
        // Each button starts its screen; under the test host the dialog stays to be tapped again.
        winner.findViewById(R.id.study_again).performClick();
        // study_again keeps role 2 for L01-2.
        assertCarried(shadowOf(three).getNextStartedActivity(), ONE, "L01-2", 2);
        winner.findViewById(R.id.exchange_role).performClick();
        // exchange_role restarts step one with the other role.
        assertCarried(shadowOf(three).getNextStartedActivity(), ONE, "L01-2", 1);
        winner.findViewById(R.id.pre_class).performClick();
        // pre_class opens the preview of the earlier lesson.
        assertEquals("L01-1", shadowOf(three).getNextStartedActivity().getStringExtra(DialogActivity.EXTRA_ITEMNO));
    }

    @Test
    public void completingWithoutALessonListOrWithARejectedTokenShowsNoWinner() throws Exception {
        LoginResult user = TestSupport.signIn("13709090906");
        registerLines("L01-1");
        // Only lesson and item extras, with no lesson list, cooperator or role.
        Intent fromReview = new Intent(RuntimeEnvironment.getApplication(), DialogLearnStepThreeActivity.class)
                .putExtra(THREE + "EXTRA_LESSNO", "L01").putExtra(THREE + "EXTRA_ITEMNO", "L01-1");
        DialogLearnStepThreeActivity three = start(fromReview);
        speakAllLines(three);
        three.findViewById(R.id.complete_learn).performClick();
        // Without a lesson list, completing ends on a done toast instead of a winner dialog.
        TestSupport.waitUntil("the end", () -> "已完成学习！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof WinnerDialog);

        // Every later request from the saved user now carries a token the server refuses.
        TestSupport.spoilToken();
        // The same intent builds a new activity, which reads the spoiled token.
        DialogLearnStepThreeActivity rejected = start(fromReview);
        speakAllLines(rejected);
        rejected.findViewById(R.id.complete_learn).performClick();
        // String.valueOf turns a missing toast into "null", so contains can be called while
        // waiting.
        TestSupport.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("失效token"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(rejected).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof WinnerDialog);
    }

    @Test
    public void aPlayAllOrASwapStillLetsTheNextTakeLeadOnInEachStep() throws Exception {
        DialogLearnStepOneActivity one = openStepOne("13709090907", 0);
        play();
        // Play-all starts while the app is waiting for the user's first take.
        one.findViewById(R.id.show_play).performClick();
        play();
        record(one);
        play();
        assertEquals(3, rows(one));

        one.findViewById(R.id.next_text).performClick();
        DialogLearnStepTwoActivity two = TestSupport.next(one, DialogLearnStepTwoActivity.class);
        TestSupport.waitUntil("step two's first line", () -> rows(two) == 1);
        play();
        two.findViewById(R.id.show_play).performClick();
        play();
        record(two);
        play();
        // The same holds in step two after its play-all.
        assertEquals(3, rows(two));

        two.findViewById(R.id.next_text).performClick();
        // Builds step three from step two's intent.
        DialogLearnStepThreeActivity three = start(shadowOf(two).getNextStartedActivity());
        three.findViewById(R.id.show_play).performClick();
        three.findViewById(R.id.icon_right).performClick();
        // Play-all and a swap in step three still let speakAllLines reach the end of the step.
        speakAllLines(three);
    }

    @Test
    public void inTheTeacherRoleAStudentFirstLinePlaysAtOnce() throws Exception {
        TestSupport.signIn("13709090908");
        registerLines("L02-2");
        // The role goes under step two's key, the key assertCarried checks on every step's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogLearnStepOneActivity.class)
                .putExtra(ONE + "EXTRA_LESSNO", "L02").putExtra(ONE + "EXTRA_ITEMNO", "L02-2").putExtra(TWO + "EXTRA_ROLE", 2);
        DialogLearnStepOneActivity one = Robolectric.buildActivity(DialogLearnStepOneActivity.class, intent).setup().get();
        TestSupport.waitUntil("the first line", () -> rows(one) == 1);
        // In role 2 the user speaks the teacher lines, so L02-2's first line, a student line,
        // plays at once.
        assertEquals(src(tutorials.get(0)), playing());
    }

    @Test
    public void beforeTheLinesArrivePlayAllAndSwapDoNothing() throws Exception {
        TestSupport.signIn("13709090909");
        List<Class<? extends Activity>> screens = Arrays.asList(DialogActivity.class, DialogLearnStepOneActivity.class,
                DialogLearnStepTwoActivity.class, DialogLearnStepThreeActivity.class);
        // cutOff makes getDialogList fail on every screen built inside; closing it puts the real
        // service back.
        try (AutoCloseable cut = TestSupport.cutOff("getDialogList")) {
            for (Class<? extends Activity> screen : screens) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                        new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
                // Kept so @After tears these screens down too.
                stepThrees.add(controller);
                // The failure's message comes from cutOff and appears as a toast once the load has
                // failed.
                TestSupport.waitUntil("the failure", () -> "连接已断开".equals(ShadowToast.getTextOfLatestToast()));
                // The preview has no swap button, so its play-all is pressed instead.
                controller.get().findViewById(screen == DialogActivity.class ? R.id.show_play : R.id.icon_right).performClick();
                // Still no lines, and the press on an empty list throws nothing.
                assertEquals(0, rows(controller.get()));
            }
        }
        // No screen started playback.
        assertNull(playing());
    }

    @Test
    public void aReusedRowKeepsNoLongPressAndEachBubblePlaysTheRecordItShows() throws Exception {
        TestSupport.signIn("13709090910");
        // A bare Activity hosts the adapters; no lesson screen is built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        List<Integer> pressed = new ArrayList<>();
        List<String> played = new ArrayList<>();
        DialogListAdapter learn = new DialogListAdapter(host, true);
        StepTwoAdapter two = new StepTwoAdapter(host);
        StepThreeAdapter three = new StepThreeAdapter(host);
        learn.setVoiceOnLongClickListener((view, position) -> pressed.add(position));
        two.setVoiceOnLongClickListener((view, position) -> pressed.add(position));
        three.setVoiceOnLongClickListener((view, position) -> pressed.add(position));
        learn.setVoiceListener((position, path) -> played.add(path));
        // StepTwoAdapter gets no voice listener here; it only takes part in the long-press check.
        three.setVoiceListener((position, path) -> played.add(path));
        // Role 1 speaks the student lines on the right, role 2 the teacher lines on the left.
        for (int role = 1; role <= 2; role++) {
            String own = role == 1 ? "student" : "teacher";
            int bubble = role == 1 ? R.id.right_voice_item : R.id.left_voice_item;
            // Two lines of the user's own role: the first has a take, the second none.
            List<DialogEntity> lines = Arrays.asList(line(own, "take.wav"), line(own, null));
            learn.setRoleMode(role);
            learn.setDialogEntities(lines);
            two.setRoleMode(role);
            two.setDialogEntities(lines);
            three.setRoleMode(role);
            three.setDialogEntities(lines);
            for (RecyclerView.Adapter<?> adapter : Arrays.asList(learn, two, three)) {
                // One holder is bound to the line with a take and then to the one without, so a
                // long press must not reach a handler left from position 0.
                bind(adapter, parent, 0, 1).findViewById(bubble).performLongClick();
            }
        }
        // No long press fired for either role in any of the three adapters.
        assertTrue(pressed.isEmpty());

        List<DialogEntity> lines = Arrays.asList(line("teacher", "take.wav"), line("student", null));
        learn.setDialogEntities(lines);
        three.setDialogEntities(lines);
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(learn, three)) {
            bind(adapter, parent, 0).findViewById(R.id.left_voice_item).performClick();
            // Each bubble is bound on its own holder, so it plays only what its own row shows.
            bind(adapter, parent, 1).findViewById(R.id.right_voice_item).performClick();
        }
        assertEquals(Arrays.asList("take.wav", "student-1.wav", "take.wav", "student-2.wav"), played);
    }

    /** Binds a fresh holder of adapter to each position in turn, as scrolling reuses it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bind(RecyclerView.Adapter adapter, ViewGroup parent, int... positions) {
        // View type 0 is used for every holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    private static DialogEntity line(String role, String take) {
        JsonObject line = new JsonObject();
        line.addProperty("role", role);
        line.addProperty("english", "Hello.");
        // The recordings are named role-1.wav and role-2.wav, so a played path shows which field
        // was used. take fills studentRecord and may be null.
        line.addProperty("teacherRecord", role + "-1.wav");
        line.addProperty("teacherRecord2", role + "-2.wav");
        line.addProperty("studentRecord", take);
        return new Gson().fromJson(line, DialogEntity.class);
    }

    /** Signs in, opens course L01, taps lesson row, starts study and waits for step one's first line. */
    private DialogLearnStepOneActivity openStepOne(String phone, int row) throws Exception {
        TestSupport.signIn(phone);
        // Row 0 is L01-1 and any other row L01-2; only the chosen lesson's recordings are
        // registered.
        registerLines(row == 0 ? "L01-1" : "L01-2");
        Intent course = new Intent(RuntimeEnvironment.getApplication(), ClassListActivity.class)
                .putExtra(ClassListActivity.EXTRA_COURSE_ID, "L01");
        ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class, course).setup().get();
        RecyclerView lessons = classes.findViewById(R.id.class_list_view);
        // L01 has two lessons on the server, and both must be listed before a row is tapped.
        TestSupport.waitUntil("lessons", () -> lessons.getAdapter().getItemCount() == 2);
        row(lessons, row).performClick();
        DialogActivity preview = TestSupport.next(classes, DialogActivity.class);
        // The preview is not waited on; start_study goes on at once.
        preview.findViewById(R.id.start_study).performClick();
        DialogLearnStepOneActivity one = TestSupport.next(preview, DialogLearnStepOneActivity.class);
        TestSupport.waitUntil("the first line", () -> rows(one) == 1);
        return one;
    }

    private DialogLearnStepThreeActivity openStepThree(String phone, int row) throws Exception {
        DialogLearnStepOneActivity one = openStepOne(phone, row);
        // next_text skips each step's remaining lines to reach step three.
        one.findViewById(R.id.next_text).performClick();
        DialogLearnStepTwoActivity two = TestSupport.next(one, DialogLearnStepTwoActivity.class);
        TestSupport.waitUntil("step two's first line", () -> rows(two) == 1);
        two.findViewById(R.id.next_text).performClick();
        // Built through start so its controller is kept for teardown.
        return start(shadowOf(two).getNextStartedActivity());
    }

    private DialogLearnStepThreeActivity start(Intent intent) {
        ActivityController<DialogLearnStepThreeActivity> controller =
                Robolectric.buildActivity(DialogLearnStepThreeActivity.class, intent).setup();
        stepThrees.add(controller); // destroyed after the test: that ends its upload thread
        DialogLearnStepThreeActivity three = controller.get();
        TestSupport.waitUntil("step three's first line", () -> rows(three) == 1);
        return three;
    }

    /** Plays the other role's lines and records the user's until the step is done. */
    private static void speakAllLines(Activity activity) throws Exception {
        View done = activity.findViewById(R.id.next_step_layout);
        // Each round either ends a clip or records a take, so twelve rounds cover four lines with
        // margin. The loop stops as soon as the way on shows.
        for (int i = 0; i < 12 && done.getVisibility() != View.VISIBLE; i++) {
            // Something playing is a tutorial or a take's playback; otherwise the app is waiting
            // for a take.
            if (playing() != null) {
                play();
            } else {
                record(activity);
            }
        }
        assertEquals(View.VISIBLE, done.getVisibility());
    }

    /** Registers the lesson's line recordings with the media shadow, as the server lists them. */
    private void registerLines(String itemNo) throws Exception {
        Request request = new Request.Builder().url(TestSupport.BASE + "less/getitemdialogbyno")
                .post(new FormBody.Builder().add("lessNo", itemNo.substring(0, 3)).add("itemNo", itemNo).build()).build();
        tutorials = new ArrayList<>();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            for (JsonElement line : reply.getAsJsonArray("data")) {
                // Each line's teacherRecord is kept in order so tests can index tutorials by line.
                tutorials.add(line.getAsJsonObject().get("teacherRecord").getAsString());
                addMedia(tutorials.get(tutorials.size() - 1));
                // Both recordings of each line are registered, each as a one-second clip.
                addMedia(line.getAsJsonObject().get("teacherRecord2").getAsString());
            }
        }
    }

    /** Press and hold the record button for 0.7 s; the test stands in for the microphone. */
    private static String record(Activity activity) throws Exception {
        View button = activity.findViewById(R.id.start_record);
        File dir = new File(activity.getCacheDir(), "record");
        // Files listed before the press, so the new one can be told apart.
        List<String> before = Arrays.asList(dir.exists() ? dir.list() : new String[0]);
        touch(button, MotionEvent.ACTION_DOWN, 10);
        File take = null;
        // The press has already made the app create its output file here. listFiles would be null
        // if the folder did not exist.
        for (File file : dir.listFiles()) {
            if (!before.contains(file.getName())) {
                take = file;
            }
        }
        assertNotNull("the recorder's output file", take);
        // 256 bytes give the take a non-empty file.
        Files.write(take.toPath(), new byte[256]);
        // Registered before release so the playback that follows at once runs as a one-second
        // clip.
        addMedia(take.getAbsolutePath());
        // A 700 ms hold is long enough, where the 300 ms hold in the too-short test is not.
        idle(700);
        touch(button, MotionEvent.ACTION_UP, 10);
        // Runs the work the release posted, which starts the take's playback.
        idle(0);
        return take.getAbsolutePath();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and x is fixed at 10; only y varies, and a large
        // negative y puts the finger above the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** Long-presses the user's take on row position and taps popup item (0 tutorial, 1 re-record, 2 take). */
    private static void popup(Activity activity, int position, int item) {
        // right_voice_item is the user's bubble in role 1, and position 1 is the first student
        // line.
        row(activity.findViewById(R.id.dialog_list_view), position).findViewById(R.id.right_voice_item).performLongClick();
        // The popup's content is a LinearLayout whose children are its items in order.
        LinearLayout items = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        items.getChildAt(item).performClick();
        idle(0);
    }

    private static View row(RecyclerView list, int position) {
        // Measured and laid out by hand at 720 by 4000 so every line gets a bound holder without a
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity) {
        // Counts revealed lines, since the step adapters grow one line at a time.
        return ((RecyclerView) activity.findViewById(R.id.dialog_list_view)).getAdapter().getItemCount();
    }

    private static WinnerDialog awaitWinner() {
        // isShowing is checked as well, since a dialog dismissed earlier can still be the latest
        // one.
        TestSupport.waitUntil("the winner dialog", () -> ShadowDialog.getLatestDialog() instanceof WinnerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (WinnerDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertCarried(Intent intent, String prefix, String itemNo, int role) {
        assertEquals("L01", intent.getStringExtra(prefix + "EXTRA_LESSNO"));
        assertEquals(itemNo, intent.getStringExtra(prefix + "EXTRA_ITEMNO"));
        // Every step's intent carries a lesson list that holds L01-2.
        assertTrue(intent.getStringExtra(prefix + "EXTRA_LIST_ITEM").contains("L01-2"));
        // The role is read under step two's key in every step, and is 0 when absent.
        assertEquals(role, intent.getIntExtra(TWO + "EXTRA_ROLE", 0));
        assertEquals("英语角俱乐部", intent.getStringExtra(COOPERATOR));
    }

    private static String label() {
        // While the record button is in use, the latest dialog is the recorder dialog.
        return text(ShadowDialog.getLatestDialog(), R.id.recorder_dialog_label);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** What the app's one player is playing, or null. */
    private static DataSource playing() {
        // Read by reflection from MediaManager's static field; null before the first playback or
        // after release.
        MediaPlayer player = ReflectionHelpers.getStaticField(MediaManager.class, "mMediaPlayer");
        // A player that is set but not playing also gives null.
        return player != null && player.isPlaying() ? shadowOf(player).getDataSource() : null;
    }

    private static DataSource src(String path) {
        return DataSource.toDataSource(path);
    }

    private static void addMedia(String path) {
        // Every registered clip lasts 1000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(src(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Lets the clip playing now (1 s) run to its end. */
    private static void play() {
        // Clips last 1000 ms, and the extra 100 ms lets the completion and whatever it starts next
        // run.
        idle(1100);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
