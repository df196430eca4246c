/*
 * Shows a portrait screen from its own layout and offers the same action bar menu as the other
 * screens: a link from a string resource and the consent dialog. saveConsent writes the same
 * preferences file and key as CategoryMenuActivity and LoadingActivity, so an answer given here is
 * seen by every screen. This class has no onBackPressed override, so back skips the StartApp hook
 * and only finishes the activity.
 */
package com.rentarix.mods_with_dragons;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ConsentActivity extends AppCompatActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gsej0rw4mlrl, menu);
        return true;
    }

    /**
     * Must match the copies in the other activities for the shared flag to be seen.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";

    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    /**
     * Sets the flag to true for either answer and commits synchronously before returning.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
        SharedPreferences sp = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true);
        editor.commit();
    }

    /**
     * Same dialog as in CategoryMenuActivity. The only caller passes null, so cancelling saves
     * nothing, while both buttons save and dismiss.
     */
    private void showConsentDialog(final Runnable callback){
        View dlgLayout = getLayoutInflater().inflate(R.layout.r5iks46dplyfaoyye, null);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dlgLayout);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        Button btnAgree = (Button) dlgLayout.findViewById(R.id.efsdwaeqkuqlgjv);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(true);
                dialog.dismiss();
            }
        });
        Button btnDisagree = (Button) dlgLayout.findViewById(R.id.ax0rabyi19qniksod);
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the layout and orientation are set here; no view in this layout gets a listener.
        setContentView(R.layout.awgk5jfstzx);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Failures to open the link or to show the dialog are swallowed by empty catches, and true
        // is returned for every item.
        if (id == R.id.ty5ktdfletej) {
            String url = getString(R.string.hu1rw4l);
            Uri uri = Uri.parse(url);
            try {
                Intent rate = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(rate);
            } catch(Exception e){}
        }

        if (id == R.id.xkp20zcq) {
            try {
                showConsentDialog(null);
            } catch (Exception e){}
        }

        return true;
    }
}
