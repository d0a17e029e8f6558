/*
 * Runs the single Robolectric test in Launch from a plain main method and exits with 0 or 1 by its
 * outcome. Launch resolves the manifest's launcher intent and starts MainActivity through
 * MainActivityTest.startAndAwaitCheck. It then waits another 279 ms, the delay MainActivityTest
 * allows before the update dialog appears. Finally it prints the class, geoStatus and every
 * visible text, using print to walk the window's view tree and then any dialog still showing.
 */
package com.rentarix.super_car_mods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, as a device launches it (the manifest's launcher
 * intent), lets the start-up check answer and prints what the screen shows.
 */
public class AppStart {

    public static void main(String[] args) {
        // Request.aClass keeps the @RunWith runner declared on Launch, so the test gets
        // Robolectric's Android environment and is not run as a plain JUnit class.
        Result result = new JUnitCore().run(Request.aClass(Launch.class));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main thread does not end by itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so a hidden
        // layout prints nothing below it.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass qualifies, so buttons print too, labelled by their simple class
        // name; views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first in child order, so the output follows the layout from top to
            // bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            MainActivity activity = MainActivityTest.startAndAwaitCheck(launcher);
            // idleFor advances the looper's clock by 279 ms and runs whatever it posted for that
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(279));

            System.out.println(launcher.getComponent().getClassName() + " (status " + activity.geoStatus + ")");
            print(activity.getWindow().getDecorView());
            // The latest dialog may already be dismissed, which is why isShowing is checked before
            // printing it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
    }
}
