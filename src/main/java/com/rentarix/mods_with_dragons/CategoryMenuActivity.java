/*
 * Shows a portrait screen of five entries, each reachable by an image button and a text button,
 * and every tap starts LoadingActivity2 with an entry number, a title string and a fixed "2" as
 * String extras. The action bar menu either opens a link taken from a string resource or shows a
 * consent dialog. The dialog's answer goes through saveConsent, which reports it to the StartApp
 * SDK and writes a preferences flag. That flag uses the same file name and key that
 * ConsentActivity and LoadingActivity declare, so all three screens share that state.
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
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class CategoryMenuActivity extends AppCompatActivity {
    /**
     * Returning true makes the inflated menu show; its two handled item ids are dispatched in
     * onOptionsItemSelected below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gsej0rw4mlrl, menu);
        return true;
    }

    /**
     * The StartApp SDK is given the back press first; super's default handling then finishes the
     * activity as usual.
     */
    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Public and spelled the same in ConsentActivity and LoadingActivity; the three copies must
     * stay equal, or each screen reads and writes its own preferences file.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";

    /**
     * Also duplicated in the other activities; the flag records that an answer was saved, never
     * which answer.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    /**
     * Reports the answer to the SDK, stamped with the current time in milliseconds, then marks the
     * dialog as shown. The flag is set to true whether consent is true or false. commit writes
     * synchronously, so the flag is on disk before this method returns.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
        SharedPreferences sp = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true);
        editor.commit();
    }

    /**
     * Builds a full-screen, title-less dialog from the consent layout, inflated with no parent
     * because the dialog becomes its container. Each answering path runs callback first and saves
     * after, so a callback that reads the flag still sees the earlier value. The only caller in
     * this class passes null.
     */
    private void showConsentDialog(final Runnable callback){
        View dlgLayout = getLayoutInflater().inflate(R.layout.r5iks46dplyfaoyye, null);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dlgLayout);
        // Cancelling, for example with the back key, saves false only when a callback exists. With
        // the null passed from the menu, cancelling leaves both the SDK consent and the flag as
        // they were, so the dialog can close without an answer.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        // The buttons are looked up in the inflated dialog layout rather than the activity, since
        // those views are not in the activity's content view; a missing id makes
        // setOnClickListener throw.
        Button btnAgree = (Button) dlgLayout.findViewById(R.id.efsdwaeqkuqlgjv);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.run();
                }
                // Agree records true even when callback is null, unlike the cancel path.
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
                // dismiss does not fire the cancel listener, so this false is the only save for a
                // disagree tap.
                saveConsent(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before every findViewById below; without it they return null and the following
        // setOnClickListener calls throw.
        setContentView(R.layout.z5ptoc5gxslov5gwg);

        // If the device is held in landscape, this request can recreate the activity and run
        // onCreate again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Each entry has an image button and a text button that open the same item
        ImageButton imageButton1 = (ImageButton) findViewById(R.id.rjp7izdr0);
        imageButton1.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // Traced for this button: "Rpmbi2ikqgqa" is "1",
                                          // "r8kujkto7zkryyg3" is the title resource, and
                                          // "r8kujkto7zkryyg3num" is "2". All three are Strings,
                                          // so the receiver must read them with getStringExtra. A
                                          // misspelled key in any of the ten listeners arrives
                                          // there as null without error.
                                          Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                          intent.putExtra("Rpmbi2ikqgqa", "1");
                                          // Resolved on each click, so the title follows the
                                          // resources of the current locale.
                                          intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                          intent.putExtra("r8kujkto7zkryyg3num", "2");
                                          startActivity(intent);
                                      }
                                  }
        );
        // Must stay in step with imageButton1: both open entry 1. Changing one extra without the
        // other makes the two controls disagree.
        Button button1 = (Button) findViewById(R.id.l6ahg9al2);
        button1.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                             intent.putExtra("Rpmbi2ikqgqa", "1");
                                             intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                             intent.putExtra("r8kujkto7zkryyg3num", "2");
                                             startActivity(intent);
                                         }
                                     }
        );


        // Entries differ only in the "Rpmbi2ikqgqa" value, "1" through "5"; the title resource and
        // the "2" are the same in all ten listeners.
        ImageButton imageButton2 = (ImageButton) findViewById(R.id.Uebfhh6w);
        imageButton2.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                           intent.putExtra("Rpmbi2ikqgqa", "2");
                                           intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                           intent.putExtra("r8kujkto7zkryyg3num", "2");
                                           startActivity(intent);
                                       }
                                   }
        );
        // Pair of imageButton2, both entry 2.
        Button button2 = (Button) findViewById(R.id.Rwmd2livcb1nx);
        button2.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                              intent.putExtra("Rpmbi2ikqgqa", "2");
                                              intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                              intent.putExtra("r8kujkto7zkryyg3num", "2");
                                              startActivity(intent);
                                          }
                                      }
        );

        ImageButton imageButton3 = (ImageButton) findViewById(R.id.C6xzz2b41gwqalc70);
        imageButton3.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                           intent.putExtra("Rpmbi2ikqgqa", "3");
                                           intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                           intent.putExtra("r8kujkto7zkryyg3num", "2");
                                           startActivity(intent);
                                       }
                                   }
        );
        // Pair of imageButton3, both entry 3.
        Button button3 = (Button) findViewById(R.id.xjrraqskum1jxteuo);
        button3.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                              intent.putExtra("Rpmbi2ikqgqa", "3");
                                              intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                              intent.putExtra("r8kujkto7zkryyg3num", "2");
                                              startActivity(intent);
                                          }
                                      }
        );

        ImageButton imageButton4 = (ImageButton) findViewById(R.id.igc3s1xv0uddr);
        imageButton4.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                           intent.putExtra("Rpmbi2ikqgqa", "4");
                                           intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                           intent.putExtra("r8kujkto7zkryyg3num", "2");
                                           startActivity(intent);
                                       }
                                   }
        );
        // Pair of imageButton4, both entry 4.
        Button button4 = (Button) findViewById(R.id.Pgr5nukp);
        button4.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                              intent.putExtra("Rpmbi2ikqgqa", "4");
                                              intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                              intent.putExtra("r8kujkto7zkryyg3num", "2");
                                              startActivity(intent);
                                          }
                                      }
        );

        // Last of the five entries; the layout must hold ids for all ten controls, or onCreate
        // fails at the first one it cannot find.
        ImageButton imageButton5 = (ImageButton) findViewById(R.id.Qcopcjvq0);
        imageButton5.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                           intent.putExtra("Rpmbi2ikqgqa", "5");
                                           intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                           intent.putExtra("r8kujkto7zkryyg3num", "2");
                                           startActivity(intent);
                                       }
                                   }
        );
        // Pair of imageButton5, both entry 5. A new entry needs both buttons wired with identical
        // extras.
        Button button5 = (Button) findViewById(R.id.Dc3kojij);
        button5.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent intent = new Intent(CategoryMenuActivity.this, LoadingActivity2.class);
                                              intent.putExtra("Rpmbi2ikqgqa", "5");
                                              intent.putExtra("r8kujkto7zkryyg3", getString(R.string.lcrjmlhyfg3h));
                                              intent.putExtra("r8kujkto7zkryyg3num", "2");
                                              startActivity(intent);
                                          }
                                      }
        );
    }

    /**
     * The two handled items are tested with separate ifs; their ids are distinct, so at most one
     * branch runs per tap.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.ty5ktdfletej) {
            // The URL comes from a string resource and is opened by whatever app handles
            // ACTION_VIEW. If none does, startActivity throws and the empty catch turns the tap
            // into a no-op.
            String url = getString(R.string.hu1rw4l);
            Uri uri = Uri.parse(url);
            try {
                Intent rate = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(rate);
            } catch(Exception e){}
        }

        if (id == R.id.xkp20zcq) {
            try {

                // A null callback means the buttons still save an answer but cancelling saves
                // nothing. Any exception while building the dialog is swallowed, so the item then
                // does nothing.
                showConsentDialog(null);
            } catch (Exception e){}
        }

        // True is returned for every item, handled or not, so super.onOptionsItemSelected never
        // sees any of them.
        return true;
    }
}
