/*
 * Shows a title, a picture loaded from assets and a start button. Pressing start runs a worker
 * thread that fakes two progress phases of 100 steps each, posts labels back to the main thread
 * through a shared Handler, and then reveals a next button. The next button resets the screen and
 * opens ImageDetailActivity with the same three extras this screen received, so a fresh run can
 * start on return. The options menu opens a link from a string resource or shows a consent dialog,
 * whose choice goes to StartAppSDK and is recorded in shared preferences.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class LoadingActivity1 extends AppCompatActivity {

    private Button startButton;
    private Button nextButton;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * The three extras read in onCreate; the next-button handler forwards them unchanged under the
     * same keys.
     */
    String category;
    String title;
    String titleNumber;
    /**
     * Step counter shared by two threads: the worker increments it and resets it between phases,
     * while the main thread sets it to 0 in the final post and on a next-button click.
     */
    private int progress = 0;
    /**
     * Created on the main thread when the activity is constructed, so runnables the worker posts
     * to it run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Inflates the same menu resource as MainMenuActivity; returning true makes the menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gsej0rw4mlrl, menu);
        return true;
    }

    /**
     * Key and file name of the flag recording that the consent dialog was answered;
     * MainMenuActivity uses the same two strings, so both screens write one shared flag.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";

    /**
     * Passes the choice and the current time to StartAppSDK, then sets the shown flag to true
     * whichever way the user chose; commit writes synchronously on the calling thread, which here
     * is the UI thread.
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
     * Builds a full-screen, title-less dialog from a layout; each of its two buttons runs the
     * optional callback, saves consent, then dismisses. The only call site here passes null.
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
                        // Cancelling, for example with back, saves a refusal only when a callback
                        // was given; with the null passed from the menu, cancelling records
                        // nothing and the shown flag keeps its previous value.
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

        // btn is reused for the second button, which records consent false.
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


    /**
     * Returns null when the asset cannot be opened or decoded; ImageView accepts a null bitmap and
     * shows nothing. The stream is closed also when decodeStream throws.
     */
    public static Bitmap loadAssetBitmap(Context context, String path)
    {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getResources().getAssets();
        try (InputStream is = assetManager.open(path)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, or they return null.
        setContentView(R.layout.kutmlw5hevmcok);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getStringExtra returns null for an absent extra; title is then concatenated as the text
        // "null" in every label.
        category = this.getIntent().getStringExtra ("Rpmbi2ikqgqa");
        title = this.getIntent().getStringExtra ("r8kujkto7zkryyg3");
        titleNumber = this.getIntent().getStringExtra ("r8kujkto7zkryyg3num");
        titleView = (TextView) findViewById(R.id.sojcnb9v3m);
        titleView.setText(getString(R.string.chdxdvkebjm) + " " + title);
        startButton = (Button) findViewById(R.id.Ddoxljyfm2m2t9j);
        progressText = (TextView) findViewById(R.id.u8vdnsvn);
        nextButton = (Button) findViewById(R.id.bu1t2xy);
        progressBar = (ProgressBar)findViewById(R.id.j5uy5lwk);
        // Stays hidden until the final post of the second phase.
        nextButton.setVisibility(View.INVISIBLE);


        ImageView imageView = (ImageView) findViewById(R.id.zf2fa0cyy);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The path is plain concatenation, number before category: titleNumber "3" with category
        // "1" gives big/lr822e5tanlpnf31.jpg. A failed load leaves the view empty.
        Bitmap bitmap = loadAssetBitmap(this, "big/" + "lr822e5tanlpnf" + titleNumber + category + ".jpg");
        imageView.setImageBitmap(bitmap);
        imageView.setAdjustViewBounds(true);

        // Runs two simulated progress phases with random delays, then shows the next button
        final Runnable r = new Runnable() {
            public void run() {
                // This pause and all later sleeps run on the worker thread, so they do not block
                // the UI.
                SystemClock.sleep(817);
                // Each posted label shows the step it was posted for. Both phases end early once
                // the screen is destroyed, so the thread does not outlive it.
                while(progress<100 && !isDestroyed()){
                    // Each step waits 6 ms plus 1 to 159 ms from nextInt(159)+1, so 7 to 165 ms;
                    // over 100 steps the phase lasts about 0.7 to 16.5 s.
                    progress+=1;
                    final int shown = progress;
                    Random rand = new Random();
                    SystemClock.sleep(6);
                    SystemClock.sleep(rand.nextInt(159)+1);
                    handler.post(new Runnable() {
                        public void run() {
                            progressText.setText(String.valueOf(shown) + getString(R.string.wzc1wlrehoesz) + " " + title);
                        }
                    });
                }
                // The Handler runs posts in the order they were queued, so this "100% OK" text
                // comes after, and replaces, the last step label of the phase.
                handler.post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setText("100% OK");}
                });
                // The bar stays hidden for this pause, then reappears for the second phase.
                SystemClock.sleep(1712);
                handler.post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);}
                });

                // Reset here on the worker, so the second phase runs however late the posts do.
                progress=0;
                while(progress<100 && !isDestroyed()){
                    progress+=1;
                    final int shown = progress;
                    Random rand = new Random();
                    SystemClock.sleep(3);

                    // The second phase is faster: 3 ms plus 1 to 127 ms, so 4 to 130 ms per step
                    // and about 0.4 to 13 s in total.
                    SystemClock.sleep(rand.nextInt(127)+1);
                    handler.post(new Runnable() {
                        public void run() {
                            progressText.setText(String.valueOf(shown) + getString(R.string.Ntnal9bktpcx2y) + " " + title);
                        }
                    });
                }
                // Restores the finished state on the UI thread. The start button stays disabled
                // here; only the next-button handler re-enables it.
                handler.post(new Runnable() {
                    public void run() {
                        progressText.setText("100% OK");
                        progress=0;
                        nextButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setBackgroundResource(R.drawable.ajl7qgdfnxvv7a);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling the button prevents a second click from starting another worker while
                // one runs.
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // A new thread is started on each run; r keeps no state of its own apart from the
                // shared progress field.
                new Thread(r).start();

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the screen before leaving, so after returning a click on start begins a
                // fresh run.
                progress = 0;
                startButton.setBackgroundResource(R.drawable.rxi7mphihgrlrh);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                Intent categoryIntent = new Intent(LoadingActivity1.this, ImageDetailActivity.class);
                categoryIntent.putExtra("Rpmbi2ikqgqa", category);
                categoryIntent.putExtra("r8kujkto7zkryyg3", title);
                categoryIntent.putExtra("r8kujkto7zkryyg3num", titleNumber);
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
                    // With a null callback, only the dialog's two buttons record a choice.
                    showConsentDialog(null);
                    break;
            }
        }catch (Exception e) {}
        return true;
    }

}
