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

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Shows an image from the app's assets and runs a two-pass fake progress animation on a worker
 * thread, then lets the user go on to ResultActivity with the same three extras it received.
 */
public class LoadingActivity extends AppCompatActivity {
    String imageType, imageId, titleName;
    /**
     * Counted and reset by the worker thread during a run; each posted update shows the step it was
     * posted for. The UI thread resets it only after the worker's last post.
     */
    private int progress = 0;
    private Handler handler = new Handler();
    private ProgressBar progressBar;
    private TextView progressText, titleText;
    private Button startButton, resetButton;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gsej0rw4mlrl, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Same preferences file and key as the other activities, so a consent choice saved from any
     * screen is visible to all of them.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    /**
     * Records the choice with the ad SDK first, then marks the dialog as shown. commit() writes
     * synchronously on the calling thread, which here is the UI thread.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
        SharedPreferences sp = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true);
        editor.commit();
    }

    /**
     * The callback runs before consent is saved, so code in the callback cannot yet see the new
     * consent state. Every caller shown passes null, so only the buttons save a choice.
     */
    private void showConsentDialog(final Runnable callback){
        View dlgLayout = getLayoutInflater().inflate(R.layout.r5iks46dplyfaoyye, null);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dlgLayout);
        // With a null callback, cancelling (back key or outside tap) saves nothing, and the
        // dialog-shown flag stays as it was.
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
    /**
     * Returns null when the asset is missing or cannot be decoded. ImageView.setImageBitmap(null)
     * then shows no image rather than failing.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager mngr = context.getResources().getAssets();

        Bitmap bitmap = null;

        // The stream is closed also when decodeStream throws.
        try (InputStream is = mngr.open(fileName)) {
            bitmap = BitmapFactory.decodeStream(is);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Set layout XML file
        setContentView(R.layout.cl1viv8tjsjuljn);
        // Lock to portrait orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Get the image ID
        Intent intent = getIntent();

        // These three extras are read from the intent as they are and forwarded unchanged to
        // ResultActivity on reset. A missing extra becomes the text "null" in the title and in the
        // asset path.
        imageId = intent.getStringExtra("Rpmbi2ikqgqa");

        titleName = intent.getStringExtra("r8kujkto7zkryyg3");

        imageType = intent.getStringExtra("r8kujkto7zkryyg3num");

        titleText = (TextView) findViewById(R.id.sojcnb9v3m);

        titleText.setText(getString(R.string.apayukajbdzcd) + " " + titleName);

        startButton = (Button) findViewById(R.id.hkazfzao);

        progressText = (TextView) findViewById(R.id.u8vdnsvn);
        resetButton = (Button) findViewById(R.id.bu1t2xy);
        progressBar = (ProgressBar) findViewById(R.id.j5uy5lwk);

        resetButton.setVisibility(View.INVISIBLE);

        ImageView img = (ImageView) findViewById(R.id.zf2fa0cyy);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Path is type followed by id, e.g. type "2" and id "1" give "big/lr822e5tanlpnf21.jpg".
        // Both values must match an asset name exactly.
        Bitmap bitmap = loadAssetBitmap(this, "big/lr822e5tanlpnf" + imageType + imageId + ".jpg");

        img.setImageBitmap(bitmap);

        // cause the ImageView to adjust its bounds according to the image being shown.
        img.setAdjustViewBounds(true);

        //start the loading animation
        final Runnable task = new Runnable() {
            // Runs off the UI thread because it sleeps for seconds. Every view change goes through
            // handler.post.
            public void run() {
                // Initial delay before the first pass
                SystemClock.sleep(817);

                // Each step sleeps 8 to 329 ms (7 + 1..322). So 100 steps take roughly 0.8 to 33
                // s, about 17 s on average, plus the 817 ms start delay. Both passes end early once
                // the screen is destroyed, so the thread does not outlive it.
                while (progress < 100 && !isDestroyed()) {
                    // Update the progress bar
                    progress++;
                    final int shown = progress;
                    //this is for a random progress speed
                    Random r = new Random();
                    SystemClock.sleep(7);
                    // nextInt(322) returns 0..321, so the +1 keeps every extra sleep at least 1
                    // ms.
                    SystemClock.sleep(r.nextInt(322) + 1);
                    // Post the update to the UI thread
                    handler.post(new Runnable() {
                        public void run() {
                            progressText.setText(String.valueOf(shown) + getString(R.string.ucge5jwe6e) + " " + titleName);
                        }
                    });
                }

                //once the first loop is complete
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setText("100% OK");
                    }
                });

                // A little delay after 100% achieved
                SystemClock.sleep(1728);

                //show the progress bar again and run the second pass
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                // Reset here on the worker, so the second pass runs however late the posts do.
                progress = 0;
                // Faster pass: each step sleeps 5 to 168 ms (4 + 1..164), about 8.7 s on average
                // for 100 steps.
                while (progress < 100 && !isDestroyed()) {
                    // Update the progress bar
                    progress++;
                    final int shown = progress;
                    //this is for a random progress speed
                    Random r = new Random();
                    SystemClock.sleep(4);
                    SystemClock.sleep(r.nextInt(164) + 1);
                    // Post the update to the UI thread
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(shown) + getString(R.string.mfnmgcjfdje) + " " + titleName);
                        }
                    });
                }

                //once the second loop is complete
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        progress = 0;
                        // Reset appears only after both passes, and it is the only path that
                        // starts ResultActivity.
                        resetButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };
        //start button onClick handler
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setBackgroundResource(R.drawable.ajl7qgdfnxvv7a);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling start keeps a second worker thread from running alongside the first,
                // since both would increment the same progress field.
                startButton.setEnabled(false);
                resetButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                new Thread(task).start();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reset the progress bar
                progress = 0;
                startButton.setBackgroundResource(R.drawable.rxi7mphihgrlrh);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                resetButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                Intent intent = new Intent(LoadingActivity.this, ResultActivity.class);
                intent.putExtra("Rpmbi2ikqgqa", imageId);
                intent.putExtra("r8kujkto7zkryyg3", titleName);
                intent.putExtra("r8kujkto7zkryyg3num", imageType);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.ty5ktdfletej) {
            String url = getString(R.string.hu1rw4l);
            Uri uri = Uri.parse(url);
            // Any failure to open the link, such as no app to handle the URI, is silently ignored.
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
