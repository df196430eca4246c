/*
 * Checks the options menu on MainMenuActivity and ConsentActivity through Robolectric's menu
 * clicks. The rate item must start a view intent for the store link string, or start nothing when
 * no app can open it. The consent item opens a dialog with two buttons. The choice is read back
 * under "pas" from the preferences file that StartAppSDK writes, and the dialog is marked as shown
 * in the app's own file. Cancelling stores neither.
 */
package com.rentarix.mods_with_dragons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The options menu that every screen shares (rate, consent), back, and ConsentActivity. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    private static SharedPreferences adSdk(Context context) {
        // The file name matches the one StartAppSDK writes, so the test sees what the app passed
        // to setUserConsent.
        return context.getSharedPreferences("startapp_consent", Context.MODE_PRIVATE);
    }

    private static SharedPreferences shown(Context context) {
        return context.getSharedPreferences("gidipir_myprefs", Context.MODE_PRIVATE);
    }

    private static Dialog openConsent(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.xkp20zcq);
        // getLatestDialog gives the last dialog shown, which may come from an earlier step;
        // isShowing checks that the click left one open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateItemOpensTheStoreLink() {
        Activity menu = Robolectric.setupActivity(MainMenuActivity.class);
        shadowOf(menu).clickMenuItem(R.id.ty5ktdfletej);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(menu.getString(R.string.hu1rw4l), started.getDataString());
    }

    @Test
    public void rateItemWithNoAppToOpenTheLinkDoesNotCrash() {
        Activity menu = Robolectric.setupActivity(MainMenuActivity.class);
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, so the test passes only if the app catches it and records no
        // intent.
        shadowOf(menu.getApplication()).checkActivities(true);
        shadowOf(menu).clickMenuItem(R.id.ty5ktdfletej);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void consentChoiceReachesTheAdSdkAndSetsTheShownFlag() {
        Activity menu = Robolectric.setupActivity(MainMenuActivity.class);
        Dialog dialog = openConsent(menu);
        dialog.findViewById(R.id.efsdwaeqkuqlgjv).performClick();
        assertFalse(dialog.isShowing());
        // The defaults are the opposite of the expected values, so a missing key fails.
        assertTrue(adSdk(menu).getBoolean("pas", false));
        assertTrue(shown(menu).getBoolean("gidipir_dlgwasshown", false));

        // The second button, on a reopened dialog, must turn the stored choice to false.
        openConsent(menu).findViewById(R.id.ax0rabyi19qniksod).performClick();
        assertFalse(adSdk(menu).getBoolean("pas", true));
    }

    @Test
    public void cancellingTheConsentDialogStoresNothing() {
        Activity menu = Robolectric.setupActivity(MainMenuActivity.class);
        openConsent(menu).cancel();
        assertFalse(adSdk(menu).contains("pas"));
        assertFalse(shown(menu).contains("gidipir_dlgwasshown"));
    }

    @Test
    public void backFinishesTheScreen() {
        Activity menu = Robolectric.setupActivity(MainMenuActivity.class);
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void consentActivityOpensWithTheOptionsMenu() {
        Activity consent = Robolectric.setupActivity(ConsentActivity.class);
        assertNotNull(consent.getActionBar());
        // A PopupMenu supplies a working Menu to inflate into without going through the action
        // bar.
        Menu menu = new PopupMenu(consent, consent.findViewById(android.R.id.content)).getMenu();
        // onCreateOptionsMenu must return true for the menu to be shown.
        assertTrue(consent.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.ty5ktdfletej));
        assertNotNull(menu.findItem(R.id.xkp20zcq));
        openConsent(consent);
    }
}
