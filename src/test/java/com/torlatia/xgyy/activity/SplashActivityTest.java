/*
 * Robolectric tests drive SplashActivity's first-launch flow: the notice dialog, the IS_FIRST_IN
 * flag kept in SPUtils, the runtime permission request, and a delayed start of LoginActivity, or
 * MainActivity when a user is saved. The main looper is advanced by hand with idle and idleFor, so
 * the delayed start happens only when a test releases it. Robolectric does not answer permission
 * requests itself. The tests therefore set the grants on the shadow and call
 * onRequestPermissionsResult directly with matching results.
 */
package com.torlatia.xgyy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;
import com.torlatia.xgyy.utils.SPUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The privacy notice on first launch, then permissions and the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Granting all four up front gives a launch in which the splash has nothing left to ask for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void acceptingTheNoticeAsksForPermissionsThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The notice was shown during setup(), so the latest dialog is the notice.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        notice.findViewById(R.id.dialog_succeed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        // Accepting stores IS_FIRST_IN as true; the other tests set the flag to true to skip the
        // notice.
        assertTrue(SPUtils.getInstance(splash).getBoolean("IS_FIRST_IN"));

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        // Robolectric records a permission request as a started intent with this action; reading
        // it here consumes it, so the later getNextStartedActivity returns the real next screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Every answer is set to granted so it agrees with the grants given to the shadow on the
        // next line.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(splash).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();
        // The next screen is not started as soon as the answer arrives; it waits for the splash
        // delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // After 2 seconds the splash opens LoginActivity, because no user is saved in this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningTheNoticeClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Declining leaves the flag unset, so the notice appears again on the next launch.
        assertFalse(SPUtils.getInstance(splash).getBoolean("IS_FIRST_IN"));
    }

    @Test
    public void aSavedUserGoesStraightToTheMainScreen() throws Exception {
        // A saved user, an accepted notice and granted permissions leave only the delayed start,
        // which must target MainActivity.
        TestSupport.signIn("13800138000");
        SPUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setBoolean("IS_FIRST_IN", true);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPartialGrantOrAResumeAfterTheAnswerOpensTheNextScreenOnce() {
        // With the notice already accepted, setup() goes straight to the permission request.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).setBoolean("IS_FIRST_IN", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] answers = new int[request.requestedPermissions.length];
        // A new int array is all zero, which equals PERMISSION_GRANTED, so only the first
        // permission is refused; the shadow grants the others to match.
        answers[0] = PackageManager.PERMISSION_DENIED;
        for (int i = 1; i < answers.length; i++) {
            shadowOf(splash).grantPermissions(request.requestedPermissions[i]);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
        // A refusal must not stop navigation, and the answer must start exactly one screen.
        assertEquals(1, screensStarted(splash));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // A second instance with every permission held checks that a pause and resume does not
        // start the next screen again.
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        again.pause().resume();
        assertEquals(1, screensStarted(again.get()));
    }

    /** Waits out the splash and counts the screens it started, permission prompts aside. */
    private static int screensStarted(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int started = 0;
        // This loop drains the whole started-intent queue and counts only intents with a
        // component, so action-only permission-request intents are not counted.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                started++;
            }
        }
        return started;
    }
}
