/*
 * Starts each screen under Robolectric with a chosen intent, clicks its views and checks the
 * intent it starts next. Each intent is checked by target class and by the three string extras
 * carried from screen to screen as id, name and type. Pictures are compared by their top-left
 * pixel against the asset that the same path rule loads. The loading test pumps the main looper
 * until its Next button appears. start is also used by MainActivityTest and AppStart.
 */
package com.rentarix.super_car_mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Category picker, main menu, mod loading, the screens they lead to, and the menu of the other
 * three activities.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Context context = RuntimeEnvironment.getApplication();

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible, so its
        // views and menu exist before any click. A null intent leaves Robolectric to supply a
        // default one.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(Activity activity, Class<?> screen) {
        // A screen that started nothing makes getNextStartedActivity return null, which fails
        // here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void assertExtras(Intent intent, String id, String name, String type) {
        assertEquals(id, intent.getStringExtra("qaylpzervwqyla8m"));
        assertEquals(name, intent.getStringExtra("jzbqebsgnbifoy"));
        assertEquals(type, intent.getStringExtra("jzbqebsgnbifoynum"));
    }

    /** The picture shown is the asset named by the type and id. */
    static void assertPicture(Activity activity, int viewId, String type, String id) {
        ImageView picture = activity.findViewById(viewId);
        // setImageBitmap wraps the bitmap in a BitmapDrawable, which is what makes this cast hold.
        // A single pixel is enough to tell which asset was loaded without comparing whole images.
        int shown = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
        assertEquals(ModLoadingActivity.loadAssetBitmap(activity, "big/prb4xblpcs" + type + id + ".jpg").getPixel(0, 0), shown);
    }

    static void assertTenButtons(Class<? extends Activity> screen, String name, String type) {
        Activity activity = start(screen, null);
        // There are ten buttons in pairs: i / 2 + 1 maps buttons 0 and 1 to id "1", buttons 2 and
        // 3 to "2", and so on up to buttons 8 and 9 to "5".
        int[] buttons = {R.id.qeodag7me8f7, R.id.unvp2ailohz0dss, R.id.q549xws1oi, R.id.az4wowudsmlw5wiut,
                R.id.m1khsrbvtd92hnkc, R.id.Yhgzzqbvrlkotbz4j, R.id.Vvrumy9fsycbppysv, R.id.Ygsxkkb7qkc6w,
                R.id.Ap2opzk768zssdn, R.id.Ndt3h0rdmhlt};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Every button on a screen shares that screen's name and type, so only the id changes
            // from pair to pair.
            assertExtras(next(activity, CarListActivity.class), String.valueOf(i / 2 + 1), name, type);
        }
    }

    @Test
    public void categoryLeadsToCarListWhoseButtonOpensLoading() {
        // Category buttons must carry the name R.string.Clqcrexc and type "2".
        assertTenButtons(CarCategoryActivity.class, context.getString(R.string.Clqcrexc), "2");

        CarCategoryActivity category = start(CarCategoryActivity.class, null);
        // This is the ninth button, index 8, so 8 / 2 + 1 gives id "5", which the picture check
        // and the loading extras below expect.
        category.findViewById(R.id.Ap2opzk768zssdn).performClick();
        // The intent the category screen started is fed to a new CarListActivity, just as a device
        // would deliver it.
        CarListActivity carList = start(CarListActivity.class, next(category, CarListActivity.class));
        assertEquals(context.getString(R.string.Clqcrexc), ((TextView) carList.findViewById(R.id.mod_name)).getText().toString());
        assertPicture(carList, R.id.mod_picture, "2", "5");
        carList.findViewById(R.id.open_mod).performClick();
        assertExtras(next(carList, ModLoadingActivity.class), "5", context.getString(R.string.Clqcrexc), "2");
    }

    @Test
    public void mainMenuLeadsToCarList() {
        assertTenButtons(MainMenuActivity.class, context.getString(R.string.Avarwapfc5m7ho), "3");
    }

    @Test
    public void modsListEntryOpensCarListWithItsExtras() {
        ModsListActivity modsList = start(ModsListActivity.class, null);
        // Row index 1 is the second row, so the expected id is "2" and the name is the second
        // entry of R.array.mods.
        shadowOf((ListView) modsList.findViewById(R.id.mods_list)).performItemClick(1);
        assertExtras(next(modsList, CarListActivity.class), "2", context.getResources().getStringArray(R.array.mods)[1], "1");
    }

    Intent loadingIntent() {
        // The fixed extras are id "4", name "Jet" and type "3", so the pictures checked below are
        // the asset of type 3 and id 4.
        Intent intent = new Intent(context, ModLoadingActivity.class);
        intent.putExtra("qaylpzervwqyla8m", "4");
        intent.putExtra("jzbqebsgnbifoy", "Jet");
        intent.putExtra("jzbqebsgnbifoynum", "3");
        return intent;
    }

    @Test
    public void loadingRunsBothStagesThenNextOpensTheViewer() throws InterruptedException {
        ModLoadingActivity loading = start(ModLoadingActivity.class, loadingIntent());
        // The title must be R.string.Ltzm0lq2ezqbv, then a space, then the name.
        assertEquals(context.getString(R.string.Ltzm0lq2ezqbv) + " Jet", ((TextView) loading.findViewById(R.id.Gs1mpscgr)).getText().toString());
        assertPicture(loading, R.id.Jst16tqpvpwnku, "3", "4");

        Button startButton = loading.findViewById(R.id.wlpo8qe6iy);
        View nextButton = loading.findViewById(R.id.Tz8gsab6);
        // Next stays invisible until loading ends; the wait below relies on it turning visible.
        assertEquals(View.INVISIBLE, nextButton.getVisibility());
        startButton.performClick();
        // While loading, Start must be disabled and switch its background. The background is
        // identified by the resource id Robolectric records when the drawable is created.
        assertFalse(startButton.isEnabled());
        assertEquals(R.drawable.wccp4bytypd26hl, shadowOf(startButton.getBackground()).getCreatedFromResId());
        // The looper is pumped for at most 20 s until Next shows; the progress text must then read
        // "100% OK".
        MainActivityTest.idleUntil(() -> nextButton.getVisibility() == View.VISIBLE, 20000);
        assertEquals("100% OK", ((TextView) loading.findViewById(R.id.Wn2ppqx7wvem)).getText().toString());

        nextButton.performClick();
        // Next must restore Start: enabled again and back to the nqblqzt background.
        assertTrue(startButton.isEnabled());
        assertEquals(R.drawable.nqblqzt, shadowOf(startButton.getBackground()).getCreatedFromResId());
        // The viewer is built from the intent the loading screen started, so the same name and
        // picture prove all three extras survived both hops.
        ModViewerActivity viewer = start(ModViewerActivity.class, next(loading, ModViewerActivity.class));
        assertEquals("Jet", ((TextView) viewer.findViewById(R.id.mod_name)).getText().toString());
        assertPicture(viewer, R.id.mod_picture, "3", "4");
    }

    @Test
    public void readShowsItsText() {
        ReadActivity read = start(ReadActivity.class, null);
        // The layout is expected to have a ScrollView as the first child under
        // android.R.id.content and the text as that ScrollView's first child; any other nesting
        // breaks these casts.
        ScrollView scroll = (ScrollView) ((ViewGroup) read.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertEquals(context.getString(R.string.read_text), text.getText().toString());
    }

    @Test
    public void otherScreensMenusOpenTheLinkAndRecordConsent() {
        Activity[] activities = {start(CarCategoryActivity.class, null), start(MainMenuActivity.class, null),
                start(ModLoadingActivity.class, loadingIntent())};
        for (Activity activity : activities) {
            // The consent answer and the preferences are cleared for each screen, so every pass
            // must set both again by itself.
            StartAppSDK.lastConsent = null;
            context.getSharedPreferences(MainActivity.MYPREFS_GIDIPIR_INFO, 0).edit().clear().commit();
            // The same menu items as on MainActivity: one opens R.string.Sb7wrl1z, and the other
            // opens the dialog whose R.id.Yv11vxmqe3 button gives consent.
            shadowOf(activity).clickMenuItem(R.id.dw1ve8r2y);
            MainActivityTest.assertViewIntent(activity, context.getString(R.string.Sb7wrl1z));
            shadowOf(activity).clickMenuItem(R.id.Pvmdndfkrqgmcaod0);
            MainActivityTest.click(MainActivityTest.dialogShown(), R.id.Yv11vxmqe3);
            assertEquals(Boolean.TRUE, StartAppSDK.lastConsent);
            assertTrue(MainActivityTest.flagSet());
        }
    }
}
