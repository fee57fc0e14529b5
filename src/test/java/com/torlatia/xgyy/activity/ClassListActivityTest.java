/*
 * Drives the home screen's course grid into ClassListActivity under Robolectric and answers the
 * system permission request by hand. openHome signs in, builds MainActivity and waits for the
 * first course card to be bound. tapAndAnswer then acts as the permission screen: it grants the
 * chosen names in the application shadow and feeds the names and results back through
 * receiveResult. The first test follows the fully granted path into a lesson preview. The second
 * checks the refused-once path and then the refused-for-good path, which ends on the settings
 * page.
 */
package com.torlatia.xgyy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A course card asks for the permissions, then ClassListActivity shows the course and its lessons. */
@RunWith(RobolectricTestRunner.class)
public class ClassListActivityTest {

    /**
     * Granted on its own in the refusal test, which then checks that the second request leaves it
     * out.
     */
    private static final String AUDIO = "android.permission.RECORD_AUDIO";

    private static MainActivity openHome() throws Exception {
        TestSupport.signIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView courses = main.findViewById(R.id.course_list);
        // The grid fills from the server off the main thread, so the looper is pumped until
        // position 0 has a holder.
        TestSupport.waitUntil("the course grid", () -> courses.findViewHolderForAdapterPosition(0) != null);
        return main;
    }

    /**
     * Throws NullPointerException if the position has no bound holder yet, so callers wait for the
     * grid first.
     */
    private static View card(MainActivity main, int position) {
        return ((RecyclerView) main.findViewById(R.id.course_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the card and answers the system's permission screen: granted only those named. */
    private static String[] tapAndAnswer(MainActivity main, View card, String... granted) {
        card.performClick();
        // Runs the click's posted work so the permission request has been made before the started
        // intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. If the tap asked for nothing, ask is null and the next line
        // throws.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // What the app actually requested, which is fewer than four when some permissions are
        // already held.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            boolean yes = Arrays.asList(granted).contains(asked[i]);
            results[i] = yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (yes) {
                // Granting in the shadow is what the app's later permission checks see. The
                // results array only reaches the callback.
                shadowOf(main.getApplication()).grantPermissions(asked[i]);
            }
        }
        // These extras carry the names and results, index for index, which the activity's
        // permission callback reads.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivering the answer as the result of the ask intent routes it to the activity's
        // permission callback.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return asked;
    }

    @Test
    public void aCourseCardOpensTheCourseAndALessonOpensItsPreview() throws Exception {
        MainActivity main = openHome();
        View card = card(main, 0);
        // Read from the card so the course header's learner count can be compared with it without
        // fixing a number.
        String readNum = ((TextView) card.findViewById(R.id.read_num)).getText().toString();
        tapAndAnswer(main, card, AUDIO, "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        ClassListActivity course = TestSupport.next(main, ClassListActivity.class);
        RecyclerView lessons = course.findViewById(R.id.class_list_view);
        // Waiting for position 1 means both lesson rows used below are bound.
        TestSupport.waitUntil("the lessons", () -> lessons.findViewHolderForAdapterPosition(1) != null);
        assertEquals("问候与介绍", ((TextView) course.findViewById(R.id.class_name)).getText().toString());
        assertEquals("难度：1", ((TextView) course.findViewById(R.id.level)).getText().toString());
        assertEquals(readNum + "人学过", ((TextView) course.findViewById(R.id.learn_num)).getText().toString());
        assertEquals("合作方：英语角俱乐部", ((TextView) course.findViewById(R.id.cooperator)).getText().toString());
        View studied = lessons.findViewHolderForAdapterPosition(0).itemView;
        View fresh = lessons.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("初次见面", ((TextView) studied.findViewById(R.id.class_name)).getText().toString());
        assertEquals(View.VISIBLE, studied.findViewById(R.id.study_state).getVisibility());
        assertEquals("介绍朋友", ((TextView) fresh.findViewById(R.id.class_name)).getText().toString());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.state_img).getVisibility());

        // A lesson the user has not studied opens its preview without the collect button.
        fresh.findViewById(R.id.class_item_view).performClick();
        // Taking this intent pops it, so the next call returns the studied lesson's intent
        // instead.
        Intent unlearned = shadowOf(course).getNextStartedActivity();
        // The default of true makes the assertion fail if the learned flag is missing.
        assertFalse(unlearned.getBooleanExtra(DialogActivity.EXTRA_HASE_LEARRNED, true));

        studied.findViewById(R.id.class_item_view).performClick();
        DialogActivity preview = TestSupport.next(course, DialogActivity.class);
        assertEquals("L01", preview.getIntent().getStringExtra(DialogActivity.EXTRA_LESSNO));
        assertEquals("L01-1", preview.getIntent().getStringExtra(DialogActivity.EXTRA_ITEMNO));
        assertEquals("英语角俱乐部", preview.getIntent().getStringExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR));
        // next_text is visible because the studied lesson was opened as learned.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.next_text).getVisibility());
    }

    @Test
    public void refusedPermissionsKeepTheCourseClosed() throws Exception {
        MainActivity main = openHome();
        View card = card(main, 0);

        // Refused once (the system would ask again): the toast tells why, nothing opens.
        for (String p : new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}) {
            // Rationale true after a denial means the system would ask again, so the app only
            // toasts.
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        // Only AUDIO is granted; camera and both storage permissions are denied.
        tapAndAnswer(main, card, AUDIO);
        assertEquals("学习需要获取录音、存储等权限！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Neither a new screen nor the settings dialog may appear on a temporary refusal.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Refused for good: the next tap asks only for what is missing, then offers the settings page.
        for (String p : new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}) {
            // Rationale false after a denial is how Android reports a permanent refusal.
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        }
        // No names are given, so every permission asked for is denied this time.
        String[] asked = tapAndAnswer(main, card);
        // Three, not four: AUDIO was granted in the shadow on the first tap, so the app asks only
        // for what is still missing.
        assertEquals(3, asked.length);
        assertFalse(Arrays.asList(asked).contains(AUDIO));
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button leads to the system settings page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent opens this app's own details page, addressed by a package: URI.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
