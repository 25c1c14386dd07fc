package com.almelix.myroundpro.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almelix.myroundpro.android.mvp.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README), not a test of a job: starts the stand-in server on 127.0.0.1
 * (port from -Dmrp.server.port, else any free one), points the app's server settings at it,
 * signs the demo user in first with -Dstart.signedIn=true,
 * creates the manifest's launcher activity under Robolectric from MrpApplication, follows the
 * screens it opens and prints the texts each one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        StandInBackend backend = new StandInBackend(Integer.getInteger("mrp.server.port", 0));
        try {
            System.out.println("stand-in server: " + backend.baseUrl);
            if (Boolean.getBoolean("start.signedIn")) {
                backend.signInDemo();
            }

            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int screens = 0; activity != null && screens < 5; screens++) {
                ShadowLooper.idleMainLooper();
                System.out.println("== screen: " + activity.getClass().getSimpleName());
                printTexts(activity.getWindow().getDecorView());
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    System.out.println("== opens another app: " + next.getAction());
                    next = null;
                }
                activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
