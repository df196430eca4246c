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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The three loading screens: their item, the two progress passes on the worker thread, the screen
 * each leads to and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreensTest {

    /** The intent that opens item id of type "3" titled "T" on the given screen. */
    private static Intent item(Class<? extends Activity> screen, String id) {
        Intent intent = new Intent().setClassName("com.rentarix.mods_with_dragons", screen.getName());
        intent.putExtra("Rpmbi2ikqgqa", id);
        intent.putExtra("r8kujkto7zkryyg3", "T");
        intent.putExtra("r8kujkto7zkryyg3num", "3");
        return intent;
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Bitmap shownImage(Activity activity) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.zf2fa0cyy)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private static void assertShowsAsset(Activity activity, String asset) {
        Bitmap shown = shownImage(activity);
        assertNotNull(shown);
        assertTrue(shown.sameAs(LoadingActivity.loadAssetBitmap(activity, "big/lr822e5tanlpnf" + asset + ".jpg")));
    }

    /** Clicks start and lets the worker thread and the main looper run until the next button shows. */
    private static void runProgress(Activity activity, int start) throws InterruptedException {
        View next = activity.findViewById(R.id.bu1t2xy);
        assertEquals(View.INVISIBLE, next.getVisibility());
        activity.findViewById(start).performClick();
        assertFalse(activity.findViewById(start).isEnabled());
        long deadline = System.currentTimeMillis() + 60_000;
        while (next.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("100% OK", ((TextView) activity.findViewById(R.id.u8vdnsvn)).getText().toString());
    }

    /** Clicks next and checks that it starts the given screen with the item's three extras. */
    private static Intent next(Activity activity, Class<? extends Activity> screen) {
        activity.findViewById(R.id.bu1t2xy).performClick();
        assertTrue(activity.findViewById(R.id.bu1t2xy).getVisibility() != View.VISIBLE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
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
        assertEquals(loading.getString(R.string.Srlfchwy) + " T", title(loading));
        assertShowsAsset(loading, "32");
        runProgress(loading, R.id.Hrqegnudax);
        next(loading, LoadingActivity.class);
    }

    @Test
    public void rateDialogShowsOnFirstOpenOnly() throws Exception {
        Activity first = open(item(LoadingActivity2.class, "1"));
        assertNotNull(first.getFragmentManager().findFragmentByTag("custom-dialog"));
        Activity second = open(item(LoadingActivity2.class, "1"));
        assertNull(second.getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    /** Runs a loading screen's item through both passes and checks the last screen it opens. */
    private static void assertLeadsToLastScreen(Class<? extends Activity> screen, int prefix, int start,
            Class<? extends Activity> last) throws Exception {
        Activity loading = open(item(screen, "2"));
        assertEquals(loading.getString(prefix) + " T", title(loading));
        runProgress(loading, start);
        Activity shown = open(next(loading, last));
        assertEquals("T", title(shown));
        assertShowsAsset(shown, "32");
    }

    @Test
    public void loadingActivityResetOpensResultActivityWithTheItem() throws Exception {
        assertLeadsToLastScreen(LoadingActivity.class, R.string.apayukajbdzcd, R.id.hkazfzao, ResultActivity.class);
    }

    @Test
    public void loadingActivity1NextOpensImageDetailActivityWithTheItem() throws Exception {
        assertLeadsToLastScreen(LoadingActivity1.class, R.string.chdxdvkebjm, R.id.Ddoxljyfm2m2t9j, ImageDetailActivity.class);
    }

    @Test
    public void missingAssetLeavesTheImageEmpty() throws Exception {
        Activity result = open(item(ResultActivity.class, "9"));
        assertEquals("T", title(result));
        assertNull(shownImage(result));
    }
}
