/*
 * Drives each loading screen under Robolectric from the item extras that the menus send. item
 * builds the intent, and open creates and sets up the screen. runProgress attaches a TextWatcher,
 * clicks start, then polls the main looper through untilNextShows while the worker thread posts
 * its updates. next checks the intent that the next button starts, and assertLeadsToLastScreen
 * opens that intent to check the final screen's title and image. Expected images are decoded again
 * with LoadingActivity.loadAssetBitmap and compared pixel for pixel.
 */
package com.rentarix.mods_with_dragons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The three loading screens: their item, the two progress passes on the worker thread, the screen
 * each leads to and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreensTest {

    /** The intent that opens item id of type "3" titled "T" on the given screen. */
    private static Intent item(Class<? extends Activity> screen, String id) {
        // setClassName with the package name makes the intent explicit, so open can read the
        // screen class back from its component.
        Intent intent = new Intent().setClassName("com.rentarix.mods_with_dragons", screen.getName());
        intent.putExtra("Rpmbi2ikqgqa", id);
        intent.putExtra("r8kujkto7zkryyg3", "T");
        intent.putExtra("r8kujkto7zkryyg3num", "3");
        return intent;
    }

    private static Activity open(Intent intent) throws Exception {
        // Reading the class from the component lets open take both the intents built by item and
        // the ones a screen started.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Bitmap shownImage(Activity activity) {
        // The cast assumes the screen set a BitmapDrawable or nothing at all; no drawable gives
        // null, which missingAssetLeavesTheImageEmpty relies on.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.zf2fa0cyy)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private static void assertShowsAsset(Activity activity, String asset) {
        Bitmap shown = shownImage(activity);
        assertNotNull(shown);
        // The path is built the way the screens build it: type "3" and id "2" from item give asset
        // "32", so big/lr822e5tanlpnf32.jpg. sameAs compares size, config and pixels.
        assertTrue(shown.sameAs(LoadingActivity.loadAssetBitmap(activity, "big/lr822e5tanlpnf" + asset + ".jpg")));
    }

    /** Every text that the progress line is given from now on, in order. */
    private static List<String> progressTexts(Activity activity) {
        // The watcher must be attached before the start click, or texts set before it would be
        // lost; afterTextChanged fires once per setText.
        final List<String> texts = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.u8vdnsvn)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            public void onTextChanged(CharSequence text, int start, int before, int count) {}
            public void afterTextChanged(Editable text) {
                texts.add(text.toString());
            }
        });
        return texts;
    }

    /** Lets the worker thread and the main looper run until the next button shows. */
    private static void untilNextShows(Activity activity) throws InterruptedException {
        View next = activity.findViewById(R.id.bu1t2xy);
        // Polls for up to 60 seconds of wall time. The worker thread runs in real time, but what
        // it posts to the paused main looper runs only when idle() is called.
        long deadline = System.currentTimeMillis() + 60_000;
        while (next.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        // Fails here if the deadline passes with next still hidden.
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    /**
     * Clicks start and checks that each of the two passes shows every step from 1 to 100 with its
     * own word, then "100% OK", however late the main looper runs the posted updates.
     */
    private static void runProgress(Activity activity, int start, int firstPass, int secondPass) throws InterruptedException {
        // The next button must start hidden, because it only appears after both passes.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bu1t2xy).getVisibility());
        List<String> shown = progressTexts(activity);
        activity.findViewById(start).performClick();
        // The click handler itself disables start, before the worker has run.
        assertFalse(activity.findViewById(start).isEnabled());
        untilNextShows(activity);
        List<String> expected = new ArrayList<>();
        for (int pass : new int[] {firstPass, secondPass}) {
            for (int step = 1; step <= 100; step++) {
                // Each line is the step number, the pass's string and " T" from the item's title,
                // so step 7 of the first pass is "7" + that string + " T". Two passes of 100 lines
                // plus one "100% OK" each make 202 texts.
                expected.add(step + activity.getString(pass) + " T");
            }
            expected.add("100% OK");
        }
        // Comparing whole lists also checks that no update is lost, repeated or out of order.
        assertEquals(expected, shown);
    }

    /** Clicks next and checks that it starts the given screen with the item's three extras. */
    private static Intent next(Activity activity, Class<? extends Activity> screen) {
        activity.findViewById(R.id.bu1t2xy).performClick();
        // The click hides the button again; INVISIBLE and GONE both pass.
        assertTrue(activity.findViewById(R.id.bu1t2xy).getVisibility() != View.VISIBLE);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started intent
        // can be read only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Every caller passes id "2" to item, so the forwarded id must still be "2".
        assertEquals("2", started.getStringExtra("Rpmbi2ikqgqa"));
        assertEquals("T", started.getStringExtra("r8kujkto7zkryyg3"));
        assertEquals("3", started.getStringExtra("r8kujkto7zkryyg3num"));
        return started;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.sojcnb9v3m)).getText().toString();
    }

    @Test
    public void loadingActivity2ShowsItemAndNextOpensLoadingActivity() throws Exception {
        Activity loading = open(item(LoadingActivity2.class, "2"));
        // The loading screen's title is its own prefix string, a space, then the item title.
        assertEquals(loading.getString(R.string.Srlfchwy) + " T", title(loading));
        assertShowsAsset(loading, "32");
        runProgress(loading, R.id.Hrqegnudax, R.string.syrmtkoh5bmz, R.string.Mvhb3ppnfc);
        next(loading, LoadingActivity.class);
    }

    @Test
    public void closingTheScreenStopsItsProgress() throws Exception {
        ActivityController<LoadingActivity2> controller = Robolectric.buildActivity(LoadingActivity2.class,
                item(LoadingActivity2.class, "2")).setup();
        Activity loading = controller.get();
        List<String> shown = progressTexts(loading);
        // Under Robolectric SystemClock.sleep takes this lock, so the worker waits at its first
        // sleep until the screen is gone.
        synchronized (ShadowPausedSystemClock.class) {
            loading.findViewById(R.id.Hrqegnudax).performClick();
            // The screen is paused, stopped and destroyed while the worker is still blocked, so it
            // finds the screen gone once the lock is released.
            controller.pause().stop().destroy();
        }
        untilNextShows(loading);
        // After the screen is gone, each pass skips its 100 steps and sets only "100% OK", and
        // next still shows.
        assertEquals(Arrays.asList("100% OK", "100% OK"), shown);
    }

    @Test
    public void rateDialogShowsOnFirstOpenOnly() throws Exception {
        Activity first = open(item(LoadingActivity2.class, "1"));
        // Robolectric gives each test fresh application state, so this is the app's first open.
        assertNotNull(first.getFragmentManager().findFragmentByTag("custom-dialog"));
        Activity second = open(item(LoadingActivity2.class, "1"));
        // A second instance of the same item must find the tag absent.
        assertNull(second.getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    /** Runs a loading screen's item through both passes and checks the last screen it opens. */
    private static void assertLeadsToLastScreen(Class<? extends Activity> screen, int prefix, int start,
            int firstPass, int secondPass, Class<? extends Activity> last) throws Exception {
        Activity loading = open(item(screen, "2"));
        assertEquals(loading.getString(prefix) + " T", title(loading));
        runProgress(loading, start, firstPass, secondPass);
        // open rebuilds the last screen from the intent that next checked, so the screen gets
        // exactly the extras asserted there.
        Activity shown = open(next(loading, last));
        assertEquals("T", title(shown));
        // The last screen builds the same "32" asset from the forwarded type and id.
        assertShowsAsset(shown, "32");
    }

    @Test
    public void loadingActivityResetOpensResultActivityWithTheItem() throws Exception {
        assertLeadsToLastScreen(LoadingActivity.class, R.string.apayukajbdzcd, R.id.hkazfzao,
                R.string.ucge5jwe6e, R.string.mfnmgcjfdje, ResultActivity.class);
    }

    @Test
    public void loadingActivity1NextOpensImageDetailActivityWithTheItem() throws Exception {
        assertLeadsToLastScreen(LoadingActivity1.class, R.string.chdxdvkebjm, R.id.Ddoxljyfm2m2t9j,
                R.string.wzc1wlrehoesz, R.string.Ntnal9bktpcx2y, ImageDetailActivity.class);
    }

    @Test
    public void missingAssetLeavesTheImageEmpty() throws Exception {
        // Id "9" with type "3" names big/lr822e5tanlpnf39.jpg, which the test treats as absent;
        // the screen must still show the title.
        Activity result = open(item(ResultActivity.class, "9"));
        assertEquals("T", title(result));
        assertNull(shownImage(result));
    }
}
