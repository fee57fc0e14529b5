/*
 * Starts ApiStubServer on port 18080, builds SplashActivity through Robolectric's full
 * create-start-resume setup, then prints the screen's text followed by the latest dialog's text
 * when one is still showing. The server must be running first so the requests the activity makes
 * during setup get answers. print walks the view tree depth-first, printing each non-empty
 * TextView with two more spaces per level. It skips any view that is not VISIBLE, together with
 * everything inside it.
 */
package com.torlatia.xgyy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlatia.xgyy.activity.SplashActivity;
import com.torlatia.xgyy.stub.ApiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a start: runs the API stand-in server, launches the manifest's launcher activity under
 * Robolectric and prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ApiStubServer.start(18080);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName());
        print(splash.getWindow().getDecorView(), "");
        // getLatestDialog is null when no dialog was ever shown, and a dialog already dismissed is
        // left out by the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
