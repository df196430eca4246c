/*
 * Shows a portrait chapter list with five pairs of controls, each pair an image button and a plain
 * button, that open LoadingActivity2. Each pair passes a chapter number from "1" to "5", plus the
 * same title string and the title number "1", as extras. Both controls of a pair send identical
 * extras, so either one leads to the same loading screen. The options menu offers a market link
 * and a consent dialog; the dialog records the user's choice through the StartApp SDK and marks in
 * private shared preferences that it was answered. Back presses go to the ad SDK first, then to
 * the normal back handling.
 */
package com.rentarix.mods_with_dragons;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ChapterSelectActivity extends AppCompatActivity {


    /**
     * Preferences file name; LoadingActivity2 declares the same name and key, so both screens
     * write one shared flag.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    /**
     * Key of the flag that saveConsent sets to true whatever the user picked, so it records that
     * the dialog was answered, not the answer itself.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both activities inflate this same menu resource, and onOptionsItemSelected checks its
        // item ids; returning true makes the menu appear.
        this.getMenuInflater().inflate(R.menu.gsej0rw4mlrl, menu);
        return true;
    }


    @Override
    public void onBackPressed() {
        // The ad SDK sees the back press before super.onBackPressed finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Hands the choice and the current time in milliseconds to the SDK, then writes the answered
     * flag; commit writes synchronously on the calling thread, which is the UI thread for every
     * caller here.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
        SharedPreferences shp = getSharedPreferences(MYPREFS_GIDIPIR_INFO, Context.MODE_PRIVATE);
        shp.edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * Builds a full-screen, title-less dialog from the consent layout. A given callback runs
     * before the choice is saved; both callers in this document pass null.
     */
    private void showConsentDialog(final Runnable callback) {
        View dlgView = getLayoutInflater().inflate(R.layout.r5iks46dplyfaoyye, null);
        final Dialog d = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        d.setContentView(dlgView);

        // Cancelling, for example with back, saves a refusal only when a callback was given; with
        // null, nothing is recorded and the answered flag stays as it was.
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });

        // Agree runs the callback if present, records consent as true, then closes the dialog.
        Button btnAgree = (Button) dlgView.findViewById(R.id.efsdwaeqkuqlgjv);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.run();
                saveConsent(true);
                d.dismiss();
            }
        });

        // Disagree follows the same order as agree but records false.
        Button btnDisagree = (Button) dlgView.findViewById(R.id.ax0rabyi19qniksod);
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.run();
                saveConsent(false);
                d.dismiss();
            }
        });
        d.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.pn98epa);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Chapter 1 image button. Each listener builds a fresh Intent per click and reads the
        // title string resource at click time.
        ImageButton imageButton1 = (ImageButton) findViewById(R.id.rjp7izdr0);

        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent1 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

                // Chapter number as text; LoadingActivity2 stores it as its chapter and appends it
                // to the asset file name.
                intent1.putExtra("Rpmbi2ikqgqa", "1");

                // Title text; the next screen shows it after a prefix string and at the end of
                // every progress message.
                intent1.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

                // Title number, "1" for every chapter here; it precedes the chapter in the asset
                // name, so chapter 3 loads big/lr822e5tanlpnf13.jpg.
                intent1.putExtra("r8kujkto7zkryyg3num", "1");

                startActivity(intent1);
            }
        });

        // Plain button for chapter 1, sending the same extras as the image button above.
        Button button1 = (Button) findViewById(R.id.l6ahg9al2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent1 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

                intent1.putExtra("Rpmbi2ikqgqa", "1");

                intent1.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

                intent1.putExtra("r8kujkto7zkryyg3num", "1");

                startActivity(intent1);
            }
        });

        // Chapter 2 image button; only the chapter extra differs from chapter 1.
        ImageButton imageButton2 = (ImageButton) findViewById(R.id.Uebfhh6w);


        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent2 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

                intent2.putExtra("Rpmbi2ikqgqa", "2");

                intent2.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

                intent2.putExtra("r8kujkto7zkryyg3num", "1");

                startActivity(intent2);
            }
        });

        // Plain button for chapter 2, identical in effect to the image button above.
        Button button2 = (Button) findViewById(R.id.Rwmd2livcb1nx);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

                intent2.putExtra("Rpmbi2ikqgqa", "2");

                intent2.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

                intent2.putExtra("r8kujkto7zkryyg3num", "1");

                startActivity(intent2);
            }
        });

        // Chapter 3 image button, with chapter extra "3".
        ImageButton imageBtn3 = (ImageButton) findViewById(R.id.C6xzz2b41gwqalc70);

        imageBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

                intent3.putExtra("Rpmbi2ikqgqa", "3");

                intent3.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

                intent3.putExtra("r8kujkto7zkryyg3num", "1");

                startActivity(intent3);
            }
        });

        // Plain button for chapter 3, matching its image button.
        Button button3 = (Button) findViewById(R.id.xjrraqskum1jxteuo);

        button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent3 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

                    intent3.putExtra("Rpmbi2ikqgqa", "3");

                    intent3.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

                    intent3.putExtra("r8kujkto7zkryyg3num", "1");

                    startActivity(intent3);
                }
            });

        // Chapter 4 image button, with chapter extra "4".
        ImageButton imageBtn4 = (ImageButton) findViewById(R.id.igc3s1xv0uddr);

       imageBtn4.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent4 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

               intent4.putExtra("Rpmbi2ikqgqa", "4");

               intent4.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

               intent4.putExtra("r8kujkto7zkryyg3num", "1");

               startActivity(intent4);
           }
       });

       // Plain button for chapter 4, matching its image button.
       Button button4 = (Button) findViewById(R.id.Pgr5nukp);

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent4 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

                intent4.putExtra("Rpmbi2ikqgqa", "4");

                intent4.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

                intent4.putExtra("r8kujkto7zkryyg3num", "1");

                startActivity(intent4);
            }
        });

        // Chapter 5 image button, with chapter extra "5".
        ImageButton imageBtn5 = (ImageButton) findViewById(R.id.Qcopcjvq0);

        imageBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent5 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

                intent5.putExtra("Rpmbi2ikqgqa", "5");

                intent5.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

                intent5.putExtra("r8kujkto7zkryyg3num", "1");

                startActivity(intent5);
            }
        });

        // Plain button for chapter 5, matching its image button.
        Button button5 = (Button) findViewById(R.id.Dc3kojij);

        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent5 = new Intent(ChapterSelectActivity.this, LoadingActivity2.class);

                intent5.putExtra("Rpmbi2ikqgqa", "5");

                intent5.putExtra("r8kujkto7zkryyg3", getString(R.string.wgwyyuzexxhm3eit));

                intent5.putExtra("r8kujkto7zkryyg3num", "1");

                startActivity(intent5);
            }
        });


    }

    /**
     * Checks the two menu ids in turn; any other id still returns true, so every selection counts
     * as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if(id==R.id.ty5ktdfletej){
            // The market address comes from a string resource; if no app can open it,
            // startActivity throws, the catch ignores it and the screen stays as it was.
            Uri marketUri = Uri.parse(getString(R.string.hu1rw4l));
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);

            try {
                startActivity(marketIntent);
            } catch (Exception e) {

            }
        }

        if(id==R.id.xkp20zcq){
            try
            {
                // With a null callback the dialog's buttons still save the choice and close it.
                this.showConsentDialog(null);
            }
            catch (Exception e)
            {

            }
        }

        return true;
    }
}
