/*
 * Shows a chapter's title and picture, runs a timed two-stage progress display, then lets the user
 * go on to LoadingActivity with the same three extras. onCreate reads the chapter, title and title
 * number extras, loads the matching JPEG from assets and wires the buttons. The start button
 * launches a worker thread that sleeps in random steps and posts each step's text to the UI thread
 * through handler, finishing by showing the next button. The progress counter is the state shared
 * by the worker and the next button. On the first onCreate whose preference flag is unset, a
 * rating dialog opens once.
 */
package com.rentarix.mods_with_dragons;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class LoadingActivity2 extends AppCompatActivity {

    /**
     * The three extras from the launching intent; if one was left out it is null, and
     * concatenation then shows the text "null".
     */
    String title;
    String chapter;
    String titleNum;
    private TextView titleView;
    private TextView progressText;
    private Button startButton;
    private Button nextButton;
    private ProgressBar progressBar;
    /**
     * Counted and reset by the worker thread during a run; each posted runnable shows the step that
     * posted it. The UI thread resets it only after the worker's last post.
     */
    private int progress = 0;
    /**
     * Created on the UI thread with the activity, so runnables the worker posts run on the UI
     * thread, in posting order.
     */
    private Handler handler = new Handler();

    /**
     * Rating-dialog preferences, separate from the consent file below.
     */
    public static final String MYPREFS_RATINGTOUS = "ratingtous_pref";
    private static final String SHARED_MYPREFS_RATINGTOUSSHOWED = "ratingtous_d_showed";

    /**
     * Same file and key as ChapterSelectActivity, so a consent answer on either screen sets one
     * flag.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";



    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        this.getMenuInflater().inflate(R.menu.gsej0rw4mlrl,menu);
        return true;
    }


    /**
     * Records the choice with the SDK together with the current time, then commits the answered
     * flag synchronously.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
        SharedPreferences shp = getSharedPreferences(MYPREFS_GIDIPIR_INFO, Context.MODE_PRIVATE);
        shp.edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * Same dialog as on the chapter screen; with a null callback, cancelling records nothing.
     */
    private void showConsentDialog(final Runnable callback) {
        View dlgView = getLayoutInflater().inflate(R.layout.r5iks46dplyfaoyye, null);
        final Dialog d = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        d.setContentView(dlgView);

        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });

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


    /**
     * Returns null when the asset can't be opened (the IOException is printed) or when
     * decodeStream can't decode the data; setImageBitmap with null leaves the image view empty.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetFileName){
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bmp = null;

        // The stream is closed also when decodeStream throws.
        try (InputStream in = assetManager.open(assetFileName)) {
            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        return bmp;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.raczhgwwhvfn5q7);

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        chapter = getIntent().getStringExtra("Rpmbi2ikqgqa");

        title = getIntent().getStringExtra("r8kujkto7zkryyg3");

        titleNum = getIntent().getStringExtra("r8kujkto7zkryyg3num");

        titleView = (TextView) findViewById(R.id.sojcnb9v3m);

        // Prefix string, a space, then the title.
        titleView.setText(getString(R.string.Srlfchwy) + " " +title);

        startButton = (Button) findViewById(R.id.Hrqegnudax);

        progressText = (TextView) findViewById(R.id.u8vdnsvn);

        nextButton = (Button) findViewById(R.id.bu1t2xy);

        progressBar = (ProgressBar) findViewById(R.id.j5uy5lwk);

        // Next stays hidden until the worker's last post reveals it.
        nextButton.setVisibility(View.INVISIBLE);

        ImageView imageView = (ImageView) findViewById(R.id.zf2fa0cyy);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Path is the prefix plus titleNum plus chapter; titleNum "1" and chapter "4" give
        // big/lr822e5tanlpnf14.jpg. Decoding runs on the UI thread.
        Bitmap bitmap = loadAssetBitmap (this, "big/lr822e5tanlpnf" + titleNum + chapter + ".jpg");

        imageView.setImageBitmap(bitmap);

        imageView.setAdjustViewBounds(true);

        // Runs on a worker thread started by the start button; it only sleeps and posts, and
        // touches views only inside posted runnables.
        final Runnable loadingTask = new Runnable(){

            @Override
            public void run(){

                // Pause of 703 ms before the first step.
                SystemClock.sleep(703);

                // First stage: 100 steps, each sleeping 7 ms plus 1 to 351 ms, about 0.8 to 36 s
                // in all. Both stages end early once the screen is destroyed, so the thread does
                // not outlive it.
                while (progress < 100 && !isDestroyed()) {
                    progress++;
                    final int shown = progress;

                    // A new Random for each step.
                    Random random = new Random();

                    SystemClock.sleep(7);

                    SystemClock.sleep(random.nextInt(351) +1);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                    // Text is the step count, a suffix string, a space and the title; step 37
                    // shows "37" followed by the suffix and the title.
                    progressText.setText(String.valueOf(shown) + getString(R.string.syrmtkoh5bmz) + " " + title);
                    }
                    });
                }

                // Posted after the loop, so it runs after every step text from the first stage,
                // including when the loop stopped early.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setText("100% OK");
                    }
                });

                // The "100% OK" text stays about 1.7 s before the second stage starts.
                SystemClock.sleep(1682);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                // Reset here on the worker, so the second stage runs however late the posts do.
                progress = 0;
                // Second stage: 100 steps, each sleeping 4 ms plus 1 to 176 ms, about 0.5 to 18 s
                // in all.
                while (progress < 100 && !isDestroyed()) {
                    progress++;
                    final int shown = progress;

                    Random random = new Random();

                    SystemClock.sleep(4);

                    SystemClock.sleep(random.nextInt(176) +1);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same layout as the first stage's text but with a different suffix
                            // string.
                            progressText.setText(String.valueOf(shown) + getString(R.string.Mvhb3ppnfc) + " " + title);
                        }
                    });
                }

                // Final post: the next button appears only here, so it can't show mid-run.
                handler.post(new Runnable(){

                    @Override
                    public void run(){

                        progressText.setText("100% OK");
                        progress=0;
                        nextButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });

            }
        };

        // Disabling itself stops a second click from starting another worker while one runs; only
        // the next button enables it again.
        startButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View v) {

                startButton.setBackgroundResource(R.drawable.ajl7qgdfnxvv7a);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // Each permitted click starts a new thread running the same task from the top.
                new Thread(loadingTask).start();

            }
        });

        // Restores the screen to its state before start, so coming back allows another run, then
        // opens LoadingActivity with the three extras unchanged.
        nextButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                progress = 0;

                startButton.setBackgroundResource(R.drawable.rxi7mphihgrlrh);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");

                Intent intent = new Intent(LoadingActivity2.this,LoadingActivity.class);

                intent.putExtra("Rpmbi2ikqgqa", chapter);

                intent.putExtra("r8kujkto7zkryyg3", title);

                intent.putExtra ("r8kujkto7zkryyg3num", titleNum);

                startActivity(intent);

            }
        });

        // The flag is committed right after show, so on any later onCreate this whole block is
        // skipped.
        if (getSharedPreferences(MYPREFS_RATINGTOUS, MODE_PRIVATE).getBoolean(SHARED_MYPREFS_RATINGTOUSSHOWED, false)==false)
        {
            // Built from the package name and app name, with colors from resources and five stars
            // preselected.
            RateMeDialog.Builder builder = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
                    .setIconCloseColorFilter(getResources().getColor(R.color.hvay1pbzidyhyyuen))
                    .setBodyTextColor(getResources().getColor(R.color.ry6kgyu1qkmcmsw))
                    .showAppIcon(R.mipmap.ic_launcher)
                    .setRateButtonBackgroundColor(getResources().getColor(R.color.Ywffaqftqy))
                    .setDefaultNumberOfStars(5)
                    .setBodyBackgroundColor(getResources().getColor(R.color.hvay1pbzidyhyyuen))
                    .setRateButtonTextColor(getResources().getColor(R.color.ry6kgyu1qkmcmsw))
                    .setHeaderBackgroundColor(getResources().getColor(R.color.Gzdxfvidawb8s))
                    .setRateButtonPressedBackgroundColor(getResources().getColor(R.color.Ywffaqftqy));



            builder.build().show(getFragmentManager(), "custom-dialog");

            getSharedPreferences(MYPREFS_RATINGTOUS, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_RATINGTOUSSHOWED, true).commit();
        }
        // Turns on the ad SDK's automatic interstitials on every onCreate.
        StartAppAd.enableAutoInterstitial();
    }

    /**
     * Same menu handling as on the chapter screen: a market link, or the consent dialog with no
     * callback; every id returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if(id==R.id.ty5ktdfletej){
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
                this.showConsentDialog(null);
            }
            catch (Exception e)
            {

            }
        }

        return true;
    }
}
