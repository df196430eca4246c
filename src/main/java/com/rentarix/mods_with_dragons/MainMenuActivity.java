/*
 * Main menu screen. Five numbered entries, each reachable by an image button and by a text button,
 * open LoadingActivity2 with category "1" to "5", a title from one string resource and title
 * number "3". The back key and the options menu are handled as in LoadingActivity1, and the
 * consent dialog writes the same preference flag. Apart from what that dialog writes, no state is
 * kept between calls.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainMenuActivity extends AppCompatActivity {


    /**
     * Inflates the same menu resource as LoadingActivity1; returning true makes the menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gsej0rw4mlrl, menu);
        return true;
    }

    /**
     * StartAppAd.onBackPressed is called before super, whose default behavior finishes the
     * activity, so it runs while the activity is still alive.
     */
    @Override
   public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
    /**
     * Same strings as in LoadingActivity1, so a choice made on either screen sets the same flag in
     * the same preferences file.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";

    /**
     * Same steps as the method of the same name in LoadingActivity1: reports the choice with the
     * current time, then marks the dialog as shown with a synchronous commit.
     */
    private void saveConsent(boolean showAds) {

        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                showAds);

        SharedPreferences.Editor editor = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit();
        editor.putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true);
        editor.commit();
    }
    /**
     * Full-screen dialog with an accept and a refuse button. Each button runs the optional
     * callback, saves consent true or false, then dismisses.
     */
    private void showConsentDialog(final Runnable callback) {


        LayoutInflater inflater = this.getLayoutInflater();
        final View dialog_layout = inflater.inflate(R.layout.r5iks46dplyfaoyye, null);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dialog_layout);


        dialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        // A cancel, for example with back, records a refusal only when a callback
                        // was given; the menu passes null, so cancelling from there saves nothing.
                        if (callback != null) {
                            callback.run();
                            saveConsent(false);
                        }
                    }
                });
        // Accept button: records consent true.
        Button btn = (Button) dialog_layout.findViewById(R.id.efsdwaeqkuqlgjv);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(true);
                dialog.dismiss();
            }
        });
        // btn is reused for the refuse button, which records consent false.
        btn = (Button) dialog_layout.findViewById(R.id.ax0rabyi19qniksod);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The layout must be set before the findViewById lookups below, which depend on it.
        setContentView(R.layout.yegosotujbfv);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Pair one: this image button and the text button below build the same intent with
        // category "1". The five pairs differ only in category, and every pair passes title number
        // "3".
        ImageButton loadButton1 = (ImageButton) findViewById(R.id.rjp7izdr0);
        loadButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "1");
                // The title is looked up from resources at click time, so it follows the
                // configuration current at that moment.
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                // LoadingActivity1 builds its asset path from this number followed by the
                // category; every entry here passes "3".
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });
        // Text button of pair one: same three extras as the image button above.
        Button button_1 = (Button) findViewById(R.id.l6ahg9al2);
        button_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "1");
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });


        // Pair two: both buttons send category "2".
        ImageButton loadButton2 = (ImageButton) findViewById(R.id.Uebfhh6w);
        loadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "2");
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });
        // Text button of pair two: same intent as loadButton2.
        Button button_2 = (Button) findViewById(R.id.Rwmd2livcb1nx);
        button_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "2");
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });


        // Pair three: both buttons send category "3", the same value as the title number.
        ImageButton loadButton3 = (ImageButton) findViewById(R.id.C6xzz2b41gwqalc70);
        loadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "3");
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });
        // Text button of pair three: same intent as loadButton3.
        Button button_3 = (Button) findViewById(R.id.xjrraqskum1jxteuo);
        button_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "3");
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });


        // Pair four: both buttons send category "4".
        ImageButton loadButton4 = (ImageButton) findViewById(R.id.igc3s1xv0uddr);
        loadButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "4");
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });
        // Text button of pair four: same intent as loadButton4.
        Button button_4 = (Button) findViewById(R.id.Pgr5nukp);
        button_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "4");
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });


        // Pair five: both buttons send category "5", the last entry on this screen.
        ImageButton loadButton5 = (ImageButton) findViewById(R.id.Qcopcjvq0);
        loadButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "5");
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });
        // Text button of pair five: same intent as loadButton5.
        Button button_5 = (Button) findViewById(R.id.Dc3kojij);
        button_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent categoryIntent = new Intent(MainMenuActivity.this, LoadingActivity2.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", "5");
                categoryIntent.putExtra("r8kujkto7zkryyg3", getString(R.string.sx945me2pm8));
                categoryIntent.putExtra("r8kujkto7zkryyg3num", "3");
                startActivity(categoryIntent);
            }
        });






    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any exception, such as no app being able to open the link, is swallowed; true is
        // returned for every item, known or not.
        try {
            switch (item.getItemId()) {
                case R.id.ty5ktdfletej:
                    Uri uri = Uri.parse(getString(R.string.hu1rw4l));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    break;
                case R.id.xkp20zcq:
                    // With a null callback, only the dialog's buttons record a choice; cancelling
                    // leaves the preference unchanged.
                    showConsentDialog(null);
                    break;
            }
        }catch (Exception e) {}
        return true;
    }
}
