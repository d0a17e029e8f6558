/*
 * Drives MainActivity under Robolectric and asserts what it shows, starts and records. Tests that
 * need an answer write the reply lines into a temporary folder and start StatusServer on the port
 * of R.string.h1kneq61srewc. startAndAwaitCheck then pumps the main looper until geoStatus is set.
 * Results are read from StartAppAd's counters, StartAppSDK.lastConsent and the gidipir_dlgwasshown
 * preference. Because the counters and lastConsent are static, each test resets them first and
 * frees the server's port after.
 */
package com.rentarix.super_car_mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import statusserver.StatusServer;

/**
 * MainActivity: start-up check, consent, store link, navigation and back key, with the status
 * stand-in serving lines each test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each test gets a fresh empty folder that is deleted afterwards, so one test's reply file
     * never answers another.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by serve or by a test that builds its own server; it stays null when a test serves
     * nothing, which stopServer allows for.
     */
    HttpServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetAdSdk() {
        // These fields are static and would otherwise carry counts and answers over from earlier
        // tests in the same JVM. A null lastConsent means no answer was handed over.
        StartAppSDK.lastConsent = null;
        StartAppAd.splashesShown = 0;
        StartAppAd.backPresses = 0;
    }

    @After
    public void stopServer() {
        // stop(0) releases the port at once, which matters because the next test binds the same
        // port again.
        if (server != null) server.stop(0);
    }

    void serve(String lines) throws Exception {
        // The file is named by R.string.T0nkn2hurgvavjn. StatusServer answers a request only when
        // its i= value equals a file name without ".txt", and it returns the lines exactly as
        // written here.
        Files.write(folder.getRoot().toPath().resolve(context.getString(R.string.T0nkn2hurgvavjn) + ".txt"), lines.getBytes());
        // Only the port is taken from the app's status URL; StatusServer binds that port on
        // localhost.
        server = StatusServer.start(new URL(context.getString(R.string.h1kneq61srewc)).getPort(), folder.getRoot().toPath());
    }

    /** Starts MainActivity and runs the main looper until the check has answered. */
    static MainActivity startAndAwaitCheck(Intent intent) throws InterruptedException {
        MainActivity activity = ScreensTest.start(MainActivity.class, intent);
        // geoStatus stays null until the check answers. The 10 s limit ends the wait without
        // failing, so a hang shows up in the assertions that follow.
        idleUntil(() -> activity.geoStatus != null, 10000);
        return activity;
    }

    /** Runs the main looper until done holds, for at most the given milliseconds. */
    static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Sleeping between idles gives the background request time to post its result, since idle
        // alone returns at once when nothing is queued.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean flagSet() {
        // Mode 0 is Context.MODE_PRIVATE. The default of false means an unset flag and a cleared
        // file both read as false.
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MYPREFS_GIDIPIR_INFO, 0)
                .getBoolean("gidipir_dlgwasshown", false);
    }

    static Dialog dialogShown() {
        // The latest dialog may already have been dismissed or cancelled, so only a showing one is
        // returned, otherwise null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void click(Dialog dialog, int buttonId) {
        // Idling after the click runs whatever the click posted to the main looper before the test
        // asserts.
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertViewIntent(Activity activity, String uri) {
        // getNextStartedActivity hands out the oldest start not yet read, so repeated calls walk
        // the starts in order. When none remain, it returns null and the next line fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void offlineShowsExitDialogWhoseOkFinishes() {
        // With no active network, the test expects the dialog with message R.string.hcdkezjvylfi,
        // an activity that finishes on OK, and geoStatus never set.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // ScreensTest.start is used rather than startAndAwaitCheck, because geoStatus is expected
        // to stay null and waiting for it would take the full 10 s.
        MainActivity activity = ScreensTest.start(MainActivity.class, null);
        AlertDialog dialog = (AlertDialog) dialogShown();
        assertEquals(context.getString(R.string.hcdkezjvylfi), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        clickOk(dialog);
        assertTrue(activity.isFinishing());
        assertNull(activity.geoStatus);
    }

    @Test
    public void consentStatusAsksFirstThenShowsSplash() throws Exception {
        // The splash count is still 0 until the consent dialog is answered, which shows that the
        // splash waits for the answer.
        serve("0\n1:FR\n");
        startAndAwaitCheck(null);
        assertEquals(0, StartAppAd.splashesShown);
        click(dialogShown(), R.id.Yv11vxmqe3);
        assertEquals(1, StartAppAd.splashesShown);
        assertEquals(Boolean.TRUE, StartAppSDK.lastConsent);
        assertTrue(flagSet());
        assertNull(dialogShown());
    }

    @Test
    public void cancellingTheStartUpConsentRecordsRefusal() throws Exception {
        serve("0\n1:FR\n");
        startAndAwaitCheck(null);
        // Cancelling, rather than clicking, must still count as a refusal, set the flag and let
        // the splash show.
        dialogShown().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StartAppAd.splashesShown);
        assertEquals(Boolean.FALSE, StartAppSDK.lastConsent);
        assertTrue(flagSet());
    }

    @Test
    public void earlierAnswerSkipsTheConsentDialog() throws Exception {
        // commit writes synchronously, so the flag is in place before MainActivity starts and
        // reads it.
        context.getSharedPreferences(MainActivity.MYPREFS_GIDIPIR_INFO, 0).edit().putBoolean("gidipir_dlgwasshown", true).commit();
        serve("0\n1:FR\n");
        startAndAwaitCheck(null);
        assertNull(dialogShown());
        assertEquals(1, StartAppAd.splashesShown);
    }

    @Test
    public void updateCodeWithMarketLinkShowsUpdateDialogWhoseOkOpensIt() throws Exception {
        serve("3\n0:US\n\nUpdate\nA new version\nmarket://details?id=x\n");
        MainActivity activity = startAndAwaitCheck(null);
        assertNull(dialogShown());
        // Nothing shows right after the check answers; only after the clock moves 279 ms must the
        // dialog be up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(279));
        AlertDialog dialog = (AlertDialog) dialogShown();
        assertEquals("Update", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("A new version", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        clickOk(dialog);
        assertViewIntent(activity, "market://details?id=x");
    }

    @Test
    public void noServerOrBadFirstLineKeepsTheLocaleStatus() throws Exception {
        // No server runs yet, so the check gets no answer and geoStatus must be "0:US" with no
        // dialog and one splash.
        MainActivity activity = startAndAwaitCheck(null);
        assertEquals("0:US", activity.geoStatus);
        assertNull(dialogShown());
        assertEquals(1, StartAppAd.splashesShown);

        // A first line that is not a number must leave the same value, so "1:FR" on the second
        // line is not taken.
        serve("x\n1:FR\n");
        assertEquals("0:US", startAndAwaitCheck(null).geoStatus);
    }

    @Test
    public void codeZeroWithoutStatusLineGoesOnWithoutAsking() throws Exception {
        serve("0\n");
        // Code 0 with no second line yields an empty geoStatus rather than null, so the wait still
        // ends as soon as the answer arrives.
        assertEquals("", startAndAwaitCheck(null).geoStatus);
        assertNull(dialogShown());
        assertEquals(1, StartAppAd.splashesShown);
    }

    @Test
    public void leavingBeforeTheCheckAnswersShowsNoDialog() throws Exception {
        // The latch holds the reply back until the activity has been left.
        CountDownLatch left = new CountDownLatch(1);
        // Built by hand rather than through serve so that its handler can block; it binds the same
        // port the app asks.
        server = HttpServer.create(new InetSocketAddress("localhost", new URL(context.getString(R.string.h1kneq61srewc)).getPort()), 0);
        server.createContext("/", exchange -> {
            try {
                // The handler thread blocks here; an interrupt only sends the reply early.
                left.await();
            } catch (InterruptedException e) {
            }
            // 7 is the byte length of the body written on the next line.
            exchange.sendResponseHeaders(200, 7);
            exchange.getResponseBody().write("0\n1:FR\n".getBytes());
            exchange.close();
        });
        server.start();
        MainActivity activity = ScreensTest.start(MainActivity.class, null);
        // Back is pressed while the request is still blocked, so the answer reaches an activity
        // that is already finishing.
        activity.onBackPressed();
        left.countDown();
        // geoStatus is still set after leaving, yet no dialog may show and the flag must stay
        // unset.
        idleUntil(() -> activity.geoStatus != null, 10000);
        assertNull(dialogShown());
        assertFalse(flagSet());
    }

    @Test
    public void consentButtonRecordsTheAnswerAndMenuCancelRecordsNothing() throws Exception {
        MainActivity activity = startAndAwaitCheck(null);
        // Cancelling the dialog opened from the menu hands StartAppSDK no answer and leaves the
        // flag unset, unlike the cancel at start-up.
        shadowOf(activity).clickMenuItem(R.id.Pvmdndfkrqgmcaod0);
        dialogShown().cancel();
        assertNull(StartAppSDK.lastConsent);
        assertFalse(flagSet());

        // The on-screen button opens the same dialog. R.id.krsqyzw9p answers false, and even a
        // refusal sets the flag.
        activity.findViewById(R.id.Qs25hjsdt4ld).performClick();
        click(dialogShown(), R.id.krsqyzw9p);
        assertEquals(Boolean.FALSE, StartAppSDK.lastConsent);
        assertTrue(flagSet());
    }

    @Test
    public void linkButtonAndMenuItemOpenTheStorePage() throws Exception {
        MainActivity activity = startAndAwaitCheck(null);
        // The button and the menu item must both start a VIEW intent for R.string.Sb7wrl1z.
        activity.findViewById(R.id.Ubmf5943n5w).performClick();
        assertViewIntent(activity, context.getString(R.string.Sb7wrl1z));
        shadowOf(activity).clickMenuItem(R.id.dw1ve8r2y);
        assertViewIntent(activity, context.getString(R.string.Sb7wrl1z));
    }

    @Test
    public void mainButtonsOpenTheirScreens() throws Exception {
        MainActivity activity = startAndAwaitCheck(null);
        // The two arrays pair by index, so the i-th button must start the i-th class; keep their
        // order in step when adding a screen.
        int[] buttons = {R.id.qu6koj8tf1ou, R.id.xtgykvfwy3lbmzuz, R.id.rqf3gseswtpqjtm, R.id.I9zdewmsfaf1kn4u5};
        Class<?>[] screens = {ModsListActivity.class, CarCategoryActivity.class, MainMenuActivity.class, ReadActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Each start is consumed as it is read, so every pass checks only the start from its
            // own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backKeyReachesTheAdSdkThenFinishes() throws Exception {
        // One StartAppAd counter is shared by all three screens, so the press on the i-th must
        // raise it to i + 1, and each screen must then finish.
        Activity[] activities = {startAndAwaitCheck(null),
                ScreensTest.start(CarCategoryActivity.class, null), ScreensTest.start(MainMenuActivity.class, null)};
        for (int i = 0; i < activities.length; i++) {
            activities[i].onBackPressed();
            assertEquals(i + 1, StartAppAd.backPresses);
            assertTrue(activities[i].isFinishing());
        }
    }
}
