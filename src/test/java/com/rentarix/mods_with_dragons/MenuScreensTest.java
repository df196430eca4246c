/*
 * Checks the three menu screens by clicking both buttons of each of the five rows in ROWS and
 * reading the intent that each click starts. Every click must open LoadingActivity2 with the row
 * number as id and the menu's title string as title. The type is fixed per menu: "3" for the
 * launcher's menu, and "2" and "1" for the other two.
 */
package com.rentarix.mods_with_dragons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three menus: each row's image button and text button open LoadingActivity2 for that row. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * Each pair holds one row's image button and text button; the pair's index plus one is the id
     * the row must send.
     */
    private static final int[][] ROWS = {
            {R.id.rjp7izdr0, R.id.l6ahg9al2},
            {R.id.Uebfhh6w, R.id.Rwmd2livcb1nx},
            {R.id.C6xzz2b41gwqalc70, R.id.xjrraqskum1jxteuo},
            {R.id.igc3s1xv0uddr, R.id.Pgr5nukp},
            {R.id.Qcopcjvq0, R.id.Dc3kojij},
    };

    @Test
    public void launcherOpensMainMenuWhoseRowsOpenType3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo entry = app.getPackageManager().resolveActivity(launch, 0);
        // Fails if the manifest's launcher entry is any activity other than MainMenuActivity.
        assertEquals(MainMenuActivity.class.getName(), entry.activityInfo.name);

        Activity menu = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
        assertRowsOpenLoading(menu, R.string.sx945me2pm8, "3");
    }

    @Test
    public void categoryMenuRowsOpenType2() {
        assertRowsOpenLoading(Robolectric.setupActivity(CategoryMenuActivity.class), R.string.lcrjmlhyfg3h, "2");
    }

    @Test
    public void chapterSelectRowsOpenType1() {
        assertRowsOpenLoading(Robolectric.setupActivity(ChapterSelectActivity.class), R.string.wgwyyuzexxhm3eit, "1");
    }

    private static void assertRowsOpenLoading(Activity menu, int title, String type) {
        for (int row = 0; row < ROWS.length; row++) {
            for (int button : ROWS[row]) {
                menu.findViewById(button).performClick();
                // Each intent is taken off the queue right after its click, so the next click's
                // intent is read on its own.
                Intent started = shadowOf(menu).getNextStartedActivity();
                assertEquals(LoadingActivity2.class.getName(), started.getComponent().getClassName());
                // Row 0 must send "1" and row 4 must send "5".
                assertEquals(String.valueOf(row + 1), started.getStringExtra("Rpmbi2ikqgqa"));
                assertEquals(menu.getString(title), started.getStringExtra("r8kujkto7zkryyg3"));
                assertEquals(type, started.getStringExtra("r8kujkto7zkryyg3num"));
            }
        }
    }
}
